// Stand-in for Forge: the client look of a fluid (no textures here).
package net.minecraftforge.client.extensions.common;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;

public interface IClientFluidTypeExtensions {
	IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
	};

	/**
	 * Always DEFAULT, whatever the fluid; Forge gives the fluid type's own extensions.
	 */
	static IClientFluidTypeExtensions of(FluidState state) {
		return DEFAULT;
	}

	default int getTintColor(FluidState state, BlockGetter getter, BlockPos pos) {
		return 0xFFFFFFFF;
	}

	default ResourceLocation getStillTexture(FluidState state, BlockGetter getter, BlockPos pos) {
		return new ResourceLocation("block/water_still");
	}
}
