// Stand-in for Forge: fired around drawing each HUD layer (no frames are drawn here).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
	private final NamedGuiOverlay overlay;
	private final GuiGraphics graphics;

	public RenderGuiOverlayEvent(NamedGuiOverlay overlay, GuiGraphics graphics) {
		this.overlay = overlay;
		this.graphics = graphics;
	}

	public NamedGuiOverlay getOverlay() {
		return overlay;
	}

	/**
	 * Gives the shared Window.INSTANCE, not a window passed in as in Forge, which also gives the
	 * partial tick.
	 */
	public com.mojang.blaze3d.platform.Window getWindow() {
		return com.mojang.blaze3d.platform.Window.INSTANCE;
	}

	public GuiGraphics getGuiGraphics() {
		return graphics;
	}

	@Cancelable
	public static class Pre extends RenderGuiOverlayEvent {
		public Pre(NamedGuiOverlay overlay, GuiGraphics graphics) {
			super(overlay, graphics);
		}
	}

	public static class Post extends RenderGuiOverlayEvent {
		public Post(NamedGuiOverlay overlay, GuiGraphics graphics) {
			super(overlay, graphics);
		}
	}
}
