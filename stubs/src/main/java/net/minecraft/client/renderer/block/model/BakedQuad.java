// Stand-in for Minecraft's renderer: one face of a model.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
	public TextureAtlasSprite m_173410_() {
		return new TextureAtlasSprite();
	}

	public boolean m_111304_() {
		return false;
	}

	public int m_111305_() {
		return -1;
	}
}
