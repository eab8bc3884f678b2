// Stand-in for Minecraft: the chunks a server level has loaded (a chunk is loaded once something asks the level for it).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
	private final ServerLevel level;

	public ServerChunkCache(ServerLevel level) {
		this.level = level;
	}

	/** The chunk if it is loaded now, else null; it loads nothing. */
	public LevelChunk m_7131_(int x, int z) {
		return level.loadedChunk(x, z);
	}
}
