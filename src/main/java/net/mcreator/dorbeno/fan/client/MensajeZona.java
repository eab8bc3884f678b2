package net.mcreator.dorbeno.fan.client;

import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

/**
 * Un subtítulo centrado sobre la barra rápida que anuncia la zona del jugador,
 * con animación de entrada y salida propia.
 */
public final class MensajeZona {

    private static String texto = "";
    private static long desde;
    private static long hasta;

    private MensajeZona() {
    }

    /**
     * Muestra el mensaje durante el tiempo dado. Si es el mismo de antes se
     * conserva el inicio de la animación, para que no rebote cada segundo.
     */
    public static void mostrar(String t, int milisegundos) {
        long ahora = Util.m_137550_();
        // The animation restarts only for new text or after the previous message has expired.
        // Repeating the same text just extends it.
        if (!t.equals(texto) || ahora > hasta) desde = ahora;
        texto = t;
        // At least 300 ms, the length of the fade-out, so the exit always plays in full.
        hasta = ahora + Math.max(300, milisegundos);
    }

    public static void dibujar(GuiGraphics g, int ancho, int alto) {
        long ahora = Util.m_137550_();
        if (texto.isEmpty() || ahora >= hasta) return;

        Minecraft mc = Minecraft.m_91087_();
        Font f = mc.f_91062_;
        // Fades in over 160 ms and out over the last 300 ms. The visible alpha is the smaller of
        // the two.
        float entra = Ui.ease((ahora - desde) / 160f);
        float sale = Ui.ease((hasta - ahora) / 300f);
        float a = Math.min(entra, sale);

        int w = Ui.anchoN(f, texto) + 26;
        int h = 18;
        int x = (ancho - w) / 2;
        // Slides up 6 px while it fades in.
        int y = alto - 39 - 12 - h - Math.round((1f - entra) * 6);
        Player p = mc.f_91074_;
        // con armadura hay una fila más sobre la barra rápida
        if (p != null && p.getArmorValue() > 0) y -= 10;

        // Saved and restored so other drawing keeps its own alpha.
        float guardado = Ui.alfa;
        Ui.alfa = a;
        Ui.sombra(g, x, y, w, h, 5, .80f);
        Ui.cajaBorde(g, x, y, w, h, 5, Ui.c(0x11141B, .92f), Ui.c(0xFF5C6C, .90f));
        Ui.caja(g, x + 6, y + 6, 6, 6, 3, Ui.c(0xFF5C6C));
        Ui.textoN(g, f, texto, x + 18, y + 5, 0xE9ECF5, 1f);
        Ui.alfa = guardado;
    }
}
