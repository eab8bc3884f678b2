package net.mcreator.dorbeno.fan.client.ruleta;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.RuletaColor;
import net.mcreator.dorbeno.fan.RuletaPayload;
import net.mcreator.dorbeno.fan.client.OpcionesCliente;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public final class RuletaHud {
	private static final SoundEvent SONIDO = SoundEvent.m_262824_(new ResourceLocation("ruleta", "ruleta"));

	private static final String[] COLORES = {"rojo", "rosa", "morado", "azul", "cian", "verde", "amarillo", "naranja"};

	/** Geometría de una casilla en el disco de 512 px, en coordenadas centradas en su eje. */
	private static final float CX0 = -86, CY0 = -216, CX1 = 86, CY1 = 6;

	/** Altura del puntero sobre el eje del disco. */
	private static final float PUNTERO_Y = -228f;

	/** Profundidad a la que se dibuja la ruleta, por encima del resto del HUD. */
	private static final float Z = 2000f;

	/** Ganancia del resplandor aditivo de cada casilla ({@code resplandor_COLOR}). */
	private static final float RESPLANDOR_DESTELLOS = .30f;

	/** Ganancia del halo del aro. */
	private static final float RESPLANDOR_HALO = .80f;

	private static final float GEMA_ESCALA = 1f;

	/** Los separadores entre casillas no se dibujan. */
	private static final boolean DIBUJAR_SEPARADORES = false;

	private static final float GEMA_Y = -8.125f;

	private static Tirada actual;
	private static SoundInstance sonido;

	private static final Map<RuletaColor, ResourceLocation> ICONOS = new EnumMap<>(RuletaColor.class);

	private RuletaHud() {}

	public static void shader(ShaderInstance shader) {
		Pintor.shader(shader);
	}

	/** Empieza una tirada nueva con su sonido, si la ruleta está activada en las opciones. */
	public static void empezar(RuletaPayload p) {
		if (!OpcionesCliente.ruleta)
			return;
		// Stops the previous tirada's sound before the new one starts, so two spins never overlap.
		parar();
		actual = new Tirada(p);
		sonido = SimpleSoundInstance.m_119755_(SONIDO, 1f, 1f);
		Minecraft.m_91087_().m_91106_().m_120367_(sonido);
		Ruleta.LOG.info("[ruleta] empieza la tirada ({})", actual.resultado.id);
	}

	public static void parar() {
		actual = null;
		if (sonido != null) {
			Minecraft.m_91087_().m_91106_().m_120399_(sonido);
			sonido = null;
		}
	}

	/**
	 * Has a side effect: a finished tirada is dropped here, and dibujar relies on that.
	 */
	public static boolean girando() {
		if (actual != null && actual.terminada())
			actual = null;
		return actual != null;
	}

	/**
	 * Registers every texture now, on the client thread. Frames the preload finishes later are
	 * then closed by subirPendientes.
	 */
	public static void precargar() {
		for (String c : COLORES) {
			Pintor.textura("casilla_" + c);
			Pintor.textura("destellos_" + c);
			Pintor.textura("resplandor_" + c);
		}
		for (String n : new String[] { "aro", "bombilla", "halo", "brillo", "disco", "centro", "centro_brillo",
				"puntero", "puntero_blanco", "gema", "gema_brillo", "gema_luz",
				"gema_vetas_0", "gema_vetas_1", "gema_vetas_2", "gema_franja_0", "gema_franja_1", "gema_franja_2",
				"resplandor", "linea", "separador" })
			Pintor.textura(n);

	}

	/** Capa del HUD: dibuja la tirada en curso, si la hay. */
	public static void dibujar(GuiGraphics ctx) {
		if (girando())
			dibujar(ctx, actual);
	}

	/**
	 * Pinta una tirada: centrada y encajada en la pantalla ({@code sh*0.55}, ancho nunca superior a
	 * {@code sw*0.45}), o pequeña en la esquina si es una tirada mini.
	 */
	static void dibujar(GuiGraphics ctx, Tirada tr) {
		int sw = ctx.m_280182_(), sh = ctx.m_280206_();
		float px, cx, cy;
		if (tr.mini) {
			// Ruleta pequeña en la esquina superior izquierda, con escala fija respecto al alto de pantalla.
			px = sh * 0.55f * 0.34f / 512f;
			cx = sh * 0.06f + 256f * px;
			cy = sh * 0.06f + 295f * px;
		} else {
			// Fits both dimensions. At 1920×1080, min(594, 864)/512 gives px ≈ 1.16.
			px = Math.min(sh * 0.55f, sw * 0.45f) / 512f;
			cx = sw / 2f;
			cy = sh * 0.50f;
		}
		ctx.m_280262_();
		Pintor.empezar();
		try {
			dibujarRuleta(ctx.m_280168_(), tr, tr.tiempo(), cx, cy, px);
		} finally {
			Pintor.terminar();
		}
	}

	/** Compone todas las capas de la ruleta para el momento {@code t}. */
	private static void dibujarRuleta(PoseStack pose, Tirada tr, float t, float cx, float cy, float px) {
		float alfa = tr.alfa(t);
		float s = tr.escala(t);
		// Nothing is pushed before this return, so the pose stack stays balanced.
		if (alfa <= .003f || s <= .001f)
			return;

		float angulo = tr.angulo(t);
		float blur = tr.desenfoque(t);
		int res = tr.resultado.ordinal();
		float blanco = tr.blanco(t);

		pose.m_85836_();
		pose.m_252880_(cx, cy, Z);
		pose.m_85841_(px * s, px * s, 1f);

		float baseBlanca = tr.baseBlanca(t);
		if (baseBlanca > .003f)
			Pintor.rect(pose.m_85850_().m_252922_(), "disco", -256, -256, 256, 256, Mates.argb(alfa * baseBlanca, 0xFFFFFF));

		// Con desenfoque se dibujan varias copias atrasadas en el giro, cada una más tenue.
		int copias = blur < 1f ? 1 : Math.min(16, 3 + (int) (blur / 2f));
		for (int k = 0; k < copias; k++) {
			// Copies lag from 0 to blur degrees in even steps. Copy k is drawn at 1/(k+1) of the
			// opacity, so the second copy is at half.
			float atras = copias == 1 ? 0f : blur * k / (copias - 1);
			float a = alfa / (k + 1);
			for (int i = 0; i < 8; i++) {
				float color = tr.colorCasilla(i, t);
				if (color <= .003f)
					continue;
				pose.m_85836_();
				pose.m_252781_(Axis.f_252403_.m_252977_(angulo - atras + i * 45f));
				Matrix4f m = pose.m_85850_().m_252922_();
				Pintor.rect(m, "casilla_" + COLORES[i], CX0, CY0, CX1, CY1, Mates.argb(a * color, 0xFFFFFF));
				// Relleno con la casilla del resultado, teñida por el shader.
				float f = tr.relleno(i, t);
				float[] tono = tr.tono(i, t);
				if (f > .003f && tono != null)
					Pintor.rectTono(m, "casilla_" + COLORES[res], CX0, CY0, CX1, CY1, Mates.argb(a * f, 0xFFFFFF),
							tono[0], tono[1], tono[2]);
				float respira = respiro(t, i);
				Pintor.rect(m, "destellos_" + COLORES[i], CX0, CY0, CX1, CY1, Mates.argb(a * color * respira, 0xFFFFFF));
				Pintor.rectSuma(m, "resplandor_" + COLORES[i], CX0, CY0, CX1, CY1,
						Mates.argb(a * color * respira * RESPLANDOR_DESTELLOS, 0xFFFFFF));
				pose.m_85849_();
			}
			float aro = tr.aro(t);
			if (aro > .003f) {
				pose.m_85836_();
				pose.m_252781_(Axis.f_252403_.m_252977_(angulo - atras));
				Pintor.rect(pose.m_85850_().m_252922_(), "aro", -256, -256, 256, 256, Mates.argb(a * aro, 0xFFFFFF));
				pose.m_85849_();
			}
		}

		// Bombillas del aro: se apagan cuanto más desenfocado va el giro.
		float focos = .8f * alfa * tr.aro(t) * (1f - Mates.entre(blur, 2f, 9f));
		if (focos > .003f) {
			for (int k = 0; k < 16; k++) {
				pose.m_85836_();
				pose.m_252781_(Axis.f_252403_.m_252977_(angulo + k * 22.5f));
				Pintor.rect(pose.m_85850_().m_252922_(), "bombilla", -256, -256, 256, 256, Mates.argb(focos, 0xFFFFFF));
				pose.m_85849_();
			}
		}

		float separa = alfa * Math.min(tr.colorCasilla(0, t), tr.colorCasilla(4, t)) * (1f - Mates.entre(blur, 2f, 9f));
		// Gated by the weaker of slices 0 and 4.
		float sombra = alfa * Math.min(tr.colorCasilla(0, t), tr.colorCasilla(4, t));
		if (sombra > .003f)
			Pintor.rect(pose.m_85850_().m_252922_(), "brillo", -256, -256, 256, 256, Mates.argb(sombra, 0xFFFFFF));

		float halo = alfa * tr.aro(t) * RESPLANDOR_HALO;
		if (halo > .003f)
			Pintor.rectSuma(pose.m_85850_().m_252922_(), "halo", -256, -256, 256, 256, Mates.argb(halo, 0xFFFFFF));

		if (blanco > .003f)
			Pintor.rect(pose.m_85850_().m_252922_(), "disco", -256, -256, 256, 256, Mates.argb(alfa * blanco, 0xFFFFFF));

		// Líneas entre casillas, que crecen desde el eje.
		for (int k = 0; k < 8; k++) {
			float l = tr.linea(k, t);
			if (l > .003f) {
				pose.m_85836_();
				// The extra 22.5° puts each line on the border between two 45° slices.
				pose.m_252781_(Axis.f_252403_.m_252977_(angulo + k * 45f + 22.5f));
				// Grows from the axis outward, up to 214 px at l = 1.
				Pintor.rect(pose.m_85850_().m_252922_(), "linea", -2.2f, -214f * l, 2.2f, 0f, Mates.argb(alfa * .85f, 0x3A3A44));
				pose.m_85849_();
			}
		}

		float centro = tr.centro(t);
		if (centro > .003f) {
			pose.m_85836_();
			pose.m_252781_(Axis.f_252403_.m_252977_(angulo));
			Pintor.rect(pose.m_85850_().m_252922_(), "centro", -32, -32, 32, 32, Mates.argb(alfa * centro, 0xFFFFFF));
			pose.m_85849_();
			// El brillo del centro no gira: oscila de lado a lado.
			float vaiven = 3f * Mth.m_14031_(t * 1.7f);
			Pintor.rect(pose.m_85850_().m_252922_(), "centro_brillo", -32 + vaiven, -32, 32 + vaiven, 32,
					Mates.argb(alfa * centro * .85f, 0xFFFFFF));
		}

		float ps = tr.punteroEscala(t);
		float pa = alfa * tr.punteroAlfa(t);
		if (ps > .003f && pa > .003f) {
			pose.m_85836_();
			// The pointer is moved first, then rotated about its own pivot, then scaled.
			// Reordering these changes where it swings.
			pose.m_252880_(0f, PUNTERO_Y - tr.punteroSube(t), 0f);
			pose.m_252781_(Axis.f_252403_.m_252977_(tr.puntero(t)));
			pose.m_85841_(ps, ps, 1f);
			Matrix4f m = pose.m_85850_().m_252922_();
			// Contorno oscuro un poco mayor detrás del puntero.
			Pintor.rect(m, "puntero", -67, -43, 67, 91, Mates.argb(pa * .95f, 0x111118));
			Pintor.rect(m, "puntero", -64, -40, 64, 88, Mates.argb(pa, 0xFFFFFF));
			float gx0 = -64, gx1 = 64, gy0 = -40, gy1 = 88;
			Pintor.rect(m, "gema", gx0, gy0, gx1, gy1, Mates.argb(pa, tr.gema(t)));
			float vetas = pa * tr.veteado(t);
			if (vetas > .003f) {
				int colorVeta = tr.gemaVeta(t);
				int colorFranja = tr.gemaFranja(t);
				for (int k = 0; k < 3; k++) {
					float w = Tirada.vetaPeso(k, t);
					if (w > .003f) {
						Pintor.rect(m, "gema_vetas_" + k, gx0, gy0, gx1, gy1, Mates.argb(vetas * w * .5f, colorVeta));
						Pintor.rect(m, "gema_franja_" + k, gx0, gy0, gx1, gy1, Mates.argb(vetas * w * .55f, colorFranja));
					}
				}
			}
			float bola = pa * tr.revelada(t);
			if (bola > .003f) {
				Pintor.rectSuma(m, "gema_luz", gx0, gy0, gx1, gy1, Mates.argb(bola, Mates.mezclar(tr.resultado.rgb, 0xFFB040, .6f)));
				Pintor.rect(m, "gema_brillo", gx0, gy0, gx1, gy1, Mates.argb(bola * (.85f + .15f * Mth.m_14031_(t * 3.1f)), 0xFFFFFF));
			}
			float pb = tr.punteroBlanco(t);
			if (pb > .003f)
				Pintor.rect(m, "puntero_blanco", -64, -40, 64, 88, Mates.argb(pa * pb, 0xFFFFFF));
			pose.m_85849_();
		}

		float r = tr.resplandor(t);
		if (r > .003f) {
			// At resplandorEscala 1 this spans ±256, the whole disc.
			float e = tr.resplandorEscala(t) * 2f;
			Pintor.rect(pose.m_85850_().m_252922_(), "resplandor", -128 * e, -128 * e, 128 * e, 128 * e, Mates.argb(alfa * r, 0xFFFFFF));
		}
		// Pops the push made before the slices.
		pose.m_85849_();
	}

	/**
	 * La casilla {@code color} (módulo 8) sola, a opacidad completa; {@code luz} le suma un resplandor blanco.
	 */
	public static void casillaLanzador(Matrix4f m, int color, float luz) {
		Pintor.empezar();
		try {
			// floorMod keeps negative values in range, e.g. -1 maps to "naranja".
			String c = COLORES[Math.floorMod(color, 8)];
			// Relleno y destellos a opacidad completa
			Pintor.rect(m, "casilla_" + c, CX0, CY0, CX1, CY1, 0xFFFFFFFF);
			Pintor.rect(m, "destellos_" + c, CX0, CY0, CX1, CY1, 0xFFFFFFFF);
			if (luz > .003f) {
				Pintor.rectSuma(m, "resplandor_" + c, CX0, CY0, CX1, CY1, Mates.argb(luz * .9f, 0xFFFFFF));
				Pintor.rectSuma(m, "casilla_" + c, CX0, CY0, CX1, CY1, Mates.argb(luz * .30f, 0xFFFFFF));
			}
		} finally {
			Pintor.terminar();
		}
	}

	/** Pulso suave (0.72..1) de los destellos de cada casilla, desfasado entre casillas. */
	private static float respiro(float t, int i) {
		return .86f + .14f * Mth.m_14031_(t * 2.6f + i * .8f);
	}

	/** Dibuja el icono de la ruleta del color dado en un cuadrado de {@code lado} px. */
	public static void icono(GuiGraphics ctx, int x, int y, int lado, RuletaColor color) {
		// One ResourceLocation per colour, built once and reused.
		ResourceLocation id = ICONOS.computeIfAbsent(color,
				c -> new ResourceLocation("ruleta", "textures/gui/icono_ruleta_" + c.id + ".png"));
		RenderSystem.enableBlend();
		// Draws the whole 256×256 icon scaled into lado×lado.
		ctx.m_280411_(id, x, y, lado, lado, 0f, 0f, 256, 256, 256, 256);
		RenderSystem.disableBlend();
	}

}
