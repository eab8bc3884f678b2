package net.mcreator.dorbeno.fan.puerta.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.dorbeno.fan.puerta.PuertaBunkerBE;
import net.mcreator.dorbeno.fan.puerta.PuertaBunkerBloque;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renderer de las dos hojas de la puerta de bunker, animado con el blockentity.
 * <p>
 * Cada hoja ocupa la mitad de una puerta de 8×11 bloques y se dibuja en tiras de un
 * bloque de alto (anverso, reverso, cantos y tapas). Cada hoja gira sobre su bisagra
 * en el eje Y según el progreso de apertura (suavizado con smoothstep); la izquierda
 * y la derecha giran en sentidos opuestos. Las manijas de ambas caras se balancean
 * durante el recorrido.
 */
public class PuertaBunkerRenderer implements BlockEntityRenderer<PuertaBunkerBE> {

    // ── texturas: dos mitades (IZQ y DER) que deben sumar la puerta completa ──
    private static final ResourceLocation TEX_IZQ =
            new ResourceLocation("ruleta", "textures/block/puerta_bunker_hoja_izq.png");
    private static final ResourceLocation TEX_DER =
            new ResourceLocation("ruleta", "textures/block/puerta_bunker_hoja_der.png");
    private static final ResourceLocation TEX_BORDE =
            new ResourceLocation("ruleta", "textures/block/puerta_bunker_borde.png");
    private static final ResourceLocation TEX_MANIJA =
            new ResourceLocation("ruleta", "textures/block/puerta_bunker_manija.png");

    // ── geometría: puerta de 8×11 bloques ──
    private static final int ANCHO = 8;
    private static final int ALTO = 11;
    private static final float ZF = 1.0f, ZB = 0.0f;  // caras frente (+Z) y detrás (0) del local
    /**
     * MEDIA is 4: the left leaf spans local x 0..4 and the right leaf spans 4..8.
     */
    private static final float MEDIA = ANCHO / 2f;

    // ── bisagras: punto de giro de cada hoja, a medio bloque del canto exterior ──
    private static final float BISAGRA_X = 0.5f, BISAGRA_Z = 0.5f;

    /** Ángulo de abierta: 0 cerrado, 90 abierta. */
    private static final float ANGULO_ABIERTA = 90f;
    /** Signo de las dos rotaciones de abierta y del balanceo. */
    private static final float SENTIDO = 1.0f;

    // ── manijas ──
    private static final float MANIJA_Y = 1.75f;
    /**
     * The right handle at 5.9 mirrors this one (ANCHO - MANIJA_X = 8 - 2.1), so change both
     * together.
     */
    private static final float MANIJA_X = 2.1f;          // posición x de las manijas de la hoja izquierda
    /** Amplitud del balanceo de las manijas, en grados. */
    private static final float AMPLITUD_BALANCEO = 25f;

    public PuertaBunkerRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public boolean m_5932_(PuertaBunkerBE be) {
        return true;   // se dibuja aunque el bloque base quede fuera de pantalla
    }

    @Override
    public int m_142163_() {
        return 192;    // distancia de visión en bloques
    }

