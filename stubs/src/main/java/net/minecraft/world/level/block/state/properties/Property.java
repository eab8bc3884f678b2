// Stand-in for Minecraft: a block-state property: a name and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> valueClass;

	protected Property(String name, Class<T> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	public String name() {
		return name;
	}

	public Class<T> valueClass() {
		return valueClass;
	}

	public abstract Collection<T> values();

	/** The name of a value, as saved. */
	public abstract String valueName(T value);

	/** The value of that name, if it is one of this property's values. */
	public Optional<T> m_6215_(String text) {
		for (T v : values())
			if (valueName(v).equals(text))
				return Optional.of(v);
		return Optional.empty();
	}

	@Override
	public String toString() {
		return name;
	}
}
