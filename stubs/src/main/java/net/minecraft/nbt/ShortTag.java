// Stand-in for Minecraft: ShortTag, an NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
	public ShortTag(short value) {
		super(value, TAG_SHORT, "s");
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeShort(getAsNumber().shortValue());
	}
}
