// Stand-in for Minecraft: a chunk's position, and its packing into a long.
package net.minecraft.world.level;

public class ChunkPos {
	public final int f_45578_;
	public final int f_45579_;

	public ChunkPos(int x, int z) {
		this.f_45578_ = x;
		this.f_45579_ = z;
	}

	public static long m_45589_(int x, int z) {
		return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
	}

	public static int m_45592_(long packed) {
		return (int) (packed & 0xFFFFFFFFL);
	}

	public static int m_45602_(long packed) {
		return (int) (packed >>> 32 & 0xFFFFFFFFL);
	}

	public long m_45588_() {
		return m_45589_(f_45578_, f_45579_);
	}
}
