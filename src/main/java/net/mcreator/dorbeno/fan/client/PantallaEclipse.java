package net.mcreator.dorbeno.fan.client;

import java.util.List;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.MomentoPayload;
import net.mcreator.dorbeno.fan.Momentos;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.Tiempo;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Ajustes del Eclipse: el tiempo entre las ruletas, los mensajes y el bunker.
 * Los valores por defecto se leen de los Ajustes.
 */
public class PantallaEclipse extends UiPantalla {

    /** 3 tiempos entre ruletas, contador y cerrado. */
    private final UiCampo[] cajas = new UiCampo[5];
    /** Lo escrito en cada caja, para conservarlo al reconstruir la pantalla. */
    private final String[] guardado = new String[5];
    /** Mensajes editados de las 4 ruletas. Vacío = el mensaje por defecto. */
    private final String[] mensajes = {"", "", "", ""};
    private UiBoton aceptar;
    /** Botón del bunker: al pulsar abre la lista para elegirlo. */
    private UiBoton botonBunkers;
    private String bunker = "";
    private int yFila4;

    public PantallaEclipse(Screen padre) {
        super("Eclipse", padre);
    }

    /** Valor por defecto de cada caja, en segundos, sacado de Ajustes. */
    private static int porDefecto(int i) {
        // The index order matches cajas: 0-2 are the waits, 3 the contador, 4 the cerrado. Any
        // other index reads the cerrado value.
        return switch (i) {
            case 0 -> Ajustes.entero("eclipse.espera1");
            case 1 -> Ajustes.entero("eclipse.espera2");
            case 2 -> Ajustes.entero("eclipse.espera3");
            case 3 -> Ajustes.entero("bunker.contador");
            default -> Ajustes.entero("bunker.cerrado");
        };
    }

    private UiCampo caja(int i, int x, int y, int w) {
        UiCampo e = new UiCampo(f_96547_, x, y, w, 24, Component.m_237113_("Tiempo"));
        e.m_94199_(8);
        // The filter lets only digits and colons be typed. The actual format is checked by
        // tiempoValido.
        e.m_94153_(t -> t.matches("[0-9:]*"));
        e.m_94144_(guardado[i] != null ? guardado[i] : Ui.mmss(porDefecto(i)));
        // An empty box is never marked wrong, since empty means the default.
        e.malo(() -> {
            String v = e.m_94155_().trim();
            return !v.isEmpty() && !LanzadorFormulario.tiempoValido(v);
        });
        return m_142416_(e);
    }

    @Override
    protected void m_7856_() {
        // The screen can be rebuilt while the boxes already hold text. Copying that text into
        // guardado first keeps what was typed, because caja() fills each box from guardado before
        // falling back to the Ajustes default.
        for (int i = 0; i < 5; i++) if (cajas[i] != null) guardado[i] = cajas[i].m_94155_();

        panel(780, 450);
        cabecera(true);
        subtitulo("4 ruletas rojas seguidas · el tiempo entre ellas solo lo ves tú · «Editar» cambia cada mensaje");

        // colX is the left edge of a 190-wide right column, 14 in from the card's right edge.
        int x = px + 16, w = pw - 32, y = py + 54, colX = x + w - 14 - 190;

        /* Ruletas 1-3: el tiempo hasta la siguiente. */
        for (int i = 0; i < 3; i++) {
            cajas[i] = caja(i, colX + 70, y + 19, 120);
            y += 62 + 8;
        }
        /* Un botón «Editar» por ruleta. */
        int yE = py + 54;
        for (int i = 0; i < 4; i++) {
            // A separate variable is needed so the lambda captures a fixed index rather than the
            // loop counter.
            int indiceMensaje = i;
            m_142416_(new UiBoton(colX - 20 - 70, yE + 6, 70, 18, "Editar", UiBoton.Estilo.NORMAL,
                    () -> Minecraft.m_91087_().m_91152_(new PantallaMensajeEclipse(this, indiceMensaje,
                            mensajes[indiceMensaje], t -> mensajes[indiceMensaje] = t))));
            // These steps follow the cards drawn in contenido: 62 high for the first three, 90 for
            // the fourth, plus an 8 gap. The buttons land at py+54, +124, +194 and +264.
            yE += (i < 3 ? 62 : 90) + 8;
        }

        // After the loop y is py+54+3*70 = py+264, the top of the fourth card. The contador and
        // cerrado boxes sit 54 below it, and their labels are drawn at yFila4+42.
        yFila4 = y;
        /* El bunker se elige de la lista. */
        botonBunkers = m_142416_(new UiBoton(colX, y + 10, 190, 24, PantallaBunkers.texto(bunker), UiBoton.Estilo.NORMAL,
                () -> Minecraft.m_91087_().m_91152_(
                        new PantallaBunkers(this, bunker, k -> bunker = k))));

        cajas[3] = caja(3, colX, y + 54, 92);
        cajas[4] = caja(4, colX + 98, y + 54, 92);

        int yb = py + ph - 14 - 30;
        aceptar = m_142416_(new UiBoton(px + pw - 24 - 130, yb, 130, 30, "Activar",
                UiBoton.Estilo.PRIMARIO, this::activar));
        m_142416_(new UiBoton(px + pw - 24 - 130 - 10 - 100, yb, 100, 30, "Cancelar",
                UiBoton.Estilo.NORMAL, this::m_7379_));
    }

