/*
 * Declares the deferred entity register for the "ruleta" namespace and the single black-hole
 * entity type, built from AgujeroNegroEntity::new in category MISC. init must receive the event
 * bus before registration runs. TIPO is then resolved by ComandoAgujero to spawn holes.
 */
package net.mcreator.dorbeno.fan.agujero;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registro de la entidad "agujero negro". */
public final class AgujeroNegro {
    private AgujeroNegro() {}

    public static void init(IEventBus bus) {
        ENTIDADES.register(bus);
    }

    /**
     * Declared before TIPO so that TIPO's static initializer already has a register to call.
     */
    public static final DeferredRegister<EntityType<?>> ENTIDADES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ruleta");

    public static final RegistryObject<EntityType<AgujeroNegroEntity>> TIPO = ENTIDADES.register(
            "agujero_negro",
            () -> EntityType.Builder.<AgujeroNegroEntity>m_20704_(AgujeroNegroEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(32)
                    .m_20717_(20)
                    .m_20719_()
                    .m_20712_("agujero_negro"));
}
