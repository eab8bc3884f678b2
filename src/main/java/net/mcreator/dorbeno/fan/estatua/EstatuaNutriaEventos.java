package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Blinda la estatua: solo un operador en modo creativo puede romperla;
 * cualquier otro intento se cancela y las explosiones no la afectan.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class EstatuaNutriaEventos {

    private EstatuaNutriaEventos() {}

    @SubscribeEvent
    public static void alRomper(BlockEvent.BreakEvent e) {
        // Only statue blocks are affected. Everything else breaks normally.
        if (!(e.getState().m_60734_() instanceof EstatuaNutriaBloque)) return;
        Player jugador = e.getPlayer();
        // Both checks must pass. A null player or a player that is not a ServerPlayer is always
        // refused.
        boolean permitido = jugador instanceof ServerPlayer sp
                && sp.m_7500_() && sp.m_20310_(2);
        if (!permitido) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void alExplotar(ExplosionEvent.Detonate e) {
        // Statue positions are removed from the list, so an explosion neither destroys nor drops
        // either half.
        e.getAffectedBlocks().removeIf(p ->
                e.getLevel().m_8055_(p).m_60734_() instanceof EstatuaNutriaBloque);
    }
}
