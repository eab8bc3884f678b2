// Stand-in for Forge: a registry kept as an ordered map of id to entry, with its reverse.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceLocation name;
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

	public ForgeRegistry(ResourceLocation name) {
		this.name = name;
	}

	@Override
	public ResourceLocation getRegistryName() {
		return name;
	}

	@Override
	public synchronized void register(ResourceLocation key, V value) {
		if (entries.containsKey(key))
			throw new IllegalStateException("Duplicate registration " + key + " in " + name);
		entries.put(key, value);
		keys.put(value, key);
	}

	@Override
	public void register(String key, V value) {
		// A key with no namespace gets minecraft here; Forge gives it the active mod's.
		register(new ResourceLocation(key), value);
	}

	@Override
	public boolean containsKey(ResourceLocation key) {
		return entries.containsKey(key);
	}

	@Override
	public boolean containsValue(V value) {
		return keys.containsKey(value);
	}

	@Override
	public V getValue(ResourceLocation key) {
		// Unknown ids give null here; Forge's registry gives its default entry, if any (air for
		// items).
		return key == null ? null : entries.get(key);
	}

	@Override
	public ResourceLocation getKey(V value) {
		return keys.get(value);
	}

	@Override
	public Set<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(entries.keySet());
	}

	@Override
	public Collection<V> getValues() {
		return Collections.unmodifiableCollection(entries.values());
	}

	@Override
	public Set<Map.Entry<net.minecraft.resources.ResourceKey<V>, V>> getEntries() {
		Map<net.minecraft.resources.ResourceKey<V>, V> out = new LinkedHashMap<>();
		net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<V>> registry = net.minecraft.resources.ResourceKey.m_135788_(name);
		entries.forEach((id, v) -> out.put(net.minecraft.resources.ResourceKey.m_135785_(registry, id), v));
		return out.entrySet();
	}

	@Override
	public Iterator<V> iterator() {
		return getValues().iterator();
	}
}
