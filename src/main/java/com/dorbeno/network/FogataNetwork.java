/*
 * Sets up one channel with two messages. The server sends OpenMenuPacket to a single player to
 * open the campfire's screen, and that client answers with SelectRevivePacket, naming whom to
 * revive. Both messages identify the campfire by its numeric entity id, which the server resolves
 * again in the sender's level. The messages are registered during common setup, so both sides know
 * them before any play traffic.
 */
package com.dorbeno.network;

import com.dorbeno.client.screen.FogataMenuScreen;
import com.dorbeno.entity.FogataEntity;
import com.dorbeno.menu.FogataMenuHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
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

/**
 * The campfire's menu: the server opens it on the client with the list of dead players, and the
 * client sends back the one chosen to revive.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public class FogataNetwork {
	/**
	 * The client and server must report the same version string, or the connection is refused.
	 */
	private static final String PROTOCOL = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("dorbeno", "fogata"), () -> PROTOCOL, PROTOCOL::equals,
			PROTOCOL::equals);

	/** One dead player in the menu: name, whether they still hold their soul, whether they are online. */
	public record Entrada(String nombre, boolean alma, boolean conectado) {
	}

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			// The ids 0 and 1 bind each record's encode/decode pair to its discriminator on the
			// wire. Changing them breaks compatibility with a peer that still uses the old ids.
			CHANNEL.registerMessage(0, OpenMenuPacket.class, OpenMenuPacket::encode, OpenMenuPacket::decode, OpenMenuPacket::handle);
			CHANNEL.registerMessage(1, SelectRevivePacket.class, SelectRevivePacket::encode, SelectRevivePacket::decode, SelectRevivePacket::handle);
		});
	}

	/**
	 * The packet goes to this one player only. The campfire is sent as its entity id, which means
	 * something only within the level where it is loaded.
	 */
	public static void openMenu(ServerPlayer player, FogataEntity fogata, List<Entrada> muertos, boolean alma, int kind) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenMenuPacket(fogata.m_19879_(), muertos, alma, kind));
	}

	/** Server -> client: open the menu of this campfire. */
	public record OpenMenuPacket(int entityId, List<Entrada> muertos, boolean alma, int kind) {
		static void encode(OpenMenuPacket m, FriendlyByteBuf b) {
			b.m_130130_(m.entityId);
			// The count is written first so that decode knows how many entries follow. Each name
			// is capped at 64 characters, and decode uses the same cap.
			b.m_130130_(m.muertos.size());
			for (Entrada e : m.muertos) {
				b.m_130072_(e.nombre(), 64);
				b.writeBoolean(e.alma());
				b.writeBoolean(e.conectado());
			}
			b.writeBoolean(m.alma);
			b.m_130130_(m.kind);
		}

		static OpenMenuPacket decode(FriendlyByteBuf b) {
			int id = b.m_130242_();
			int n = b.m_130242_();
			List<Entrada> muertos = new ArrayList<>();
			for (int i = 0; i < n; i++)
				muertos.add(new Entrada(b.m_130136_(64), b.readBoolean(), b.readBoolean()));
			// The fields are read in exactly the order encode wrote them. Java evaluates arguments
			// left to right, so the soul flag is read before kind.
			return new OpenMenuPacket(id, muertos, b.readBoolean(), b.m_130242_());
		}

		static void handle(OpenMenuPacket m, Supplier<NetworkEvent.Context> ctx) {
			// The screen is opened on the main thread and only on a physical client, so a
			// dedicated server never touches the screen class.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> Minecraft.m_91087_().m_91152_(new FogataMenuScreen(m.entityId, m.muertos, m.alma, m.kind))));
			ctx.get().setPacketHandled(true);
		}
	}

	/** Client -> server: revive this player at this campfire. */
	public record SelectRevivePacket(int entityId, String nombre) {
		static void encode(SelectRevivePacket m, FriendlyByteBuf b) {
			b.m_130130_(m.entityId);
			b.m_130072_(m.nombre, 64);
		}

		static SelectRevivePacket decode(FriendlyByteBuf b) {
			return new SelectRevivePacket(b.m_130242_(), b.m_130136_(64));
		}

		static void handle(SelectRevivePacket m, Supplier<NetworkEvent.Context> ctx) {
			// The sender is null for a packet that did not come from a server-side player, and
			// then the queued work does nothing.
			ServerPlayer sender = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (sender == null)
					return;
				// An id that no longer points to a campfire in the sender's level becomes null,
				// and revivirPorNombre receives that null.
				FogataEntity fogata = sender.m_284548_().m_6815_(m.entityId) instanceof FogataEntity f ? f : null;
				FogataMenuHandler.revivirPorNombre(sender, fogata, m.nombre);
			});
			ctx.get().setPacketHandled(true);
		}
	}
}
