// Stand-in for Minecraft's renderer: draws a living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
	protected M f_115290_;

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.f_115290_ = model;
		this.f_114477_ = shadowRadius;
	}

	/** Whether the entity is drawn upside down (named Dinnerbone or Grumm). */
	public static boolean m_194453_(LivingEntity entity) {
		String name = entity.m_7755_().getString();
		return name.equals("Dinnerbone") || name.equals("Grumm");
	}

	public M m_7200_() {
		return f_115290_;
	}
}
