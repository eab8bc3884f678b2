/*
 * Registers the guild key mapping during the client mod-bus key registration event, so the tick
 * handler in HermandadClientForge can poll it.
 */
package net.mcreator.dorbeno.hermandad;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class HermandadClientMod {
    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent e) {
        e.register(HermandadKeys.OPEN);
    }
}
