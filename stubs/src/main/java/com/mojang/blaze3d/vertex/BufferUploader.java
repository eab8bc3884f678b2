// Stand-in for Minecraft's renderer: draws a built buffer (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
	}
}
