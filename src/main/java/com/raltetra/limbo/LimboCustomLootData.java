/*
 * Holds the custom Limbo loot as a list of item stacks in the overworld's saved data under a fixed
 * name. get fetches or creates the instance, load rebuilds it from the "Items" list and the save
 * method writes that list back. Stacks are copied on the way in and out, and empty stacks are
 * dropped both on load and in setItems, so the list holds only non-empty stacks; an empty list
 * means the default loot is used.
 */
package com.raltetra.limbo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Botin personalizado elegido por el OP. Vacio = usar el botin por defecto.
 * Se persiste en el overworld para sobrevivir reinicios.
 */
public final class LimboCustomLootData extends SavedData {
    private static final String DATA_NAME = "raltetra_limbo_customloot";

    private final List<ItemStack> items = new ArrayList<>();

    public static LimboCustomLootData get(MinecraftServer server) {
        // Both open and apply in LimboCustomLoot go through here, so they share one instance per
        // server.
        return server.m_129783_().m_8895_().m_164861_(LimboCustomLootData::load, LimboCustomLootData::new, DATA_NAME);
    }

    private static LimboCustomLootData load(CompoundTag tag) {
        LimboCustomLootData data = new LimboCustomLootData();
        // 10 = tipo de tag compuesto
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) {
                data.items.add(stack);
            }
        }
        return data;
    }

    public boolean hasCustom() {
        return !items.isEmpty();
    }

    public List<ItemStack> getItems() {
        List<ItemStack> copy = new ArrayList<>();
        for (ItemStack stack : items) {
            copy.add(stack.m_41777_());
        }
        return copy;
    }

    public void setItems(List<ItemStack> newItems) {
        items.clear();
        for (ItemStack stack : newItems) {
            if (!stack.m_41619_()) {
                items.add(stack.m_41777_());
            }
        }
        // Marking the data dirty is what gets the new list written out; without it the change
        // would not survive a restart.
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Items", list);
        return tag;
    }
}
