/*
 * Defines a mission with network and NBT forms. write/read carry every field except base, and
 * toTag/fromTag do the same. Both readers set base to false.
 */
package net.mcreator.dorbeno.guia;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/** Una misión diaria: traer el item × cantidad. */
public record Mision(String id, String titulo, String desc, String item, int cantidad, int recompensa,
                     boolean principal, boolean base) {

    /**
     * The length caps (32, 96, 600, 96) must match those in read. base is not written.
     */
    public void write(FriendlyByteBuf b) {
        b.m_130072_(id, 32);
        b.m_130072_(titulo, 96);
        b.m_130072_(desc, 600);
        b.m_130072_(item, 96);
        b.m_130130_(cantidad);
        b.m_130130_(recompensa);
        b.writeBoolean(principal);
    }

    /**
     * Reads the fields in the same order write puts them.
     */
    public static Mision read(FriendlyByteBuf b) {
        return new Mision(b.m_130136_(32), b.m_130136_(96), b.m_130136_(600), b.m_130136_(96),
                b.m_130242_(), b.m_130242_(), b.readBoolean(), false);
    }

    /**
     * These keys must match the ones fromTag reads. base is not stored.
     */
    public CompoundTag toTag() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", id);
        t.m_128359_("titulo", titulo);
        t.m_128359_("desc", desc);
        t.m_128359_("item", item);
        t.m_128405_("cantidad", cantidad);
        t.m_128405_("recompensa", recompensa);
        t.m_128379_("principal", principal);
        return t;
    }

    public static Mision fromTag(CompoundTag t) {
        return new Mision(t.m_128461_("id"), t.m_128461_("titulo"), t.m_128461_("desc"),
                t.m_128461_("item"), t.m_128451_("cantidad"), t.m_128451_("recompensa"),
                t.m_128471_("principal"), false);
    }
}
