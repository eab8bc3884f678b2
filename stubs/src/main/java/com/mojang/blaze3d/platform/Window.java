// Stand-in for Minecraft: the game window (no window here: a fixed GUI size).
package com.mojang.blaze3d.platform;

public class Window {
	public static final Window INSTANCE = new Window();

	public int m_85445_() {
		return 480;
	}

	public int m_85446_() {
		return 270;
	}
}
