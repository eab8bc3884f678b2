// Stand-in for Minecraft: the chunks the client has (none are sent to it here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientChunkCache {
	public LevelChunk m_7587_(int x, int z, ChunkStatus status, boolean load) {
		return null;
	}
}
