// Stand-in for Forge: events about a piston moving (fired before and after it moves blocks).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class PistonEvent extends BlockEvent {
	public enum PistonMoveType {
		EXTEND, RETRACT
	}

	private final Direction direction;
	private final PistonMoveType moveType;

	protected PistonEvent(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
		super(level, pos, level.m_8055_(pos));
		this.direction = direction;
		this.moveType = moveType;
	}

	public Direction getDirection() {
		return direction;
	}

	public PistonMoveType getPistonMoveType() {
		return moveType;
	}

	/** The blocks this piston would move or break (null when the level is not a full level). */
	public PistonStructureResolver getStructureHelper() {
		if (getLevel() instanceof Level level)
			return new PistonStructureResolver(level, getPos(), direction, moveType == PistonMoveType.EXTEND);
		return null;
	}

	/** Before the piston moves; canceling it stops the move. */
	@Cancelable
	public static class Pre extends PistonEvent {
		public Pre(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
			super(level, pos, direction, moveType);
		}
	}
}
