// Stand-in for Minecraft: the player list shown while Tab is held (nothing is drawn here).
package net.minecraft.client.gui.components;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
	/** The name a player has in the list. */
	public Component getNameForDisplay(PlayerInfo info) {
		return Component.m_237113_(info.m_105312_().getName());
	}
}
