/*
 * Declares the campfire and clone entity types in a deferred register, which creates them when the
 * mod bus fires registration. Both are in the misc category with a tracking range of 10 chunks.
 * The campfire has a 1 by 1 box and gets its attributes from FogataEntity.createAttributes on the
 * same bus; the clone is player-sized, 0.6 wide and 1.8 tall.
 */
package com.dorbeno.registry;

import com.dorbeno.entity.FogataClonEntity;
import com.dorbeno.entity.FogataEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The revive campfire and the clone that plays a revive beside it. DorbenoMod hands REGISTRY the
 * mod bus; the campfire's attributes are given on that bus too.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dorbeno");

	public static final RegistryObject<EntityType<FogataEntity>> FOGATA = REGISTRY.register("fogata",
			() -> EntityType.Builder.<FogataEntity>m_20704_(FogataEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(10).m_20712_("fogata"));
	public static final RegistryObject<EntityType<FogataClonEntity>> FOGATA_CLON = REGISTRY.register("fogata_clon",
			() -> EntityType.Builder.<FogataClonEntity>m_20704_(FogataClonEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("fogata_clon"));

	@SubscribeEvent
	public static void attributes(EntityAttributeCreationEvent event) {
		// Only the campfire gets an attribute set here. m_22265_ builds it from the builder that
		// FogataEntity returns.
		event.put(FOGATA.get(), FogataEntity.createAttributes().m_22265_());
	}
}
