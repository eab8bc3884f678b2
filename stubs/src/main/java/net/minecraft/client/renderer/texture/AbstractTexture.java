// Stand-in for Minecraft's renderer: a texture on the graphics card (none here).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
	public int m_117963_() {
		return 0;
	}

	public void m_117960_(boolean blur, boolean mipmap) {
	}

	/** bind (nothing is drawn here) */
	public void m_117966_() {
	}

	/** load: reads what the texture needs from the resource packs (nothing to read for a plain one). */
	public void m_6704_(net.minecraft.server.packs.resources.ResourceManager resources) throws java.io.IOException {
	}
}
