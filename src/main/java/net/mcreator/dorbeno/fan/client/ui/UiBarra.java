package net.mcreator.dorbeno.fan.client.ui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Deslizador de valor entre un mínimo y un máximo: ruta con relleno del color de acento y
 * una perilla redonda que crece con el hover; el relleno sigue al valor deslizándose suave.
 */
public final class UiBarra {
    public double v;
    public final double min, max, paso;
    public boolean arrastrando;
    private final Suave hover = new Suave();
    private final Suave visible = new Suave();
    private boolean primera = true;

    public UiBarra(double v, double min, double max, double paso) {
        this.v = v;
        this.min = min;
        this.max = max;
        this.paso = paso;
    }

    /** Limita al rango, ajusta al paso más cercano y redondea a tres decimales. */
    public double limitar(double x) {
        // Clamp, snap to min plus whole steps, then clamp again, since a step that does not divide
        // the range can round past max. With min 0 and step 0.25, 0.6 becomes 0.5.
        double r = Math.max(min, Math.min(max, x));
        if (paso > 0) {
            r = min + Math.round((r - min) / paso) * paso;
            r = Math.max(min, Math.min(max, r));
        }
        // Rounding to three decimals drops float residue from the step multiplication.
        return Math.round(r * 1000.0) / 1000.0;
    }

    /**
     * Dibuja la ruta + relleno + perilla. Con {@code activo} en false se atenúa y no reacciona al hover.
     */
    public void dibujar(GuiGraphics g, int x, int y, int w, int mx, int my, boolean activo, int acento) {
        // On the first draw the fill starts at the value instead of sliding up from zero.
        if (primera) {
            visible.fijar((float) fraccion());
            primera = false;
        }
        boolean sobre = activo && (arrastrando || Ui.dentro(mx, my, x - 4, y - 6, w + 8, 14));
        float h = hover.hacia(sobre ? 1f : 0f, 16f);
        float f = visible.hacia((float) fraccion(), 22f);
        float a = activo ? 1f : 0.4f;
        int ty = y + 1;

        Ui.caja(g, x, ty, w, 4, 2, Ui.c(Ui.SUPERFICIE_3, a)); // ruta
        int relleno = Math.round(w * f);
        // The fill is at least 4px wide so its rounded ends stay whole.
        if (relleno > 0)
            Ui.caja(g, x, ty, Math.max(4, relleno), 4, 2, Ui.c(acento, a));

        int r = 4 + Math.round(h * 1.5f); // la perilla crece un toque con el hover
        // The knob spans x to x+w-1, the same mapping that poner inverts.
        int cx = x + Math.round((w - 1) * f);
        Ui.caja(g, cx - r - 2, ty + 2 - r - 2, (r + 2) * 2, (r + 2) * 2, r + 2, Ui.c(acento, 0.18f * h * a)); // resplandor
        Ui.cajaBorde(g, cx - r, ty + 2 - r, r * 2, r * 2, r, Ui.c(0xffffff, a), Ui.c(acento, a));            // perilla
    }

    public double fraccion() {
        return max <= min ? 0 : (v - min) / (max - min);
    }

    public boolean sobre(double mx, double my, int x, int y, int w) {
        return Ui.dentro(mx, my, x - 6, y - 7, w + 12, 16);
    }

    public void poner(double mx, int x, int w) {
        v = limitar(min + (mx - x) / Math.max(1, w - 1.0) * (max - min));
    }
}
