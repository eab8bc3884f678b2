// Stand-in for Minecraft: the "loading terrain" screen shown on joining or changing level.
package net.minecraft.client.gui.screens;

public class ReceivingLevelScreen extends Screen {
	public ReceivingLevelScreen() {
		super(net.minecraft.network.chat.Component.m_237119_());
	}
}
