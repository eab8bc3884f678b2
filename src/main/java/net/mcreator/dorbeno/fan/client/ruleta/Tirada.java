package net.mcreator.dorbeno.fan.client.ruleta;

import net.mcreator.dorbeno.fan.RuletaColor;
import net.mcreator.dorbeno.fan.RuletaPayload;

/**
 * Guion de una tirada de la ruleta y simulación del puntero. Todo se evalúa en el
 * tiempo `t` (s desde que nació la tirada, más el desfase inicial).
 */
final class Tirada {
	/** Desfase que se suma al tiempo transcurrido. */
	static final float DESFASE = 0.12f;

	/** Fin del guion. */
	static final float FIN = 13.93f;

	/** Grados que la rueda avanza de más y luego recupera al parar. */
	private static final float ASIENTO = 5f;

	/** Velocidad de la rueda (°/s) a lo largo del guion. */
	private static final Pista VELOCIDAD = new Pista(0.62f, 0f, 0.850f, 250f, 1.100f, 480f, 1.500f, 600f, 2.000f, 760f,
			2.500f, 930f, 3.000f, 1150f, 3.500f, 1500f, 4.000f, 1850f, 4.300f, 1950f, 4.700f, 1700f, 5.200f, 1450f,
			5.700f, 1100f, 6.200f, 780f, 6.700f, 600f, 7.200f, 500f, 7.700f, 420f, 8.200f, 330f, 8.600f, 170f, 9.000f,
			55f, 9.300f, 8f, 9.400f, 0f);

	/** Escala de la rueda: estirón inicial, latidos tras la parada y salida final. */
	private static final Pista ESCALA = new Pista(0.12f, 0f, 0.133f, 0.690f, 0.167f, 1.310f, 0.250f, 1.400f, 0.330f,
			1.400f, 0.370f, 1.310f, 0.430f, 0.900f, 0.530f, 0.900f, 0.580f, 0.940f, 0.650f, 1.040f, 0.730f, 1.030f,
			0.820f, 1.010f, 0.950f, 1.000f, 10.170f, 1.000f, 10.200f, 1.070f, 10.270f, 1.030f, 10.330f, 1.020f, 10.400f,
			1.030f, 10.470f, 1.050f, 10.530f, 1.030f, 10.580f, 0.985f, 10.700f, 0.990f, 10.800f, 1.000f, 13.070f, 1f,
			13.130f, 0.99f, 13.170f, 0.90f, 13.200f, 0.79f, 13.230f, 0.72f, 13.270f, 0.67f, 13.370f, 0.68f, 13.400f,
			0.71f, 13.430f, 0.77f, 13.470f, 0.94f, 13.500f, 1.15f, 13.530f, 1.23f, 13.570f, 1.29f, 13.630f, 1.34f, 13.730f,
			1.34f, 13.770f, 1.45f, 13.800f, 1.16f, 13.870f, 0.64f, 13.930f, 0.30f);

	/** Intensidad del destello blanco. */
	private static final Pista BLANCO = new Pista(0.120f, 1.0f, 0.370f, 0.95f, 0.430f, 0.80f, 0.500f, 0.62f, 0.570f,
			0.43f, 0.630f, 0.30f, 0.730f, 0.20f, 0.800f, 0.05f, 0.870f, 0.0f, 10.180f, 0f, 10.200f, 1.0f, 10.280f, 1.0f,
			10.320f, 0.8f, 10.370f, 0.55f, 10.450f, 0.30f, 10.530f, 0.12f, 10.620f, 0f, 13.070f, 0f, 13.250f, 0.12f, 13.400f,
			0.25f, 13.550f, 0.45f, 13.620f, 0.65f, 13.670f, 0.92f, 13.700f, 1.00f);

	/** Intensidad del resplandor de la rueda. */
	private static final Pista RESPLANDOR = new Pista(10.190f, 0f, 10.220f, 0.55f, 10.360f, 0f, 13.370f, 0f, 13.450f,
			0.90f, 13.750f, 0.90f, 13.860f, 0f);

