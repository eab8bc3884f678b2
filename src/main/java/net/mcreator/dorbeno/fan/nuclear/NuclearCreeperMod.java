/*
 * Registers the nuclear creeper entity type, its spawn egg, the red and absorption heart items and
 * the radiation_loop sound through three DeferredRegisters, and gives the entity its attributes.
 * init connects the registers and the attribute listener to the mod event bus, and each
 * RegistryObject field is filled by its register when Forge's registry events run. Entity and
 * sound IDs use MODID while items use "dorbeno", so the spawn egg and the entity it spawns sit in
 * different namespaces.
 */
package net.mcreator.dorbeno.fan.nuclear;

import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.mcreator.dorbeno.fan.nuclear.item.AbsorptionHeartItem;
import net.mcreator.dorbeno.fan.nuclear.item.RedHeartItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registrations of the "Nuclear Creeper" feature: the entity, its spawn egg, the heart items and
 * the radiation sound. The explosion itself is handled by {@link NuclearExplosion}.
 */
public class NuclearCreeperMod {

    /**
     * Namespace for the entity and sound IDs only. Items are registered under
     * "dorbeno", so changing either string changes saved registry IDs.
     */
    public static final String MODID = "nuclearcreeper";

    /** Maximum health of the creeper. */
    public static final double MAX_HEALTH = 25.0D;

    /** Detection range of the creeper. */
    public static final double DETECTION_RANGE = 40.0D;

    /**
     * Must be given the mod event bus, because both the DeferredRegisters and
     * EntityAttributeCreationEvent work on that bus. It has to run during mod construction, before
     * registry events fire, or the RegistryObjects below stay empty.
     */
    public static void init(IEventBus modBus) {
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        SOUNDS.register(modBus);
        modBus.addListener(NuclearCreeperMod::atributos);
    }

    /**
     * Gives NUCLEAR_CREEPER the creeper's attribute set with two values overridden: f_22276_
     * becomes MAX_HEALTH (25.0) and f_22277_ becomes DETECTION_RANGE (40.0). NUCLEAR_CREEPER.get()
     * works here because this event fires after entity registration.
     */
    private static void atributos(EntityAttributeCreationEvent event) {
        event.put(NUCLEAR_CREEPER.get(), Creeper.m_32318_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22277_, DETECTION_RANGE).m_22265_());
    }

    // ------------------------------------------------------------------
    // Deferred registers
    // ------------------------------------------------------------------

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    /**
     * This uses a different namespace from ENTITIES and SOUNDS, so item IDs look like
     * dorbeno:red_heart.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");
    /**
     * The SoundEvent's ResourceLocation inside the supplier repeats MODID and "radiation_loop",
     * keeping it equal to the registered ID, so change both together.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    // ------------------------------------------------------------------
    // Entity
    // ------------------------------------------------------------------

    public static final RegistryObject<EntityType<NuclearCreeperEntity>> NUCLEAR_CREEPER =
            ENTITIES.register("nuclear_creeper",
                    () -> EntityType.Builder.<NuclearCreeperEntity>m_20704_(NuclearCreeperEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.25F)
                            .m_20702_(8)
                            .m_20712_("nuclear_creeper"));

    /**
     * Passes the RegistryObject rather than its get(), so the egg reaches the entity type lazily;
     * the egg is registered under dorbeno: while the entity is under nuclearcreeper:.
     */
    public static final RegistryObject<Item> NUCLEAR_CREEPER_SPAWN_EGG =
            ITEMS.register("nuclear_creeper_spawn_egg",
                    () -> new ForgeSpawnEggItem(NUCLEAR_CREEPER, 0xE8C800, 0xC02818, new Item.Properties()));

    // ------------------------------------------------------------------
    // Items - Red Heart & Absorption Heart
    // ------------------------------------------------------------------

    private static final FoodProperties HEART_FOOD = new FoodProperties.Builder().m_38760_(0).m_38758_(0.0F).m_38765_().m_38767_();

    /**
     * Both heart items share HEART_FOOD and Rarity.RARE; what eating each one does is decided by
     * RedHeartItem and AbsorptionHeartItem.
     */
    public static final RegistryObject<Item> RED_HEART =
            ITEMS.register("red_heart",
                    () -> new RedHeartItem(new Item.Properties().m_41489_(HEART_FOOD).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ABSORPTION_HEART =
            ITEMS.register("absorption_heart",
                    () -> new AbsorptionHeartItem(new Item.Properties().m_41489_(HEART_FOOD).m_41497_(Rarity.RARE)));

    // ------------------------------------------------------------------
    // Sound - "radiation_loop"
    // ------------------------------------------------------------------

    public static final RegistryObject<SoundEvent> RADIATION_LOOP =
            SOUNDS.register("radiation_loop",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "radiation_loop")));
}
