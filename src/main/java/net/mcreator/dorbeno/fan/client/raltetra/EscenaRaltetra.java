package net.mcreator.dorbeno.fan.client.raltetra;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Escena del Raltetra dirigida por el momento del vídeo: figuras, subtítulos y
 * canción siguen el guion de escena.json y la letra de letra.txt.
 *
 * El transcurso corre en la dimensión y los tick lo abortan al salir.
 */
public final class EscenaRaltetra {
    private static final ResourceLocation ESCENA = new ResourceLocation("ruleta", "raltetra/escena.json");
    private static final ResourceLocation LETRA = new ResourceLocation("ruleta", "raltetra/letra.txt");

    private EscenaRaltetra() {}

    public static boolean corriendo() { return corriendo; }

    private static boolean corriendo;
    /**
     * Local nanoTime at the moment the song starts in the video.
     */
    private static long inicio;
    // El guion: segundo del vídeo en que empieza la canción, su duración y volumen, figuras y subtítulos.
    private static double inicioVideo = 139.0;
    private static double duracion = 303.12;
    private static float volumenCancion = 1.0F;
    private static final List<float[]> figuras = new ArrayList<>(); // id/ini/plena/sale/fin
    private static final List<float[]> subs = new ArrayList<>(); // ini/fin/línea/parte
    private static final List<String> textos = new ArrayList<>(); // texto literal de cada subtítulo (o null)
    private static final List<String> letra = new ArrayList<>();

    private static long pendiente = -1L;
    private static Boolean estabaDentro;

    /** Segundo del vídeo en el que va la escena. */
    public static double segundoVideo() {
        return inicioVideo + (System.nanoTime() - inicio) / 1_000_000_000.0;
    }

    private static float suave(float x) {
        x = Math.max(0f, Math.min(1f, x));
        return x * x * (3f - 2f * x);
    }

    /** {id, fuerza} de la figura más formada en este momento, o null si la escena no corre. */
    public static float[] figura() {
        if (!corriendo) return null;
        double v = segundoVideo();
        float mejor = 0f;
        float cual = -1f;
        for (float[] f : figuras) {
            // Entries are in video seconds, and only those covering v count. The strictly
            // strongest wins, so ties keep the earlier entry and all-zero gives id -1.
            if (v < f[1] || v > f[4]) continue;
            float k;
            // Ramp example: with ini 150 and plena 154, v = 152 gives suave(0.5) = 0.5.
            if (v < f[2]) k = suave((float) ((v - f[1]) / (f[2] - f[1])));
            else if (v < f[3]) k = 1f;
            else k = 1f - suave((float) ((v - f[3]) / (f[4] - f[3])));
            if (k > mejor) {
                mejor = k;
                cual = f[0];
            }
        }
        return new float[]{cual, mejor};
    }

    /** Segundos que le quedan al subtítulo actual (99 si no hay). */
    public static float subtituloRestante() {
        if (!corriendo) return 99f;
        double v = segundoVideo();
        for (float[] s : subs) {
            // With overlaps, the first matching subtitle wins.
            if (v >= s[0] && v < s[1]) return (float) (s[1] - v);
        }
        return 99f;
    }

    /** Texto del subtítulo actual: el literal del guion o la línea (o media línea) de la letra. */
    public static String subtitulo() {
        if (!corriendo) return null;
        double v = segundoVideo();
        for (int i = 0; i < subs.size(); i++) {
            float[] s = subs.get(i);
            if (v >= s[0] && v < s[1]) {
                String literal = i < textos.size() ? textos.get(i) : null;
                // Literal text overrides the lyrics. A blank literal hides the subtitle.
                if (literal != null) return literal.isBlank() ? null : literal;
                // linea is 1-based.
                int idx = (int) s[2] - 1;
                if (idx >= 0 && idx < letra.size()) {
                    String t = parte(letra.get(idx), (int) s[3]);
                    return t != null && !t.isBlank() ? t : null;
                }
                return null;
            }
        }
        return null;
    }

