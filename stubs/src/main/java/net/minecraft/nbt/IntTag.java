// Stand-in for Minecraft: IntTag, an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
	private final int value;

	public IntTag(int value) {
		this.value = value;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_INT;
	}

	@Override
	public String m_7916_() {
		return String.valueOf(value);
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(value);
	}
}
