package net.mcreator.dorbeno.fan.puerta;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Una celda de la hoja de la puerta abierta: invisible, sin forma de selección ni
 * visual, pero con la colisión de un bloque entero. Deja pasar la luz del cielo.
 */
public class PuertaBunkerHoja extends Block {

	public PuertaBunkerHoja(BlockBehaviour.Properties props) {
		super(props);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape m_5940_(BlockState estado, BlockGetter level, BlockPos pos,
			CollisionContext ctx) {
		// No outline shape, so the leaf can't be targeted, while m_5939_ still gives it full-block
		// collision.
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5939_(BlockState estado, BlockGetter level, BlockPos pos,
			CollisionContext ctx) {
		// Choca como un muro.
		return Shapes.m_83144_();
	}

	@Override
	public VoxelShape m_5909_(BlockState estado, BlockGetter level, BlockPos pos,
			CollisionContext ctx) {
		return Shapes.m_83040_();
	}

	@Override
	public boolean m_7420_(BlockState estado, BlockGetter level, BlockPos pos) {
		return true;
	}

	@Override
	public float m_7749_(BlockState estado, BlockGetter level, BlockPos pos) {
		return 1.0F;
	}

	/**
	 * This is always the item of the normal door, including for leaves of the large door.
	 */
	@Override
	public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
		// Da el ítem de la puerta.
		return new ItemStack(PuertaBunker.ITEM.get());
	}
}
