/*
 * Operator panel that sends actions for the Dulce Azar dimension to the server: travel there,
 * return, start or stop the scene, and hide or show players. A target button opens
 * JugadoresPantalla, whose callback stores the chosen name in objetivo. Every action button then
 * calls mandar with an integer action code and sends that name along. An empty name stands for all
 * players. The section headings drawn by contenido sit at fixed offsets from the same base y the
 * buttons use.
 */
package net.mcreator.dorbeno.fan.client.panel;

import net.mcreator.dorbeno.fan.client.JugadoresPantalla;
import net.mcreator.dorbeno.fan.client.raltetra.PanelEnvio;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.mcreator.dorbeno.fan.raltetra.DulceAzarAccionPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/** Panel de Dimensión Dulce Azar: viaje, volver, escena y visibilidad de jugadores. */
public class PantallaDulceAzar extends UiPantalla {
   /**
    * Empty means no single player is chosen. Both textoObjetivo and mandar read this, so a name
    * set by the player picker applies to every later send.
    */
   private String objetivo = "";

   public PantallaDulceAzar(Screen padre) {
      super("Dulce azar", padre);
   }

	private String textoObjetivo() {
		return this.objetivo.isEmpty() ? "TODOS LOS JUGADORES" : "SOLO: " + this.objetivo;
	}

	/**
	 * Only the action code and the target vary here; the three trailing floats are always sent as
	 * zero from this panel.
	 */
	private void mandar(int accion) {
		PanelEnvio.enviar(new DulceAzarAccionPayload(accion, this.objetivo, 0.0F, 0.0F, 0.0F));
	}

   @Override
   protected void m_7856_() {
      this.panel(300, 340);
      this.cabecera(true);
      this.subtitulo("Dimensión Dulce Azar: viaje y escena");
      // contenido recomputes this same base y and draws the headings at y, y + 112 and y + 176,
      // just above the button rows at y + 14/48, y + 126 and y + 190; move both together.
      int y = this.yContenido() + 14;
      int izq = this.px + 20;
      // Paired buttons are each ancho / 2 - 4 wide, and the right one starts at izq + ancho / 2 +
      // 4, leaving an 8 px gap; with pw 300, ancho is 260, each half is 126 and the right column
      // starts at izq + 134.
      int ancho = this.pw - 40;
      this.m_142416_(new UiBoton(izq, y + 14, ancho, 26, this.textoObjetivo(), UiBoton.Estilo.NORMAL, () -> {
         // The label is read when the buttons are built, so a new choice shows once this screen is
         // displayed again and rebuilds its widgets.
         Minecraft.m_91087_().m_91152_(new JugadoresPantalla(this, true, nombre -> this.objetivo = nombre));
      }).ayuda("Elige un jugador (o todos) para el viaje y la visibilidad"));

		this.m_142416_(new UiBoton(izq, y + 48, ancho / 2 - 4, 34, "Ir a Dulce Azar", UiBoton.Estilo.PRIMARIO, () -> {
			this.mandar(0);
			// After sending the travel action, all screens are closed rather than returning here.
			Minecraft.m_91087_().m_91152_(null);
		}).ayuda("Lleva a la playa al jugador elegido (o a todos)"));
		this.m_142416_(new UiBoton(izq + ancho / 2 + 4, y + 48, ancho / 2 - 4, 34, "Volver", UiBoton.Estilo.NORMAL, () -> this.mandar(1))).ayuda("Los devuelve a donde estaban antes de entrar");

		// escena: arranca o para la canción de la dimensión
		this.m_142416_(new UiBoton(izq, y + 126, ancho / 2 - 4, 34, "Iniciar escena", UiBoton.Estilo.PRIMARIO, () -> this.mandar(5))).ayuda("Empieza la canción de Dulce Azar para los que están dentro; al terminar llega la ola");
		this.m_142416_(new UiBoton(izq + ancho / 2 + 4, y + 126, ancho / 2 - 4, 34, "Parar escena", UiBoton.Estilo.PELIGRO, () -> this.mandar(6)));

		// visibilidad: ocultar a los jugadores entre sí o volver a mostrarlos
		this.m_142416_(new UiBoton(izq, y + 190, ancho / 2 - 4, 34, "Ocultar jugadores", UiBoton.Estilo.NORMAL, () -> this.mandar(7))).ayuda("Cada jugador se ve solo a sí mismo dentro de Dulce Azar");
		this.m_142416_(new UiBoton(izq + ancho / 2 + 4, y + 190, ancho / 2 - 4, 34, "Hacer visible", UiBoton.Estilo.PRIMARIO, () -> this.mandar(8))).ayuda("El jugador elegido se ve para todos. Con 'Todos los jugadores' elegido, todos vuelven a verse");
      // Anchored to the panel's bottom-right corner: 110 px from the right edge and 38 px from the
      // bottom.
      this.m_142416_(new UiBoton(this.px + this.pw - 110, this.py + this.ph - 38, 90, 26, "Volver", UiBoton.Estilo.FANTASMA, this::m_7379_));
   }

   @Override
   protected void contenido(GuiGraphics g, int mx, int my, float pt) {
      int y = this.yContenido() + 14;
      int izq = this.px + 20;
      Ui.texto(g, this.f_96547_, "VIAJE", izq, y, 9344683, 1.0F);
      Ui.texto(g, this.f_96547_, "ESCENA", izq, y + 112, 9344683, 1.0F);
      Ui.texto(g, this.f_96547_, "VISIBILIDAD", izq, y + 176, 9344683, 1.0F);
      Ui.texto(g, this.f_96547_, "Solo los operadores pueden usar este panel.", izq, this.py + this.ph - 30, 9344683, 1.0F);
   }
}
