// Stand-in for Minecraft: data kept by a block in its place (the level keeps one per place).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos f_58858_;
	protected Level f_58857_;
	private BlockState blockState;
	private boolean removed;
	private boolean changed;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.f_58858_ = pos.m_7949_();
		this.blockState = state;
	}

	public BlockEntityType<?> type() {
		return type;
	}

	public Level level() {
		return f_58857_;
	}

	public Level m_58904_() {
		return f_58857_;
	}

	public void setLevel(Level level) {
		this.f_58857_ = level;
	}

	public BlockPos m_58899_() {
		return f_58858_;
	}

	public BlockState m_58900_() {
		return blockState;
	}

	public void setBlockState(BlockState state) {
		this.blockState = state;
	}

	private CompoundTag persistentData;

	/** Forge: the mods' own data kept with the block entity. */
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	/** Marks the data as changed (so it is saved). */
	public void m_6596_() {
		changed = true;
	}

	public boolean changed() {
		return changed;
	}

	protected void m_183515_(CompoundTag tag) {
	}

	public void m_142466_(CompoundTag tag) {
	}

	/** The block entity's data without its place and type. */
	public CompoundTag saveWithoutMetadata() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		return tag;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved() {
		removed = true;
	}

	/** Forge: the box in which the block entity is drawn. */
	public AABB getRenderBoundingBox() {
		return new AABB(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(), f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 1);
	}
}
