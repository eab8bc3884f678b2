// Stand-in for Minecraft's renderer: the ids of the block-entity texture atlases.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
	/** The chests' atlas. */
	public static final ResourceLocation f_110740_ = new ResourceLocation("minecraft", "textures/atlas/chest.png");
}
