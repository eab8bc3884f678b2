// Stand-in for Minecraft's renderer: the baked model layers: those the mods registered, baked from their definitions; the game's own (not in the stand-in) a bare root part.
package net.minecraft.client.model.geom;

public class EntityModelSet {
	public ModelPart m_171103_(ModelLayerLocation layer) {
		var definition = net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions.LAYERS.get(layer);
		return definition == null ? new ModelPart() : definition.get().m_171564_();
	}
}
