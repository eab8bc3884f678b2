/*
 * Carries tornado state from server to client as a flag, a list of tornados and an int array named
 * atrapados. encode and decode must handle the fields in exactly the same order, since the buffer
 * has no field markers. Each side caps the tornado list at 32.
 */
package net.mcreator.dorbeno.fan.tornado;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/** Servidor → cliente: los tornados y las entidades que se llevan. */
public record TornadoPayload(boolean cielo, List<Torn> tornados, int[] atrapados) {
    /**
     * Builds a payload whose atrapados array is empty.
     */
    public TornadoPayload(boolean cielo, List<Torn> tornados) { this(cielo, tornados, new int[0]); }

    /** Un tornado: centro, geometría visual y su dimensión. */
    public record Torn(int id, Vec3 pos, float radio, float alto, float vx, float vz, int edad, String dimension) { }

    public static void encode(TornadoPayload m, FriendlyByteBuf b) {
        b.writeBoolean(m.cielo);
        // Trims the list to the 32 that decode accepts, so the count sent always matches the
        // entries that follow. For example, 40 tornados send a count of 32 followed by the first
        // 32.
        List<Torn> enviados = m.tornados.subList(0, Math.min(m.tornados.size(), 32)); // no más de los que lee decode
        b.m_130130_(enviados.size());
        for (Torn t : enviados) {
            b.m_130130_(t.id());
            b.writeDouble(t.pos().f_82479_); b.writeDouble(t.pos().f_82480_); b.writeDouble(t.pos().f_82481_);
            b.writeFloat(t.radio()); b.writeFloat(t.alto());
            b.writeFloat(t.vx()); b.writeFloat(t.vz());
            b.m_130130_(t.edad());
            b.m_130070_(t.dimension());
        }
        // A null array is sent as an empty one, so decode always finds an array to read.
        b.m_130089_(m.atrapados == null ? new int[0] : m.atrapados);
    }

    public static TornadoPayload decode(FriendlyByteBuf b) {
        boolean cielo = b.readBoolean();
        int n = Math.min(b.m_130242_(), 32); // tope de tornados leídos por paquete
        List<Torn> l = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            int id = b.m_130242_();
            Vec3 pos = new Vec3(b.readDouble(), b.readDouble(), b.readDouble());
            float r = b.readFloat();
            float a = b.readFloat();
            float vx = b.readFloat(), vz = b.readFloat();
            int edad = b.m_130242_();
            // Java evaluates constructor arguments left to right, so the dimension string is read
            // last, matching where encode wrote it.
            l.add(new Torn(id, pos, r, a, vx, vz, edad, b.m_130277_()));
        }
        return new TornadoPayload(cielo, l, b.m_130100_());
    }
}
