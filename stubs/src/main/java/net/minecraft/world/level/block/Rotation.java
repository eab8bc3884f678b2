// Stand-in for Minecraft: a turn of a block by quarters, seen from above.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	/** The direction turned by this rotation (up and down stay). */
	public Direction m_55954_(Direction d) {
		if (d.m_122434_() == Direction.Axis.Y)
			return d;
		return switch (this) {
		case NONE -> d;
		case CLOCKWISE_90 -> d.m_122428_();
		case CLOCKWISE_180 -> d.m_122424_();
		case COUNTERCLOCKWISE_90 -> d.counterClockWise();
		};
	}
}