	/** Escala del puntero. */
	private static final Pista PUNTERO_ESCALA = new Pista(0.36f, 0f, 0.400f, 1.15f, 0.470f, 0.90f, 0.550f, 1.05f, 0.650f,
			1.0f);

	/** Intensidad del blanco sobre el puntero. */
	private static final Pista PUNTERO_BLANCO = new Pista(0.360f, 1.0f, 0.520f, 1.0f, 0.600f, 0f, 10.100f, 0f, 10.130f,
			1.0f, 10.200f, 1.0f, 10.270f, 0f);

	/** Subida del puntero al final: sube y vuelve a caer. */
	private static final Pista PUNTERO_SUBE = new Pista(13.250f, 0f, 13.330f, 35f, 13.430f, 90f, 13.500f, 45f, 13.600f,
			0f);

	/** Alfa del puntero al desaparecer. */
	private static final Pista PUNTERO_ALFA = new Pista(13.620f, 1.0f, 13.700f, 0f);

	/** Instantes en que se rellenan las casillas que no son el resultado, por distancia a él. */
	private static final float[] RELLENO = { 10.930f, 11.070f, 11.200f, 11.270f, 11.330f, 11.500f, 11.630f };

	/** Tono de cada casilla tras su relleno: curvas de giro de tono, luz y saturación. */
	private static final Pista[][] TONO = {
			tono(0.00f, -15f, 0.060f, 1f, 0.133f, -6f, 0.020f, 1f, 0.200f, -3f, 0.000f, 1f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -20.7f, -0.043f, 1.02f, 0.067f, -14.4f, -0.049f, 1.01f, 0.133f, -4.6f, -0.067f, 0.97f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -44.7f, -0.080f, 0.81f, 0.067f, -11.0f, -0.051f, 1.02f, 0.100f, -5.6f, -0.051f, 1f, 0.167f, -3.9f, -0.053f, 1f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -5.3f, 0.171f, 1.01f, 0.067f, -5.9f, 0.124f, 1.01f, 0.133f, -5.9f, 0.071f, 1.01f, 0.200f, -6.0f, 0.043f, 1.02f, 0.300f, -6.0f, 0.031f, 1.01f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -23.6f, 0.096f, 1.00f, 0.067f, -19.1f, 0.075f, 1f, 0.133f, -11.8f, 0.025f, 0.97f, 0.200f, -5.3f, -0.022f, 0.93f, 0.367f, -4.9f, -0.035f, 0.88f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -21.9f, 0.029f, 1.01f, 0.067f, -14.5f, 0.006f, 1.01f, 0.133f, -9.0f, -0.018f, 0.99f, 0.200f, -5.2f, -0.059f, 0.89f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -10.8f, 0.278f, 0.96f, 0.067f, -10.8f, 0.388f, 0.88f, 0.133f, -4.9f, 0.251f, 0.99f, 0.200f, -1.5f, 0.165f, 0.95f, 0.500f, 0f, 0.000f, 1f),
			tono(0.00f, -11.3f, 0.261f, 1.01f, 0.067f, -2.8f, 0.155f, 1.02f, 0.100f, 0.7f, 0.094f, 1.02f, 0.200f, 1.6f, 0.071f, 1.01f, 0.500f, 0f, 0.000f, 1f) };

	/** Colores que la gema central recorre por segundo. */
	private static final float GEMA_VUELTA = 0.70f;

	/** Índice de color de la gema en t = 0. */
	private static final float GEMA_INICIO = 9.57f;

	/** Velocidad del flujo de las vetas sobre su ciclo de 3. */
	private static final float GEMA_FLUJO = 0.9f;

	/** Paso de integración del avance (s). */
	private static final float PASO = 0.002f;

	/** Inicio y fin del giro de la rueda. */
	private static final float INICIO_GIRO = 0.62f;
	private static final float FIN_GIRO = 9.40f;

