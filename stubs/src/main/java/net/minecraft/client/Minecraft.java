// Stand-in for Minecraft: the client: its player, level, open screen, font and options.
package net.minecraft.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/** Told of each screen that opens (the host prints its class name). */
	public static Consumer<Screen> screenListener = s -> {
	};

	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	public Screen f_91080_;
	public final Font f_91062_ = new Font();
	public final Options f_91066_ = new Options();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final ClientPacketListener connection = new ClientPacketListener();
	private final int guiWidth = 480;
	private final int guiHeight = 270;

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public static boolean m_91404_() {
		return true;
	}

	/** Closes the open screen and opens the new one, running its init. */
	public void m_91152_(Screen screen) {
		Screen old = f_91080_;
		if (old != null)
			old.m_7861_();
		f_91080_ = screen;
		if (screen != null) {
			screen.m_6575_(this, guiWidth, guiHeight);
			screenListener.accept(screen);
		}
	}

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	public ClientPacketListener m_91403_() {
		return f_91074_ == null ? null : connection;
	}
}
