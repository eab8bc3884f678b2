package com.raltetra.limbo;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the ghost spawn eggs under the "raltetra" namespace. ITEMS must be registered on the mod
 * event bus, or none of these items will exist.
 */
public final class LimboItems {
    private LimboItems() {}

    // Huevos de generación de los fantasmas.
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "raltetra");

    /**
     * Each egg pairs a ghost type from RaltetraLimboPort with two RGB colours, base first and then
     * spots. The supplier runs late, so the ghost types must be registered by then.
     */
    public static final RegistryObject<Item> HUEVO_FANTASMA_ROJO = ITEMS.register("huevo_fantasma_rojo",
            () -> new ForgeSpawnEggItem(RaltetraLimboPort.FANTASMA_ROJO, 0xB32930, 0xF3A1A1, new Item.Properties()));

    public static final RegistryObject<Item> HUEVO_FANTASMA_NEGRO = ITEMS.register("huevo_fantasma_negro",
            () -> new ForgeSpawnEggItem(RaltetraLimboPort.FANTASMA_NEGRO, 0x242424, 0x777777, new Item.Properties()));

    public static final RegistryObject<Item> HUEVO_FANTASMA_AMARILLO = ITEMS.register("huevo_fantasma_amarillo",
            () -> new ForgeSpawnEggItem(RaltetraLimboPort.FANTASMA_AMARILLO, 0xE8B923, 0xFFF19A, new Item.Properties()));

    public static final RegistryObject<Item> HUEVO_FANTASMA_BLANCO = ITEMS.register("huevo_fantasma_blanco",
            () -> new ForgeSpawnEggItem(RaltetraLimboPort.FANTASMA_BLANCO, 0xE8E8E8, 0xA7C7E8, new Item.Properties()));
}
