// Stand-in for Minecraft: CompoundTag, an NBT map from names to tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	/** The tag under this key, or null. */
	public Tag get(String key) {
		return tags.get(key);
	}

	/** put: stores the tag, returns the one it replaced (or null). */
	public Tag m_128365_(String key, Tag tag) {
		return tags.put(Objects.requireNonNull(key), Objects.requireNonNull(tag, "null tag in NBT"));
	}

	/** putString */
	public void m_128359_(String key, String value) {
		m_128365_(key, new StringTag(value));
	}

	/** putInt */
	public void m_128405_(String key, int value) {
		m_128365_(key, new IntTag(value));
	}

	/** putLong */
	public void m_128356_(String key, long value) {
		m_128365_(key, new LongTag(value));
	}

	/** putShort */
	public void m_128376_(String key, short value) {
		m_128365_(key, new ShortTag(value));
	}

	/** putFloat */
	public void m_128350_(String key, float value) {
		m_128365_(key, new FloatTag(value));
	}

	/** putDouble */
	public void m_128347_(String key, double value) {
		m_128365_(key, new DoubleTag(value));
	}

	/** putByte */
	public void m_128344_(String key, byte value) {
		m_128365_(key, new ByteTag(value));
	}

	/** putBoolean: stored as a byte tag, 1 or 0. */
	public void m_128379_(String key, boolean value) {
		m_128365_(key, new ByteTag((byte) (value ? 1 : 0)));
	}

	/** putUUID: stored as an int array of four ints. */
	public void m_128362_(String key, UUID value) {
		m_128365_(key, NbtUtils.m_129226_(value));
	}

	/** hasUUID: an int array of four ints is stored under the key. */
	public boolean m_128403_(String key) {
		return tags.get(key) instanceof IntArrayTag a && a.getAsArray().length == 4;
	}

	/** getUUID: throws IllegalArgumentException when no UUID is stored under the key. */
	public UUID m_128342_(String key) {
		return NbtUtils.m_129233_(tags.get(key));
	}

	private Number number(String key) {
		return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
	}

	/** getInt: 0 when absent or not a number. */
	public int m_128451_(String key) {
		return number(key).intValue();
	}

	/** getLong: 0 when absent or not a number. */
	public long m_128454_(String key) {
		return number(key).longValue();
	}

	/** getFloat: 0 when absent or not a number. */
	public float m_128457_(String key) {
		return number(key).floatValue();
	}

	/** getDouble: 0 when absent or not a number. */
	public double m_128459_(String key) {
		return number(key).doubleValue();
	}

	/** getByte: 0 when absent or not a number. */
	public byte m_128445_(String key) {
		return number(key).byteValue();
	}

	/** getBoolean: true when a non-zero number (as a byte) is stored. */
	public boolean m_128471_(String key) {
		return number(key).byteValue() != 0;
	}

	/** getString: "" when absent or not a string. */
	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
	}

	/** getCompound: the stored compound, or a new empty one (not stored) when absent. */
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/**
	 * getList: the stored list when its elements are of this type (or it is empty), otherwise a new
	 * empty list that is not stored.
	 */
	public ListTag m_128437_(String key, int elementType) {
		if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == elementType)) return l;
		return new ListTag();
	}

	/** contains(key) */
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	/** contains(key, type): a tag of this type id is stored (99 = any number). */
	public boolean m_128425_(String key, int type) {
		Tag t = tags.get(key);
		if (t == null) return false;
		int id = t.m_7060_();
		return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
	}

	/** remove */
	public void m_128473_(String key) {
		tags.remove(key);
	}

	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	/** getAllKeys: a live view of the keys. */
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	public int size() {
		return tags.size();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	@Override
	public byte m_7060_() {
		return TAG_COMPOUND;
	}

	@Override
	public String m_7916_() {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			if (b.length() > 1) b.append(',');
			String k = e.getKey();
			b.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k)).append(':').append(e.getValue());
		}
		return b.append('}').toString();
	}

	/** copy: a deep copy. */
	@Override
	public CompoundTag m_6426_() {
		CompoundTag c = new CompoundTag();
		tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
		return c;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().m_7060_());
			NbtIo.writeString(out, e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return m_7916_();
	}
}
