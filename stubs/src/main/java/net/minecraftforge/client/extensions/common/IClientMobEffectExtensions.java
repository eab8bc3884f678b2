// Stand-in for Forge: how an effect shows on the client.
package net.minecraftforge.client.extensions.common;

import net.minecraft.world.effect.MobEffectInstance;

public interface IClientMobEffectExtensions {
	IClientMobEffectExtensions DEFAULT = new IClientMobEffectExtensions() {
	};

	static IClientMobEffectExtensions of(MobEffectInstance instance) {
		return DEFAULT;
	}

	default boolean isVisibleInGui(MobEffectInstance instance) {
		return true;
	}
}
