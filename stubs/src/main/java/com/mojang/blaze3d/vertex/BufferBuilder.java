// Stand-in for Minecraft's renderer: builds a vertex buffer (the vertices are dropped).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
	public static final class RenderedBuffer {
	}

	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
	}

	@Override
	public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	@Override
	public VertexConsumer m_85950_(float r, float g, float b, float a) {
		return this;
	}

	@Override
	public void m_5752_() {
	}

	/**
	 * Returns an empty buffer; Minecraft's holds the vertices written before.
	 */
	public RenderedBuffer m_231175_() {
		return new RenderedBuffer();
	}
}
