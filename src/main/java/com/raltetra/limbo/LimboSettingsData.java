/*
 * Keeps one server-wide flag, whether moon travel is enabled, in saved data attached to the
 * overworld. Callers go through get, which either loads the instance from its stored tag or
 * creates a new one with the flag off. The setter flags the data for saving only when the value
 * changes, and the save method writes the same key that load reads.
 */
package com.raltetra.limbo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Guarda en el overworld la opción "viaje a la luna activo".
 */
public final class LimboSettingsData extends SavedData {

    private static final String DATA_NAME = "raltetra_limbo_settings";

    private boolean moonTravelEnabled = false;

    public static LimboSettingsData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                LimboSettingsData::load, LimboSettingsData::new, DATA_NAME);
    }

    /**
     * Goes through the overworld, so every caller shares one instance.
     */
    public static LimboSettingsData get(MinecraftServer server) {
        return get(server.m_129783_());
    }

    private static LimboSettingsData load(CompoundTag tag) {
        LimboSettingsData data = new LimboSettingsData();
        data.moonTravelEnabled = tag.m_128471_("MoonTravelEnabled");
        return data;
    }

    public boolean isMoonTravelEnabled() {
        return moonTravelEnabled;
    }

    public void setMoonTravelEnabled(boolean enabled) {
        if (this.moonTravelEnabled != enabled) {
            this.moonTravelEnabled = enabled;
            this.m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("MoonTravelEnabled", moonTravelEnabled);
        return tag;
    }
}
