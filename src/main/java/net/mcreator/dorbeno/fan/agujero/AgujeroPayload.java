/*
 * Carries the sky flag and up to 64 holes from server to client, each hole as a position, a radius
 * and a dimension name. encode and decode must keep the same field order: a boolean, a count, then
 * three doubles, a float and a string per hole.
 */
package net.mcreator.dorbeno.fan.agujero;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/** Servidor → cliente: estado del cielo negro y lista de agujeros. */
public record AgujeroPayload(boolean activo, List<Agujero> agujeros) {
    public record Agujero(Vec3 pos, float radio, String dimension) {}

    public static void encode(AgujeroPayload payload, FriendlyByteBuf buf) {
        buf.writeBoolean(payload.activo);
        // Holes beyond the first 64 are left out of the packet. The subList is only read, so the
        // payload's own list keeps every entry.
        List<Agujero> enviados = payload.agujeros.subList(0, Math.min(payload.agujeros.size(), 64)); // no más de los que lee decode
        buf.m_130130_(enviados.size());
        for (Agujero agujero : enviados) {
            buf.writeDouble(agujero.pos().f_82479_);
            buf.writeDouble(agujero.pos().f_82480_);
            buf.writeDouble(agujero.pos().f_82481_);
            buf.writeFloat(agujero.radio());
            buf.m_130070_(agujero.dimension());
        }
    }

    public static AgujeroPayload decode(FriendlyByteBuf buf) {
        boolean activo = buf.readBoolean();
        // Caps the count at 64 even if the sender wrote a larger number.
        int cantidad = Math.min(buf.m_130242_(), 64);
        List<Agujero> lista = new ArrayList<>(cantidad);
        for (int i = 0; i < cantidad; i++) {
            Vec3 pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            float radio = buf.readFloat();
            String dimension = buf.m_130277_();
            lista.add(new Agujero(pos, radio, dimension));
        }
        return new AgujeroPayload(activo, lista);
    }
}
