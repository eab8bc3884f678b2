package net.mcreator.dorbeno.fan.client.ui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Base de las filas de las listas: cada tipo sabe dibujarse y reaccionar. */
public abstract class UiFila {
    /** Alto de la fila en px. */
    public int alto = 40;

    public abstract void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean activo);

    /** Clic sobre la fila; true si lo consumió. */
    public boolean clic(double mx, double my, int boton, int x, int y, int w) {
        // By default nothing is consumed, so a row overrides only the events it handles.
        return false;
    }

    /** Arrastre sobre la fila; true si lo consumió. */
    public boolean arrastra(double mx, double my, int x, int y, int w) {
        return false;
    }

    /**
     * Called when a drag ends. By default it does nothing.
     */
    public void suelta() {}
}
