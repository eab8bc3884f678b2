// Stand-in for Forge: fired before an entity's name tag is drawn (nothing is drawn here).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's result, which forces the tag to be shown or hidden, and the partial tick.
 */
public class RenderNameTagEvent extends Event {
	private final Entity entity;
	private Component content;
	private final PoseStack poseStack;
	private final MultiBufferSource multiBufferSource;
	private final int packedLight;

	/**
	 * Built this way, the renderer stays null, unlike in Forge's event.
	 */
	public RenderNameTagEvent(Entity entity, Component content, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
		this.entity = entity;
		this.content = content;
		this.poseStack = poseStack;
		this.multiBufferSource = multiBufferSource;
		this.packedLight = packedLight;
	}

	private net.minecraft.client.renderer.entity.EntityRenderer<?> entityRenderer;

	public RenderNameTagEvent(Entity entity, Component content, net.minecraft.client.renderer.entity.EntityRenderer<?> entityRenderer, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
		this(entity, content, poseStack, multiBufferSource, packedLight);
		this.entityRenderer = entityRenderer;
	}

	/** The renderer of the entity whose name tag this is. */
	public net.minecraft.client.renderer.entity.EntityRenderer<?> getEntityRenderer() {
		return entityRenderer;
	}

	public Entity getEntity() {
		return entity;
	}

	public Component getContent() {
		return content;
	}

	public void setContent(Component content) {
		this.content = content;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public MultiBufferSource getMultiBufferSource() {
		return multiBufferSource;
	}

	public int getPackedLight() {
		return packedLight;
	}
}