	/** Avance normalizado de la rueda a lo largo del giro (0 en INICIO_GIRO, 1 en FIN_GIRO). */
	private static final float[] AVANCE;

	/** Recorrido total (°) que resulta de integrar VELOCIDAD. */
	private static final float RECORRIDO_TIPICO;

	static {
		// Sample 0 is INICIO_GIRO. The +2 lets the last sample reach FIN_GIRO: (9.40-0.62)/0.002 =
		// 4390, so n = 4392.
		int n = (int) Math.ceil((FIN_GIRO - INICIO_GIRO) / PASO) + 2;
		float[] acum = new float[n];
		float prev = 0f;
		for (int i = 1; i < n; i++) {
			float v = VELOCIDAD.en(INICIO_GIRO + i * PASO);
			// Trapezoidal integration. prev starts at 0, matching VELOCIDAD's first key at 0.62.
			acum[i] = acum[i - 1] + 0.5f * (prev + v) * PASO;
			prev = v;
		}
		RECORRIDO_TIPICO = acum[n - 1];
		AVANCE = new float[n];
		for (int i = 0; i < n; i++)
			AVANCE[i] = acum[i] / RECORRIDO_TIPICO;
	}

	final RuletaColor resultado;
	final boolean mini;
	private final float angulo0;
	private final float recorrido;
	private final long nacio = System.nanoTime();

	/** Estado del resorte del puntero. */
	private float punteroAng;
	private float punteroVel;
	private float simulado = -1f;
	private int ultimoSeparador;

	Tirada(RuletaPayload datos) {
		resultado = RuletaColor.byIndex(datos.result());
		mini = datos.mini();
		angulo0 = datos.startAngle();
		// Ajusta el recorrido típico lo mínimo (entre -180° y 180°) para que la rueda pare
		// sobre el resultado, pasada por ASIENTO grados que se recuperan al final.
		float parada = -resultado.ordinal() * 45f + ASIENTO;
		// Shifts the wrap so the correction lies between -180 and 180. If parada is -85 and the
		// unadjusted end is 10000, falta is -5, and 9995 is -85 modulo 360.
		float falta = Mates.modulo((parada - (angulo0 + RECORRIDO_TIPICO)) + 180f, 360f) - 180f;
		recorrido = RECORRIDO_TIPICO + falta;
		// Seeded with the starting slot so the pointer is not struck on the first simulated step.
		ultimoSeparador = separador(angulo(INICIO_GIRO));
	}

	/** Tiempo de la tirada (s). */
	float tiempo() {
		return (System.nanoTime() - nacio) / 1_000_000_000f + DESFASE;
	}

	boolean terminada() {
		return tiempo() > FIN;
	}

	float angulo(float t) {
		// Capping at length-1.001 keeps i+1 inside AVANCE at the end of the table.
		float u = Mates.limitar((t - INICIO_GIRO) / PASO, 0f, AVANCE.length - 1.001f);
		int i = (int) u;
		float avance = AVANCE[i] + (AVANCE[i + 1] - AVANCE[i]) * (u - i);
		// Al final del giro se recuperan los grados de ASIENTO.
		return angulo0 + recorrido * avance - ASIENTO * Mates.entre(t, 9.35f, 9.95f);
	}

	float velocidad(float t) {
		// Velocidad escalada al recorrido real de esta tirada.
		return VELOCIDAD.en(t) * recorrido / RECORRIDO_TIPICO;
	}

	/** Desenfoque según la velocidad, limitado a 30. */
	float desenfoque(float t) {
		// The blur limit of 30 is reached at 1875°/s.
		return Mates.limitar(Math.abs(velocidad(t)) * 0.016f, 0f, 30f);
	}

	float escala(float t) {
		float s = ESCALA.en(t);
		for (float r : RELLENO) {
			// Each fill adds a 0.04 sine bump lasting 0.08 s. Fills less than 0.08 s apart, such
			// as 11.20 and 11.27, overlap and add.
			float u = (t - r) / 0.080f;
			if (u > 0f && u < 1f)
				s += 0.040f * (float) Math.sin(Math.PI * u);
		}
		return s;
	}

