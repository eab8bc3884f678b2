// Stand-in for Minecraft: a bed (one block here; the mod only asks whether a block is a bed).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BedBlock extends HorizontalDirectionalBlock {
	public BedBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
