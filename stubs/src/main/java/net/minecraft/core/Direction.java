// Stand-in for Minecraft: the six directions.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int x, y, z;

	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int m_122429_() {
		return x;
	}

	public int m_122430_() {
		return y;
	}

	public int m_122431_() {
		return z;
	}

	public enum Axis {
		X, Y, Z;

		public boolean m_122479_() {
			return this != Y;
		}
	}

	/** The axis this direction runs along. */
	public Axis m_122434_() {
		return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
	}

	/** Turned a quarter clockwise seen from above (north, east, south, west); up and down stay. */
	public Direction m_122428_() {
		return switch (this) {
		case NORTH -> EAST;
		case EAST -> SOUTH;
		case SOUTH -> WEST;
		case WEST -> NORTH;
		default -> this;
		};
	}

	/** Turned a quarter counter-clockwise seen from above. */
	public Direction counterClockWise() {
		return m_122428_().m_122424_();
	}

	/** The yaw of a horizontal direction (south 0, west 90, north 180, east 270). */
	public float m_122435_() {
		return switch (this) {
		case SOUTH -> 0f;
		case WEST -> 90f;
		case NORTH -> 180f;
		case EAST -> 270f;
		default -> 0f;
		};
	}

	@Override
	public String m_7912_() {
		return name().toLowerCase(java.util.Locale.ROOT);
	}

	public Direction m_122424_() {
		return values()[ordinal() ^ 1];
	}
}
