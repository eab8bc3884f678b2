// Stand-in for Minecraft: a use of an item that places a block: where it goes and which way the player looks.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos placePos;

	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this(player.m_9236_(), player, hand, stack, hit);
	}

	protected BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		super(level, player, hand, stack, hit);
		BlockPos clicked = hit.m_82425_();
		// The block goes in the clicked place when that place can be replaced, else in front of the clicked face.
		this.placePos = level.m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(hit.m_82434_());
	}

	@Override
	public BlockPos m_8083_() {
		return placePos;
	}

	/** The horizontal direction the player looks to (north when there is no player). */
	public Direction m_8125_() {
		Player p = m_43723_();
		if (p == null)
			return Direction.NORTH;
		int i = (int) Math.floor(p.m_146908_() / 90.0 + 0.5) & 3;
		return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[i];
	}
}
