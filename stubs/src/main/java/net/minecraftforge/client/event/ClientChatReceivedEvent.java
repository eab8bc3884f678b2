// Stand-in for Forge: a chat message reaching the client, before it is added to the chat; its text may be replaced.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ClientChatReceivedEvent extends Event {
	private Component message;
	private final boolean system;

	public ClientChatReceivedEvent(Component message, boolean system) {
		this.message = message;
		this.system = system;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	/** Whether the server sent it as a system message (not a player's chat). */
	public boolean isSystem() {
		return system;
	}
}
