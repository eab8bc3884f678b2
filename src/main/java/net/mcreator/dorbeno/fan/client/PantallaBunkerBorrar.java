/*
 * Lists the player's bunkers from a tab-separated text and lets each one be visited or demolished,
 * with a two-step confirmation for demolishing. leer parses the text into Datos records and sorts
 * them, and reconstruir turns them into FilaBunker rows inside a UiLista. The confirmando set is
 * shared by every row and outlives rebuilds, so a pending «¿demoler?» survives a call to
 * actualizar. Rows send "ir" or "borrar" actions with the bunker's key through Red.CANAL and never
 * change datos themselves; fresh data only arrives through actualizar.
 */
package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.mcreator.dorbeno.fan.BunkerAccionPayload;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.client.ui.Iconos;
import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiFila;
import net.mcreator.dorbeno.fan.client.ui.UiLista;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Quitar uno (o los) bunkers. Cada fila muestra dónde está, a qué distancia
 * cae y, si está demoliéndose a trozos, el progreso.
 *
 * Borrar se pide dos veces: una fila aparece, en sitio, como «¿demoler?»
 * con Sí y No, fundiéndose sobre los controles.
 */
public class PantallaBunkerBorrar extends UiPantalla {

	/**
	 * Kept sorted by leer; read on every frame for the subtitle and the empty-state message.
	 */
	private final List<Datos> datos = new ArrayList<>();
	/** Filas (por clave) en las que se ha pedido confirmación. */
	private final Set<String> confirmando = new HashSet<>();
	private final UiLista lista = new UiLista();

	public PantallaBunkerBorrar(Screen padre, String crudo) {
		super("Bunkers", padre);
		leer(crudo);
	}

	private void leer(String crudo) {
		datos.clear();
		// A line needs at least 8 tab fields (key, name, dimension, x, y, z, distance,
		// percentage); shorter lines and lines with a non-numeric field are skipped silently. The
		// -1 limit keeps empty trailing fields, so an empty name still counts toward the 8.
		for (String linea : crudo.split("\n")) {
			String[] campos = linea.split("\t", -1);
			if (campos.length < 8) continue;
			try {
				datos.add(new Datos(campos[0], campos[1], campos[2],
						Integer.parseInt(campos[3]), Integer.parseInt(campos[4]), Integer.parseInt(campos[5]),
						Long.parseLong(campos[6]), Integer.parseInt(campos[7])));
			} catch (NumberFormatException ignored) {
			}
		}
		// Rows not being demolished (percentage below 0) come first, then by distance, with a
		// negative distance (other dimension) pushed last. Example: distances 120, -1 and 40, none
		// demolishing, give 40, 120, -1; a row at 30 % goes after all three.
		datos.sort(Comparator
				.<Datos>comparingInt(d -> d.porcentaje() >= 0 ? 1 : 0)
				.thenComparingLong(d -> d.distancia() < 0 ? Long.MAX_VALUE : d.distancia()));
	}

	/** Recarga los datos y rehace las filas sin animar. */
	public void actualizar(String crudo) {
		// confirmando is not cleared here, so a row that was asking for confirmation reappears
		// still asking.
		leer(crudo);
		reconstruir(false);
	}

	private void reconstruir(boolean animar) {
		List<UiFila> filas = new ArrayList<>();
		for (Datos d : datos) filas.add(new FilaBunker(d));
		// Every rebuild replaces all rows; per-row hover and fade state starts over, except the
		// confirmation flag restored in the FilaBunker constructor.
		lista.poner(filas, animar);
	}

	@Override
	protected void m_7856_() {
		panel(620, 430);
		cabecera(true);
		subtitulo(datos.isEmpty()
				? "No hay ningún bunker construido"
				: datos.size() + (datos.size() == 1 ? " bunker" : " bunkers") + " · del más cercano al más lejano");
		// The list height subtracts 52 for the header and 58 for the footer text and the Cerrar
		// button below it.
		lista.x = px + 14;
		lista.y = py + 52;
		lista.w = pw - 28;
		lista.h = ph - 52 - 58;

		m_142416_(new UiBoton(px + pw - 14 - 110, py + ph - 14 - 28, 110, 28, "Cerrar",
				UiBoton.Estilo.PRIMARIO, this::m_7379_));
		reconstruir(true);
	}

