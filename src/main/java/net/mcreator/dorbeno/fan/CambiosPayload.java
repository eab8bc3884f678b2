package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Los ids de los cambios activos, separados por comas. Null se envía como vacío.
 */
public record CambiosPayload(String activos) {
    /**
     * null is sent as "", so decode never yields null; separar turns "" into an empty set. The
     * 4096 limit must match decode.
     */
    public static void encode(CambiosPayload p, FriendlyByteBuf b) {
        b.m_130072_(p.activos == null ? "" : p.activos, 4096);
    }

    /**
     * Same 4096 limit as encode.
     */
    public static CambiosPayload decode(FriendlyByteBuf b) {
        return new CambiosPayload(b.m_130136_(4096));
    }
}
