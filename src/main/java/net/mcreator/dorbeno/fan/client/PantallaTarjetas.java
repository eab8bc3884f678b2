package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

/**
 * Motor compartido de las pantallas con cuadrícula de tarjetas. Quien hereda
 * aporta qué tarjetas hay, su estado y qué pasa al tocar una; aquí vive todo
 * lo común: la grilla de tres columnas, pop y desplazamiento suaves, rueda y
 * recorte.
 */
abstract class PantallaTarjetas extends UiPantalla {
    /** Estado de una tarjeta en pantalla. */
    enum Estado { NORMAL, ELEGIDA, ACTIVA, BLOQUEADA }
    /**
     * The id keys the per-card animation state in anim, so cards that share an id also share their
     * hover, chosen and active transitions.
     */
    record Carta(String id, String titulo, String texto) {}

    // Grilla de 3 columnas, con separación en píxeles entre tarjetas y filas.
    private static final int COLUMNAS = 3;
    private static final int ESPACIO = 10;

    /**
     * y is measured from the top of the content before scrolling, and lineas is wrapped once in
     * armar() and reused on every frame.
     */
    private record Hueco(Carta carta, List<String> lineas, int x, int y, int ancho, int alto) {}
    private final List<Hueco> huecos = new ArrayList<>();
    /**
     * Three eased values per card id: hover, ELEGIDA and ACTIVA. Entries are created on first draw
     * and never removed.
     */
    private final Map<String, Suave[]> anim = new HashMap<>();
    private final Suave scroll = new Suave();
    /**
     * Scroll target in pixels, kept within [0, maxScroll()]; scroll eases toward it while drawing.
     */
    private float objetivo;
    /**
     * null forces armar() to rebuild the grid on the next frame.
     */
    private String claveCalculada = null;
    private int altoTotal;

    /** Límites verticales de la zona de tarjetas; los fija zona(). */
    protected int top;
    protected int bottom;
    private int cardX;
    private int cardW;

    protected PantallaTarjetas(String nombre, Screen padre) { super(nombre, padre); }

