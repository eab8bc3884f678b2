/*
 * A plain solid block with its sound set, taking strength 1 to break and resisting explosions at
 * 10.
 */
package net.mcreator.dedsafioimitationmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class VerrugaOscuraBlock extends Block {
	public VerrugaOscuraBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56742_)
				.m_60913_(1f, 10f));
	}
}
