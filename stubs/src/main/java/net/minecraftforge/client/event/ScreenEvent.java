// Stand-in for Forge: events about the open screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
	private final Screen screen;

	public ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	/** Around a frame of the screen (no frames are drawn here). */
	public static class Render extends ScreenEvent {
		private final GuiGraphics guiGraphics;
		private final int mouseX;
		private final int mouseY;

		/**
		 * Takes no partial tick, which Forge's Render events carry, and only Post exists, with no
		 * cancelable Pre.
		 */
		public Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
			super(screen);
			this.guiGraphics = guiGraphics;
			this.mouseX = mouseX;
			this.mouseY = mouseY;
		}

		public GuiGraphics getGuiGraphics() {
			return guiGraphics;
		}

		public int getMouseX() {
			return mouseX;
		}

		public int getMouseY() {
			return mouseY;
		}

		public static class Post extends Render {
			public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
				super(screen, guiGraphics, mouseX, mouseY);
			}
		}
	}
}
