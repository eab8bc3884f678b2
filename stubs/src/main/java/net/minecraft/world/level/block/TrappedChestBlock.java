// Stand-in for Minecraft: a trapped chest.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TrappedChestBlock extends ChestBlock {
	public TrappedChestBlock(BlockBehaviour.Properties properties) {
		super(properties, () -> null);
	}
}
