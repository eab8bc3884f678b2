// Stand-in for Minecraft's renderer: a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture implements AutoCloseable {
	private NativeImage pixels;

	public DynamicTexture(NativeImage pixels) {
		this.pixels = pixels;
	}

	public DynamicTexture(int width, int height, boolean clear) {
		this(new NativeImage(width, height, clear));
	}

	public NativeImage m_117991_() {
		return pixels;
	}

	public void m_117960_(boolean blur, boolean mipmap) {
	}

	public void m_117985_() {
	}

	@Override
	public void close() {
		// Only drops the image, where Minecraft also closes it.
		pixels = null;
	}
}
