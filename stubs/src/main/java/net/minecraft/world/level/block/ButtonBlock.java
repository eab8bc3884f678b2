// Stand-in for Minecraft: a button.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ButtonBlock extends Block {
	public ButtonBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60910_());
	}

	@Override
	public VoxelShape shape() {
		// One fixed box here; Minecraft's button shape follows its face, facing and pressed state.
		return Shapes.m_83048_(0.3125, 0, 0.375, 0.6875, 0.125, 0.625);
	}
}
