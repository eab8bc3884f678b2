// Stand-in for Minecraft: IntArrayTag, an NBT array of ints.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Unlike vanilla's IntArrayTag, which is a list of IntTag elements, this holds only the raw array
 * and has no list methods.
 */
public class IntArrayTag implements Tag {
	private final int[] value;

	public IntArrayTag(int[] value) {
		this.value = value;
	}

	/** The array itself (not a copy). */
	public int[] getAsArray() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_INT_ARRAY;
	}

	@Override
	public String m_7916_() {
		StringBuilder b = new StringBuilder("[I;");
		for (int i = 0; i < value.length; i++) b.append(i == 0 ? "" : ",").append(value[i]);
		return b.append(']').toString();
	}

	@Override
	public Tag m_6426_() {
		return new IntArrayTag(value.clone());
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(value.length);
		for (int v : value) out.writeInt(v);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IntArrayTag t && Arrays.equals(t.value, value);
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
