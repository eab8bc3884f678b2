// Stand-in for Minecraft: a player's connection on the server: the packets it is sent, and its disconnection.
package net.minecraft.server.network;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerGamePacketListenerImpl {
	/**
	 * Told when a connection is closed by the server, with the reason shown to the player. By
	 * default the player leaves the server (logout event, player list, level); the host may replace it.
	 */
	public static BiConsumer<ServerPlayer, Component> disconnectHandler = (p, reason) -> {
		if (p.m_9232_())
			return;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
		p.f_8924_.m_6846_().m_11314_().remove(p);
		p.m_9236_().removeEntity(p);
		p.setDisconnected(true);
	};

	public ServerPlayer f_9743_;
	/** Ticks the player has floated in the air (a long float gets it kicked in the game). */
	private int f_9737_;
	/** Ticks the player's vehicle has floated in the air. */
	private int f_9739_;
	/** Why the server closed this connection (null while it is open). */
	public Component disconnectReason;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.f_9743_ = player;
	}

	/** Sends a packet to the player's client: kept in what the player received; the client's own player's copy takes effect there. */
	public void m_9829_(Packet<?> packet) {
		f_9743_.receivedPackets.add(packet);
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null || !mc.f_91074_.m_20148_().equals(f_9743_.m_20148_()))
			return;
		if (packet instanceof ClientboundSetTimePacket time)
			mc.f_91073_.m_8615_(time.m_133366_());
	}

	/** Closes the connection, with the reason shown to the player. */
	public void m_9942_(Component reason) {
		disconnectReason = reason;
		disconnectHandler.accept(f_9743_, reason);
	}

	public void tick() {
	}
}
