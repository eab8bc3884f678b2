// Stand-in for Minecraft: the drawing calls of screens (nothing is drawn here).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final PoseStack pose = new PoseStack();

	public PoseStack m_280168_() {
		return pose;
	}

	/** A text drawn, with where its left end landed on the screen (after the pose's transform). */
	public record Text(String text, float x, float y) {
	}

	/** The texts drawn with this object, in order (the host finds labels drawn on a screen by them). */
	public final java.util.List<Text> drawn = new java.util.ArrayList<>();

	private void drew(String text, int x, int y) {
		org.joml.Vector3f p = pose.m_85850_().m_252922_().transformPosition(new org.joml.Vector3f(x, y, 0));
		drawn.add(new Text(text, p.x, p.y));
	}

	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		drew(text, x, y);
		return x + font.m_92895_(text);
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		drew(text.getString(), x, y);
		return x + font.m_92852_(text);
	}

	public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
		drew(text.text(), x, y);
		return x + font.m_92724_(text);
	}

	public int m_280488_(Font font, String text, int x, int y, int color) {
		return m_280056_(font, text, x, y, color, true);
	}

	public void m_280137_(Font font, String text, int x, int y, int color) {
		drew(text, x - font.m_92895_(text) / 2, y);
	}

	public void m_280557_(Font font, Component text, int x, int y) {
	}

	public void m_280666_(Font font, java.util.List<Component> lines, int x, int y) {
	}

	public void m_280588_(int x1, int y1, int x2, int y2) {
	}

	public void m_280618_() {
	}

	public void m_280637_(int x, int y, int width, int height, int color) {
	}

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
	}

	public int m_280182_() {
		return 480;
	}

	public int m_280206_() {
		return 270;
	}

	/** Fills the rectangle with a vertical gradient from the top colour to the bottom one. */
	public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
	}

	/** Draws a tooltip of those lines at the mouse. */
	public void m_280677_(Font font, java.util.List<net.minecraft.network.chat.Component> lines, java.util.Optional<?> image, int x, int y) {
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
	}

	public void m_280246_(float r, float g, float b, float a) {
	}

	public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
	}

	public void m_280480_(ItemStack stack, int x, int y) {
	}

	public void m_280653_(net.minecraft.client.gui.Font font, Component text, int x, int y, int color) {
		drew(text.getString(), x - font.m_92852_(text) / 2, y);
	}

	public void m_280262_() {
	}

	/** drawString of a line, with shadow; returns the x after it. */
	public int m_280648_(net.minecraft.client.gui.Font font, FormattedCharSequence text, int x, int y, int color) {
		return m_280649_(font, text, x, y, color, true);
	}

	/** drawString of a component, with shadow; returns the x after it. */
	public int m_280430_(net.minecraft.client.gui.Font font, Component text, int x, int y, int color) {
		return m_280614_(font, text, x, y, color, true);
	}

	/** blit of an atlas sprite (nothing is drawn here). */
	public void m_280159_(int x, int y, int z, int width, int height, net.minecraft.client.renderer.texture.TextureAtlasSprite sprite) {
	}

	/** blit of a part of a 256×256 texture (nothing is drawn here). */
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
	}
}
