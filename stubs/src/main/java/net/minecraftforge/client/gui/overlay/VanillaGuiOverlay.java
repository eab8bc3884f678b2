// Stand-in for Forge: the vanilla HUD layers.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
	HOTBAR("hotbar"), PLAYER_HEALTH("player_health"), CHAT_PANEL("chat_panel"), POTION_ICONS("potion_icons");

	private final ResourceLocation id;
	private final NamedGuiOverlay type;

	VanillaGuiOverlay(String id) {
		this.id = new ResourceLocation(id);
		// Each layer draws nothing here, unlike Forge's.
		this.type = new NamedGuiOverlay(this.id, (gui, g, pt, w, h) -> {
		});
	}

	public ResourceLocation id() {
		return id;
	}

	public NamedGuiOverlay type() {
		return type;
	}
}
