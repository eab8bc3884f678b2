// Stand-in for Minecraft: the in-game HUD, with the chat box.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
	private final ChatComponent chat = new ChatComponent();

	public ChatComponent m_93076_() {
		return chat;
	}

	/** Told of each message shown over the hotbar (the host prints it). */
	public static java.util.function.Consumer<net.minecraft.network.chat.Component> overlayListener = c -> {
	};
	/** The message shown over the hotbar, or null. */
	public net.minecraft.network.chat.Component overlayMessage;

	/** setOverlayMessage */
	public void m_93063_(net.minecraft.network.chat.Component message, boolean animateColor) {
		overlayMessage = message;
		overlayListener.accept(message);
	}
}
