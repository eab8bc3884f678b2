// Stand-in for Minecraft: DoubleTag, an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
	private final double value;

	public DoubleTag(double value) {
		this.value = value;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_DOUBLE;
	}

	@Override
	public String m_7916_() {
		return value + "d";
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeDouble(value);
	}
}
