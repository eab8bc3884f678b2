package net.mcreator.dorbeno.fan.client.escenas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.mcreator.dorbeno.fan.client.FiltroPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Escena del "Momento Nutria": secuencia de cuadros de video con su música,
 * un arco giratorio pintado por shader, estrellitas titilantes y un postfiltro
 * de pantalla.
 */
public final class MomentoNutria {

    private static final Logger LOG = LoggerFactory.getLogger("ruleta");
    private static final ResourceLocation SONIDO =
            new ResourceLocation("ruleta", "momento_nutria.musica");

    private static boolean cargada;
    private static float[] tiempos;   // segundo de cada cuadro
    private static int[] cuadros;     // índice de frame, o -1 en negro
    private static int[] colores;     // color medio de cada cuadro
    private static float fin;

    /** Duración de la escena en segundos: la de la música. */
    private static final float DURACION_MUSICA = 17.97f;
    /**
     * ESCALA is this ratio: 16.37 * 1.0977397 ≈ 17.97, so a cuadro at 16.37 s lands at the end of
     * the music.
     */
    private static final float MUSICA_ANTERIOR = 16.37f;
    /** Factor con que se estiran los tiempos de los cuadros. */
    private static final float ESCALA = 1.0977397f;

    /** Texturas de los cuadros normales. */
    private static Flujo flujo;
    /** Desde este frame los cuadros salen del flujo de lado. */
    private static final int BAILE = 80;
    /** Tamaño del video con el que se pinta la caja; las texturas son más
     * grandes. */
    private static final int VIDEO_ANCHO = 640;
    private static final int TEX_ANCHO = 960;
    private static final int TEX_ALTO = 540;
    private static final int VIDEO_ALTO = 360;

    /** Texturas de los cuadros de lado. */
    private static Flujo lado;

    /** Las estrellitas de cada frame: trozos de 3 floats (x, y en píxeles de
     * video y tamaño). Nulo si no cargó. */
    private static float[][] estrellas;
    private static final ResourceLocation ESTRELLA =
            new ResourceLocation("ruleta", "textures/momento_nutria/estrella.png");
    /** Tamaño base de la estrellita, en píxeles de VIDEO. */
    private static final float TAM_ESTRELLA = 2.6f;

    private static long inicio = -1;
    private static SoundInstance sonando;

    private static float r, g, b;
    private static int ultimoColor = -1;
    /** Cuándo cambió de color por última vez: el golpe de luz cae desde allí. */
    private static long cambio;

    /** Postfiltro de pantalla de la escena. */
    private static final FiltroPantalla FILTRO =
            new FiltroPantalla(new ResourceLocation("ruleta", "shaders/post/momento_nutria.json"));

    /** Segundo en que se cierra el arco. */
    private static final float ARCO_HASTA = 17.49797f;
    /** Vueltas por segundo del giro del arco. */
    private static final float VUELTAS_POR_SEGUNDO = 6.1f;

    private static ShaderInstance shaderArco;

    private MomentoNutria() {}

    public static void precargar() {
        cargar();
    }

