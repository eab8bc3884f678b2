// Stand-in for Minecraft: a block in a place (the stand-in's blocks have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block m_60734_() {
		return block;
	}

	public boolean m_60713_(Block other) {
		return block == other;
	}

	public boolean m_60795_() {
		return block.isAirBlock();
	}

	public net.minecraft.world.level.block.RenderShape m_60799_() {
		return m_60795_() ? net.minecraft.world.level.block.RenderShape.INVISIBLE : net.minecraft.world.level.block.RenderShape.MODEL;
	}

	public net.minecraft.world.level.material.FluidState m_60819_() {
		return net.minecraft.world.level.material.FluidState.EMPTY;
	}

	public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
		return block.shape();
	}

	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
		return block.collisionShape();
	}

	/** A full solid block's faces are sturdy; air and shapeless blocks have none. */
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		return !m_60795_() && !block.collisionShape().m_83281_();
	}

	@Override
	public String toString() {
		return "Block{" + block + "}";
	}
}
