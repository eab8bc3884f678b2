/*
 * Builds the projectile's entity type during the mod bus RegisterEvent and registers it under
 * dorbeno:tridente_del_limbo_proyectil. It stores the type in a public static field that the
 * entity constructor and client renderer registration read.
 */
package net.mcreator.dorbeno.tridente;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TridenteDelLimboEntities {

    /**
     * Mutable and null until the entity-type registration callback runs.
     */
    public static EntityType<ThrownTridenteDelLimbo> PROYECTIL;

    @SubscribeEvent
    public static void registrar(RegisterEvent event) {
        // The callback runs only for the entity-type registry key.
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
            PROYECTIL = EntityType.Builder
                    .<ThrownTridenteDelLimbo>m_20704_(ThrownTridenteDelLimbo::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("tridente_del_limbo_proyectil");
            // The registry path matches the string passed to m_20712_ above.
            helper.register(
                    new ResourceLocation(
                            "dorbeno", "tridente_del_limbo_proyectil"),
                    PROYECTIL);
        });
    }
}
