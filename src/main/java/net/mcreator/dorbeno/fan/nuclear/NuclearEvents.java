/*
 * Routes Forge events to NuclearExplosion. An explosion whose source is a NuclearCreeperEntity is
 * cancelled and replaced by detonate, the END phase of each server tick advances the queued
 * craters, and server stop drops any that are left.
 */
package net.mcreator.dorbeno.fan.nuclear;

import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class NuclearEvents {

    /** Replace the vanilla creeper explosion with the nuclear one. */
    @SubscribeEvent
    public static void onExplosionStart(ExplosionEvent.Start event) {
        if (event.getLevel().m_5776_()) return;
        Entity source = event.getExplosion().m_253049_();
        // Both the source and the level must match; any other explosion goes ahead unchanged.
        if (source instanceof NuclearCreeperEntity creeper && event.getLevel() instanceof ServerLevel level) {
            event.setCanceled(true);
            NuclearExplosion.detonate(level, creeper);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Checking for END runs the crater step once per tick rather than in both phases.
        if (event.phase == TickEvent.Phase.END) {
            NuclearExplosion.tick();
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        NuclearExplosion.clear();
    }
}
