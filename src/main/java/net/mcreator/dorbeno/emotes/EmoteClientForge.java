/*
 * Forwards each client tick to EmoteClient.tick, only in the END phase, so the cancellation checks
 * run once per tick.
 */
package net.mcreator.dorbeno.emotes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public class EmoteClientForge {

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        EmoteClient.tick();
    }

}
