/*
 * Builds a settings screen with a side menu of categories, a search field and a scrolling list of
 * one row per setting definition, plus buttons to reset one section or every setting. The setup
 * step computes the layout (xSide, ySide and the list bounds), and drawing and click hit-testing
 * reuse it, so they depend on setup having run first. Each row reads the live value from Ajustes
 * on every frame. An edit is written locally first and then, when editing is allowed, sent to the
 * server through Red.CANAL as an AjustePayload. A slider drag writes locally on every move and
 * sends only once, on release.
 */
package net.mcreator.dorbeno.fan.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.dorbeno.fan.AjustePayload;
import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.client.ui.Iconos;
import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBarra;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.mcreator.dorbeno.fan.client.ui.UiFila;
import net.mcreator.dorbeno.fan.client.ui.UiLista;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Pantalla de ajustes: menú lateral con las secciones de {@link Ajustes#categorias()},
 * un buscador y una fila por cada ajuste de {@link Ajustes#todas()}. Solo quien tiene
 * permisos de administrador puede cambiarlos; cada cambio se aplica al instante y se
 * envía al servidor.
 *
 * <p>Mientras se arrastra la barra de un ajuste, la fila muestra el valor del gesto
 * en vez del valor actual.</p>
 */
public class PantallaAjustes extends UiPantalla {
    /** Recuerda dónde te quedaste entre aperturas. */
    private static String ultimaSeccion;

    /**
     * Category names in the order Ajustes.categorias() gives them; seleccion indexes this list,
     * and the code indexes it without a bounds check only after confirming it is non-empty.
     */
    private final List<String> secciones = new ArrayList<>();
    private int seleccion;
    private UiCampo buscar;

    private final UiLista lista = new UiLista();
    /**
     * Animated highlight position measured in section indices, not pixels; drawing converts it at
     * 30 px per menu row.
     */
    private final Suave indicador = new Suave();

    /** Solo con nivel de permiso 2 se pueden cambiar los ajustes. */
    private final boolean puedeEditar;

    /**
     * Last normalized query, so a rebuild can tell whether the filter text actually changed.
     */
    private String filtroAnterior = "";
    /**
     * Top-left corner of the side menu, set during setup and shared by drawing and click
     * hit-testing.
     */
    private int xSide, ySide;

    private static final int ANCHO_SIDE = 150;

    public PantallaAjustes(Screen padre) {
        super("Ajustes", padre);
        puedeEditar = Minecraft.m_91087_().f_91074_ != null
                && Minecraft.m_91087_().f_91074_.m_20310_(2);
        secciones.addAll(Ajustes.categorias());
        // indexOf returns -1 when no section was remembered or the remembered one no longer
        // exists, and max turns that into the first section; the indicator is set to the same
        // index before the first frame.
        seleccion = Math.max(0, secciones.indexOf(ultimaSeccion));
        indicador.fijar(seleccion);
    }

    @Override
    protected void m_7856_() {
        panel(740, 440);
        cabecera(true);
        subtitulo(puedeEditar
                ? "Los cambios se aplican al instante y se guardan en el servidor"
                : "Solo lectura: hacen falta permisos de administrador");

        // With px = 0 and pw = 740, the menu starts at x 14, the content column at x0 = 14 + 150 +
        // 16 = 180, and w0 = 740 - 14 - 180 = 546.
        xSide = px + 14;
        ySide = py + 52;
        int x0 = xSide + ANCHO_SIDE + 16;
        int w0 = px + pw - 14 - x0;

        // If setup runs again on the same instance, the old field's text is copied into the new
        // field so the active filter is kept.
        String previo = buscar == null ? "" : buscar.m_94155_();
        buscar = m_142416_(new UiCampo(this.f_96547_, x0, py + 50, w0, 22, Component.m_237113_("Buscar")));
        buscar.m_257771_(Component.m_237113_("Buscar un ajuste…"));
        buscar.m_94144_(previo);
        // Every text change rebuilds with animation, and that path also scrolls the list back to
        // the top.
        buscar.m_94151_(s -> reconstruir(true));

        int yPie = py + ph - 40;
        lista.x = x0;
        lista.y = py + 80;
        lista.w = w0;
        // Leaves 24 px between the list and the footer for the note drawn under it; if ph is 440,
        // h = 440 - 40 - 80 - 24 = 296.
        lista.h = yPie - lista.y - 24;

        m_142416_(new UiBoton(x0, yPie, 150, 26, "Restablecer sección",
                UiBoton.Estilo.FANTASMA, () -> {
            if (!puedeEditar || secciones.isEmpty()) return;
            // Sends the section name with the reset flag, then writes each default of that
            // category locally so the rows update without waiting for the server.
            Red.CANAL.sendToServer(new AjustePayload(secciones.get(seleccion), 0, true));
            // Aplicación local inmediata
            for (Ajustes.Def d : Ajustes.todas())
                if (d.categoria().equals(secciones.get(seleccion)))
                    Ajustes.poner(d.id(), d.def());
        }).ayuda("Devuelve los ajustes de esta sección a sus valores originales"));

        m_142416_(new UiBoton(x0 + 158, yPie, 130, 26, "Restablecer todo",
                UiBoton.Estilo.PELIGRO, () -> {
            if (!puedeEditar) return;
            // An empty id with the reset flag is sent, and Ajustes.restablecer is then called
            // locally with a null section.
            Red.CANAL.sendToServer(new AjustePayload("", 0, true));
            Ajustes.restablecer((String) null);
        }).ayuda("Devuelve TODOS los ajustes a sus valores originales"));

        m_142416_(new UiBoton(x0 + w0 - 110, yPie, 110, 26, "Listo",
                UiBoton.Estilo.PRIMARIO, this::m_7379_));

        reconstruir(true);
    }

    // ---------- Contenido ----------

    private void reconstruir(boolean animar) {
        // Trimmed and lowercased with Locale.ROOT, the same way the fields it is compared with are
        // lowercased, so matching does not depend on the default locale.
        String q = buscar == null ? "" : buscar.m_94155_().trim().toLowerCase(Locale.ROOT);
        boolean cambioFiltro = !q.equals(filtroAnterior);
        filtroAnterior = q;
        List<UiFila> filas = new ArrayList<>();
        String sec = secciones.isEmpty() ? "" : secciones.get(seleccion);
        for (Ajustes.Def d : Ajustes.todas()) {
            // With an empty query, only the selected section's rows are kept. Otherwise the
            // selection is ignored and any definition whose name, help or category contains the
            // query is kept, from every section.
            boolean ok = q.isEmpty()
                    ? d.categoria().equals(sec)
                    : d.nombre().toLowerCase(Locale.ROOT).contains(q)
                    || d.ayuda().toLowerCase(Locale.ROOT).contains(q)
                    || d.categoria().toLowerCase(Locale.ROOT).contains(q);
            if (ok) filas.add(new FilaAjuste(d));
        }
        lista.poner(filas, animar);
        // Scrolls up only when the query changed or an animated rebuild was requested.
        if (cambioFiltro || animar) lista.volverArriba();
    }

    private void elegirSeccion(int i) {
        // A click on the section already selected does nothing unless a search is active; in that
        // case it clears the search and shows that section again.
        if (i == seleccion && buscar.m_94155_().isEmpty()) return;
        seleccion = i;
        ultimaSeccion = secciones.get(i);
        buscar.m_94144_("");                       // al cambiar de sección se limpia el filtro
        reconstruir(true);
    }

    /** Cuántos ajustes de una sección han cambiado respecto al original. */
    private static int modificados(String seccion) {
        int n = 0;
        for (Ajustes.Def d : Ajustes.todas())
            if (d.categoria().equals(seccion) && Math.abs(Ajustes.valor(d.id()) - d.def()) > 1e-6)
                n++;
        return n;
    }

    // ---------- Dibujo / entrada ----------

    @Override
    protected void contenido(GuiGraphics g, int mx, int my, float pt) {
        Font f = this.f_96547_;
        boolean buscando = !buscar.m_94155_().trim().isEmpty();
        // y0 eases toward the selected index, so during a move from row 0 to row 2 a y0 of 1.3
        // places the highlight round(1.3 * 30) = 39 px down.
        float y0 = indicador.hacia(seleccion, 16f);

        // Menú lateral de secciones
        if (!buscando) {
            Ui.caja(g, xSide, ySide + Math.round(y0 * 30), ANCHO_SIDE, 26, 5, Ui.c(0x6C8CFF, 0.16f));
            Ui.caja(g, xSide, ySide + Math.round(y0 * 30) + 5, 3, 16, 1, Ui.c(0x6C8CFF));
        }
        for (int i = 0; i < secciones.size(); i++) {
            int y = ySide + i * 30;
            boolean sobre = Ui.dentro(mx, my, xSide, y, ANCHO_SIDE, 26);
            boolean sel = (i == seleccion) && !buscando;
            if (sobre && !sel) Ui.caja(g, xSide, y, ANCHO_SIDE, 26, 5, Ui.c(0x242936, 0.7f));
            // The name is cut 40 px short of the menu width to leave room for the badge in the
            // row's right 22 px.
            String nombre = Ui.recortar(f, secciones.get(i), ANCHO_SIDE - 40);
            if (sel) Ui.textoN(g, f, nombre, xSide + 12, y + 9, 0xFFFFFF, 1f);
            else Ui.texto(g, f, nombre, xSide + 12, y + 9, sobre ? 0xE9ECF5 : 0x8E96AB, 1f);
            // The badge shows how many settings in that section differ from their defaults, and it
            // is hidden at zero.
            int mod = modificados(secciones.get(i));
            if (mod > 0) {
                Ui.caja(g, xSide + ANCHO_SIDE - 22, y + 8, 14, 11, 5, Ui.c(0x6C8CFF, 0.9f));
                Ui.textoCentro(g, f, String.valueOf(mod), xSide + ANCHO_SIDE - 15, y + 9,
                        0xFFFFFF, 1f, false);
            }
        }
        // Separador y nota
        g.m_280509_(xSide + ANCHO_SIDE + 7, ySide, xSide + ANCHO_SIDE + 8, py + ph - 18, Ui.c(0x2E3445, 0.7f));
        // Drawn 1 px below the list, inside the 24 px gap reserved above the footer.
        Ui.texto(g, f, Ui.recortar(f, "Un punto azul = distinto del original", lista.w),
                lista.x, lista.y + lista.h + 1, 0x8E96AB, 0.85f);

        // Ajustes
        lista.dibujar(g, f, mx, my);
        // Shown whenever the list is empty, which also covers a section that has no definitions.
        if (lista.tamano() == 0)
            Ui.textoCentro(g, f, "Ningún ajuste coincide con la búsqueda",
                    lista.x + lista.w / 2, lista.y + 30, 0x8E96AB, 1f, false);
    }

    @Override
    public boolean m_6375_(double mx, double my, int boton) {
        if (boton == 0) {
            for (int i = 0; i < secciones.size(); i++) {
                // Menu rows are 26 px tall but placed every 30 px, so a click in the 4 px gaps
                // selects no section and falls through.
                if (Ui.dentro(mx, my, xSide, ySide + i * 30, ANCHO_SIDE, 26)) {
                    elegirSeccion(i);
                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance
                            .m_119755_((SoundEvent) SoundEvents.f_12490_.m_203334_(), 1.4f, 0.4f));
                    return true;
                }
            }
        }
        // Other clicks go to the base screen first, so the search field and buttons take
        // precedence over the list.
        if (super.m_6375_(mx, my, boton)) return true;
        return lista.mouseClicked(mx, my, boton);
    }

    @Override
    public boolean m_7979_(double mx, double my, int boton, double dx, double dy) {
        // The list is asked first, so an active slider drag keeps receiving moves.
        return lista.mouseDragged(mx, my) || super.m_7979_(mx, my, boton, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int boton) {
        // The list is told first so it can end a drag, which is where the final value gets sent.
        return lista.mouseReleased() || super.m_6348_(mx, my, boton);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        return lista.mouseScrolled(mx, my, delta) || super.m_6050_(mx, my, delta);
    }

    public void alActualizar() { }

    // =====================================================================

    /** Valor legible de un ajuste con su unidad (horas y minutos para segundos). */
    static String formato(Ajustes.Def d, double v) {
        // Booleans are stored as numbers, and anything at 0.5 or above counts as on.
        if (d.tipo() == Ajustes.Tipo.BOOL) return v >= 0.5 ? "Activado" : "Desactivado";
        if ("s".equals(d.unidad())) {
            long s = Math.round(v);
            // 3725 s gives 3725 / 3600 = 1, (3725 / 60) % 60 = 2 and 3725 % 60 = 5, so "1:02:05
            // h"; 125 s gives "2:05 min" and 59 s gives "59 s".
            if (s >= 3600) return (s / 3600) + ":" + String.format("%02d", (s / 60) % 60)
                    + ":" + String.format("%02d", s % 60) + " h";
            if (s >= 60) return (s / 60) + ":" + String.format("%02d", s % 60) + " min";
            return s + " s";
        }
        // Whole values print without decimals (2.0 gives "2"), others with one decimal;
        // Locale.ROOT keeps a dot as the separator.
        String num = v == Math.rint(v) ? String.valueOf((long) Math.rint(v))
                : String.format(Locale.ROOT, "%.1f", v);
        return d.unidad().isEmpty() ? num : num + " " + d.unidad();
    }

    /** Una fila de ajuste, con su propio estado de barra e interruptor. */
    private final class FilaAjuste extends UiFila {
        private final Ajustes.Def d;
        private final UiBarra barra;
        private final Suave hover = new Suave(), menos = new Suave(), mas = new Suave(),
                reset = new Suave(), interr = new Suave();
        /**
         * On the first draw, the switch animation is set straight to the current state, so a row
         * that starts on does not slide in from off.
         */
        private boolean primera = true;
        private boolean desdeArrastre;

        FilaAjuste(Ajustes.Def d) {
            this.d = d;
            this.alto = 50;
            // The slider starts at the current stored value with the definition's range and step.
            this.barra = new UiBarra(Ajustes.valor(d.id()), d.min(), d.max(), d.paso());
        }

        private boolean modificado() {
            return Math.abs(Ajustes.valor(d.id()) - d.def()) > 1e-6;
        }

        /** Aplica el valor localmente (al instante) y, si hay permiso, lo envía al servidor. */
        private void enviar(double v) {
            // The value goes through Ajustes.limpiar before it is stored locally or sent, so both
            // sides receive the same number.
            v = Ajustes.limpiar(d, v);
            Ajustes.poner(d.id(), v);
            if (puedeEditar) Red.CANAL.sendToServer(new AjustePayload(d.id(), v, false));
        }

        /** X de inicio de los controles, anclados al borde derecho de la fila. */
        private int xc(int x, int w) {
            // The controls take 176 px ending 12 px from the row's right edge; for x = 180 and w =
            // 546, cx = 180 + 546 - 188 = 538.
            return x + w - 12 - 176;
        }

        @Override
        public void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean hover) {
            boolean ed = puedeEditar;
            float h = this.hover.hacia(hover ? 1 : 0, 14f);
            double actual = Ajustes.valor(d.id());
            // Outside a drag, the slider tracks the stored value so changes made elsewhere appear;
            // during a drag, it keeps the gesture value.
            if (!barra.arrastrando) barra.v = actual;            // sigue el valor actual
            double mostrado = barra.arrastrando ? barra.v : actual;
            // The modified flag uses the shown value, so the dot and the value colour react while
            // dragging.
            boolean mod = Math.abs(mostrado - d.def()) > 1e-6;

            Ui.cajaBorde(g, x, y, w, alto, 6, Ui.c(0x1A1E28, 0.95f),
                    Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, h * 0.45f)));
            int xt = x + 14;
            if (mod) Ui.caja(g, x + 6, y + 12, 4, 4, 2, Ui.c(0x6C8CFF));

            // --- Texto a la izquierda ---
            int anchoTexto = w - 176 - 40;
            // During a search, rows from several sections are mixed, so the category is appended
            // to the title.
            String titulo = d.nombre() + (buscar.m_94155_().isEmpty() ? "" : "  ·  " + d.categoria());
            Ui.textoN(g, f, Ui.recortar(f, titulo, anchoTexto), xt, y + 9, 0xE9ECF5, 1f);
            List<String> ls = Ui.lineas(f, d.ayuda(), anchoTexto, 2);
            for (int i = 0; i < ls.size(); i++)
                Ui.texto(g, f, ls.get(i), xt, y + 22 + i * 10, 0x8E96AB, 1f);

            int cx = xc(x, w);
            Ui.textoDerecha(g, f, formato(d, mostrado), cx + 176, y + 8,
                    mod ? 0x6C8CFF : 0xE9ECF5, 1f);

            // This 60×14 box at (cx, y + 4) is the same area clic tests for the reset action.
            float rr = reset.hacia(mod && ed && Ui.dentro(mx, my, cx, y + 4, 60, 14) ? 1 : 0, 16f);
            if (mod && ed) {
                Iconos.dibujar(g, Iconos.REINICIAR, cx, y + 8, Ui.mezcla(0x8E96AB, 0xE9ECF5, rr), 1f);
                Ui.texto(g, f, "Original", cx + 11, y + 8, Ui.mezcla(0x8E96AB, 0xE9ECF5, rr), 1f);
            }

            // --- Control en la fila de debajo, anclado al mismo borde derecho ---
            int y2 = y + 28;
            if (d.tipo() == Ajustes.Tipo.BOOL) {
                boolean on = actual >= 0.5;
                if (primera) interr.fijar(on ? 1 : 0);
                float p = interr.hacia(on ? 1 : 0, 14f);
                // The switch is drawn 30 px wide, but clic accepts a wider area from cx + 100 to
                // cx + 176.
                int sx = cx + 176 - 30;                          // interruptor en el borde
                // Without edit permission, the controls are drawn at 45% opacity.
                float a = ed ? 1 : 0.45f;
                Ui.cajaBorde(g, sx, y2, 30, 16, 8, Ui.c(Ui.mezcla(0x242936, 0x6C8CFF, p), a),
                        Ui.c(Ui.mezcla(0x2E3445, 0x6C8CFF, p * 0.6f), a));
                Ui.caja(g, sx + 3 + Math.round(14 * p), y2 + 3, 10, 10, 5,
                        Ui.c(Ui.mezcla(0x8E96AB, 0xFFFFFF, p), a));
            } else {
                float a = ed ? 1 : 0.45f;
                boolean sm = ed && Ui.dentro(mx, my, cx, y2, 16, 16);
                boolean sp = ed && Ui.dentro(mx, my, cx + 160, y2, 16, 16);
                float hm = menos.hacia(sm ? 1 : 0, 16f), hp = mas.hacia(sp ? 1 : 0, 16f);
                Ui.cajaBorde(g, cx, y2, 16, 16, 4, Ui.c(Ui.mezcla(0x242936, 0x6C8CFF, hm * 0.5f), a), Ui.c(0x2E3445, a));
                Ui.cajaBorde(g, cx + 160, y2, 16, 16, 4, Ui.c(Ui.mezcla(0x242936, 0x6C8CFF, hp * 0.5f), a), Ui.c(0x2E3445, a));
                Ui.textoCentro(g, f, "−", cx + 8, y2 + 4, 0xE9ECF5, a, false);
                Ui.textoCentro(g, f, "+", cx + 168, y2 + 4, 0xE9ECF5, a, false);
                // The 128 px track runs from cx + 24 to cx + 152, between the minus button (cx to
                // cx + 16) and the plus button (cx + 160 to cx + 176).
                barra.dibujar(g, cx + 24, y2 + 5, 128, mx, my, ed, 0x6C8CFF);
            }
            primera = false;
        }

        @Override
        public boolean clic(double mx, double my, int boton, int x, int y, int w) {
            // Without permission, no click is handled, so a drag can never start on a read-only
            // screen.
            if (!puedeEditar || boton != 0) return false;
            int cx = xc(x, w);
            int y2 = y + 28;
            double actual = Ajustes.valor(d.id());
            // The reset link is checked first and sends the definition's default value.
            if (modificado() && Ui.dentro(mx, my, cx, y + 4, 60, 14)) { enviar(d.def()); return true; }
            if (d.tipo() == Ajustes.Tipo.BOOL) {
                if (Ui.dentro(mx, my, cx + 100, y2 - 2, 76, 20)) {
                    enviar(actual >= 0.5 ? 0 : 1);
                    return true;
                }
                return false;
            }
            // When Screen.m_96638_() is true, the step is multiplied by five; with a step of 0.5
            // that gives ±2.5.
            if (Ui.dentro(mx, my, cx, y2, 16, 16)) { enviar(actual - d.paso() * (Screen.m_96638_() ? 5 : 1)); return true; }
            if (Ui.dentro(mx, my, cx + 160, y2, 16, 16)) { enviar(actual + d.paso() * (Screen.m_96638_() ? 5 : 1)); return true; }
            if (barra.sobre(mx, my, cx + 24, y2 + 5, 128)) {
                // Starting a drag jumps the slider to the click position and writes the value
                // locally only; nothing is sent yet.
                barra.arrastrando = true;
                barra.poner(mx, cx + 24, 128);
                Ajustes.poner(d.id(), barra.v);              // respuesta visual instantánea
                desdeArrastre = true;
                return true;
            }
            return false;
        }

        @Override
        public boolean arrastra(double mx, double my, int x, int y, int w) {
            if (!barra.arrastrando) return false;
            // The track position is recomputed from the row's current coordinates, so a scrolled
            // or moved row still maps correctly.
            barra.poner(mx, xc(x, w) + 24, 128);
            Ajustes.poner(d.id(), barra.v);                  // al instante, sin esperar al servidor
            return true;
        }

        @Override
        public void suelta() {
            // The drag ends here, and the final value passes through enviar, which sends it to the
            // server once.
            if (barra.arrastrando) {
                barra.arrastrando = false;
                enviar(barra.v);                         // se envía una sola vez al soltar
            }
        }
    }
}
