// Stand-in for Minecraft's renderer: the shared buffer builder.
package com.mojang.blaze3d.vertex;

public class Tesselator {
	private static final Tesselator INSTANCE = new Tesselator();
	private final BufferBuilder builder = new BufferBuilder();

	public static Tesselator m_85913_() {
		return INSTANCE;
	}

	public void m_85914_() {
	}

	public BufferBuilder m_85915_() {
		return builder;
	}
}
