package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.mcreator.dorbeno.fan.Mensajes;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

/**
 * Aviso de retos con fondo negro, arriba a la izquierda. Aparece ya colocado y
 * se queda un rato antes de salir solo.
 *
 * Se oculta o se vuelve a mostrar con la tecla [O].
 */
public final class AvisoHud {

	private AvisoHud() {
	}

	/** Tecla para ocultar o volver a mostrar el aviso. */
	public static final KeyMapping OCULTAR = new KeyMapping("key.ruleta.ocultar_aviso", InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_O, "key.categories.ruleta");

	// ── Geometría del recuadro ──
	private static final int X = 10;
	private static final int Y = 10;
	private static final int ANCHO = 240;
	private static final int ALTO = 80;
	private static final int MARGEN = 8;
	private static final int TITULO = 6;
	private static final int CUERPO = 21;
	private static final int PISTA = 4;
	private static final float LINEA = 11.5F;

	/** Tamaños a probar (mayor a menor) hasta que el mensaje quepa en pocas líneas. */
	private static final float[] ESCALAS = {1.0F, 0.8F, 0.7F, 0.6F, 0.5F};
	private static final int[] LINEAS = {3, 4, 4, 4, 4};

	/**
	 * 0x5E is 94 of 255, about 37%. It is scaled by the fade before drawing.
	 */
	private static final int FONDO = 0x5E; // negro ~37% de opacidad
	/** Hueco por encima del aviso para la línea de coordenadas. */
	private static final float COORDS = 11.0F;
	/** Velocidad del fundido cuando el aviso está oculto o la opción apagada. */
	private static final float OCULTAR_SEG = 0.25F;

	// ── Estado ──

	private static Component titulo;
	private static List<FormattedCharSequence> lineas = List.of();
	private static float escala = 1.0F;

	/** El cartel se está yendo (quitado o se le acabó el tiempo). */
	private static boolean saliendo;
	/** El aviso está ocultado a mano con [O]. */
	private static boolean oculto;

	/**
	 * 10 seconds, measured from the last call to poner.
	 */
	private static final long DURA_NS = 10_000_000_000L; // cuánto se queda antes de salir solo
	private static long puesto;

	// Fundido de entrada y salida del aviso.
	private static final Fundido fundido = new Fundido(0.20F, 1.5F);
	// Cuánto se baja cuando el temporizador chocaría con el aviso.
	private static final Fundido bajada = new Fundido(0.30F, 0.30F);

	// ── API ──

	/** Muestra el reto con la mayor escala con la que el mensaje quepa en las líneas permitidas. */
	public static void poner(Component tituloNuevo, Component aviso) {
		titulo = tituloNuevo;
		Font tr = Minecraft.m_91087_().f_91062_;
		// Text width is the inner width divided by the scale: 224 px at 1.0 and 448 at 0.5. If no
		// scale fits, the last one (0.5) stays, with as many lines as needed.
		for (int i = 0; i < ESCALAS.length; i++) {
			escala = ESCALAS[i];
			lineas = tr.m_92923_(aviso, (int) ((ANCHO - 2 * MARGEN) / escala));
			if (lineas.size() <= LINEAS[i])
				break;
		}
		// A new message cancels any exit in progress and any manual hide, and restarts the timer.
		saliendo = false;
		oculto = false;
		puesto = System.nanoTime();
	}

	/** ¿Hay un aviso puesto que no se está yendo? */
	public static boolean visible() {
		return titulo != null && !saliendo;
	}

	/** Hace que el aviso empiece a salir. */
	public static void quitar() {
		if (titulo != null)
			saliendo = true;
	}

	static void limpiar() {
		titulo = null;
		saliendo = false;
		// Resets the fade so the next message fades in from zero.
		fundido.cero();
	}

	/** Oculta el aviso o lo vuelve a mostrar si ya estaba oculto. */
	public static void alternar() {
		// A message that is leaving cannot be toggled back.
		if (titulo == null || saliendo)
			return;
		oculto = !oculto;
	}

	// ── Dibujo ──

