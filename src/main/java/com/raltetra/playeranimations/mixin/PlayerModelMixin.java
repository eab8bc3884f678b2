package com.raltetra.playeranimations.mixin;

import com.raltetra.playeranimations.anim.PlayerAnimations;
import com.raltetra.playeranimations.anim.PoseBlend;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives the player body model from the animator.
 *
 * <p>At the TAIL of {@code setupAnim} the animator poses the limb parts, the pose blend softens regime
 * changes, and then the hat and second-layer parts (sleeves, pants, jacket) are copied from the parts
 * they cover.
 */
@Mixin(value = PlayerModel.class, priority = 1100)
public abstract class PlayerModelMixin<T extends LivingEntity> {

	@Shadow
	@Final
	public ModelPart f_103374_; // leftSleeve

	@Shadow
	@Final
	public ModelPart f_103375_; // rightSleeve

	@Shadow
	@Final
	public ModelPart f_103376_; // leftPants

	@Shadow
	@Final
	public ModelPart f_103377_; // rightPants

	@Shadow
	@Final
	public ModelPart f_103378_; // jacket / clothes

	@Inject(
		method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V",
		at = @At("TAIL")
	)
	private void dpa$animate(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
							 float netHeadYaw, float headPitch, CallbackInfo ci) {
		// Players that are not AbstractClientPlayer get neither the animator nor the blend.
		if (!(entity instanceof AbstractClientPlayer player)) {
			return;
		}

		PlayerModel<?> self = (PlayerModel<?>) (Object) this;

		// Must come before PoseBlend.apply, which reads the limb fields as this frame's pose and
		// differences against them.
		PlayerAnimations.apply(player, self, limbSwing, limbSwingAmount, ageInTicks);
		// Soften regime changes on the limb parts.
		PoseBlend.apply(self, player);

		// Copy the final pose onto the hat and second-layer parts.
		((HumanoidModel<?>) self).f_102809_.m_104315_(self.f_102808_); // hat ↔ head
		// The layer copies run after the blend, so sleeves, pants and jacket follow the blended
		// pose. Copied earlier, they would show the unblended one.
		this.f_103374_.m_104315_(self.f_102812_);
		this.f_103375_.m_104315_(self.f_102811_);
		this.f_103376_.m_104315_(self.f_102814_);
		this.f_103377_.m_104315_(self.f_102813_);
		this.f_103378_.m_104315_(self.f_102810_);
	}
}
