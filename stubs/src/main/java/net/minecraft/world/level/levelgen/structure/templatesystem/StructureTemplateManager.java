// Stand-in for Minecraft: the structure templates of the data packs, read from data/<namespace>/structures/<path>.nbt on the class path (the mod's jar included).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
	private final Map<ResourceLocation, Optional<StructureTemplate>> loaded = new ConcurrentHashMap<>();

	/** The template of that id, read once and kept; empty when no such file is shipped or it cannot be read. */
	public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
		return loaded.computeIfAbsent(id, StructureTemplateManager::load);
	}

	private static Optional<StructureTemplate> load(ResourceLocation id) {
		String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = StructureTemplateManager.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(path)) {
			if (in == null)
				return Optional.empty();
			StructureTemplate t = new StructureTemplate();
			t.load(NbtIo.readCompressed(in));
			return Optional.of(t);
		} catch (IOException | RuntimeException e) {
			System.err.println("Couldn't load structure " + id + ": " + e);
			return Optional.empty();
		}
	}
}
