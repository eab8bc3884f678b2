package net.mcreator.dorbeno.fan.estatua;

import net.mcreator.dorbeno.fan.Red;
import net.minecraft.server.level.ServerPlayer;

/** Lógica servidor de los payloads del pedestal. Toda petición exige ser admin. */
public final class PedestalRed {

    private PedestalRed() {}

    /** admin pidió abrir: le mandamos la config actual. */
    public static void enviar(ServerPlayer jugador) {
        // Requests that fail this check are ignored without any reply.
        if (jugador == null || !jugador.m_20310_(2)) return;
        Red.enviar(jugador, new PedestalDatosPayload(ConfigPedestal.get().aJsonCompacto()));
    }

    /** admin guardó: validar, persistir y confirmar con la versión saneada. */
    public static void guardar(ServerPlayer jugador, String json) {
        if (jugador == null || !jugador.m_20310_(2)) return;
        ConfigPedestal c = ConfigPedestal.desdeJson(json);
        // Invalid JSON gets no reply, so the admin receives no confirmation.
        if (c == null) return;
        ConfigPedestal.guardar(c);
        // Replies with the sanitised config, so the admin sees which trades were dropped and which
        // amounts were clamped.
        Red.enviar(jugador, new PedestalDatosPayload(c.aJsonCompacto()));
    }
}
