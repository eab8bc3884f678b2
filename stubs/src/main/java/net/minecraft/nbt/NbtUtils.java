// Stand-in for Minecraft: NbtUtils, NBT helpers (UUIDs as int arrays).
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
	private NbtUtils() {
	}

	/** createUUID: the UUID as an int array of four ints, most significant first. */
	public static IntArrayTag m_129226_(UUID id) {
		long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
		return new IntArrayTag(new int[] { (int) (most >> 32), (int) most, (int) (least >> 32), (int) least });
	}

	/** loadUUID: reads back a tag made by m_129226_; IllegalArgumentException for anything else. */
	public static UUID m_129233_(Tag tag) {
		if (!(tag instanceof IntArrayTag a) || a.getAsArray().length != 4)
			throw new IllegalArgumentException("Expected UUID as an int array of length 4, got " + tag);
		int[] v = a.getAsArray();
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}
}
