// Stand-in for Minecraft: ListTag, an NBT list whose elements are all of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type = TAG_END;

	/** The type id of the elements (0 while empty). */
	public byte elementType() {
		return list.isEmpty() ? TAG_END : type;
	}

	private void accept(Tag tag, boolean replacingOnly) {
		Objects.requireNonNull(tag, "null tag in NBT");
		if (list.isEmpty() || replacingOnly) {
			type = tag.m_7060_();
		} else if (tag.m_7060_() != type) {
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
		}
	}

	@Override
	public Tag get(int index) {
		return list.get(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public void add(int index, Tag tag) {
		accept(tag, false);
		list.add(index, tag);
	}

	@Override
	public Tag set(int index, Tag tag) {
		accept(tag, list.size() == 1 && index == 0);
		return list.set(index, tag);
	}

	@Override
	public Tag remove(int index) {
		return list.remove(index);
	}

	/** getCompound: the compound at index, or a new empty one. */
	public CompoundTag m_128728_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** getList: the list at index, or a new empty one. */
	public ListTag m_128744_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof ListTag l ? l : new ListTag();
	}

	/** getString: the string at index, or "". */
	public String m_128778_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof StringTag s ? s.m_7916_() : "";
	}

	/** getInt: the int at index, or 0. */
	public int m_128763_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof IntTag t ? t.getAsNumber().intValue() : 0;
	}

	@Override
	public byte m_7060_() {
		return TAG_LIST;
	}

	@Override
	public String m_7916_() {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) b.append(i == 0 ? "" : ",").append(list.get(i));
		return b.append(']').toString();
	}

	/** copy: a deep copy. */
	@Override
	public ListTag m_6426_() {
		ListTag l = new ListTag();
		for (Tag t : list) l.add(t.m_6426_());
		return l;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(elementType());
		out.writeInt(list.size());
		for (Tag t : list) t.write(out);
	}

	@Override
	public String toString() {
		return m_7916_();
	}
}
