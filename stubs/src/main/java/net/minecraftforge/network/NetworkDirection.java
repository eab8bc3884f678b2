// Stand-in for Forge: which way a message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
	PLAY_TO_SERVER, PLAY_TO_CLIENT;

	public boolean isServerbound() {
		return this == PLAY_TO_SERVER;
	}
}
