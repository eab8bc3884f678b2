/*
 * Defines one network channel and five message types that carry the ruleta flow between server and
 * client. The server sends OpenMenuMsg, and the client's menu answers with StartMsg, which the
 * server passes to RuletasServer.start together with the sending player. The server then drives
 * the client with AnimMsg, SoundMsg and NoticeMsg, whose handlers call RuletasClient on the main
 * thread. Each message's decode must read fields in the same order and with the same length caps
 * that its encode wrote.
 */
package net.mcreator.dorbeno.ruletas;

import java.util.function.Supplier;

import net.mcreator.dorbeno.ruletas.client.RuletasClient;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Red del sistema de ruletas.
 * Flujo: el OP abre la GUI → empieza la ruleta (server) → sonido de ruleta +
 * animación (client) → espera (server) → mensaje de notificación con el
 * color de la ruleta.
 */
public class RuletasNet {

	/**
	 * Both sides report this string, and the two equals checks refuse a peer whose channel reports
	 * a different value, so changing it splits clients and servers that disagree.
	 */
	private static final String PROTOCOL = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("dorbeno", "ruletas"),
			() -> PROTOCOL,
			PROTOCOL::equals,
			PROTOCOL::equals);

	/**
	 * Ids are handed out in call order from 0, so OpenMenuMsg gets 0 and NoticeMsg gets 4. Both
	 * sides must register in this same order, and this must run before any message is sent.
	 */
	public static void register() {
		int id = 0;
		CHANNEL.registerMessage(id++, OpenMenuMsg.class, OpenMenuMsg::encode, OpenMenuMsg::decode, OpenMenuMsg::handle);
		CHANNEL.registerMessage(id++, StartMsg.class, StartMsg::encode, StartMsg::decode, StartMsg::handle);
		CHANNEL.registerMessage(id++, AnimMsg.class, AnimMsg::encode, AnimMsg::decode, AnimMsg::handle);
		CHANNEL.registerMessage(id++, SoundMsg.class, SoundMsg::encode, SoundMsg::decode, SoundMsg::handle);
		CHANNEL.registerMessage(id++, NoticeMsg.class, NoticeMsg::encode, NoticeMsg::decode, NoticeMsg::handle);
	}

	/** server → cliente (al ejecutar /ruletas): abrir el selector. */
	public static class OpenMenuMsg {
		/**
		 * The message has no fields because its arrival is the whole signal, so nothing is written
		 * or read.
		 */
		public static void encode(OpenMenuMsg m, FriendlyByteBuf b) {
		}

		public static OpenMenuMsg decode(FriendlyByteBuf b) {
			return new OpenMenuMsg();
		}

		/**
		 * enqueueWork moves the call from the network thread to the main thread. unsafeRunWhenOn
		 * keeps the client-only RuletasClient code from running on a dedicated server.
		 */
		public static void handle(OpenMenuMsg m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RuletasClient.openMenu()));
			c.setPacketHandled(true);
		}
	}

	/** cliente → server: el OP confirmó el menú, arrancar la ruleta. */
	public static class StartMsg {
		public final int ruleta, color;
		public final String title, message, target;
		/** Where the notice shows, an index into the screen's PLACES. */
		public final int place;

		public StartMsg(int ruleta, int color, String title, String message, String target, int place) {
			this.ruleta = ruleta;
			this.color = color;
			this.title = title;
			this.message = message;
			this.target = target;
			this.place = place;
		}

		/**
		 * Each string's cap here must equal the cap used when reading. For example, title is
		 * written with 64 and read with 64, and message with 256 on both sides.
		 */
		public static void encode(StartMsg m, FriendlyByteBuf b) {
			b.m_130130_(m.ruleta);
			b.m_130130_(m.color);
			b.m_130072_(m.title, 64);
			b.m_130072_(m.message, 256);
			b.m_130072_(m.target, 32);
			b.m_130130_(m.place);
		}

		public static StartMsg decode(FriendlyByteBuf b) {
			// Java evaluates arguments left to right, so these reads happen in exactly the order
			// encode wrote the fields.
			return new StartMsg(b.m_130242_(), b.m_130242_(), b.m_130136_(64), b.m_130136_(256), b.m_130136_(32), b.m_130242_());
		}

		public static void handle(StartMsg m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			c.enqueueWork(() -> {
				// The sender is null when the packet did not arrive from a server-side player
				// connection, and in that case the start request is silently dropped.
				ServerPlayer sender = c.getSender();
				if (sender != null)
					net.mcreator.dorbeno.ruletas.RuletasServer.start(sender, m);
			});
			c.setPacketHandled(true);
		}
	}

	/** server → cliente: dispara el sonido de ruleta + la animación de esa carpeta. */
	public static class AnimMsg {
		public final String folder, sound;
		public final int seconds;
		/** The death message of the player whose death started it; null for other ruletas. */
		public final Component message;

		public AnimMsg(String folder, int seconds, String sound) {
			// This overload leaves message null, which encode sends as a false presence flag.
			this(folder, seconds, sound, null);
		}

		public AnimMsg(String folder, int seconds, String sound, Component message) {
			this.folder = folder;
			this.seconds = seconds;
			this.sound = sound;
			this.message = message;
		}

		public static void encode(AnimMsg m, FriendlyByteBuf b) {
			b.m_130072_(m.folder, 128);
			b.m_130130_(m.seconds);
			b.m_130072_(m.sound, 64);
			// The flag tells decode whether a component follows, because the null case writes
			// nothing after it.
			b.writeBoolean(m.message != null);
			if (m.message != null)
				b.m_130083_(m.message);
		}

		public static AnimMsg decode(FriendlyByteBuf b) {
			// readBoolean runs after the two strings and the int, matching the write order. A
			// false flag yields a null message.
			return new AnimMsg(b.m_130136_(128), b.m_130242_(), b.m_130136_(64), b.readBoolean() ? b.m_130238_() : null);
		}

		public static void handle(AnimMsg m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RuletasClient
							.startAnim(m.folder, m.seconds, m.sound, m.message)));
			c.setPacketHandled(true);
		}
	}

	/** server → cliente: reproducir un sonido por nombre. */
	public static class SoundMsg {
		public final String name;

		public SoundMsg(String name) {
			this.name = name;
		}

		public static void encode(SoundMsg m, FriendlyByteBuf b) {
			// The name is capped at 64 both when written and when read.
			b.m_130072_(m.name, 64);
		}

		public static SoundMsg decode(FriendlyByteBuf b) {
			return new SoundMsg(b.m_130136_(64));
		}

		public static void handle(SoundMsg m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RuletasClient.playSound(m.name)));
			c.setPacketHandled(true);
		}
	}

	/** server → cliente: mensaje de notificación de ese color. */
	public static class NoticeMsg {
		public final String title, message;
		public final int rgb;
		/** Where the notice shows, an index into the screen's PLACES. */
		public final int place;

		public NoticeMsg(String title, String message, int rgb, int place) {
			this.title = title;
			this.message = message;
			this.rgb = rgb;
			this.place = place;
		}

		public static void encode(NoticeMsg m, FriendlyByteBuf b) {
			b.m_130072_(m.title, 64);
			b.m_130072_(m.message, 256);
			// The colour is written as a fixed-width int and read back with readInt, so any 32-bit
			// value survives unchanged.
			b.writeInt(m.rgb);
			b.m_130130_(m.place);
		}

		public static NoticeMsg decode(FriendlyByteBuf b) {
			return new NoticeMsg(b.m_130136_(64), b.m_130136_(256), b.readInt(), b.m_130242_());
		}

		public static void handle(NoticeMsg m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			// This uses the same main-thread and client-only dispatch as the other
			// server-to-client handlers.
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RuletasClient
							.showNotice(m.title, m.message, m.rgb, m.place)));
			c.setPacketHandled(true);
		}
	}
}
