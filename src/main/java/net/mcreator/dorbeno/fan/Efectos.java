package net.mcreator.dorbeno.fan;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class Efectos {

	private Efectos() {
	}

	/**
	 * &iquest;Es uno de los efectos da&ntilde;inos propios del mod (de la clase {@link Efecto})?
	 */
	public static boolean esDelMod(MobEffect efecto) {
		// ZONA_SEGURA is a plain MobEffect, so it never counts here.
		return efecto instanceof Efecto;
	}

	/** Espacio de nombres "ruleta" */
	public static final DeferredRegister<MobEffect> EFECTOS =
		DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ruleta");

	public static final RegistryObject<MobEffect> TEMBLOR =
		EFECTOS.register("temblor", () -> new Efecto(0x8A6D4B));

	public static final RegistryObject<MobEffect> RULETA_ROJA =
		EFECTOS.register("ruleta_roja", () -> new Efecto(0xBE080C));

	public static final RegistryObject<MobEffect> MIOPIA =
			EFECTOS.register("miopia", () -> new Efecto(0xA0A0A0));

	public static final RegistryObject<MobEffect> DALTONISMO =
			EFECTOS.register("daltonismo", () -> new Efecto(0x808080));

	/** Duraci&oacute;n de la pantalla azul */
	public static final int DURACION_PANTALLA_AZUL = 400;

	public static final RegistryObject<MobEffect> PANTALLA_AZUL =
			EFECTOS.register("pantalla_azul", () -> new Efecto(0x0078D7));

	/** Efecto beneficioso de zona segura */
	public static final RegistryObject<MobEffect> ZONA_SEGURA =
			EFECTOS.register("zona_segura", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x4FD16B) {});

	/** Efecto da&ntilde;ino propio del mod; solo cambia el color */
	private static final class Efecto extends MobEffect {
		Efecto(int color) {
			// Every Efecto is harmful. Only the color changes.
			super(MobEffectCategory.HARMFUL, color);
		}
	}
}
