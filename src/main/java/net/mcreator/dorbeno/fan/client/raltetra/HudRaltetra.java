package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * Todo lo que se DIBUJA en pantalla del Raltetra:
 * <ul>
 *   <li>La máscara del ojo (abre/cierra, fundido a negro/blanco).</li>
 *   <li>Los subtítulos.</li>
 *   <li>La pantalla de carga neutra mientras el ojo está cerrado.</li>
 * </ul>
 */
public final class HudRaltetra {
    /** Estados de la máscara del ojo. Van en orden de aparición. */
    private static final int IDLE = 0; // sin máscara: se ve el juego debajo
    private static final int CERRANDO = 1; // el ojo se cierra hasta quedar en negro
    private static final int NEGRO = 2; // pantalla en negro del todo
    private static final int ABRIR_PEND = 3; // en negro, esperando a que no haya pantalla abierta
    private static final int ABRIENDO = 4; // se abre el ojo con un destello blanco
    private static int estado = IDLE;
    private static long t0, tNegro; // inicio de fase y desde cuándo está en NEGRO
    private static long abrirAutoEn = -1; // momento de apertura automática (-1 = ninguno)
    private static Runnable alCerrar;

    // --- Curva de cierre {tiempo s, apertura} ---
    private static final float[] CIERRE_T = { 0f, .20f, .40f, .60f, .80f, 1f, 1.2f, 1.4f, 1.6f, 1.8f, 2f, 2.2f };
    private static final float[] CIERRE_A = { .9f, .72f, .28f, 0f, 0f, .55f, .55f, .50f, .42f, .12f, 0f, 0f };
    // --- Curva de apertura {tiempo s, apertura, blanco} ---
    private static final float[] ABRE_T = { 0f, .1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f, .9f, 1f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2f, 2.1f, 2.2f, 2.3f, 2.4f, 2.5f, 2.6f, 2.7f, 2.8f, 2.9f, 3f };
    private static final float[] ABRE_A = {.03f, .35f, .4f, .49f, .57f, .62f, .61f, .49f, .36f, .01f, .01f, .36f, .44f, .58f, .74f, .88f, .95f, .93f, .73f, .51f, .5f, .67f, .89f, .97f, .97f, .9f, .81f, .93f, 1f, 1f, 1f };
    private static final float[] ABRE_B = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, .12f, .20f, .25f, .25f, .18f, .10f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f };
    /**
     * These must equal the last key of CIERRE_T and ABRE_T.
     */
    private static final float CIERRE_FIN = 2.2f, ABRE_FIN = 3f;

    private HudRaltetra() {
        // utilidad, no se instancia
    }

    /** Hay una máscara en pantalla. */
    public static boolean ocupado() {
        return estado != IDLE;
    }

    /** Inicia el cierre; {@code alTerminar} se lanza con el ojo ya cerrado. */
    public static void cerrar(Runnable alTerminar) {
        // This restarts the closing even mid-opening and discards any pending auto-open.
        estado = CERRANDO;
        t0 = System.nanoTime();
        alCerrar = alTerminar;
        abrirAutoEn = -1;
    }

    /** Programa la apertura automática dentro de {@code segundos}. */
    public static void abrirSiNoCambia(float segundos) {
        // This only takes effect while in NEGRO. cerrar and llegada both reset it to -1. For
        // example, 1.5 s becomes 1_500_000_000 ns.
        abrirAutoEn = System.nanoTime() + (long) (segundos * 1_000_000_000);
    }

    /** Pide la apertura en cuanto no haya ninguna pantalla abierta. */
    public static void llegada() {
        // A call made during ABRIENDO is ignored, so an opening in progress is not restarted.
        if (estado != ABRIENDO) {
            estado = ABRIR_PEND;
            abrirAutoEn = -1;
        }
    }

    // =============================== dibujo ===============================

    private static float suave(float x) {
        x = Math.max(0f, Math.min(1f, x));
        return x * x * (3 - 2 * x);
    }

    /**
     * Piecewise-linear lookup. ts must be ascending and as long as vs. Times before the first key
     * give vs[0], and times past the last key give the last value. For example, CIERRE at t=0.3
     * falls between .20 (.72) and .40 (.28), so k=0.5 and the result is 0.50.
     */
    private static float curva(float[] ts, float[] vs, float t) {
        if (t <= ts[0]) return vs[0];
        for (int i = 1; i < ts.length; i++) {
            if (t < ts[i]) {
                float k = (t - ts[i - 1]) / (ts[i] - ts[i - 1]);
                return vs[i - 1] + (vs[i] - vs[i - 1]) * k;
            }
        }
        return vs[vs.length - 1];
    }

    /** Máscara y, encima, subtítulos. */
    public static void dibujar(GuiGraphics g) {
        Minecraft mc = Minecraft.m_91087_();
        int w = g.m_280182_(), h = g.m_280206_();
        ojo(g, mc, w, h);
        subtitulos(g, mc, w, h);
    }

    private static void ojo(GuiGraphics g, Minecraft mc, int w, int h) {
        long ahora = System.nanoTime();
        if (estado == CERRANDO) {
            float t = (ahora - t0) / 1_000_000_000f;
            // There is no return after the switch, so the first NEGRO frame is drawn in this same
            // call.
            if (t >= CIERRE_FIN) {
                // Cerrado del todo: negro y se lanza la acción pendiente.
                Runnable r = alCerrar;
                alCerrar = null;
                estado = NEGRO;
                tNegro = ahora;
                if (r != null) r.run();
            } else {
                mascara(g, w, h, curva(CIERRE_T, CIERRE_A, t), 0f);
                return;
            }
        }
        if (estado == NEGRO) {
            mascara(g, w, h, 0f, 0f); // negro puro: el ojo ya estaba cerrado
            // Pasa a abrir al llegar la apertura programada o, como tope, tras 20 s en negro.
            if ((abrirAutoEn > 0 && ahora >= abrirAutoEn) || ahora - tNegro > 20_000_000_000L) {
                estado = ABRIR_PEND;
                abrirAutoEn = -1;
            }
        } else if (estado == ABRIR_PEND) {
            mascara(g, w, h, 0f, 0f);
            // The state stays black until mc.f_91080_ is null. t0 is reset here so the opening
            // curve starts from its first key.
            if (mc.f_91080_ == null) {
                estado = ABRIENDO;
                t0 = ahora;
            }
        } else if (estado == ABRIENDO) {
            float t = (ahora - t0) / 1_000_000_000f;
            if (t >= ABRE_FIN) {
                estado = IDLE;
                return;
            } // abierto del todo: fuera la máscara
            mascara(g, w, h, curva(ABRE_T, ABRE_A, t), curva(ABRE_T, ABRE_B, t));
        }
    }

    /**
     * Pantalla de carga NEUTRA: fondo negro + el texto de carga de terreno mientras
     * el ojo está cerrado.
     */
    public static void pantallaCarga(GuiGraphics g) {
        // This draws only while the eye is fully shut (NEGRO or ABRIR_PEND).
        if (estado != NEGRO && estado != ABRIR_PEND)
            return;
        Minecraft mc = Minecraft.m_91087_();
        int w = g.m_280182_(), h = g.m_280206_();
        g.m_280509_(0, 0, w, h, 0xFF000000);
        // El título clásico de la pantalla de carga de Minecraft.
        g.m_280653_(mc.f_91062_, Component.m_237115_("multiplayer.downloadingTerrain"),
                w / 2, h / 2 - 50, 0xFFFFFF);
    }

    /**
     * Máscara: negro alrededor y un OJO elíptico en el centro.
     *
     * <p>La pantalla se recorre en bandas de 3 px de alto y, para cada banda, se calcula
     * dónde la corta la elipse; de ahí sale el borde semitransparente.
     */
    private static void mascara(GuiGraphics g, int w, int h, float aper, float blanco) {
        g.m_280262_();
        if (aper >= 0.999f) {
            // When fully open, no ellipse is drawn, only the white flash. Alpha is blanco×255 in
            // the top byte, so .25 gives 63.
            if (blanco > 0.01f) g.m_280509_(0, 0, w, h, ((int) (blanco * 255) << 24) | 0xFFF2E0);
            return;
        }
        // Fundido a blanco cálido de fondo.
        if (blanco > 0.01f) {
            g.m_280509_(0, 0, w, h, ((int) (blanco * 255) << 24) | 0xFFF2E0);
            g.m_280262_();
        }
        float cx = w * 0.5f, cy = h * 0.5f;
        float semiX = w * 0.72f;                            // semieje horizontal (lados anchos)
        float b = h * 0.72f * aper;                         // semieje vertical real
        // Edge thickness is a fraction of the semi-axis, held between 0.14 and 0.85. With h=480
        // and aper=0.5, b=172.8 and 5.76/172.8≈0.033, which is raised to 0.14. When b≤1 it becomes
        // 1, so no band has a clear interior.
        float eps = b > 1 ? Math.min(0.85f, Math.max(0.14f, h * 0.012f / b)) : 1f; // grosor relativo del borde

        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        float ROLL = 3; // altura en px de cada banda (calidad del borde curvo)
        for (float y0 = 0; y0 < h; y0 += ROLL) {
            // The last band is clipped to h.
            float y1 = Math.min(h, y0 + ROLL);
            // v is the band centre's distance from cy in semi-axis units. When b≤1 it is forced to
            // 2, so every band is solid black. Any v≥1 lies outside the ellipse.
            float v = b > 1 ? Math.abs((y0 + y1) * 0.5f - cy) / b : 2f;
            if (v >= 1f) {
                quad(bb, m, 0, y0, w, y1, 1f, 1f);
                continue;
            }
            float xFuera = semiX * (float) Math.sqrt(1 - v * v);       // elipse exterior
            if (v <= 1 - eps) {
                float xDentro = semiX * (float) Math.sqrt((1 - eps) * (1 - eps) - v * v); // interior transparente
                quad(bb, m, 0, y0, cx - xFuera, y1, 1, 1);              // negro del lado izquierdo
                quad(bb, m, cx - xFuera, y0, cx - xDentro, y1, 1, 0);   // borde izquierdo: negro -> transparente
                quad(bb, m, cx + xDentro, y0, cx + xFuera, y1, 0, 1);   // borde derecho
                quad(bb, m, cx + xFuera, y0, w, y1, 1, 1);              // negro del lado derecho
            } else {
                // Banda junto al extremo de la elipse: degradado de negro hacia un centro semitransparente.
                float ac = (v - (1 - eps)) / eps;
                quad(bb, m, 0, y0, cx - xFuera, y1, 1, 1);
                quad(bb, m, cx - xFuera, y0, cx, y1, 1, ac);
                quad(bb, m, cx, y0, cx + xFuera, y1, ac, 1);
                quad(bb, m, cx + xFuera, y0, w, y1, 1, 1);
            }
        }
        BufferUploader.m_231202_(bb.m_231175_());
        RenderSystem.enableDepthTest();
    }

    private static void quad(BufferBuilder bb, Matrix4f m, float x0, float y0, float x1, float y1, float aIzq, float aDer) {
        // Quads under 0.01 px wide, or with negative width, are dropped. Because semiX is 72 % of
        // the width, cx-xFuera goes negative on middle rows, so the outer black quads vanish
        // there.
        if (x1 - x0 < 0.01f) return;
        // Vertex colour is black. The left edge gets aIzq and the right edge aDer, so alpha blends
        // across the width.
        bb.m_252986_(m, x0, y0, 0f).m_85950_(0f, 0f, 0f, aIzq).m_5752_();
        bb.m_252986_(m, x0, y1, 0f).m_85950_(0f, 0f, 0f, aIzq).m_5752_();
        bb.m_252986_(m, x1, y1, 0f).m_85950_(0f, 0f, 0f, aDer).m_5752_();
        bb.m_252986_(m, x1, y0, 0f).m_85950_(0f, 0f, 0f, aDer).m_5752_();
    }

    private static void subtitulos(GuiGraphics g, Minecraft mc, int w, int h) {
        String texto = EscenaRaltetra.subtitulo();
        if (texto == null) return;
        // Hasta el 36 % del ancho, se parte por líneas y se centra el BLOQUE entero
        // (los '\n' del subtítulo se respetan como saltos de línea de verdad).
        int maxAncho = Math.max(120, (int) (w * 0.36f));
        List<FormattedCharSequence> lineas = new ArrayList<>();
        for (String parte : texto.split("\n"))
            lineas.addAll(mc.f_91062_.m_92923_(Component.m_237113_(parte), maxAncho));
        int ancho = 0;
        for (var l : lineas) ancho = Math.max(ancho, mc.f_91062_.m_92724_(l));
        // Each line is 10 px tall.
        int alto = lineas.size() * 10;
        // The box is padded 4 px on each side (width+8) and centred on the widest line.
        int x0 = (w - ancho) / 2 - 4, y0 = (int) (h * 0.70f);
        // Atenuado de salida: el texto se desvanece en los últimos 0,5 s del subtítulo.
        float desv = Math.min(1f, EscenaRaltetra.subtituloRestante() / 0.5f);
        // With desv 0.5 the background alpha is 0x48 and the text alpha 127. Text alpha never
        // drops below 4.
        int aFondo = (int) (0x90 * desv), aTexto = Math.max(4, (int) (0xFF * desv));
        g.m_280509_(x0, y0 - 3, x0 + ancho + 8, y0 + alto + 2, aFondo << 24);
        int y = y0;
        for (var l : lineas) {
            // Each line is centred on its own width.
            g.m_280649_(mc.f_91062_, l, (w - mc.f_91062_.m_92724_(l)) / 2, y, (aTexto << 24) | 0xFFFFFF, true);
            y += 10;
        }
    }
}