    private boolean valido() {
        for (UiCampo e : cajas) {
            String v = e.m_94155_().trim();
            if (!v.isEmpty() && !LanzadorFormulario.tiempoValido(v)) return false;
        }
        return true;
    }

    /** Vacía = el valor por defecto de Ajustes. */
    private int segundos(int i) {
        String v = cajas[i].m_94155_().trim();
        // An empty box takes the Ajustes value at the moment Activar is pressed.
        return v.isEmpty() ? porDefecto(i) : Tiempo.leer(v);
    }

    private void activar() {
        // Nothing is sent while any box holds a malformed time.
        if (!valido()) return;
        int primero = segundos(0);
        // Five second counts and then the bunker, separated by ';', for example
        // "300;600;600;60;30;" with no bunker chosen.
        String extra = primero + ";" + segundos(1) + ";" + segundos(2)
                + ";" + segundos(3) + ";" + segundos(4) + ";" + bunker;
        /* Los mensajes solo se mandan si alguno se editó. Vacío = el mensaje por
         * defecto, casilla a casilla. El separador no puede viajar dentro de un texto escrito. */
        if (!mensajes[0].isEmpty() || !mensajes[1].isEmpty() || !mensajes[2].isEmpty() || !mensajes[3].isEmpty())
            for (String m : mensajes) extra = extra + "\u001f" + m.replace("\u001f", " ");
        Red.CANAL.sendToServer(new MomentoPayload("eclipse", true, 0, 0, extra));
        m_7379_();
    }

    @Override
    protected void contenido(GuiGraphics g, int mx, int my, float pt) {
        aceptar.f_93623_ = valido();
        /* La etiqueta resume el bunker elegido y no se sale del botón. */
        botonBunkers.setTexto(Ui.recortar(f_96547_, PantallaBunkers.texto(bunker), 180));
        int x = px + 16, w = pw - 32, y = py + 54, colX = x + w - 14 - 190;
        /* Las 4 ruletas, con los mensajes editados si los hay. */
        for (int i = 0; i < 4; i++) {
            int alto = i < 3 ? 62 : 90;
            Ui.cajaBorde(g, x, y, w, alto, 8, Ui.c(0x1A1E28, 0.95F), Ui.c(0x2E3445));
            Ui.caja(g, x + 14, y + 14, 28, 28, 14, Ui.c(i == 3 ? 0xFF5C6C : 0x6C8CFF, 0.2F));
            Ui.textoCentro(g, f_96547_, String.valueOf(i + 1), x + 28, y + 24, i == 3 ? 0xFF5C6C : 0x6C8CFF, 1F, true);
            if (i < 3) {
                /* línea que une cada ruleta con la siguiente */
                Ui.caja(g, x + 27, y + 44, 2, alto - 44 + 8 + 12, 0, Ui.c(0x2E3445, 0.9F));
            }
            boolean editado = !mensajes[i].isEmpty();
            String base = Momentos.ECLIPSE_TITULOS[i].replace("Momento ReviiL — ", "");
            Ui.textoN(g, f_96547_, base + (editado ? " · editado" : ""), x + 54, y + 12, 0xFFC857, 1F);
            String texto = (editado ? mensajes[i] : Momentos.ECLIPSE_TEXTOS[i]).replace("{bunker}", "X: ? // Z: ? (las del bunker)");
            // Text stops 20 before the right column, where the Editar button sits. It is capped at
            // 3 lines for the short cards and 6 for the taller last one.
            List<String> ls = Ui.lineas(f_96547_, texto, colX - 20 - (x + 54), i < 3 ? 3 : 6);
            for (int k = 0; k < ls.size(); k++) Ui.texto(g, f_96547_, ls.get(k), x + 54, y + 26 + k * 10, 0xE9ECF5, 0.92F);
            if (i < 3) Ui.texto(g, f_96547_, "Siguiente en", colX, y + 27, 0x8E96AB, 1F);
            y += alto + 8;
        }
        Ui.texto(g, f_96547_, "Contador", cajas[3].xExterior(), yFila4 + 42, 0x8E96AB, 1F);
        Ui.texto(g, f_96547_, "Cerrado", cajas[4].xExterior(), yFila4 + 42, 0x8E96AB, 1F);
        Ui.texto(g, f_96547_, "mm:ss o hh:mm:ss · vacío = valor por defecto (Ajustes)",
                px + 24, py + ph - 14 - 20, 0x8E96AB, 0.9F);
    }
}
