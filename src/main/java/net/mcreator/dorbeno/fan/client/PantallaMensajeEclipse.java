/*
 * Edits one of the four Eclipse messages in a single text field and previews it below, with
 * {bunker} swapped for sample text. The caller passes the current text and a consumer. Guardar
 * trims the text and hands it to that consumer, sending an empty string when it equals the default
 * in Momentos.ECLIPSE_TEXTOS, then closes. Cancelar closes without calling the consumer, and Por
 * defecto only refills the field.
 */
package net.mcreator.dorbeno.fan.client;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.Momentos;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Edición de uno de los 4 mensajes del panel del Eclipse.
 *
 * Vacío = el mensaje por defecto de Momentos.
 */
public class PantallaMensajeEclipse extends UiPantalla {

    /**
     * Longest text the field accepts, also shown in the live counter as length / MAX.
     */
    public static final int MAX = 400;

    /** Cuál de los 4 mensajes: 0..3, el mismo que Momentos.ECLIPSE_TITULOS. */
    private final int indice;
    /**
     * Called only from guardar; cancelling never reaches it.
     */
    private final Consumer<String> alGuardar;
    /**
     * A null value from the caller becomes an empty string, so later isEmpty checks need no null
     * test.
     */
    private String valor;

    private UiCampo campo;

    public PantallaMensajeEclipse(Screen padre, int indice, String valor, Consumer<String> alGuardar) {
        super("Eclipse", padre);
        this.indice = indice;
        this.valor = valor == null ? "" : valor;
        this.alGuardar = alGuardar;
    }

    @Override
    protected void m_7856_() {
        // Keeps typed text when the layout is rebuilt, because a new field replaces the old one
        // below.
        if (campo != null) valor = campo.m_94155_();

        panel(780, 270);
        cabecera(true);
        subtitulo("Mensaje " + (indice + 1) + " de 4 · vacío = el mensaje por defecto");

        int x = px + 20, w = pw - 40;
        campo = m_142416_(new UiCampo(f_96547_, x, py + 74, w, 24, Component.m_237113_("Mensaje")));
        campo.m_94199_(MAX);
        // An empty value opens with the default message in the field, not a blank one.
        campo.m_94144_(valor.isEmpty() ? Momentos.ECLIPSE_TEXTOS[indice] : valor);
        /* Cursor al principio y sin selección. */
        campo.m_94196_(0);
        campo.m_94208_(0);
        // The field takes the initial focus, so typing starts in it at once.
        m_264313_(campo);

        int yb = py + ph - 14 - 30;
        m_142416_(new UiBoton(px + pw - 24 - 130, yb, 130, 30, "Guardar", UiBoton.Estilo.PRIMARIO, this::guardar));
        m_142416_(new UiBoton(px + pw - 24 - 130 - 10 - 100, yb, 100, 30, "Cancelar", UiBoton.Estilo.NORMAL, this::m_7379_));
        m_142416_(new UiBoton(x, yb, 120, 30, "Por defecto", UiBoton.Estilo.NORMAL,
                () -> campo.m_94144_(Momentos.ECLIPSE_TEXTOS[indice])));
    }

    private void guardar() {
        // Trimming first means the default text with extra spaces still matches it and is stored
        // empty.
        String t = campo.m_94155_().trim();
        /* Si coincide con el mensaje por defecto se guarda vacío. */
        alGuardar.accept(t.equals(Momentos.ECLIPSE_TEXTOS[indice]) ? "" : t);
        m_7379_();
    }

    @Override
    protected void contenido(GuiGraphics g, int mx, int my, float pt) {
        int x = px + 20, w = pw - 40;
        String titulo = Momentos.ECLIPSE_TITULOS[indice].replace("Momento ReviiL — ", "");
        Ui.textoN(g, f_96547_, titulo, x, py + 52, 0xFFC857, 1F);
        // Counts the untrimmed text, so it can differ from the length guardar passes on.
        Ui.texto(g, f_96547_, campo.m_94155_().length() + " / " + MAX, x + w - 60, py + 52, 0x8E96AB, 1F);

        /* Vista previa, con {bunker} sustituido por un ejemplo. */
        Ui.texto(g, f_96547_, "Así se verá:", x, py + 110, 0x8E96AB, 1F);
        String t = campo.m_94155_().replace("{bunker}", "X: ? // Z: ? (las del bunker)");
        // The preview wraps to the field width and shows at most 5 lines.
        List<String> ls = Ui.lineas(f_96547_, t, w, 5);
        for (int k = 0; k < ls.size(); k++) Ui.texto(g, f_96547_, ls.get(k), x, py + 124 + k * 10, 0xE9ECF5, 0.95F);

        // The hint is drawn only for index 3, the last of the four messages.
        if (indice == 3) Ui.texto(g, f_96547_, "{bunker} se cambia por las coordenadas del bunker.", x, py + ph - 14 - 54, 0x8E96AB, 0.9F);
    }
}
