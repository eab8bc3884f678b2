// Stand-in for Minecraft: a block-state property holding one of an enum's values.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	private final List<T> values;

	protected EnumProperty(String name, Class<T> type, Collection<T> values) {
		super(name, type);
		// No check that values have distinct m_7912_ names, unlike Minecraft, whose constructor
		// throws on a repeated name.
		this.values = Collections.unmodifiableList(new ArrayList<>(values));
	}

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) {
		return new EnumProperty<>(name, type, Arrays.asList(type.getEnumConstants()));
	}

	@Override
	public Collection<T> values() {
		return values;
	}

	@Override
	public String valueName(T value) {
		return value.m_7912_();
	}
}
