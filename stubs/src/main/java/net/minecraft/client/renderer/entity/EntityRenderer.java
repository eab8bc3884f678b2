// Stand-in for Minecraft's renderer: draws one kind of entity (nothing is drawn here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected float f_114477_;

	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
	}

	/** Whether the entity is drawn this frame: when the camera's view holds its box. */
	public boolean m_5523_(T entity, net.minecraft.client.renderer.culling.Frustum frustum, double camX, double camY, double camZ) {
		return frustum.m_113029_(entity.m_20191_());
	}

	public abstract ResourceLocation m_5478_(T entity);

	/** getFont */
	public net.minecraft.client.gui.Font m_114481_() {
		return net.minecraft.client.Minecraft.m_91087_().f_91062_;
	}
}
