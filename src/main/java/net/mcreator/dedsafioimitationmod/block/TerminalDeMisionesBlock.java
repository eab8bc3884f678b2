package net.mcreator.dedsafioimitationmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Lower half of the two-block-tall mission terminal. CajeroEvents keeps its upper half
 * (terminal_de_misiones_parte_superior) above it.
 */
public class TerminalDeMisionesBlock extends Block {
	public TerminalDeMisionesBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56742_)
				.m_60913_(1f, 10f));
	}
}
