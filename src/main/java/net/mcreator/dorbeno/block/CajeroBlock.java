/*
 * Lower half of a two-block-tall machine whose state holds only a horizontal FACING, set at
 * placement to the opposite of the placer's horizontal direction. Placement is refused when the
 * cell above is at or past the level's m_151558_ limit or fails m_60629_ for the placement
 * context. On the server, a fresh placement puts CajeroMod.UPPER_BLOCK above when that cell passes
 * m_247087_. Replacing this block with a different block clears an UPPER_BLOCK found above, so the
 * two halves leave together.
 */
package net.mcreator.dorbeno.block;

import net.mcreator.dorbeno.cajero.CajeroMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CajeroBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	/**
	 * The box is 32 units tall on a 16 by 16 footprint, so it also covers the cell where the upper
	 * half sits; m_5940_ returns an identical box.
	 */
	private static final VoxelShape COLLISION_SHAPE = Block.m_49796_(0, 0, 0, 16, 32, 16);

	public CajeroBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(-1f, 3600000f)
                .m_60955_()
                .m_60924_((bs, br, bp) -> false));
        // Starts every state facing north; m_5573_ replaces this with the placer-based direction.
        m_49959_((BlockState)this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return COLLISION_SHAPE;
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // FACING has to be added here because the constructor, m_5573_, m_6843_ and m_6943_ all
        // set or read it on this block's states.
        builder.m_61104_(FACING);
    }

	private static final VoxelShape OUTLINE_SHAPE = Block.m_49796_(0, 0, 0, 16, 32, 16);

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return OUTLINE_SHAPE;
	}

	@Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos above = context.m_8083_().m_7494_();
        // Returning null refuses the placement. For example, placing just below the m_151558_
        // limit leaves no valid cell for the upper half, so nothing is placed.
        if (above.m_123342_() >= level.m_151558_() || !level.m_8055_(above).m_60629_(context))
            return null;
        // face the player
        return (BlockState)super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // Leaves early when f_46443_ is set or oldState was already this block, so only a new
        // placement spawns the upper half, not a FACING change on an existing one.
        if (level.f_46443_ || oldState.m_60713_(this))
            return;
        BlockPos above = pos.m_7494_();
        // If the cell above fails this check, the base stands alone; CajeroEvents.onRightClick can
        // add the upper half later.
        if (level.m_8055_(above).m_247087_())
            level.m_7731_(above, CajeroMod.UPPER_BLOCK.m_49966_(), 3);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block clears the upper half; rotations and mirroring keep
        // the same block and leave it in place.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockPos above = pos.m_7494_();
            // remove the upper half if the lower block was broken
            if (level.m_8055_(above).m_60713_(CajeroMod.UPPER_BLOCK))
                level.m_7731_(above, Blocks.f_50016_.m_49966_(), 35);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Only FACING is transformed by rotation or mirroring; the rest of the state is unchanged.
        return (BlockState)state.m_61124_(FACING, rot.m_55954_((Direction)state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        return state.m_60717_(mirrorIn.m_54846_((Direction)state.m_61143_(FACING)));
    }
}
