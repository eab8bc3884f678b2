// Stand-in for Minecraft's renderer: the cubes of one model part, as written (models are not drawn, so they are only counted).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
	private int cubes;

	public static CubeListBuilder m_171558_() {
		return new CubeListBuilder();
	}

	/** Where the next cubes take their texture from (not drawn). */
	public CubeListBuilder m_171514_(int u, int v) {
		return this;
	}

	public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
		cubes++;
		return this;
	}

	public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
		cubes++;
		return this;
	}

	/** How many cubes were added. */
	public int cubes() {
		return cubes;
	}
}
