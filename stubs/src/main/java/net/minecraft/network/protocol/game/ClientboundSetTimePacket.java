// Stand-in for Minecraft: the packet that tells a client the game time and the time of day.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTimePacket implements Packet<ClientGamePacketListener> {
	private final long gameTime;
	private final long dayTime;
	private final boolean cycle;

	public ClientboundSetTimePacket(long gameTime, long dayTime, boolean doDayLightCycle) {
		this.gameTime = gameTime;
		this.dayTime = dayTime;
		this.cycle = doDayLightCycle;
	}

	/** Whether the client lets the time of day run on by itself. */
	public boolean cycles() {
		return cycle;
	}

	public long m_133365_() {
		return gameTime;
	}

	public long m_133366_() {
		return dayTime;
	}
}
