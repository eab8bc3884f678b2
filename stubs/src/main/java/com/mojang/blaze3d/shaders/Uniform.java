// Stand-in for Minecraft's renderer: a shader uniform (values set are dropped: nothing is drawn).
package com.mojang.blaze3d.shaders;

public class Uniform {
	public void m_5985_(float x) {
	}

	public void m_5805_(float x, float y, float z, float w) {
	}

	/** set (matrix) */
	public void m_5679_(org.joml.Matrix4f matrix) {
	}

	/** set (three floats) */
	public void m_5889_(float x, float y, float z) {
	}

	public void m_7971_(float x, float y) {
	}
}
