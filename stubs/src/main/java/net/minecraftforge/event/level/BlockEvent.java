// Stand-in for Forge: events about a block in a level.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	/** Fired when a player breaks a block; canceling it keeps the block. */
	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final Player player;

		public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
			super(level, pos, state);
			this.player = player;
		}

		public Player getPlayer() {
			return player;
		}
	}

	/** Fired when an entity (a player, an enderman...) places a block; canceling it keeps the place as it was. */
	@Cancelable
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;

		public EntityPlaceEvent(LevelAccessor level, BlockPos pos, BlockState placed, Entity entity) {
			super(level, pos, placed);
			this.entity = entity;
		}

		public Entity getEntity() {
			return entity;
		}
	}

	/** Fired when a flowing fluid places a block (lava making stone, fire...); canceling it keeps the place as it was. */
	@Cancelable
	public static class FluidPlaceBlockEvent extends BlockEvent {
		public FluidPlaceBlockEvent(LevelAccessor level, BlockPos pos, BlockState newState) {
			super(level, pos, newState);
		}
	}
}
