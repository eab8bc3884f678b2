package net.mcreator.dorbeno.fan.client.ruleta;

/**
 * Una curva por tramos dada como pares (tiempo, valor): fuera de los extremos vale el primero o el
 * último, y entre dos puntos se interpola suavizado con {@link Mates#suave}.
 */
final class Pista {
	private final float[] t;
	private final float[] v;

	/**
	 * Takes pairs of (time, value), with times in ascending order. An odd trailing number is
	 * dropped. At least one pair is needed, or en fails.
	 */
	Pista(float... puntos) {
		int n = puntos.length / 2;
		t = new float[n];
		v = new float[n];
		for (int i = 0; i < n; i++) {
			t[i] = puntos[2 * i];
			v[i] = puntos[2 * i + 1];
		}
	}

	float en(float x) {
		int n = t.length;
		if (x <= t[0])
			return v[0];
		if (x >= t[n - 1])
			return v[n - 1];
		int i = 1;
		// This always stops before n-1, because x < t[n-1]. The result satisfies t[i-1] < x ≤
		// t[i], so the denominator below is never zero.
		while (t[i] < x)
			i++;
		// Here u lies in (0, 1]. For example, points (0,0),(2,10) and x = 1 give u = 0.5, so the
		// result is 10·suave(0.5).
		float u = (x - t[i - 1]) / (t[i] - t[i - 1]);
		return v[i - 1] + (v[i] - v[i - 1]) * Mates.suave(u);
	}
}
