/*
 * Carries the pedestal config JSON from server to client; encode and decode share a
 * 262144-character cap, so both must change together.
 */
package net.mcreator.dorbeno.fan.estatua;

import net.minecraft.network.FriendlyByteBuf;

/** servidor → admin: configuración actual del pedestal (JSON). */
public record PedestalDatosPayload(String json) {

    public static void encode(PedestalDatosPayload m, FriendlyByteBuf b) {
        b.m_130072_(m.json, 262144);
    }

    public static PedestalDatosPayload decode(FriendlyByteBuf b) {
        return new PedestalDatosPayload(b.m_130136_(262144));
    }
}
