// Stand-in for Forge: fired when a player uses a hand on a block or entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand;
	private final BlockPos pos;
	private final Direction face;
	private InteractionResult cancellationResult = InteractionResult.PASS;

	protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
		super(player);
		this.hand = hand;
		this.pos = pos;
		this.face = face;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public ItemStack getItemStack() {
		return getEntity().m_21120_(hand);
	}

	public BlockPos getPos() {
		return pos;
	}

	public Direction getFace() {
		return face;
	}

	public Level getLevel() {
		return getEntity().m_9236_();
	}

	public InteractionResult getCancellationResult() {
		return cancellationResult;
	}

	public void setCancellationResult(InteractionResult result) {
		this.cancellationResult = result;
	}

	/** A right click on a block; the block's use and the held item's use can each be denied. */
	@Cancelable
	public static class RightClickBlock extends PlayerInteractEvent {
		private Event.Result useBlock = Event.Result.DEFAULT;
		private Event.Result useItem = Event.Result.DEFAULT;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, Direction face) {
			super(player, hand, pos, face);
		}

		public Event.Result getUseBlock() {
			return useBlock;
		}

		public void setUseBlock(Event.Result useBlock) {
			this.useBlock = useBlock;
		}

		public Event.Result getUseItem() {
			return useItem;
		}

		public void setUseItem(Event.Result useItem) {
			this.useItem = useItem;
		}
	}

	/** A left click on a block (the start of breaking it); canceling it keeps the block from being hit. */
	@Cancelable
	public static class LeftClickBlock extends PlayerInteractEvent {
		public LeftClickBlock(Player player, BlockPos pos, Direction face) {
			super(player, InteractionHand.MAIN_HAND, pos, face);
		}
	}

	/** A right click on an entity; canceling it keeps the entity's and the item's own interaction from running. */
	@Cancelable
	public static class EntityInteract extends PlayerInteractEvent {
		private final net.minecraft.world.entity.Entity target;

		public EntityInteract(Player player, InteractionHand hand, net.minecraft.world.entity.Entity target) {
			super(player, hand, target.m_20183_(), null);
			this.target = target;
		}

		public net.minecraft.world.entity.Entity getTarget() {
			return target;
		}
	}

	/** A right click with an item in hand, at no block; canceling it keeps the item from being used. */
	@Cancelable
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player, InteractionHand hand) {
			super(player, hand, player.m_20183_(), null);
		}
	}
}
