package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.dorbeno.fan.OndaPayload;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Onda de choque de una explosión.
 *
 * <p>Un anillo de cuads planos sin textura en el plano horizontal, a la altura de la explosión,
 * que crece desde el centro hasta el radio recibido y se desvanece al final.</p>
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class OndaExplosion {
    /** Segundos que dura la onda entera. */
    private static final float DURACION = 1.10F;

    /** Lado de un cuad del suelo del disco, en bloques. */
    private static final float PIXEL = 0.5F;

    /** Tope de ondas en vuelo; al pasarlo se descarta la más vieja. */
    private static final int MAXIMO = 24;

    private record Onda(double x, double y, double z, float radio, long inicio) {
    }

    private static final List<Onda> ONDAS = new ArrayList<>();

    private OndaExplosion() {
    }

    static void agregar(OndaPayload p) {
        // At the cap the oldest wave is dropped, since new ones are always appended at the end.
        if (ONDAS.size() >= MAXIMO) {
            ONDAS.remove(0);
        }
        ONDAS.add(new Onda(p.x(), p.y(), p.z(), p.radio(), System.nanoTime()));
    }

    @SubscribeEvent
    public static void alSalir(ClientPlayerNetworkEvent.LoggingOut evento) {
        ONDAS.clear();
    }

    @SubscribeEvent
    public static void alDibujar(RenderLevelStageEvent evento) {
        if (evento.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || ONDAS.isEmpty()) {
            return;
        }
        long ahora = System.nanoTime();
        Vec3 cam = evento.getCamera().m_90583_();
        Matrix4f m = evento.getPoseStack().m_85850_().m_252922_();

        // Cuads a las dos caras, con prueba de profundidad pero sin escribir Z.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        Iterator<Onda> it = ONDAS.iterator();
        while (it.hasNext()) {
            Onda o = it.next();
            // Progress from 0 to 1 over DURACION; for example, 0.55 s after the start gives t =
            // 0.5. Once it reaches 1 the wave is removed while iterating.
            float t = (ahora - o.inicio) / 1_000_000_000F / DURACION;
            if (t >= 1F) {
                it.remove();
                continue;
            }
            dibujar(b, m, o, t, cam);
        }

        // The buffer begun above is closed and handed to the uploader, which releases it without
        // drawing when no quad was written.
        BufferUploader.m_231202_(b.m_231175_());
        // Restores the state changed above so later rendering keeps depth writes and culling.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private static void dibujar(BufferBuilder b, Matrix4f m, Onda o, float t, Vec3 cam) {
        // Ease-out: with t = 0.5, sale = 0.5 and r = 0.875 × radio.
        float sale = 1F - t;
        // Empuje rápido al salir, frenado al acercarse al borde final.
        float r = o.radio * (1F - sale * sale * sale);
        // El anillo es ancho al principio y se afila a medida que la onda avanza.
        float ancho = Math.max(0.5F, r * (0.95F * (float) Math.pow(sale, 1.6F) + 0.04F));
        // This can go negative, because width is at least 0.5 and can exceed r. Every cell inside
        // r then passes, giving a full disc.
        float dentro = r - ancho;
        // Full opacity up to t = 0.55, then linear down to 0 at t = 1. For example, t = 0.775
        // gives 0.5.
        float alfa = t < 0.55F ? 1F : 1F - (t - 0.55F) / 0.45F;
        if (r < 0.25F || alfa <= 0F) {
            return;
        }

        // 0.12 above the explosion height, relative to the camera like x and z.
        float y = (float) (o.y + 0.12 - cam.f_82480_);
        // A square grid of 2n × 2n cells. For example, r = 3 gives n = 6 and 12 × 12 cells. Only
        // cells whose centre lies in the ring are drawn.
        int n = Mth.m_14167_(r / PIXEL);
        for (int gx = -n; gx < n; gx++) {
            for (int gz = -n; gz < n; gz++) {
                float cx = (gx + 0.5F) * PIXEL;
                float cz = (gz + 0.5F) * PIXEL;
                float d = Mth.m_14116_(cx * cx + cz * cz);
                if (d > r || d < dentro) {
                    continue;
                }
                // Posición dentro del anillo: u=0 en el borde interior, u=1 en el borde que avanza.
                float u = (d - dentro) / ancho;
                int a = (int) (alfa * (color(u, t) >>> 24 & 255));
                // Near-transparent cells are skipped without writing vertices.
                if (a <= 2) {
                    continue;
                }
                int rr = color(u, t) >> 16 & 255;
                int g = color(u, t) >> 8 & 255;
                int bb = color(u, t) & 255;
                float x0 = (float) (o.x - cam.f_82479_) + gx * PIXEL;
                float z0 = (float) (o.z - cam.f_82481_) + gz * PIXEL;
                float x1 = x0 + PIXEL;
                float z1 = z0 + PIXEL;
                b.m_252986_(m, x0, y, z0).m_6122_(rr, g, bb, a).m_5752_();
                b.m_252986_(m, x0, y, z1).m_6122_(rr, g, bb, a).m_5752_();
                b.m_252986_(m, x1, y, z1).m_6122_(rr, g, bb, a).m_5752_();
                b.m_252986_(m, x1, y, z0).m_6122_(rr, g, bb, a).m_5752_();
            }
        }
    }

    /**
     * Color ARGB de un cuad según su posición en el anillo ({@code u}) y el avance de la onda ({@code t}).
     */
    private static int color(float u, float t) {
        if (t > 0.6F) {
            // Segunda mitad de la onda: tonos más apagados.
            return u > 0.5F ? (t > 0.8F ? 0xE0C8281C : 0xF0F06414) : 0xE8FFC814;
        }
        if (u > 0.82F) {
            // El borde que avanza.
            return 0xF8FF7A00;
        }
        if (u > 0.55F) {
            return 0xF4FFC400;
        }
        if (u > 0.3F) {
            return 0xE6FFEA8C;
        }
        // Parte interior del anillo.
        return 0xB4FFF8D8;
    }
}
