// Stand-in for Minecraft: FloatTag, an NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
	private final float value;

	public FloatTag(float value) {
		this.value = value;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_FLOAT;
	}

	@Override
	public String m_7916_() {
		return value + "f";
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeFloat(value);
	}
}
