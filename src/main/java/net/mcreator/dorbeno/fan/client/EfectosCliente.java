package net.mcreator.dorbeno.fan.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.dorbeno.fan.Efectos;
import net.mcreator.dorbeno.fan.client.reviil.AnimacionReviil;
import net.mcreator.dorbeno.fan.client.reviil.CieloReviil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.ViewportEvent;

/**
 * Lo visual de cliente de los efectos: el sacudón de cámara del TEMBLOR y de los golpes, y el tinte rojo perimetral
 * de la RULETA ROJA.
 */
public final class EfectosCliente {
    private EfectosCliente() {
    }

    // ─── TEMBLOR ──────────────────────────────────
    /** Amplitud máxima del temblor, en grados de cámara. */
    private static final float TEMBLOR = 0.28F;

    // ─── RULETA ROJA ──────────────────────────────────
    /** Tinte perimetral (opacidad máxima). */
    private static final int TINTE_ALFA = 64;
    /**
     * Rojo del tinte (RRGGBB).
     */
    private static final int TINTE_COLOR = 0xD92828;
    /** Ancho del degradé como fracción del alto/ancho de pantalla (se adapta a la resolución). */
    private static final float TINTE_ANCHO = 0.34F;
    /** Rampas de entrada y salida del efecto, en ticks. */
    private static final float ENTRA = 10F, SALE = 40F;
    /** Cuándo se vio activo cada efecto (ns). */
    private static final Map<MobEffect, Long> VISTO = new HashMap<>();

    private static long golpeDesde = -1L; // ns del último golpe; -1 = sin sacudón
    private static float golpeFuerza; // su fuerza (grados pico), por la que entra otro más fuerte
    /** Constante de decaimiento del golpe, en segundos. */
    private static final float GOLPE_APAGA = 0.45F;

    // ─── TINTE DE LA RULETA ROJA ──────────────────────────────
    /** Tiempo de subida y de apagado del tinte, en segundos. */
    private static final float TINTE_ENTRA = 0.5F, TINTE_APAGA = 3.0F;
    private static long tinteDesde = -1L, tinteApaga = -1L;

