// Stand-in for Minecraft: the players on the server, and who is an operator.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Set<UUID> ops = new HashSet<>();
	private final UserBanList bans = new UserBanList();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> m_11314_() {
		return players;
	}

	public ServerPlayer m_11259_(UUID id) {
		for (ServerPlayer p : players)
			if (p.m_20148_().equals(id))
				return p;
		return null;
	}

	public ServerPlayer m_11255_(String name) {
		for (ServerPlayer p : players)
			if (p.m_36316_().getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	/** The view distance in chunks (the stand-in's fixed setting). */
	public int m_11312_() {
		return 10;
	}

	public int m_11309_() {
		return players.size();
	}

	public void m_240416_(Component message, boolean overlay) {
		for (ServerPlayer p : new ArrayList<>(players))
			p.m_5661_(message, overlay);
	}

	/** Sends the packet to every player in that dimension. */
	public void m_11270_(net.minecraft.network.protocol.Packet<?> packet, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) {
		for (ServerPlayer p : new ArrayList<>(players))
			if (p.m_9236_().m_46472_().equals(dimension))
				p.f_8906_.m_9829_(packet);
	}

	public UserBanList m_11295_() {
		return bans;
	}

	public void m_5749_(GameProfile profile) {
		ops.add(profile.getId());
	}

	public void m_5750_(GameProfile profile) {
		ops.remove(profile.getId());
	}

	public boolean m_11303_(GameProfile profile) {
		return ops.contains(profile.getId());
	}

	public MinecraftServer m_7873_() {
		return server;
	}

	/** The simulation distance in chunks (the stand-in's fixed setting). */
	public int m_184213_() {
		return 10;
	}
}