    private static void cargar() {
        if (cargada) return;
        // Marked loaded before reading, so a missing or broken file is not retried; tiempos stays
        // null and empezar does nothing.
        cargada = true;

        var res = Minecraft.m_91087_().m_91098_()
                .m_213713_(new ResourceLocation("ruleta", "textures/momento_nutria/escena.json"));

        if (res.isEmpty()) {
            LOG.warn("Falta textures/momento_nutria/escena.json");
            return;
        }

        try (InputStreamReader in = new InputStreamReader(res.get().m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            JsonArray c = json.getAsJsonArray("cuadros");
            tiempos = new float[c.size()];
            cuadros = new int[c.size()];
            colores = new int[c.size()];
            for (int i = 0; i < c.size(); i++) {
                JsonArray e = c.get(i).getAsJsonArray();
                tiempos[i] = e.get(0).getAsFloat();
                cuadros[i] = e.get(1).getAsInt();
                colores[i] = e.get(2).getAsInt();
            }
            // Estira los tiempos al largo de la música.
            for (int i = 0; i < tiempos.length; i++) tiempos[i] *= ESCALA;
            // The end comes from the music, not from the time of the last cuadro.
            fin = DURACION_MUSICA;

            json.getAsJsonArray("tam"); // las texturas se fían de los rótulos (960x540)
            flujo = new Flujo("momento_nutria", "textures/momento_nutria", TEX_ANCHO, TEX_ALTO);
            lado = new Flujo("momento_nutria_lado", "textures/momento_nutria_lado", TEX_ANCHO, TEX_ALTO);

            cargarEstrellas();
        } catch (Exception e) {
            LOG.warn("No se pudo leer la escena del Momento Nutria", e);
            // A null tiempos is the failure mark that empezar checks.
            tiempos = null;
        }
    }

    private static void cargarEstrellas() {
        var res = Minecraft.m_91087_().m_91098_()
                .m_213713_(new ResourceLocation("ruleta", "textures/momento_nutria/estrellas.json"));
        if (res.isEmpty()) return;
        try (InputStreamReader in = new InputStreamReader(res.get().m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            int total = json.get("total").getAsInt();
            // Frames with no entry stay null, and estrellas() skips them.
            estrellas = new float[total][];
            JsonObject porCuadro = json.getAsJsonObject("cuadros");
            for (String k : porCuadro.keySet()) {
                int f = Integer.parseInt(k);
                JsonArray lista = porCuadro.getAsJsonArray(k);
                // Out-of-range frames are skipped, but a non-numeric key throws and drops all the
                // stars.
                if (f < 0 || f >= total) continue;
                float[] e = new float[lista.size()];
                for (int i = 0; i < e.length; i++) e[i] = lista.get(i).getAsFloat();
                estrellas[f] = e;
            }
        } catch (Exception e) {
            LOG.warn("No se pudieron leer las estrellitas del Momento Nutria", e);
            estrellas = null;
        }
    }

    public static void empezar() {
        cargar();
        if (tiempos == null) return;
        // Stops any earlier sound and frees the textures before starting again.
        parar();
        inicio = System.nanoTime();
        // With no previous color, the first colored cuadro always starts a hit, and golpe stays 0
        // until then.
        ultimoColor = -1;
        sonando = new SimpleSoundInstance(SONIDO, SoundSource.MASTER, 1.0f, 1.0f,
                RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
        Minecraft.m_91087_().m_91106_().m_120367_(sonando);
    }

    public static boolean activa() {
        return inicio >= 0;
    }

    public static void parar() {
        inicio = -1;
        if (sonando != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(sonando);
            sonando = null;
        }
        if (flujo != null) flujo.soltar();
        if (lado != null) lado.soltar();
    }

    private static int cuadro(float t) {
        if (t < tiempos[0]) return -1;
        int lo = 0, hi = tiempos.length - 1;
        while (lo < hi) {
            // Rounding the midpoint up lets lo = m always move forward; with a plain (lo + hi) / 2
            // the loop would stick once hi = lo + 1. The result is the last index whose time is at
            // most t, so tiempos must be ascending and non-empty.
            int m = (lo + hi + 1) >>> 1;
            if (tiempos[m] <= t) lo = m; else hi = m - 1;
        }
        return lo;
    }

    public static void dibujar(GuiGraphics ctx) {
        if (inicio < 0) return;
        long ahora = System.nanoTime();
        float t = (ahora - inicio) / 1_000_000_000f;
        // The scene ends on its own at the end of the music.
        if (t >= fin) { parar(); return; }

        int n = cuadro(t);
        // Color 0 counts as "no color": the last color and the time of the hit are kept.
        int col = n >= 0 ? colores[n] : 0;
        if (col != 0) {
            // El golpe de luz solo se reinicia cuando el color salta bruscamente.
            if (ultimoColor < 0 || distancia(col, ultimoColor) > 0.35f) cambio = ahora;
            ultimoColor = col;
        }
        pintar(ctx, t, n);
    }

    private static void pintar(GuiGraphics ctx, float t, int n) {
        int w = ctx.m_280182_(), h = ctx.m_280206_();
        if (n >= 0 && cuadros[n] >= 0) {
            int f = cuadros[n];
            boolean enLado = f >= BAILE;
            Flujo actual = enLado ? lado : flujo;
            // El próximo frame distinto (hasta 30 cuadros adelante), para tenerlo listo.
            int prox = -1;
            for (int i = n + 1; i < cuadros.length && i < n + 30; i++)
                if (cuadros[i] >= 0 && cuadros[i] != f) { prox = cuadros[i]; break; }
            // Si el próximo está en el otro flujo, se prepara allí.
            if (prox >= 0 && (prox >= BAILE) != enLado) {
                (enLado ? flujo : lado).mostrar(prox, -1);
                // Cleared so the current stream is not asked to preload a frame from the other
                // stream.
                prox = -1;
            }
            // The box, arco and stars are drawn only when mostrar returns true for this frame.
            if (actual.mostrar(f, prox)) {
                // La caja cubre la pantalla manteniendo la proporción del video.
                float escala = Math.max(w / (float) VIDEO_ANCHO, h / (float) VIDEO_ALTO);
                float fw = VIDEO_ANCHO * escala, fh = VIDEO_ALTO * escala;
                float x0 = (w - fw) / 2f, y0 = (h - fh) / 2f;

                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                float arco = arco(t);
                if (arco > 0f && shaderArco != null) {
                    // Giro is in radians: at t = 1 s it is 6.1 * 2π ≈ 38.3.
                    shaderArco.m_173356_("Giro").m_5985_(t * VUELTAS_POR_SEGUNDO * (float) (Math.PI * 2));
                    shaderArco.m_173356_("Arco").m_5985_(arco);
                    RenderSystem.setShader(() -> shaderArco);
                    RenderSystem.setShaderTexture(0, actual.id());
                    Matrix4f m = ctx.m_280168_().m_85850_().m_252922_();
                    BufferBuilder b = Tesselator.m_85913_().m_85915_();
                    b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
                    b.m_252986_(m, x0, y0, 0).m_7421_(0, 0).m_5752_();
                    b.m_252986_(m, x0, y0 + fh, 0).m_7421_(0, 1).m_5752_();
                    b.m_252986_(m, x0 + fw, y0 + fh, 0).m_7421_(1, 1).m_5752_();
                    b.m_252986_(m, x0 + fw, y0, 0).m_7421_(1, 0).m_5752_();
                    BufferUploader.m_231202_(b.m_231175_());
                } else {
                    // The whole texture is stretched over the box; 960x540 and 640x360 share the
                    // same 16:9 ratio.
                    ctx.m_280411_(actual.id(),
                            Math.round(x0), Math.round(y0), Math.round(fw), Math.round(fh),
                            0, 0, actual.ancho, actual.alto, actual.ancho, actual.alto);
                }

                // Uses the frame actually uploaded rather than f, so the stars match the texture
                // on screen.
                estrellas(ctx, actual.subido(), x0, y0, escala, t);
            }
        } else if (n < 0 && flujo != null) {
            // Antes del primer cuadro se prepara el primer frame visible.
            for (int c : cuadros) {
                if (c >= 0) {
                    (c >= BAILE ? lado : flujo).mostrar(c, -1);
                    break;
                }
            }
        }

        // Restored on every path, including the one before the first cuadro where nothing was
        // drawn.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /**
     * Las estrellitas del frame subido: aditivas, con brillo titilante y un
     * leve giro, cada una con su propia fase.
     */
    private static void estrellas(GuiGraphics ctx, int f, float x0, float y0, float escala, float t) {
        if (estrellas == null || f < 0 || f >= estrellas.length) return;
        float[] e = estrellas[f];
        if (e == null || e.length == 0) return;

        RenderSystem.enableBlend();
        // Mezcla aditiva.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, ESTRELLA);
        Matrix4f m = ctx.m_280168_().m_85850_().m_252922_();
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // A trailing incomplete triple is ignored.
        for (int i = 0; i + 2 < e.length; i += 3) {
            float ex = e[i], ey = e[i + 1];
            // The phase comes from the position, so a star that keeps its place keeps its rhythm
            // across frames.
            float semilla = ex * 0.137f + ey * 0.271f;
            // El titileo: cada estrellita con su propia fase.
            float titila = 0.8f + 0.35f * (float) Math.sin(t * 11f + semilla * 7f);
            // Half the side of the quad; size 1 at scale 3 with titila 1 gives 7.8 px.
            float r = e[i + 2] * TAM_ESTRELLA * titila * escala;
            // Leve cabeceo de la estrella.
            float ang = (float) Math.sin(t * 2f + semilla) * 0.35f;
            float cx = x0 + ex * escala, cy = y0 + ey * escala;
            // The corners are the half-size rotated by ang, which stays within ±0.35 rad.
            float c = (float) Math.cos(ang) * r, s = (float) Math.sin(ang) * r;
            b.m_252986_(m, cx - c + s, cy - s - c, 0).m_7421_(0, 0).m_5752_();
            b.m_252986_(m, cx - c - s, cy - s + c, 0).m_7421_(0, 1).m_5752_();
            b.m_252986_(m, cx + c - s, cy + s + c, 0).m_7421_(1, 1).m_5752_();
            b.m_252986_(m, cx + c + s, cy + s - c, 0).m_7421_(1, 0).m_5752_();
        }
        BufferUploader.m_231202_(b.m_231175_());
        // Back to normal blending after the additive pass; blend stays enabled for pintar to
        // switch off.
        RenderSystem.defaultBlendFunc();
    }

    /** Shader del arco; sin él la caja se pinta lisa. */
    public static void shader(ShaderInstance s) {
        // A null shader makes the box a plain blit.
        shaderArco = s;
    }

    /** El tamaño del arco: sube en 0.08 s al empezar y baja en 0.08 s antes de
     * ARCO_HASTA. */
    private static float arco(float t) {
        // At t = 0.04 s the arco is 0.5, and it reaches 1 at 0.08 s; it starts falling at 17.418 s
        // and is 0 from 17.498 s on.
        float adentro = Mth.m_14036_(t / 0.08f, 0f, 1f);
        float afuera = Mth.m_14036_((ARCO_HASTA - t) / 0.08f, 0f, 1f);
        return Math.min(adentro, afuera);
    }

    /**
     * El postfiltro: se pasa mientras la escena vive y se cierra cuando no.
     */
    public static void filtro(float parcial) {
        if (inicio < 0) { FILTRO.cerrar(); return; }
        long ahora = System.nanoTime();
        float t = (ahora - inicio) / 1_000_000_000f;
        // Past the end the filter is left as it is; it is closed on the first call after parar
        // clears inicio.
        if (t >= fin) return;
        // Strength rises from 0 at 0.6 s to 1 at 1.1 s and falls over the last 0.8 s; at t = 0.85
        // s it is 0.5.
        float fuerza = Math.min(Mth.m_14036_((t - 0.6f) / 0.5f, 0f, 1f),
                                Mth.m_14036_((fin - t) / 0.8f, 0f, 1f));
        float arco = arco(t);
        if (fuerza <= 0f && arco <= 0f) return;
        if (!FILTRO.preparar()) return;

        // El golpe decae desde el último cambio brusco de color.
        float golpe = ultimoColor < 0 ? 0f : (float) Math.exp(-((ahora - cambio) / 1_000_000_000f) / 0.16f);
        FILTRO.fijar("Arco", arco);
        FILTRO.fijar("Tiempo", t);
        FILTRO.fijar("Fuerza", fuerza);
        FILTRO.fijar("Golpe", golpe);
        FILTRO.pasar(parcial);
    }

    /** Distancia de color entre dos RGB (0..~1.73). */
    private static float distancia(int a, int b) {
        // Black against white gives sqrt(3) ≈ 1.73; the 0.35 threshold is about a fifth of that.
        float dr = (((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) / 255f;
        float dg = (((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)) / 255f;
        float db = ((a & 0xFF) - (b & 0xFF)) / 255f;
        return (float) Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
