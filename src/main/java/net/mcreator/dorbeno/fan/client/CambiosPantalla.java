package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.Cambios;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Menú de cambios de dificultad en tarjetas, por páginas. Los cambios ya
 * activos salen marcados como ACTIVO y no se pueden elegir; solo se elige uno.
 */
public class CambiosPantalla extends PantallaTarjetas {

	private final LanzadorFormulario padreForm;
	private UiBoton anterior, siguiente, botonRuleta;
	/** Las páginas del menú. */
	private final List<List<Cambios.Entrada>> paginas;
	private final String rotulo;

	public CambiosPantalla(LanzadorFormulario padre) {
		this(padre, Cambios.PAGINAS, "Cambios de dificultad");
	}

	/**
	 * Mismo menú con otras páginas y otro encabezado.
	 */
	public CambiosPantalla(LanzadorFormulario padre, List<List<Cambios.Entrada>> paginas, String rotulo) {
		// rotulo must not be empty, or charAt(0) throws. The window title keeps the first letter
		// and lowercases the rest.
		super(rotulo.charAt(0) + rotulo.substring(1).toLowerCase(), padre);
		this.padreForm = padre;
		this.paginas = paginas;
		// The header shows it in capitals, e.g. "Cambios de dificultad" becomes "CAMBIOS DE
		// DIFICULTAD".
		this.rotulo = rotulo.toUpperCase();
	}

	@Override
	protected void m_7856_() {
		panel(900, 540);
		cabecera(true);
		subtitulo("Elige uno \u00b7 los marcados como ACTIVO ya est\u00e1n en marcha");

		// Un cambio ya activo no puede seguir elegido.
		padreForm.elegidos.removeIf(CambiosCliente::activo);

		// Mantener la página dentro del rango de la lista.
		padreForm.paginaCambios = Math.max(0, Math.min(padreForm.paginaCambios, paginas.size() - 1));

		zona(44);
		// Bottom row of buttons, 14 px above the panel edge. The page text and the wheel hint in
		// encima sit above it.
		int y = py + ph - 14 - 30, h = 30;

		// Paginador en el centro y Listo a la derecha, en la fila de abajo.
		anterior = m_142416_(new UiBoton(px + pw / 2 - 90, y, 40, h, "\u2039", UiBoton.Estilo.NORMAL,
				() -> cambiarPagina(-1)));
		siguiente = m_142416_(new UiBoton(px + pw / 2 + 50, y, 40, h, "\u203a", UiBoton.Estilo.NORMAL,
				() -> cambiarPagina(1)));
		m_142416_(new UiBoton(px + pw - 16 - 110, y, 110, h, "Listo", UiBoton.Estilo.PRIMARIO, this::m_7379_));

		// Interruptor de la ruleta.
		botonRuleta = m_142416_(new UiBoton(px + 16, y, 150, h, textoRuleta(),
				UiBoton.Estilo.NORMAL, () -> padreForm.conRuleta = !padreForm.conRuleta));

		reiniciarScroll();
	}

	private String textoRuleta() {
		return padreForm.conRuleta ? "RULETA: S\u00cd" : "RULETA: NO";
	}

	@Override
	protected int altoEncabezado() {
		return 44;
	}

	/** Título 3D centrado, en tonos naranjas. */
	@Override
	protected void encabezado(GuiGraphics g) {
		String titulo = rotulo;
		// At most 2.6, shrunk so the title fits the panel less 80 px. The max(1, …) guard avoids a
		// division by zero.
		float escala = Math.min(2.6F, (pw - 80f) / Math.max(1, Ui.anchoN(f_96547_, titulo)));
		int ancho = Math.round(Ui.anchoN(f_96547_, titulo) * escala);
		Ui.titulo3D(g, f_96547_, titulo, px + (pw - ancho) / 2 - 2, py + 50, escala,
				0xFF8A14, 0xFFC46B, 0xB04A00, 0x2A1200);
	}

	private void cambiarPagina(int delta) {
		int nueva = Math.max(0, Math.min(padreForm.paginaCambios + delta, paginas.size() - 1));
		if (nueva != padreForm.paginaCambios) {
			padreForm.paginaCambios = nueva;
			reiniciarScroll();
		}
	}

	@Override
	protected String clave() {
		// A different key for each page.
		return "p" + padreForm.paginaCambios;
	}

	@Override
	protected List<Carta> cartas() {
		List<Carta> lista = new ArrayList<>();
		for (Cambios.Entrada e : paginas.get(Math.min(padreForm.paginaCambios, paginas.size() - 1)))
			lista.add(new Carta(e.id(), e.titulo(), e.texto()));
		return lista;
	}

	/** Activa si el servidor ya la tiene en marcha; elegida si está marcada. */
	@Override
	protected Estado estado(Carta c) {
		if (CambiosCliente.activo(c.id()))
			return Estado.ACTIVA;
		return padreForm.elegidos.contains(c.id()) ? Estado.ELEGIDA : Estado.NORMAL;
	}

	@Override
	protected String etiqueta(Carta c) {
		return switch (estado(c)) {
			case ACTIVA -> "ACTIVO";
			case ELEGIDA -> "ELEGIDO";
			default -> null;
		};
	}

	/** Un solo elegido: pulsar uno marca solo ese (o lo desmarca). */
	@Override
	protected void pulsar(Carta c) {
		// Clearing first keeps at most one choice. Clicking the chosen card again leaves none.
		boolean estabaElegido = padreForm.elegidos.contains(c.id());
		padreForm.elegidos.clear();
		if (!estabaElegido)
			padreForm.elegidos.add(c.id());
	}

	@Override
	protected void alDibujar() {
		// Un cambio puede activarse mientras este menú está abierto.
		padreForm.elegidos.removeIf(CambiosCliente::activo);
		botonRuleta.setTexto(textoRuleta());
		// The arrows are only enabled when there is another page in that direction.
		anterior.f_93623_ = padreForm.paginaCambios > 0;
		siguiente.f_93623_ = padreForm.paginaCambios < paginas.size() - 1;
	}

	@Override
	protected void encima(GuiGraphics g, int mx, int my, float pt) {
		int pagina = padreForm.paginaCambios + 1;
		Ui.textoCentro(g, f_96547_, "P\u00e1gina " + pagina + " de " + paginas.size(),
				px + pw / 2, py + ph - 14 - 19, 0xE9ECF5, 1.0F, false);
		Ui.texto(g, f_96547_, padreForm.conRuleta ? "Gira la ruleta y luego se activa" : "Sin ruleta: solo anuncio y cambio",
				px + 16, py + ph - 14 - 40, 0x8E96AB, 0.9F);
	}
}
