package net.mcreator.dorbeno.fan.nuclear.client;

import net.mcreator.dorbeno.fan.nuclear.NuclearCreeperMod;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client side of the Nuclear Creeper: its model layer and its renderer, on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class NuclearClientRegistry {

    private NuclearClientRegistry() {}

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registered under the LAYER_LOCATION that the renderer bakes its model from.
        event.registerLayerDefinition(NuclearCreeperModel.LAYER_LOCATION, NuclearCreeperModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(NuclearCreeperMod.NUCLEAR_CREEPER.get(), NuclearCreeperRenderer::new);
    }
}
