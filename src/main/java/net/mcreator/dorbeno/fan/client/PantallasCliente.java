package net.mcreator.dorbeno.fan.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Abre la pantalla que pide el servidor, ya con sus datos. */
public final class PantallasCliente {
    private PantallasCliente() {}

    /**
     * Unknown tipo values are ignored. Both screens are opened with a null parent.
     */
    public static void abrir(String tipo, String datos) {
        Minecraft mc = Minecraft.m_91087_();
        switch (tipo) {
            case "ajustes" -> mc.m_91152_(new PantallaAjustes((Screen) null));
            case "bunker_borrar" -> mc.m_91152_(new PantallaBunkerBorrar((Screen) null, datos));
            case "bunker_borrar_act" -> {
                // Solo refresca si el jugador sigue en ESA pantalla: si ya
                // cerró, no debe reabrirse sola.
                if (mc.f_91080_ instanceof PantallaBunkerBorrar p) p.actualizar(datos);
            }
            default -> { }
        }
    }
}
