// Stand-in for Forge: fired around drawing a player (nothing is drawn here).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Has no player renderer or partial tick, which Forge's event also carries.
 */
public class RenderPlayerEvent extends PlayerEvent {
	private final PoseStack poseStack;
	private final MultiBufferSource multiBufferSource;
	private final int packedLight;

	public RenderPlayerEvent(Player player, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
		super(player);
		this.poseStack = poseStack;
		this.multiBufferSource = multiBufferSource;
		this.packedLight = packedLight;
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

	/**
	 * Not cancelable here; in Forge, cancelling Pre stops the player being drawn.
	 */
	public static class Pre extends RenderPlayerEvent {
		public Pre(Player player, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
			super(player, poseStack, multiBufferSource, packedLight);
		}
	}

	public static class Post extends RenderPlayerEvent {
		public Post(Player player, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
			super(player, poseStack, multiBufferSource, packedLight);
		}
	}
}
