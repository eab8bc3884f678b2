/*
 * Holds the two deferred registers for the missile entity type and the Phora stick item. init must
 * be called with the mod event bus so both registers attach and their RegistryObjects can resolve.
 * The entity type goes under namespace ruleta while the item goes under dorbeno.
 */
package net.mcreator.dorbeno.fan.phora;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registros del «Momento Phora»: la entidad del misil y el «Palo de los Phora»,
 * que tira misiles contra lo que mire el jugador.
 */
public final class PhoraMod {

    private PhoraMod() {}

    public static final DeferredRegister<EntityType<?>> ENTIDADES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ruleta");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorbeno");

    /**
     * Built from MisilEntity::new in category MISC with velocity updates sent, and the id string
     * at the end repeats the ruleta:misil key it is registered under.
     */
    public static final RegistryObject<EntityType<MisilEntity>> MISIL =
            ENTIDADES.register("misil", () -> EntityType.Builder.<MisilEntity>m_20704_(MisilEntity::new, MobCategory.MISC)
                    .m_20699_(2f, 2f)
                    .m_20702_(20)
                    .m_20717_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20719_().m_20716_()
                    .m_20712_("ruleta:misil"));

    /**
     * MomentoPhora's /phora palo command builds its stack from this object, so that command needs
     * init to have registered ITEMS first.
     */
    public static final RegistryObject<Item> PALO =
            ITEMS.register("palo_phora", () -> new PaloPhora(new Item.Properties()
                    .m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    public static void init(IEventBus bus) {
        ENTIDADES.register(bus);
        ITEMS.register(bus);
    }
}
