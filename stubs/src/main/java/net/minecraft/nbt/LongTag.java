// Stand-in for Minecraft: LongTag, an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
	public LongTag(long value) {
		super(value, TAG_LONG, "L");
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(getAsNumber().longValue());
	}
}
