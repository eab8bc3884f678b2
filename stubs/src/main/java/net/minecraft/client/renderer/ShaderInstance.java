// Stand-in for Minecraft's renderer: a shader program.
package net.minecraft.client.renderer;

public class ShaderInstance {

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
