package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Cuenta atrás en la parte superior de la pantalla. El reloj va por
 * {@link System#nanoTime()}; al llegar a cero el cartel se desvanece y se limpia.
 */
public final class TemporizadorHud {

	/** Altura del texto sobre el borde superior. */
	static final int Y = 6;

	private static long finNanos = -1;
	private static boolean saliendo;
	private static final Fundido fundido = new Fundido(0.2F, 1.5F);

	private TemporizadorHud() {
	}

	/** Pone la cuenta atrás en segundos. Con un valor negativo, la cuenta en
	 *  curso, si la hay, empieza a desvanecerse. */
	public static void poner(int segundos) {
		if (segundos < 0) {
			if (finNanos >= 0)
				saliendo = true;
		} else {
			// The long multiply avoids int overflow. For example, 90 seconds puts the deadline
			// 90,000,000,000 ns ahead, and a new countdown cancels a fade in progress.
			finNanos = System.nanoTime() + segundos * 1_000_000_000L;
			saliendo = false;
		}
	}

	/** Quita la cuenta atrás al momento, sin fundido. */
	static void limpiar() {
		finNanos = -1;
		saliendo = false;
		fundido.cero();
	}

	/** ¿Hay cuenta atrás? */
	public static boolean activo() {
		return finNanos >= 0;
	}

	/** ¿Se está desvaneciendo la cuenta atrás? */
	public static boolean saliendo() {
		return saliendo;
	}

	/** Dibuja la cuenta atrás centrada arriba, con su fundido de entrada y salida. */
	static void render(GuiGraphics graficos, Font fuente) {
		if (finNanos < 0)
			return;
		// Pasado el cero, el cartel empieza a salir.
		if (!saliendo && System.nanoTime() >= finNanos)
			saliendo = true;
		// Visible del todo cuando no se sale, no hay nada encima y la opción está activa.
		float k = fundido.avanzar(!saliendo && !HudCliente.tapado() && OpcionesCliente.temporizador);
		// Cleared only once the fade-out has fully finished.
		if (saliendo && fundido.apagado()) {
			limpiar();
			return;
		}
		int alfa = Math.round(k * 255.0F);
		// The font draws colours whose top alpha bits are zero as fully opaque. Frames below alpha
		// 4 are skipped so the end of the fade does not flash.
		if (alfa < 4)
			return;
		long quedanNs = finNanos - System.nanoTime();
		// 1.2 s left shows 2, exactly 0 shows 0, and a passed deadline is clamped to 0.
		int quedan = (int) Math.max(0, (quedanNs + 999_999_999L) / 1_000_000_000L); // segundos, redondeando hacia arriba
		String txt = quedan >= 3600
				? String.format("%d:%02d:%02d", quedan / 3600, quedan / 60 % 60, quedan % 60)
				: String.format("%02d:%02d", quedan / 60, quedan % 60);
		PoseStack pose = graficos.m_280168_();
		pose.m_85836_();
		pose.m_252880_(0, 0, 2_951); // por encima del resto del HUD
		graficos.m_280137_(fuente, txt, graficos.m_280182_() / 2, Y,
				(alfa << 24) | (quedan <= 10 ? 0xFF5555 : 0xFFFFFF)); // en rojo los diez últimos segundos
		pose.m_85849_();
	}
}
