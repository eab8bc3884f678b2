// Stand-in for Minecraft: the game window (no window here: a fixed GUI size).
package com.mojang.blaze3d.platform;

public class Window {
	public static final Window INSTANCE = new Window();

	/** How many frame-buffer pixels a GUI pixel takes. */
	public double m_85449_() {
		return (double) m_85441_() / m_85445_();
	}

	public int m_85445_() {
		return 480;
	}

	public int m_85446_() {
		return 270;
	}

	/** The frame buffer's width in pixels (the GUI's at scale 4). */
	public int m_85441_() {
		return 1920;
	}

	/** The frame buffer's height in pixels. */
	public int m_85442_() {
		return 1080;
	}
}
