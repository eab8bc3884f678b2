// Stand-in for Minecraft: a full-screen shader effect, known by its file (nothing is drawn here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class PostChain {
	private final ResourceLocation id;

	public PostChain(ResourceLocation id) {
		this.id = id;
	}

	public String name() {
		return id.toString();
	}
}
