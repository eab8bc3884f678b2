// Stand-in for Minecraft: a block-state property holding a whole number in a range.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
	private final List<Integer> values;
	private final int min, max;

	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class);
		if (min < 0 || max <= min)
			throw new IllegalArgumentException("Bad range for " + name + ": " + min + ".." + max);
		this.min = min;
		this.max = max;
		List<Integer> v = new ArrayList<>();
		for (int i = min; i <= max; i++)
			v.add(i);
		this.values = Collections.unmodifiableList(v);
	}

	public static IntegerProperty m_61631_(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}

	public int min() {
		return min;
	}

	public int max() {
		return max;
	}

	@Override
	public Collection<Integer> values() {
		return values;
	}

	@Override
	public String valueName(Integer value) {
		return value.toString();
	}
}
