/*
 * Holds two deferred registers, one for entity types and one for spawn egg items, and init
 * attaches both plus an attribute listener to the given bus. Each entity supplier builds its type
 * with a hitbox size, a tracking range and an id string. Each egg supplier receives the entity
 * RegistryObject itself, not the resolved type. Attribute maps are supplied only when the creation
 * event fires.
 */
package net.mcreator.dorbeno.fan.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro de los mobs nuevos (Bomba Warden y Bogged), sus atributos y sus
 * huevos de spawn.
 */
public final class MobsNuevos {

    private MobsNuevos() {
    }

    /** Registra las entidades, sus atributos y los huevos. */
    public static void init(IEventBus bus) {
        // Registration takes effect only once the registers listen on the mod event bus, so init
        // must be given that bus.
        ENTIDADES.register(bus);
        ITEMS.register(bus);
        bus.addListener(MobsNuevos::atributos);
    }

    private static void atributos(EntityAttributeCreationEvent e) {
        // Starts from Vex's attribute builder and sets f_22277_ to 48.0; the raw casts let the
        // typed RegistryObject values fit the event's put signature.
        e.put((EntityType) BOMBA_WARDEN.get(), Vex.m_34040_().m_22268_(Attributes.f_22277_, 48.0).m_22265_());
        e.put((EntityType) BOGGED.get(), AbstractSkeleton.m_32166_().m_22265_());
    }

    /**
     * Must stay declared above BOMBA_WARDEN and BOGGED, whose initializers call it; otherwise Java
     * rejects the forward reference.
     */
    public static final DeferredRegister<EntityType<?>> ENTIDADES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ruleta");

    // ========= Bomba Warden =========
    public static final RegistryObject<EntityType<BombaWarden>> BOMBA_WARDEN = ENTIDADES.register("bomba_warden",
            () -> EntityType.Builder.<BombaWarden>m_20704_(BombaWarden::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 0.6F)
                    .m_20702_(10)
                    .m_20719_() // inmune al fuego
                    .m_20712_("ruleta:bomba_warden"));

    // ========= Bogged =========
    public static final RegistryObject<EntityType<Bogged>> BOGGED = ENTIDADES.register("bogged",
            () -> EntityType.Builder.<Bogged>m_20704_(Bogged::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.99F)
                    .m_20702_(8)
                    .m_20712_("ruleta:bogged"));

    // ========= huevos de spawn =========
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");

    /**
     * The two hex ints are the egg's base colour and spot colour.
     */
    public static final RegistryObject<Item> HUEVO_BOMBA_WARDEN =
            ITEMS.register("bomba_warden_spawn_egg", () -> new ForgeSpawnEggItem(
                    BOMBA_WARDEN, 0x0B3D4A, 0x3FD1C8, new Item.Properties()));

    public static final RegistryObject<Item> HUEVO_BOGGED =
            ITEMS.register("bogged_spawn_egg", () -> new ForgeSpawnEggItem(
                    BOGGED, 0x8A9A5B, 0x365F2B, new Item.Properties()));
}
