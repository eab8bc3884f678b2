/*
 * Carries edited config JSON to the server, capped at 30000 characters in both encode and decode,
 * which must stay equal.
 */
package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.network.FriendlyByteBuf;

/** admin → servidor: configuración nueva del pedestal (JSON). */
public record PedestalGuardarPayload(String json) {

    public static void encode(PedestalGuardarPayload m, FriendlyByteBuf b) {
        b.m_130072_(m.json, 30000);
    }

    public static PedestalGuardarPayload decode(FriendlyByteBuf b) {
        return new PedestalGuardarPayload(b.m_130136_(30000));
    }
}
