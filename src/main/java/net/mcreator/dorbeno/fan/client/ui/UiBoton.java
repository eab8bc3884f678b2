package net.mcreator.dorbeno.fan.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * Boton propio del sistema visual: ficha redondeada con BRILLO INTERNO (resplandor superior
 * y sombra inferior), borde que se prende por estado, transicion animada y relieve al
 * apretar. Soporta icono, tooltip y marca de seleccion.
 */
public class UiBoton extends AbstractButton {
    public enum Estilo { PRIMARIO, NORMAL, PELIGRO, FANTASMA }

    private final Runnable alPulsar;
    private Estilo estilo;
    private String texto;
    private final Suave hover = new Suave();
    private final Suave pulso = new Suave(); // pop al apretar (1 -> 0)
    private boolean marcado;
    private String[] icono;

    public UiBoton(int x, int y, int w, int h, String texto, Estilo estilo, Runnable alPulsar) {
        super(x, y, w, h, Component.m_237113_(texto));
        this.texto = texto;
        this.estilo = estilo;
        this.alPulsar = alPulsar;
    }

    public UiBoton(int x, int y, int w, int h, String texto, Runnable alPulsar) {
        this(x, y, w, h, texto, Estilo.NORMAL, alPulsar);
    }

    /** Tooltip que se muestra al pasar el mouse. */
    public UiBoton ayuda(String ayuda) {
        m_257544_(Tooltip.m_257550_(Component.m_237113_(ayuda)));
        return this;
    }

    public UiBoton icono(String[] i) { this.icono = i; return this; }

    public void setTexto(String t) {
        texto = t;
        m_93666_(Component.m_237113_(t));
    }

    public String texto() { return texto; }
    public void setEstilo(Estilo e) { estilo = e; }
    public void setMarcado(boolean m) { marcado = m; }

    @Override
    public void m_5691_() {
        pulso.fijar(1f);
        alPulsar.run();
    }

    /** Clic más agudo y más bajito que el sonido normal de botón. */
    @Override
    public void m_7435_(SoundManager soundManager) {
        soundManager.m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1.25f, 0.55f));
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Hover only animates in while the flag that also dims the button to 40% is set.
        float h = hover.hacia(m_198029_() && f_93623_ ? 1f : 0f, 16f);
        float p = pulso.hacia(0f, 7f); // cae rapido al inicio y asienta al final

        int x = m_252754_(), y = m_252907_(), w = m_5711_(), hh = m_93694_();
        // At speed 7 the pop falls below 0.5 after about 0.1 s (ln 2 / 7), which is how long the
        // button stays sunk.
        int hundido = p > 0.5f ? 1 : 0; // se aprieta justo mientras llega el "pop"

        int fondoBase, fondoHover, textoRgb, acento;
        switch (estilo) {
            case PRIMARIO -> {
                fondoBase = Ui.mezcla(Ui.ACENTO, Ui.SUPERFICIE, 0.25f); // acento suavizado
                fondoHover = Ui.ACENTO;
                textoRgb = 0xffffff; acento = 0xffffff;
            }
            case PELIGRO -> {
                fondoBase = Ui.mezcla(Ui.PELIGRO, Ui.SUPERFICIE, 0.78f);
                fondoHover = Ui.PELIGRO;
                textoRgb = Ui.mezcla(Ui.PELIGRO, 0xffffff, 0.35f); acento = Ui.PELIGRO;
            }
            case FANTASMA -> {
                fondoBase = Ui.SUPERFICIE; fondoHover = Ui.SUPERFICIE_3;
                textoRgb = Ui.TENUE; acento = Ui.ACENTO;
            }
            default -> { // NORMAL
                fondoBase = Ui.SUPERFICIE_2; fondoHover = Ui.SUPERFICIE_3;
                textoRgb = Ui.TEXTO; acento = Ui.ACENTO;
            }
        }
        // The selected state overrides the base and text colours, but hover still blends toward
        // the style's hover colour.
        if (marcado) { fondoBase = Ui.mezcla(Ui.ACENTO, Ui.SUPERFICIE_2, 0.55f); textoRgb = 0xffffff; }

        float a = f_93623_ ? 1f : 0.4f;
        int fondo = Ui.mezcla(fondoBase, fondoHover, h);
        // An unselected ghost button has no border, and its background only fades in with hover.
        if (estilo == Estilo.FANTASMA && !marcado) {
            Ui.caja(graphics, x, y + hundido, w, hh, 4, Ui.c(fondo, h * a));
        } else {
            Ui.cajaBorde(graphics, x, y + hundido, w, hh, 4, Ui.c(fondo, a), Ui.c(Ui.mezcla(Ui.LINEA, acento, h * 0.8f), a));
        }
        // brillo interno: banda superior clara y sombra en la mitad inferior (gradientes verticales)
        if (estilo != Estilo.FANTASMA || marcado || h > 0.05f) {
            // The top highlight is 7% opaque at rest and 14% at full hover. Unselected ghost
            // buttons skip the shine until hover passes 5%.
            graphics.m_280024_(x + 2, y + 2 + hundido, x + w - 2, y + hh / 2 + hundido, Ui.c(0xffffff, (0.07f + 0.07f * h) * a), Ui.c(0xffffff, 0f));
            graphics.m_280024_(x + 2, y + hh / 2 + hundido, x + w - 2, y + hh - 2 + hundido, Ui.c(0x000000, 0f), Ui.c(0x000000, 0.16f * a));
        }
        // línea de acento que crece desde el centro con el hover
        int barra = Math.round((w - 12) * h);
        // The underline needs at least 2px and is never drawn on primary buttons.
        if (barra > 1 && estilo != Estilo.PRIMARIO)
            Ui.caja(graphics, x + (w - barra) / 2, y + hh - 2 + hundido, barra, 1, 0, Ui.c(acento, a));
        // The press flash ignores the sunken offset and fades with the pulse. Below 2% it is
        // skipped.
        if (p > 0.02f)
            Ui.caja(graphics, x, y, w, hh, 4, Ui.c(0xffffff, p * 0.22f));

        // texto centrado (con el icono a la izquierda si lo tiene)
        int iw = icono != null ? Iconos.ancho(icono) + 5 : 0;
        // Leaves 5px of padding per side plus the icon and its 5px gap. The width is measured in
        // bold because textoN draws bold.
        String t = Ui.recortar(font, texto, w - 10 - iw);
        int tw = Ui.anchoN(font, t);
        // Icon and text are centred together as one group.
        int x0 = x + (w - tw - iw) / 2;
        if (icono != null)
            Iconos.dibujar(graphics, icono, x0, y + (hh - Iconos.alto(icono)) / 2 + hundido,
                    Ui.mezcla(textoRgb, acento, 0.35f * (1f - h)), a);
        // (hh - 8) / 2 centres an 8px-tall line of text.
        Ui.textoN(graphics, font, t, x0 + iw, y + (hh - 8) / 2 + hundido, textoRgb, a);
    }

    @Override
    protected void m_168797_(NarrationElementOutput out) {
        m_168802_(out);
    }
}
