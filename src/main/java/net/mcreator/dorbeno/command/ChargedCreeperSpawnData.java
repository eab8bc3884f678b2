/*
 * Holds a single flag in world saved data, keyed by NAME. Callers fetch the shared instance
 * through get, then read or change the flag.
 */
package net.mcreator.dorbeno.command;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Whether naturally spawned creepers are charged, saved with the overworld.
 */
public class ChargedCreeperSpawnData extends SavedData {
    private static final String NAME = "dorbeno_charged_creepers";

    private boolean enabled;

    public static ChargedCreeperSpawnData get(MinecraftServer server) {
        // Loads the stored instance, or makes one with the constructor when none exists yet. A new
        // instance starts with the flag false.
        return server.m_129783_().m_8895_().m_164861_(ChargedCreeperSpawnData::load, ChargedCreeperSpawnData::new, NAME);
    }

    public static ChargedCreeperSpawnData load(CompoundTag tag) {
        ChargedCreeperSpawnData data = new ChargedCreeperSpawnData();
        data.enabled = tag.m_128471_("enabled");
        return data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Marks the data as changed so the new value is written on the next save.
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("enabled", enabled);
        return tag;
    }
}