    @Override
    public void m_6922_(PuertaBunkerBE be, float parcial, PoseStack ps, MultiBufferSource buf, int luzCelda, int overlay) {
        Level level = be.m_58904_();
        BlockState estado = be.m_58900_();
        // This returns before anything is pushed, so an early exit never leaves the pose stack
        // unbalanced.
        if (level == null || !(estado.m_60734_() instanceof PuertaBunkerBloque)) return;
        Direction frente = estado.m_61143_(PuertaBunkerBloque.FACING);
        Direction derecha = PuertaBunkerBloque.derecha(frente);   // dirección a lo largo de la puerta
        BlockPos origen = be.m_58899_();

        // apertura interpolada entre ticks y suavizada (smoothstep)
        float t = Mth.m_14179_(parcial, be.anterior, be.progreso);
        // Smoothstep has zero slope at both ends. For example, t=0.25 gives e=0.15625, about 14°
        // of the 90°, and t=0.5 gives exactly 45°.
        float e = t * t * (3f - 2f * t);
        float angulo = ANGULO_ABIERTA * e * SENTIDO;

        // luz por fila de cada hoja: la cara frente con la celda del frente, la de
        // detrás con la celda del fondo
        int[] fIzq = new int[ALTO], bIzq = new int[ALTO], fDer = new int[ALTO], bDer = new int[ALTO];
        // Each leaf takes its light from a single column (offset 1 for the left leaf, 6 for the
        // right), one block in front of and behind the door, with one sample per row. The arrays
        // need ALTO entries because hoja reads them by row.
        for (int j = 0; j < ALTO; j++) {
            BlockPos ini = origen.m_5484_(derecha, 1).m_6630_(j);   // columna muestreada para la hoja izquierda
            BlockPos fin = origen.m_5484_(derecha, 6).m_6630_(j);   // columna muestreada para la hoja derecha
            fIzq[j] = LevelRenderer.m_109541_(level, ini.m_121945_(frente));
            bIzq[j] = LevelRenderer.m_109541_(level, ini.m_121945_(frente.m_122424_()));
            fDer[j] = LevelRenderer.m_109541_(level, fin.m_121945_(frente));
            bDer[j] = LevelRenderer.m_109541_(level, fin.m_121945_(frente.m_122424_()));
        }

        // This outer push pairs with the final pop. The inner push/pop pairs keep each leaf's
        // hinge rotation from leaking into the other leaf.
        ps.m_85836_();
        // desplaza el origen según la orientación para que el marco local rotado
        // quede sobre el bloque
        switch (frente) {
            // These offsets pair with the rotation below so the rotated local frame lands on the
            // block. The default case, SOUTH, needs none.
            case WEST  -> ps.m_85837_(1, 0, 0);
            case NORTH -> ps.m_85837_(1, 0, 1);
            case EAST  -> ps.m_85837_(0, 0, 1);
            default    -> {}
        }
        // orienta el marco local según el frente del bloque
        ps.m_252781_(Axis.f_252436_.m_252977_(-frente.m_122435_()));
        // balanceo de las manijas: nulo en los extremos y a mitad del recorrido
        float balanceo = -(1f - 2f * t) * Mth.m_14031_((float) Math.PI * t)
                * AMPLITUD_BALANCEO * SENTIDO;

        ps.m_85836_();
        // Translate to the hinge, rotate, then translate back. Without the round trip, the leaf
        // would turn about the local origin. The pivot (0.5, 0.5) is the centre of the outer
        // column.
        ps.m_85837_(BISAGRA_X, 0, BISAGRA_Z);
        ps.m_252781_(Axis.f_252436_.m_252977_(angulo));
        ps.m_85837_(-BISAGRA_X, 0, -BISAGRA_Z);
        hoja(buf, ps, TEX_IZQ, TEX_DER, 0, MEDIA, false, fIzq, bIzq, overlay);
        // The handles use light row 1 because MANIJA_Y = 1.75 lies in that row. Worked swing:
        // t=0.25 gives -(0.5)(0.707)(25) ≈ -8.8°, and t=0.75 gives +8.8°, so the swing reverses
        // after the midpoint.
        manijas(buf, ps, MANIJA_X, balanceo, fIzq[1], bIzq[1], overlay);
        ps.m_85849_();

        ps.m_85836_();
        // The right hinge sits at x=7.5. With the opposite angle, both leaves end up swinging
        // toward the same side.
        ps.m_85837_(ANCHO - BISAGRA_X, 0, BISAGRA_Z);
        ps.m_252781_(Axis.f_252436_.m_252977_(-angulo));   // sentido opuesto a la hoja izquierda
        ps.m_85837_(-(ANCHO - BISAGRA_X), 0, -BISAGRA_Z);
        hoja(buf, ps, TEX_DER, TEX_IZQ, MEDIA, ANCHO, true, fDer, bDer, overlay);
        manijas(buf, ps, 5.9f, balanceo, fDer[1], bDer[1], overlay);
        ps.m_85849_();

        ps.m_85849_();
    }

