package net.mcreator.dedsafioimitationmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A torch: nothing collides with it and it hides no face of its neighbours.
 */
public class AntorchaDeDilitioBlock extends Block {
	public AntorchaDeDilitioBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56742_)
				.m_60913_(1f, 10f)
				.m_60910_()
				.m_60955_());
	}
}