	@Override
	protected void contenido(GuiGraphics g, int mx, int my, float pt) {
		Font f = f_96547_;
		// Recomputed each frame because actualizar can change datos after setup, for example "3
		// bunkers" or "1 bunker".
		subtitulo(datos.isEmpty()
				? "No hay ningún bunker construido"
				: datos.size() + (datos.size() == 1 ? " bunker" : " bunkers") + " · del más cercano al más lejano");

		lista.dibujar(g, f, mx, my);

		if (datos.isEmpty()) {
			int cx = px + pw / 2, cy = py + ph / 2 - 20;
			Iconos.dibujar(g, Iconos.BUNKER, cx - 12, cy - 30, 9344683, 0.5f);
			Ui.textoCentro(g, f, "Todavía no hay bunkers", cx, cy, 15330549, 1f, true);
			Ui.textoCentro(g, f, "Se crean con /bunker set y /bunker build", cx, cy + 14, 9344683, 1f, false);
		}

		Ui.texto(g, f, "Demoler quita todos los bloques de la estructura, poco a poco.",
				px + 18, py + ph - 34, 9344683, 1f);
		Ui.texto(g, f, "El terreno de alrededor no se toca.", px + 18, py + ph - 23, 9344683, .8f);
	}

	@Override
	public boolean m_6375_(double mx, double my, int boton) {
		// Widgets such as Cerrar get the click first; the list only sees it if they decline.
		return super.m_6375_(mx, my, boton) || lista.mouseClicked(mx, my, boton);
	}

	@Override
	public boolean m_6348_(double mx, double my, int boton) {
		// The list is told first so a scroll drag ends even when the pointer is released over
		// another widget.
		return lista.mouseReleased() || super.m_6348_(mx, my, boton);
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta) {
		return lista.mouseScrolled(mx, my, delta) || super.m_6050_(mx, my, delta);
	}

	// ─── Datos ────────────────────────────────────────────────────────────

	private record Datos(String clave, String nombre, String dimension, int x, int y, int z, long distancia,
			int porcentaje) {
	}

	/** Botón discreto de fila: plano, con relleno tenue y borde suave. */
	private static final class Mini {
		/**
		 * Eased toward 1 while the pointer is inside the button and toward 0 otherwise; it drives
		 * both colour and text colour.
		 */
		private final Suave hover = new Suave();
		private final String texto;
		private final boolean peligro;
		Mini(String texto, boolean peligro) { this.texto = texto; this.peligro = peligro; }
		void dibujar(GuiGraphics g, Font f, int x, int y, int w, int h, int mx, int my, float alfa) {
			float tw = hover.hacia(Ui.dentro(mx, my, x, y, w, h) ? 1 : 0, 16);
			int base = peligro ? Ui.mezcla(16735340, 1711656, 0.8f) : 2369846;
			int alto = peligro ? 16735340 : Ui.mezcla(2369846, 7113983, .5f);
			Ui.cajaBorde(g, x, y, w, h, 4, Ui.c(Ui.mezcla(base, alto, tw), alfa),
					Ui.c(Ui.mezcla(3028037, peligro ? 16735340 : 7113983, tw), alfa));
			// Text turns white only on a danger button that is more than half hovered.
			Ui.textoCentro(g, f, texto, x + w / 2, y + (h - 8) / 2, tw > .5f && peligro ? 0xFFFFFF : 15330549, alfa, true);
		}
	}

	// ─── Fila ─────────────────────────────────────────────────────────────

	private final class FilaBunker extends UiFila {
		private final Datos d;
		private final Suave hover = new Suave();
		/** 0 = normal, 1 = pidiendo confirmación. */
		private final Suave confirmar = new Suave();
		private final Mini ir = new Mini("Ir", false);
		private final Mini demoler = new Mini("Demoler", true);
		private final Mini si = new Mini("Sí, demoler", true);
		private final Mini no = new Mini("No", false);

		FilaBunker(Datos d) {
			this.d = d;
			this.alto = 58;
			// Set directly, without easing, so a row rebuilt while confirming shows the Sí/No
			// buttons at once instead of fading them in again.
			confirmar.fijar(confirmando.contains(d.clave()) ? 1 : 0);
		}

