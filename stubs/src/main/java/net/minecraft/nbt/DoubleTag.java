// Stand-in for Minecraft: DoubleTag, an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
	public DoubleTag(double value) {
		super(value, TAG_DOUBLE, "d");
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeDouble(getAsNumber().doubleValue());
	}
}
