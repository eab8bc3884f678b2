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

	/** Whether the game runs on macOS (it does not here). */
	public static final boolean f_91002_ = false;
	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	public Screen f_91080_;
	public final Font f_91062_ = new Font();
	public final Options f_91066_ = new Options();
	public final net.minecraft.client.renderer.GameRenderer f_91063_ = new net.minecraft.client.renderer.GameRenderer();
	public final net.minecraft.client.gui.Gui f_91065_ = new net.minecraft.client.gui.Gui();
	private final net.minecraft.server.packs.resources.ResourceManager resourceManager = new net.minecraft.server.packs.resources.ResourceManager();
	private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager(resourceManager);
	private final net.minecraft.client.renderer.texture.TextureManager textureManager = new net.minecraft.client.renderer.texture.TextureManager();
	private final net.minecraft.client.resources.language.LanguageManager languageManager = new net.minecraft.client.resources.language.LanguageManager();
	private final net.minecraft.client.renderer.RenderBuffers renderBuffers = new net.minecraft.client.renderer.RenderBuffers();
	private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderer = new net.minecraft.client.renderer.block.BlockRenderDispatcher();
	private final net.minecraft.client.color.block.BlockColors blockColors = new net.minecraft.client.color.block.BlockColors();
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

	public net.minecraft.server.packs.resources.ResourceManager m_91098_() {
		return resourceManager;
	}

	public net.minecraft.client.sounds.SoundManager m_91106_() {
		return soundManager;
	}

	public net.minecraft.client.renderer.texture.TextureManager m_91097_() {
		return textureManager;
	}

	public net.minecraft.client.resources.language.LanguageManager m_91102_() {
		return languageManager;
	}

	public net.minecraft.client.renderer.RenderBuffers m_91269_() {
		return renderBuffers;
	}

	public net.minecraft.client.renderer.block.BlockRenderDispatcher m_91289_() {
		return blockRenderer;
	}

	public net.minecraft.client.color.block.BlockColors m_91298_() {
		return blockColors;
	}

	public java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.texture.TextureAtlasSprite> m_91258_(net.minecraft.resources.ResourceLocation atlas) {
		return id -> new net.minecraft.client.renderer.texture.TextureAtlasSprite();
	}

	/** A single-player game pauses while a pausing screen is open. */
	public boolean m_91104_() {
		return f_91080_ != null && f_91080_.m_7043_();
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

	/** The entity the camera looks from: the player. */
	public net.minecraft.world.entity.Entity m_91288_() {
		return f_91074_;
	}

	public com.mojang.blaze3d.platform.Window m_91268_() {
		return com.mojang.blaze3d.platform.Window.INSTANCE;
	}

	private final com.mojang.blaze3d.pipeline.RenderTarget mainRenderTarget = new com.mojang.blaze3d.pipeline.TextureTarget(1920, 1080, true, f_91002_);

	/** The frame buffer the world is drawn into. */
	public com.mojang.blaze3d.pipeline.RenderTarget m_91385_() {
		return mainRenderTarget;
	}

	/** tell: runs the task on the client thread (the stand-in's only thread) at once. */
	public void m_6937_(Runnable task) {
		task.run();
	}

	/** execute: as tell. */
	public void execute(Runnable task) {
		task.run();
	}

	/** useShaderTransparency: whether Fabulous graphics are on (they are not). */
	public static boolean m_91085_() {
		return false;
	}

	private final net.minecraft.client.resources.MobEffectTextureManager mobEffectTextures = new net.minecraft.client.resources.MobEffectTextureManager();

	public net.minecraft.client.resources.MobEffectTextureManager m_91306_() {
		return mobEffectTextures;
	}
}
