/*
 * Top-level hub screen with one button per configurable feature, laid out in a single row. The
 * Dulce Azar button opens PantallaDulceAzar with this screen as its parent. The pedestal button
 * only sends a PedestalPedirPayload to the server and opens no screen itself.
 */
package net.mcreator.dorbeno.fan.client.panel;

import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.mcreator.dorbeno.fan.estatua.PedestalPedirPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/** Panel principal con accesos a las pantallas de configuración. */
public class PantallaPanel extends UiPantalla {
   public PantallaPanel(Screen padre) {
      super("Panel", padre);
   }

   @Override
   protected void m_7856_() {
      this.panel(600, 300);

		this.cabecera(true);
      this.subtitulo("Configura aquí lo que vaya añadiendo el mod");

      // botones de acceso, repartidos en fila
      int y = this.yContenido() + 16;
      // Buttons are 170 px wide; the next one starts 184 px further right, leaving a 14 px gap.
      this.m_142416_(new UiBoton(this.px + 20, y, 170, 56, "Dulce azar",
         UiBoton.Estilo.PRIMARIO, () -> Minecraft.m_91087_().m_91152_(new PantallaDulceAzar(this)))
         .ayuda("Dimensión DEDsafío: ir, volver, olas y escena"));
      this.m_142416_(new UiBoton(this.px + 20 + 184, y, 170, 56, "Nutria Pedestal",
         UiBoton.Estilo.PRIMARIO, () -> Red.CANAL.sendToServer(new PedestalPedirPayload()))
         .ayuda("Comercio del pedestal de nutrias: qué se da, qué se recibe y cuántos"));

		// Same bottom-right back button as the other panels, calling this screen's close handler.
		this.m_142416_(new UiBoton(this.px + this.pw - 110, this.py + this.ph - 38, 90, 26, "Volver", UiBoton.Estilo.FANTASMA, this::m_7379_));
   }

   @Override
   protected void contenido(GuiGraphics g, int mx, int my, float pt) {
		Ui.texto(g, this.f_96547_, "Más opciones próximamente…", this.px + 20, this.py + this.ph - 30, 9344683, 1.0F);
   }
}
