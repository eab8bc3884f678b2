package net.mcreator.dorbeno.fan.phora;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Excava un cráter en forma de cuenco con borde irregular. El trabajo se
 * reparte en una cola con un presupuesto de bloques por tick: primero se vacía
 * el hueco y después se forra el fondo, con un tope de bloques de magma por
 * cráter.
 */
public final class Crater {
    /** Bloques que se pueden tocar por tick entre todos los cráteres de la cola. */
    private static final int POR_TICK = 6000;
    /**
     * Shared by every crater. Only the head of the queue advances, so craters are dug one after
     * another in the order they were opened.
     */
    private static final Deque<Crater> COLA = new ArrayDeque<>();

    private final ServerLevel nivel;
    private final List<BlockPos> quitar = new ArrayList<>(); // huecos (se procesan primero)
    private final List<BlockPos> forrar = new ArrayList<>(); // fondo a recubrir
    /**
     * i is the next index into quitar, and j is the next index into forrar. Neither is ever
     * rewound.
     */
    private int i;
    private int j;
    private int magma;
    private static final int MAGMA = 6;
    private final RandomSource r;

    private Crater(ServerLevel nivel, BlockPos c, RandomSource r, float tamano, float fondoK) {
        this.nivel = nivel;
        this.r = r;
        // El tamaño efectivo varía ±10% al azar.
        float escala = tamano * (0.9f + r.m_188501_() * 0.2f);
        // The radius is at least 6 and the depth at least 3. For example, with escala 1.0: radio
        // 25, hondo 30, encima 14.
        int radio = Math.max(6, Math.round(25f * escala));
        int hondo = Math.max(3, Math.round(30f * escala * fondoK));
        int encima = Math.round(14f * Math.max(0.6f, escala)); // altura que se despeja sobre el centro
        // El borde se deforma por sectores angulares: cada uno tiene su propio
        // factor de radio y se interpola entre sectores vecinos.
        float[] bulto = new float[12];
        // Each of the 12 sectors stretches or shrinks the radius by a factor between 0.85 and
        // 1.15.
        for (int k = 0; k < bulto.length; k++) bulto[k] = 0.85f + r.m_188501_() * 0.3f;
        for (int dx = -radio - 3; dx <= radio + 3; dx++) {
            for (int dz = -radio - 3; dz <= radio + 3; dz++) {
                // t runs from 0 to 12 around the circle. At exactly 12 the modulo wraps k0 back to
                // sector 0.
                float t = (float) ((Math.atan2(dz, dx) + Math.PI) / (2 * Math.PI) * bulto.length);
                int k0 = (int) Math.floor(t) % bulto.length;
                int k1 = (k0 + 1) % bulto.length;
                float m = t - (float) Math.floor(t);
                float rr = radio * (bulto[k0] * (1 - m) + bulto[k1] * m);
                double h = Math.sqrt(dx * dx + dz * dz) / rr; // < 1 dentro del hueco
                // The ring with h between 1 and 1.12 removes nothing but still gets two lining
                // blocks, at dy -2 and -1.
                if (h > 1.12) continue; // fuera del cráter
                double dist = Math.sqrt(dx * dx + dz * dz);
                // CUENCO: el fondo baja escalonado desde el borde hasta el centro.
                double paso = Math.max(1.0, rr / hondo);
                // With rr 25 and hondo 30, paso is 1, so the centre floor is -min(30, 26) = -26
                // and the radius caps the depth.
                int fondo = h < 1 ? -Math.min(hondo, (int) Math.floor((rr - dist) / paso) + 1) : 0;
                // Por encima del suelo se despeja más en el centro que en el borde.
                int techo = h < 1 ? (int) Math.round(encima * (1 - h * 0.6)) : 0;
                for (int dy = fondo; dy <= techo; dy++) {
                    if (h < 1) quitar.add(c.m_7918_(dx, dy, dz));
                }
                // Dos bloques bajo el fondo para el forrado.
                for (int dy = fondo - 2; dy < fondo; dy++) forrar.add(c.m_7918_(dx, dy, dz));
            }
        }
        // Nearest to the centre first, so the hollow opens outward from the middle.
        quitar.sort((a, b) -> Double.compare(a.m_123331_(c), b.m_123331_(c)));
    }

