/*
 * Rows draw their cells and record each clickable cell as a zone relative to the row origin, so a
 * click can be matched against wherever the row is placed when clicked. A subclass calls empezar
 * with the row origin at the start of each draw, which drops the old zones. boton, cuadroItem and
 * paso then both draw and register zones. clic walks the zones from the latest draw in insertion
 * order and runs the first one under the pointer, passing it the mouse button.
 */
package net.mcreator.dorbeno.fan.estatua.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiFila;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/**
 * Base compartida por las filas de la pantalla del pedestal: las celdas se
 * dibujan con el motor compartido (boton/item/paso) y registran sus zonas de
 * clic relativas a la fila.
 */
abstract class FilaZonasPedestal extends UiFila {

    /**
     * Rebuilt on every draw, so clic only ever sees the zones laid out by the most recent dibujar.
     */
    private final List<Zona> zonas = new ArrayList<>();
    /**
     * Absolute row origin of the current draw; it turns relative cell coordinates into screen
     * coordinates for painting and hover tests.
     */
    private int ox, oy;

    protected final void empezar(int x, int y) {
        // Without this clear, every frame would append another copy of each zone.
        zonas.clear();
        ox = x;
        oy = y;
    }

    protected final void zona(int rx, int ry, int w, int h, IntConsumer accion) {
        zonas.add(new Zona(rx, ry, w, h, accion));
    }

    protected final void boton(GuiGraphics g, Font f, int rx, int ry, int w, int h, String texto,
                               int mx, int my, int color, boolean marcado, IntConsumer accion) {
        boolean hov = Ui.dentro(mx, my, ox + rx, oy + ry, w, h);
        // A marked button keeps the accent border and a 30% accent blend fill whether or not it is
        // hovered.
        int borde = marcado ? color : (hov ? color : 0x2e3445);
        int relleno = marcado ? Ui.mezcla(0x1a1e28, color, 0.30f)
                : (hov ? 0x242936 : 0x11141b);
        Ui.cajaBorde(g, ox + rx, oy + ry, w, h, 4, Ui.c(relleno), Ui.c(borde));
        // Vertical offset is (h - 8) / 2, so an 18-pixel button puts the text 5 pixels below its
        // top.
        Ui.textoCentro(g, f, texto, ox + rx + w / 2, oy + ry + (h - 8) / 2,
                0xe9ecf5, 1f, false);
        zona(rx, ry, w, h, accion);
    }

    protected final void cuadroItem(GuiGraphics g, int rx, int ry, int w, int h, ItemStack pila,
                                    int mx, int my, int color, IntConsumer accion) {
        boolean hov = Ui.dentro(mx, my, ox + rx, oy + ry, w, h);
        Ui.cajaBorde(g, ox + rx, oy + ry, w, h, 4,
                Ui.c(hov ? 0x242936 : 0x11141b),
                Ui.c(hov ? color : 0x2e3445));
        if (!pila.m_41619_()) {
            // The 16-pixel item is centred in the box; a 36-pixel box gives an offset of 10 on
            // each axis.
            g.m_280480_(pila, ox + rx + (w - 16) / 2, oy + ry + (h - 16) / 2);
        }
        // A null action makes a display-only cell that never receives clicks.
        if (accion != null) zona(rx, ry, w, h, accion);
    }

    protected final void texto(GuiGraphics g, Font f, String s, int rx, int ry, int color) {
        Ui.texto(g, f, s, ox + rx, oy + ry, color, 1f);
    }

    /** Fila "[−] valor [+]"; shift da/quita de 10 en 10. */
    protected final void paso(GuiGraphics g, Font f, int rx, int ry, String valor, int mx, int my,
                              IntConsumer cambio) {
        // Layout: a 20-wide minus, a 4 gap, a 44-wide value area centred at rx + 46, a 4 gap, then
        // plus at rx + 72. The step is read when clicked, so Shift counts at click time.
        boton(g, f, rx, ry, 20, 18, "−", mx, my, 0x6c8cff, false, b -> cambio.accept(-pasoActual()));
        Ui.textoCentro(g, f, valor, ox + rx + 20 + 4 + 22, oy + ry + 5, 0xe9ecf5, 1f, false);
        boton(g, f, rx + 20 + 4 + 44 + 4, ry, 20, 18, "+", mx, my, 0x6c8cff, false,
                b -> cambio.accept(pasoActual()));
    }

    private static int pasoActual() {
        // Returns 10 while Screen.m_96638_() is true (the Shift case in the comment above),
        // otherwise 1.
        return Screen.m_96638_() ? 10 : 1;
    }

    @Override
    public boolean clic(double mx, double my, int boton, int x, int y, int w) {
        for (Zona z : zonas) {
            // Zones are offset by the x, y given at click time, so they follow the row if the list
            // has scrolled since drawing.
            if (Ui.dentro(mx, my, x + z.rx(), y + z.ry(), z.w(), z.h())) {
                z.accion().accept(boton);
                // The first matching zone wins and consumes the click.
                return true;
            }
        }
        return false;
    }

    private record Zona(int rx, int ry, int w, int h, IntConsumer accion) {
    }
}