	static void render(GuiGraphics ctx, Font tr) {
		// Pasado su tiempo, el aviso sale solo.
		if (titulo != null && !saliendo && System.nanoTime() - puesto > DURA_NS)
			saliendo = true;

		// The fade target is on only while the message is not leaving, not hidden, enabled in the
		// options and not covered.
		if (titulo != null) {
			// Oculto a mano o con la opción apagada, el fundido usa otra velocidad.
			float k = fundido.avanzar(!saliendo && !oculto && OpcionesCliente.aviso && !HudCliente.tapado(),
					!oculto && OpcionesCliente.aviso ? 1.5F : OCULTAR_SEG);
			// Only clears once the fade-out has finished, so the message does not vanish abruptly.
			if (saliendo && fundido.apagado()) {
				limpiar();
			} else {
				// Si el temporizador está activo y choca con el aviso, este baja para no taparlo.
				int centro = ctx.m_280182_() / 2;
				// Compares the box's right edge (10 + 240 = 250) with the left edge of a centred
				// "00:00" timer, less 4 px of margin.
				boolean choca = X + ANCHO > centro - tr.m_92895_("00:00") / 2 - 4;
				// Slides down by up to 8 px, eased by the fade, only while the timer is active.
				float y0 = Y + 8.0F * bajada.avanzar(choca && TemporizadorHud.activo());
				int alfa = Math.round(k * 0xFF);
				// Below alpha 4 nothing is drawn, though the fades above still advance.
				if (alfa < 4)
					return;

				// Height is at least 80. For example, 4 lines at 0.8 give 21 + round(36.8) + 6 =
				// 64, which rounds up to 80.
				int alto = Math.max(ALTO, CUERPO
						+ Math.round(lineas.size() * LINEA * escala) + TITULO);
				int x = X + MARGEN;
				int color = (alfa << 24) | 0xFFFFFF;

				// Each push has a matching pop. The early return at alpha 4 happens before the
				// first push.
				PoseStack m = ctx.m_280168_();
				m.m_85836_();
				// Por encima del resto del HUD, dejando sitio a las coordenadas.
				m.m_252880_(0, y0 + COORDS, 2951);
				ctx.m_280509_(X, 0, X + ANCHO, alto, Math.round(FONDO * k) << 24);
				// Lifts the text 1 unit so it draws over the background fill.
				m.m_252880_(0, 0, 1);

				tituloMetalico(ctx, tr, titulo, x, TITULO, alfa);

				// El cuerpo a la escala elegida; el recuadro crece con las líneas.
				m.m_85836_();
				m.m_252880_(x, CUERPO, 0);
				m.m_85841_(escala, escala, 1);
				for (FormattedCharSequence linea : lineas) {
					ctx.m_280648_(tr, linea, 0, 0, color);
					m.m_252880_(0, LINEA, 0);
				}
				m.m_85849_();

				// Pista de la tecla (si no hay tecla asignada, no se pinta).
				if (!OCULTAR.m_90862_())
					ctx.m_280430_(tr, Component.m_237113_("[Presiona ")
							.m_7220_(OCULTAR.m_90863_())
							.m_130946_("] para ocultar aviso").m_130940_(ChatFormatting.GRAY),
							x, alto + PISTA, color);
				m.m_85849_();
			}
		}
	}

	/**
	 * Dibuja las coordenadas del jugador a toda opacidad, si la opción está
	 * activa.
	 */
	static void coordenadas(GuiGraphics ctx, Font tr) {
		coordenadas(ctx, tr, 0xFF);
	}

	private static void coordenadas(GuiGraphics ctx, Font tr, int alfa) {
		LocalPlayer p = Minecraft.m_91087_().f_91074_;
		if (p == null || !OpcionesCliente.coordenadas)
			return;
		String txt = String.format(Locale.ROOT, "X: %.2f, Y: %.2f, Z: %.2f", p.m_20185_(), p.m_20186_(), p.m_20189_());
		ctx.m_280056_(tr, txt, 10, 10, (alfa << 24) | 0xFFFFFF, true);
	}

