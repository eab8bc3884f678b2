package net.mcreator.dorbeno.fan.client.ui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * Utilidades de dibujo compartidas por los menús: paleta, cajas redondeadas, sombras,
 * texto con alfa, títulos con relieve y curvas de animación.
 */
public final class Ui {
    private Ui() {}

    // ---------------- Paleta ----------------
    public static final int SUPERFICIE = 0x11141b;    // fondo de la ficha
    public static final int SUPERFICIE_2 = 0x1a1e28;  // filas/chips
    public static final int SUPERFICIE_3 = 0x242936;  // relieves/hover
    public static final int LINEA = 0x2e3445;         // divisores y bordes
    public static final int TEXTO = 0xe9ecf5;         // texto principal
    public static final int TENUE = 0x8e96ab;         // texto de apoyo
    public static final int ACENTO = 0x6c8cff;        // azul suave (acciones/selección)
    public static final int PELIGRO = 0xff5c6c;       // rojo (acción destructiva)
    public static final int OK = 0x4ade80;            // verde (éxito)
    public static final int AVISO = 0xffc857;         // ámbar (aviso)

    public static float alfa = 1f; // alfa global del menú activo (se fija al dibujar)

    // ---------------- Color con alfa ----------------

    /** argb con alfa = alfaParte combinado con la alfa global del menú. */
    public static int c(int rgb, float alfaParte) {
        // Clamped so an over-1 or negative product cannot spill into the colour bits; part 0.5
        // with global 0.8 gives alpha 102.
        int al = Math.max(0, Math.min(255, Math.round(alfaParte * alfa * 255f)));
        return al << 24 | (rgb & 0xffffff);
    }

    /** El color opaco (solo afectado por la alfa global). */
    public static int c(int rgba) { return c(rgba, 1f); }

