// Stand-in for Minecraft's renderer: draws a living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
	protected M f_115290_;
	protected final java.util.List<net.minecraft.client.renderer.entity.layers.RenderLayer<T, M>> f_115291_ = new java.util.ArrayList<>();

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

	@Override
	public M m_7200_() {
		return f_115290_;
	}

	/** Adds a layer drawn over the model. */
	public final boolean m_115326_(net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> layer) {
		return f_115291_.add(layer);
	}

	/** Scales the model before it is drawn (as the entity is, by default). */
	protected void m_7546_(T entity, com.mojang.blaze3d.vertex.PoseStack pose, float partialTick) {
	}

	/** How white the entity flashes (none by default). */
	protected float m_6931_(T entity, float partialTick) {
		return 0.0F;
	}
}
