/*
 * Holds two client-side values set through the static setters: whether to hide the vanilla health
 * hearts, and a remaining gas time in ticks. The Pre handler cancels the health overlay while
 * hiding is on; the Post handler draws the time as a minutes:seconds countdown after the hotbar
 * while ticks stay above zero.
 */
package net.mcreator.dorbeno;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MomentosReviilClientEvents {

    private static boolean ocultarVida = false;
    private static int tiempoGasTicks = 0;

    public static void setOcultarVida(boolean ocultar) {
        ocultarVida = ocultar;
    }

    public static void setTiempoGas(int ticks) {
        // Negative input becomes 0, which stops the timer from drawing.
        tiempoGasTicks = Math.max(0, ticks);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (ocultarVida && event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type() && tiempoGasTicks > 0) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91074_ == null) return;

            // Rounds up to whole seconds: 1250 ticks gives 1269 / 20 = 63 seconds, shown as 1:03.
            int segundos = (tiempoGasTicks + 19) / 20;
            int minutos = segundos / 60;
            int segundosRestantes = segundos % 60;
            String texto = String.format("%d:%02d", minutos, segundosRestantes);

            GuiGraphics graphics = event.getGuiGraphics();
            // Centred on half the GUI width, 8 pixels from the top.
            graphics.m_280137_(minecraft.f_91062_, texto, graphics.m_280182_() / 2, 8, 0xFFFFFFFF);
        }
    }
}
