// Stand-in for Minecraft: the invisible light block, with its light level.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LightBlock extends Block {
	public static final IntegerProperty f_153657_ = IntegerProperty.m_61631_("level", 0, 15);

	public LightBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60910_());
		m_49959_(f_49792_.m_61090_().m_61124_(f_153657_, 15));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_153657_);
	}

	@Override
	public VoxelShape shape() {
		// Always empty here; Minecraft's light block gives a full cube to a player holding a light
		// item.
		return Shapes.m_83040_();
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.INVISIBLE;
	}
}
