package net.mcreator.dorbeno.fan.client.ui;

import net.mcreator.dorbeno.fan.client.Fondo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Base de todas las pantallas: panel centrado animado, fondo atenuado y
 * cabecera con icono, título y subtítulo.
 */
public abstract class UiPantalla extends Screen {
    protected final Screen padre;
    protected final Suave aparece = new Suave();
    protected int px, py, pw, ph;
    private final String titulo;
    private String subtitulo = "";
    private UiBoton cerrar;
    private String[] icono;

    protected UiPantalla(String titulo, Screen padre) {
        super(Component.m_237113_(titulo));
        this.titulo = titulo;
        this.padre = padre;
        // The icon is picked by exact title text. Any other title gets no icon, and the title then
        // starts at px + 18.
        this.icono = switch (titulo) {
            case "Bunkers", "Elegir bunker" -> Iconos.BUNKER;
            case "HUD" -> Iconos.PANTALLA;
            case "Temporizador" -> Iconos.RELOJ;
            case "Ajustes" -> Iconos.ENGRANAJE;
            case "Elegir jugador" -> Iconos.JUGADORES;
            case "Eclipse" -> Iconos.ECLIPSE;
            case "Momentos Reviil" -> Iconos.ESTRELLA;
            default -> null;
        };
    }

    protected void subtitulo(String s) { this.subtitulo = s == null ? "" : s; }

    /** Calcula el panel centrado con tamaño máximo (se encoge en pantallas pequeñas). */
    protected void panel(int anchoMax, int altoMax) {
        // At least 14 px of margin is kept on each side and 12 px at top and bottom. For a width
        // of 300 and anchoMax 400, pw is 272 and px is 14.
        pw = Math.min(anchoMax, this.f_96543_ - 28);
        ph = Math.min(altoMax, this.f_96544_ - 24);
        px = (this.f_96543_ - pw) / 2;
        py = (this.f_96544_ - ph) / 2;
    }

    /** Activa el fondo y registra el botón cerrar. */
    protected void cabecera(boolean conCerrar) {
        Fondo.poner();
        if (conCerrar) {
            // The close button is positioned from px and pw, so panel() must run before
            // cabecera().
            cerrar = (UiBoton) this.m_142416_(new UiBoton(px + pw - 30, py + 10, 20, 20, "×", UiBoton.Estilo.FANTASMA, this::m_7379_));
        }
    }

    /** Y a partir de la cual el contenido disponible comienza (tras la cabecera). */
    protected int yContenido() { return py + 46; }

    @Override
    public void m_7861_() {
        // Resets the global alpha so the next screen does not inherit a partial fade.
        Fondo.quitar();
        Ui.alfa = 1f;
    }

    @Override
    public void m_280273_(GuiGraphics g) {
        // Cortina oscura atenuada con el mismo alfa de la animación.
        float a = aparece.v;
        g.m_280024_(0, 0, this.f_96543_, this.f_96544_,
                Ui.c(0x072027, 0.55f * a), Ui.c(0x072027, 0.78f * a));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        float a = aparece.hacia(1f, 11f);
        Ui.alfa = a;
        m_280273_(g);

        float e = Ui.ease(a);
        // At e = 0 the panel is inset 8 px on every side, and the inset shrinks to 0 as it
        // appears.
        int m = Math.round((1f - e) * 8f); // margen que se reduce mientras el panel aparece
        Ui.sombra(g, px + m, py + m, pw - m * 2, ph - m * 2, 8, 1f);
        Ui.cajaBorde(g, px + m, py + m, pw - m * 2, ph - m * 2, 8, Ui.c(0x11141B, 0.97f), Ui.c(0x2E3445));
        // Degradado interior + brillo superior.
        int ix = px + m + 2, iw = pw - m * 2 - 4;
        g.m_280024_(ix, py + m + 8, ix + iw, py + ph - m - 8,
                Ui.c(0xFFFFFF, 0.035f), Ui.c(0x000000, 0.10f));
        g.m_280024_(ix + 4, py + m + 1, ix + iw - 4, py + 40, Ui.c(0x6C8CFF, 0.16f), Ui.c(0x6C8CFF, 0.0f));
        // Neon superior DEGRADADO: 24 tramos (centro fuerte → bordes se desvanecen).
        int tramos = 24;
        for (int i = 0; i < tramos; i++) {
            // k peaks at the middle segments and falls toward the ends. With 24 segments, i = 11
            // gives k ≈ 0.96 (alpha ≈ 0.87), and i = 0 gives k ≈ 0.04 (alpha ≈ 0.18).
            float k = 1f - Math.abs(i - (tramos - 1) / 2f) / (tramos / 2f);
            // Integer division spreads the rounding, so the segments tile exactly pw - 28 px with
            // no gaps.
            int x0 = px + 14 + (pw - 28) * i / tramos, x1 = px + 14 + (pw - 28) * (i + 1) / tramos;
            g.m_280509_(x0, py + m + 1, x1, py + m + 2, Ui.c(0x6C8CFF, 0.15f + 0.75f * k));
        }

        Font f = Minecraft.m_91087_().f_91062_;
        int tx = px + 18;
        if (icono != null) {
            Ui.cajaBorde(g, px + 14, py + 9, 24, 24, 6, Ui.c(Ui.mezcla(0x1A1E28, 0x6C8CFF, 0.28f)), Ui.c(0x6C8CFF, 0.55f));
            // Brillo sobre la píldora del icono (cristal interno).
            g.m_280024_(px + 16, py + 11, px + 36, py + 21, Ui.c(0xFFFFFF, 0.10f), Ui.c(0xFFFFFF, 0.0f));
            Iconos.dibujar(g, icono, px + 26 - Iconos.ancho(icono) / 2, py + 21 - Iconos.alto(icono) / 2, 0xFFFFFF, 0.95f);
            tx = px + 46;
        }
        Ui.textoN(g, f, titulo, tx, py + 12, 0xE9ECF5, 1f);
        if (!subtitulo.isEmpty()) Ui.texto(g, f, Ui.recortar(f, subtitulo, pw - 100), tx, py + 25, 0x8E96AB, 1f);
        // Divisor bajo la cabecera.
        Ui.linea(g, px + 12, py + 40, pw - 24, Ui.c(0x2E3445, 0.8f));

        // Order matters: contenido draws under the widgets, and encima draws over them.
        contenido(g, mx, my, pt);
        super.m_88315_(g, mx, my, pt);
        encima(g, mx, my, pt);
        // Logo OtherSide.
        LogoOtherside.dibujar(g, this.f_96543_, this.f_96544_);
        // Alpha is restored so that rendering after this screen is at full opacity.
        Ui.alfa = 1f;
    }

    protected abstract void contenido(GuiGraphics g, int mx, int my, float pt);

    protected void encima(GuiGraphics g, int mx, int my, float pt) { }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(padre); // vuelve a la pantalla anterior
    }

    @Override
    public boolean m_7043_() { return false; }
}
