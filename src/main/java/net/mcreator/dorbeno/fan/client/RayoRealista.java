package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Rayo procedural: un tronco en zigzag que baja desde el cielo hasta el
 * suelo, con ramas y sub-ramas, dibujado en tres capas y con un apagado
 * escalonado.
 */
public final class RayoRealista extends EntityRenderer<LightningBolt> {

    public RayoRealista(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(LightningBolt e) {
        return new ResourceLocation("textures/entity/lightning.png");
    }

    @Override
    public void m_7392_(LightningBolt e, float yaw, float pt,
                       PoseStack pose, MultiBufferSource buffers, int luz) {
        // Age in ticks, including the partial tick.
        float edad = e.f_19797_ + pt;
        // Apagado en steps: ~2 ticks fuerte, ~3.5 tenue, ~5.5 fuerte, ~7 tenue
        // y luego se desvanece.
        float k;
        // k scales every layer's alpha. After 7 ticks it falls 0.14 per tick from 0.55, and
        // drawing stops near age 10.9.
        if (edad < 2f) k = 1f;
        else if (edad < 3.5f) k = 0.25f;
        else if (edad < 5.5f) k = 0.85f;
        else if (edad < 7f) k = 0.20f;
        else k = Math.max(0f, 0.55f - (edad - 7f) * 0.14f);
        if (k <= 0.01f) return;

        // Seeded from the bolt, so the same bolt yields the same shape every frame. The order of
        // random draws below must stay fixed, or the shape changes.
        RandomSource r = RandomSource.m_216335_(e.f_20859_);
        List<Tramo> tramos = new ArrayList<>();
        double alto = 260.0;
        // The top is offset up to ±25 blocks horizontally, 260 blocks above the entity.
        Vec3 arriba = new Vec3((r.m_188501_() - 0.5f) * 50.0, alto, (r.m_188501_() - 0.5f) * 50.0);

        // TRONCO principal con zigzag desde el cielo hasta el suelo.
        List<Vec3> tronco = quebrar(r, arriba, Vec3.f_82478_, 7);
        for (int i = 0; i + 1 < tronco.size(); i++) {
            // Width tapers from 0.24 at the top to 0.10 at the ground.
            float t0 = (float) i / (tronco.size() - 1), t1 = (float) (i + 1) / (tronco.size() - 1);
            tramos.add(new Tramo(tronco.get(i), tronco.get(i + 1), 0.10f + 0.14f * (1 - t0), 0.10f + 0.14f * (1 - t1)));
        }
        // RAMAS: brotan a lo largo del tronco y bajan hacia fuera; las que
        // acabarían bajo el suelo se recortan a la altura 0.
        for (int i = 3; i < tronco.size() - 2; i++) {
            if (r.m_188501_() < 0.16f) {
                Vec3 o = tronco.get(i);
                double largo = 12.0 + r.m_188501_() * 36.0;
                double ang = r.m_188501_() * Math.PI * 2;
                Vec3 fin = o.m_82520_(Math.cos(ang) * largo,
                        -largo * (0.5 + r.m_188501_() * 0.9),
                        Math.sin(ang) * largo);
                if (fin.f_82480_ < 0) fin = new Vec3(fin.f_82479_, 0, fin.f_82481_);
                // Five levels give 33 points.
                List<Vec3> rama = quebrar(r, o, fin, 5);
                for (int j = 0; j + 1 < rama.size(); j++) {
                    float f0 = 1f - (float) j / (rama.size() - 1), f1 = 1f - (float) (j + 1) / (rama.size() - 1);
                    tramos.add(new Tramo(rama.get(j), rama.get(j + 1), 0.025f + 0.05f * f0, 0.025f + 0.05f * f1));
                    // Sub-ramas ocasionales a lo largo de cada rama.
                    if (j > 1 && j < rama.size() - 2 && r.m_188501_() < 0.18f) {
                        Vec3 p = rama.get(j);
                        double l2 = 5.0 + r.m_188501_() * 14.0;
                        double a2 = r.m_188501_() * Math.PI * 2;
                        Vec3 f2 = p.m_82520_(Math.cos(a2) * l2, -l2 * (0.3 + r.m_188501_() * 0.6), Math.sin(a2) * l2);
                        List<Vec3> sub = quebrar(r, p, f2, 4);
                        for (int m = 0; m + 1 < sub.size(); m++) {
                            float g0 = 1f - (float) m / (sub.size() - 1), g1 = 1f - (float) (m + 1) / (sub.size() - 1);
                            tramos.add(new Tramo(sub.get(m), sub.get(m + 1), 0.012f + 0.02f * g0, 0.012f + 0.02f * g1));
                        }
                    }
                }
            }
        }

        // Dibuja con el render type del rayo de Minecraft.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        Matrix4f m = pose.m_85850_().m_252922_();
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        double ex = Mth.m_14139_(pt, e.f_19854_, e.m_20185_());
        double ey = Mth.m_14139_(pt, e.f_19855_, e.m_20186_());
        double ez = Mth.m_14139_(pt, e.f_19856_, e.m_20189_());
        // Grosor compensado con la distancia horizontal a la cámara: el rayo
        // sigue viéndose de lejos.
        double dist = Math.sqrt((ex - cam.f_82479_) * (ex - cam.f_82479_) + (ez - cam.f_82481_) * (ez - cam.f_82481_));
        // Grows 1 unit per 90 blocks, within [0.7, 4.0]. At 180 blocks it is 2.7, and it caps from
        // about 297 blocks.
        float grosor = (float) Mth.m_14008_(0.7 + dist / 90.0, 0.7, 4.0);
        // Tres capas: resplandor ancho azulado, halo y núcleo blanco.
        float[][] capas = {
                // ancho, alfa, rojo, verde, azul
                {7.0f, 0.12f, 0.45f, 0.55f, 1.00f},
                {2.6f, 0.35f, 0.72f, 0.75f, 1.00f},
                {0.9f, 1.00f, 1.00f, 1.00f, 1.00f}
        };
        // The layer loop is outermost, so all glow strips are emitted before the halo and the
        // white core.
        for (float[] w : capas) {
            for (Tramo t : tramos) {
                tira(vc, m, t, cam, ex, ey, ez, grosor * w[0], k * w[1], w[2], w[3], w[4]);
            }
        }
    }

    /** Tramo con su grosor en cada punto (el tronco ancho, las ramas finitas). */
    private record Tramo(Vec3 a, Vec3 b, float wa, float wb) {}

    /** Zigzag (quiebre en punto medio con desplazamiento aleatorio) de A a B. */
    private static List<Vec3> quebrar(RandomSource r, Vec3 a, Vec3 b, int niveles) {
        List<Vec3> pts = new ArrayList<>();
        pts.add(a);
        pts.add(b);
        // Jitter starts at 13% of the length and shrinks by 0.52 per level. Vertical jitter is a
        // quarter of the horizontal.
        double desv = a.m_82554_(b) * 0.13;
        for (int n = 0; n < niveles; n++) {
            List<Vec3> nuevos = new ArrayList<>();
            for (int i = 0; i + 1 < pts.size(); i++) {
                Vec3 p = pts.get(i), q = pts.get(i + 1);
                nuevos.add(p);
                nuevos.add(p.m_82549_(q).m_82490_(0.5).m_82520_(
                        (r.m_188500_() - 0.5) * 2 * desv,
                        (r.m_188500_() - 0.5) * desv * 0.5,
                        (r.m_188500_() - 0.5) * 2 * desv));
            }
            // The end point is added once. Each level doubles the segment count.
            nuevos.add(pts.get(pts.size() - 1));
            pts = nuevos;
            desv *= 0.52;
        }
        return pts;
    }

    /** Una tira con grosor propio en cada extremo (cónica). */
    private static void tira(VertexConsumer vc, Matrix4f m, Tramo t, Vec3 cam,
            double ex, double ey, double ez, float grosor,
            float alfa, float cr, float cg, float cb) {
        Vec3 dir = t.b.m_82546_(t.a);
        Vec3 medio = t.a.m_82549_(t.b).m_82490_(0.5)
                .m_82520_(ex - cam.f_82479_, ey - cam.f_82480_, ez - cam.f_82481_);
        // Perpendicular to both the segment and the view ray, so the strip faces the camera.
        Vec3 lado = dir.m_82537_(medio);
        // Skips segments that point straight at the camera, where no width direction exists.
        if (lado.m_82556_() < 1.0e-8) return;
        lado = lado.m_82541_();
        float wa = t.wa * grosor, wb = t.wb * grosor;
        float ax = (float) (t.a.f_82479_ + lado.f_82479_ * wa), ay = (float) (t.a.f_82480_ + lado.f_82480_ * wa), az = (float) (t.a.f_82481_ + lado.f_82481_ * wa);
        float bx = (float) (t.a.f_82479_ - lado.f_82479_ * wa), by = (float) (t.a.f_82480_ - lado.f_82480_ * wa), bz = (float) (t.a.f_82481_ - lado.f_82481_ * wa);
        float cx = (float) (t.b.f_82479_ - lado.f_82479_ * wb), cy = (float) (t.b.f_82480_ - lado.f_82480_ * wb), cz = (float) (t.b.f_82481_ - lado.f_82481_ * wb);
        float dx = (float) (t.b.f_82479_ + lado.f_82479_ * wb), dy = (float) (t.b.f_82480_ + lado.f_82480_ * wb), dz = (float) (t.b.f_82481_ + lado.f_82481_ * wb);
        // Emitted around the quad: a+, a-, b-, b+.
        vc.m_252986_(m, ax, ay, az).m_85950_(cr, cg, cb, alfa).m_5752_();
        vc.m_252986_(m, bx, by, bz).m_85950_(cr, cg, cb, alfa).m_5752_();
        vc.m_252986_(m, cx, cy, cz).m_85950_(cr, cg, cb, alfa).m_5752_();
        vc.m_252986_(m, dx, dy, dz).m_85950_(cr, cg, cb, alfa).m_5752_();
    }

    // Se dibuja siempre: la malla del rayo se extiende muy por encima de la
    // posición de la entidad.
    @Override
    public boolean m_5523_(LightningBolt e, Frustum f,
                            double x, double y, double z) {
        return true;
    }
}
