/*
 * Carries a moment's id, an on/off flag, two second counts and an extra string over the network,
 * and the shorter constructors fill the missing fields with 0 and an empty string.
 */
package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

/** Activa o cancela un momento. */
public record MomentoPayload(String id, boolean activar, int segundos, int segundos2, String extra) {

    public MomentoPayload(String id, boolean activar, int segundos) {
        this(id, activar, segundos, 0, "");
    }

    public MomentoPayload(String id, boolean activar, int segundos, int segundos2) {
        this(id, activar, segundos, segundos2, "");
    }

    public static void encode(MomentoPayload m, FriendlyByteBuf buf) {
        buf.m_130072_(m.id, 64);
        buf.writeBoolean(m.activar);
        buf.m_130130_(m.segundos);
        buf.m_130130_(m.segundos2);
        // A null extra is written as an empty string, so encoding does not fail on it.
        buf.m_130072_(m.extra == null ? "" : m.extra, 4096);
    }

    public static MomentoPayload decode(FriendlyByteBuf buf) {
        // Fields are read in the order and with the length limits that encode writes them, so
        // changing one side alone misaligns every later field.
        return new MomentoPayload(buf.m_130136_(64), buf.readBoolean(), buf.m_130242_(), buf.m_130242_(),
                buf.m_130136_(4096));
    }
}
