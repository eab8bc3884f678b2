/*
 * Recolours the game's rain texture red and restores it on request or on logout. poner reads the
 * rain PNG from the resource manager, rewrites each pixel from its brightness while keeping the
 * alpha, and registers the result under the rain texture's location. It swaps the texture again
 * only when the requested state differs from the one stored in puesta.
 */
package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;

import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lluvia roja: tiñe de rojo la textura de la lluvia que el juego ya tiene,
 * conservando su luminosidad para que las gotas sigan viéndose.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class LluviaRoja {

    private static final ResourceLocation LLUVIA =
            new ResourceLocation("minecraft", "textures/environment/rain.png");

    /**
     * The state that is currently applied; it is updated only after a swap succeeds.
     */
    private static boolean puesta;

    private LluviaRoja() {
    }

    /** Sólo cambia la textura cuando se enciende o se apaga: no toca cada frame. */
    public static void poner(boolean roja) {
        if (roja == puesta) return;
        Minecraft mc = Minecraft.m_91087_();
        TextureManager tm = mc.m_91097_();

        if (roja) {
            NativeImage img = leer(mc);
            // When reading fails, puesta stays false, so the next call tries again.
            if (img == null) return;
            for (int y = 0; y < img.m_85084_(); y++) {
                for (int x = 0; x < img.m_84982_(); x++) {
                    int abgr = img.m_84985_(x, y);
                    int a = (abgr >>> 24);
                    // NativeImage pixels are ABGR, so the low byte is red; lum is the plain
                    // average of the three channels.
                    int lum = ((abgr & 0xFF) + ((abgr >> 8) & 0xFF) + ((abgr >> 16) & 0xFF)) / 3;
                    // rojo con luminancia: las gotas siguen legibles como gotas
                    int r = Math.min(255, 110 + lum / 2);
                    int g = lum / 12;
                    int b = lum / 14;
                    img.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
                }
            }
            tm.m_118495_(LLUVIA, new DynamicTexture(img));
        } else {
            // Re-registers a texture that loads from the original resource, undoing the red one.
            tm.m_118495_(LLUVIA, new SimpleTexture(LLUVIA));
        }
        puesta = roja;
    }

    private static NativeImage leer(Minecraft mc) {
        try {
            Resource recurso = mc.m_91098_().m_215593_(LLUVIA);
            try (InputStream in = recurso.m_215507_()) {
                return NativeImage.m_85058_(in);
            }
        } catch (Exception ex) {
            Ruleta.LOG.warn("[lluvia roja] no se pudo leer la textura de la lluvia", ex);
            return null;
        }
    }

    @SubscribeEvent
    public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
        // Restores the normal rain on logout so the next world does not start with red rain.
        poner(false);
    }
}
