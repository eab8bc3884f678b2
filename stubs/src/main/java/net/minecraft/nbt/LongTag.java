// Stand-in for Minecraft: LongTag, an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
	private final long value;

	public LongTag(long value) {
		this.value = value;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_LONG;
	}

	@Override
	public String m_7916_() {
		return value + "L";
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(value);
	}
}
