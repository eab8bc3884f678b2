package net.mcreator.dorbeno.fan.bunker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public record BunkerPayload(List<Bunkers.Bunker> lista, boolean todos) {

    public static void encode(BunkerPayload m, FriendlyByteBuf b) {
        b.writeBoolean(m.todos);
        b.m_130130_(m.lista.size());
        for (Bunkers.Bunker x : m.lista) {
            b.m_130072_(x.nombre(), 64);
            b.m_130072_(x.dimension(), 256);
            b.writeInt(x.ex());
            b.writeInt(x.ey());
            b.writeInt(x.ez());
        }
    }

    /**
     * Must read in exactly the order encode writes: flag, count, then per bunker the name (max
     * 64), the dimension (max 256) and three ints.
     */
    public static BunkerPayload decode(FriendlyByteBuf b) {
        boolean todos = b.readBoolean();
        int cantidad = b.m_130242_();
        List<Bunkers.Bunker> lista = new ArrayList<>();
        for (int i = 0; i < cantidad; i++) {
            // Java evaluates arguments left to right, so the three readInt calls fill ex, ey and
            // ez in the order they were written.
            lista.add(new Bunkers.Bunker(b.m_130136_(64), b.m_130136_(256), b.readInt(), b.readInt(), b.readInt()));
        }
        return new BunkerPayload(lista, todos);
    }
}