	float blanco(float t) {
		return BLANCO.en(t);
	}

	float resplandor(float t) {
		return RESPLANDOR.en(t);
	}

	/** Escala del resplandor: 0.75 antes de t = 12 y 1.35 después. */
	float resplandorEscala(float t) {
		return t < 12.000f ? 0.750f : 1.350f;
	}

	float alfa(float t) {
		return 1f - Mates.entre(t, 13.880f, 13.930f);
	}

	/** Relleno de la casilla {@code i}: 0 para el resultado, que nunca se rellena. */
	float relleno(int i, float t) {
		// d is the distance in slots from the result, 1 to 7, and picks that slot's fill time from
		// RELLENO.
		int d = Math.floorMod(i - resultado.ordinal(), 8);
		return d == 0 ? 0f : Mates.entre(t, RELLENO[d - 1], RELLENO[d - 1] + 0.040f);
	}

	/**
	 * Tono {@code {giro, luz, saturación}} de la casilla {@code i} en el tiempo {@code t}.
	 * Null para el resultado o antes de que empiece su relleno.
	 */
	float[] tono(int i, float t) {
		int d = Math.floorMod(i - resultado.ordinal(), 8);
		if (d == 0)
			return null;
		float u = t - RELLENO[d - 1];
		if (u < 0f)
			return null;
		// Tone curves are chosen by the slot's own index, not by its distance from the result.
		Pista[] pistas = TONO[Math.floorMod(i, 8)];
		return new float[] { pistas[0].en(u), pistas[1].en(u), pistas[2].en(u) };
	}

	/** Curvas del relleno: cada punto {@code {t, giro, luz, saturación}}. */
	private static Pista[] tono(float... claves) {
		// Keys come in groups of four, and any trailing partial group is ignored.
		int n = claves.length / 4;
		float[] hue = new float[n * 2], valor = new float[n * 2], sat = new float[n * 2];
		for (int k = 0; k < n; k++) {
			hue[2 * k] = claves[4 * k];
			hue[2 * k + 1] = claves[4 * k + 1];
			valor[2 * k] = claves[4 * k];
			valor[2 * k + 1] = claves[4 * k + 2];
			sat[2 * k] = claves[4 * k];
			sat[2 * k + 1] = claves[4 * k + 3];
		}
		return new Pista[] { new Pista(hue), new Pista(valor), new Pista(sat) };
	}

	/** Aparición del color de la casilla {@code i}, escalonada según su ángulo actual. */
	float colorCasilla(int i, float t) {
		// orden in [0,1) delays each slot's colour by up to 0.25 s, depending on where it
		// currently sits.
		float ang = Mates.modulo(angulo(t) + i * 45f, 360f);
		float orden = ang / 360f;
		return Mates.entre(t, 0.45f + orden * 0.25f, 0.62f + orden * 0.25f);
	}

	/** Base blanca: visible desde t = 0.12 y se apaga entre 0.9 y 1. */
	float baseBlanca(float t) {
		return t < 0.120f ? 0f : 1f - Mates.entre(t, 0.90f, 1f);
	}

	/** Línea {@code k}: aparece escalonada y se desvanece entre 0.62 y 0.85. */
	float linea(int k, float t) {
		float empieza = 0.170f + k * 0.030f;
		return Mates.entre(t, empieza, empieza + 0.070f) * (1f - Mates.entre(t, 0.62f, 0.85f));
	}

	float aro(float t) {
		return Mates.entre(t, 0.580f, 0.780f);
	}

	float centro(float t) {
		return Mates.entre(t, 0.120f, 0.150f);
	}

	float punteroEscala(float t) {
		return PUNTERO_ESCALA.en(t);
	}

