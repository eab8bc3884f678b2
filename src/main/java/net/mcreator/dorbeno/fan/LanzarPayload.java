/*
 * Bundles fifteen values (ints, flags and strings) into one immutable record and moves it through
 * a FriendlyByteBuf. encode writes the components in declaration order, and decode reads them back
 * in that same order with the same per-string limits, so the two methods must always change
 * together. The shorter constructors let existing callers build a value and fill the later
 * components with defaults.
 */
package net.mcreator.dorbeno.fan;

import net.minecraft.network.FriendlyByteBuf;

public record LanzarPayload(
    int color, int tipo, boolean animacion, boolean reviil, String titulo, String mensaje, String tiempo, String cambios,
    boolean cielo,
    String para,
    int sancion,
    String objetivo,
    String tiempoBan,
    boolean phora,
    boolean sinRuleta
) {
    // ── 8-param legacy constructor ────────────────────────────────────────────
    public LanzarPayload(int color, int tipo, boolean animacion, boolean reviil, String titulo, String mensaje, String tiempo, String cambios) {
        // Every component after cambios defaults to false, empty string or 0, so a value built
        // here encodes those components as false, empty and zero.
        this(color, tipo, animacion, reviil, titulo, mensaje, tiempo, cambios, false, "", 0, "", "", false, false);
    }
    // ── 14-param legacy constructor ───────────────────────────────────────────
    public LanzarPayload(int color, int tipo, boolean animacion, boolean reviil, String titulo, String mensaje, String tiempo, String cambios, boolean cielo, String para, int sancion, String objetivo, String tiempoBan, boolean phora) {
        // Only sinRuleta is defaulted here, to false.
        this(color, tipo, animacion, reviil, titulo, mensaje, tiempo, cambios, cielo, para, sancion, objetivo, tiempoBan, phora, false);
    }
    // ── 13-param legacy constructor ───────────────────────────────────────────
    public LanzarPayload(int color, int tipo, boolean animacion, boolean reviil, String titulo, String mensaje, String tiempo, String cambios, boolean cielo, String para, int sancion, String objetivo, String tiempoBan) {
        // phora and sinRuleta both default to false.
        this(color, tipo, animacion, reviil, titulo, mensaje, tiempo, cambios, cielo, para, sancion, objetivo, tiempoBan, false, false);
    }

    public static void encode(LanzarPayload payload, FriendlyByteBuf buf) {
        buf.m_130130_(payload.color);
        buf.m_130130_(payload.tipo);
        buf.writeBoolean(payload.animacion);
        buf.writeBoolean(payload.reviil);
        // A null string is written as an empty one, so the receiver sees "" where the sender had
        // null. The 256 here must equal the limit decode passes for titulo.
        buf.m_130072_(payload.titulo == null ? "" : payload.titulo, 256);
        buf.m_130072_(payload.mensaje == null ? "" : payload.mensaje, 2048);
        buf.m_130072_(payload.tiempo == null ? "" : payload.tiempo, 32);
        buf.m_130072_(payload.cambios == null ? "" : payload.cambios, 1024);
        buf.writeBoolean(payload.cielo);
        buf.m_130072_(payload.para == null ? "" : payload.para, 64);
        // sancion sits between the two 64-limit strings. Moving any write shifts every later read
        // in decode.
        buf.m_130130_(payload.sancion);
        buf.m_130072_(payload.objetivo == null ? "" : payload.objetivo, 64);
        buf.m_130072_(payload.tiempoBan == null ? "" : payload.tiempoBan, 32);
        buf.writeBoolean(payload.phora);
        buf.writeBoolean(payload.sinRuleta);
    }

    public static LanzarPayload decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so each read consumes the field that
        // encode wrote at the same position. For example, the fifth read takes titulo with limit
        // 256.
        return new LanzarPayload(
            buf.m_130242_(),
            buf.m_130242_(),
            buf.readBoolean(),
            buf.readBoolean(),
            buf.m_130136_(256),
            buf.m_130136_(2048),
            buf.m_130136_(32),
            buf.m_130136_(1024),
            buf.readBoolean(),
            buf.m_130136_(64),
            buf.m_130242_(),
            buf.m_130136_(64),
            buf.m_130136_(32),
            buf.readBoolean(),
            buf.readBoolean()
        );
    }
}
