package com.raltetra.playeranimations.mixin;

import net.minecraft.client.model.EntityModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the model's current attack progress, so we can tell a swing is in flight.
 */
@Mixin(EntityModel.class)
public interface EntityModelAttackTimeAccessor {
	/**
	 * The field is accessed by this name; a value above zero turns on the strike curve in
	 * HumanoidModelMixin.
	 */
	@Accessor("attackTime")
	float dpa$getAttackTime();
}
