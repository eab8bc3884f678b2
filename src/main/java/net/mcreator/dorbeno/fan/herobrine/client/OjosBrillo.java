/*
 * Finds the eyes from the eye texture and draws a soft additive glow over them. HerobrineRenderer
 * calls rectasDeLosOjos for the rectangles, then for each visible eye builds an Ojo, emits its
 * quads with resplandor and stores it with registrar in the shared OJOS list. dibujar later takes
 * out the entries younger than 40 ms and draws them in their own pass with additive blending and
 * depth writes off, then restores the render state it changed. OJOS is read and written only under
 * its lock, and the rectangles are computed once and cached.
 */
package net.mcreator.dorbeno.fan.herobrine.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Resplandor de los ojos de Herobrine, dibujado en el modelo y en un pase aparte. */
public final class OjosBrillo {
    /**
     * One glow in camera-relative space: eye centre, px and py as one-pixel steps along the head's
     * axes, unit normal, half width and height in pixels, creation time in nanoseconds and a
     * per-eye key.
     */
    record Ojo(Vector3f centro, Vector3f px, Vector3f py, Vector3f normal,
               float hw, float hh, long nanos, int clave) {}

    /**
     * Shared by registrar and dibujar, and touched only inside synchronized blocks.
     */
    private static final List<Ojo> OJOS = new ArrayList<>();
    /**
     * Null until the first call to rectasDeLosOjos fills it.
     */
    private static RectOjo[] rectas;

    private OjosBrillo() {}

    /** Calcula una vez, desde la textura de los ojos, el rectángulo de cada ojo. */
    static RectOjo[] rectasDeLosOjos() {
        if (rectas != null) return rectas;
        List<RectOjo> r = new ArrayList<>();
        try (var in = Minecraft.m_91087_().m_91098_().m_215595_(HerobrineRenderer.OJOS);
             NativeImage img = NativeImage.m_85058_(in)) {
            // The area x 8..15, y 8..15 is split into a left half x 8..11 and a right half x
            // 12..15; each half yields at most one rectangle bounding the pixels whose top byte is
            // above 16.
            for (int mitad = 0; mitad < 2; mitad++) {
                int x0 = mitad == 0 ? 8 : 12, x1 = mitad == 0 ? 11 : 15;
                int minX = 99, minY = 99, maxX = -1, maxY = -1;
                for (int y = 8; y <= 15; y++)
                    for (int x = x0; x <= x1; x++)
                        if (((img.m_84985_(x, y) >>> 24) & 0xFF) > 16) {
                            minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                            minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                        }
                // A half with no such pixels keeps maxX at -1 and adds nothing.
                if (maxX >= 0) {
                    // Converts to pixels relative to x 12 and y 16. Example: pixels at x 9..10 in
                    // row 12 give cx = (9+10+1)/2 - 12 = -2, cy = (12+12+1)/2 - 16 = -3.5, hw = 1,
                    // hh = 0.5.
                    float cx = (minX + maxX + 1) / 2f - 12;
                    float cy = (minY + maxY + 1) / 2f - 16;
                    r.add(new RectOjo(cx, cy, (maxX - minX + 1) / 2f, (maxY - minY + 1) / 2f));
                }
            }
        } catch (Exception ex) { r.clear(); }
        // Defaults for when nothing was found or reading failed; they match the example above and
        // its mirror at x = 2.
        if (r.isEmpty()) { r.add(new RectOjo(-2f, -3.5f, 1f, .5f)); r.add(new RectOjo(2f, -3.5f, 1f, .5f)); }
        // Cached even when the defaults are used, so the texture is read at most once.
        rectas = r.toArray(new RectOjo[0]);
        return rectas;
    }

    static void registrar(Ojo o) {
        long ahora = System.nanoTime();
        synchronized (OJOS) {
            // Drops the previous entry for the same eye and anything older than 40 ms, so the list
            // holds at most one entry per key.
            OJOS.removeIf(x -> x.clave() == o.clave() || ahora - x.nanos() > 40_000_000L);
            OJOS.add(o);
        }
    }

    /** Resplandor en dos capas: placa centrada en el ojo + aro difuso. */
    static void resplandor(VertexConsumer vc, Ojo o) {
        // placa centrada en el ojo
        float[][] in = {{-o.hw(), -o.hh()}, {o.hw(), -o.hh()}, {o.hw(), o.hh()}, {-o.hw(), o.hh()}};
        // The plate covers exactly the eye rectangle with alpha 0.85 at every corner.
        quad(vc, o, in[0], in[1], in[2], in[3], 0.85f, 0.85f, 0.85f, 0.85f);

        // aro difuso alrededor
        aro(vc, o, 0.40f, 0.30f);
    }

