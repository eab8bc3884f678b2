// Stand-in for Minecraft's renderer: the shader program of a post pass (nothing is drawn here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;

public class EffectInstance {
	/** safeGetUniform: a uniform that ignores what it is set to. */
	public Uniform m_108960_(String name) {
		return new Uniform();
	}
}
