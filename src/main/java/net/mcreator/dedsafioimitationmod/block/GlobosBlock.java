package net.mcreator.dedsafioimitationmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Balloons hide no face of the blocks around them.
 */
public class GlobosBlock extends Block {
	public GlobosBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56742_)
				.m_60913_(1f, 10f)
				.m_60955_());
	}
}
