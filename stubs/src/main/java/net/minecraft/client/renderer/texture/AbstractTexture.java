// Stand-in for Minecraft's renderer: a texture on the graphics card (none here).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
	public int m_117963_() {
		return 0;
	}

	public void m_117960_(boolean blur, boolean mipmap) {
	}
}
