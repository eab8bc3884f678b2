package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.shaders.FogShape;

import net.mcreator.dorbeno.fan.Efectos;
import net.mcreator.dorbeno.fan.client.escenas.MomentoNutria;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Efectos de las ruletas que tocan la visión del jugador: la miopía cierra la
 * niebla hasta pocos bloques y el daltonismo pasa un filtro por toda la pantalla.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MisOjos {

    private static final ResourceLocation FILTRO = new ResourceLocation("ruleta", "shaders/post/daltonismo.json");

    /** Hasta dónde se ve de lejos con miopía (bloques). */
    private static final float VISTA_MIOPE = 12f;

    /** Entrada y salida gradual de la niebla de la miopía. */
    private static final Fundido niebla = new Fundido(1f, 3f);
    private static float nieblaK;

    private MisOjos() {
    }

    // --- Los efectos no se guardan: se pregunta al jugador si lo tiene encima --

    private static boolean tiene(MobEffect efecto) {
        LocalPlayer jugador = Minecraft.m_91087_().f_91074_;
        return jugador != null && jugador.m_21023_(efecto);
    }

    private static boolean miope() {
        return tiene(Efectos.MIOPIA.get());
    }

    private static boolean daltonico() {
        return tiene(Efectos.DALTONISMO.get());
    }

    // --- Miopía: niebla que sube desde cerca hasta tapar el horizonte ----------

    @SubscribeEvent
    public static void alPonerNiebla(ViewportEvent.RenderFog e) {
        // At zero the game's own fog is left untouched.
        if (nieblaK <= 0f) return;
        if (e.getType() != FogType.NONE) return; // dentro del agua o la lava manda su propia niebla

        // Linear blend from the normal far plane toward min(far, 12). For far 192 and nieblaK 0.5:
        // 192 + (12 - 192) * 0.5 = 102. The near plane reaches 0 at full strength.
        float lejos = e.getFarPlaneDistance() + (Math.min(e.getFarPlaneDistance(), VISTA_MIOPE) - e.getFarPlaneDistance()) * nieblaK;
        float cerca = e.getNearPlaneDistance() * (1f - nieblaK);
        e.setNearPlaneDistance(cerca);
        e.setFarPlaneDistance(lejos);
        e.setFogShape(FogShape.SPHERE);

        // Cancelar el evento hace que se apliquen los valores nuevos.
        e.setCanceled(true);
    }

    // --- Daltonismo: filtro de pantalla ----------------------------------------

    private static final FiltroPantalla FILTRO_DALTONICO = new FiltroPantalla(FILTRO);
    private static int ancho, alto;
    private static boolean fallo;

    @SubscribeEvent
    public static void alDibujarGui(RenderGuiEvent.Pre e) {
        Minecraft mc = Minecraft.m_91087_();
        MomentoNutria.filtro(e.getPartialTick());
        // The fog factor advances once per frame here, before the world's fog event reads it.
        // MomentoNutria.filtro runs first, even with no level loaded.
        nieblaK = niebla.avanzar(mc.f_91073_ != null && miope());

        // The filter is closed whenever there is no level or the effect is gone, so it never
        // outlives the effect.
        if (mc.f_91073_ == null || !daltonico()) {
            cerrar();
            return;
        }

        // If preparation fails this frame is skipped, and it is tried again on the next frame.
        if (!FILTRO_DALTONICO.preparar()) return;
        // Time wraps every hour to keep float precision.
        FILTRO_DALTONICO.fijar("Tiempo", (float) ((System.nanoTime() / 1_000_000_000.0) % 3600.0));
        FILTRO_DALTONICO.fijar("Fuerza", 1f);
        FILTRO_DALTONICO.pasar(e.getPartialTick());
    }

    /** Oculta la barra de vida mientras dure alguno de estos efectos o un momento que la tape. */
    @SubscribeEvent
    public static void alDibujarCapa(RenderGuiOverlayEvent.Pre e) {
        // Only the health bar overlay is considered. Every other overlay is left alone.
        if (e.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;
        if (miope() || daltonico() || MomentosCliente.vidaOculta()) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
        // Logout clears the fog immediately and resets the filter, so the next world starts clean.
        niebla.cero();
        nieblaK = 0f;
        FILTRO_DALTONICO.reiniciar();
    }

    private static void cerrar() {
        FILTRO_DALTONICO.cerrar();
    }
}
