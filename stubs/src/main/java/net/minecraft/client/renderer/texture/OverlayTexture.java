// Stand-in for Minecraft's renderer: the overlay texture's coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	public static final int f_118083_ = 655360;
}
