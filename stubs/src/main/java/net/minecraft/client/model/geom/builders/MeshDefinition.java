// Stand-in for Minecraft's renderer: the parts of a model (models are not drawn, so it holds none).
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
