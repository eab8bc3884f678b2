/*
 * On the client only, this listens on the mod event bus and, when renderers are registered, links
 * the block entity type from PuertaBunker.BE to PuertaBunkerRenderer.
 */
package net.mcreator.dorbeno.fan.puerta.client;

import net.mcreator.dorbeno.fan.puerta.PuertaBunker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registra el {@link PuertaBunkerRenderer} en el evento del mod (solo cliente).
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PuertaBunkerCliente {

    /**
     * Private, since the class is only used through its static handler.
     */
    private PuertaBunkerCliente() {
    }

    @SubscribeEvent
    public static void registrarRenderizadores(EntityRenderersEvent.RegisterRenderers event) {
        // The raw cast lets the supplied type pair with PuertaBunkerRenderer::new, which takes the
        // renderer context.
        event.registerBlockEntityRenderer((BlockEntityType) PuertaBunker.BE.get(), PuertaBunkerRenderer::new);
    }
}
