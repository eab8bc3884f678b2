/*
 * Keeps one chest-loot version number per world as saved data, so checks against
 * CURRENT_LOOT_VERSION survive restarts. markChestsRepaired raises the number, and m_7176_ writes
 * it back.
 */
package com.raltetra.limbo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class LimboChestLootData extends SavedData {
    public static final int CURRENT_LOOT_VERSION = 3;
    private static final String DATA_NAME = "raltetra_limbo_chestloot";

    private int lootVersion;

    public static LimboChestLootData get(ServerLevel level) {
        return level.m_8895_().m_164861_(LimboChestLootData::load, LimboChestLootData::new, DATA_NAME);
    }

    private static LimboChestLootData load(CompoundTag tag) {
        LimboChestLootData data = new LimboChestLootData();
        // If the LootVersion key is missing, the older boolean maps to 1 or 0, so such worlds
        // still read as not repaired against version 3.
        data.lootVersion = tag.m_128441_("LootVersion")
                ? tag.m_128451_("LootVersion")
                : (tag.m_128471_("ChestsRepaired") ? 1 : 0);
        return data;
    }

    public boolean areChestsRepaired() {
        return lootVersion >= CURRENT_LOOT_VERSION;
    }

    public void markChestsRepaired() {
        // Marks the data dirty only when the version actually changes.
        if (lootVersion != CURRENT_LOOT_VERSION) {
            lootVersion = CURRENT_LOOT_VERSION;
            this.m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("LootVersion", lootVersion);
        // Writes the boolean as true for any version from 1 up.
        tag.m_128379_("ChestsRepaired", lootVersion >= 1);
        return tag;
    }
}
