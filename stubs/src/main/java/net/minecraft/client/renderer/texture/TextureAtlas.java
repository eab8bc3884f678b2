// Stand-in for Minecraft's renderer: a texture atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
	public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
}