    // ===== lo que cada pantalla aporta =====
    /** Las tarjetas a mostrar. Cambiar el tamaño de esta lista rehace la grilla. */
    protected abstract List<Carta> cartas();
    /** Estado visual/funcional de cada tarjeta (pinta y decide el clic). */
    protected abstract Estado estado(Carta c);
    /** Etiqueta de la esquina (ELEGIDA, ACTIVA, REQUIERE...), o null para ninguna. */
    protected abstract String etiqueta(Carta c);
    /** Color de acento de las tarjetas ELEGIDAS (por defecto azul). */
    protected int colorElegida() { return 0x6c8cff; }
    /** Qué pasa al tocar una tarjeta enviable (manda al servidor, etc). */
    protected abstract void pulsar(Carta c);
    /** Huella del contenido para rehacer la grilla (por defecto: cartas().size()). */
    protected String clave() { return String.valueOf(cartas().size()); }
    /** Vuelve al tope del scroll (p.ej. al cambiar de pestaña). */
    protected void reiniciarScroll() { objetivo = 0f; scroll.fijar(0f); claveCalculada = null; }
    /** Alto reservado para el encabezado sobre las tarjetas (0 si no hay). */
    protected int altoEncabezado() { return 0; }
    /** Pinta el encabezado dentro del alto reservado. */
    protected void encabezado(GuiGraphics g) {}
    /**
     * Define la zona de tarjetas: {@code top} tras el encabezado y
     * {@code bottom} dejando {@code altoPie} libre.
     */
    protected void zona(int altoPie) {
        cardX = px + 16;
        cardW = pw - 32;
        top = py + 52 + altoEncabezado();
        bottom = py + ph - 14 - altoPie;
        // Forces a rebuild even when cardW is unchanged, so objetivo is re-clamped against the new
        // visible height.
        claveCalculada = null;
    }
    /** La rueda recorre las tarjetas. */
    @Override public boolean m_6050_(double mx, double my, double d) {
        // Each wheel step moves 34 px. Positive d scrolls toward the top.
        objetivo = Math.max(0, Math.min(objetivo - (float) d * 34, maxScroll()));
        return true;
    }
    @Override public boolean m_6375_(double mx, double my, int boton) {
        if (super.m_6375_(mx, my, boton)) return true;
        // Only left clicks inside the clipped card area count, so cards scrolled out of view
        // cannot be hit.
        if (boton != 0 || my < top || my >= bottom || mx < cardX || mx >= cardX + cardW) return false;
        for (Hueco h : huecos) {
            // Uses the eased scroll position, which is the one being drawn, so the hit area
            // matches what is on screen.
            int y = top - Math.round(scroll.v) + h.y();
            if (my < y || my >= y + h.alto() || mx < h.x() || mx >= h.x() + h.ancho()) continue;
            Estado e = estado(h.carta());
            // BLOQUEADA and ACTIVA cards still consume the click but never call pulsar or play the
            // sound.
            if (e != Estado.BLOQUEADA && e != Estado.ACTIVA) {
                pulsar(h.carta());
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        SoundEvents.f_12490_.m_203334_(), 1.2f, 0.5f));
            }
            return true;
        }
        return false;
    }

    private void armar() {
        // Including the width means a resize rebuilds the grid even when clave() is unchanged.
        String k = clave() + "|" + cardW;
        if (k.equals(claveCalculada)) return;
        claveCalculada = k;
        huecos.clear();
        List<Carta> cs = cartas();
        // 26 px covers the two 10 px gaps plus 6 px. For example, cardW 300 gives col 91, and a
        // row spans 3*91+20 = 293 px.
        int col = cardW - 20 - 6;
        col /= COLUMNAS;
        // 14 px of padding on each side, matching tx = x + 14 and the w - 28 title width in
        // dibujar().
        int txtW = col - 28;
        int y = 0;
        for (int f = 0; f * COLUMNAS < cs.size(); f++) {
            int altoFila = 0;
            List<List<String>> envs = new ArrayList<>();
            int n = Math.min(COLUMNAS, cs.size() - f * COLUMNAS);
            for (int c = 0; c < n; c++) {
                Carta def = cs.get(f * COLUMNAS + c);
                List<String> ls = Ui.lineas(f_96547_, def.texto(), txtW, 9);
                envs.add(ls);
                int lt = Ui.lineasN(f_96547_, def.titulo(), txtW, 3).size();
                // The row takes the height of its tallest card. The parts follow dibujar(): 12 +
                // 14 top, 11 per title line, 6, 10 per text line, 12 bottom. Two title lines and
                // four text lines give 106.
                altoFila = Math.max(altoFila, 26 + lt * 11 + 6 + ls.size() * 10 + 12);
            }
            for (int c = 0; c < n; c++) {
                huecos.add(new Hueco(cs.get(f * COLUMNAS + c), envs.get(c),
                        cardX + c * (col + ESPACIO), y, col, altoFila));
            }
            y += altoFila + ESPACIO;
        }
        // The trailing gap is dropped. With no cards, y stays 0 and the height is 0.
        altoTotal = Math.max(0, y - ESPACIO);
        // Re-clamps the target when the content shrinks, so the view does not stay scrolled past
        // the end.
        objetivo = Math.max(0, Math.min(objetivo, maxScroll()));
    }

    /**
     * Zero when everything fits.
     */
    private int maxScroll() { return Math.max(0, altoTotal - (bottom - top)); }

    /** Gancho que se llama antes de pintar la grilla. */
    protected void alDibujar() {}

    @Override
    protected void contenido(GuiGraphics g, int mx, int my, float pt) {
        alDibujar();
        // alDibujar() runs first so any changes it makes are seen by the relayout before anything
        // is painted.
        armar();
        encabezado(g);
        float sc = scroll.hacia(objetivo, 16f);
        g.m_280588_(cardX - 4, top, cardX + cardW + 4, bottom);
        for (Hueco h : huecos) {
            int y = top - Math.round(sc) + h.y();
            // Cards wholly outside the zone are skipped. The scissor clips cards that are only
            // partly outside.
            if (y + h.alto() < top || y > bottom) continue;
            dibujar(g, h, y, mx, my);
        }
        g.m_280618_();
        int visible = bottom - top;
        // Drawn only on overflow. This also guarantees maxScroll() > 0 for the division below.
        if (altoTotal > visible) {
            int fondo = visible;
            // Thumb proportional to the visible fraction, at least 16 px. For example, visible 200
            // and total 800 give 50.
            int barra = Math.max(16, fondo * fondo / altoTotal);
            int by = top + Math.round((fondo - barra) * (sc / maxScroll()));
            Ui.caja(g, cardX + cardW + 2, top, 2, fondo, 1, Ui.c(0x242936, 0.5f));
            Ui.caja(g, cardX + cardW + 2, by, 2, barra, 1, Ui.c(0x8e96ab));
        }
    }

    private void dibujar(GuiGraphics g, Hueco h, int y, int mx, int my) {
        Carta def = h.carta();
        Estado e = estado(def);
        int x = h.x(), w = h.ancho();
        Suave[] a = anim.computeIfAbsent(def.id(), id -> new Suave[] {
                new Suave(), new Suave(), new Suave() });
        // Only NORMAL and ELEGIDA cards react to hover.
        boolean ok = e == Estado.NORMAL || e == Estado.ELEGIDA;
        boolean encima = ok && my >= top && my < bottom
                && mx >= x && mx < x + w && my >= y && my < y + h.alto();
        float hv = a[0].hacia(encima ? 1 : 0, 14f);
        float el = a[1].hacia(e == Estado.ELEGIDA ? 1 : 0, 12f);
        float ac = a[2].hacia(e == Estado.ACTIVA ? 1 : 0, 12f);
        // Lifts the card by up to 2 px as the hover value reaches 1.
        y -= Math.round(hv * 2); // pop al pasar
        float opaco = e == Estado.BLOQUEADA ? 0.5f : 1f;
        // Mezclas encadenadas: borde/fondo neutro -> elegida -> activa.
        int sel = colorElegida();
        Ui.sombra(g, x, y, w, h.alto(), 8, 0.4f + hv * 0.5f + el * 0.4f);
        int borde = Ui.mezcla(Ui.mezcla(Ui.mezcla(0x2e3445, 0x6c8cff, hv * 0.8f),
                sel, el), 0x4ade80, ac);
        int relleno = Ui.mezcla(Ui.mezcla(Ui.mezcla(0x1a1e28, 0x242936, hv * 0.8f),
                Ui.mezcla(sel, 0x1a1e28, 0.88f), el), Ui.mezcla(0x4ade80, 0x1a1e28, 0.9f), ac);
        Ui.cajaBorde(g, x, y, w, h.alto(), 8, Ui.c(relleno, opaco), Ui.c(borde, opaco));

        int tx = x + 14, ty = y + 12;
        String et = etiqueta(def);
        if (et != null) {
            int col = e == Estado.ACTIVA ? 0x4ade80
                    : e == Estado.ELEGIDA ? sel : 0x8e96ab;
            Ui.caja(g, tx, ty + 1, 6, 6, 3, Ui.c(col, opaco));
            Ui.textoN(g, f_96547_,
                    Ui.recortarN(f_96547_, et, w - 44 - 6),
                    tx + 12, ty, col, opaco);
        }
        ty += 14;
        for (String l : Ui.lineasN(f_96547_, def.titulo(), w - 28, 3)) {
            Ui.textoN(g, f_96547_, l, tx, ty, 0xffc857, opaco);
            ty += 11;
        }
        ty += 6;
        for (String l : h.lineas()) {
            Ui.texto(g, f_96547_, l, tx, ty,
                    e == Estado.BLOQUEADA ? 0x8e96ab : 0xe9ecf5, opaco * 0.92f);
            ty += 10;
        }
    }
}
