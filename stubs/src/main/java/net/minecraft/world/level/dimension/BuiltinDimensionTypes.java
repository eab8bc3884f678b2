// Stand-in for Minecraft: the ids of the vanilla dimension types' sky effects.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceLocation;

public final class BuiltinDimensionTypes {
	/** The overworld's effects. */
	public static final ResourceLocation f_223542_ = new ResourceLocation("minecraft", "overworld");

	private BuiltinDimensionTypes() {
	}
}
