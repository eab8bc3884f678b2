// Stand-in for Minecraft: IntTag, an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
	public IntTag(int value) {
		super(value, TAG_INT, "");
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(getAsNumber().intValue());
	}
}
