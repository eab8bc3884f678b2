// Stand-in for Forge: collects the key mappings of the controls menu.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
	public static final List<KeyMapping> ALL = new ArrayList<>();

	public void register(KeyMapping key) {
		ALL.add(key);
	}
}
