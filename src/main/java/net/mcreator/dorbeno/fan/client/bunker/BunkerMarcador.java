package net.mcreator.dorbeno.fan.client.bunker;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.bunker.BunkerPayload;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Marcadores de bunker: pin con icono y etiqueta (nombre y distancia), en la
 * interfaz (ver {@link #dibujarPin}) y, para los bunkers de la dimensión
 * actual, en el MUNDO (ver {@link #alDibujarMundo}), visibles a través de
 * los muros.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class BunkerMarcador {

    private static final float PX = 1.0F;
    private static final float TEXTO = 0.75F;

    /** Más lejos que esto el dibujo queda fijo a esta distancia de la cámara. */
    private static final double DIST_DIBUJO = 48.0;

    private static List<Bunkers.Bunker> bunkers = new ArrayList<>();
    private static List<Bunkers.Bunker> todos = new ArrayList<>();

    private BunkerMarcador() {}

    /**
     * Each payload replaces the whole matching list with a copy of its contents.
     */
    public static void recibir(final BunkerPayload m) {
        if (m.todos()) {
            todos = new ArrayList<>(m.lista());
        } else {
            bunkers = new ArrayList<>(m.lista());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<Bunkers.Bunker> todos() {
        return todos;
    }

    /** Los bunkers de la dimensión donde está el jugador. */
    public static List<Bunkers.Bunker> deAqui() {
        final Minecraft mc = Minecraft.m_91087_();
        final List<Bunkers.Bunker> r = new ArrayList<>();
        if (mc.f_91073_ == null) return r;
        // Matches by the string form of the current level's dimension key.
        final String dim = mc.f_91073_.m_46472_().m_135782_().toString();
        for (final Bunkers.Bunker b : bunkers) {
            if (b.dimension().equals(dim)) r.add(b);
        }
        return r;
    }

    /** Al salir del mundo olvida todos los bunkers recibidos. */
    @SubscribeEvent
    public static void alSalir(final ClientPlayerNetworkEvent.LoggingOut e) {
        bunkers = new ArrayList<>();
        todos = new ArrayList<>();
    }

    /** Nombre más la distancia, como etiqueta del bunker. */
    public static String etiqueta(final Bunkers.Bunker b) {
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return b.nombre();
        final double d = Math.sqrt(mc.f_91074_.m_20275_(b.mx(), b.my(), b.mz()));
        // The distance is rounded to whole metres, so 12.6 shows as "(13m)".
        return b.nombre() + " (" + Math.round(d) + "m)";
    }

    /** El bunker en el MUNDO, donde está: pin y etiqueta a través de muros. */
    public static void alDibujarMundo(final RenderLevelStageEvent e) {
        final Minecraft mc = Minecraft.m_91087_();
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // Cheap exit before filtering by dimension.
        if (bunkers.isEmpty()) return;
        final List<Bunkers.Bunker> aqui = deAqui();
        if (aqui.isEmpty()) return;

        final Camera cam = e.getCamera();
        final Vec3 c = cam.m_90583_();
        // Casts the FOV option to Integer; any other value type would throw here.
        final float fov = ((Integer) mc.f_91066_.m_231837_().m_231551_()).floatValue();
        final float altoPx = mc.m_91268_().m_85442_();
        final float pxPorUnidad = PX * (float) mc.m_91268_().m_85449_();

        // Guarda la proyección y el orden previos para restaurarlos al final.
        final org.joml.Matrix4f proyAntes = new org.joml.Matrix4f(RenderSystem.getProjectionMatrix());
        final VertexSorting ordenAntes = RenderSystem.getVertexSorting();
        final PoseStack mv = RenderSystem.getModelViewStack();
        // The model-view stack is pushed and cleared, so each bunker's pose below is the whole
        // transform. It is popped in the finally block.
        mv.m_85836_();
        mv.m_166856_();
        RenderSystem.applyModelViewMatrix();
        // Usa la proyección del cuadro actual.
        RenderSystem.setProjectionMatrix(new org.joml.Matrix4f(e.getProjectionMatrix()),
            VertexSorting.f_276450_);
        mc.m_91385_().m_83947_(false);
        try {
            for (final Bunkers.Bunker b : aqui) {
                final Vec3 rel = new Vec3(
                    b.mx() - c.f_82479_, b.my() - c.f_82480_, b.mz() - c.f_82481_);
                final double dist = rel.m_82553_();
                // Skips a bunker at the camera to avoid dividing by a zero distance below.
                if (dist < 0.001) continue;
                // Far bunkers are pulled in along the same direction. At 200 blocks the marker is
                // drawn at 48; at 10 blocks it stays at 10.
                final double dDib = Math.min(dist, DIST_DIBUJO);
                final Vec3 pos = rel.m_82490_(dDib / dist);
                // Tamaño constante en pantalla respecto a dDib.
                final float escala = (float) (pxPorUnidad * 2.0
                    * Math.tan(Math.toRadians(fov) / 2.0) / altoPx * dDib);
                final PoseStack ps = new PoseStack();
                // 0.017453292 converts degrees to radians. The rotation follows the camera pitch
                // and its yaw turned by 180.
                ps.m_252931_(new org.joml.Matrix4f()
                    .rotateX(cam.m_90589_() * 0.017453292F)
                    .rotateY((cam.m_90590_() + 180.0F) * 0.017453292F));
                ps.m_85837_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                ps.m_252781_(cam.m_253121_());
                // Negating X and Y turns the GUI-style coordinates, where Y grows downward, into
                // upright marker geometry.
                ps.m_85841_(-escala, -escala, escala);
                dibujar(ps.m_85850_().m_252922_(), etiqueta(b));
            }
        } finally {
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(proyAntes, ordenAntes);
        }
    }

    /** Pin y, debajo de su punta, la etiqueta (modo SEE_THROUGH, con fondo). */
    private static void dibujar(final org.joml.Matrix4f m, final String texto) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // With depth testing and depth writes off, the pin shows through walls.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        final BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        geometria(bb, m);
        BufferUploader.m_231202_(bb.m_231175_());
        // Texto con fondo, visible a través de los muros.
        final Minecraft mc = Minecraft.m_91087_();
        final Font f = mc.f_91062_;
        final MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        final float w = f.m_92895_(texto);
        final org.joml.Matrix4f mt =
            new org.joml.Matrix4f(m).translate(0, 3, 0).scale(TEXTO);
        f.m_271703_(texto, -w / 2, 0, 0xFFFFFFFF, false, mt, buf,
            Font.DisplayMode.SEE_THROUGH, 0x55000000, 0xF000F0);
        // Flushes the text now, while depth testing is still off, so the label also draws through
        // walls.
        buf.m_109911_();
        // Resets to fixed defaults, not to whatever state was active before.
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Pin en la interfaz con la punta en (x, y), y debajo el nombre con la
     * distancia sobre un fondo oscuro.
     */
    public static void dibujarPin(final GuiGraphics g, final float x, final float y,
            final Bunkers.Bunker b) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0.0F);
        final org.joml.Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        final BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        geometria(bb, m);
        BufferUploader.m_231202_(bb.m_231175_());
        RenderSystem.enableCull();
        // Nombre con fondo, debajo de la punta.
        final Font f = Minecraft.m_91087_().f_91062_;
        final String t = etiqueta(b);
        final int w = f.m_92895_(t);
        g.m_280168_().m_252880_(0, 3, 0);
        g.m_280168_().m_85841_(TEXTO, TEXTO, 1.0F);
        // The background pads the text by 2 units on each side. The width uses integer halves.
        g.m_280509_(-w / 2 - 2, -1, w / 2 + 2, 9, 0x77000000);
        g.m_280056_(f, t, -w / 2, 0, 0xFFFFFF, false);
        // Matches the push at the start of this method.
        g.m_280168_().m_85849_();
    }

    /**
     * El marcador: pin blanco con un borde oscuro detrás y el icono dentro.
     */
    private static void geometria(final BufferBuilder bb, final org.joml.Matrix4f m) {
        // Painted back to front. The 8.2 dark pin leaves a 1.2 border around the 7.0 white pin,
        // and the icon goes on top.
        pin(bb, m, 8.2F, 0x99000000);                   // banda de separación
        pin(bb, m, 7.0F, 0xFFFFFFFF);                   // el pin
        icono(bb, m);                                   // el símbolo, dentro
    }

    /** Icono de casita dentro de la cabeza del pin. */
    private static void icono(final BufferBuilder bb, final org.joml.Matrix4f m) {
        final int oscuro = 0xFF2E3238;
        final int claro = 0xFFFFFFFF;
        // Matches the head centre of the r=7 pin, which is -2*7.
        final float centroY = -14.0F;
        // Tejado.
        v(bb, m, -4.5F, centroY - 1.0F, oscuro);
        v(bb, m, 4.5F, centroY - 1.0F, oscuro);
        v(bb, m, 0.0F, centroY - 4.5F, oscuro);
        // Paredes.
        rect(bb, m, -3.5F, centroY - 1.0F, 3.5F, centroY + 3.5F, oscuro);
        // Puerta.
        rect(bb, m, -1.2F, centroY + 0.6F, 1.2F, centroY + 3.5F, claro);
    }

    private static void rect(final BufferBuilder bb, final org.joml.Matrix4f m,
            final float x0, final float y0, final float x1, final float y1,
            final int argb) {
        v(bb, m, x0, y0, argb); v(bb, m, x0, y1, argb); v(bb, m, x1, y1, argb);
        v(bb, m, x0, y0, argb); v(bb, m, x1, y1, argb); v(bb, m, x1, y0, argb);
    }

    /** Pin de mapa: cabeza redonda con punta abajo. */
    private static void pin(final BufferBuilder b, final org.joml.Matrix4f m,
            final float r, final int argb) {
        // The head centre sits 2r above the tip. For r=7 the head spans y -21 to -7.
        final float cy = -r * 2.0F;
        final int seg = 24;
        // 24 fan slices of 15 degrees each.
        for (int i = 0; i < seg; i++) {
            final float a0 = (float) (i * Math.PI * 2.0 / seg);
            final float a1 = (float) ((i + 1) * Math.PI * 2.0 / seg);
            v(b, m, 0, cy, argb);
            v(b, m, Mth.m_14089_(a0) * r, cy + Mth.m_14031_(a0) * r, argb);
            v(b, m, Mth.m_14089_(a1) * r, cy + Mth.m_14031_(a1) * r, argb);
        }
        // 0.72^2 + 0.69^2 is about 0.99, so the tail's base corners lie almost on the head circle.
        final float k = r * 0.72F;
        v(b, m, -k, cy + r * 0.69F, argb);
        v(b, m, k, cy + r * 0.69F, argb);
        v(b, m, 0, 0, argb); // punta
    }

    /** Un vértice transformado por m, con color ARGB. */
    private static void v(final BufferBuilder b, final org.joml.Matrix4f m,
            final float x, final float y, final int argb) {
        // Splits ARGB into red, green, blue and alpha. The >>> keeps alpha in 0..255 even when the
        // top bit is set.
        b.m_252986_(m, x, y, 0).m_6122_(argb >> 16 & 255, argb >> 8 & 255,
            argb & 255, argb >>> 24).m_5752_();
    }
}
