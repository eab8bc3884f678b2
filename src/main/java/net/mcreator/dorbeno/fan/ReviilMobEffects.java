/*
 * Registers the mod's potion effects in the dorbeno namespace through a DeferredRegister, which
 * has to be attached to the mod event bus before MOMENTO_REVIIL can resolve.
 */
package net.mcreator.dorbeno.fan;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Efectos de poción del mod. "Momento Reviil" es un efecto beneficioso.
 */
public final class ReviilMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS,
			"dorbeno");

	/**
	 * The anonymous subclass is needed because the MobEffect constructor is protected. The int is
	 * the effect's colour.
	 */
	public static final RegistryObject<MobEffect> MOMENTO_REVIIL = REGISTRY.register("momento_reviil",
			() -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xC92832) {});

	private ReviilMobEffects() {}
}
