/*
 * World saved data for guilds: guilds keyed by lower-cased name, a UUID-to-name table and saved
 * locations per player. get fetches or creates it from the server's data storage under
 * "hermandad_netvimc". Saving flattens everything into three NBT lists, and load rebuilds the maps
 * from them and wires each guild's vault callback to this object's m_77762_.
 */
package net.mcreator.dorbeno.hermandad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class HermandadData extends SavedData {
    public static final int MAX_GUILDS = 100;
    public static final int MAX_LOCS = 18;

    public record Loc(String name, String dim, int x, int y, int z) {}

    public final Map<String, Guild> guilds = new LinkedHashMap<>();
    public final Map<UUID, String> names = new HashMap<>();
    public final Map<UUID, List<Loc>> locs = new HashMap<>();

    public static HermandadData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(HermandadData::load, HermandadData::new, "hermandad_netvimc");
    }

    /**
     * Linear scan in guild insertion order that returns the first guild containing u, or null.
     */
    public Guild guildOf(UUID u) {
        for (Guild g : guilds.values()) {
            if (g.members.contains(u)) {
                return g;
            }
        }
        return null;
    }

    public Guild byName(String n) {
        // Keys are lower-cased with Locale.ROOT, as in load, so lookups ignore case.
        return guilds.get(n.toLowerCase(Locale.ROOT));
    }

    /**
     * Case-insensitive linear scan over a HashMap, so when two UUIDs share a name, which one is
     * returned is unspecified; null when none match.
     */
    public UUID uuidByName(String name) {
        for (Map.Entry<UUID, String> e : names.entrySet()) {
            if (e.getValue().equalsIgnoreCase(name)) {
                return e.getKey();
            }
        }
        return null;
    }

    public String nameOf(UUID u) {
        return names.getOrDefault(u, "?");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag gl = new ListTag();
        for (Guild g : guilds.values()) {
            gl.add(g.save());
        }
        tag.m_128365_("guilds", gl);

        ListTag nl = new ListTag();
        for (Map.Entry<UUID, String> e : names.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128362_("u", e.getKey());
            c.m_128359_("n", e.getValue());
            nl.add(c);
        }
        tag.m_128365_("names", nl);

        // Locations are flattened to one compound per entry that repeats the owner UUID, so a
        // player with an empty list writes nothing.
        ListTag ll = new ListTag();
        for (Map.Entry<UUID, List<Loc>> e : locs.entrySet()) {
            for (Loc l : e.getValue()) {
                CompoundTag c = new CompoundTag();
                c.m_128362_("u", e.getKey());
                c.m_128359_("n", l.name());
                c.m_128359_("d", l.dim());
                c.m_128405_("x", l.x());
                c.m_128405_("y", l.y());
                c.m_128405_("z", l.z());
                ll.add(c);
            }
        }
        tag.m_128365_("locs", ll);
        return tag;
    }

    public static HermandadData load(CompoundTag tag) {
        HermandadData d = new HermandadData();
        for (var t : tag.m_128437_("guilds", 10)) {
            // The guild's markDirty is this data's m_77762_, so vault edits reach the whole saved
            // data.
            Guild g = Guild.load((CompoundTag) t, d::m_77762_);
            // Keys come from the lower-cased name, so two saved guilds whose names differ only in
            // case collapse into one and the later entry wins.
            d.guilds.put(g.name.toLowerCase(Locale.ROOT), g);
        }
        for (var t : tag.m_128437_("names", 10)) {
            CompoundTag c = (CompoundTag) t;
            d.names.put(c.m_128342_("u"), c.m_128461_("n"));
        }
        for (var t : tag.m_128437_("locs", 10)) {
            CompoundTag c = (CompoundTag) t;
            // Regroups flattened entries by owner UUID, keeping each player's saved order.
            d.locs.computeIfAbsent(c.m_128342_("u"), k -> new ArrayList<>())
                    .add(new Loc(c.m_128461_("n"), c.m_128461_("d"), c.m_128451_("x"), c.m_128451_("y"), c.m_128451_("z")));
        }
        return d;
    }
}
