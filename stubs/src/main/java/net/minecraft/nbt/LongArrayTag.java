// Stand-in for Minecraft: LongArrayTag, an NBT array of longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag implements Tag {
	private final long[] value;

	public LongArrayTag(long[] value) {
		this.value = value;
	}

	/** The array itself (not a copy). */
	public long[] getAsArray() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_LONG_ARRAY;
	}

	@Override
	public String m_7916_() {
		StringBuilder b = new StringBuilder("[L;");
		for (int i = 0; i < value.length; i++) b.append(i == 0 ? "" : ",").append(value[i]);
		return b.append(']').toString();
	}

	@Override
	public Tag m_6426_() {
		return new LongArrayTag(value.clone());
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(value.length);
		for (long v : value) out.writeLong(v);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LongArrayTag t && Arrays.equals(t.value, value);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}

	@Override
	public String toString() {
		return m_7916_();
	}
}
