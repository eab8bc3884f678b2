/*
 * Sends a map of setting ids to decimal values as an entry count followed by id/value pairs,
 * rebuilt on decode in arrival order.
 */
package net.mcreator.dorbeno.fan;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Los valores de los ajustes numéricos (id -> valor).
 */
public record AjustesPayload(Map<String, Double> valores) {
    public static void encode(AjustesPayload p, FriendlyByteBuf b) {
        b.m_130130_(p.valores.size());
        for (var e : p.valores.entrySet()) {
            b.m_130072_(e.getKey(), 64);
            b.writeDouble(e.getValue());
        }
    }

    public static AjustesPayload decode(FriendlyByteBuf b) {
        // Como mucho 512 entradas
        int n = Math.min(b.m_130242_(), 512);
        // LinkedHashMap keeps the order the pairs were sent in; a repeated id keeps its last value
        // but still uses one of the n reads.
        Map<String, Double> r = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) r.put(b.m_130136_(64), b.readDouble());
        return new AjustesPayload(r);
    }
}
