/*
 * Ties the projectile's entity type to its renderer on the client-only mod event bus.
 */
package net.mcreator.dorbeno.tridente;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TridenteDelLimboClient {

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Reads PROYECTIL, which stays null until TridenteDelLimboEntities has registered it.
        event.registerEntityRenderer(TridenteDelLimboEntities.PROYECTIL, ThrownTridenteDelLimboRenderer::new);
    }
}
