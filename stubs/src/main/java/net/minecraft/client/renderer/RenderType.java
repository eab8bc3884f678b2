// Stand-in for Minecraft's renderer: a way of drawing (texture, blending), by name (nothing is drawn here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private final String name;

	protected RenderType(String name) {
		this.name = name;
	}

	public static RenderType m_110458_(ResourceLocation texture) {
		return new RenderType("entity_cutout_no_cull " + texture);
	}

	public static RenderType m_234338_(ResourceLocation texture) {
		return new RenderType("entity_translucent_emissive " + texture);
	}

	public static RenderType m_110488_(ResourceLocation texture) {
		return new RenderType("eyes " + texture);
	}

	public static RenderType m_110502_() {
		return new RenderType("lightning");
	}

	@Override
	public String toString() {
		return name;
	}
}
