package net.mcreator.dorbeno.fan.client.reviil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.mcreator.dorbeno.fan.client.escenas.Flujo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reproductor de la escena de Reviil (15.2 s, con su audio). Va en el hook HUD y no
 *  bloquea el mundo: el jugador se mueve mientras pasa.
 *
 *  Extras respecto al reproductor simple:
 *  - al terminar libera las imágenes;
 *  - animación de celdas: parpadean píxeles blancos/rojos sobre la imagen.
 *  {@link #precargar} se puede llamar antes para tener la escena cargada a tiempo. */
public final class AnimacionReviil {
    private static final Logger LOG = LoggerFactory.getLogger("ruleta");
    public static final float DURACION = 15.2f;
    /** Retraso (s) entre empezar y la primera imagen en pantalla. */
    public static final float RETRASO = 0.6f;

    private static final SoundEvent SONIDO = SoundEvent.m_262824_(
            new ResourceLocation("ruleta", "momento_reviil.animacion"));

    private static boolean cargada;
    private static float[] tiempos;       // segundos
    private static int[] cuadros;         // < 0 = sin imagen
    // celdas (parpadeo de píxeles)
    private static float[] celdasT;
    private static int[][] celdasBlanco;
    private static int[][] celdasRojo;
    private static int colorBlanco;
    private static int colorRojo;
    // encuadre (coordenadas originales de la escena)
    private static float x0, y0, x1, y1, refX, refY, refAlto, altoPantalla, bajada;
    // pulsos de sacudida: tiempos (s), zoom y sacudida máximos,
    // y el tiempo de decaimiento de cada pulso
    private static float[] pulsosT = new float[0];
    private static float pulsoZoom, pulsoSacudida, pulsoTau = 0.09f;
    private static Flujo flujo;
    /**
     * -1 means no scene is playing. After empezar this lies RETRASO seconds in the future, so
     * activa() is already true during the delay.
     */
    private static long inicio = -1;                // nanos
    private static SonidoReviil sonando;
    private static boolean sonidoVivo;
    /** Segundos tras el arranque a los que entran los temas. */
    private static final float ENTRADA_DURA = 15.25f;
    /** Nanos a los que toca meter los temas. {@code -1} cuando ya están o no se esperan. */
    private static long temaEn = -1;
    /** Si el tema que llega es el del cielo en vez del adelantado. */
    private static boolean temaEsCielo;

    private AnimacionReviil() {}

    /** Carga la escena sin abrir el reproductor ni tocar el sonido. */
    public static void precargar() {
        cargar();
    }

    private static void cargar() {
        // The flag is set before reading, so a missing or broken file is never read again. tiempos
        // == null then marks the scene as unusable.
        if (cargada) return;
        cargada = true;
        Optional<Resource> r = Minecraft.m_91087_().m_91098_().m_213713_(
                new ResourceLocation("ruleta", "textures/momento_reviil/escena.json"));
        if (r.isEmpty()) { LOG.warn("Falta textures/momento_reviil/escena.json"); return; }
        try (var in = new InputStreamReader(r.get().m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject j = JsonParser.parseReader(in).getAsJsonObject();
            JsonArray c = j.getAsJsonArray("cuadros");
            tiempos = new float[c.size()];
            cuadros = new int[c.size()];
            for (int i = 0; i < c.size(); i++) {
                // Each entry is [seconds, frame index]. Times must be ascending for buscar.
                tiempos[i] = c.get(i).getAsJsonArray().get(0).getAsFloat();
                cuadros[i] = c.get(i).getAsJsonArray().get(1).getAsInt();
            }
            JsonArray caja = j.getAsJsonArray("caja");
            x0 = caja.get(0).getAsFloat(); y0 = caja.get(1).getAsFloat();
            x1 = caja.get(2).getAsFloat(); y1 = caja.get(3).getAsFloat();
            JsonObject enc = j.getAsJsonObject("encuadre");
            refX = enc.getAsJsonArray("centro").get(0).getAsFloat();
            refY = enc.getAsJsonArray("centro").get(1).getAsFloat();
            refAlto = enc.get("alto").getAsFloat();
            altoPantalla = enc.get("alto_pantalla").getAsFloat();
            bajada = enc.get("bajada").getAsFloat();
            JsonObject cel = j.getAsJsonObject("celdas");
            colorBlanco = rgb(cel.getAsJsonArray("blanco"));
            colorRojo = rgb(cel.getAsJsonArray("rojo"));
            JsonArray cc = cel.getAsJsonArray("cuadros");
            celdasT = new float[cc.size()];
            celdasBlanco = new int[cc.size()][];
            celdasRojo = new int[cc.size()][];
            for (int i = 0; i < cc.size(); i++) {
                JsonArray e = cc.get(i).getAsJsonArray();
                // Each entry is [seconds, white runs, red runs]. Times must be ascending for
                // buscar.
                celdasT[i] = e.get(0).getAsFloat();
                celdasBlanco[i] = enteros(e.get(1).getAsJsonArray());
                celdasRojo[i] = enteros(e.get(2).getAsJsonArray());
            }
            if (j.has("pulsos")) {
                JsonObject pu = j.getAsJsonObject("pulsos");
                JsonArray pt = pu.getAsJsonArray("tiempos");
                pulsosT = new float[pt.size()];
                for (int i = 0; i < pulsosT.length; i++) pulsosT[i] = pt.get(i).getAsFloat();
                pulsoZoom = pu.get("zoom").getAsFloat();
                pulsoSacudida = pu.get("sacudida").getAsFloat();
                // The floor keeps the exp() decay from collapsing when tau is zero or tiny.
                pulsoTau = Math.max(0.01f, pu.get("tau").getAsFloat());
            }
            JsonArray tam = j.getAsJsonArray("tam");
            flujo = new Flujo(
                    "animacion_reviil", "textures/momento_reviil/animacion_reviil",
                    tam.get(0).getAsInt(), tam.get(1).getAsInt());
        } catch (Exception ex) {
            LOG.warn("No se pudo leer la escena de Reviil", ex);
            // Other fields may be partly filled here. Only tiempos is checked by empezar.
            tiempos = null;
        }
    }
    /**
     * Packs three 0–255 components as 0xRRGGBB. Alpha is added when drawing.
     */
    private static int rgb(JsonArray a) { return a.get(0).getAsInt() << 16 | a.get(1).getAsInt() << 8 | a.get(2).getAsInt(); }
    private static int[] enteros(JsonArray a) {
        int[] r = new int[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsInt();
        return r;
    }

    /** Empieza (o reinicia, con su sonido) la escena de Reviil. Si ya estaba cargada,
     *  no vuelve a leerla. */
    public static void empezar() { empezar(false); }

    /** Igual que {@link #empezar()}; además, si {@code conTema} es {@code true}, mete
     *  los temas a los {@link #ENTRADA_DURA} segundos del arranque. */
    public static void empezar(boolean conTema) { empezar(conTema, false); }

    public static void empezar(boolean conTema, boolean sinAudio) { empezar(conTema, sinAudio, false); }

    /** Igual que {@link #empezar(boolean, boolean)}; si {@code temaCielo} es {@code true},
     *  mete los temas del cielo en vez de los adelantados. */
    public static void empezar(boolean conTema, boolean sinAudio, boolean temaCielo) {
        // Stopping first drops any earlier sound and pending theme, and releases the flow's images
        // before a restart.
        parar();
        temaEsCielo = temaCielo;
        cargar();
        if (tiempos != null) {
            // la imagen empieza tras el retraso; el sonido, ya
            long ahora = System.nanoTime();
            inicio = ahora + (long) (RETRASO * 1e9f);

            boolean temas = conTema || temaCielo;
            // Counted from ahora, not inicio. The image ends at 0.6 + 15.2 = 15.8 s, so the themes
            // enter 0.55 s before it ends. temaCielo alone also enables them.
            temaEn = temas ? ahora + (long) (ENTRADA_DURA * 1e9f) : -1;
            if (!sinAudio) {
                sonidoVivo = true;
                sonando = new SonidoReviil(SONIDO, false, () -> sonidoVivo ? new float[]{1f, 1f} : null);
                Minecraft.m_91087_().m_91106_().m_120367_(sonando);
            }
        }
    }

    /** Corta el sonido y los temas pendientes sin parar la imagen. */
    public static void pararAudio() {
        // Unlike parar, this leaves inicio alone, so the image keeps playing.
        temaEn = -1;
        sonidoVivo = false;
        if (sonando != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(sonando);
            sonando = null;
        }
    }

    public static void parar() {
        terminar();
        temaEn = -1;
        sonidoVivo = false;
        if (sonando != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(sonando);
            sonando = null;
        }
    }

    /** Para la imagen y suelta las imágenes del flujo. */
    private static void terminar() {
        inicio = -1;
        if (flujo != null) flujo.soltar();
    }

    public static boolean activa() { return inicio >= 0; }

    /** ¿Sigue sonando el audio de la escena? */
    public static boolean musicaSonando() {
        return sonando != null && sonidoVivo
                && Minecraft.m_91087_().m_91106_().m_120403_(sonando);
    }

    /** Último índice con {@code tiempos[i] <= t} (búsqueda binaria); -1 si t es anterior a todo. */
    private static int buscar(float[] lista, float t) {
        if (lista.length == 0 || t < lista[0]) return -1;
        int lo = 0, hi = lista.length - 1;
        while (lo < hi) {
            // Rounding the midpoint up keeps lo = m moving forward. With {0, 1, 2} and t = 1.5 the
            // result is 1.
            int m = (lo + hi + 1) >>> 1;
            if (lista[m] <= t) lo = m; else hi = m - 1;
        }
        return lo;
    }

    /** Llamado desde el hook HUD normal. No bloquea el mundo. */
    public static void dibujar(GuiGraphics ctx) {
        // This is checked before the inicio test, so the themes still enter after the image has
        // finished, as long as dibujar keeps being called.
        if (temaEn >= 0 && System.nanoTime() >= temaEn) {
            temaEn = -1;
            if (temaEsCielo) CieloReviil.temaMomento(false);
            else CieloReviil.temaAdelantado();
        }
        if (inicio < 0) return;
        float t = (System.nanoTime() - inicio) / 1e9f;
        if (t < 0f) return;
        // Only the image ends here. The sound is left to finish on its own.
        if (t >= DURACION) { terminar(); return; }
        int w = ctx.m_280182_(), h = ctx.m_280206_();
        // For example, h = 480, altoPantalla = 0.5 and refAlto = 120 give k = 2, so 120 source px
        // span half the screen height.
        float k = h * altoPantalla / refAlto;               // px imagen originales -> px pantalla
        float cx = w / 2f, cy = h / 2f + bajada * h;
        // Pulsos: cada uno decae exponencialmente y se suman si caen seguidos;
        // la sacudida mezcla senos a varios ritmos para que no sea mecánica.
        float pulso = 0f;
        for (float pt : pulsosT) {
            // Each pulse counts for 5 tau, until exp(-5) ≈ 0.007. With tau = 0.09 that is 0.45 s.
            // Overlapping pulses add up, so pulso can exceed 1.
            if (t >= pt && t < pt + pulsoTau * 5f) pulso += (float) Math.exp(-(t - pt) / pulsoTau);
        }
        if (pulso > 0f) {
            float ruido1 = (float) Math.sin(t * 91.7f) * 0.5f + (float) Math.sin(t * 53.3f) * 0.5f;
            float ruido2 = (float) Math.sin(t * 77.1f + 1.3f) * 0.5f + (float) Math.sin(t * 41.9f) * 0.5f;
            k *= 1f + pulsoZoom * pulso;
            // Each noise term lies in [-1, 1]. The offset is scaled by the already zoomed k, so
            // the shake grows with the zoom.
            cx += ruido1 * pulsoSacudida * pulso * k;
            cy += ruido2 * pulsoSacudida * pulso * k;
        }

        int n = buscar(tiempos, t);
        int prox = -1;   // siguiente cuadro distinto, para ir preparándolo
        // Looks ahead at most 29 entries for a different frame with an image.
        for (int i = Math.max(0, n + 1); i < cuadros.length && i < n + 30; i++)
            if (cuadros[i] >= 0 && (n < 0 || cuadros[i] != cuadros[n])) { prox = cuadros[i]; break; }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        if (n >= 0 && cuadros[n] >= 0) {
            // Nothing is drawn on a frame where mostrar returns false.
            if (flujo.mostrar(cuadros[n], prox)) {
                int bx = Math.round(cx + (x0 - refX) * k), by = Math.round(cy + (y0 - refY) * k);
                int bw = Math.round((x1 - x0) * k), bh = Math.round((y1 - y0) * k);
                ctx.m_280411_(flujo.id(), bx, by, bw, bh, 0f, 0f,
                        flujo.ancho, flujo.alto, flujo.ancho, flujo.alto);
            }
        } else if (prox >= 0) {
            // sin imagen ahora: traer ya el siguiente cuadro
            flujo.mostrar(prox, -1);
        }

        // The last cells entry is never drawn. Its time only closes the span before it.
        int c = buscar(celdasT, t);
        // Las celdas de cada tramo se ven hasta que empieza el siguiente tramo.
        if (c >= 0 && (c + 1 < celdasT.length ? t < celdasT[c + 1] : t < celdasT[c] + 0.07f)
                && c < celdasT.length - 1) {
            celdas(ctx, celdasBlanco[c], colorBlanco, cx, cy, k);
            celdas(ctx, celdasRojo[c], colorRojo, cx, cy, k);
        }
        RenderSystem.disableBlend();
    }

    private static void celdas(GuiGraphics ctx, int[] t, int color, float cx, float cy, float k) {
        // Runs come as (row, first column, last column) triplets. A trailing incomplete triplet is
        // ignored.
        for (int i = 0; i + 2 < t.length; i += 3) {
            float fy = cy + (t[i] - refY) * k;
            // The last column is inclusive, so +1. For example, {10, 4, 6} covers columns 4 to 6,
            // which is 3k screen px wide.
            float fx0 = cx + (t[i + 1] - refX) * k, fx1 = cx + (t[i + 2] + 1 - refX) * k;
            // Each rectangle is at least 1 screen px in each direction, even when k < 1.
            ctx.m_280509_(Math.round(fx0), Math.round(fy),
                    Math.max(Math.round(fx0) + 1, Math.round(fx1)),
                    Math.max(Math.round(fy) + 1, Math.round(fy + k)), 0xFF000000 | color);
        }
    }
}
