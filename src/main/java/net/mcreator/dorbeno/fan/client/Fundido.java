package net.mcreator.dorbeno.fan.client;

/**
 * Fundido de un solo float (0..1 con suavizado) usado por las animaciones.
 * Avanza hacia uno cuando está visible y hacia cero cuando no.
 */
final class Fundido {
	private final float subir, bajar;
	private float k;
	private long ultimo;

	Fundido(float subir, float bajar) {
		this.subir = subir;
		this.bajar = bajar;
	}

	float avanzar(boolean visible) {
		return avanzar(visible, bajar);
	}

	/**
	 * Como {@link #avanzar(boolean)} pero con velocidad de bajada propia.
	 */
	float avanzar(boolean visible, float bajarAhora) {
		long ahora = System.nanoTime();
		float dt = (ahora - ultimo) / 1_000_000_000f;
		if (ultimo == 0 || dt > 0.5f)
			dt = 0; // primer frame o pausa: no dar un salto.
		ultimo = ahora;
		// subir and bajarAhora are the seconds for a full ramp; with subir 0.5 and a 16 ms frame,
		// k rises about 0.032.
		k = visible ? Math.min(1f, k + dt / subir) : Math.max(0f, k - dt / bajarAhora);
		// Smoothstep: k 0.25 gives 0.15625, and k 0.5 gives 0.5.
		return k * k * (3 - 2 * k); // ease-in-out
	}

	boolean apagado() {
		// This checks the raw k, which Math.max clamps to exactly zero.
		return k == 0;
	}

	void cero() {
		k = 0;
	}
}
