package net.mcreator.dorbeno.cajero;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Detección de las texturas del cajero.
 *
 * Cada textura se busca primero por nombre en textures/screens/ del mod; si no está, se usa la
 * imagen detectada entre los PNG de textures/ del mod, clasificada por forma, saturación y brillo:
 *
 *   FRAME    -> imagen cuadrada grande un poco más alta que ancha (textures/screens/cajero_marco.png)
 *   DEPOSIT  -> imagen cuadrada grande                          (textures/screens/cajero_ingresar.png)
 *   BUTTON   -> tira ancha más saturada                         (textures/screens/cajero_boton.png)
 *   COINS_BIG-> imagen grande apaisada de las monedas           (textures/screens/cajero_monedas.png)
 *   ARROW    -> imagen chica más clara                          (textures/screens/cajero_flecha.png)
 *   HUD_BG   -> la imagen de saldo incrustada como Base64 en CajeroSaldoData
 */
public class CajeroTextures {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The index order here (0, 1, 2) is the coin index used by COINS, ClientBalance and the
     * screen's amounts.
     */
    private static final String[] COIN_ITEMS = {"dedita_roja", "dedita_verde", "dedita_azul"};

    // Carpetas que no son texturas de GUI
    private static final String[] SKIP = {"textures/items/", "textures/item/", "textures/blocks/", "textures/block/",
            "textures/entities/", "textures/entity/", "textures/models/", "textures/environment/", "textures/particle/",
            "textures/mob_effect/", "textures/painting/"};

    /**
     * Each field stays null when neither a named nor a detected image loads; the screen checks
     * ARROW and COINS_BIG for null before drawing them.
     */
    public static ResourceLocation FRAME;
    public static ResourceLocation DEPOSIT;
    public static ResourceLocation BUTTON;
    public static ResourceLocation HUD_BG; // fondo del HUD de saldo
    public static ResourceLocation COINS_BIG; // imagen grande de las monedas
    public static ResourceLocation ARROW; // la flecha "subir"
    public static final ResourceLocation[] COINS = new ResourceLocation[3]; // deditas chicas

    /** ancho x alto reales de cada textura registrada. */
    private static final Map<ResourceLocation, int[]> SIZES = new HashMap<>();

    /**
     * Set before scanning, so a failed scan is not retried, and the textures are looked up only
     * once per game session.
     */
    private static boolean loaded;

    public static int[] sizeOf(ResourceLocation id) {
        return SIZES.get(id);
    }

    /**
     * sat and bright are averages over the pixels counted as opaque (alpha 40 or more), not over
     * all pixels.
     */
    private record Img(ResourceLocation loc, int w, int h, double sat, double bright) {
        double aspect() {
            return (double) w / h;
        }

        long area() {
            return (long) w * h;
        }
    }

    public static void ensure() {
        if (loaded) return;
        loaded = true;
        try {
            scan();
        } catch (Exception e) {
            LOGGER.error("[Cajero] no se pudieron buscar las texturas", e);
        }
    }

