/*
 * Draws the bomb entity as a floating body built from textured quads: a box shell, a slightly
 * larger glowing copy of it, and two mirrored wings made of membrane strips with bone rods along
 * their edges. The main draw method computes per-frame animation values from age, speed, alert
 * state and distance to the local player, and sets up the pose stack. It then calls alas, which
 * calls panel and hueso, and these all end in caja, cara and punto. The static alfa field is the
 * only state these helpers share: punto reads it for every vertex, so any translucent pass must
 * restore it to 255 afterwards.
 */
package net.mcreator.dorbeno.fan.client.mobs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.dorbeno.fan.mobs.BombaWarden;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Render de la bomba warden: un caparazon en caja con la textura del warden,
 * una capa bioluminiscente que pulsa y dos alas batientes hechas de paneles
 * de membrana y nervios. En alerta el aleteo es mas rapido y amplio.
 */
public class BombaWardenRenderer extends EntityRenderer<BombaWarden> {

    private static final ResourceLocation WARDEN =
        new ResourceLocation("minecraft", "textures/entity/warden/warden.png");
    private static final ResourceLocation BRILLO =
        new ResourceLocation("minecraft", "textures/entity/warden/warden_bioluminescent_layer.png");
    /**
     * Texture size in pixels; cara divides every u and v by it, so UV arguments throughout are
     * given in pixels of a 128-wide sheet.
     */
    private static final float TEX = 128f;

    /**
     * Alpha written into every vertex by punto. It is static, so it is shared by all instances,
     * and it must be reset after each change or later draws come out translucent.
     */
    private static int alfa = 255;

