/*
 * Serializes one setting update (id, decimal value, reset flag) to a buffer and rebuilds it, so
 * encode and decode must keep the same field order.
 */
package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Setear el valor decimal de un ajuste, o reiniciarlo.
 */
public record AjustePayload(String id, double valor, boolean reiniciar) {
    public static void encode(AjustePayload p, FriendlyByteBuf b) {
        b.m_130072_(p.id, 64);
        b.writeDouble(p.valor);
        b.writeBoolean(p.reiniciar);
    }

    /**
     * Reads fields in the order encode wrote them: id, then the double, then the boolean.
     */
    public static AjustePayload decode(FriendlyByteBuf b) {
        return new AjustePayload(b.m_130136_(64), b.readDouble(), b.readBoolean());
    }
}
