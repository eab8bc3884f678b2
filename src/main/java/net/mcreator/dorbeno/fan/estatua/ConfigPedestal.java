package net.mcreator.dorbeno.fan.estatua;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Configuración del pedestal y del comercio de la estatua de la nutria.
 * Persistida en config/ruleta_pedestal.json (servidor). No hay cooldown.
 *
 * Cada trato tiene un item id a dar (da_item x da_cantidad) y otro a recibir
 * (recibe_item x recibe_cantidad); el jugador elige uno entre todos.
 */
public final class ConfigPedestal {

    /**
     * sanear keeps only the first 40 valid trades. Any beyond that are dropped without notice.
     */
    public static final int MAX_TRATOS = 40;

    /** Versión de formato. Las anteriores a 2 no traen el trato que da dilitio. */
    public static final int VERSION = 2;

    /**
     * The pretty printer is used for the file on disk. The compact one is used for network
     * payloads, which have a length limit.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Gson GSON_COMPACTO = new Gson();

    private static ConfigPedestal actual;

    public int version = 0; // 0 en archivos viejos (no tenía campo): fuerza la migración.
    public List<Trato> tratos = new ArrayList<>();

    public static class Trato {
        public String da_item;
        public int da_cantidad = 1;
        public String recibe_item;
        public int recibe_cantidad = 1;

        public Trato() {}
        public Trato(String daItem, int daCantidad, String recibeItem, int recibeCantidad) {
            this.da_item = daItem;
            this.da_cantidad = daCantidad;
            this.recibe_item = recibeItem;
            this.recibe_cantidad = recibeCantidad;
        }
    }

    public static boolean itemExiste(String id) {
        // A null id counts as not existing.
        ResourceLocation rl = id == null ? null : ResourceLocation.m_135820_(id);
        return rl != null && BuiltInRegistries.f_257033_.m_7804_(rl);
    }

    private static ConfigPedestal porDefecto() {
        ConfigPedestal c = new ConfigPedestal();
        c.version = VERSION;
        c.tratos.add(new Trato("dorbeno:dedita_azul", 2, "dorbeno:dedita_naranja", 1));
        c.tratos.add(new Trato("dorbeno:dedita_azul", 2, "dorbeno:dilitio_ruleta", 1));
        return c;
    }

    /**
     * Returns a new instance on every call, so the caller can change it without touching the
     * cached config.
     */
    public static ConfigPedestal copiaDefecto() {
        return porDefecto();
    }

    public String aJson() {
        return GSON.toJson(this);
    }

    public String aJsonCompacto() {
        return GSON_COMPACTO.toJson(this);
    }

    /**
     * Returns null on any parse error or when Gson yields nothing, such as for empty input.
     * Callers treat null as a rejected config.
     */
    public static ConfigPedestal desdeJson(String json) {
        try {
            ConfigPedestal c = GSON.fromJson(json, ConfigPedestal.class);
            return c == null ? null : sanear(c);
        } catch (Exception ex) {
            return null;
        }
    }

    public static Item item(String id) {
        ResourceLocation rl = id == null ? null : ResourceLocation.m_135820_(id);
        return rl == null ? null : BuiltInRegistries.f_257033_.m_6612_(rl).orElse(null);
    }

    /**
     * Changes c in place and returns it. It drops null trades and trades with unknown items, then
     * clamps each amount to 1..m_41459_ of its item. With a limit of 64, an amount of 100 becomes
     * 64, and 0 or -5 becomes 1.
     */
    public static ConfigPedestal sanear(ConfigPedestal c) {
        List<Trato> ok = new ArrayList<>();
        if (c.tratos != null) {
            for (Trato t : c.tratos) {
                if (t == null || ok.size() >= MAX_TRATOS) continue;
                if (!itemExiste(t.da_item) || !itemExiste(t.recibe_item)) continue;
                // item() is not null here, because itemExiste passed on the line above.
                t.da_cantidad = Math.max(1, Math.min(item(t.da_item).m_41459_(), t.da_cantidad));
                t.recibe_cantidad = Math.max(1, Math.min(item(t.recibe_item).m_41459_(), t.recibe_cantidad));
                ok.add(t);
            }
        }
        c.tratos = ok;
        // The version is raised so a config that has been saved never triggers the migration
        // again.
        c.version = VERSION;
        return c;
    }

    public static synchronized void guardar(ConfigPedestal c) {
        // The cache is replaced before writing. If the write fails, the server keeps using the new
        // config while the file stays old, and the failure is only logged.
        actual = c;
        Path ruta = FMLPaths.CONFIGDIR.get().resolve("ruleta_pedestal.json");
        try (Writer w = Files.newBufferedWriter(ruta)) {
            GSON.toJson(c, w);
        } catch (IOException e) {
            Ruleta.LOG.error("No se pudo guardar {}", ruta, e);
        }
    }

    /**
     * Loads lazily on the first call. synchronized keeps two threads from running cargar at the
     * same time.
     */
    public static synchronized ConfigPedestal get() {
        if (actual == null) actual = cargar();
        return actual;
    }

    private static ConfigPedestal cargar() {
        Path ruta = FMLPaths.CONFIGDIR.get().resolve("ruleta_pedestal.json");
        ConfigPedestal c = null;
        if (Files.exists(ruta)) {
            try (Reader r = Files.newBufferedReader(ruta)) {
                // A read or parse failure leaves c null. Further down, the defaults then overwrite
                // the broken file.
                c = GSON.fromJson(r, ConfigPedestal.class);
            } catch (Exception e) {
                Ruleta.LOG.error("No se pudo leer {}; se usa la configuración por defecto", ruta, e);
            }
        }
        // Migración de versiones anteriores: en vez de sobrescribir la config
        // entera, se añade SOLO el trato "Dedita Azul → Dilitio" si falta.
        if (c != null && c.version < VERSION) {
            if (c.tratos == null) c.tratos = new ArrayList<>();
            boolean yaEsta = false;
            for (Trato t : c.tratos) {
                // Any trade that receives dilitio counts as present, whatever it gives in return.
                if (t != null && "dorbeno:dilitio_ruleta".equals(t.recibe_item)) yaEsta = true;
            }
            if (!yaEsta) {
                c.tratos.add(new Trato("dorbeno:dedita_azul", 2, "dorbeno:dilitio_ruleta", 1));
            }
            // Sanitised before writing so the file carries VERSION. If dorbeno:dilitio_ruleta is not
            // registered, the new trade is dropped here and the migration will not try again.
            c = sanear(c);
            try (Writer w = Files.newBufferedWriter(ruta)) { GSON.toJson(c, w); }
            catch (IOException e) { Ruleta.LOG.error("No se pudo actualizar {}", ruta, e); }
        }
        // Defaults are written only when the file is missing or could not be read.
        if (c == null) {
            c = porDefecto();
            try (Writer w = Files.newBufferedWriter(ruta)) { GSON.toJson(c, w); }
            catch (IOException e) { Ruleta.LOG.error("No se pudo crear {}", ruta, e); }
        }
        // Files that were already current skip the migration, so they are sanitised here.
        return sanear(c);
    }
}
