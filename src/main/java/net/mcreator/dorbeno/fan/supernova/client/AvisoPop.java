package net.mcreator.dorbeno.fan.supernova.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.dorbeno.fan.supernova.SupernovaState;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/** Aviso emergente de cuenta atrás de una supernova cercana.
 *
 * La identidad de cada aviso es el id de la estrella: cada estrella que entra en
 * cuenta atrás tiene su propio aviso. */
public final class AvisoPop {
	private AvisoPop() {}

	/** Lo que dura un aviso completo. */
	private static final long DURACION_MS = 4_000;
	/** Duración de la entrada. */
	private static final long ENTRA_MS = 280;
	/** Duración de la salida. */
	private static final long SALE_MS  = 260;
	/** Más allá de esto, nadie está cerca suficiente para que le salga el aviso. */
	private static final double ALCANCE = 3000.0;

	/** Estrella → cuándo empezó a avisar. */
	private static final Map<Integer, Long> INICIO = new HashMap<>();

	/** Escala con rebote al entrar (easeOutBack). */
	private static float easeOutBack(float t) {
		t = Mth.m_14036_(t, 0f, 1f);
		final float c1 = 2.2f, c3 = c1 + 1f;
		float u = t - 1f;
		// Gives 0 at t = 0 and 1 at t = 1, overshooting above 1 in between.
		return 1f + c3 * u * u * u + c1 * u * u;
	}

	public static void dibujar(GuiGraphics g, int ancho, int alto) {
		Minecraft mc = Minecraft.m_91087_();
		// With no level or player, the start times are dropped so they are not reused later.
		if (mc.f_91073_ == null || mc.f_91074_ == null) { INICIO.clear(); return; }

		final float gt = mc.f_91073_.m_46467_();
		final long ms = Util.m_137550_();

		// Si hay varios avisos a la vez, se muestra el que empezó antes.
		String texto = null;
		long desde = Long.MAX_VALUE;

		for (SupernovaState s : SupernovaGhosts.active(gt)) {
			// Notices only appear within the first 120 ticks (6 s) of the countdown. Outside that
			// window the entry is dropped.
			if (!s.isDetonating() || s.countTicks(gt) > 120) {   // solo al empezar la cuenta
				INICIO.remove(s.id);
				continue;
			}
			if (mc.f_91074_.m_20182_().m_82557_(s.position()) > ALCANCE * ALCANCE)
				continue;
			// Si la estrella se ve por primera vez ya en cuenta atrás, se finge
			// que el aviso empezó cuando empezó la cuenta.
			Long ini = INICIO.get(s.id);
			if (ini == null) {
				// At 50 ms per tick, a star 40 ticks into its countdown has its start backdated by
				// 2000 ms.
				ini = ms - (long) (s.countTicks(gt) * 50f);
				INICIO.put(s.id, ini);
			}
			if (ms - ini > DURACION_MS) continue;
			if (ini < desde) {
				desde = ini;
				int falta = (int) Math.ceil((SupernovaState.countdown() - s.countTicks(gt)) / 20f);
				texto = "La estrella colapsar\u00e1 en " + falta + " segundos. \u00a1Al\u00e9jate todo lo que puedas!";
			}
		}

		if (texto == null) return;

		long t = ms - desde;
		float esc, alfa;
		if (t < ENTRA_MS) {
			esc = easeOutBack(t / (float) ENTRA_MS);
			alfa = 1f;
		} else if (t > DURACION_MS - SALE_MS) {
			// u falls from 1 to 0 over the last 260 ms, so the scale runs the entry curve
			// backwards.
			float u = (DURACION_MS - t) / (float) SALE_MS;
			esc = easeOutBack(u);
			// La opacidad cae en el último tercio de la salida.
			alfa = Mth.m_14036_(u * 3f, 0f, 1f);
		} else {
			esc = 1f; alfa = 1f;
		}
		// Nothing is drawn once the scale is close to zero.
		if (esc <= 0.01f) return;

		Font f = mc.f_91062_;
		int cx = ancho / 2;
		int cy = alto - 62;   // justo encima de la hotbar

		// Alpha is floored at 4 because the font renderer draws alpha 0–3 as fully opaque.
		int col = Math.max(4, (int) (alfa * 255f)) << 24 | 0xFFFFFF;

		// This push and the pop below must stay paired.
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(cx, cy, 0.0F);
		g.m_280168_().m_85841_(esc, esc, 1f);
		// Centrado en horizontal; -4 es media altura de línea.
		g.m_280056_(f, texto, -f.m_92895_(texto) / 2, -4, col, true);
		g.m_280168_().m_85849_();
	}
}
