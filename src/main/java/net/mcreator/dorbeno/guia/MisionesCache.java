/*
 * Keeps the client copy of the last synced list; set stores an immutable copy in a volatile field.
 */
package net.mcreator.dorbeno.guia;

import java.util.List;

/** Misiones personalizadas recibidas del servidor (lado cliente). */
public final class MisionesCache {
    private static volatile List<Mision> custom = List.of();
    public static List<Mision> custom() { return custom; }
    public static void set(List<Mision> list) { custom = List.copyOf(list); }
    private MisionesCache() { }
}
