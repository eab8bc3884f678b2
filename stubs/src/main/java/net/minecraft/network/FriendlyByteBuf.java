// Stand-in for Minecraft: a byte buffer with the game's encodings (var ints, strings, NBT, item stacks).
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
	/** A buffer holding a copy of the source's readable bytes. */
	public FriendlyByteBuf(ByteBuf source) {
		// Copies the source's readable bytes and leaves its reader index alone, unlike Minecraft,
		// whose FriendlyByteBuf wraps the given buffer and passes reads and writes through to it.
		super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
		writeBytes(source, source.readerIndex(), source.readableBytes());
	}

	public FriendlyByteBuf m_130064_(net.minecraft.core.BlockPos pos) {
		writeLong(pos.m_121878_());
		return this;
	}

	public net.minecraft.core.BlockPos m_130135_() {
		return net.minecraft.core.BlockPos.fromLong(readLong());
	}

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & -128) != 0) {
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public int m_130242_() {
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new IllegalStateException("VarInt too big");
		} while ((b & 128) != 0);
		return value;
	}

	public FriendlyByteBuf m_130070_(String value) {
		return m_130072_(value, 32767);
	}

	public FriendlyByteBuf m_130072_(String value, int maxLength) {
		if (value.length() > maxLength)
			throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		m_130130_(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public String m_130277_() {
		return m_130136_(32767);
	}

	public String m_130136_(int maxLength) {
		int length = m_130242_();
		if (length > maxLength * 3)
			throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
		if (length < 0)
			throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
		String s = toString(readerIndex(), length, StandardCharsets.UTF_8);
		readerIndex(readerIndex() + length);
		if (s.length() > maxLength)
			throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
		return s;
	}

	public FriendlyByteBuf m_130083_(net.minecraft.network.chat.Component component) {
		return m_130070_(net.minecraft.network.chat.Component.Serializer.m_130703_(component));
	}

	public net.minecraft.network.chat.Component m_130238_() {
		return net.minecraft.network.chat.Component.Serializer.m_130701_(m_130136_(262144));
	}

	public FriendlyByteBuf m_130077_(UUID id) {
		writeLong(id.getMostSignificantBits());
		writeLong(id.getLeastSignificantBits());
		return this;
	}

	public UUID m_130259_() {
		return new UUID(readLong(), readLong());
	}

	public FriendlyByteBuf m_130085_(ResourceLocation id) {
		return m_130070_(id.toString());
	}

	public ResourceLocation m_130281_() {
		return new ResourceLocation(m_130277_());
	}

	public <T extends Enum<T>> FriendlyByteBuf m_130068_(Enum<?> value) {
		return m_130130_(value.ordinal());
	}

	public <T extends Enum<T>> T m_130066_(Class<T> type) {
		return type.getEnumConstants()[m_130242_()];
	}

	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		// A flag byte comes before the NBT here, unlike Minecraft, which writes just the NBT, or a
		// single end-tag byte for null.
		if (tag == null) {
			writeBoolean(false);
			return this;
		}
		writeBoolean(true);
		try {
			NbtIo.write(tag, (java.io.DataOutput) new DataOutputStream(new ByteBufOutputStream(this)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public CompoundTag m_130260_() {
		if (!readBoolean())
			return null;
		try {
			return NbtIo.read((java.io.DataInput) new DataInputStream(new ByteBufInputStream(this)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public FriendlyByteBuf m_130055_(ItemStack stack) {
		// The whole saved stack goes out as one compound here, unlike Minecraft, which writes a
		// present flag, the item id, the count and then only the tag.
		return m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
	}

	public ItemStack m_130267_() {
		CompoundTag tag = m_130260_();
		return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
	}

	/** Writes the count, then each int as a var-int. */
	public FriendlyByteBuf m_130089_(int[] values) {
		m_130130_(values.length);
		for (int v : values)
			m_130130_(v);
		return this;
	}

	public int[] m_130100_() {
		int n = m_130242_();
		if (n < 0 || n > readableBytes())
			throw new IllegalStateException("VarIntArray with size " + n + " is bigger than allowed " + readableBytes());
		int[] values = new int[n];
		for (int i = 0; i < n; i++)
			values[i] = m_130242_();
		return values;
	}
}
