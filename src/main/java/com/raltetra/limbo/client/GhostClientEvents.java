/*
 * Binds a GhostRenderer to each of the four ghost entity types on the client mod bus. All four
 * share one renderer class, and the per-kind texture is picked later by GhostModel.
 */
package com.raltetra.limbo.client;

import com.raltetra.limbo.RaltetraLimboPort;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GhostClientEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Calling get() here relies on the entity types already being registered when this event
        // fires.
        event.registerEntityRenderer(RaltetraLimboPort.FANTASMA_ROJO.get(), GhostRenderer::new);
        event.registerEntityRenderer(RaltetraLimboPort.FANTASMA_NEGRO.get(), GhostRenderer::new);
        event.registerEntityRenderer(RaltetraLimboPort.FANTASMA_AMARILLO.get(), GhostRenderer::new);
        event.registerEntityRenderer(RaltetraLimboPort.FANTASMA_BLANCO.get(), GhostRenderer::new);
    }
}
