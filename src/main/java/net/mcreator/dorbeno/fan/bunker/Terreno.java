/*
 * Prepares the ground around a structure in two phases driven by repeated calls to Obra.paso.
 * First it empties every cell of the 96×99×34 box not marked in ocupado, two layers per tick. Then
 * it shapes terrain column by column, 1200 columns per tick, over a square reaching 86 blocks past
 * each side. Columns within 6 blocks of the footprint become a flat apron at base level with air
 * above it, and farther columns become a noisy slope. Columns are filled upward from the ground
 * found by sueloDe, with blocks chosen by material.
 */
package net.mcreator.dorbeno.fan.bunker;

import java.util.BitSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

final class Terreno {
    private Terreno() {
    }

    /** Explanada plana de radio 6 alrededor de la estructura, luego ladera. */
    private static final int EXPLANADA = 6;
    private static final int LADERA_MAX = 80;
    private static final int ALTO_LIBRE = 16; // aire despejado sobre la explanada
    private static final int FLAGS = 18;

    static final class Obra {
        private static final int CAPAS_POR_TICK = 2;
        /** Columnas del terreno por tick. */
        private static final int COLUMNAS_POR_TICK = 1200;
        private final ServerLevel nivel;
        private final int ex, ey, ez;
        private final BitSet ocupado;
        private final int alcance = 86; // cubre también la ladera
        /**
         * The column grid is 268 wide and 271 deep, or 72628 columns, so the terrain phase takes
         * 61 ticks.
         */
        private final int ancho = 96 + alcance * 2, total = ancho * (99 + alcance * 2);
        private int capa, columna;
        private final BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

        Obra(ServerLevel nivel, BlockPos esquina, BitSet ocupado) {
            this.nivel = nivel;
            this.ex = esquina.m_123341_();
            this.ey = esquina.m_123342_();
            this.ez = esquina.m_123343_();
            this.ocupado = ocupado;
        }

        ServerLevel nivel() {
            return nivel;
        }

        boolean paso() {
            BlockState aire = Blocks.f_50016_.m_49966_();
            int sx = 96;
            int sz = 99;
            if (capa < 34) { // capas interiores, unas pocas por tick
                for (int n = 0; n < CAPAS_POR_TICK && capa < 34; n++, capa++) {
                    int y = capa;
                    for (int z = 0; z < sz; z++) {
                        for (int x = 0; x < sx; x++) {
                            if (ocupado.get((y * sz + z) * sx + x)) {
                                continue;
                            }
                            p.m_122178_(ex + x, ey + y, ez + z);
                            if (!nivel.m_8055_(p).m_60795_()) {
                                nivel.m_7731_(p, aire, FLAGS);
                            }
                        }
                    }
                }
                // Returns false even on the tick that finishes the last layer, so terrain work
                // always starts on a later tick.
                return false;
            }

            // Terreno columna a columna, por tramos
            int hasta = Math.min(total, columna + COLUMNAS_POR_TICK);
            while (columna < hasta) {
                // Converts the column index to an offset from the corner, row by row with x
                // fastest. Column 0 is (-86, -86), and column 269 is (-85, -85).
                int cx = columna % ancho - alcance;
                int cz = columna / ancho - alcance;
                columna(cx, cz, aire);
                columna++;
            }
            return columna >= total;
        }

        private void columna(int x, int z, BlockState aire) {
            int sx = 96;
            int sz = 99;
            int arriba = ey - 1;
            // These are the distances outside the footprint on each axis, zero inside it. For
            // example, x=-3, z=100 gives 3 and 2, so d is about 3.6 and the column falls on the
            // apron.
            int dentroX = x < 0 ? -x : x >= sx ? x - sx + 1 : 0;
            int dentroZ = z < 0 ? -z : z >= sz ? z - sz + 1 : 0;
            float d = Mth.m_14116_(dentroX * dentroX + dentroZ * dentroZ);
            if (d > alcance) {
                return; // fuera del alcance: el terreno decide
            }
            int wx = ex + x, wz = ez + z;

            int tope;
            if (d <= EXPLANADA) { // explanada plana a la altura de la base
                tope = arriba;
                // Columns under the footprint (d = 0) skip this clearing, since the first phase
                // already handled that box.
                if (d > 0) { // despejar lo que haya por encima del rellano
                    for (int y = ey; y < ey + ALTO_LIBRE; y++) {
                        p.m_122178_(wx, y, wz);
                        if (!nivel.m_8055_(p).m_60795_()) {
                            nivel.m_7731_(p, aire, FLAGS);
                        }
                    }
                }
            } else {
                // Ladera que baja hacia fuera, ligeramente ondulada (sin muros)
                float ruido = (float) (Math.sin(wx * 0.21) * 1.3 + Math.cos(wz * 0.17) * 1.3);
                // The drop grows about 0.95 blocks per block of distance, with noise of up to
                // ±2.6. At d = 16 with zero noise, round(9.5) = 10, so tope ends up 11 below the
                // base.
                tope = arriba - Math.round((d - EXPLANADA) * 0.95F + ruido);
            }
            int suelo = sueloDe(nivel, wx, wz, tope, p);
            // On the apron the fill always runs, so the flat surface is built even over lower
            // ground. On the slope, ground already at or above tope is left as it is.
            if (suelo >= tope && d > EXPLANADA) {
                return; // ya hay ladera suficiente
            }
            for (int y = suelo + 1; y <= tope; y++) {
                p.m_122178_(wx, y, wz);
                nivel.m_7731_(p, material(nivel, tope - y), FLAGS);
            }
        }
    }

    /** Primer bloque sólido de suelo por debajo de {@code desde}, hacia abajo. */
    private static int sueloDe(ServerLevel nivel, int x, int z, int desde, BlockPos.MutableBlockPos p) {
        int min = nivel.m_141937_();
        // Scanning starts no higher than desde and no higher than just under the heightmap top. If
        // no cell above min passes the checks, min is returned and the fill starts at min + 1.
        int y0 = Math.min(desde, nivel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1);
        for (int y = y0; y > min; y--) {
            p.m_122178_(x, y, z);
            BlockState s = nivel.m_8055_(p);
            if (!s.m_60795_() && s.m_60819_().m_76178_() && !s.m_204336_(BlockTags.f_13035_) && !s.m_247087_() && s.m_280296_()) {
                return y;
            }
        }
        return min;
    }

    private static BlockState material(ServerLevel nivel, int hondo) {
        if (nivel.m_46472_() == Level.f_46429_) {
            return Blocks.f_50134_.m_49966_();
        }
        if (nivel.m_46472_() == Level.f_46430_) {
            return Blocks.f_50259_.m_49966_();
        }
        // The depth below tope picks the block: one kind at 0, another for depths 1 to 3, and a
        // third below that. The two dimension checks above return a single block at every depth
        // instead.
        if (hondo == 0) {
            return Blocks.f_50440_.m_49966_();
        }
        return hondo <= 3 ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
    }
}
