// Stand-in for Minecraft: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block block() {
		return block;
	}

	/** Places the block where the use points, as the block wants it placed; the stack shrinks unless the player is in creative. */
	@Override
	public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
		net.minecraft.world.level.Level level = context.m_43725_();
		net.minecraft.world.phys.BlockHitResult hit = new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.m_82512_(context.m_8083_()), context.m_43719_(), context.m_8083_(), false);
		net.minecraft.world.item.context.BlockPlaceContext place = new net.minecraft.world.item.context.BlockPlaceContext(context.m_43723_(), context.m_43724_(), context.m_43722_(), hit);
		net.minecraft.core.BlockPos pos = place.m_8083_();
		if (!level.m_8055_(pos).m_60629_(place))
			return net.minecraft.world.InteractionResult.FAIL;
		net.minecraft.world.level.block.state.BlockState state = block.m_5573_(place);
		if (state == null)
			return net.minecraft.world.InteractionResult.FAIL;
		if (!level.f_46443_) {
			level.m_7731_(pos, state, 11);
			block.m_6402_(level, pos, level.m_8055_(pos), context.m_43723_(), context.m_43722_());
			if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)
				context.m_43722_().m_41774_(1);
		}
		return net.minecraft.world.InteractionResult.m_19078_(level.f_46443_);
	}
}
