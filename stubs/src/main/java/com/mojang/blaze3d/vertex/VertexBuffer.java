// Stand-in for Minecraft's renderer: a vertex buffer on the graphics card (none here: uploads and draws do nothing).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.ShaderInstance;

public class VertexBuffer implements AutoCloseable {
	public enum Usage {
		STATIC, DYNAMIC
	}

	public VertexBuffer(Usage usage) {
	}

	public void m_85921_() {
	}

	public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
	}

	public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
	}

	public static void m_85931_() {
	}

	@Override
	public void close() {
	}
}
