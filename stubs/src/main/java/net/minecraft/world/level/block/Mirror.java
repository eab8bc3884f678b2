// Stand-in for Minecraft: a mirroring of a block (left-right swaps north and south, front-back swaps east and west).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	/** The rotation that mirrors a block facing that way. */
	public Rotation m_54846_(Direction d) {
		Direction.Axis axis = d.m_122434_();
		if (this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X)
			return Rotation.CLOCKWISE_180;
		return Rotation.NONE;
	}
}
