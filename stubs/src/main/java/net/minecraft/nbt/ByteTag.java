// Stand-in for Minecraft: ByteTag, an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
	public ByteTag(byte value) {
		super(value, TAG_BYTE, "b");
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(getAsNumber().byteValue());
	}
}
