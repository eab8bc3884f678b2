// Stand-in for Minecraft's renderer: the parts of a model, from its root part.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
	private final PartDefinition root = new PartDefinition(new CubeListBuilder(), net.minecraft.client.model.geom.PartPose.f_171404_);

	public PartDefinition m_171576_() {
		return root;
	}
}
