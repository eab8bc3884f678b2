// Stand-in for Minecraft: the chat box; each line added to it is shown by the host.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ChatComponent {
	/** Told of each line added on the client side (the host prints them). */
	public static Consumer<Component> lineListener = c -> {
	};

	public final List<Component> lines = new ArrayList<>();

	public void m_93785_(Component message) {
		lines.add(message);
		lineListener.accept(message);
	}
}
