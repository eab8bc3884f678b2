// Stand-in for Minecraft: ShortTag, an NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
	private final short value;

	public ShortTag(short value) {
		this.value = value;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_SHORT;
	}

	@Override
	public String m_7916_() {
		return value + "s";
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeShort(value);
	}
}
