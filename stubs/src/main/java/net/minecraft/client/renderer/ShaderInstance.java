// Stand-in for Minecraft's renderer: a shader program.
package net.minecraft.client.renderer;

public class ShaderInstance {
	private final net.minecraft.resources.ResourceLocation name;

	/**
	 * Loads the core shader of that id from shaders/core/ (its JSON file); throws, as the game
	 * does, when the resource packs have none.
	 */
	public ShaderInstance(net.minecraft.server.packs.resources.ResourceProvider provider, net.minecraft.resources.ResourceLocation id, com.mojang.blaze3d.vertex.VertexFormat format) throws java.io.IOException {
		this.name = new net.minecraft.resources.ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + ".json");
		provider.m_215593_(name).m_215507_().close();
	}

	/** The uniform of that name, or null when the program has none (the stand-in's have none). */
	public com.mojang.blaze3d.shaders.Uniform m_173348_(String name) {
		return null;
	}

	/** The uniform of that name, or one that ignores what it is set to. */
	public com.mojang.blaze3d.shaders.Uniform m_173356_(String name) {
		return new com.mojang.blaze3d.shaders.Uniform();
	}

	public void m_173350_(String name, Object texture) {
	}
}
