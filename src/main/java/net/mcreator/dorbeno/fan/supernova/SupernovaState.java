package net.mcreator.dorbeno.fan.supernova;

import net.mcreator.dorbeno.fan.Ajustes;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Estado de una estrella + matemática de cada fase. */
public final class SupernovaState {

	// ── Constantes ──────────────────────────────────────────────────────────
	/** Fracción del estallido a partir de la cual empieza a apagarse. */
	public static final float FADE_START = 0.80f;
	public static final int SKY_FADE_IN = 100;
	public static final float SHOCK_FACTOR = 4.0f;
	/** Radio por defecto. */
	public static final float DEFAULT_RADIUS = 250.0f;

	// ── Estado de IDLE ──────────────────────────────────────────────────────
	/** Tamaño inicial. */
	public static final float IDLE_MIN_RADIUS = 6.0f;
	public static final float IDLE_MAX_RADIUS = 14.0f;
	/** Ticks característicos del crecimiento en IDLE. */
	public static final float IDLE_GROW_TICKS = 6000.0f;
	/** Radio al que se encoge la estrella al final de la cuenta atrás (ver starRadius). */
	public static final float COUNTDOWN_RADIUS = 2.5f;
	/** Altura sobre la posición (centro). */
	public static final float HOVER = 12.0f;

	public final int id;
	public final String dim;
	public final double x, y, z;
	/** Radio máximo al expandir. */
	public final float maxRadius;
	public final int born;        // gameTime de nacimiento
	public final int detonated;   // gameTime de detonación, o -1 si aún IDLE
	/** Ticks que se mantiene tras la explosión antes de desvanecerse. 0 = se
	 * desvanece enseguida. */
	public final int hold;

	/**
	 * The setting is in seconds and ×20 turns it into ticks, with a minimum of 20. A setting of 10
	 * gives 200 ticks.
	 */
	public static int countdown() { return Math.max(20, Ajustes.entero("supernova.cuenta") * 20); }
	/**
	 * Half the countdown, capped at 200 ticks: a countdown of 600 gives 200, and 200 gives 100.
	 */
	public static int collapse()  { return Math.min(200, countdown() / 2); }
	public static int blast()     { return Math.max(20, Ajustes.entero("supernova.duracion") * 20); }
	/**
	 * 75% of blast. A blast of 400 gives 300 ticks of expansion and 250 ticks of shock wave.
	 */
	public static int expand()    { return Math.round(blast() * 0.75f); }
	public static int shockTicks(){ return Math.round(blast() * 0.625f); }

	public SupernovaState(int id, String dim, double x, double y, double z, float maxRadius, int born, int detonated, int hold) {
		this.id = id; this.dim = dim;
		this.x = x; this.y = y; this.z = z;
		this.maxRadius = maxRadius; this.born = born; this.detonated = detonated;
		// hold nunca negativo.
		this.hold = Math.max(0, hold);
	}

	// ── núcleo de fases ─────────────────────────────────────────────────────
	public static float sat(float v) { return Mth.m_14036_(v, 0f, 1f); }
	public static float smooth(float v) { v = sat(v); return v * v * (3f - 2f * v); }

	public Vec3 position() { return new Vec3(x, y, z); }
	public Vec3 center()   { return new Vec3(x, y + HOVER, z); }

	/**
	 * detonated = -1 marks a star that is still in IDLE.
	 */
	public boolean isDetonating() { return detonated >= 0; }
	public float age(float now) { return Math.max(0f, now - (float) born); }

	/** Ticks de CUENTA ATRÁS (desde la orden hasta el bang). */
	public float countTicks(float now) {
		return isDetonating() ? Math.max(0f, now - (float) detonated) : 0f;
	}
	/** Ticks de IDLE puro (sin orden de explosión). */
	private float idleAge(float now) {
		// Idle age stops growing at the moment of detonation.
		float end = isDetonating() ? (float) detonated : now;
		return Math.max(0f, end - (float) born);
	}

	/** 0..1 a lo largo del ÚLTIMO tramo de cuenta (la carga). */
	public float charge(float now) {
		if (!isDetonating()) return 0f;
		// Stays 0 until the last collapse() ticks of the countdown, then rises linearly to 1 at
		// the bang. With a countdown of 200 and collapse of 100, 150 ticks in gives 0.5.
		return sat((countTicks(now) - (countdown() - collapse())) / collapse());
	}
	/** true una vez terminada la cuenta atrás. */
	public boolean isBlasting(float now) { return isDetonating() && countTicks(now) >= countdown(); }
	/** Ticks desde el bang (0 si no ha estallado). */
	public float blastTicks(float now) {
		return isDetonating() ? Math.max(0f, countTicks(now) - countdown()) : 0f;
	}

