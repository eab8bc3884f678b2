// Stand-in for Minecraft's renderer: takes vertices (and drops them: nothing is drawn).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
	VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

	VertexConsumer m_7421_(float u, float v);

	VertexConsumer m_85950_(float r, float g, float b, float a);

	void m_5752_();
}