	float punteroBlanco(float t) {
		return PUNTERO_BLANCO.en(t);
	}

	float punteroSube(float t) {
		return PUNTERO_SUBE.en(t);
	}

	float punteroAlfa(float t) {
		return PUNTERO_ALFA.en(t);
	}

	/** Índice fraccionario del color de la gema central, que decrece con el tiempo. */
	private static float indiceGema(float t) {
		return GEMA_INICIO - GEMA_VUELTA * t;
	}

	private static int colorEn(float u) {
		int i = (int) Math.floor(u);
		return Mates.mezclar(RuletaColor.byIndex(i).rgb, RuletaColor.byIndex(i + 1).rgb, Mates.suave(u - i));
	}

	/** Color de la gema central, que pasa al del resultado al revelarse. */
	int gema(float t) {
		return Mates.mezclar(colorEn(indiceGema(t)), resultado.rgb, revelada(t));
	}

	/** Color de la veta: el de la posición anterior de la gema. */
	int gemaVeta(float t) {
		return colorEn(indiceGema(t) - 1f);
	}

	/** Color de la franja: el de la posición siguiente, mezclado hacia blanco. */
	int gemaFranja(float t) {
		return Mates.mezclar(colorEn(indiceGema(t) + 1f), 0xFFFFFF, 0.55f);
	}

	/** Veteado de la gema: desaparece al revelarse el resultado. */
	float veteado(float t) {
		return 1f - revelada(t);
	}

	/** Revelado del resultado entre t = 10.13 y 10.20. */
	float revelada(float t) {
		return Mates.entre(t, 10.13f, 10.20f);
	}

	/** Peso de la veta {@code k} (0-2) en una onda que recorre un ciclo de 3. */
	static float vetaPeso(int k, float t) {
		float fase = Mates.modulo(t * GEMA_FLUJO, 3f);
		// d is the circular distance from k on a ring of 3, from 0 to 1.5. Beyond distance 1, the
		// value passed to suave is at or below zero.
		float d = Math.abs(Mates.modulo(fase - k + 1.5f, 3f) - 1.5f);
		return Mates.suave(1f - d);
	}

	/**
	 * Ángulo del puntero: resorte amortiguado (k = 490, c = 10.5) con paso fijo de 1/480 s
	 * que recibe un golpe cada vez que pasa un separador de la rueda.
	 */
	float puntero(float t) {
		// A negative value means the simulation has not started yet.
		if (simulado < 0f)
			simulado = INICIO_GIRO;
		// The simulation never runs backwards. An earlier t returns the last simulated angle.
		if (t < simulado)
			return punteroAng;
		float h = 1f / 480f;
		int pasos = 0;
		// A call runs at most 4000 steps, about 8.3 s of simulation. Any time left over is
		// simulated on later calls, because simulado only moves with each step.
		while (simulado + h <= t && pasos++ < 4000) {
			simulado += h;
			int s = separador(angulo(simulado));
			if (s != ultimoSeparador) {
				ultimoSeparador = s;
				// Golpe del separador, más fuerte cuanto más rápido gira la rueda.
				punteroVel -= 135f + Math.abs(velocidad(simulado)) * 0.06f;
			}
			// Natural frequency is √490 ≈ 22 rad/s. The damping ratio is 10.5/(2·√490) ≈ 0.24, so
			// the spring bounces a few times after each strike.
			float acel = -490f * punteroAng - 10.5f * punteroVel;
			// Velocity is updated before position, so the position step uses the new velocity.
			punteroVel += acel * h;
			punteroAng += punteroVel * h;
			if (punteroAng < -25f) { // tope mecánico
				punteroAng = -25f;
				punteroVel = Math.max(0f, punteroVel);
			}
		}
		return punteroAng;
	}

	private int separador(float angulo) {
		// The +22.5 puts the boundaries halfway between slot centres. At 20° the index is 0, and
		// at 25° it is 1.
		return (int) Math.floor((angulo + 22.5f) / 45f);
	}
}
