package net.mcreator.dorbeno.fan.client.ruleta;

import net.minecraft.util.Mth;

/** Cuentas pequeñas del dibujo de la ruleta: curvas, límites y colores. */
final class Mates {
	private Mates() {
	}

	/** Smoothstep sobre x limitado a 0..1. Ejemplo: suave(0.5) = 0.5. */
	static float suave(float x) {
		x = limitar(x, 0f, 1f);
		return x * x * (3f - 2f * x);
	}

	/** 0 hasta {@code desde}, 1 desde {@code hasta}, y una subida suave entre los dos. */
	static float entre(float x, float desde, float hasta) {
		return suave((x - desde) / (hasta - desde));
	}

	static float limitar(float x, float min, float max) {
		return Mth.m_14036_(x, min, max);
	}

	/** Resto siempre en [0, m). Ejemplo: modulo(-90, 360) = 270. */
	static float modulo(float x, float m) {
		float r = x % m;
		return r < 0f ? r + m : r;
	}

	/** Mezcla canal a canal de dos colores 0xRRGGBB: 0 da {@code a}, 1 da {@code b}. */
	static int mezclar(int a, int b, float t) {
		t = limitar(t, 0f, 1f);
		int r = Math.round(((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * t);
		int g = Math.round(((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * t);
		int bl = Math.round((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * t);
		return (r << 16) | (g << 8) | bl;
	}

	/** Color 0xAARRGGBB con el alfa (0..1, limitado) sobre el color 0xRRGGBB. */
	static int argb(float alfa, int rgb) {
		return (Math.round(limitar(alfa, 0f, 1f) * 255f) << 24) | (rgb & 0xFFFFFF);
	}
}
