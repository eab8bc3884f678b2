// Stand-in for Minecraft: a texture read from one image file of the resource packs (nothing is uploaded here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
	protected final ResourceLocation f_118129_;

	public SimpleTexture(ResourceLocation location) {
		this.f_118129_ = location;
	}
}
