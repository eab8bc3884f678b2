// Stand-in for Minecraft: StringTag, an NBT string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public class StringTag implements Tag {
	private final String value;

	public StringTag(String value) {
		this.value = Objects.requireNonNull(value, "null string in NBT");
	}

	/** valueOf */
	public static StringTag m_129297_(String value) {
		return new StringTag(value);
	}

	@Override
	public byte m_7060_() {
		return TAG_STRING;
	}

	/** getAsString: the text itself, unquoted. */
	@Override
	public String m_7916_() {
		return value;
	}

	@Override
	public Tag m_6426_() {
		return this;
	}

	/**
	 * Writes an int byte count and plain UTF-8, while vanilla writes a short length with modified
	 * UTF-8 through writeUTF.
	 */
	@Override
	public void write(DataOutput out) throws IOException {
		NbtIo.writeString(out, value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StringTag s && s.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	/** Quoted text form, as inside a compound's text form. */
	@Override
	public String toString() {
		return quote(value);
	}

	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\');
			b.append(c);
		}
		return b.append('"').toString();
	}
}
