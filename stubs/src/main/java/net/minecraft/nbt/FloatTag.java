// Stand-in for Minecraft: FloatTag, an NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
	public FloatTag(float value) {
		super(value, TAG_FLOAT, "f");
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeFloat(getAsNumber().floatValue());
	}
}