	/**
	 * Dibuja un título con un brillo metálico que va y viene de izquierda a
	 * derecha, letra a letra. Los glifos de uso privado van en blanco, sin brillo.
	 * Si el título no trae color base, se dibuja en blanco sin más.
	 */
	private static void tituloMetalico(GuiGraphics ctx, Font tr, Component t, int x, int y, int alfa) {
		// Color base: el de la fuente del primer trozo con texto o, si la fuente no
		// da ninguno, el color de su estilo.
		int[] base = {-1};
		// Pieces are stored so that a second pass can colour them letter by letter once the base
		// colour is known.
		List<Object[]> trozos = new ArrayList<>();
		// The one-element array lets the lambda set the base colour.
		t.m_7451_((estilo, texto) -> {
			trozos.add(new Object[] {estilo, texto});
			// Only a non-blank piece that does not start at 0xE000 or above can set the base
			// colour, and only the first such piece.
			if (base[0] < 0 && !texto.isBlank() && texto.codePointAt(0) < 0xE000) {
				int deFuente = Mensajes.baseDeFuente(estilo.m_131192_());
				if (deFuente >= 0)
					base[0] = deFuente;
				else if (estilo.m_131135_() != null)
					base[0] = estilo.m_131135_().m_131265_();
			}
			// Returning empty keeps the visit going through every piece.
			return Optional.empty();
		}, Style.f_131099_);
		if (base[0] < 0) {
			ctx.m_280430_(tr, t, x, y, (alfa << 24) | 0xFFFFFF);
			return;
		}

		int claro = Mensajes.claro(base[0]);
		int oscuro = mezcla(claro, 0x000000, 0.30F);
		// At least 1 so that the division in u never divides by zero.
		float ancho = Math.max(1, tr.m_92852_(t));
		// A 4.4 s cycle. pasada rises from 0 to 1 over 2.2 s and falls back over the next 2.2 s.
		double s = (System.nanoTime() / 1.0E9) % 4.4;
		float pasada = (float) (s < 2.2 ? s / 2.2 : 2.0 - s / 2.2);
		// Smoothstep of pasada, stretched so the highlight runs from -0.2 to 1.2 and enters and
		// leaves past both ends of the text.
		float centro = -0.2F + 1.4F * pasada * pasada * (3.0F - 2.0F * pasada);

		int cx = x;
		for (Object[] trozo : trozos) {
			Style estilo = (Style) trozo[0];
			String texto = (String) trozo[1];
			int k = 0;
			while (k < texto.length()) {
				int cp = texto.codePointAt(k);
				// Steps by whole code points so surrogate pairs stay together.
				k += Character.charCount(cp);
				Component letra = Component.m_237113_(new String(Character.toChars(cp)));
				MutableComponent parte;
				int col;
				if (cp >= 0xE000 && cp <= 0xF8FF) {
					// Glifo de uso privado: en blanco, sin el brillo por carácter.
					parte = letra.m_6881_().m_6270_(estilo.m_178520_(0xFFFFFF));
					col = 0xFFFFFF;
				} else {
					// u is the letter's position across the title, from 0 at its left edge.
					float u = (cx - x) / ancho;
					float onda = 0.5F + 0.5F * (float) Math.cos((u - centro) * Math.PI * 2.2);
					col = mezcla(oscuro, claro, onda);
					// A narrow highlight around centro, falling to about 37% at 0.12 from it.
					float brillo = (float) Math.exp(-Math.pow((u - centro) / 0.12F, 2));
					col = mezcla(col, 0xFFF6F2, brillo * 0.80F);
					parte = letra.m_6881_().m_6270_(estilo.m_178520_(col));
				}
				ctx.m_280430_(tr, parte, cx, y, (alfa << 24) | col);
				cx += tr.m_92852_(parte);
			}
		}
	}

	/** Mezcla dos colores 0xRRGGBB por k (0 = a, 1 = b). */
	private static int mezcla(int a, int b, float k) {
		// k is clamped to [0, 1]. Example: mezcla(0x000000, 0xFFFFFF, 0.5) gives 0x808080.
		k = Math.max(0.0F, Math.min(1.0F, k));
		int r = Math.round(((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * k);
		int g = Math.round(((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * k);
		int bl = Math.round((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * k);
		return (r << 16) | (g << 8) | bl;
	}
}
