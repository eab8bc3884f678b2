/*
 * Parses the server's JSON and either refreshes an open PantallaPedestal or opens a new one with
 * the current screen as parent. If desdeJson returns null, the message is ignored.
 */
package net.mcreator.dorbeno.fan.estatua.client;

import net.mcreator.dorbeno.fan.estatua.ConfigPedestal;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Receptor cliente: el servidor manda el JSON actual del pedestal. */
public final class PedestalCliente {

    private PedestalCliente() {
    }

    public static void recibir(String json) {
        ConfigPedestal c = ConfigPedestal.desdeJson(json);
        if (c == null) return;
        Minecraft mc = Minecraft.m_91087_();
        Screen pantallaActual = mc.f_91080_;
        if (pantallaActual instanceof PantallaPedestal pantalla) {
            // Reusing the open screen keeps its original parent.
            pantalla.alRecibir(c);
        } else {
            mc.m_91152_(new PantallaPedestal(mc.f_91080_, c));
        }
    }
}