    /**
     * Intensidad [0..1] del efecto: sube al entrar (ENTRA ticks) y baja cuando le quedan menos de SALE ticks. Cero si
     * no está.
     */
    private static float fuerza(MobEffect efecto, float parcial) {
        // With no local player (no world loaded) every effect has zero strength.
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null)
            return 0F;
        MobEffectInstance e = p.m_21124_(efecto);
        if (e == null) {
            // Forgetting the start time lets the fade-in ramp restart when the effect is applied
            // again.
            VISTO.remove(efecto);
            return 0F;
        }
        long ahora = System.nanoTime();
        long desde = VISTO.computeIfAbsent(efecto, k -> ahora);
        // A negative duration means infinite: the fade-out factor then stays at full strength.
        float queda = e.m_19557_() < 0 ? SALE : e.m_19557_() - parcial; // ticks que quedan del efecto
        // Real time is turned into ticks at 20 per second. For example, 0.25 s gives 5 ticks, and
        // 5 / ENTRA(10) = 0.5 strength.
        float pasado = (ahora - desde) / 1e9F * 20F; // ticks en que lo vimos activo
        // The fade-in and fade-out ramps multiply. For example, with 20 ticks left the fade-out
        // factor is 20 / 40 = 0.5.
        float f = Math.min(1F, Math.max(0F, pasado / ENTRA)) * Math.min(1F, Math.max(0F, queda / SALE));
        return f;
    }

    // ─── GOLPE ──────────────────────────────
    /**
     * Sacude la cámara con un golpe de la fuerza dada (grados). Solo reemplaza al golpe en curso si es más fuerte.
     */
    public static void golpe(float grados) {
        long ahora = System.nanoTime();
        // The new hit is compared with the current decayed strength, not its peak. A 2-degree hit
        // 0.45 s ago has decayed to about 0.74 degrees, so a 1-degree hit replaces it.
        if (golpeDesde < 0L || grados >= golpeAhora(ahora)) {
            golpeDesde = ahora;
            golpeFuerza = grados;
        }
    }

    /** Fuerza actual del golpe: decae exponencialmente y se corta a los 1,8 s. */
    private static float golpeAhora(long ahora) {
        if (golpeDesde < 0L)
            return 0F;
        float dt = (ahora - golpeDesde) / 1e9F;
        // At 1.8 s the factor is e^-4, about 0.018 of the peak, so the shake is cut off and the
        // state reset.
        if (dt > 1.8F) {
            golpeDesde = -1L;
            return 0F;
        }
        return golpeFuerza * (float) Math.exp(-dt / GOLPE_APAGA);
    }

    public static void camara(ViewportEvent.ComputeCameraAngles e) {
        long ahora = System.nanoTime();
        float g = golpeAhora(ahora);
        if (g > 0F) {
            double tg = (ahora - golpeDesde) / 1e9;
            // Unrelated sine frequencies on each axis keep the shake from repeating in a visible
            // pattern. Weights of 0.7 and 0.3 keep the peak at g.
            e.setYaw(e.getYaw() + (float) (Math.sin(tg * 31.0) * .7 + Math.sin(tg * 47.0 + 1.1) * .3) * g);
            e.setPitch(e.getPitch() + (float) (Math.sin(tg * 37.0 + .6) * .7 + Math.sin(tg * 53.0 + 2.0) * .3) * g);
            e.setRoll(e.getRoll() + (float) Math.sin(tg * 23.0 + .3) * g * .6F);
        }
        float f = fuerza(Efectos.TEMBLOR.get(), (float) e.getPartialTick());
        if (f <= 0F)
            return;
        // Absolute time makes the tremor continuous across frames and effect restarts.
        double t = (double) System.nanoTime() / 1e9; // segundos, suave y continuo
        float a = TEMBLOR * f;
        // Ondas suaves de baja frecuencia, no ruido.
        float yaw = (float) (Math.sin(t * 9.0) * .6 + Math.sin(t * 14.0 + 1.3) * .4) * a;
        float pitch = (float) (Math.sin(t * 11.0 + 2.1) * .6 + Math.sin(t * 17.0 + 0.4) * .4) * a;
        float roll = (float) (Math.sin(t * 7.0 + 0.7) * .5 + Math.sin(t * 12.0 + 2.6) * .5) * a * .6F;

        e.setYaw(e.getYaw() + yaw);
        e.setPitch(e.getPitch() + pitch);
        e.setRoll(e.getRoll() + roll);
    }

    // ─── TINTE ROJO DE LA RULETA ROJA ──────────────
    /** Dibuja el tinte rojo mientras dure el efecto o suene la música; al terminar se apaga suave. */
    public static void tinte(GuiGraphics ctx, float parcial) {
        long ahora = System.nanoTime();
        boolean efecto = fuerza(Efectos.RULETA_ROJA.get(), parcial) > 0F;

        // -1 means idle. The tint only starts when the effect is present, and music alone cannot
        // start it.
        if (tinteDesde < 0L) {
            if (!efecto)
                return;
            tinteDesde = ahora; // arranca la subida
            tinteApaga = -1L;
        }
        // El tinte sigue mientras esté el efecto o suene alguna de las músicas.
        boolean sigue = efecto || AnimacionReviil.musicaSonando() || CieloReviil.musicaMomentoSonando();
        if (sigue)
            tinteApaga = -1L; // arrancó de vuelta: se cancela el apagado
        else if (tinteApaga < 0L)
            tinteApaga = ahora; // acaba de soltar: arranca el apagado lento
        // Subida rápida al entrar y apagado suave (smoothstep) al soltar.
        float f = Math.min(1F, (ahora - tinteDesde) / 1e9F / TINTE_ENTRA);
        if (tinteApaga >= 0L) {
            float x = Math.min(1F, (ahora - tinteApaga) / 1e9F / TINTE_APAGA);
            if (x >= 1F) { // terminó de apagarse: se va el tinte
                tinteDesde = -1L;
                tinteApaga = -1L;
                return;
            }
            // Smoothstep fade-out. Halfway through (x = 0.5) the factor is 0.5, with zero slope at
            // both ends.
            f *= 1F - x * x * (3F - 2F * x); // smoothstep
        }
        int a = Math.round(TINTE_ALFA * f);
        if (a <= 0)
            return;

        int w = ctx.m_280182_(), h = ctx.m_280206_();
        // Velo leve de pantalla completa.
        int pantalla = Math.round(a * 0.22F);
        ctx.m_280509_(0, 0, w, h, (pantalla << 24) | TINTE_COLOR);
        // Degradés de borde a borde arriba y abajo.
        int fuerte = (a << 24) | TINTE_COLOR, nada = 0xD92828;
        int gx = Math.round(w * TINTE_ANCHO), gy = Math.round(h * TINTE_ANCHO);
        ctx.m_280024_(0, 0, w, gy, fuerte, nada); // gradiente arriba del todo, recto
        ctx.m_280024_(0, h - gy, w, h, nada, fuerte); // gradiente abajo del todo, recto
        // Laterales en tiras con caída cuadrática.
        int tiras = 24;
        for (int i = 0; i < tiras; i++) {
            // The strip alpha is about 0.96·a at the edge (i = 0) and about 0.0004·a at the inner
            // strip (i = 23).
            float k = 1F - (i + 0.5F) / tiras; // densidad 1 en el borde, 0 adentro
            int al = Math.round(a * k * k); // caída cuadrática
            int c = (al << 24) | TINTE_COLOR;
            // Rounding both edges from the same formula makes neighbouring strips meet with no
            // gaps or overlaps.
            int x0 = Math.round(gx * (float) i / tiras);
            int x1 = Math.round(gx * (i + 1f) / tiras);
            ctx.m_280509_(x0, 0, x1, h, c); // caída de color desde el flanco izquierdo
            ctx.m_280509_(w - x1, 0, w - x0, h, c); // espejo desde el derecho
        }
    }

    /**
     * Apaga el tinte de inmediato.
     */
    public static void limpiarTinte() {
        tinteDesde = -1L;
        tinteApaga = -1L;
    }

}
