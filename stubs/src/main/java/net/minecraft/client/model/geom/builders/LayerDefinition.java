// Stand-in for Minecraft's renderer: a model layer, its mesh and texture size, baked into its root part.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
	private final MeshDefinition mesh;
	private final int textureWidth;
	private final int textureHeight;

	private LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
		this.mesh = mesh;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
	}

	public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
		return new LayerDefinition(mesh, textureWidth, textureHeight);
	}

	/** The root part with its children, baked from the mesh. */
	public net.minecraft.client.model.geom.ModelPart m_171564_() {
		return mesh.m_171576_().m_171583_();
	}
}
