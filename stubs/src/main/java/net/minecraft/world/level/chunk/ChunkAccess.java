// Stand-in for Minecraft: a chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
	protected final Level level;
	protected final ChunkPos pos;

	protected ChunkAccess(Level level, ChunkPos pos) {
		this.level = level;
		this.pos = pos;
	}

	public ChunkPos m_7697_() {
		return pos;
	}

	/**
	 * Reads the level at that exact position; vanilla reads this chunk's own sections instead.
	 */
	@Override
	public BlockState m_8055_(BlockPos p) {
		return level.m_8055_(p);
	}

	public int m_5885_(Heightmap.Types type, int x, int z) {
		return level.m_6924_(type, (pos.f_45578_ << 4) + (x & 15), (pos.f_45579_ << 4) + (z & 15)) - 1;
	}
}
