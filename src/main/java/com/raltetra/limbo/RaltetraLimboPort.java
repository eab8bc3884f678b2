/*
 * Declares the four ghost entity types and one entry point that attaches the entity, item and
 * sound registers to the mod bus and puts the game-event handlers on the Forge bus. LimboBootstrap
 * calls register from its static initializer. The guard makes any later call a no-op, so each
 * handler is registered once and per-instance state, such as GhostEvents's cooldown map, exists
 * only once.
 */
package com.raltetra.limbo;

import com.raltetra.limbo.command.LimboCommands;
import com.raltetra.limbo.entity.GhostEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RaltetraLimboPort {
    public static final String MOD_ID = "raltetra";
    /**
     * LimboChestEvents compares a level's dimension id with this to limit chest refills to the
     * Limbo.
     */
    public static final ResourceLocation LIMBO_ID = new ResourceLocation(MOD_ID, "el_limbo");

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    /**
     * Each type's factory fixes the Kind passed to GhostEntity, and GhostCommonEvents must build
     * that type's attributes from the same Kind. All four types share the same size and builder
     * settings.
     */
    public static final RegistryObject<EntityType<GhostEntity>> FANTASMA_ROJO = ENTITY_TYPES.register("fantasma_rojo", () -> EntityType.Builder.<GhostEntity>m_20704_(
            (type, level) -> new GhostEntity(type, level, GhostEntity.Kind.RED), MobCategory.MONSTER
    ).m_20699_(0.7F, 1.9F).m_20702_(10).m_20717_(2).m_20712_("fantasma_rojo"));

    public static final RegistryObject<EntityType<GhostEntity>> FANTASMA_NEGRO = ENTITY_TYPES.register("fantasma_negro", () -> EntityType.Builder.<GhostEntity>m_20704_(
            (type, level) -> new GhostEntity(type, level, GhostEntity.Kind.BLACK), MobCategory.MONSTER
    ).m_20699_(0.7F, 1.9F).m_20702_(10).m_20717_(2).m_20712_("fantasma_negro"));

    public static final RegistryObject<EntityType<GhostEntity>> FANTASMA_AMARILLO = ENTITY_TYPES.register("fantasma_amarillo",
            () -> EntityType.Builder.<GhostEntity>m_20704_(
                    (type, level) -> new GhostEntity(type, level, GhostEntity.Kind.YELLOW), MobCategory.MONSTER
            ).m_20699_(0.7F, 1.9F).m_20702_(10).m_20717_(2).m_20712_("fantasma_amarillo"));

    public static final RegistryObject<EntityType<GhostEntity>> FANTASMA_BLANCO = ENTITY_TYPES.register("fantasma_blanco", () -> EntityType.Builder.<GhostEntity>m_20704_(
            (type, level) -> new GhostEntity(type, level, GhostEntity.Kind.WHITE), MobCategory.MONSTER
    ).m_20699_(0.7F, 1.9F).m_20702_(10).m_20717_(2).m_20712_("fantasma_blanco"));

    /**
     * Read and written only inside the synchronized register, so two concurrent calls cannot both
     * pass the check.
     */
    private static boolean registered;

    public static synchronized void register(IEventBus modBus) {
        if (registered) {
            return;
        }
        registered = true;
        // Attaches the deferred registers so their entries are created when the mod bus fires
        // registry events.
        ENTITY_TYPES.register(modBus);
        LimboItems.ITEMS.register(modBus);
        LimboSounds.SOUNDS.register(modBus);
        // Each handler is a new instance with its own state; the GhostEvents instance created here
        // holds its random source and cooldown map for as long as it stays registered.
        MinecraftForge.EVENT_BUS.register(new GhostEvents());
        MinecraftForge.EVENT_BUS.register(new LimboGhostDirector());
        MinecraftForge.EVENT_BUS.register(new LimboCommands());
        MinecraftForge.EVENT_BUS.register(new LimboGenerationEvents());
        MinecraftForge.EVENT_BUS.register(new LimboTravelEvents());
        MinecraftForge.EVENT_BUS.register(new LimboTotemEvents());
        MinecraftForge.EVENT_BUS.register(new LimboChestEvents());
    }

    private RaltetraLimboPort() {
    }
}