	public int total() { return blast() + hold; }
	/** Progreso (0..1) del estallido sobre su duración total. */
	public float progress(float now) { return sat(blastTicks(now) / (float) total()); }
	/** Progreso (0..1) de la expansión. */
	public float expand(float now) { return sat(blastTicks(now) / (float) expand()); }
	/** Brillo de la propia explosión, 1→0 en el tramo final del estallido (tras hold). */
	public float fade(float now) {
		float fadeLen = blast() * (1.0f - FADE_START);   // tramo de apagado, en ticks
		// The fade starts at 80% of blast plus hold and lasts 20% of blast, so it ends exactly at
		// total(). With blast 400 and hold 100 it runs from tick 420 to 500.
		float k = sat((blastTicks(now) - (blast() * FADE_START + hold)) / fadeLen);
		return 1.0f - smooth(k);                         // 1 → 0
	}
	/** Radio actual de la esfera tras el estallido; 0 si aún no ha estallado. */
	public float radius(float now) {
		if (!isBlasting(now)) return 0f;
		float t = expand(now);
		t = 1.0f - t;
		t = 1.0f - t * t;                   // easeOutQuad
		final float INNER0 = 2.5f;
		// Eased from min(2.5, maxRadius) up to maxRadius, which is reached at expand() ticks.
		return Mth.m_14179_(t, Math.min(INNER0, maxRadius), maxRadius);
	}
	/** Radio de la ONDA de choque (más adelantada que la esfera). */
	public float shockRadius(float now) {
		if (!isBlasting(now)) return 0f;
		float q = 1f - sat(blastTicks(now) / (float) shockTicks());
		// Never smaller than the sphere, and it reaches shockMax() at shockTicks().
		return Math.max(radius(now), maxRadius * Ajustes.decimal("supernova.onda") * (1f - q * q));
	}
	public float shockMax() {
		return maxRadius * Ajustes.decimal("supernova.onda");
	}
	/** Radio del núcleo BRILLANTE durante el IDLE (lento, suave). */
	public float starRadius(float now) {
		float a = idleAge(now);
		float idle = IDLE_MIN_RADIUS + (IDLE_MAX_RADIUS - IDLE_MIN_RADIUS)
				* (1f - (float) Math.exp(-a / IDLE_GROW_TICKS));
		if (!isDetonating()) return idle;
		// Durante la carga se encoge hacia COUNTDOWN_RADIUS.
		float k = smooth(charge(now)); // 0 al inicio del charge, 1 al colapsar
		return Mth.m_14179_(k, idle, Math.min(COUNTDOWN_RADIUS, idle));
	}

	/** Pulso de respiración. Onda larga estilo sinusoide (≈3.5 s/ciclo): va hincha y
	 * deshincha SUAVEMENTE. Durante la cuenta atrás se ACELERA y crece en amplitud
	 * hasta el bang. */
	public float breath(float now) {
		final float TAU = (float) Math.PI * 2f;
		float secs = now / 20.0f;                          // segundos totales
		if (!isDetonating() || isBlasting(now)) {
			// Swings by ±5% with a 3.5 s period, and this also applies after the bang.
			return 1.0f + 0.05f * Mth.m_14031_(secs * TAU / 3.5f);
		}
		float T = countdown() / 20.0f;                     // duración de la cuenta (s)
		float t = countTicks(now) / 20.0f;                 // tiempo dentro de la cuenta (s)
		// fase con aceleración creciente → frecuencia sube de ~0.29 a ~3.1 Hz
		final float f0 = 20f / 70f, f1 = 125f / 40f;
		// This is the integral of the frequency f0 + (f1 - f0)·(t/T)², so the frequency reaches f1
		// exactly at the end of the countdown.
		float phase = f0 * t + (f1 - f0) * t * t * t / (3f * T * T);
		float p = Math.min(1.0f, t / T);                   // progreso 0..1 de la cuenta
		float amp = 0.05f + 0.05f * p;                     // late cada vez más fuerte
		// encoge ≈22% hacia el final
		float infl = 1.0f - 0.22f * smooth(p);
		return infl * (1.0f + amp * Mth.m_14031_(phase * TAU));
	}

	/** Activación de las capas de shader (0..1) a lo largo del primer 35% de la cuenta atrás. */
	public float activation(float now) {
		if (!isDetonating()) return 0f;
		return sat(countTicks(now) / (countdown() * 0.35f));
	}

	public boolean expired(float now) {
		// A star is kept for 60 ticks past the end of the blast before it counts as expired.
		return isDetonating() && countTicks(now) > countdown() + total() + 60;   // + margen
	}
}
