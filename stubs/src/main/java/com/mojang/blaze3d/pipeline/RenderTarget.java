// Stand-in for Minecraft's renderer: a frame buffer (no graphics card here: copies and binds do nothing).
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
	public int f_83915_;
	public int f_83916_;

	protected RenderTarget(int width, int height) {
		this.f_83915_ = width;
		this.f_83916_ = height;
	}

	public void m_83941_(int width, int height, boolean onOsx) {
		this.f_83915_ = width;
		this.f_83916_ = height;
	}

	public void m_83945_(RenderTarget other) {
	}

	public void m_83947_(boolean setViewport) {
	}

	public int m_83980_() {
		return 0;
	}

	public void m_83930_() {
	}

	/** The frame buffer's id (no graphics card here: none). */
	public int f_83920_;

	public void m_83936_(int filterMode) {
	}

	public int m_83975_() {
		return 0;
	}

	public void m_83931_(float red, float green, float blue, float alpha) {
	}

	public void m_83954_(boolean onOsx) {
	}
}
