// Stand-in for Minecraft: a pressure plate.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PressurePlateBlock extends Block {
	public PressurePlateBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60910_());
	}

	@Override
	public VoxelShape shape() {
		// Always the raised shape; Minecraft's plate is lower while pressed.
		return Shapes.m_83048_(0.0625, 0, 0.0625, 0.9375, 0.0625, 0.9375);
	}
}
