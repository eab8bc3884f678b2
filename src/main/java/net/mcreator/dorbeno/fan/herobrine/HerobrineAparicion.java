package net.mcreator.dorbeno.fan.herobrine;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Aparición de Herobrine por el mundo: cada cierto intervalo, y solo si el cambio está
 * activo, cada jugador válido tiene una probabilidad de que aparezca uno cerca, siempre que
 * no haya ya otro en 96 bloques.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class HerobrineAparicion {

    private static int tick;

    private HerobrineAparicion() {
    }

    @SubscribeEvent
    public static void alTick(TickEvent.ServerTickEvent e) {
        // The event fires at both START and END of each server tick; counting only END keeps one
        // increment per tick.
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        tick++;
        // The interval is never below 20 ticks, so there is at most one round per second and never
        // a remainder by zero.
        if (tick % Math.max(20L, Ajustes.ticks("herobrine.aparicion_seg")) != 0L) {
            return;
        }
        MinecraftServer server = e.getServer();
        if (server == null || !Ruleta.cambioActivoPublico("herobrine")) {
            return;
        }
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (!p.m_6084_() || p.m_5833_() || p.m_7500_()) {
                continue;
            }
            ServerLevel nivel = p.m_284548_();
            if (nivel.m_46791_() == Difficulty.PEACEFUL) {
                continue;
            }
            // A 0–99 roll below the setting: 5 gives 5% per player per round, 0 never spawns, and
            // 100 or more always passes.
            if (p.m_217043_().m_188503_(100) >= Ajustes.entero("herobrine.aparicion_prob")) {
                continue;
            }
            // The box reaches 96 blocks in every direction from the player's block. Any Herobrine
            // already inside blocks a new one.
            if (!nivel.m_45976_(HerobrineEntity.class, new AABB(p.m_20183_()).m_82400_(96)).isEmpty()) {
                continue;
            }
            aparecer(nivel, p);
        }
    }

    /**
     * La aparición en sí: prueba hasta 20 puntos a 14–30 bloques del jugador.
     */
    static boolean aparecer(ServerLevel nivel, ServerPlayer p) {
        for (int i = 0; i < 20; i++) {
            double ang = p.m_217043_().m_188500_() * Math.PI * 2.0;
            // Radius is 14 + [0,1)·16, so 14 to just under 30 blocks.
            double r = 14.0 + p.m_217043_().m_188500_() * 16.0;
            int x = (int) Math.floor(p.m_20185_() + Math.cos(ang) * r);
            int z = (int) Math.floor(p.m_20189_() + Math.sin(ang) * r);
            BlockPos pos = buscarSuelo(nivel, x, (int) p.m_20186_(), z);
            if (pos == null) {
                continue;
            }
            HerobrineEntity h = Herobrine.HEROBRINE.get().m_20615_(nivel);
            // A failed creation ends the whole attempt instead of trying the next point.
            if (h == null) {
                return false;
            }
            h.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    p.m_217043_().m_188501_() * 360F, 0F);
            // Only added when the level accepts it here; otherwise the next of the 20 points is
            // tried.
            if (nivel.m_45786_(h)) {
                h.m_6518_(nivel, nivel.m_6436_(pos), MobSpawnType.EVENT, null, null);
                nivel.m_7967_(h);
                return true;
            }
        }
        return false;
    }

    /**
     * Suelo firme listo para apoyar: piso macizo y dos huecos de aire (la primera barrida va
     * de arriba abajo, así que gana el escalón más alto; si no hay, se usa la superficie, y si
     * queda a mucha distancia, la aparición se da por perdida).
     */
    private static BlockPos buscarSuelo(ServerLevel nivel, int x, int y, int z) {
        // Scans from 6 blocks above the player's feet down to 8 below.
        for (int dy = 6; dy >= -8; dy--) {
            BlockPos pos = new BlockPos(x, y + dy, z);
            if (nivel.m_8055_(pos.m_7495_()).m_280296_() && nivel.m_8055_(pos).m_60795_()
                    && nivel.m_8055_(pos.m_7494_()).m_60795_()) {
                return pos;
            }
        }
        int sup = nivel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos pos = new BlockPos(x, sup, z);
        // The heightmap fallback counts only within 23 blocks of the player's height and with a
        // firm floor; otherwise the point is lost.
        return Math.abs(sup - y) < 24 && nivel.m_8055_(pos.m_7495_()).m_280296_() ? pos : null;
    }
}