    private static void scan() {
        ResourceManager rm = Minecraft.m_91087_().m_91098_();

        // deditas chicas: su sprite real desde el modelo de item
        for (int i = 0; i < 3; i++) COINS[i] = coinFromModel(rm, COIN_ITEMS[i]);

        // analizo todos los PNG bajo textures/
        List<Img> imgs = new ArrayList<>();
        // Only this mod's namespace is searched, so PNGs from other mods and the base game are
        // never classified.
        var found = rm.m_214159_("textures", l ->
                l.m_135827_().equals("dorbeno") && l.m_135815_().endsWith(".png"));
        for (var e : found.entrySet()) {
            String path = e.getKey().m_135815_();
            boolean skip = false;
            for (String s : SKIP) if (path.startsWith(s)) {
                skip = true;
                break;
            }
            if (skip) continue;
            try (InputStream in = e.getValue().m_215507_(); NativeImage img = NativeImage.m_85058_(in)) {
                // Images over 4,000,000 pixels are skipped: 2000x2000 is kept, 2048x2048
                // (4,194,304) is not. The analysis runs before the try block closes the image.
                if ((long) img.m_84982_() * img.m_85084_() > 4_000_000L) continue; // descartar imágenes enormes
                imgs.add(analyze(e.getKey(), img));
            } catch (Exception ex) {
                LOGGER.warn("[Cajero] no se pudo leer {}: {}", e.getKey(), ex.toString());
            }
        }

        Img frame = null, dep = null, big = null, arrow = null;
        List<Img> wide = new ArrayList<>();
        for (Img i : imgs) {
            double a = i.aspect();
            // The first matching branch wins, so the order matters. A square image 250 or more
            // wide counts as the frame when slightly taller than wide (a < 0.975, e.g. 260x270 =
            // 0.963) and as the deposit plate otherwise; the largest area wins.
            if (i.w() >= 250 && a >= 0.85 && a <= 1.10) {           // marco / placa / imagen cuadrada
                if (a < 0.975) { if (frame == null || i.area() > frame.area()) frame = i; }
                else { if (dep == null || i.area() > dep.area()) dep = i; }
            } else if (i.w() >= 200 && i.h() >= 150 && a > 1.10 && a <= 1.45) { // imagen grande de las monedas
                if (big == null || i.area() > big.area()) big = i;
            } else if (a >= 2.5 && i.w() >= 60) {                     // botones / barras
                wide.add(i);
            } else if (i.w() <= 96 && i.h() <= 96 && a >= 1.1 && a <= 2.5) { // textura chica: la flecha
                if (arrow == null || i.bright() > arrow.bright()) arrow = i;
            }
        }
        // Sorted by descending saturation; BUTTON takes the first entry.
        wide.sort((x, y) -> Double.compare(y.sat(), x.sat()));       // la más saturada primero

        // Cada textura se busca primero por nombre exacto en textures/screens/ del mod.
        // Si no está ahí, se usa la imagen detectada automáticamente por forma.
        FRAME = resolve(rm, "cajero_marco.png", frame == null ? null : frame.loc(), "marco");
        DEPOSIT = resolve(rm, "cajero_ingresar.png", dep == null ? null : dep.loc(), "ingresar");
        COINS_BIG = resolve(rm, "cajero_monedas.png", big == null ? null : big.loc(), "monedas");
        ARROW = resolve(rm, "cajero_flecha.png", arrow == null ? null : arrow.loc(), "flecha");
        BUTTON = resolve(rm, "cajero_boton.png", wide.size() > 0 ? wide.get(0).loc() : null, "boton");

        // fondo del saldo: la placa incrustada en Base64
        HUD_BG = null;
        try {
            // The image is not closed here; it is handed to the DynamicTexture.
            NativeImage img = NativeImage.m_85058_(new ByteArrayInputStream(Base64.getDecoder().decode(CajeroSaldoData.BASE64)));
            DynamicTexture dt = new DynamicTexture(img);
            dt.m_117960_(false, false);
            ResourceLocation id = new ResourceLocation("dorbeno", "cajero_dyn/saldo");
            Minecraft.m_91087_().m_91097_().m_118495_(id, dt);
            SIZES.put(id, new int[]{img.m_84982_(), img.m_85084_()});
            HUD_BG = id;
            LOGGER.info("[Cajero] saldo: placa incrustada ({}x{})", img.m_84982_(), img.m_85084_());
        } catch (Exception ex) {
            LOGGER.error("[Cajero] no se pudo cargar la imagen de saldo", ex);
        }

        LOGGER.info("[Cajero] deditas chicas: {} / {} / {}", COINS[0], COINS[1], COINS[2]);
    }

