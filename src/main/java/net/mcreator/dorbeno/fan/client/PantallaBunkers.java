/*
 * Shows a picker for which bunker the roulette uses, listing a fixed «Al azar» row and then every
 * bunker known to BunkerMarcador, nearest first. Distances are computed on the client from the
 * current player and world each time a row is drawn or sorted. Picking a row hands its key to the
 * alElegir callback and closes the screen; the «Al azar» row hands over an empty key. The static
 * texto method builds the label for the button that opens this screen from the same distance
 * logic.
 */
package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.mcreator.dorbeno.fan.client.bunker.BunkerMarcador;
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
 * Elegir que «bunker» (si lo hay) toca al lanzar la ruleta.
 *
 * Además del nombre se ven las coordenadas X y Z (lo que uno busca para
 * ponerse delante) y la DISTANCIA, y se ordena de más cerca a más lejos.
 * Los bunkers de otras dimensiones van al final.
 */
public class PantallaBunkers extends UiPantalla {

	private final Consumer<String> alElegir;
	private final String actual;
	private final List<Bunkers.Bunker> lista = new ArrayList<>();
	private final UiLista ui = new UiLista();

	public PantallaBunkers(Screen padre, String actual, Consumer<String> alElegir) {
		super("Elegir bunker", padre);
		// A null current key becomes "", which is the key of the «Al azar» row, so that row shows
		// as selected.
		this.actual = actual == null ? "" : actual;
		this.alElegir = alElegir;
	}

	/** Texto del botón: el bunker elegido y a qué distancia cae. */
	public static String texto(String clave) {
		// Any key not found among the known bunkers, including "", falls back to the random label.
		for (Bunkers.Bunker b : BunkerMarcador.todos()) {
			if (b.clave().equals(clave)) return "Bunker: " + etiqueta(b);
		}
		return "Bunker: al azar (o uno nuevo)";
	}

	/**
	 * Distancia desde donde estás, Double.MAX_VALUE si está en otra dimensión,
	 * o 0 si no hay jugador o mundo.
	 */
	private static double distancia(Bunkers.Bunker b) {
		Minecraft mc = Minecraft.m_91087_();
		// With no player or world every bunker gets 0, so the stable sort keeps BunkerMarcador's
		// order.
		if (mc.f_91074_ == null || mc.f_91073_ == null) return 0;
		// Takes the square root of the squared distance the player reports to the bunker's mx/mz
		// point.
		double d = Math.sqrt(mc.f_91074_.m_20275_(b.mx(), mc.f_91074_.m_20186_(), b.mz()));
		// Dimensions are compared as id strings; a mismatch returns Double.MAX_VALUE, which the
		// sort places last and distanciaTexto shows as «Otra dimensión».
		return b.dimension().equals(mc.f_91073_.m_46472_().m_135782_().toString()) ? d : Double.MAX_VALUE;
	}

	private static String distanciaTexto(double d) {
		if (d == Double.MAX_VALUE) return "Otra dimensión";
		// The km check runs before rounding, so 999.6 is shown as "1000 m" while 1000.0 is shown
		// as "1.0 km".
		return d >= 1000 ? String.format(Locale.ROOT, "%.1f km", d / 1000.0) : Math.round(d) + " m";
	}

	private static String etiqueta(Bunkers.Bunker b) {
		String nombre = b.nombre();
		return nombre + " · " + distanciaTexto(distancia(b));
	}

	@Override
	protected void m_7856_() {
		panel(520, 400);
		cabecera(true);
		subtitulo("Distancia a ti, de más cerca a más lejos");
		// The list is rebuilt and re-sorted on every setup, so it reflects the player's position
		// at that moment rather than when the screen was first created.
		lista.clear();
		lista.addAll(BunkerMarcador.todos());
		// De más cerca a más lejos; los de otra dimensión, al final.
		lista.sort(Comparator.comparingDouble(PantallaBunkers::distancia));
		ui.x = px + 14; ui.y = py + 52; ui.w = pw - 28; ui.h = ph - 52 - 56;
		List<UiFila> filas = new ArrayList<>();
		// The null row is «Al azar» and always stays on top, outside the distance sort.
		filas.add(new Fila(null));
		for (Bunkers.Bunker b : lista) filas.add(new Fila(b));
		ui.poner(filas, true);

		m_142416_(new UiBoton(px + pw - 14 - 110, py + ph - 14 - 28, 110, 28, "Volver",
				UiBoton.Estilo.NORMAL, this::m_7379_));
	}

