// Stand-in for Minecraft: ByteArrayTag, an NBT array of bytes.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
	private final byte[] value;

	public ByteArrayTag(byte[] value) {
		this.value = value;
	}

	/** The array itself (not a copy). */
	public byte[] getAsArray() {
		return value;
	}

	@Override
	public byte m_7060_() {
		return TAG_BYTE_ARRAY;
	}

	@Override
	public String m_7916_() {
		StringBuilder b = new StringBuilder("[B;");
		for (int i = 0; i < value.length; i++) b.append(i == 0 ? "" : ",").append(value[i]);
		return b.append(']').toString();
	}

	@Override
	public Tag m_6426_() {
		return new ByteArrayTag(value.clone());
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(value.length);
		for (byte v : value) out.writeByte(v);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ByteArrayTag t && Arrays.equals(t.value, value);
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