    /** Aro que se desvanece hacia afuera. */
    private static void aro(VertexConsumer vc, Ojo o, float grow, float alpha) {
        float hw = o.hw(), hh = o.hh();
        float[][] in = {{-hw, -hh}, {hw, -hh}, {hw, hh}, {-hw, hh}};
        float[][] out = {{-hw - grow, -hh - grow}, {hw + grow, -hh - grow},
                         {hw + grow, hh + grow}, {-hw - grow, hh + grow}};
        // Each side is a band from two inner corners at alpha to the matching outer corners at
        // alpha 0, so the glow fades outward; with hw 1 and grow 0.4 the outer half width is 1.4.
        for (int i = 0; i < 4; i++) { int j = (i + 1) % 4; quad(vc, o, in[i], in[j], out[j], out[i], alpha, alpha, 0, 0); }
    }

    /** Aro de ancho `grow` y brillo `alpha` más una placa central opaca. */
    private static void rect(VertexConsumer vc, Ojo o, float grow, float alpha) {
        float hw = o.hw(), hh = o.hh();
        float[][] in = {{-hw, -hh}, {hw, -hh}, {hw, hh}, {-hw, hh}};
        float[][] out = {{-hw - grow, -hh - grow}, {hw + grow, -hh - grow},
                         {hw + grow, hh + grow}, {-hw - grow, hh + grow}};
        for (int i = 0; i < 4; i++) { int j = (i + 1) % 4; quad(vc, o, in[i], in[j], out[j], out[i], alpha, alpha, 0, 0); }
        quad(vc, o, in[0], in[1], in[2], in[3], 1f, 1f, 1f, 1f);
    }

    private static void quad(VertexConsumer vc, Ojo o, float[] p0, float[] p1, float[] p2, float[] p3,
                              float a0, float a1, float a2, float a3) {
        // cara + contracara (doble cara: visible desde ambos lados)
        float[][] p = {p0, p1, p2, p3};
        float[] al = {a0, a1, a2, a3};
        for (int k = 0; k < 8; k++) {
            // For k 4..7, i runs 3, 2, 1, 0, giving the reverse winding.
            int i = k < 4 ? k : 7 - k; // 4..7: orden inverso = contracara
            var c = o.centro();
            // Each corner is centre + px times its x + py times its y, pushed 0.012 along the
            // normal so the glow sits just in front of the head surface instead of inside it.
            float x = c.x + o.px().x * p[i][0] + o.py().x * p[i][1] + o.normal().x * 0.012f;
            float y = c.y + o.px().y * p[i][0] + o.py().y * p[i][1] + o.normal().y * 0.012f;
            float z = c.z + o.px().z * p[i][0] + o.py().z * p[i][1] + o.normal().z * 0.012f;
            // A white vertex carrying the corner's alpha.
            vc.m_5483_(x, y, z).m_85950_(1f, 1f, 1f, al[i]).m_5752_();
        }
    }

    /** Dibuja en un pase aparte el resplandor de los ojos registrados recientemente. */
    @SuppressWarnings({"removal", "deprecation"})
    public static void dibujar(Camera camara, Matrix4f proyeccion, Matrix4f vista, float pt) {
        long ahora = System.nanoTime();
        List<Ojo> lista;
        synchronized (OJOS) {
            // Entries older than 40 ms are stale and dropped without drawing.
            OJOS.removeIf(o -> ahora - o.nanos() > 40_000_000L);
            // Returns before touching any render state when nothing remains.
            if (OJOS.isEmpty()) return;
            // Copies and clears under the lock, so each registered eye is drawn by at most one
            // call and the drawing runs outside the lock.
            lista = new ArrayList<>(OJOS);
            OJOS.clear();
        }

        // The current projection and vertex sorting are saved here and put back at the end.
        var proyAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
        var ordenAntes = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        RenderSystem.setProjectionMatrix(new Matrix4f(proyeccion), VertexSorting.f_276450_);
        mv.m_85836_();
        // Identity model-view because Ojo positions are already camera-relative; this push is
        // matched by the pop near the end.
        mv.m_166856_();
        RenderSystem.applyModelViewMatrix();

        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        // Additive blending: the source is scaled by its alpha and the destination kept, so the
        // glow only brightens.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.enableDepthTest();
        // Depth test stays on so the head can hide the glow, but depth writes are off so the glow
        // hides nothing behind it.
        RenderSystem.depthMask(false);
        // Culling is off so neither winding written by quad is dropped.
        RenderSystem.disableCull();

        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // All glows go into one quad batch, drawn by the single call below.
        for (Ojo o : lista) resplandor(b, o);
        Tesselator.m_85913_().m_85914_();

        // Undoes the state changes above, then pops the model-view and restores the saved
        // projection and sorting.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
        mv.m_85849_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(proyAntes, ordenAntes);
    }

    record RectOjo(float x, float y, float hw, float hh) {}
}
