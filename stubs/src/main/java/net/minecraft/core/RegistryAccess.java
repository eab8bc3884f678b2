// Stand-in for Minecraft: gives the server's registries by key (here: its dimensions).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Vanilla RegistryAccess is an interface; this stub is a class whose registries are added by hand
 * through put.
 */
public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

	public <E> void put(ResourceKey<? extends Registry<E>> key, Registry<E> registry) {
		registries.put(key, registry);
	}

	@SuppressWarnings("unchecked")
	public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<E> r = (Registry<E>) registries.get(key);
		if (r == null)
			throw new IllegalStateException("Missing registry: " + key);
		return r;
	}

	/** A registry backed by a map of id to entry. */
	public static class MapRegistry<T> implements Registry<T> {
		private final Map<ResourceLocation, T> entries;

		public MapRegistry(Map<ResourceLocation, T> entries) {
			this.entries = entries;
		}

		@Override
		public boolean m_7804_(ResourceLocation id) {
			return entries.containsKey(id);
		}

		@Override
		public T m_7745_(ResourceLocation id) {
			return entries.get(id);
		}

		@Override
		public java.util.Iterator<T> iterator() {
			return entries.values().iterator();
		}

		@Override
		public ResourceLocation m_7981_(T value) {
			for (Map.Entry<ResourceLocation, T> e : entries.entrySet())
				if (e.getValue() == value)
					return e.getKey();
			return null;
		}
	}
}
