/*
 * Provides an invisible block that sits on top of a base block, making it two cells tall. The two
 * halves remove each other: a neighbor update from below turns this block into air once the base
 * is gone, and removing this block clears a matching base underneath. Its outline spans both cells
 * while its collision covers only its own. Picking it yields the base block's item.
 */
package net.mcreator.dorbeno.cajero;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CajeroParteSuperiorBlock extends Block {
	/**
	 * Coordinates are in sixteenths of a block, so y from -16 to 16 stretches the selection box
	 * down over the whole base cell below.
	 */
	private static final VoxelShape OUTLINE = Block.m_49796_(0, -16, 0, 16, 16, 16);
	private static final VoxelShape COLLISION = Block.m_49796_(0, 0, 0, 16, 16, 16);
	private final Supplier<? extends Block> base;

	public CajeroParteSuperiorBlock(Supplier<? extends Block> base) {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000f).m_60955_().m_222994_().m_60924_((state, reader, pos) -> false).m_60960_((state, reader, pos) -> false)
				.m_60971_((state, reader, pos) -> false));
		this.base = base;
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return OUTLINE;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return COLLISION;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Unlike the outline and collision shapes, this shape query returns an empty shape.
		return Shapes.m_83040_();
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	// The upper part disappears when the base block below it is gone
	@Override
	public BlockState m_7417_(BlockState state, Direction dir, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Only the update from the block directly below matters; any other direction, or a base
		// that is still present, falls through to the default handling.
		if (dir == Direction.DOWN && !neighborState.m_60713_(base.get()))
			return Blocks.f_50016_.m_49966_();
		return super.m_7417_(state, dir, neighborState, level, pos, neighborPos);
	}

	// Removing the upper part also removes the base block below it
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// Skipped when the new state is the same block, so a mere state change does not tear down
		// the base.
		if (!state.m_60713_(newState.m_60734_())) {
			BlockPos below = pos.m_7495_();
			if (level.m_8055_(below).m_60713_(base.get()))
				level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
		}
		super.m_6810_(state, level, pos, newState, isMoving);
	}

	@Override
	public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
		return new ItemStack(base.get());
	}
}
