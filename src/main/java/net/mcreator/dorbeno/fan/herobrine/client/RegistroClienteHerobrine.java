/*
 * Registers HerobrineRenderer for the Herobrine entity type when the client mod bus fires the
 * renderer registration event.
 */
package net.mcreator.dorbeno.fan.herobrine.client;

import net.mcreator.dorbeno.fan.herobrine.Herobrine;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registra el renderer de Herobrine en el bus mod del cliente. */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RegistroClienteHerobrine {
    private RegistroClienteHerobrine() {}

    @SubscribeEvent
    public static void registrar(EntityRenderersEvent.RegisterRenderers e) {
        // The entity type is fetched with get() inside the event, and the HerobrineRenderer
        // constructor serves as the factory that receives the renderer context.
        e.registerEntityRenderer(Herobrine.HEROBRINE.get(), HerobrineRenderer::new);
    }
}
