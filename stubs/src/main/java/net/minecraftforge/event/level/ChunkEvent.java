// Stand-in for Forge: events about a chunk (none are loaded here: there is no world generation).
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
	private final ChunkAccess chunk;
	private final Level level;

	public ChunkEvent(ChunkAccess chunk, Level level) {
		this.chunk = chunk;
		this.level = level;
	}

	public ChunkAccess getChunk() {
		return chunk;
	}

	public Level getLevel() {
		return level;
	}

	public static class Load extends ChunkEvent {
		public Load(ChunkAccess chunk, Level level) {
			super(chunk, level);
		}
	}
}
