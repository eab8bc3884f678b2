/*
 * Registers the Herobrine entity type and its spawn egg through two deferred registers, and
 * supplies the entity's attributes when attribute creation fires. init must receive the bus so
 * that both registers and the listener attach to it. The entity is registered under the "ruleta"
 * namespace and the egg under "dorbeno".
 */
package net.mcreator.dorbeno.fan.herobrine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro de <b>Herobrine</b>: tipo de entidad, huevo de spawn y atributos.
 */
public final class Herobrine {

    private Herobrine() {
    }

    public static void init(IEventBus bus) {
        ENTIDADES.register(bus);
        ITEMS.register(bus);
        // The listener calls HEROBRINE.get(), which only resolves after the entity register has
        // been filled on this bus.
        bus.addListener(Herobrine::atributos);
    }

    private static void atributos(EntityAttributeCreationEvent evento) {
        evento.put(HEROBRINE.get(), HerobrineEntity.atributos().m_22265_());
    }

    public static final DeferredRegister<EntityType<?>> ENTIDADES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, "ruleta");

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS, "dorbeno");

    /**
     * The lambda builds a monster-category type with a 0.6 by 1.8 hitbox and runs during
     * registration, not at class load.
     */
    public static final RegistryObject<EntityType<HerobrineEntity>> HEROBRINE = ENTIDADES.register("herobrine",
            () -> EntityType.Builder.m_20704_(HerobrineEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("herobrine"));

    /**
     * The egg is given the registry object rather than the built type, so it is tied to the entity
     * without resolving it here.
     */
    public static final RegistryObject<Item> HUEVO = ITEMS.register("herobrine_spawn_egg",
            () -> new ForgeSpawnEggItem(HEROBRINE, 43176, 3878812, new Item.Properties()));
}
