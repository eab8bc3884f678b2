package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.mcreator.dorbeno.fan.client.ui.UiFila;
import net.mcreator.dorbeno.fan.client.ui.UiLista;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * Elegir un jugador conectado: buscador, caras reales y clic para elegir.
 */
public class JugadoresPantalla extends UiPantalla {
	private final boolean conTodos;
	private final Consumer<String> alElegir;
	private final UiLista lista = new UiLista();
	private UiCampo buscar;

	public JugadoresPantalla(Screen padre, boolean conTodos, Consumer<String> alElegir) {
		super("Elegir jugador", padre);
		this.conTodos = conTodos;
		this.alElegir = alElegir;
	}

	private List<PlayerInfo> jugadores() {
		List<PlayerInfo> out = new ArrayList<>();
		if (Minecraft.m_91087_().m_91403_() != null)
			out.addAll(Minecraft.m_91087_().m_91403_().m_105142_());
		// Sorted by name ignoring case, so "alex" and "Bob" come out as alex, Bob.
		out.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.m_105312_().getName(), b.m_105312_().getName()));
		return out;
	}

	@Override
	protected void m_7856_() {
		panel(420, 420);
		cabecera(true);
		subtitulo("Jugadores conectados");

		// The search text is kept across reruns of this method (for example on resize) and put
		// back into the new field.
		String previo = buscar == null ? "" : buscar.m_94155_();
		buscar = m_142416_(
				new UiCampo(f_96547_, px + 16, py + 50, pw - 32, 24, Component.m_237113_("Buscar")));
		buscar.m_257771_(Component.m_237113_("Buscar jugador…"));
		buscar.m_94144_(previo);
		// Every edit rebuilds the rows without the entry animation.
		buscar.m_94151_(s -> reconstruir(false));

		lista.x = px + 16;
		lista.y = py + 84;
		lista.w = pw - 32;
		// The list starts 84 below the panel top and stops 56 above its bottom. That space holds
		// the 28-high button, which sits 14 from the bottom edge.
		lista.h = ph - 84 - 56;
		m_142416_(new UiBoton(px + pw - 16 - 110, py + ph - 14 - 28, 110, 28, "Volver", UiBoton.Estilo.NORMAL,
				this::m_7379_));
		// Only the first build after layout animates the rows.
		reconstruir(true);
	}

	private void reconstruir(boolean animar) {
		String q = buscar == null ? "" : buscar.m_94155_().trim().toLowerCase(Locale.ROOT);
		List<UiFila> filas = new ArrayList<>();
		// Fila vacía = "Todos", solo sin búsqueda.
		if (conTodos && q.isEmpty())
			filas.add(new Fila("", null));
		for (PlayerInfo i : jugadores()) {
			String n = i.m_105312_().getName();
			// A case-insensitive substring test: the query "ste" matches "Steve" and "Kirsten".
			if (q.isEmpty() || n.toLowerCase(Locale.ROOT).contains(q))
				filas.add(new Fila(n, i));
		}
		lista.poner(filas, animar);
	}

	@Override
	protected void contenido(GuiGraphics g, int mx, int my, float pt) {
		lista.dibujar(g, f_96547_, mx, my);
		if (lista.tamano() == 0)
			Ui.textoCentro(g, f_96547_, "Nadie coincide", px + pw / 2, py + 110, 0x8E96AB, 1f, false);
	}

	@Override
	public boolean m_6375_(double mx, double my, int boton) {
		// The field and button get the click first, and the list only gets it if they did not take
		// it.
		return super.m_6375_(mx, my, boton) || lista.mouseClicked(mx, my, boton);
	}

	@Override
	public boolean m_6348_(double mx, double my, int boton) {
		// The list gets the release first, so a drag that ends outside its area still finishes.
		return lista.mouseReleased() || super.m_6348_(mx, my, boton);
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta) {
		return lista.mouseScrolled(mx, my, delta) || super.m_6050_(mx, my, delta);
	}

	private final class Fila extends UiFila {
		private final String nombre;
		private final PlayerInfo info;
		private final Suave hover = new Suave();

		Fila(String nombre, PlayerInfo info) {
			this.nombre = nombre;
			this.info = info;
			this.alto = 38;
		}

		@Override
		public void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean hover) {
			// The hover value eases toward 1 or 0 each frame; it tints both the fill and the
			// border.
			float h = this.hover.hacia(hover ? 1f : 0f, 14f);
			Ui.cajaBorde(g, x, y, w, alto, 7, Ui.c(Ui.mezcla(0x1A1E28, 0x242936, h * 0.7f)),
					Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, h * 0.6f)));
			boolean todos = nombre.isEmpty();
			if (!todos && info != null) {
				Ui.caja(g, x + 7, y + 6, 26, 26, 5, Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, h * 0.8f)));
				PlayerFaceRenderer.m_280354_(g, info.m_105337_(), x + 9, y + 8, 22);
			} else {
				Ui.caja(g, x + 8, y + 7, 24, 24, 12, Ui.c(0xFFC857, 0.20f));
				Ui.textoCentro(g, f, "*", x + 20, y + 15, 0xFFC857, 1f, true);
			}
			Ui.textoN(g, f, todos ? "Todos" : nombre, x + 42, y + 15, 0xE9ECF5, 1f);
		}

		@Override
		public boolean clic(double mx, double my, int boton, int x, int y, int w) {
			// Only the left button picks a row; other buttons pass through.
			if (boton != 0)
				return false;
			Minecraft.m_91087_().m_91106_().m_120367_(
					SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1.2f, .5f));
			// The callback runs before the screen closes, so whatever it opens or changes happens
			// first.
			alElegir.accept(nombre);
			m_7379_();
			return true;
		}
	}
}