	private void elegir(String clave) {
		alElegir.accept(clave);
		m_7379_();
	}

	@Override
	protected void contenido(GuiGraphics g, int mx, int my, float pt) {
		ui.dibujar(g, f_96547_, mx, my);
		// The footer depends only on whether any bunkers are known, not on the selection.
		Ui.texto(g, f_96547_, lista.isEmpty()
				? "No hay ningún bunker: se construirá uno nuevo."
				: "«Al azar» elige uno cualquiera al lanzar la ruleta.", px + 18, py + ph - 30, 9344683, 1f);
	}

	@Override public boolean m_6375_(double mx, double my, int boton) { return super.m_6375_(mx, my, boton) || ui.mouseClicked(mx, my, boton); }
	@Override public boolean m_6348_(double mx, double my, int boton) { return ui.mouseReleased() || super.m_6348_(mx, my, boton); }
	@Override public boolean m_6050_(double mx, double my, double d) { return ui.mouseScrolled(mx, my, d) || super.m_6050_(mx, my, d); }

	private final class Fila extends UiFila {
		private final Bunkers.Bunker b;
		private final Suave hover = new Suave();
		private final Suave sel = new Suave();

		/**
		 * The row stores only the bunker; its distance is recomputed on every frame it is drawn.
		 */
		Fila(Bunkers.Bunker b) { this.b = b; this.alto = 44; }

		/**
		 * The empty key lets the «Al azar» row match an empty current key.
		 */
		private String clave() { return b == null ? "" : b.clave(); }

		@Override
		public void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean sobre) {
			float h = hover.hacia(sobre ? 1 : 0, 14);
			boolean elegido = actual.equals(clave());
			// sel fades the selection border and check mark in or out; the selected key never
			// changes while the screen is open.
			float s = sel.hacia(elegido ? 1 : 0, 14);
			Ui.cajaBorde(g, x, y, w, alto, 7, Ui.c(Ui.mezcla(1711656, 2369846, h * .6f)),
					Ui.c(Ui.mezcla(Ui.mezcla(3028037, 7113983, h * .5f), 7113983, s)));

			Ui.caja(g, x + 10, y + 10, 24, 24, 6, Ui.c(7113983, .15f));
			Iconos.dibujar(g, Iconos.BUNKER, x + 14, y + 16, 7113983, 1f);

			if (b == null) {
				Ui.textoN(g, f, "Al azar", x + 44, y + 11, 15330549, 1f);
				Ui.texto(g, f, "Uno cualquiera de los que hay, o uno nuevo si no hay ninguno",
						x + 44, y + 24, 9344683, 1f);
			} else {
				Ui.textoN(g, f, Ui.recortar(f, b.nombre(), w - 180), x + 44, y + 11, 15330549, 1f);
				// Las dos cosas que uno quiere ver: dónde cae y a qué distancia.
				Ui.texto(g, f, "X " + (int) Math.floor(b.mx()) + "   Z " + (int) Math.floor(b.mz()), x + 44, y + 24, 9344683, 1f);
				Ui.textoDerecha(g, f, distanciaTexto(distancia(b)), x + w - 40, y + 17, 15330549, 1f);
			}

			if (s > 0.02f) {
				Ui.caja(g, x + w - 28, y + 14, 16, 16, 8, Ui.c(7113983, s));
				Iconos.dibujar(g, Iconos.CHECK, x + w - 24, y + 18, 0xFFFFFF, s);
			}
		}

		@Override
		public boolean clic(double mx, double my, int boton, int x, int y, int w) {
			// A left click anywhere on the row chooses it; there are no separate buttons.
			if (boton != 0) return false;
			Minecraft.m_91087_().m_91106_().m_120367_(
					SimpleSoundInstance.m_119755_(
							(SoundEvent) SoundEvents.f_12490_.m_203334_(), 1.2f, 0.5f));
			elegir(clave());
			return true;
		}
	}
}
