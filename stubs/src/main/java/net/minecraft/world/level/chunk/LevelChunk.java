// Stand-in for Minecraft: a loaded chunk, a view of its level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
	public LevelChunk(Level level, ChunkPos pos) {
		super(level, pos);
	}

	/** Sets a block in this chunk; returns the block that was there. */
	public net.minecraft.world.level.block.state.BlockState m_6978_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, boolean moved) {
		net.minecraft.world.level.block.state.BlockState old = level.m_8055_(pos);
		level.m_7731_(pos, state, 0);
		return old;
	}
}
