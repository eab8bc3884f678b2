package net.mcreator.dorbeno.client.guia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Claves desbloqueadas de la guía, guardadas una por línea en
 * config/dorbeno_guia.txt.
 */
public final class GuiaUnlocks {

    /**
     * The set is loaded lazily on first use and has no synchronisation.
     */
    private static final Set<String> SET = new HashSet<>();
    private static boolean loaded = false;

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("dorbeno_guia.txt");
    }

    private static void ensure() {
        if (loaded) return;
        // If the read fails, it is attempted again on the next use, and nothing is saved until
        // it succeeds.
        try { Path f = file(); if (Files.exists(f)) SET.addAll(Files.readAllLines(f)); loaded = true; }
        catch (IOException ignored) {}
    }

    public static boolean has(String key) {
        ensure();
        return SET.contains(key);
    }

    public static void add(String key) {
        ensure();
        // The file is written only when the set actually changed.
        if (SET.add(key)) save();
    }

    public static void addAll(Collection<String> keys) {
        ensure();
        if (SET.addAll(keys)) save();
    }

    public static void remove(String key) {
        ensure();
        if (SET.remove(key)) save();
    }

    /** Borra todas las claves que empiezan con el prefijo. */
    public static void removePrefix(String prefix) {
        ensure();
        if (SET.removeIf(k -> k.startsWith(prefix))) save();
    }

    /** Copia de las claves que empiezan con el prefijo. */
    public static List<String> withPrefix(String prefix) {
        ensure();
        List<String> out = new ArrayList<>();
        // This returns a new list, so changing it does not touch the stored keys.
        for (String k : SET) if (k.startsWith(prefix)) out.add(k);
        return out;
    }

    /** Borra todas las claves. */
    public static void clear() {
        ensure();
        SET.clear();
        // This always saves, which leaves an empty file behind.
        save();
    }

    private static void save() {
        // The whole set is rewritten one key per line in HashSet order. Write errors are ignored
        // and the set in memory stays as it is.
        if (!loaded) return;
        try { Files.write(file(), SET); } catch (IOException ignored) {}
    }

    private GuiaUnlocks() {}
}
