/*
 * Defines a small beach decoration block that rests on the block below. Its outline is a thin
 * centered slab moved by the state's per-position offset. It can only be placed where the block
 * beneath gives a firm top face, and it turns into air once a neighbor update from below shows
 * that support is gone.
 */
package net.mcreator.dorbeno.fan.playa;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Bloque chico de decoracion de playa. Necesita una cara firme debajo y
 * desaparece si la pierde.
 */
public class DecoPlayaBloque extends Block {
    /** 6/16 de ancho y 2/16 de alto, centrada y asentada abajo. */
    private static final VoxelShape FORMA = Block.m_49796_(5, 0, 5, 11, 2, 11);

    public DecoPlayaBloque(BlockBehaviour.Properties propiedades) {
        super(propiedades);
    }

    @Override
    public VoxelShape m_5940_(BlockState estado, BlockGetter nivel, BlockPos pos, CollisionContext contexto) {
        // The offset depends on the state and the position, so each placed piece can sit slightly
        // off center.
        Vec3 desplazo = estado.m_60824_(nivel, pos);
        return FORMA.m_83216_(desplazo.f_82479_, desplazo.f_82480_, desplazo.f_82481_);
    }

    @Override
    public boolean m_7898_(BlockState estado, LevelReader nivel, BlockPos pos) {
        // Tests the upward face of the block directly beneath.
        return Block.m_49863_(nivel, pos.m_7495_(), Direction.UP);
    }

    /**
     * Only updates from below re-check survival. Updates from other directions go to the default
     * handling.
     */
    @Override
    public BlockState m_7417_(BlockState estado, Direction dir, BlockState vecino, LevelAccessor nivel,
            BlockPos pos, BlockPos posVecino) {
        // Desaparece cuando pierde el soporte de abajo.
        if (dir == Direction.DOWN && !estado.m_60710_(nivel, pos))
            return Blocks.f_50016_.m_49966_();
        return super.m_7417_(estado, dir, vecino, nivel, pos, posVecino);
    }
}