    /**
     * Hoja completa: caras frente y detrás, los dos cantos verticales y las tapas
     * superior e inferior. {@code derecha} = si la bisagra está en x={@code xb}
     * (hoja derecha) o en x={@code xa} (hoja izquierda).
     */
    private static void hoja(MultiBufferSource buf, PoseStack ps, ResourceLocation texFrente,
                             ResourceLocation texDorso, float xa, float xb, boolean derecha,
                             int[] luzF, int[] luzB, int ovl) {
        PoseStack.Pose pose = ps.m_85850_();
        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(texFrente));
        // Row j maps to V between (10-j)/11 and (11-j)/11. Since V grows downward in the texture,
        // row 0 at the bottom takes the bottom strip.
        float anchoTexPuerta = ALTO;
        for (int j = 0; j < ALTO; j++) {
            float va = (ALTO - (j + 1)) / anchoTexPuerta;
            float vb = (ALTO - j) / anchoTexPuerta;
            cara(vc, pose, xa, xb, j, j + 1, ZF, 0, 1, va, vb, 1f, luzF[j], ovl);
        }
        // reverso: la textura va espejada en horizontal
        vc = buf.m_6299_(RenderType.m_110458_(texDorso));
        // U runs from 1 to 0 and the normal is -Z. Seen from behind, this leaf covers the other
        // half of the picture, which is why the back face uses the other leaf's texture.
        for (int j = 0; j < ALTO; j++) {
            float va = (ALTO - (j + 1)) / anchoTexPuerta;
            float vb = (ALTO - j) / anchoTexPuerta;
            cara(vc, pose, xa, xb, j, j + 1, ZB, 1, 0, va, vb, -1f, luzB[j], ovl);
        }
        // cantos: el libre y el de la bisagra
        vc = buf.m_6299_(RenderType.m_110458_(TEX_BORDE));
        // The left leaf has its hinge at xa=0 and its free edge at xb=4 facing the right leaf; the
        // right leaf is the reverse. Each edge normal points away from the leaf.
        float xBisagra = derecha ? xb : xa;
        float xLibre = derecha ? xa : xb;
        for (int j = 0; j < ALTO; j++) {
            // Both edges share one light value per row, the brighter of the two sides.
            int luz = Math.max(luzF[j], luzB[j]);
            canto(vc, pose, xLibre, j, j + 1, derecha ? -1f : 1f, luz, ovl);
            canto(vc, pose, xBisagra, j, j + 1, derecha ? 1f : -1f, luz, ovl);
        }
        // una tapa superior e inferior por columna
        int ancho = Math.round(xb - xa);
        for (int i = 0; i < ancho; i++) {
            tapa(vc, pose, xa + i, xa + i + 1, ALTO, 1f, luzF[ALTO - 1], ovl);
            tapa(vc, pose, xa + i, xa + i + 1, 0, -1f, luzF[0], ovl);
        }
    }

    /** Manijas de ambas caras, simétricas (ver {@link #manija}). */
    private static void manijas(MultiBufferSource buf, PoseStack ps, float x, float balanceo,
                                int luzF, int luzB, int ovl) {
        // Both faces share one buffer and the same swing angle, so the handles move together. dir
        // places the second handle on the back face.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(TEX_MANIJA));
        manija(vc, ps, x, MANIJA_Y, ZF, 1f, balanceo, luzF, ovl);
        manija(vc, ps, x, MANIJA_Y, ZB, -1f, balanceo, luzB, ovl);
    }

    /** Cara plana de una tira de la hoja. */
    private static void cara(VertexConsumer vc, PoseStack.Pose pose, float xa, float xb,
                             float y0, float y1, float z, float ua, float ub, float va, float vb,
                             float nz, int luz, int ovl) {
        vert(vc, pose, xa, y0, z, ua, vb, 0, 0, nz, luz, ovl);
        vert(vc, pose, xb, y0, z, ub, vb, 0, 0, nz, luz, ovl);
        vert(vc, pose, xb, y1, z, ub, va, 0, 0, nz, luz, ovl);
        vert(vc, pose, xa, y1, z, ua, va, 0, 0, nz, luz, ovl);
    }

    /** Tapa horizontal (sup/inf) de la columna. */
    private static void tapa(VertexConsumer vc, PoseStack.Pose pose, float xa, float xb, float y,
                             float ny, int luz, int ovl) {
        vert(vc, pose, xa, y, 0, 0, 0, 0, ny, 0, luz, ovl);
        vert(vc, pose, xb, y, 0, 1, 0, 0, ny, 0, luz, ovl);
        vert(vc, pose, xb, y, 1, 1, 1, 0, ny, 0, luz, ovl);
        vert(vc, pose, xa, y, 1, 0, 1, 0, ny, 0, luz, ovl);
    }

    /** Canto vertical de la hoja en la posición {@code x}. */
    private static void canto(VertexConsumer vc, PoseStack.Pose pose, float x, float y0, float y1,
                              float nx, int luz, int ovl) {
        vert(vc, pose, x, y0, 0, 0, 1, nx, 0, 0, luz, ovl);
        vert(vc, pose, x, y0, 1, 1, 1, nx, 0, 0, luz, ovl);
        vert(vc, pose, x, y1, 1, 1, 0, nx, 0, 0, luz, ovl);
        vert(vc, pose, x, y1, 0, 0, 0, nx, 0, 0, luz, ovl);
    }

    /**
     * Manija sobre una cara ({@code dir}: +1 al frente, -1 detrás): una base fija sobre
     * la cara y, girados {@code grados} sobre el eje X, un cuello del que cuelga un aro.
     */
    private static void manija(VertexConsumer vc, PoseStack ps, float cx, float cy, float zCara,
                               float dir, float grados, int luz, int ovl) {
        float radio = 0.4f;     // radio mayor del aro
        float tubo = 0.1f;      // grosor del aro
        float cuello = 0.55f;   // largo del cuello
        float separacion = 0.12f;

        ps.m_85836_();
        // The pivot is at the top of the neck: 1.75 + 0.4 + 0.55 = 2.7. The ring centre hangs 0.95
        // below it, so at rest it sits at MANIJA_Y.
        ps.m_252880_(cx, cy + radio + cuello, zCara);
        // base fija sobre la cara
        float chasis = 0.34f;
        // The base is drawn before the rotation, so it stays flat on the face. dir pushes its 0.07
        // depth away from the leaf.
        caja(vc, ps.m_85850_(), -chasis / 2, -0.12f, 0, chasis / 2, 0.12f, 0.07f * dir, luz, ovl);

        // Only the neck and ring turn, about the X axis at the pivot, so they swing in the Y-Z
        // plane.
        ps.m_252781_(Axis.f_252529_.m_252977_(grados));
        // cuello que baja desde la base
        caja(vc, ps.m_85850_(), -0.08f, -cuello, 0.02f * dir, 0.08f, 0, 0.22f * dir, luz, ovl);
        // aro colgado bajo el cuello
        toro(vc, ps.m_85850_(), 0f, -(radio + cuello), 0.12f * dir, dir, radio, tubo, luz, ovl);
        // Restores the pose pushed above, so each handle leaves the stack as it found it.
        ps.m_85849_();
    }

    /** Caja alineada a los ejes con normales duras (4 verts por cara). */
    private static void caja(VertexConsumer vc, PoseStack.Pose pose,
                             float xa, float ya, float za, float xb, float yb, float zb, int luz, int ovl) {
        // Sorting the corners lets callers pass z values signed by dir, which are negative on the
        // back face, without inverting faces.
        float xl = Math.min(xa, xb), xh = Math.max(xa, xb);
        float yl = Math.min(ya, yb), yh = Math.max(ya, yb);
        float zl = Math.min(za, zb), zh = Math.max(za, zb);
        // -z
        quad(vc, pose, xl, yl, zl, xh, yl, zl, xh, yh, zl, xl, yh, zl, 0, 0, -1, luz, ovl);
        // +z
        quad(vc, pose, xl, yl, zh, xh, yl, zh, xh, yh, zh, xl, yh, zh, 0, 0, 1, luz, ovl);
        // -x
        quad(vc, pose, xl, yl, zl, xl, yl, zh, xl, yh, zh, xl, yh, zl, -1, 0, 0, luz, ovl);
        // +x
        quad(vc, pose, xh, yl, zl, xh, yl, zh, xh, yh, zh, xh, yh, zl, 1, 0, 0, luz, ovl);
        // -y
        quad(vc, pose, xl, yl, zl, xh, yl, zl, xh, yl, zh, xl, yl, zh, 0, -1, 0, luz, ovl);
        // +y
        quad(vc, pose, xl, yh, zl, xh, yh, zl, xh, yh, zh, xl, yh, zh, 0, 1, 0, luz, ovl);
    }

    private static void quad(VertexConsumer vc, PoseStack.Pose pose,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz,
                             float nx, float ny, float nz, int luz, int ovl) {
        vert(vc, pose, ax, ay, az, 0, 0, nx, ny, nz, luz, ovl);
        vert(vc, pose, bx, by, bz, 1, 0, nx, ny, nz, luz, ovl);
        vert(vc, pose, cx, cy, cz, 1, 1, nx, ny, nz, luz, ovl);
        vert(vc, pose, dx, dy, dz, 0, 1, nx, ny, nz, luz, ovl);
    }

    /** Toro (donut) en el plano XY: radio mayor {@code radio}, menor {@code tubo};
     *  {@code dir} orienta el relieve en Z. */
    private static void toro(VertexConsumer vc, PoseStack.Pose pose, float cx, float cy, float cz,
                             float dir, float radio, float tubo, int luz, int ovl) {
        // 16×6 gives 96 quads (384 vertices) per ring, and four rings are drawn per door every
        // frame.
        int n = 16;   // segmentos alrededor del aro
        int m = 6;    // segmentos alrededor del tubo
        for (int i = 0; i < n; i++) {        // ángulo alrededor del aro
            double a0 = 2 * Math.PI * i / n, a1 = 2 * Math.PI * (i + 1) / n;
            for (int j = 0; j < m; j++) {    // ángulo alrededor del tubo
                double b0 = 2 * Math.PI * j / m, b1 = 2 * Math.PI * (j + 1) / m;
                // 4 esquinas del quad
                punto(vc, pose, cx, cy, cz, dir, radio, tubo, a0, b0, i / (float) n, j / (float) m, luz, ovl);
                punto(vc, pose, cx, cy, cz, dir, radio, tubo, a1, b0, (i + 1) / (float) n, j / (float) m, luz, ovl);
                punto(vc, pose, cx, cy, cz, dir, radio, tubo, a1, b1, (i + 1) / (float) n, (j + 1) / (float) m, luz, ovl);
                punto(vc, pose, cx, cy, cz, dir, radio, tubo, a0, b1, i / (float) n, (j + 1) / (float) m, luz, ovl);
            }
        }
    }

    /** Vértice del toro: ángulo {@code angA} alrededor del aro, {@code angB} alrededor del tubo. */
    private static void punto(VertexConsumer vc, PoseStack.Pose pose, float cx, float cy, float cz,
                              float dir, float radio, float tubo, double angA, double angB, float u, float v, int luz, int ovl) {
        float ca = (float) Math.cos(angA), sa = (float) Math.sin(angA);
        float cb = (float) Math.cos(angB), sb = (float) Math.sin(angB);
        float x = cx + (radio + tubo * cb) * ca;
        float y = cy + (radio + tubo * cb) * sa;
        float z = cz + dir * tubo * sb;     // signo = lado de la cara
        // This normal is unit length because cb²+sb² = 1 and ca²+sa² = 1.
        vert(vc, pose, x, y, z, u, v, cb * ca, cb * sa, dir * sb, luz, ovl);
    }

    private static void vert(VertexConsumer vc, PoseStack.Pose pose,
                             float x, float y, float z, float u, float v, float nx, float ny, float nz, int luz, int ovl) {
        vc.m_252986_(pose.m_252922_(), x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(ovl)
                .m_85969_(luz)
                .m_252939_(pose.m_252943_(), nx, ny, nz)
                .m_5752_();
    }
}