    /** Parte de una línea: 0 = entera, 1 = primera mitad, otra = segunda mitad.
     *  Corta por la coma más cercana al centro o, si no hay, por el espacio más cercano. */
    private static String parte(String t, int cual) {
        if (cual == 0 || t == null) return t;
        int n = t.length();
        int mid = n / 2;
        int corte = -1;
        int mejor = Integer.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            // Only commas in the middle 35..65% of the length count (positions 7..13 for 20
            // characters). The cut falls after the comma, so it stays with the first half.
            if (t.charAt(i) == ',' && i >= n * 0.35 && i <= n * 0.65 && Math.abs(i - mid) < mejor) {
                mejor = Math.abs(i - mid);
                corte = i + 1;
            }
        }
        if (corte < 0) {
            mejor = Integer.MAX_VALUE;
            // Spaces at the first and last position are ignored. The cut falls on the space and
            // both halves are stripped.
            for (int i = 1; i < n - 1; i++) {
                if (t.charAt(i) == ' ' && Math.abs(i - mid) < mejor) {
                    mejor = Math.abs(i - mid);
                    corte = i;
                }
            }
        }
        // With no comma or space, either half returns the whole line.
        if (corte < 0) return t;
        String a = t.substring(0, corte).strip();
        String b = t.substring(corte).strip();
        return cual == 1 ? a : b;
    }

    /* ── paquetes del servidor ─────────────────────────── */

    /** El servidor anunció la escena (tipo 1): guarda el arranque con el cronómetro
     *  del servidor; el tick la arranca en cuanto el jugador esté dentro. */
    public static void iniciarRemoto(float transcurrido) {
        AudioRaltetra.pararCanto();
        // Moves the server's start into local time: transcurrido = 3.5 puts it 3.5e9 ns before
        // now.
        pendiente = System.nanoTime() - (long) (transcurrido * 1_000_000_000L);
    }

    /** Cierra el ojo y lo vuelve a abrir (tipo 2). */
    public static void cerrarOjo() {
        HudRaltetra.cerrar(() -> HudRaltetra.abrirSiNoCambia(8f));
    }

    private static void arrancarRemota(Minecraft mc, long inicioAbsoluto) {
        try {
            // Any failure reading the script cancels this start.
            cargar(mc);
        } catch (Exception e) {
            return; // sin guion no hay arranque
        }
        // Si la escena ya terminó no corre; si no, arranca en el punto del servidor.
        double pasado = (System.nanoTime() - inicioAbsoluto) / 1_000_000_000.0;
        // With duracion 303.12, no start once more than 304.12 s have passed.
        if (pasado > duracion + 1.0) return;
        // parar resets figuraFija to -1, so it must run before -2 is set.
        parar();
        RaltetraCielo.figuraFija = -2; // el guion del servidor manda sobre la figura fija
        inicio = inicioAbsoluto;
        corriendo = true;
        // The song starts only for joins within the first 2.5 s. Later joins get figures and
        // subtitles without it.
        if (pasado < 2.5) {
            // Llegada al principio: la canción sustituye al canto
            AudioRaltetra.pararCanto();
            AudioRaltetra.iniciarCancion(volumenCancion);
        }
    }

    /** Para la escena y su canción. */
    public static void parar() {
        pendiente = -1L;
        corriendo = false;
        RaltetraCielo.figuraFija = -1;
        AudioRaltetra.pararCancion();
    }

    private static void cargar(Minecraft mc) throws Exception {
        figuras.clear();
        subs.clear();
        textos.clear();
        letra.clear();
        ResourceManager rm = mc.m_91098_();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(rm.m_215593_(ESCENA).m_215507_(),
                StandardCharsets.UTF_8))) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            inicioVideo = o.get("cancion_inicio_video").getAsDouble();
            duracion = o.get("duracion_cancion").getAsDouble();
            volumenCancion = o.has("volumen_cancion") ? o.get("volumen_cancion").getAsFloat() : 1f;
            for (JsonElement e : o.getAsJsonArray("figuras")) {
                JsonObject f = e.getAsJsonObject();
                figuras.add(new float[]{f.get("figura").getAsFloat(), f.get("ini").getAsFloat(),
                        f.get("plena").getAsFloat(), f.get("sale").getAsFloat(), f.get("fin").getAsFloat()});
            }
            for (JsonElement e : o.getAsJsonArray("subtitulos")) {
                JsonObject s = e.getAsJsonObject();
                subs.add(new float[]{s.get("ini").getAsFloat(), s.get("fin").getAsFloat(),
                        s.has("linea") ? s.get("linea").getAsFloat() : subs.size() + 1,
                        s.has("parte") ? s.get("parte").getAsFloat() : 0f});
                textos.add(s.has("texto") ? s.get("texto").getAsString() : null);
            }
        }
        // La letra es opcional: sin ella solo salen los subtítulos literales.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(rm.m_215593_(LETRA).m_215507_(),
                StandardCharsets.UTF_8))) {
            String linea;
            while ((linea = r.readLine()) != null) {
                // Skips "#" comments, blank lines and lines starting with "[digits]". A "|"
                // becomes a line break.
                if (!linea.startsWith("#") && !linea.isBlank() && !linea.matches("^\\[\\d+].*")) {
                    letra.add(linea.replace("|", "\n").strip());
                }
            }
        } catch (Exception e) {
        }
    }

    /** Arranca la escena pendiente al entrar y la corta al salir o al acabar el vídeo. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        boolean dentro = mc.f_91073_ != null && RaltetraCielo.enDimension();
        // Arrival fires on every change in or out, but not on the first observation, which is
        // null.
        if (estabaDentro != null && estabaDentro != dentro) HudRaltetra.llegada();
        if (Boolean.TRUE.equals(estabaDentro) && !dentro) parar();
        Boolean antes = estabaDentro;
        // Null with no level, so the next world is seen as a first observation.
        estabaDentro = mc.f_91073_ == null ? null : dentro;
        // Pending is cleared before starting, so a failed load does not retry every tick.
        if (pendiente >= 0 && dentro) { long p = pendiente; pendiente = -1L; arrancarRemota(mc, p); }
        // Al entrar sin escena en marcha suena el canto.
        if (dentro && !Boolean.TRUE.equals(antes) && !corriendo && pendiente < 0)
            AudioRaltetra.iniciarCanto();
        if (!dentro) AudioRaltetra.pararCanto();
        if (!RaltetraCielo.visible()) {
            RayosRaltetra.liberar();
            RaltetraCielo.liberar();
        }
        if (corriendo) {
            // The scene ends one second after the song's duration.
            boolean fin = segundoVideo() > inicioVideo + duracion + 1.0;
            if (fin || !dentro) parar();
        }
    }

    public static void limpiar() {
        parar();
        pendiente = -1L;
        RayosRaltetra.liberar();
        RaltetraCielo.liberar();
        // Forgets the last state, so the next world does not fire arrival.
        estabaDentro = null;
    }
}
