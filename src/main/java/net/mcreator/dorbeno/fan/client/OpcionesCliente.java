/*
 * Holds the player's own display toggles and supernova visual settings in static fields, and
 * stores them as pretty-printed JSON in the Forge config directory. leer loads the file into the
 * fields, and on first run creates it from the current values. guardar writes every field back. A
 * key missing from the file leaves its field unchanged, and numeric values are clamped to their
 * ranges when read. Read and write failures are only logged as warnings; if reading fails partway,
 * the fields assigned before the failure keep their new values.
 */
package net.mcreator.dorbeno.fan.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraftforge.fml.loading.FMLPaths;

/** Opciones SOLO del jugador (activar/desactivar elementos del mod en su pantalla).
 *  Viven en su propio archivo, config/ruleta_cliente.json. */
public final class OpcionesCliente {
    /** Mostrar la ruleta. */
    public static boolean ruleta = true;
    /** Mostrar el aviso. */
    public static boolean aviso = true;
    /** Mostrar el temporizador. */
    public static boolean temporizador = true;
    /** Mostrar el cielo de la condición Reviil. */
    public static boolean reviilCielo = true;
    /** Mostrar la animación de Reviil. */
    public static boolean animReviil = true;
    /** Mostrar la animación de muerte. */
    public static boolean animMuerte = true;
    /** Mostrar el "momento de la nutria". */
    public static boolean nutria = true;
    /** Mostrar las coordenadas. */
    public static boolean coordenadas = true;
    /** Tamaño visual de la supernova (entre 0.1 y 10). */
    public static float supernovaTamano = 1.0F;
    /** Capas de nubes de la supernova (entre 0 y 3). */
    public static int supernovaNubes = 2;

    private OpcionesCliente() {
    }

    private static Path ruta() {
        return FMLPaths.CONFIGDIR.get().resolve("ruleta_cliente.json");
    }

    public static void leer() {
        try {
            Path p = ruta();
            // With no file yet, the defaults held in the fields are written out and nothing is
            // read.
            if (!Files.exists(p)) {
                guardar();
                return;
            }
            // Throws if the content does not parse as a JSON object, and the catch below then
            // leaves every field unchanged.
            JsonObject o = JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
            ruleta = bool(o, "ver_ruleta", ruleta);
            aviso = bool(o, "ver_aviso", aviso);
            temporizador = bool(o, "ver_temporizador", temporizador);
            reviilCielo = bool(o, "ver_cielo_reviil", reviilCielo);
            animReviil = bool(o, "ver_animacion_reviil", animReviil);
            animMuerte = bool(o, "ver_animacion_muerte", animMuerte);
            nutria = bool(o, "ver_momento_nutria", nutria);
            coordenadas = bool(o, "ver_coordenadas", coordenadas);
            if (o.has("supernova_nubes")) {
                // Clamped to 0..3, so a stored 5 becomes 3 and -1 becomes 0.
                supernovaNubes = Math.max(0, Math.min(3, o.get("supernova_nubes").getAsInt()));
            }
            if (o.has("supernova_tamano_visual")) {
                // Clamped to 0.1..10, so a stored 0 becomes 0.1 and 25 becomes 10.
                supernovaTamano = Math.max(0.1F, Math.min(10.0F, o.get("supernova_tamano_visual").getAsFloat()));
            }
        } catch (Exception ex) {
            Ruleta.LOG.warn("[opciones] no se pudo leer config/ruleta_cliente.json", ex);
        }
    }

    public static void guardar() {
        JsonObject o = new JsonObject();
        o.addProperty("ver_ruleta", ruleta);
        o.addProperty("ver_aviso", aviso);
        o.addProperty("ver_temporizador", temporizador);
        o.addProperty("ver_cielo_reviil", reviilCielo);
        o.addProperty("ver_animacion_reviil", animReviil);
        o.addProperty("ver_animacion_muerte", animMuerte);
        o.addProperty("ver_momento_nutria", nutria);
        o.addProperty("ver_coordenadas", coordenadas);
        o.addProperty("supernova_tamano_visual", supernovaTamano);
        o.addProperty("supernova_nubes", supernovaNubes);
        try {
            // The config directory is created first, so writing the file does not depend on it
            // already existing.
            Files.createDirectories(ruta().getParent());
            Files.writeString(ruta(),
                    new GsonBuilder().setPrettyPrinting().create().toJson(o), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            Ruleta.LOG.warn("[opciones] no se pudo guardar config/ruleta_cliente.json", ex);
        }
    }

    private static boolean bool(JsonObject o, String k, boolean siNo) {
        // The fallback applies only when the key is absent, so an older file without newer keys
        // keeps those defaults.
        return o.has(k) ? o.get(k).getAsBoolean() : siNo;
    }
}
