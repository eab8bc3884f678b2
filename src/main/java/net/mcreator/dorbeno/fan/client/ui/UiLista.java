/*
 * Holds a list of UiFila rows stacked 6 px apart and draws only those inside the x, y, w, h box.
 * It offsets them by a scroll value that eases toward objetivo, fades and slides each row in after
 * a per-row delay counted from desde, and draws a scrollbar when the content is taller than h.
 * Mouse events find their row the way dibujar does, from the current scroll.v. The row that
 * accepts a click is kept in arrastrando until release, and drags go to that row alone.
 */
package net.mcreator.dorbeno.fan.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Lista vertical animada: desliza con inercia suave (y = scroll), entra con
 * stagger por fila (cada elemento se desliza hacia la izquierda con retraso),
 * y conserva el alpha global al dibujar.
 */
public final class UiLista {
    private final List<UiFila> filas = new ArrayList<>();
    public int x, y, w, h;
    private int separacion = 6;

    private final Suave scroll = new Suave();
    private float objetivo = 0f;
    /**
     * Row that accepted the last click. Only this row gets drag events, until mouseReleased.
     */
    private UiFila arrastrando;
    /**
     * Start time of the entrance animation. It is set at construction and again by poner with
     * animar.
     */
    private long desde = Util.m_137550_();

    public void poner(List<UiFila> nuevas, boolean animar) {
        filas.clear();
        filas.addAll(nuevas);
        // Keeps objetivo within the new content height. Scroll itself is not reset, so it eases
        // back when the list gets shorter.
        objetivo = Math.min(objetivo, maximo());
        if (animar) desde = Util.m_137550_();
    }

    public void volverArriba() { objetivo = 0; scroll.fijar(0f); }

    public int tamano() { return filas.size(); }

    private int total() {
        int t = 0;
        for (UiFila f : filas) t += f.alto + separacion;
        // Drops the gap after the last row. Two rows of 20 give 20+6+20+6-6 = 46, and an empty
        // list gives 0 instead of -6.
        return Math.max(0, t - separacion);
    }

    private float maximo() {
        return Math.max(0, total() - h);
    }

    public void dibujar(GuiGraphics g, Font f, int mx, int my) {
        float sc = scroll.hacia(objetivo, 16f);
        long ahora = Util.m_137550_() - desde;
        float guardado = Ui.alfa;
        // Limits drawing to the list box; the limit is released after the loop.
        g.m_280588_(x, y, x + w, y + h);
        int yy = y - Math.round(sc);
        for (int i = 0; i < filas.size(); i++) {
            UiFila fila = filas.get(i);
            // Skips rows that lie wholly above or below the box, but yy still moves past them.
            if (yy + fila.alto >= y && yy <= y + h) {
                // Entrada escalonada: 30ms de retraso por fila, 240ms de duración.
                float t = Ui.ease((ahora - i * 30L) / 240f);
                int desplaza = Math.round((1f - t) * 14f);
                // The row's fade multiplies the saved global alpha, and the saved value is
                // restored after each row.
                Ui.alfa = guardado * t;
                // Hover is tested only against the visible slice of a row that the box cuts off.
                boolean hover = Ui.dentro(mx, my, x, Math.max(y, yy), w, Math.min(yy + fila.alto, y + h) - Math.max(y, yy));
                fila.dibujar(g, f, x + desplaza, yy, w - 8, mx, my, hover);
                Ui.alfa = guardado;
            }
            yy += fila.alto + separacion;
        }
        g.m_280618_();
        // Barra de desplazamiento
        float max = maximo();
        if (max > 0) {
            // For example, h = 100 and max = 100 give a 50 px bar, and with sc = 50 it sits at y +
            // 25. The bar is never shorter than 16 px.
            int barraH = Math.max(16, Math.round(h * (h / (float) (h + max))));
            int barraY = y + Math.round((h - barraH) * (sc / max));
            Ui.caja(g, x + w - 3, y, 2, h, 1, Ui.c(0x242936, 0.5f));
            Ui.caja(g, x + w - 3, barraY, 2, barraH, 1, Ui.c(0x8E96AB, 0.9f));
        }
    }

    private boolean dentro(double mx, double my) {
        return Ui.dentro(mx, my, x, y, w, h);
    }

    public boolean mouseScrolled(double mx, double my, double delta) {
        if (!dentro(mx, my)) return false;
        // Each wheel step moves by 34 px; a positive delta moves toward the top. The value is
        // clamped to 0 through maximo.
        objetivo = (float) Math.max(0, Math.min(maximo(), objetivo - delta * 34));
        return true;
    }

    public boolean mouseClicked(double mx, double my, int boton) {
        if (!dentro(mx, my)) return false;
        // Uses the current eased value scroll.v, not objetivo, so the hit test matches what was
        // last drawn.
        int yy = y - Math.round(scroll.v);
        for (UiFila fila : filas) {
            if (my >= yy && my < yy + fila.alto) {
                if (fila.clic(mx, my, boton, x, yy, w - 8)) {
                    arrastrando = fila;
                    return true;
                }
                // Only the first row under the pointer is asked. A click in a gap between rows
                // matches no row and returns false.
                return false;
            }
            yy += fila.alto + separacion;
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my) {
        if (arrastrando == null) return false;
        // Works out the row's y again on each drag, so the drag follows the list as it scrolls.
        int yy = y - Math.round(scroll.v);
        for (UiFila fila : filas) {
            if (fila == arrastrando) return fila.arrastra(mx, my, x, yy, w - 8);
            yy += fila.alto + separacion;
        }
        return false;
    }

    public boolean mouseReleased() {
        if (arrastrando != null) {
            arrastrando.suelta();
            arrastrando = null;
            return true;
        }
        return false;
    }
}
