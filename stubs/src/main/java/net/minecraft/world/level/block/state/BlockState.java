// Stand-in for Minecraft: a block in a place, with its block-state property values (shared: one object per combination).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends BlockBehaviour.BlockStateBase {
	public BlockState(Block block, java.util.Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
		super(block, values);
	}

	/** Whether placing a block here may replace this one: air and fluids. */
	public boolean m_60629_(net.minecraft.world.item.context.BlockPlaceContext context) {
		return m_247087_();
	}

	public boolean m_247087_() {
		return m_60795_() || m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock;
	}

	public net.minecraft.world.MenuProvider m_60750_(net.minecraft.world.level.Level level, BlockPos pos) {
		return m_60734_().m_7246_(this, level, pos);
	}

	public BlockState m_60717_(net.minecraft.world.level.block.Rotation rotation) {
		return m_60734_().m_6843_(this, rotation);
	}

	public boolean m_60795_() {
		return m_60734_().isAirBlock();
	}

	public net.minecraft.world.level.block.RenderShape m_60799_() {
		return m_60734_().m_7514_(this);
	}

	/** Whether entities cannot walk through it: not air, not a liquid, and with a collision shape. */
	public boolean m_280555_() {
		return !m_60795_() && !m_278721_() && !m_60812_(null, new BlockPos(0, 0, 0)).m_83281_();
	}

	/** Whether the block is in the tag. */
	public boolean m_204336_(net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> tag) {
		return net.minecraft.tags.BlockTags.holds(tag, m_60734_());
	}

	/** Whether it is solid ground: not air, not a liquid, with a collision shape. */
	public boolean m_280296_() {
		return m_280555_();
	}

	/** Whether it is a liquid block (water, lava). */
	public boolean m_278721_() {
		return m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock;
	}

	/** Water in a water block; no fluid elsewhere. */
	public net.minecraft.world.level.material.FluidState m_60819_() {
		return m_60734_() == net.minecraft.world.level.block.Blocks.f_49990_ ? net.minecraft.world.level.material.Fluids.f_76193_.m_76068_(false) : net.minecraft.world.level.material.FluidState.EMPTY;
	}

	public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
		return m_60734_().m_5940_(this, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_());
	}

	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
		return m_60734_().m_5939_(this, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_());
	}

	/** A full solid block's faces are sturdy; air and shapeless blocks have none. */
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		return !m_60795_() && !m_60812_(level, pos).m_83281_();
	}

	/** Whether this block can stay at that place. */
	public boolean m_60710_(net.minecraft.world.level.LevelReader level, BlockPos pos) {
		return m_60734_().m_7898_(this, level, pos);
	}

	/** How far the block is drawn off its place's centre (no block is here). */
	public net.minecraft.world.phys.Vec3 m_60824_(BlockGetter level, BlockPos pos) {
		return net.minecraft.world.phys.Vec3.f_82478_;
	}

	@Override
	public String toString() {
		return "Block{" + super.toString() + "}";
	}

	/** Whether it hides what is behind it: not air, not a liquid, with a shape. */
	public boolean m_60815_() {
		return !m_60795_() && !m_278721_() && !m_60808_(null, new BlockPos(0, 0, 0)).m_83281_();
	}
}
