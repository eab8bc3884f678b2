// Stand-in for Minecraft: a hopper block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class HopperBlock extends Block {
	public static final DirectionProperty f_54021_ = BlockStateProperties.FACING_HOPPER;

	/**
	 * Adds no state properties or block entity, unlike Minecraft's hopper.
	 */
	public HopperBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
