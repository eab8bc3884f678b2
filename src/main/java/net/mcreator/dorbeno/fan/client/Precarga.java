package net.mcreator.dorbeno.fan.client;

import net.mcreator.dorbeno.fan.client.escenas.AnimacionMuerte;
import net.mcreator.dorbeno.fan.client.escenas.MomentoNutria;
import net.mcreator.dorbeno.fan.client.reviil.AnimacionReviil;
import net.mcreator.dorbeno.fan.client.reviil.CabezaReviil;
import net.mcreator.dorbeno.fan.client.ruleta.Pintor;

/**
 * Precarga las animaciones del cliente para que no tarden al abrirse la
 * primera vez.
 */
public final class Precarga {
    /**
     * Stays true for the rest of the session once set, even if a preload failed.
     */
    private static boolean hecho;

    private Precarga() {}

    /** Al entrar: la ruleta se precarga siempre; el resto, una sola vez. */
    public static void alEntrar() {
        // Runs on every entry, before the once-only check.
        Pintor.precargar();
        if (hecho) return;
        // Set before loading. If one preload throws, the ones after it are skipped and never
        // retried.
        hecho = true;
        try {
            AnimacionReviil.precargar();
            CabezaReviil.precargar();
            MomentoNutria.precargar();
            AnimacionMuerte.precargar();
        } catch (RuntimeException ignorado) {
            // Un fallo en la precarga no impide entrar.
        }
    }

    /** En cada tick: sube las animaciones pendientes. */
    public static void tick() {
        Pintor.subirPendientes();
    }
}
