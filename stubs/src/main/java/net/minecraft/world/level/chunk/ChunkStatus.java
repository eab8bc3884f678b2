// Stand-in for Minecraft: how far a chunk is generated.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
	public static final ChunkStatus f_62326_ = new ChunkStatus();
}
