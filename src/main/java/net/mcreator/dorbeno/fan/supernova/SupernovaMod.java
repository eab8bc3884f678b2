/*
 * Registers the supernova entity type and four sound events in deferred registers under the
 * "supernova" namespace, and declares the damage-type key that the entity's damage sources look
 * up. init must receive the event bus so both registers attach to it, and it also sets up the sync
 * channel.
 */
package net.mcreator.dorbeno.fan.supernova;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registro del entity, los sonidos y el damage type de la supernova de fan art. */
public class SupernovaMod {

	public static final String MODID = "supernova";

	private static RegistryObject<SoundEvent> sound(String name) {
		return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(MODID, name)));
	}

	/**
	 * SupernovaNet.init ignores repeat calls, so message id 0 is registered only once.
	 */
	public static void init(IEventBus bus) {
		ENTITIES.register(bus);
		SOUNDS.register(bus);
		SupernovaNet.init();
	}

	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
	public static final RegistryObject<EntityType<SupernovaEntity>> SUPERNOVA = ENTITIES.register("supernova",
			() -> EntityType.Builder.m_20704_(SupernovaEntity::new, MobCategory.MISC)
					// Hitbox pequeno.
					.m_20699_(0.5F, 0.5F).m_20702_(64).m_20717_(20)
					.m_20719_().m_20716_()
					.m_20712_("supernova:supernova"));

	// Sonidos.
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
	/**
	 * Static fields initialize in textual order, so SOUNDS must stay declared above these calls.
	 */
	public static final RegistryObject<SoundEvent> SND_IDLE = sound("idle_hum");
	public static final RegistryObject<SoundEvent> SND_COLAPSO = sound("colapso");
	public static final RegistryObject<SoundEvent> SND_WAVE = sound("wave");
	public static final RegistryObject<SoundEvent> SND_MUSIC = sound("music");

	/**
	 * The entity's lethal and shock sources resolve this key in the damage-type registry, so a
	 * matching entry must exist there.
	 */
	public static final ResourceKey<DamageType> SUPERNOVA_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_,
			new ResourceLocation(MODID, "supernova"));
}
