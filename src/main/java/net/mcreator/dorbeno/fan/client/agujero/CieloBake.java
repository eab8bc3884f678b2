/*
 * Bakes two cube-map atlases on the client with a supplied shader, one face per call to avanzar,
 * so the work spreads across frames. The shared counter hechas runs from 0 to 12: the first six
 * faces go into the nebula target with Modo 0, and the next six go into the constellation target
 * with Modo 1. Calling shader() clears the failure flag, frees any earlier targets and restarts
 * the count. A RuntimeException while drawing sets fallo and frees both targets, and baking then
 * stops until shader() is called again.
 */
package net.mcreator.dorbeno.fan.client.agujero;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;

import org.lwjgl.opengl.GL11;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hornea en cliente dos cubemaps: uno con la NEBULOSA y otro con las
 * CONSTELACIONES, cada uno con sus 6 caras en una rejilla de 3x2.
 * <p>
 * Se hornea repartido entre cuadros ({@link #avanzar}): cada cara se dibuja
 * en su propio rectángulo del viewport del destino.
 */
public final class CieloBake {

    private static final Logger LOG = LoggerFactory.getLogger("ruleta");

    private static final int RES_NEBULOSA = 768;
    private static final int RES_CONSTELACIONES = 1024;
    /**
     * Twelve because each of the two atlases holds six faces, and listo compares hechas against
     * this.
     */
    private static final int CARAS = 12;

    private static ShaderInstance shader;
    private static RenderTarget nebulosa;
    private static RenderTarget constelaciones;
    private static int hechas;
    private static boolean fallo;

    private CieloBake() {}

    public static void shader(final ShaderInstance s) {
        shader = s;
        fallo = false;
        liberar();
    }

    public static boolean listo() {
        return hechas >= CARAS && nebulosa != null && constelaciones != null;
    }

    public static boolean fallo() {
        return fallo;
    }

    public static RenderTarget nebulosa() {
        return nebulosa;
    }

    public static RenderTarget constelaciones() {
        return constelaciones;
    }

    /** Hornea una cara por llamada. @return si las 12 caras están listas. */
    public static boolean avanzar() {
        if (listo()) return true;
        if (shader == null || fallo) return false;
        try {
            // Both targets are created together whenever nebulosa is null, so the first call, or
            // the first call after liberar, rebuilds them and restarts from face 0.
            if (nebulosa == null) {
                // Each atlas is three faces wide and two tall; for the nebula that is 2304 by 1536
                // pixels.
                nebulosa = crear(RES_NEBULOSA * 3, RES_NEBULOSA * 2);
                constelaciones = crear(RES_CONSTELACIONES * 3, RES_CONSTELACIONES * 2);
                hechas = 0;
            }
            final boolean esNebulosa = hechas < 6;
            // For example, hechas 8 gives esNebulosa false and cara 2, drawn into the
            // constellation atlas at 1024.
            final int cara = hechas % 6;
            final int res = esNebulosa ? RES_NEBULOSA : RES_CONSTELACIONES;
            dibujarCara(esNebulosa ? nebulosa : constelaciones,
                res, cara, esNebulosa ? 0.0F : 1.0F);
            hechas++;
        } catch (final RuntimeException ex) {
            LOG.warn("No se pudo hornear el cielo del agujero negro", ex);
            fallo = true;
            liberar();
        }
        return listo();
    }

    public static void liberar() {
        if (nebulosa != null) {
            nebulosa.m_83930_();
            nebulosa = null;
        }
        if (constelaciones != null) {
            constelaciones.m_83930_();
            constelaciones = null;
        }
        // Resetting the count keeps listo false until all twelve faces are baked again.
        hechas = 0;
    }

    private static RenderTarget crear(final int ancho, final int alto) {
        final RenderTarget t = new TextureTarget(ancho, alto, false, Minecraft.f_91002_);
        t.m_83931_(0.0F, 0.0F, 0.0F, 0.0F);
        t.m_83954_(Minecraft.f_91002_);
        t.m_83936_(GL11.GL_LINEAR);
        return t;
    }

    private static void dibujarCara(final RenderTarget destino, final int res,
            final int cara, final float modo) {
        final Minecraft mc = Minecraft.m_91087_();
        final ShaderInstance sh = shader;
        sh.m_173356_("Cara").m_5985_(cara);
        sh.m_173356_("Modo").m_5985_(modo);
        destino.m_83947_(false);
        // Column is cara % 3 and row is cara / 3; for cara 4 at res 768 the cell starts at (768,
        // 768).
        RenderSystem.viewport(cara % 3 * res, cara / 3 * res, res, res);
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(() -> sh);
        try {
            final BufferBuilder b = Tesselator.m_85913_().m_85915_();
            b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
            // The quad spans clip space from -1 to 1, so the shader fills the whole viewport cell.
            b.m_5483_(-1, -1, 0).m_5752_();
            b.m_5483_(1, -1, 0).m_5752_();
            b.m_5483_(1, 1, 0).m_5752_();
            b.m_5483_(-1, 1, 0).m_5752_();
            BufferUploader.m_231202_(b.m_231175_());
        } finally {
            // This runs even if drawing throws, so the main target and the cull and depth state
            // are back in place for the game's normal rendering.
            mc.m_91385_().m_83947_(true);
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
        }
    }
}
