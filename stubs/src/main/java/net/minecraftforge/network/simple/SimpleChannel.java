// Stand-in for Forge: a message channel delivering inside this one process, through each message's encoder, bytes and decoder.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
	private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (byIndex.containsKey(index))
			throw new IllegalArgumentException("Channel " + name + " already has a message with index " + index);
		Codec<M> codec = new Codec<>(index, encoder, decoder, messageConsumer);
		byClass.put(messageType, codec);
		byIndex.put(index, codec);
	}

	/** Starts registering a message type under an index; {@link MessageBuilder#add} registers it. */
	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, index);
	}

	/** Collects a message type's encoder, decoder and handler, then registers them on the channel. */
	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private final int index;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
			this.channel = channel;
			this.type = type;
			this.index = index;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		/** The handler runs on the main thread (the stand-in delivers on it) and the message counts as handled. */
		public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
			this.consumer = (m, ctx) -> {
				ctx.get().enqueueWork(() -> handler.accept(m, ctx));
				ctx.get().setPacketHandled(true);
			};
			return this;
		}

		public void add() {
			channel.registerMessage(index, type, encoder, decoder, consumer);
		}
	}

	/** Sends to the server, as the client's own player. */
	public <M> void sendToServer(M message) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		Minecraft mc = Minecraft.m_91087_();
		ServerPlayer sender = server == null || mc.f_91074_ == null ? null : server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
		deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
	}

	/**
	 * Sends to each target player. Every player's copy goes through the bytes and is recorded as
	 * received by that player; the client here is the first player's, so only its copies reach the
	 * client-side handler.
	 */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
			sendToServer(message);
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		for (ServerPlayer player : target.players()) {
			M copy = roundTrip(message);
			player.receivedPackets.add(copy);
			if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_()))
				handle(copy, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
		}
	}

	private <M> void deliver(M message, NetworkEvent.Context context) {
		handle(roundTrip(message), context);
	}

	@SuppressWarnings("unchecked")
	private <M> Codec<M> codec(M message) {
		Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Channel " + name + " has no message registered for " + message.getClass().getName());
		return codec;
	}

	@SuppressWarnings("unchecked")
	private <M> M roundTrip(M message) {
		Codec<M> codec = codec(message);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130130_(codec.index());
		codec.encoder().accept(message, buf);
		Codec<M> read = (Codec<M>) byIndex.get(buf.m_130242_());
		M decoded = read.decoder().apply(buf);
		if (buf.isReadable())
			throw new IllegalStateException("Channel " + name + ": " + buf.readableBytes() + " bytes left unread after decoding " + message.getClass().getName());
		return decoded;
	}

	private <M> void handle(M message, NetworkEvent.Context context) {
		codec(message).handler().accept(message, () -> context);
	}

	/** Whether the other side has this channel: the integrated server has every channel of the mod. */
	public boolean isRemotePresent(net.minecraft.network.Connection connection) {
		return connection != null;
	}
}
