// Stand-in for Forge: collects the mods' HUD layers.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
	/** Every registered layer, by id. */
	public static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();

	public void registerAboveAll(String id, IGuiOverlay overlay) {
		OVERLAYS.put(new ResourceLocation(net.minecraftforge.fml.ModLoadingContext.get().getActiveNamespace(), id), overlay);
	}

	/**
	 * Ignores other and appends, as registerBelow does; Forge places the layer next to other.
	 */
	public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
		registerAboveAll(id, overlay);
	}

	public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
		registerAboveAll(id, overlay);
	}
}
