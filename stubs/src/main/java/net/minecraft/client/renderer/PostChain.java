// Stand-in for Minecraft: a full-screen shader effect, known by its file (nothing is drawn here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class PostChain {
	private final ResourceLocation id;

	/** Its passes (the stand-in's chains have one, for the uniforms set on it). */
	private final java.util.List<PostPass> passes = new java.util.ArrayList<>();

	public PostChain(ResourceLocation id) {
		this.id = id;
	}

	/** Loads the chain from its JSON file; throws, as the game does, when the resource packs have none. */
	public PostChain(net.minecraft.client.renderer.texture.TextureManager textures, net.minecraft.server.packs.resources.ResourceManager resources,
			com.mojang.blaze3d.pipeline.RenderTarget target, ResourceLocation id) throws java.io.IOException {
		this.id = id;
		resources.m_215593_(id).m_215507_().close();
		passes.add(new PostPass());
	}

	/** resize */
	public void m_110025_(int width, int height) {
	}

	/** process (nothing is drawn here) */
	public void m_110023_(float partialTick) {
	}

	public void close() {
	}

	public String name() {
		return id.toString();
	}
}
