// Stand-in for Minecraft (blaze3d): texture memory set-up (nothing is uploaded here).
package com.mojang.blaze3d.platform;

public final class TextureUtil {
	private TextureUtil() {
	}

	public static void prepareImage(int id, int maxLevel, int width, int height) {
	}
}
