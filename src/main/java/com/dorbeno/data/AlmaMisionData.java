package com.dorbeno.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class AlmaMisionData extends SavedData {
    private static final String NAME = "dorbeno_alma_mision";

    /**
     * cantidad is expected to be at least 1; load drops entries with a count of 0 or less.
     */
    public record Objetivo(ResourceLocation entidad, int cantidad) {}

    private final List<Objetivo> objetivos = new ArrayList<>();
    /**
     * Per player, a map from entity id to count; avanzar only ever stores ids that are goals and
     * never goes past the goal's count.
     */
    private final Map<UUID, Map<ResourceLocation, Integer>> progreso = new HashMap<>();
    private final Set<UUID> completados = new HashSet<>();

    public static AlmaMisionData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(AlmaMisionData::load, AlmaMisionData::new, NAME);
    }

    public List<Objetivo> objetivos() { return Collections.unmodifiableList(objetivos); }
    public boolean activa() { return !objetivos.isEmpty(); }
    public boolean completada(UUID id) { return completados.contains(id); }

    /**
     * The goals are copied into this object's own list, so later edits to nuevos have no effect
     * here. Clearing completados lets players who finished an earlier mission take part again.
     */
    public void configurar(List<Objetivo> nuevos) {
        objetivos.clear();
        objetivos.addAll(nuevos);
        progreso.clear();
        completados.clear();
        m_77762_();
    }

    /**
     * Returns -1 when there is no mission, the player is already marked done, or the entity is not
     * a goal; otherwise it returns the new count, capped at the goal. For a goal of zombie x3,
     * successive kills give 1, 2, 3, 3.
     */
    public int avanzar(UUID jugador, ResourceLocation entidad) {
        if (!activa() || completados.contains(jugador)) return -1;
        Objetivo objetivo = null;
        // Only the first goal with a matching entity is used, so a duplicated entity shares a
        // single stored count.
        for (Objetivo o : objetivos) if (o.entidad().equals(entidad)) { objetivo = o; break; }
        if (objetivo == null) return -1;
        Map<ResourceLocation, Integer> p = progreso.computeIfAbsent(jugador, k -> new HashMap<>());
        int nuevo = Math.min(objetivo.cantidad(), p.getOrDefault(entidad, 0) + 1);
        p.put(entidad, nuevo);
        m_77762_();
        return nuevo;
    }

    /**
     * With no goals the loop finds nothing missing, but activa() then returns false, so an empty
     * mission never counts as complete.
     */
    public boolean todosCompletos(UUID jugador) {
        Map<ResourceLocation, Integer> p = progreso.getOrDefault(jugador, Map.of());
        for (Objetivo o : objetivos) if (p.getOrDefault(o.entidad(), 0) < o.cantidad()) return false;
        return activa();
    }

    public void completar(UUID jugador) {
        completados.add(jugador);
        m_77762_();
    }

    public int progreso(UUID jugador, ResourceLocation id) {
        return progreso.getOrDefault(jugador, Map.of()).getOrDefault(id, 0);
    }

    /**
     * Type 10 is the NBT compound tag, so each list is read as compounds; goals whose id fails to
     * parse or whose count is not positive are skipped.
     */
    public static AlmaMisionData load(CompoundTag tag) {
        AlmaMisionData d = new AlmaMisionData();
        ListTag goals = tag.m_128437_("objetivos", 10);
        for (int i = 0; i < goals.size(); i++) {
            CompoundTag c = goals.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(c.m_128461_("id"));
            if (id != null && c.m_128451_("cantidad") > 0) d.objetivos.add(new Objetivo(id, c.m_128451_("cantidad")));
        }
        ListTag players = tag.m_128437_("progreso", 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag c = players.m_128728_(i);
            // Entries without a uuid are skipped rather than failing the whole load.
            if (!c.m_128403_("uuid")) continue;
            UUID uuid = c.m_128342_("uuid");
            CompoundTag entries = c.m_128469_("entidades");
            Map<ResourceLocation, Integer> map = new HashMap<>();
            for (String key : entries.m_128431_()) {
                ResourceLocation id = ResourceLocation.m_135820_(key);
                if (id != null) map.put(id, entries.m_128451_(key));
            }
            d.progreso.put(uuid, map);
        }
        ListTag done = tag.m_128437_("completados_uuid", 10);
        for (int i = 0; i < done.size(); i++) {
            CompoundTag c = done.m_128728_(i);
            if (c.m_128403_("uuid")) d.completados.add(c.m_128342_("uuid"));
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag goals = new ListTag();
        for (Objetivo o : objetivos) {
            CompoundTag c = new CompoundTag();
            c.m_128359_("id", o.entidad().toString());
            c.m_128405_("cantidad", o.cantidad());
            goals.add(c);
        }
        tag.m_128365_("objetivos", goals);

        ListTag players = new ListTag();
        for (Map.Entry<UUID, Map<ResourceLocation, Integer>> e : progreso.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128362_("uuid", e.getKey());
            CompoundTag entities = new CompoundTag();
            // Each entity id becomes a key of a nested compound holding that player's count.
            for (Map.Entry<ResourceLocation, Integer> x : e.getValue().entrySet()) entities.m_128405_(x.getKey().toString(), x.getValue());
            c.m_128365_("entidades", entities);
            players.add(c);
        }
        tag.m_128365_("progreso", players);

        ListTag done = new ListTag();
        for (UUID id : completados) {
            CompoundTag c = new CompoundTag();
            c.m_128362_("uuid", id);
            done.add(c);
        }
        tag.m_128365_("completados_uuid", done);
        return tag;
    }
}
