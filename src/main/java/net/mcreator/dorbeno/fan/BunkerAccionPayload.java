package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Una acción del búnker junto con la clave que se ingresó.
 */
public record BunkerAccionPayload(String accion, String clave) {
    /**
     * accion is limited to 32 and clave to 128, in that order. decode must mirror both.
     */
    public static void encode(BunkerAccionPayload p, FriendlyByteBuf b) {
        b.m_130072_(p.accion, 32);
        b.m_130072_(p.clave, 128);
    }

    /**
     * Same order and limits as encode.
     */
    public static BunkerAccionPayload decode(FriendlyByteBuf b) {
        return new BunkerAccionPayload(b.m_130136_(32), b.m_130136_(128));
    }
}
