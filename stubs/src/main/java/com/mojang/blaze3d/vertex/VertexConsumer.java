// Stand-in for Minecraft's renderer: takes vertices (and drops them: nothing is drawn).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
	VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

	VertexConsumer m_7421_(float u, float v);

	VertexConsumer m_85950_(float r, float g, float b, float a);

	void m_5752_();

	/** The colour, each part from 0 to 255. */
	default VertexConsumer m_6122_(int r, int g, int b, int a) {
		return m_85950_(r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F);
	}

	default VertexConsumer m_5483_(double x, double y, double z) {
		return this;
	}

	/** The overlay (hurt tint) coordinates. */
	default VertexConsumer m_86008_(int overlay) {
		return this;
	}

	/** The light coordinates. */
	default VertexConsumer m_85969_(int light) {
		return this;
	}

	/** The normal, turned by the matrix. */
	default VertexConsumer m_252939_(org.joml.Matrix3f matrix, float x, float y, float z) {
		return this;
	}
}
