package net.mcreator.dorbeno.fan.candado;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * Candado con forma de puerta de hierro: se comporta como una puerta de hierro
 * y al copiarla da una puerta de hierro.
 */
public class PuertaCandadoBloque extends DoorBlock {

	public PuertaCandadoBloque(BlockBehaviour.Properties propiedades) {
		// The block set type decides how this door behaves, as the class comment describes.
		super(propiedades, BlockSetType.f_271132_);
	}

	/**
	 * Picking this block gives a plain iron door item, not the lock itself.
	 */
	@Override
	public ItemStack m_7397_(BlockGetter nivel, BlockPos pos, BlockState estado) {
		return new ItemStack(Items.f_42341_);
	}
}
