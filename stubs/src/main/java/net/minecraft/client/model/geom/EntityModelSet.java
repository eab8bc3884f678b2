// Stand-in for Minecraft's renderer: the baked model layers (each a fresh set of parts here).
package net.minecraft.client.model.geom;

public class EntityModelSet {
	public ModelPart m_171103_(ModelLayerLocation layer) {
		return new ModelPart();
	}
}
