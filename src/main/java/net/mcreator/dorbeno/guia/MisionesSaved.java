package net.mcreator.dorbeno.guia;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Misiones personalizadas guardadas con los datos del mundo. El admin las
 * crea in-game (hasta 100) y el contador de ID sigue creciendo (no reutiliza).
 */
public class MisionesSaved extends SavedData {
    public static final String NAME = "dorbeno_guia_misiones";
    public static final int MAX = 100;

    private final List<Mision> list = new ArrayList<>();
    private int nextId = 1;

    public static MisionesSaved get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(MisionesSaved::load, MisionesSaved::new, NAME);
    }

    public static MisionesSaved load(CompoundTag tag) {
        MisionesSaved s = new MisionesSaved();
        // A missing or non-positive "next" restarts numbering at 1.
        s.nextId = Math.max(1, tag.m_128451_("next"));
        ListTag l = tag.m_128437_("misiones", 10); // 10 = compound
        for (int i = 0; i < l.size(); i++) s.list.add(Mision.fromTag(l.m_128728_(i)));
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag l = new ListTag();
        for (Mision m : list) l.add(m.toTag());
        tag.m_128365_("misiones", l);
        tag.m_128405_("next", nextId);
        return tag;
    }

    /**
     * Returns a copy, so callers cannot change the stored list without going through add or
     * remove.
     */
    public List<Mision> list() { return List.copyOf(list); }

    /** Agrega asignando ID nuevo (c1, c2, …). false si ya hay {@link #MAX}. */
    public boolean add(Mision m) {
        // At 100 missions nothing is stored and the counter does not advance.
        if (list.size() >= MAX) return false;
        // Ids come only from the counter and are never reused: after deleting "c3" with next at 4,
        // the next mission is "c4".
        list.add(new Mision("c" + (nextId++), m.titulo(), m.desc(), m.item(), m.cantidad(),
                m.recompensa(), m.principal(), false));
        // Marks the data dirty so the change is written with the world.
        m_77762_();
        return true;
    }

    /** Quita una misión por id. true si la había. */
    public boolean remove(String id) {
        // Matches by exact id; any duplicates would all be removed.
        boolean r = list.removeIf(m -> m.id().equals(id));
        if (r) m_77762_();
        return r;
    }
}
