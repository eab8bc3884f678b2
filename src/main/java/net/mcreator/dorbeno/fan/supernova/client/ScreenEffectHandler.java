package net.mcreator.dorbeno.fan.supernova.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.client.reviil.CieloReviil;
import net.mcreator.dorbeno.fan.supernova.SupernovaState;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * «Efecto de pantalla» de la supernova: tinte de color, niebla, flash y rayos de
 * luz, calculados a partir de la supernova dominante respecto a la cámara.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ScreenEffectHandler {

	// ---- estado que leen los efectos de render ----
	public static boolean haySupernova = false;
	public static float skyMix = 0f;    // cuánto cede el cielo a la supernova
	public static float skyBright = 0f; // brillo del cielo mientras detona
	public static float skyDark = 0f;   // oscurecimiento del cielo
	/**
	 * Neutral values are 1 for multipliers and 0 for additions.
	 */
	public static float mulR = 1f, mulG = 1f, mulB = 1f;
	public static float addR = 0f, addG = 0f, addB = 0f;
	public static float flash = 0f;
	public static float fogOutR, fogOutG, fogOutB;
	public static float naranja = 0f;
	public static float dia = 1f;     // luminosidad del cielo: 0 = noche .. 1 = día
	// Cuánto se está dentro del radio de la explosión (0..1).
	public static float inside = 0f;
	// Mezcla y color de la niebla hacia la supernova.
	public static float fogAmt = 0f, fogR = 0f, fogG = 0f, fogB = 0f;
	// Dirección normalizada desde el ojo hacia la estrella.
	public static float starX, starY = 1f, starZ;
	// Tiempo desde la aparición de la supernova dominante (s).
	public static float aparece = 99f;
	public static float apoc = 0f;
	// Rayos de luz (shaft): intensidad y cuánto blanquea su color.
	public static float rayosI = 0f;
	public static float rayosW = 0f;

	// Una entrada por supernova activa: {dx, dy, dz, intensidad, blanco}.
	public static final List<float[]> luces = new ArrayList<>();

	/** {intensidad, blanco} del rayo según el estado: tenue al aparecer, crece al
	 *  detonar y es máximo al explotar. */
	private static float[] rayosDe(SupernovaState s, float now) {
		float i, w;
		if (s.isBlasting(now)) {
			float bt = s.blastTicks(now);
			float grow = smooth(bt / 10f);
			// The rise ends at 10 blast ticks; the sustained level decays from 1.0 towards 0.55
			// with a 160-tick constant.
			i = Mth.m_14179_(grow, 0.75f, 1.0f)
				* (0.55f + 0.45f * (float) Math.exp(-bt / 160f)) + 1.1f * flashRayos(bt);
			i *= s.fade(now);
			w = 1f;                                              // blanco mientras explota
		} else if (s.isDetonating()) {
			float c = s.charge(now);
			i = 0.55f + 0.25f * smooth(s.activation(now));        // lucecita tenue que crece
			w = smooth((c - 0.5f) / 0.5f);                        // blanquea cerca del blast
		} else {
			i = 0.55f * s.fade(now);                              // aparece tenue
			w = 0f;
		}
		// Fade-in over the first 60 ticks (3 s) of this supernova's own age.
		i *= smooth(s.age(now) / 60f);                            // fade-in a la aparición
		return new float[]{i, w};
	}

	/** Pico de los rayos al blast (el flash les inyecta intensidad). */
	private static float flashRayos(float bt) {
		// Full for 4 blast ticks, then e^-1 (about 0.37) at tick 18.
		return bt < 4f ? 1.0f : (float) Math.exp(-(bt - 4f) / 14f);
	}

	private static float sat(float v) { return Mth.m_14036_(v, 0f, 1f); }
	private static float smooth(float v) { return SupernovaState.smooth(v); }

	private static void reset() {
		skyMix = 0f; skyBright = 0f; skyDark = 0f;
		mulR = mulG = mulB = 1f; addR = addG = addB = 0f;
		naranja = 0f; inside = 0f; flash = 0f; rayosI = 0f; rayosW = 0f; apoc = 0f; luces.clear();
		fogAmt = 0f; fogR = fogG = fogB = 0f;
	}

	/** Recalcula los efectos globales para la supernova dominante: la de mayor
	 *  prioridad (explotando > detonando > resto) y, a igualdad, la más cercana. */
	public static void compute(float pt) {
		// Clear the per-frame effects first so each early return below leaves a neutral tint
		// (multipliers 1, additions 0, no lights).
		reset();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null) return;
		Vec3 eye = mc.f_91074_.m_20299_(pt);
		// Game time in ticks plus the partial tick, so ages and fades move smoothly between ticks.
		float now = mc.f_91073_.m_46467_() + pt;

		// Edad y desvanecimiento máximos entre todas las supernovas activas.
		float edad = 0f, queda = 0f;
		// Age and fade are maxima over every active supernova, not just the dominant one, so the
		// overall amount follows the oldest and least faded.
		for (SupernovaState sv : SupernovaGhosts.active(now)) {
			edad = Math.max(edad, sv.age(now));
			queda = Math.max(queda, sv.fade(now));
		}
		haySupernova = false;

		SupernovaState best = null;
		float bestNear = 0.0f;
		int bestRank = -1;
		for (SupernovaState s : SupernovaGhosts.active(now)) {
			Vec3 haciaS = s.center().m_82546_(eye);
			float d = (float) haciaS.m_82553_();
			// Always in (1, 2]: 2 at the centre, 1.1 at 9 blocks, near 1 far away. It only breaks
			// ties within a rank, where the closer supernova wins. Being above 1, Math.min(1f,
			// bestNear) below always gives 1.
			float near = 1.0f + 1.0f / (1.0f + d);
			// Blasting is tested first, so a state that is both blasting and detonating ranks 2.
			int rank = s.isBlasting(now) ? 2 : (s.isDetonating() ? 1 : 0);
			if (rank > bestRank || (rank == bestRank && near > bestNear)) {
				bestRank = rank; bestNear = near; best = s;
			}

			// Luz de cada supernova: dirección hacia ella e intensidad/blanco de su rayo.
			if (haciaS.m_82556_() > 1.0e-6) {
				Vec3 u = haciaS.m_82541_();
				float[] r = rayosDe(s, now);
				luces.add(new float[]{(float) u.f_82479_, (float) u.f_82480_, (float) u.f_82481_, r[0], r[1]});
			}
		}

		// El efecto (cielo/color/rayos/niebla) sigue a la supernova dominante.
		if (best == null || bestNear <= 0.001f) return;

		haySupernova = true;
		aparece = best.age(now) / 20f;
		Vec3 haciaEstrella = best.center().m_82546_(eye);
		// With the eye at the centre, the star direction from the previous call is kept.
		if (haciaEstrella.m_82556_() > 1.0e-6) {
			haciaEstrella = haciaEstrella.m_82541_();
			starX = (float) haciaEstrella.f_82479_; starY = (float) haciaEstrella.f_82480_; starZ = (float) haciaEstrella.f_82481_;
		}
		float d = (float) eye.m_82554_(best.center());

		// The age factor's argument reaches 1 at 100 ticks (5 s); the result is scaled by the
		// largest fade.
		float amount = Math.min(1f, bestNear) * smooth(edad / 100f) * queda;

		float diaL = mc.f_91073_.m_104805_(pt);
		// Tinte multiplicativo, color aditivo y color de niebla, interpolados de noche a día.
		float nr = Mth.m_14179_(diaL, 0.86f, 0.88f),
			  ng = Mth.m_14179_(diaL, 0.66f, 0.82f),
			  nb = Mth.m_14179_(diaL, 0.84f, 1.0f);
		float recR = Mth.m_14179_(diaL, 0.04f, 0.045f),
			  recG = Mth.m_14179_(diaL, 0.008f, 0.035f),
			  recB = Mth.m_14179_(diaL, 0.035f, 0.085f);
		float recFR = Mth.m_14179_(diaL, 0.28f, 0.4f),
			  recFG = Mth.m_14179_(diaL, 0.07f, 0.32f),
			  recFB = Mth.m_14179_(diaL, 0.2f, 0.55f);
		float recBr = 0, recDk = 0, recFl = 0, recNa = 0;

		if (best.isDetonating() && !best.isBlasting(now)) {
			// Detonando: el tono se enciende al principio de la carga y se
			// blanquea al final, justo antes de la explosión.
			float c = best.charge(now);
			// The argument reaches 1 at charge 0.12, so the tint switches on over the first 12% of
			// the charge.
			float ce = smooth(c / 0.12f);
			nr = Mth.m_14179_(ce, nr, 0.96f);
			ng = Mth.m_14179_(ce, ng, 0.84f);
			nb = Mth.m_14179_(ce, nb, 1.0f);
			float lit = ce * (0.7f + 0.3f * c);
			recR += 0.20f * lit;
			recG += 0.17f * lit;
			recB += 0.30f * lit;
			// Goes from 0 at charge 0.88 to 1 at charge 1.0, adding up to 0.5 of white just before
			// the blast.
			float wh = smooth((c - 0.88f) / 0.12f);
			recR += 0.50f * wh; recG += 0.48f * wh; recB += 0.50f * wh;
			recFR = Mth.m_14179_(ce, recFR, 0.72f);
			recFG = Mth.m_14179_(ce, recFG, 0.46f);
			recFB = Mth.m_14179_(ce, recFB, 0.82f);
			recBr = ce;
		} else if (best.isBlasting(now)) {
			float bt = best.blastTicks(now);
			float sec = bt / 20f, FD = best.fade(now);

			// Full flash for the first 8 blast ticks, then decays with a 14-tick constant: at tick
			// 22 it is about 0.37.
			float flashI = bt < 8f ? 1.0f : (float) Math.exp(-(bt - 8f) / 14f);
			recFl = flashI * FD;

			// Dentro del radio de la explosión.
			float R = best.radius(now);
			// Grows linearly over the 15 blocks inside the edge: 7.5 blocks in gives 0.5, times
			// the fade.
			if (d < R) inside = sat((R - d) / 15f) * FD;
		}

		// RAYOS DE LUZ de la supernova dominante: tenues al aparecer, crecen al
		// detonar, máximos al explotar y se dilatan con el flash.
		float ri = 0.55f, rw = 0f;
		// Same curves as rayosDe, but the fade-in uses the oldest age (edad), and the idle case
		// keeps 0.55 without the fade factor.
		if (best.isBlasting(now)) {
			float bt = best.blastTicks(now);
			float grow = smooth(bt / 10f);
			ri = (Mth.m_14179_(grow, 0.75f, 1.0f) * (0.55f + 0.45f * (float) Math.exp(-bt / 160f))
				+ 1.1f * flashRayos(bt)) * best.fade(now);
			rw = 1f;
		} else if (best.isDetonating()) {
			float c = best.charge(now);
			ri = 0.55f + 0.25f * smooth(best.activation(now));
			rw = smooth((c - 0.5f) / 0.5f);
		}
		rayosI = ri * Math.min(1f, bestNear) * smooth(edad / 60f);
		rayosW = rw;

		naranja = recNa; dia = diaL;
		skyMix = amount; skyBright = recBr; skyDark = recDk;
		// amount 0 leaves the multipliers at 1; amount 1 applies the night/day tint fully.
		mulR = Mth.m_14179_(amount, 1f, nr); mulG = Mth.m_14179_(amount, 1f, ng); mulB = Mth.m_14179_(amount, 1f, nb);
		addR = recR * amount; addG = recG * amount; addB = recB * amount;
		flash = recFl; fogAmt = amount; fogR = recFR; fogG = recFG; fogB = recFB;
		// Con el cielo de Reviil visible no se tiñen ni el cielo ni la niebla.
		if (CieloReviil.visible()) { skyMix = 0f; skyDark = 0f; fogAmt = 0f; }
	}

	// ===== niebla / color de la supernova =====

	@SubscribeEvent
	public static void onFogColor(ViewportEvent.ComputeFogColor e) {
		// Every effect field is recomputed here, once per fog-colour event; other readers see the
		// values from the latest call.
		compute((float) e.getPartialTick());
		if (fogAmt > 0.001f) {
			e.setRed(Mth.m_14179_(fogAmt, e.getRed(), fogR));
			e.setGreen(Mth.m_14179_(fogAmt, e.getGreen(), fogG));
			e.setBlue(Mth.m_14179_(fogAmt, e.getBlue(), fogB));
		}
		// Color final de la niebla, para quien lo necesite después.
		fogOutR = e.getRed(); fogOutG = e.getGreen(); fogOutB = e.getBlue();
	}
}
