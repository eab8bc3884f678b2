// Stand-in for Minecraft's renderer: a frame buffer drawn into a texture.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
	public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
		super(width, height);
	}
}
