// Stand-in for Minecraft: the kind of a dimension (here only whether it has a sky with sky light).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_) {
	/** The overworld's kind: a sky above. */
	public static final DimensionType OVERWORLD = new DimensionType(true);
	/** The nether's and the end's kind: no sky light. */
	public static final DimensionType NO_SKY = new DimensionType(false);
}
