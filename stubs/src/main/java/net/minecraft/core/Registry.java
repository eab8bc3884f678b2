// Stand-in for Minecraft: a registry of entries by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
	boolean m_7804_(ResourceLocation id);

	T m_7745_(ResourceLocation id);

	ResourceLocation m_7981_(T value);

	/** The entry under that id, if the registry has one. */
	default java.util.Optional<T> m_6612_(ResourceLocation id) {
		return m_7804_(id) ? java.util.Optional.ofNullable(m_7745_(id)) : java.util.Optional.empty();
	}

	/** The holder of the entry under that key; fails when the registry has none. */
	default Holder<T> m_246971_(net.minecraft.resources.ResourceKey<T> key) {
		T value = m_7745_(key.m_135782_());
		if (value == null)
			throw new IllegalStateException("Missing key in registry: " + key);
		return Holder.m_205709_(value);
	}
}
