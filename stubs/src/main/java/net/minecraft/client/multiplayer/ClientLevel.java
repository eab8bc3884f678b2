// Stand-in for Minecraft: the client's copy of the level it is in.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
	private final Scoreboard scoreboard = new Scoreboard();
	private final ClientChunkCache chunkSource = new ClientChunkCache();

	public ClientChunkCache m_7726_() {
		return chunkSource;
	}

	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	@Override
	public MinecraftServer m_7654_() {
		return null;
	}

	/** The integrated server's registries, which the client shares. */
	@Override
	public net.minecraft.core.RegistryAccess m_9598_() {
		return net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().m_206579_();
	}

	@Override
	public Scoreboard m_6188_() {
		return scoreboard;
	}

	@Override
	public List<AbstractClientPlayer> m_6907_() {
		List<AbstractClientPlayer> out = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof AbstractClientPlayer p)
				out.add(p);
		return out;
	}
}
