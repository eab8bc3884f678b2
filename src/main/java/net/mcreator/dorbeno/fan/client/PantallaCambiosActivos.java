/*
 * Shows the difficulty changes that are active on the client as cards and lets one be switched
 * off. Cards come from the catalog pages filtered by CambiosCliente.activo, followed by active ids
 * missing from the catalog. Clicking a card toggles it as the single selection, and Desactivar
 * sends that id to the server in a DesactivarPayload. On every draw, alDibujar drops the selection
 * once its id is no longer active and shows Desactivar only while something is selected.
 */
package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.Cambios;
import net.mcreator.dorbeno.fan.DesactivarPayload;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/** Los cambios de dificultad que están activos, con opción de desactivar. */
public class PantallaCambiosActivos extends PantallaTarjetas {
	private UiBoton desactivar;
	private String elegido;

	public PantallaCambiosActivos() {
		// The parent screen is null.
		super("Cambios activos", (Screen) null);
	}

	@Override
	protected void m_7856_() {
		panel(900, 540);
		cabecera(true);
		subtitulo("Elige uno y pulsa Desactivar para quitarlo");
		zona(44);
		int y = py + ph - 14 - 30;
		desactivar = m_142416_(new UiBoton(px + pw - 16 - 150, y, 150, 30, "Desactivar",
				UiBoton.Estilo.PELIGRO, () -> {
					// The selection is cleared as soon as the request is sent, without waiting for
					// the server to confirm.
					if (elegido != null) {
						Red.CANAL.sendToServer(new DesactivarPayload(elegido));
						elegido = null;
					}
				}));
	}

	@Override protected int colorElegida() { return 16735340; }
	/**
	 * The key is the comma-joined list of active ids, so it changes whenever an id is added,
	 * removed or reordered.
	 */
	@Override protected String clave() { return String.join(",", CambiosCliente.activos()); }

	@Override
	protected List<Carta> cartas() {
		List<Carta> c = new ArrayList<>();
		// Cards follow catalog order: the regular pages first, then the mob pages.
		for (List<Cambios.Entrada> pagina : Cambios.PAGINAS) {
			for (Cambios.Entrada e : pagina) {
				if (CambiosCliente.activo(e.id())) c.add(new Carta(e.id(), e.titulo(), e.texto()));
			}
		}
		for (List<Cambios.Entrada> pagina : Cambios.PAGINAS_MOBS) {
			for (Cambios.Entrada e : pagina) {
				if (CambiosCliente.activo(e.id())) c.add(new Carta(e.id(), e.titulo(), e.texto()));
			}
		}
		// Los que no están en el catálogo se muestran con su id crudo.
		for (String id : CambiosCliente.activos()) {
			// An active id with no catalog entry gets a card titled with the id itself and no body
			// text.
			if (Cambios.porId(id) == null) c.add(new Carta(id, id, ""));
		}
		return c;
	}

	@Override
	protected Estado estado(Carta c) {
		return c.id().equals(elegido) ? Estado.ELEGIDA : Estado.NORMAL;
	}

	@Override
	protected String etiqueta(Carta c) {
		return c.id().equals(elegido) ? "SELECCIONADO" : "ACTIVO";
	}

	@Override
	protected void pulsar(Carta c) {
		// Clicking the selected card again deselects it; clicking another card moves the selection
		// there.
		elegido = c.id().equals(elegido) ? null : c.id();
	}

	@Override
	protected void alDibujar() {
		// Covers an id switched off from elsewhere, so Desactivar never stays on for a change that
		// is already gone.
		if (elegido != null && !CambiosCliente.activo(elegido)) elegido = null;
		desactivar.f_93624_ = elegido != null;
	}

	@Override
	protected void encima(GuiGraphics g, int mx, int my, float pt) {
		// The card list is rebuilt here on each call just to test whether it is empty.
		if (cartas().isEmpty()) Ui.textoCentro(g, f_96547_, "No hay cambios de dificultad activos.",
				px + pw / 2, py + ph / 2 - 4, 9344683, 1f, false);
	}
}
