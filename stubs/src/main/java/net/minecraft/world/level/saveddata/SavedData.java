// Stand-in for Minecraft: data saved with a world, written out when marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() {
		m_77760_(true);
	}

	public void m_77760_(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean m_77764_() {
		return dirty;
	}

	public void m_77757_(File file) {
		if (!m_77764_())
			return;
		CompoundTag root = new CompoundTag();
		root.m_128365_("data", m_7176_(new CompoundTag()));
		// Writes uncompressed and throws on failure; vanilla compresses the file and only logs an
		// error.
		try {
			NbtIo.write(root, file);
		} catch (IOException e) {
			throw new RuntimeException("Could not save data " + file, e);
		}
		m_77760_(false);
	}
}