		@Override
		public void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean sobre) {
			float h = hover.hacia(sobre ? 1 : 0, 14);
			boolean demoliendo = d.porcentaje() >= 0;
			boolean pide = confirmando.contains(d.clave());
			// cf runs from 0 to 1 and cross-fades the normal buttons out and the confirmation
			// buttons in.
			float cf = confirmar.hacia(pide ? 1 : 0, 15);

			// The border takes the stronger of hover (up to 0.4) and confirmation (up to 0.9),
			// turning toward the danger colour while confirming.
			int borde = Ui.mezcla(3028037, pide ? 16735340 : 7113983, Math.max(h * .4f, cf * .9f));
			Ui.cajaBorde(g, x, y, w, alto, 7, Ui.c(1711656, .95f), Ui.c(borde));

			// Icono de la «cajita».
			Ui.caja(g, x + 12, y + 13, 32, 32, 7, Ui.c(demoliendo ? 16735340 : 7113983, 0.16f));
			Iconos.dibujar(g, Iconos.BUNKER, x + 20, y + 22, demoliendo ? 16735340 : 7113983, 1f);

			int xt = x + 56;
			// 240 pixels on the right are reserved for the distance, the buttons or the progress
			// bar.
			int anchoTexto = w - 56 - 240;
			Ui.textoN(g, f, Ui.recortar(f, d.nombre(), anchoTexto), xt, y + 14, 15330549, 1f);
			Ui.texto(g, f, Ui.recortar(f,
					"X " + d.x() + "   Y " + d.y() + "   Z " + d.z() + "  ·  " + nombreDimension(d.dimension()), anchoTexto),
					xt, y + 29, 9344683, 1f);

			int xr = x + w - 12;

			if (demoliendo) {
				int bw = 190, bx = xr - bw;
				Ui.textoDerecha(g, f, "Demoliendo…  " + d.porcentaje() + " %", xr, y + 14, 16735340, 1f);
				Ui.caja(g, bx, y + 33, bw, 6, 3, Ui.c(2369846));
				// Bar width is 190 × percentage / 100 with a 6-pixel floor so 0 % still shows a
				// sliver; 37 % gives 70 pixels.
				Ui.caja(g, bx, y + 33, Math.max(6, bw * d.porcentaje() / 100), 6, 3, Ui.c(16735340));
				// A demolishing row shows no buttons, and clic ignores it too.
				return;
			}

			Ui.textoDerecha(g, f, distanciaTexto(d.distancia()), xr, y + 11, 15330549, 1f);

			// Botones normales y, sobrepuestos con su alfa, los de confirmar.
			float normal = 1 - cf;
			// Layers below an alpha of 0.02 are not drawn at all.
			if (normal > 0.02f) {
				demoler.dibujar(g, f, xr - 76, y + 30, 76, 20, mx, my, normal);
				ir.dibujar(g, f, xr - 76 - 8 - 40, y + 30, 40, 20, mx, my, normal);
			}
			if (cf > 0.02f) {
				Ui.textoDerecha(g, f, "¿Demoler este bunker?", xr, y + 11, 16735340, cf);
				si.dibujar(g, f, xr - 84, y + 30, 84, 20, mx, my, cf);
				no.dibujar(g, f, xr - 84 - 8 - 40, y + 30, 40, 20, mx, my, cf);
			}
		}

		@Override
		public boolean clic(double mx, double my, int boton, int x, int y, int w) {
			// Only the left button counts, and rows already being demolished accept no clicks.
			if (boton != 0 || d.porcentaje() >= 0) return false;
			int xr = x + w - 12;
			// Hit areas follow the confirmation flag itself, not the cf fade, so during the fade
			// the new buttons respond at once. The rectangles here must stay equal to the ones
			// drawn in dibujar.
			boolean pide = confirmando.contains(d.clave());
			Minecraft mc = Minecraft.m_91087_();

			if (!pide) {
				if (Ui.dentro(mx, my, xr - 76, y + 30, 76, 20)) {
					confirmando.add(d.clave());
					mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
							(SoundEvent) SoundEvents.f_12490_.m_203334_(), 0.8f, 0.6f));
					return true;
				}
				if (Ui.dentro(mx, my, xr - 76 - 8 - 40, y + 30, 40, 20)) {
					Red.CANAL.sendToServer(new BunkerAccionPayload("ir", d.clave()));
					// The screen closes right after the request is sent, through the same call the
					// Cerrar button uses.
					m_7379_();
					return true;
				}
				return false;
			}

			if (Ui.dentro(mx, my, xr - 84, y + 30, 84, 20)) {
				// The flag is dropped before sending; the row only shows progress once new data
				// arrives through actualizar.
				confirmando.remove(d.clave());
				Red.CANAL.sendToServer(new BunkerAccionPayload("borrar", d.clave()));
				mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11913_, 1f, 0.35f));
				return true;
			}
			if (Ui.dentro(mx, my, xr - 84 - 8 - 40, y + 30, 40, 20)) {
				confirmando.remove(d.clave());
				mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
						(SoundEvent) SoundEvents.f_12490_.m_203334_(), 1.2f, 0.5f));
				return true;
			}
			return false;
		}
	}

	private static String nombreDimension(String id) {
		// The three vanilla dimension ids get short names; any other id is shown as is.
		return switch (id) {
			case "minecraft:overworld" -> "Overworld";
			case "minecraft:the_nether" -> "Nether";
			case "minecraft:the_end" -> "End";
			default -> id;
		};
	}

	private static String distanciaTexto(long d) {
		if (d < 0) return "Otra dimensión";
		// Locale.ROOT keeps a dot as the decimal separator: 1530 gives "1.5 km", 850 gives "850
		// m".
		return d >= 1000 ? String.format(Locale.ROOT, "%.1f km", d / 1000.0) : d + " m";
	}
}
