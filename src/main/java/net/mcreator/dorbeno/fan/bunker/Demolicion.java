/*
 * Tears down a bunker a slice at a time. Each call to paso walks the 96×99×34 grid from the top
 * layer down and replaces every cell flagged in either bit set with aire. It stops once about 4 ms
 * have passed and keeps its y, z, x cursor for the next call. The caller repeats paso each tick
 * until it returns true and can show porcentaje in the meantime.
 */
package net.mcreator.dorbeno.fan.bunker;

import java.util.BitSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Demolición incremental de un bunker por ticks, con presupuesto de
 * tiempo por tick para no crear lag. */
final class Demolicion {
    private static final long PRESUPUESTO_NS = 4_000_000L; // ~4 ms de CPU por tick
    final Bunkers.Bunker bunker;
    final ServerLevel nivel;
    final UUID quien;
    private final BitSet solido;
    private final BitSet interior;
    /**
     * The cursor is kept between calls, so a paso cut short by the budget resumes at the exact
     * next cell.
     */
    private int y = 33, z = 0, x = 0; // de arriba abajo
    private long visitadas = 0;
    /**
     * This is the cell count of the grid, 323136. porcentaje caps at 99: for example, 161568
     * visited cells gives 50, so the method never reports 100.
     */
    private final long total = 96L * 34 * 99;

    Demolicion(ServerLevel nivel, Bunkers.Bunker bunker, BitSet solido, BitSet interior, UUID quien) {
        this.nivel = nivel;
        this.bunker = bunker;
        this.solido = solido;
        this.interior = interior;
        this.quien = quien;
    }

    int porcentaje() {
        return (int) Math.min(99, (visitadas * 100) / total);
    }

    /** Avanza hasta agotar presupuesto; devuelve true al terminar. */
    boolean paso() {
        long limite = System.nanoTime() + PRESUPUESTO_NS;
        BlockState aire = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        int tumbados = 0;
        double fx = 0;
        double fy = 0;
        double fz = 0;
        while (y >= 0) {
            // The bit index puts x fastest, then z, then y. For example, x=5, z=2, y=1 gives
            // (99+2)*96+5 = 9701.
            int idx = (y * 99 + z) * 96 + x;
            if (solido.get(idx) || interior.get(idx)) {
                p.m_122178_(bunker.ex() + x, bunker.ey() + y, bunker.ez() + z);
                if (!nivel.m_8055_(p).m_60795_()) {
                    nivel.m_7731_(p, aire, 18);
                    tumbados++;
                    fx = p.m_123341_();
                    fy = p.m_123342_();
                    fz = p.m_123343_();
                }
            }
            visitadas++;
            if (++x >= 96) {
                x = 0;
                if (++z >= 99) {
                    z = 0;
                    y--;
                }
            }
            // The clock is read only every 256 cells to keep the check cheap, so a tick can
            // overrun the budget by up to 255 cells.
            if ((visitadas & 0xFF) == 0 && System.nanoTime() > limite) {
                break;
            }
        }
        if (tumbados > 150) { // un solo estruendo por tick, no uno por bloque
            nivel.m_6263_((Player) null, fx, fy, fz, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.5F, 0.6F);
        }
        if (y >= 0) {
            return false;
        }
        // Terminado: fuera los objetos sueltos
        AABB caja = new AABB(bunker.ex(), bunker.ey(), bunker.ez(), bunker.ex() + 96, bunker.ey() + 34, bunker.ez() + 99);
        for (ItemEntity it : nivel.m_45976_(ItemEntity.class, caja)) {
            it.m_146870_();
        }
        return true;
    }
}