    public static void abrir(ServerLevel nivel, BlockPos centro, RandomSource r, float tamano) {
        COLA.add(new Crater(nivel, centro, r, tamano, 1f));
    }

    /** Con la profundidad escalada por {@code fondoK}. */
    public static void abrir(ServerLevel nivel, BlockPos centro, RandomSource r, float tamano, float fondoK) {
        COLA.add(new Crater(nivel, centro, r, tamano, fondoK));
    }

    static void limpiar() {
        COLA.clear();
    }

    static void avanzar() {
        int presupuesto = POR_TICK;
        while (presupuesto > 0 && !COLA.isEmpty()) {
            Crater c = COLA.peek();
            presupuesto = c.paso(presupuesto);
            if (c.terminado()) COLA.poll();
        }
    }

    private boolean terminado() {
        // A crater only counts as finished once both lists are used up.
        return i >= quitar.size() && j >= forrar.size();
    }

    /** Bloque sólido, no irrompible y sin entidad de bloque. */
    private static boolean rompible(BlockState s, ServerLevel n, BlockPos p) {
        return !s.m_60795_() && s.m_60800_(n, p) >= 0f && n.m_7702_(p) == null;
    }

    private int paso(int presupuesto) {
        int banderas = 18; // avisa a los clientes sin actualizar a los vecinos
        while (presupuesto > 0 && i < quitar.size()) {
            BlockPos p = quitar.get(i++);
            // Unloaded positions are skipped for good, because i has already moved past them.
            if (!nivel.m_46749_(p)) continue;
            BlockState s = nivel.m_8055_(p);
            // Fluids are cleared even when the block is not breakable. Bunker protection always
            // wins.
            if ((rompible(s, nivel, p) || !s.m_60819_().m_76178_()) && !Bunkers.protegido(nivel, p, s)) {
                nivel.m_7731_(p, Blocks.f_50016_.m_49966_(), banderas);
                // Only real changes use up budget, so one tick may scan more positions than
                // POR_TICK.
                presupuesto--;
            }
        }
        // Lining never starts until every hollow position has been handled.
        while (presupuesto > 0 && i >= quitar.size() && j < forrar.size()) {
            BlockPos p = forrar.get(j++);
            if (!nivel.m_46749_(p)) continue;
            BlockState s = nivel.m_8055_(p);
            if (!rompible(s, nivel, p) || Bunkers.protegido(nivel, p, s)) continue;
            float x = r.m_188501_();
            BlockState nuevo;
            // Magma con tope por cráter, repartido a lo largo del forrado.
            if (magma < MAGMA && r.m_188501_() < (float) MAGMA / Math.max(1, forrar.size() / 3)) {
                nuevo = Blocks.f_50450_.m_49966_();
                magma++;
            } else if (x < 0.22f) {
                nuevo = Blocks.f_50730_.m_49966_();
            } else if (x < 0.36f) {
                nuevo = Blocks.f_50137_.m_49966_();
            } else {
                // Skipped blocks cost no budget.
                continue; // el resto del fondo queda como está
            }
            nivel.m_7731_(p, nuevo, banderas);
            presupuesto--;
            // De vez en cuando, fuego encima del bloque forrado.
            BlockPos arriba = p.m_7494_();
            if (r.m_188501_() < 0.03f && nivel.m_46859_(arriba)
                    && BaseFireBlock.m_49255_(nivel, arriba, Direction.UP)) {
                nivel.m_7731_(arriba, BaseFireBlock.m_49245_(nivel, arriba), 3);
            }
        }
        // Leftover budget goes on to the next crater in the queue.
        return presupuesto;
    }
}