    /** Mezcla lineal de dos colores (rgb). t=0 -> a, t=1 -> b. */
    public static int mezcla(int a, int b, float t) {
        // t outside 0..1 is clamped, so the mix never extrapolates past either colour.
        t = Math.max(0f, Math.min(1f, t));
        int r = Math.round(((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int g = Math.round(((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int bl = Math.round((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** Curva de easing (cúbica de salida) para aperturas y microinteracciones. */
    public static float ease(float t) {
        t = Math.max(0f, Math.min(1f, t));
        // 1 - (1-t)^3: t = 0.5 already gives 0.875, so motion is fast at first and settles at the
        // end.
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    // ---------------- Primitivas ----------------

    /** Rectángulo con esquinas redondeadas (rellenado fila a fila en las esquinas). */
    public static void caja(GuiGraphics g, int x, int y, int w, int h, int r, int argb) {
        // Zero-size or fully transparent boxes draw nothing.
        if (w <= 0 || h <= 0 || (argb >>> 24) == 0) return;
        // The radius is capped at half the shorter side so top and bottom corner rows never
        // overlap; h = 4 with r = 5 becomes 2.
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        if (r == 0) {
            g.m_280509_(x, y, x + w, y + h, argb);
            return;
        }
        // The middle band skips the top and bottom r rows, which the loop fills one pixel row at a
        // time, mirrored.
        g.m_280509_(x, y + r, x + w, y + h - r, argb);
        for (int i = 0; i < r; i++) {
            // dy is the distance from the circle centre to the middle of row i. For r = 4 and row
            // 0, dy = 3.5, sqrt(16 - 12.25) rounds to 2, and the inset is 2.
            double dy = (r - i) - 0.5d;
            int inset = r - (int) Math.round(Math.sqrt(Math.max(0, (double) r * r - dy * dy)));
            g.m_280509_(x + inset, y + i, x + w - inset, y + i + 1, argb);
            g.m_280509_(x + inset, y + h - 1 - i, x + w - inset, y + h - i, argb);
        }
    }

    /** Caja con borde de 1px (relleno + contorno). */
    public static void cajaBorde(GuiGraphics g, int x, int y, int w, int h, int r, int relleno, int borde) {
        // The border is a full box with the fill drawn 1px smaller on top. The inner radius drops
        // by 1 so its corners follow the outer ones.
        caja(g, x, y, w, h, r, borde);
        caja(g, x + 1, y + 1, w - 2, h - 2, Math.max(0, r - 1), relleno);
    }

    /** Sombra difusa detrás de la ficha (varias cajas concéntricas muy transparentes). */
    public static void sombra(GuiGraphics g, int x, int y, int w, int h, int r, float fuerza) {
        // Drawn from the largest ring inward. Overlapping rings stack alpha, so the shadow is
        // darkest near the box and sits 3px lower.
        for (int i = 5; i >= 1; i--) {
            caja(g, x - i, y - i + 3, w + i * 2, h + i * 2, r + i, c(0x000000, fuerza * 0.07f));
        }
    }

    /** Divisor horizontal de 1px. */
    public static void linea(GuiGraphics g, int x, int y, int w, int argb) {
        g.m_280509_(x, y, x + w, y + 1, argb);
    }

    // ---------------- Texto ----------------

    // Estilos compartidos: se crean una sola vez y se reutilizan en cada dibujado.
    public static final Style FUENTE = Style.f_131099_;
    public static final Style FUENTE_NEGRITA = FUENTE.m_131136_(true);

    /** Component con el estilo base. */
    public static Component t(String s) {
        return Component.m_237113_(s).m_130948_(FUENTE);
    }

    /** Igual que {@link #t} pero en negrita. */
    public static Component tb(String s) {
        return Component.m_237113_(s).m_130948_(FUENTE_NEGRITA);
    }

    /** Ancho real del texto. */
    public static int ancho(Font f, String s) {
        return f.m_92852_(t(s));
    }

    /** Ancho real del texto en negrita. */
    public static int anchoN(Font f, String s) {
        return f.m_92852_(tb(s));
    }

    /**
     * Texto con alfa (parte + global). Salta lo casi invisible (alfa < 8) y el texto vacío.
     */
    public static void texto(GuiGraphics g, Font f, String s, int x, int y, int rgb, float a) {
        int col = c(rgb, a);
        if ((col >>> 24) < 8 || s.isEmpty()) return;
        g.m_280614_(f, t(s), x, y, col, false);
    }

    /**
     * Oscurece el color un 18% para el texto en negrita; el blanco se deja tal cual.
     */
    public static int oscuro(int rgb) {
        if ((rgb & 0xffffff) == 0xffffff) return rgb; // el blanco puro no se oscurece
        // Each channel is scaled to 82% and truncated, e.g. 0x6c becomes 0x58.
        int r = (int) (((rgb >> 16) & 255) * 0.82f), gr = (int) (((rgb >> 8) & 255) * 0.82f), b = (int) ((rgb & 255) * 0.82f);
        return (r << 16) | (gr << 8) | b;
    }

    /**
     * Bold text in the darkened colour, with the same skip rules as texto.
     */
    public static void textoN(GuiGraphics g, Font f, String s, int x, int y, int rgb, float a) {
        int col = c(oscuro(rgb), a);
        if ((col >>> 24) < 8 || s.isEmpty()) return;
        g.m_280614_(f, tb(s), x, y, col, false);
    }

    public static void textoCentro(GuiGraphics g, Font f, String s, int cx, int y, int rgb, float a, boolean negrita) {
        // Centring measures the variant that is actually drawn, since bold text is wider.
        int w = negrita ? anchoN(f, s) : ancho(f, s);
        if (negrita) textoN(g, f, s, cx - w / 2, y, rgb, a);
        else texto(g, f, s, cx - w / 2, y, rgb, a);
    }

    public static void textoDerecha(GuiGraphics g, Font f, String s, int xDerecha, int y, int rgb, float a) {
        // Aligned with the regular width, so it only fits non-bold text.
        texto(g, f, s, xDerecha - ancho(f, s), y, rgb, a);
    }

    /** Acorta el texto con "…" para que no pase del ancho dado. */
    public static String recortar(Font f, String s, int ancho) {
        if (ancho(f, s) <= ancho) return s;
        String r = s;
        while (r.length() > 1 && ancho(f, r + "…") > ancho) r = r.substring(0, r.length() - 1);
        return r + "…";
    }

    /** Parte el texto en lineas que entren en el ancho dado (con limite de lineas + "…"). */
    public static List<String> lineas(Font f, String s, int ancho, int maxLineas) {
        List<String> r = new ArrayList<>();
        StringBuilder actual = new StringBuilder();
        for (String palabra : s.split(" ")) {
            String prueba = actual.length() == 0 ? palabra : actual + " " + palabra;
            // A line is only closed when it already holds a word, so a word wider than the limit
            // stays alone on its line, unbroken.
            if (ancho(f, prueba) > ancho && actual.length() > 0) {
                r.add(actual.toString());
                actual = new StringBuilder(palabra);
            } else {
                actual = new StringBuilder(prueba);
            }
        }
        if (actual.length() > 0) r.add(actual.toString());
        // Extra lines are dropped and the last kept one is trimmed with an ellipsis. maxLineas
        // must be at least 1 when the text overflows.
        if (r.size() > maxLineas) {
            r = new ArrayList<>(r.subList(0, maxLineas));
            r.set(maxLineas - 1, recortar(f, r.get(maxLineas - 1) + "…", ancho));
        }
        return r;
    }

    /** Versión en negrita de {@link #lineas} (parte con el ancho REAL del texto negrita). */
    public static List<String> lineasN(Font f, String s, int ancho, int maxLineas) {
        List<String> r = new ArrayList<>();
        StringBuilder actual = new StringBuilder();
        for (String palabra : s.split(" ")) {
            String prueba = actual.length() == 0 ? palabra : actual + " " + palabra;
            if (anchoN(f, prueba) > ancho && actual.length() > 0) {
                r.add(actual.toString());
                actual = new StringBuilder(palabra);
            } else {
                actual = new StringBuilder(prueba);
            }
        }
        if (actual.length() > 0) r.add(actual.toString());
        if (r.size() > maxLineas) {
            r = new ArrayList<>(r.subList(0, maxLineas));
            r.set(maxLineas - 1, recortarN(f, r.get(maxLineas - 1) + "…", ancho));
        }
        return r;
    }

    /** Acorta al ancho REAL en negrita. */
    public static String recortarN(Font f, String s, int ancho) {
        if (anchoN(f, s) <= ancho) return s;
        String r = s;
        while (r.length() > 1 && anchoN(f, r + "…") > ancho) r = r.substring(0, r.length() - 1);
        return r + "…";
    }

    /**
     * Titulo con PROFUNDIDAD 3D (varias copias oscuras corridas abajo-derecha = extrusion)
     * mas borde de contorno, y un reflejo de luz en la mitad superior. Escala 1 = fuente normal.
     */
    public static void titulo3D(GuiGraphics g, Font f, String s, int x, int y, float escala, int cara, int caraClara, int lado, int contorno) {
        // Depth grows with scale but is at least 2; scale 3 gives round(4.8) = 5 layers.
        int prof = Math.max(2, Math.round(escala * 1.6f));
        float alto = 9 * escala;
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 0);
        pose.m_85841_(escala, escala, 1f);
        float u = 1f / escala; // unidad de extrusion en pixeles "finales"
        // Only the ring from -1 to prof+1 outside the inner square is drawn, outlining the whole
        // extruded block.
        for (int dx = -1; dx <= prof + 1; dx++) {
            for (int dy = -1; dy <= prof + 1; dy++) {
                boolean borde = dx < 1 || dy < 1 || dx > prof || dy > prof;
                if (borde) { pose.m_85836_(); pose.m_252880_(dx * u, dy * u, 0); g.m_280614_(f, tb(s), 0, 0, c(contorno, 0.95f), false); pose.m_85849_(); }
            }
        }
        // Drawn back to front so nearer layers cover farther ones. Farther layers lean more toward
        // the outline colour, up to 60%.
        for (int d = prof; d >= 1; d--) {
            int col = mezcla(lado, contorno, (float) d / (prof + 1) * 0.6f);
            pose.m_85836_(); pose.m_252880_(d * u, d * u, 0); g.m_280614_(f, tb(s), 0, 0, c(col), false); pose.m_85849_();
        }
        // The pose is popped before the face so the clip rectangles below use unscaled screen
        // pixels.
        pose.m_85849_();
        // cara en dos pasadas recortadas: la parte superior con el color claro y la inferior con el normal
        for (int pasada = 0; pasada < 2; pasada++) {
            // The split is at 42% of the scaled glyph height (9px per unit of scale). Scale 2
            // gives height 18 and a split at y + 8. The extra margins keep the edges of the face
            // from being clipped.
            int y0 = pasada == 0 ? y - 2 : y + Math.round(alto * 0.42f);
            int y1 = pasada == 0 ? y + Math.round(alto * 0.42f) : y + Math.round(alto) + 4;
            g.m_280588_(x - 4, y0, x + Math.round(anchoN(f, s) * escala) + 8, y1);
            PoseStack p = g.m_280168_();
            p.m_85836_();
            p.m_252880_(x, y, 0);
            p.m_85841_(escala, escala, 1f);
            g.m_280614_(f, tb(s), 0, 0, c(pasada == 0 ? caraClara : cara), false);
            p.m_85849_();
            g.m_280618_();
        }
    }

    /** Segundos a "mm:ss" ("h:mm:ss" si pasa la hora). */
    public static String mmss(int segundos) {
        // Hours are not wrapped: 3725 gives "1:02:05" and 65 gives "01:05".
        int h = segundos / 3600, m = (segundos / 60) % 60, s = segundos % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public static boolean dentro(double mx, double my, int x, int y, int w, int h) {
        // Half-open: the right and bottom edges fall outside, matching boxes given as width and
        // height.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
