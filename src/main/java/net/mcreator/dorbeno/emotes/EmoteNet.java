/*
 * Carries emote state over one Forge SimpleChannel. The client sends PlayMsg with an emote index,
 * or -1 to stop. The server checks it and relays a StateMsg with the sender's UUID to that player
 * and to everyone tracking them, where EmoteClient.setState records it. OpenMsg has no payload and
 * only makes the client open the wheel. All three message types are registered in common setup, so
 * packets can only be sent after that queued work has run.
 */
package net.mcreator.dorbeno.emotes;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Paquetes de emotes. El cliente manda { -1 para, idx jugar } al servidor. */
@Mod.EventBusSubscriber(modid = EmoteNet.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class EmoteNet {
	public static final String MODID = "dorbeno";
	/**
	 * Both the client and server predicates accept only this exact version string, so a peer on
	 * any other value is refused.
	 */
	private static final String PROTO = "1";

	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation(MODID, "emotes"), () -> PROTO, PROTO::equals, PROTO::equals);

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent e) {
		// Discriminators 0, 1 and 2 are assigned in this order on both sides; reordering or
		// inserting a line changes which class a received id decodes to.
		e.enqueueWork(() -> {
			CHANNEL.registerMessage(0, PlayMsg.class, PlayMsg::encode, PlayMsg::decode, PlayMsg::handle);
			CHANNEL.registerMessage(1, StateMsg.class, StateMsg::encode, StateMsg::decode, StateMsg::handle);
			CHANNEL.registerMessage(2, OpenMsg.class, OpenMsg::encode, OpenMsg::decode, OpenMsg::handle);
		});
	}

	/* ---- C->S: "toca la emote index" (-1 = dejar). El entero se codifica con +1. ---- */
	public static class PlayMsg {
		public final int index;

		public PlayMsg(int index) {
			this.index = index;
		}

		public static void encode(PlayMsg m, FriendlyByteBuf b) {
			// Shifting by one sends the stop value -1 as 0, and decode subtracts the one back, so
			// index 5 travels as 6.
			b.m_130130_(m.index + 1);
		}

		public static PlayMsg decode(FriendlyByteBuf b) {
			return new PlayMsg(b.m_130242_() - 1);
		}

		public static void handle(PlayMsg m, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer p = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// The accepted range is -1 through EmoteList.COUNT - 1; anything else, or a packet
				// without a sending player, is dropped silently and nothing is broadcast.
				if (p == null || m.index < -1 || m.index >= EmoteList.COUNT)
					return; // valida el indice
				CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
						new StateMsg(p.m_20148_(), m.index)); // difunde a los jugadores cercanos
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/* ---- S->C: "el jugador <uuid> ahora toca la emote <index> (-1 = dejar)".
	 *      index se codifica con +1. ---- */
	public static class StateMsg {
		public final UUID player;
		public final int index;

		public StateMsg(UUID player, int index) {
			this.player = player;
			this.index = index;
		}

		public static void encode(StateMsg m, FriendlyByteBuf b) {
			b.m_130077_(m.player);
			b.m_130130_(m.index + 1);
		}

		public static StateMsg decode(FriendlyByteBuf b) {
			return new StateMsg(b.m_130259_(), b.m_130242_() - 1);
		}

		/**
		 * Runs only on the client distribution; on a dedicated server the inner lambda is never
		 * invoked.
		 */
		public static void handle(StateMsg m, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> EmoteClient.setState(m.player, m.index)));
			ctx.get().setPacketHandled(true);
		}
	}

	/** S->C: abrir la rueda de émotes en la pantalla del cliente. */
	public static class OpenMsg {
		public static void encode(OpenMsg m, FriendlyByteBuf b) {
		}

		public static OpenMsg decode(FriendlyByteBuf b) {
			return new OpenMsg();
		}

		public static void handle(OpenMsg m, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> EmoteClient::openWheel));
			ctx.get().setPacketHandled(true);
		}
	}
}
