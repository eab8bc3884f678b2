// Stand-in for Minecraft: Tag, the common type of every NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	byte TAG_END = 0;
	byte TAG_BYTE = 1;
	byte TAG_SHORT = 2;
	byte TAG_INT = 3;
	byte TAG_LONG = 4;
	byte TAG_FLOAT = 5;
	byte TAG_DOUBLE = 6;
	byte TAG_BYTE_ARRAY = 7;
	byte TAG_STRING = 8;
	byte TAG_LIST = 9;
	byte TAG_COMPOUND = 10;
	byte TAG_INT_ARRAY = 11;
	byte TAG_LONG_ARRAY = 12;
	/** Asked of contains(key, type): any numeric tag (byte to double). */
	int TAG_ANY_NUMERIC = 99;

	/** getId: the type id of this tag. */
	byte m_7060_();

	/** getAsString: a string's own text, or the text form of any other tag. */
	String m_7916_();

	/** copy: a deep copy (immutable tags may return themselves). */
	Tag m_6426_();

	/** Writes this tag's payload (not its id) in NbtIo's format. */
	void write(DataOutput out) throws IOException;
}
