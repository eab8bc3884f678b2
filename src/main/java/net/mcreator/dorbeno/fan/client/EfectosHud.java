package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Íconos del HUD de los efectos: los dibuja abajo a la izquierda en vez del lugar vanilla, con el mismo fondo y
 * sprite.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class EfectosHud {
    private EfectosHud() {
    }

    private static final int CELDA = 24, SEPARACION = 1, MARGEN = 2;

    /** Cancela la capa vanilla de iconos de efectos y los dibuja abajo a la izquierda. */
    @SubscribeEvent
    public static void alDibujarCapa(RenderGuiOverlayEvent.Pre e) {
        if (!VanillaGuiOverlay.POTION_ICONS.id().equals(e.getOverlay().id())) return;
        // The vanilla layer is always cancelled, and this drawing replaces it.
        e.setCanceled(true);
        dibujar(e.getGuiGraphics());
    }

    private static void dibujar(GuiGraphics g) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer jugador = mc.f_91074_;
        if (jugador == null || jugador.m_21220_().isEmpty()) return;
        // The screen already shows the effects, so the HUD copy is skipped to avoid showing them
        // twice.
        if (mc.f_91080_ instanceof EffectRenderingInventoryScreen<?> inv && inv.m_194018_()) return; // la pantalla ya los muestra

        // Primero los beneficiosos y después los nocivos.
        List<MobEffectInstance> buenos = new ArrayList<>(), malos = new ArrayList<>();
        // Solo los que muestran icono y son visibles en el HUD.
        for (MobEffectInstance ef : jugador.m_21220_())
            if (ef.m_19575_() && IClientMobEffectExtensions.of(ef).isVisibleInGui(ef))
                (ef.m_19544_().m_19486_() ? buenos : malos).add(ef);
        List<MobEffectInstance> todos = new ArrayList<>(buenos);
        todos.addAll(malos);
        if (todos.isEmpty()) return;

        int ancho = mc.m_91268_().m_85445_(), alto = mc.m_91268_().m_85446_();

        // Columnas que entran sin llegar a la barra central del HUD
        int limite = ancho / 2 - 91 - 6;
        // Example: with a scaled width of 427, limite = 213 − 91 − 6 = 116, which gives (116 − 2)
        // / 25 = 4 icons per row. At least one icon per row is always kept.
        int porFila = Math.max(1, (limite - MARGEN) / (CELDA + SEPARACION));

        for (int i = 0; i < todos.size(); i++) {
            MobEffectInstance ef = todos.get(i);
            int x = MARGEN + (i % porFila) * (CELDA + SEPARACION);
            // Rows grow upward from the bottom margin.
            int y = alto - CELDA - MARGEN - (i / porFila) * (CELDA + SEPARACION); // 1.ª fila ABAJO
            float alfa = 1F; // parpadeo cuando al efecto le queda poco
            // Blinking begins in the last 200 ticks (10 s). At d = 200, alpha = 0.5 with no wave.
            // As d falls, the cosine wave grows up to ±0.25 while the base drops toward 0.
            if (!ef.m_267577_() && ef.m_19557_() <= 200) {
                int d = ef.m_19557_(), k = 10 - d / 20;
                alfa = Mth.m_14036_(d / 10F / 5F * .5F, 0F, .5F)
                        + Mth.m_14089_(d * 3.1415927F / 5F) * Mth.m_14036_(k / 10F * .25F, 0F, .25F);
                alfa = Mth.m_14036_(alfa, 0F, 1F);
            }
            g.m_280246_(1F, 1F, 1F, alfa);
            // Fondo y sprite del efecto, como vanilla.
            g.m_280218_(AbstractContainerScreen.f_97725_, x, y, ef.m_19571_() ? 165 : 141, 166, CELDA, CELDA);
            TextureAtlasSprite sprite = mc.m_91306_().m_118732_(ef.m_19544_());
            g.m_280159_(x + 3, y + 3, 0, 18, 18, sprite);
            // The shader colour is reset so later HUD drawing is not left translucent.
            g.m_280246_(1F, 1F, 1F, 1F);
        }
    }
}
