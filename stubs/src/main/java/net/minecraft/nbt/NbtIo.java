// Stand-in for Minecraft: NbtIo, reads and writes a CompoundTag in the stand-in's own binary format.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Format: a magic int, then the root compound. A compound is its entries (type id byte, name,
 * payload) closed by a 0 byte; a list is its element type byte, an int count and the payloads;
 * strings are an int byte count and UTF-8 bytes; numbers and arrays as DataOutput writes them.
 */
public final class NbtIo {
	private static final int MAGIC = 0x4E425431; // "NBT1"
	private static final int MAX_DEPTH = 512;

	private NbtIo() {
	}

	/** Writes the tag to the file, through a temporary file so a crash leaves the old one whole. */
	public static void write(CompoundTag tag, File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) Files.createDirectories(parent.toPath());
		File tmp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
		try (OutputStream os = new BufferedOutputStream(Files.newOutputStream(tmp.toPath()))) {
			write(tag, (DataOutput) new DataOutputStream(os));
		}
		Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Reads a tag written by write(CompoundTag, File); null when the file does not exist. */
	public static CompoundTag read(File file) throws IOException {
		if (!file.isFile()) return null;
		try (InputStream is = new BufferedInputStream(Files.newInputStream(file.toPath()))) {
			return read((DataInput) new DataInputStream(is));
		}
	}

	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeInt(MAGIC);
		tag.write(out);
	}

	public static CompoundTag read(DataInput in) throws IOException {
		if (in.readInt() != MAGIC) throw new IOException("Not an NBT file of the stand-in's format");
		return (CompoundTag) readPayload(in, Tag.TAG_COMPOUND, 0, false);
	}

	/**
	 * Reads a gzip-compressed tag in Minecraft's own file format (as structure files are written):
	 * the root's type byte, its name and its payload; strings with an unsigned short length and
	 * modified UTF-8; byte and long arrays, which the stand-in does not keep, are skipped.
	 */
	public static CompoundTag readCompressed(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(new BufferedInputStream(new java.util.zip.GZIPInputStream(in)));
		if (data.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound");
		data.readUTF();
		return (CompoundTag) readPayload(data, Tag.TAG_COMPOUND, 0, true);
	}

	static void writeString(DataOutput out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInput in) throws IOException {
		byte[] b = new byte[checkedLength(in)];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private static int checkedLength(DataInput in) throws IOException {
		int n = in.readInt();
		if (n < 0) throw new IOException("Negative length in NBT data: " + n);
		return n;
	}

	/**
	 * One payload: in the game's own format (standard) strings carry a short length and modified
	 * UTF-8, and byte and long arrays are skipped (null); in the stand-in's format strings carry an
	 * int length and arrays other than int arrays do not occur.
	 */
	private static Tag readPayload(DataInput in, byte type, int depth, boolean standard) throws IOException {
		if (depth > MAX_DEPTH) throw new IOException("NBT nested too deep");
		switch (type) {
			case Tag.TAG_BYTE: return new ByteTag(in.readByte());
			case Tag.TAG_SHORT: return new ShortTag(in.readShort());
			case Tag.TAG_INT: return new IntTag(in.readInt());
			case Tag.TAG_LONG: return new LongTag(in.readLong());
			case Tag.TAG_FLOAT: return new FloatTag(in.readFloat());
			case Tag.TAG_DOUBLE: return new DoubleTag(in.readDouble());
			case Tag.TAG_STRING: return new StringTag(standard ? in.readUTF() : readString(in));
			case Tag.TAG_BYTE_ARRAY:
				if (!standard) break;
				in.readFully(new byte[checkedLength(in)]);
				return null;
			case Tag.TAG_LONG_ARRAY:
				if (!standard) break;
				for (int n = checkedLength(in); n > 0; n--) in.readLong();
				return null;
			case Tag.TAG_INT_ARRAY: {
				int[] a = new int[checkedLength(in)];
				for (int i = 0; i < a.length; i++) a[i] = in.readInt();
				return new IntArrayTag(a);
			}
			case Tag.TAG_LIST: {
				byte elementType = in.readByte();
				int n = checkedLength(in);
				ListTag l = new ListTag();
				for (int i = 0; i < n; i++) {
					Tag t = readPayload(in, elementType, depth + 1, standard);
					if (t != null) l.add(t);
				}
				return l;
			}
			case Tag.TAG_COMPOUND: {
				CompoundTag c = new CompoundTag();
				for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
					String key = standard ? in.readUTF() : readString(in);
					Tag v = readPayload(in, t, depth + 1, standard);
					if (v != null) c.m_128365_(key, v);
				}
				return c;
			}
			default:
		}
		throw new IOException("Unknown NBT tag type " + type);
	}
}
