// Stand-in for Minecraft: ByteTag, an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
	private final byte value;

	public ByteTag(byte value) {
		this.value = value;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_BYTE;
	}

	@Override
	public String m_7916_() {
		return value + "b";
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(value);
	}
}
