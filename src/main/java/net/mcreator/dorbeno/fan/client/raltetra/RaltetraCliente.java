package net.mcreator.dorbeno.fan.client.raltetra;

import net.mcreator.dorbeno.fan.raltetra.EscenaPayload;

/** Cliente del Raltetra: enruta los paquetes según a qué módulo pertenece el tipo. */
public final class RaltetraCliente {
    private RaltetraCliente() {}

    public static void recibir(EscenaPayload m) {
        // Order matters: types 6 and up hide, 3 to 5 are waves, and anything else stops the scene.
        if (m.tipo() == 1) EscenaRaltetra.iniciarRemoto(m.transcurrido());
        else if (m.tipo() == 2) EscenaRaltetra.cerrarOjo();
        else if (m.tipo() >= 6) OcultarCliente.recibir(m);
        else if (m.tipo() >= 3) OlaCliente.recibir(m);
        else EscenaRaltetra.parar();
    }
}
