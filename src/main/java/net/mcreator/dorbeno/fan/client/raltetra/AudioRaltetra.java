package net.mcreator.dorbeno.fan.client.raltetra;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Sonidos de la dimensión Raltetra: el canto y la canción, con una fuente a cada lado
 * del sol; la ola lejana; y, al ser tragado, el golpe de la ola y el agua por dentro.
 */
final class AudioRaltetra {

    private AudioRaltetra() {
    }

    private static final String NS = "ruletadedsafio";

    private static final SoundEvent CANTO_I = SoundEvent.m_262824_(Vtx.rl(NS, "canto_i"));
    private static final SoundEvent CANTO_D = SoundEvent.m_262824_(Vtx.rl(NS, "canto_d"));
    private static final SoundEvent CANCION_I = SoundEvent.m_262824_(Vtx.rl(NS, "cancion_i"));
    private static final SoundEvent CANCION_D = SoundEvent.m_262824_(Vtx.rl(NS, "cancion_d"));
    private static final SoundEvent OLA_LEJOS = SoundEvent.m_262824_(Vtx.rl(NS, "ola_lejos"));
    private static final SoundEvent OLA_DENTRO = SoundEvent.m_262824_(Vtx.rl(NS, "ola_dentro"));
    private static final SoundEvent OLA_GOLPE = SoundEvent.m_262824_(Vtx.rl(NS, "ola_golpe"));

    /** A cuánto del oyente queda cada fuente, y cuántos grados se aparta de la dirección del sol. */
    private static final double DISTANCIA = 6.0;
    private static final double APERTURA = 24.0;

    /** Posición de una fuente a un lado (-1 o 1) de la dirección horizontal del sol. */
    private static Function<Vec3, Vec3> haciaElSol(int lado) {
        // The sun is read each time this function is applied, so the sources follow it. Their
        // height is always the listener's.
        return ojo -> {
            float[] s = RaltetraCielo.direccionSol();
            double fx = s[0], fz = s[2];
            double n = Math.sqrt(fx * fx + fz * fz);
            if (n < 1.0e-6) {
                // Sol en el cénit: sin dirección horizontal, se toma +Z.
                fx = 0.0;
                fz = 1.0;
            } else {
                fx /= n;
                fz /= n;
            }
            // Rotar la dirección al sol en horizontal, hacia un lado u otro.
            double a = Math.toRadians(APERTURA);
            // Rotates by ±24° in the horizontal plane. With the sun along +Z, lado 1 gives (-0.41,
            // 0.91), times 6 ≈ (-2.4, 0, 5.5). Lado -1 gives (2.4, 0, 5.5).
            double dx = fx * Math.cos(a) + lado * (-fz) * Math.sin(a);
            double dz = fz * Math.cos(a) + lado * fx * Math.sin(a);
            return ojo.m_82520_(dx * DISTANCIA, 0.0, dz * DISTANCIA);
        };
    }

    private static SonidoPosicional cantoI;
    private static SonidoPosicional cantoD;
    private static SonidoPosicional cancionI;
    private static SonidoPosicional cancionD;
    private static SonidoPosicional olaLejos;
    private static SonidoRaltetra dentro;
    private static SonidoRaltetra golpe;

    private static void reproducir(SonidoPosicional s) {
        Minecraft.m_91087_().m_91106_().m_120367_(s);
    }

    /* ---------- El canto, en bucle. ---------- */

    static void iniciarCanto() {
        // Both loops are created and cleared together, so checking the left one is enough. A
        // second call leaves the running pair alone.
        if (cantoI != null) return;
        cantoI = new SonidoPosicional(CANTO_I, 0.9f, true, haciaElSol(-1));
        cantoD = new SonidoPosicional(CANTO_D, 0.9f, true, haciaElSol(1));
        reproducir(cantoI);
        reproducir(cantoD);
    }

    static void pararCanto() {
        if (cantoI == null) return;
        cantoI.cortar();
        cantoD.cortar();
        cantoI = null;
        cantoD = null;
    }

    /* ---------- La canción, una vez. ---------- */

    static void iniciarCancion(float volumen) {
        // Unlike the chant, starting the song again cuts the pair already playing and starts over.
        pararCancion();
        cancionI = new SonidoPosicional(CANCION_I, volumen, false, haciaElSol(-1));
        cancionD = new SonidoPosicional(CANCION_D, volumen, false, haciaElSol(1));
        reproducir(cancionI);
        reproducir(cancionD);
    }

    static void pararCancion() {
        if (cancionI == null) return;
        cancionI.cortar();
        cancionD.cortar();
        cancionI = null;
        cancionD = null;
    }

    /* ---------- La ola, de cerca y de lejos. ---------- */

    /** La ola lejana, en bucle: si ya suena, solo se le cambia el volumen. */
    static void ola(float volumen, Function<Vec3, Vec3> donde) {
        // When the loop is reused, only its volume changes. A new donde is ignored until the loop
        // stops or is cut.
        if (olaLejos != null && !olaLejos.m_7801_()) {
            olaLejos.volumen(volumen);
        } else {
            olaLejos = new SonidoPosicional(OLA_LEJOS, volumen, true, donde);
            reproducir(olaLejos);
        }
    }

    static void pararOla() {
        if (olaLejos != null) {
            olaLejos.cortar();
            olaLejos = null;
        }
    }

    /**
     * El golpe de la ola y, en bucle, el agua por dentro.
     */
    static void tragado() {
        // Cuts the far wave and any earlier impact first, so repeated calls never stack these
        // sounds.
        pararOla();
        pararDentro();
        // Both play on MASTER, so they follow the master volume rather than a category slider.
        golpe = new SonidoRaltetra(OLA_GOLPE, SoundSource.MASTER, 1.0f, false);
        dentro = new SonidoRaltetra(OLA_DENTRO, SoundSource.MASTER, 0.0f, true);
        dentro.volumen(0.9f);
        Minecraft.m_91087_().m_91106_().m_120367_(golpe);
        Minecraft.m_91087_().m_91106_().m_120367_(dentro);
    }

    static void pararDentro() {
        if (dentro != null) {
            dentro.cortar();
            dentro = null;
        }
        if (golpe != null) {
            golpe.cortar();
            golpe = null;
        }
    }

    /** Corta todos los sonidos. */
    static void pararTodo() {
        pararCanto();
        pararCancion();
        pararOla();
        pararDentro();
    }
}