    // resuelve una textura: nombre exacto en textures/screens/ del mod,
    // y si falta usa la imagen detectada automáticamente; si no hay ninguna devuelve null
    private static ResourceLocation resolve(ResourceManager rm, String file, ResourceLocation detected, String key) {
        ResourceLocation named = new ResourceLocation("dorbeno", "textures/screens/" + file);
        ResourceLocation out = null;
        if (rm.m_213713_(named).isPresent()) {
            out = prepare(rm, named, key);
        } else {
            LOGGER.warn("[Cajero] no existe {}", named);
        }
        // Skips trying the detected image when it is the same file that just failed as the named
        // one.
        if (out == null && detected != null && !detected.equals(named)) {
            out = prepare(rm, detected, key);
        }
        if (out == null)
            LOGGER.error("[Cajero] sin textura para '{}' (se dibuja un fondo oscuro)", key);
        return out;
    }

    // lee la imagen, le quita el fondo blanco (si no trae transparencia) y la registra como textura
    private static ResourceLocation prepare(ResourceManager rm, ResourceLocation src, String key) {
        try (InputStream in = rm.m_215595_(src)) {
            // The bytes are read once so readAny can decode them a second time with ImageIO if the
            // PNG read fails.
            byte[] data = in.readAllBytes();
            NativeImage img = readAny(data);
            boolean cleaned = clearWhiteBackground(img);
            int w = img.m_84982_(), h = img.m_85084_();
            DynamicTexture dt = new DynamicTexture(img);
            // No blur and no mipmaps, so stretched pixel art stays sharp.
            dt.m_117960_(false, false);
            // The key fixes the dynamic id, so each key keeps only one registered texture.
            ResourceLocation id = new ResourceLocation("dorbeno", "cajero_dyn/" + key);
            Minecraft.m_91087_().m_91097_().m_118495_(id, dt);
            SIZES.put(id, new int[]{w, h});
            LOGGER.info("[Cajero] {} <- {} ({}x{}{})", key, src, w, h, cleaned ? ", fondo blanco quitado" : "");
            return id;
        } catch (Exception e) {
            LOGGER.error("[Cajero] no se pudo leer {}: {}", src, e.toString());
            return null;
        }
    }

