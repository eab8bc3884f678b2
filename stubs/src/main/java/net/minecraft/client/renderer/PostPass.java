// Stand-in for Minecraft's renderer: one pass of a full-screen shader effect (nothing is drawn here).
package net.minecraft.client.renderer;

public class PostPass {
	private final EffectInstance effect = new EffectInstance();

	/** getEffect */
	public EffectInstance m_110074_() {
		return effect;
	}
}
