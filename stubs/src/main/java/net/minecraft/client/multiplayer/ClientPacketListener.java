// Stand-in for Minecraft: the client's connection, with the players online.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
	/**
	 * Unlike the game's packet-filled tab list, entries here are made fresh from the integrated
	 * server; null without one.
	 */
	public PlayerInfo m_104949_(UUID id) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerPlayer p = server == null ? null : server.m_6846_().m_11259_(id);
		return p == null ? null : new PlayerInfo(p.m_36316_());
	}

	private final net.minecraft.network.Connection connection = new net.minecraft.network.Connection();

	/** getOnlinePlayers: one entry for each player on the server. */
	public java.util.Collection<PlayerInfo> m_105142_() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		java.util.List<PlayerInfo> list = new java.util.ArrayList<>();
		if (server != null)
			for (ServerPlayer p : server.m_6846_().m_11314_())
				list.add(new PlayerInfo(p.m_36316_()));
		return list;
	}

	public net.minecraft.network.Connection getConnection() {
		return connection;
	}
}
