package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Pide abrir una pantalla: su nombre y los datos que necesita, como texto.
 */
public record AbrirPantallaPayload(String pantalla, String datos) {
    /**
     * Fields are written as pantalla then datos, with limits 64 and 32000; decode must use the
     * same order and limits.
     */
    public static void encode(AbrirPantallaPayload p, FriendlyByteBuf b) {
        b.m_130072_(p.pantalla, 64);
        b.m_130072_(p.datos, 32000);
    }

    /**
     * Reads in the same order and with the same limits as encode.
     */
    public static AbrirPantallaPayload decode(FriendlyByteBuf b) {
        return new AbrirPantallaPayload(b.m_130136_(64), b.m_130136_(32000));
    }
}
