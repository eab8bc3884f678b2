package net.mcreator.dorbeno.fan.client;

import java.util.LinkedHashSet;
import java.util.Set;

import net.mcreator.dorbeno.fan.Momentos;

/**
 * Qué momentos tiene activados el servidor y cuáles están en efecto sobre el jugador ahora.
 */
public final class MomentosCliente {

    private static final Set<String> ARMADOS = new LinkedHashSet<>();
    private static final Set<String> EFECTO = new LinkedHashSet<>();

    private MomentosCliente() {
    }

    /** Reemplaza ambos conjuntos con las listas separadas por comas recibidas. */
    static void poner(String armados, String efecto) {
        // Both sets are cleared first. A null list leaves its set empty.
        ARMADOS.clear();
        EFECTO.clear();
        leer(armados, ARMADOS);
        leer(efecto, EFECTO);
    }

    private static void leer(String csv, Set<String> destino) {
        if (csv == null) return;
        // Blank entries are skipped and ids trimmed. Duplicates collapse and first order is kept:
        // "a, ,b,a" gives [a, b].
        for (String id : csv.split(",")) if (!id.isBlank()) destino.add(id.trim());
    }

    /**
     * Returns the live set, which a later poner or limpiar changes.
     */
    public static Set<String> armados() {
        return ARMADOS;
    }

    public static boolean activado(String id) {
        return ARMADOS.contains(id);
    }

    public static boolean enEfecto(String id) {
        return EFECTO.contains(id);
    }

    /** ¿Hay algún momento en efecto que tape la vida? */
    public static boolean vidaOculta() {
        // True as soon as any id in effect hides health.
        for (String id : EFECTO) if (Momentos.ocultaVida(id)) return true;
        return false;
    }

    static void limpiar() {
        ARMADOS.clear();
        EFECTO.clear();
    }
}
