// Stand-in for Minecraft: a level's saved data by name, loaded from and saved to its data folder.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new LinkedHashMap<>();
	private final File dataFolder;

	public DimensionDataStorage(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	private File file(String name) {
		return new File(dataFolder, name + ".dat");
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		T data = m_164858_(loader, name);
		if (data == null) {
			data = factory.get();
			m_164855_(name, data);
		}
		return data;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
		SavedData data = cache.get(name);
		if (data == null && !cache.containsKey(name)) {
			File f = file(name);
			// Unlike vanilla, a missing file is not cached as null, so each call checks the disk
			// again.
			if (f.exists()) {
				try {
					// Read uncompressed; vanilla reads compressed files and logs failures instead
					// of throwing.
					CompoundTag root = NbtIo.read(f);
					data = loader.apply(root.m_128469_("data"));
				} catch (IOException e) {
					throw new RuntimeException("Could not load data " + f, e);
				}
				cache.put(name, data);
			}
		}
		return (T) data;
	}

	public void m_164855_(String name, SavedData data) {
		cache.put(name, data);
	}

	public void m_78151_() {
		dataFolder.mkdirs();
		cache.forEach((name, data) -> {
			if (data != null)
				data.m_77757_(file(name));
		});
	}
}
