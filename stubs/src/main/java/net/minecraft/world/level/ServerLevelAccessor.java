// Stand-in for Minecraft: a world on the server side, as mobs see it when they spawn.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
	net.minecraft.server.level.ServerLevel m_6018_();
}
