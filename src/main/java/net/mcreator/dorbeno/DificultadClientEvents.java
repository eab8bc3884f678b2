package net.mcreator.dorbeno;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mientras el jugador tiene a la vez los dos efectos que marcan la dificultad, oculta los
 * corazones y tiñe la pantalla con un color translúcido. Es puramente visual: en cliente.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DificultadClientEvents {

    /** Cancela el dibujo de los corazones mientras duran los efectos. */
    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no local player there is nothing to hide.
        if (minecraft.f_91074_ == null) return;
        // Solo con los dos efectos activos a la vez.
        boolean media = minecraft.f_91074_.m_21023_(MobEffects.f_19610_)
                && minecraft.f_91074_.m_21023_(MobEffects.f_19604_);
        if (!media) return;

        // Solo los corazones.
        if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
            // Only the health overlay is cancelled. Every other overlay still draws.
            event.setCanceled(true);
        }
    }

    /** Tiñe la pantalla entera una vez por frame, después de la barra rápida. */
    @SubscribeEvent
    public static void onOverlayPost(RenderGuiOverlayEvent.Post event) {
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        // Same two-effect test as onOverlayPre, so the hearts and the tint switch together.
        boolean media = minecraft.f_91074_.m_21023_(MobEffects.f_19610_)
                && minecraft.f_91074_.m_21023_(MobEffects.f_19604_);
        if (!media) return;

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        // Post fires once per overlay, so this fill is drawn only after the hotbar, once a frame.
        // ARGB alpha 0x22 is 34 of 255.
        event.getGuiGraphics().m_280509_(0, 0, width, height, 0x223F6B45);
    }
}
