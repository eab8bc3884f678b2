package net.mcreator.dorbeno.fan.client.raltetra;

import net.mcreator.dorbeno.fan.raltetra.DulceAzarAccionPayload;
import net.mcreator.dorbeno.fan.raltetra.EscenaRed;

/** Envía al servidor las acciones del panel por {@link EscenaRed}. */
public final class PanelEnvio {
    private PanelEnvio() {}

    public static void enviar(DulceAzarAccionPayload m) {
        // The payload goes to the server as is; nothing is applied on the client.
        EscenaRed.CANAL.sendToServer(m);
    }
}