    public BombaWardenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // radio de la sombra
        this.f_114477_ = 0.25f;
    }

    @Override
    public ResourceLocation m_5478_(BombaWarden e) {
        return WARDEN;
    }

    @Override
    public boolean m_5523_(BombaWarden e, Frustum frustum, double x, double y, double z) {
        // The visibility test uses a box grown by 1.0, 0.8 and 1.0 around the entity so the wings
        // still count. At scale 1 a wing tip reaches up to about 15 pixels, close to one block,
        // from the centre.
        return frustum.m_113029_(e.m_20191_().m_82377_(1.0, 0.8, 1.0));
    }

    @Override
    public void m_7392_(BombaWarden e, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int luz) {
        float cuerpo = Mth.m_14189_(pt, e.f_20884_, e.f_20883_);
        float edad = e.f_19797_ + pt;
        boolean alerta = e.enAlerta();
        var mov = e.m_20184_();
        double horiz = Math.sqrt(mov.f_82479_ * mov.f_82479_ + mov.f_82481_ * mov.f_82481_);

        // Aleteo: siempre hay movimiento; en alerta bate mas rapido y amplio.
        float frec = alerta ? 1.35f : 0.55f;
        // Flap angle in degrees: calm, it swings between -24 and 32; alert, between -32 and 48.
        // The positive offset biases the wings upward.
        float aleteo = (float) Math.sin(edad * frec) * (alerta ? 40f : 28f) + (alerta ? 8f : 4f);
        // Forward tilt grows with horizontal speed and caps at 42 degrees; a speed of 0.3 gives
        // 21.
        float inclina = Mth.m_14036_((float) horiz * 70f, 0f, 42f);

        // Latido: la bioluminiscencia pulsa y se intensifica cerca del jugador.
        var jugador = Minecraft.m_91087_().f_91074_;
        // With no local player dist is 99, so cerca clamps to 0, the pulse stays slow and the body
        // is not scaled.
        double dist = jugador == null ? 99 : Math.sqrt(e.m_20280_(jugador));
        // cerca rises linearly from 0 at 10 blocks to 1 at contact; at 4 blocks it is 0.6.
        float cerca = (float) Mth.m_14008_((10.0 - dist) / 10.0, 0.0, 1.0);
        // Pulse speed grows with closeness, from 0.5 to 1.9 radians per tick.
        float latido = (float) (Math.sin(edad * (0.5f + cerca * 1.4f)) * 0.5 + 0.5); // 0..1
        // Growth is at most 12 percent; at cerca 0.6 the peak scale is 1.072.
        float escala = 1f + cerca * 0.12f * latido; // se infla un pelo al acercarse

        // Outer push for the whole model, matched by the last pop in this method.
        ps.m_85836_();
        // Hovers 0.3 above the base and bobs less when alert, 0.015 against 0.04.
        ps.m_85837_(0, 0.3 + Math.sin(edad * 0.22f) * (alerta ? 0.015 : 0.04), 0); // flote
        ps.m_252781_(Axis.f_252436_.m_252977_(180f - cuerpo));
        ps.m_252781_(Axis.f_252529_.m_252977_(-inclina));
        // Scaling by 1/16 puts all model coordinates below in pixels; the shell spans 7 by 7 by
        // 4.5 pixels.
        ps.m_85841_(escala / 16f, escala / 16f, escala / 16f);

        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(WARDEN));

        // === Caparazon, con un ligero cabeceo siguiendo el aleteo. ===
        ps.m_85836_();
        // The shell nod follows the flap phase shifted by 1.2 radians. Alert adds a 6 degree bias,
        // giving 0 to 12 degrees instead of -3 to 3.
        ps.m_252781_(Axis.f_252529_.m_252977_(
            (float) Math.sin(edad * frec + 1.2f) * (alerta ? 6f : 3f) + (alerta ? 6f : 0f)));
        caja(vc, ps, luz, -3.5f, -3.5f, -2.25f, 3.5f, 3.5f, 2.25f, 0, 32, 16, 16, 10);

        // === Brillo bioluminiscente del caparazon, a luz maxima y con alfa segun el latido. ===
        alfa = (int) (70f + 185f * (0.35f + 0.65f * latido));
        // The alpha set just before this ranges from 134 when latido is 0 to 255 when it is 1.
        VertexConsumer vb = buf.m_6299_(RenderType.m_234338_(BRILLO));
        // The glow box is 0.1 larger on every axis, so its faces sit just outside the shell. It
        // reuses the shell's UV layout, so the glow lines up with the shell texture.
        caja(vb, ps, 15728880, -3.6f, -3.6f, -2.35f, 3.6f, 3.6f, 2.35f, 0, 32, 16, 16, 10);
        // Restores opacity before the wings; otherwise punto would draw them with the glow alpha.
        alfa = 255;

        // Pops the shell nod so the wings hinge from the body without it.
        ps.m_85849_();
        alas(buf.m_6299_(RenderType.m_110458_(WARDEN)), ps, luz, aleteo);
        ps.m_85849_();

        // The superclass call runs after both pops, back at the caller's pose.
        super.m_7392_(e, yaw, pt, ps, buf, luz);
    }

    // === Alas: 5 puntos de borde (L) y 5 puntos traseros (T) que cuelgan por debajo;
    // entre ellos se tienden tiras de membrana y sobre el borde, nervios. ===
    private static void alas(VertexConsumer vc, PoseStack ps, int luz, float aleteo) {
        float A = aleteo * 0.01745329252f;
        // Outer segments fold by 0.65 times the flap minus 22 degrees. A flap of 32 gives about
        // -1.2 degrees and a flap of 0 gives -22, so the tip lags and droops.
        float B = (aleteo - 22f - 0.35f * aleteo) * 0.01745329252f; // tramo exterior plegado

        // Borde: los dos primeros tramos siguen A, los dos ultimos doblan con B.
        float[][] L = new float[5][];
        L[0] = new float[]{3.2f, 0.5f, 0f};
        // Each edge point is the previous one plus a fixed length along the angle, giving segments
        // of 3.2, 3.2, 3.0 and 2.6. With A and B both 0 the tip sits at x 15.2.
        L[1] = new float[]{L[0][0] + 3.2f * Mth.m_14089_(A), L[0][1] + 3.2f * Mth.m_14031_(A), -0.3f};
        L[2] = new float[]{L[1][0] + 3.2f * Mth.m_14089_(A), L[1][1] + 3.2f * Mth.m_14031_(A), -0.5f};
        L[3] = new float[]{L[2][0] + 3.0f * Mth.m_14089_(B), L[2][1] + 3.0f * Mth.m_14031_(B), -0.3f};
        L[4] = new float[]{L[3][0] + 2.6f * Mth.m_14089_(B), L[3][1] + 2.6f * Mth.m_14031_(B), 0.4f};
        float[] ancho = {6.0f, 6.8f, 5.2f, 4.0f, 1.2f}; // profundidad de la membrana en cada punto
        float[][] T = new float[5][];
        for (int i = 0; i < 5; i++) {
            float caida = (i == 0) ? 3.0f : 2.4f;
            // Trailing points drop 2.4 pixels at the root and 1.92 elsewhere and sit back by the
            // membrane depth; only the root point also moves 0.6 inward.
            T[i] = new float[]{L[i][0] - (i == 0 ? 0.6f : 0f),
                               L[i][1] - caida * 0.8f,
                               L[i][2] + ancho[i]};
        }

        // lado takes only -1 and 1; multiplying x by it mirrors one wing geometry to both sides.
        for (int lado = -1; lado <= 1; lado += 2) {
            // membrana por tiras, una por tramo del borde
            for (int i = 0; i < 4; i++) {
                // Left and right wings read different texture columns, and alternate strips step 4
                // pixels down. Each strip samples a 10 by 12 pixel area.
                float u0 = (lado < 0 ? 68f : 74f), v0 = (lado < 0 ? 32f : 0f) + (i % 2) * 4f;
                panel(vc, ps, luz, lado, L[i], L[i + 1], T[i + 1], T[i], u0, v0, 10f + u0, 12f + v0);
            }
            // nervios a lo largo del borde, mas finos hacia la punta
            for (int i = 0; i < 3; i++) {
                // Bones cover only the first three edge segments and thin from 1.5 to 1.25 to 1.0.
                hueso(vc, ps, luz, lado, L[i], L[i + 1], 1.5f - i * 0.25f,
                    lado < 0 ? 44f : 0f, lado < 0 ? 50f : 58f);
            }
        }
    }

    // Doble cara: el jugador mira el ala desde arriba y abajo.
    private static void panel(VertexConsumer vc, PoseStack ps, int luz, int lado,
                              float[] a, float[] b, float[] c, float[] d,
                              float u0, float v0, float u1, float v1) {
        // The second face uses reversed vertex order and a flipped normal, so each strip has a
        // front face on both sides.
        cara(vc, ps, luz, lado * a[0], a[1], a[2], lado * b[0], b[1], b[2],
            lado * c[0], c[1], c[2], lado * d[0], d[1], d[2], u0, v0, u1, v1, 0f, 1f, 0f);
        cara(vc, ps, luz, lado * d[0], d[1], d[2], lado * c[0], c[1], c[2],
            lado * b[0], b[1], b[2], lado * a[0], a[1], a[2], u0, v0, u1, v1, 0f, -1f, 0f);
    }

    // Nervio recto: caja de textura 8x28x8 rotada para ir de desde a hasta.
    private static void hueso(VertexConsumer vc, PoseStack ps, int luz, int lado,
                              float[] desde, float[] hasta, float grosor, float u, float v) {
        Vector3f pa = new Vector3f(lado * desde[0], desde[1], desde[2]);
        Vector3f dir = new Vector3f(lado * hasta[0], hasta[1], hasta[2]).sub(pa);
        float largo = dir.length();
        // Skips coincident points, which would otherwise divide by zero when normalising.
        if (largo < 0.001f) return;
        dir.div(largo);
        ps.m_85836_();
        ps.m_252880_(pa.x, pa.y, pa.z);
        // Turns the model's down axis onto the bone direction. The box then runs from y = -largo
        // to 0, so it ends exactly at hasta.
        ps.m_252781_(new Quaternionf().rotationTo(new Vector3f(0, -1, 0), dir));
        caja(vc, ps, luz, -grosor, -largo, -grosor, grosor, 0f, grosor, (int) u, (int) v, 8, 28, 8);
        ps.m_85849_();
    }

    private static void caja(VertexConsumer vc, PoseStack ps, int luz,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             int u, int v, int tw, int th, int td) {
        // UV unwrap: the west face sits at u, north at u+td, east after the width and south after
        // another depth, with top and bottom starting at v. For the shell (u 0, v 32, sizes 16,
        // 16, 10), north starts at 10,42, east at 26 and south at 36.
        float uN = u + td, vN = v + td;
        float uE = u + td + tw;
        float uS = u + td + tw + td;
        // Faces with zero area are skipped, so a box flat on one axis draws only its two large
        // sides.
        boolean ax = x1 - x0 > 0.0001f, ay = y1 - y0 > 0.0001f, az = z1 - z0 > 0.0001f;
        if (ax && ay) {
            cara(vc, ps, luz, x0, y1, z0, x1, y1, z0, x1, y0, z0, x0, y0, z0, uN, vN, uN + tw, vN + th, 0, 0, -1);
            cara(vc, ps, luz, x1, y1, z1, x0, y1, z1, x0, y0, z1, x1, y0, z1, uS, vN, uS + tw, vN + th, 0, 0, 1);
        }
        if (az && ay) {
            cara(vc, ps, luz, x1, y1, z0, x1, y1, z1, x1, y0, z1, x1, y0, z0, uE, vN, uE + td, vN + th, 1, 0, 0);
            cara(vc, ps, luz, x0, y1, z1, x0, y1, z0, x0, y0, z0, x0, y0, z1, u, vN, u + td, vN + th, -1, 0, 0);
        }
        if (ax && az) {
            cara(vc, ps, luz, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, uN, v, uN + tw, v + td, 0, 1, 0);
            cara(vc, ps, luz, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, uN + tw, v, uN + tw + tw, v + td, 0, -1, 0);
        }
    }

    private static void cara(VertexConsumer vc, PoseStack ps, int luz,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4,
                             float u0, float v0, float u1, float v1, float nx, float ny, float nz) {
        // Reads the pose and normal matrices from the current stack top, so transforms pushed by
        // callers apply.
        Matrix4f p = ps.m_85850_().m_252922_();
        Matrix3f n = ps.m_85850_().m_252943_();
        // Corners get u0v0, u1v0, u1v1 and u0v1 in that order, so callers must pass the corners
        // going around the quad.
        punto(vc, p, n, luz, x1, y1, z1, u0 / TEX, v0 / TEX, nx, ny, nz);
        punto(vc, p, n, luz, x2, y2, z2, u1 / TEX, v0 / TEX, nx, ny, nz);
        punto(vc, p, n, luz, x3, y3, z3, u1 / TEX, v1 / TEX, nx, ny, nz);
        punto(vc, p, n, luz, x4, y4, z4, u0 / TEX, v1 / TEX, nx, ny, nz);
    }

    private static void punto(VertexConsumer vc, Matrix4f p, Matrix3f n, int luz,
                              float x, float y, float z, float u, float v, float nx, float ny, float nz) {
        // Every vertex is tinted white and takes the shared alfa along with the light value it is
        // given.
        vc.m_252986_(p, x, y, z)
            .m_6122_(255, 255, 255, alfa)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(luz)
            .m_252939_(n, nx, ny, nz)
            .m_5752_();
    }
}