    // NativeImage solo entiende PNG verdadero; si un ".png" vino en otro formato, lo decodifico con
    // ImageIO y lo convierto al vuelo
    private static NativeImage readAny(byte[] data) throws IOException {
        try {
            return NativeImage.m_85058_(new ByteArrayInputStream(data));
        } catch (Exception pngFail) {
            BufferedImage bi = ImageIO.read(new ByteArrayInputStream(data));
            if (bi == null) throw new IOException("formato de imagen no soportado");
            NativeImage out = new NativeImage(bi.getWidth(), bi.getHeight(), false);
            for (int y = 0; y < bi.getHeight(); y++)
                for (int x = 0; x < bi.getWidth(); x++) {
                    int argb = bi.getRGB(x, y);
                    int a = (argb >>> 24) & 0xFF, r = (argb >>> 16) & 0xFF, g = (argb >>> 8) & 0xFF, b = argb & 0xFF;
                    // NativeImage stores ABGR (red in the low byte), so red and blue are swapped
                    // from the ARGB that ImageIO returns.
                    out.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r); // ABGR para NativeImage
                }
            LOGGER.warn("[Cajero] una imagen no era PNG real, se convirtio al vuelo (conviene guardarla como PNG)");
            return out;
        }
    }

    // ================= quitar el fondo blanco =================

    private static boolean isWhite(int c) {
        // Tests the low three bytes (R, G, B in ABGR order), each at least 250, ignoring alpha.
        return (c & 0xFF) >= 250 && ((c >>> 8) & 0xFF) >= 250 && ((c >>> 16) & 0xFF) >= 250;
    }

    /**
     * Borra solo el fondo: píxeles blancos conectados con el borde de la imagen. El blanco de
     * adentro que no llega al borde queda intacto. Si ya trae transparencia propia, no hace nada.
     */
    private static boolean clearWhiteBackground(NativeImage img) {
        int w = img.m_84982_(), h = img.m_85084_();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (((img.m_84985_(x, y) >>> 24) & 0xFF) < 250) return false; // ya trae alfa real
        boolean[] seen = new boolean[w * h];
        ArrayDeque<int[]> q = new ArrayDeque<>();
        // Seeds every border pixel; corners are queued twice, and the seen array drops the
        // repeats.
        for (int x = 0; x < w; x++) {
            q.add(new int[]{x, 0});
            q.add(new int[]{x, h - 1});
        }
        for (int y = 0; y < h; y++) {
            q.add(new int[]{0, y});
            q.add(new int[]{w - 1, y});
        }
        boolean changed = false;
        while (!q.isEmpty()) {
            int[] p = q.poll();
            int x = p[0], y = p[1];
            if (x < 0 || y < 0 || x >= w || y >= h || seen[y * w + x]) continue;
            seen[y * w + x] = true;
            // Non-white pixels are marked seen but not expanded, so they stop the fill. The spread
            // is 4-connected only, so white touching only at a diagonal is kept.
            if (!isWhite(img.m_84985_(x, y))) continue;
            img.m_84988_(x, y, 0);
            changed = true;
            q.add(new int[]{x + 1, y});
            q.add(new int[]{x - 1, y});
            q.add(new int[]{x, y + 1});
            q.add(new int[]{x, y - 1});
        }
        return changed;
    }

    // ================= sprite de la dedita =================

    /** Devuelve la textura layer0 del modelo de item de la dedita, o la de textures/items|item/. */
    private static ResourceLocation coinFromModel(ResourceManager rm, String item) {
        try {
            Optional<Resource> res = rm.m_213713_(new ResourceLocation("dorbeno", "models/item/" + item + ".json"));
            if (res.isPresent()) {
                try (BufferedReader reader = res.get().openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("textures") && json.getAsJsonObject("textures").has("layer0")) {
                        // A layer0 value without a namespace resolves to the default "minecraft"
                        // namespace, and is then mapped to textures/<path>.png.
                        ResourceLocation ref = new ResourceLocation(json.getAsJsonObject("textures").get("layer0").getAsString());
                        ResourceLocation tex = new ResourceLocation(ref.m_135827_(), "textures/" + ref.m_135815_() + ".png");
                        if (rm.m_213713_(tex).isPresent()) return tex;
                    }
                }
            }
        } catch (Exception ignored) {}
        for (String dir : new String[]{"items", "item"}) {
            ResourceLocation tex = new ResourceLocation("dorbeno", "textures/" + dir + "/" + item + ".png");
            if (rm.m_213713_(tex).isPresent()) return tex;
        }
        return null;
    }

    // ================= análisis de imagen  =================

    private static Img analyze(ResourceLocation loc, NativeImage img) {
        long opaque = 0, saturated = 0;
        double bright = 0;
        for (int y = 0; y < img.m_85084_(); y++)
            for (int x = 0; x < img.m_84982_(); x++) {
                int c = img.m_84985_(x, y);
                int a = (c >>> 24) & 0xFF;
                // Pixels with alpha below 40 count as transparent and are left out of both
                // averages.
                if (a < 40) continue;
                int b = (c >>> 16) & 0xFF, g = (c >>> 8) & 0xFF, r = c & 0xFF;
                opaque++;
                bright += (r + g + b) / 3.0;
                // A pixel counts as saturated when its channel spread is over 80; (200, 100, 50)
                // has a spread of 150.
                if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 80) saturated++;
            }
        // At least 1, so a fully transparent image gives 0 instead of dividing by zero.
        double n = Math.max(1L, opaque);
        return new Img(loc, img.m_84982_(), img.m_85084_(), saturated / n, bright / n);
    }
}
