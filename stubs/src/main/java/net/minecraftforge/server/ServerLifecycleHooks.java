// Stand-in for Forge: gives the running server to code that has no other way to it.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer current;

	public static MinecraftServer getCurrentServer() {
		return current;
	}

	public static void setCurrentServer(MinecraftServer server) {
		current = server;
	}
}
