package com.raltetra.playeranimations.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Limits vanilla's attack-swing pose to the attacking arm and reshapes its raise.
 *
 * <p>At the head of {@code setupAttackAnimation} the body, arm and leg rotations and the arm positions
 * are captured. At the tail everything except the attacking arm is put back, the body-yaw turn vanilla
 * added is taken off the attacking arm, and for players the vanilla raise is replaced by a
 * raise/hold/return strike curve. Only applies to {@link PlayerModel}.
 */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin<T extends LivingEntity> {
	// Height of the strike raise, in radians.
	@Unique
	private static final float DPA_ATTACK_RAISE = 1.38F;
	/**
	 * Phase ends as fractions of attack progress: rise to 0.13, hold to 0.18, return to 0.58, rest
	 * after that. They must stay increasing, or a phase's divisor turns zero or negative.
	 */
	@Unique
	private static final float DPA_RISE_END = 0.13F;
	@Unique
	private static final float DPA_HOLD_END = 0.18F;
	@Unique
	private static final float DPA_RETURN_END = 0.58F;
	@Shadow
	@Final
	public ModelPart f_102810_; // body
	@Shadow
	@Final
	public ModelPart f_102812_; // leftArm
	@Shadow
	@Final
	public ModelPart f_102811_; // rightArm
	@Shadow
	@Final
	public ModelPart f_102814_; // leftLeg
	@Shadow
	@Final
	public ModelPart f_102813_; // rightLeg
	/** Body rotation captured before the attack animation. */
	@Unique
	private float dpa$bodyX;
	@Unique
	private float dpa$bodyY;
	@Unique
	private float dpa$bodyZ;
	/** Limb rotations captured before the attack animation. */
	@Unique
	private final float[] dpa$leftArmRotation = new float[3];
	@Unique
	private final float[] dpa$rightArmRotation = new float[3];
	@Unique
	private final float[] dpa$leftLegRotation = new float[3];
	@Unique
	private final float[] dpa$rightLegRotation = new float[3];
	/** Arm positions captured before the attack animation. */
	@Unique
	private float dpa$leftArmPosX;
	@Unique
	private float dpa$leftArmPosZ;
	@Unique
	private float dpa$rightArmPosX;
	@Unique
	private float dpa$rightArmPosZ;
	@Unique
	private boolean dpa$keepRightArm;
	@Unique private boolean dpa$tweakAttack;
	@Unique private float dpa$attackTime;

	@Invoker("getAttackArm")
	protected abstract HumanoidArm dpa$invokeGetAttackArm(T entity);

	/**
	 * Everything captured here is read back at TAIL on the same model instance, so both guards
	 * must accept the same models.
	 */
	@Inject(method = "setupAttackAnimation(Lnet/minecraft/world/entity/LivingEntity;F)V", at = @At("HEAD"))
	private void dpa$capturePose(T entity, float ageInTicks, CallbackInfo ci) {
		if (!((Object) this instanceof PlayerModel<?>)) {
			return;
		}

		dpa$bodyX = this.f_102810_.f_104203_;
		dpa$bodyY = this.f_102810_.f_104204_;
		dpa$bodyZ = this.f_102810_.f_104205_;
		dpa$capture(this.f_102812_, dpa$leftArmRotation);
		dpa$capture(this.f_102811_, dpa$rightArmRotation);
		dpa$capture(this.f_102814_, dpa$leftLegRotation);
		dpa$capture(this.f_102813_, dpa$rightLegRotation);
		dpa$leftArmPosX = this.f_102812_.f_104200_;
		dpa$leftArmPosZ = this.f_102812_.f_104202_;
		dpa$rightArmPosX = this.f_102811_.f_104200_;
		dpa$rightArmPosZ = this.f_102811_.f_104202_;
		// The arm not named here is restored at TAIL; only the attacking arm keeps the swing.
		dpa$keepRightArm = dpa$invokeGetAttackArm(entity) == HumanoidArm.RIGHT;

		// Captured here because the TAIL hook reads this copy, not the live field.
		dpa$attackTime = ((EntityModelAttackTimeAccessor) this).dpa$getAttackTime();
		// The strike curve is only applied to players.
		dpa$tweakAttack = entity instanceof Player;
	}

	@Inject(method = "setupAttackAnimation(Lnet/minecraft/world/entity/LivingEntity;F)V", at = @At("TAIL"))
	private void dpa$restoreNonAttackingParts(T entity, float ageInTicks, CallbackInfo ci) {
		if (!((Object) this instanceof PlayerModel<?>)) {
			return;
		}

		// Body yaw added by the vanilla swing this frame; taken off the attacking arm below.
		float bodyYawDelta = this.f_102810_.f_104204_ - dpa$bodyY;

		// Body and legs return exactly to their HEAD values, so the swing moves nothing but the
		// attacking arm.
		this.f_102810_.f_104203_ = dpa$bodyX;
		this.f_102810_.f_104204_ = dpa$bodyY;
		this.f_102810_.f_104205_ = dpa$bodyZ;
		dpa$restore(this.f_102814_, dpa$leftLegRotation);
		dpa$restore(this.f_102813_, dpa$rightLegRotation);

		ModelPart attackArm;
		if (dpa$keepRightArm) {
			dpa$restore(this.f_102812_, dpa$leftArmRotation);
			attackArm = this.f_102811_;
		} else {
			dpa$restore(this.f_102811_, dpa$rightArmRotation);
			attackArm = this.f_102812_;
		}
		// Only the X and Z positions are captured, so only those are put back, for both arms.
		this.f_102812_.f_104200_ = dpa$leftArmPosX;
		this.f_102812_.f_104202_ = dpa$leftArmPosZ;
		this.f_102811_.f_104200_ = dpa$rightArmPosX;
		this.f_102811_.f_104202_ = dpa$rightArmPosZ;

		// The attacking arm loses the same yaw the body lost, so the body turn added during the
		// swing is not carried by the arm.
		attackArm.f_104204_ -= bodyYawDelta;

		// With attackTime at zero nothing is swapped, so an idle arm is never shifted.
		if (dpa$tweakAttack && dpa$attackTime > 0F) {
			float t = Mth.m_14036_(dpa$attackTime, 0F, 1F);
			// Recompute vanilla's raise from its eased progress, then swap it for the strike curve.
			float inverse = 1F - t;
			// Quartic ease-out of progress; at t = 0.5 it is 1 - 0.0625 = 0.9375.
			float vanillaProgress = 1F - inverse * inverse * inverse * inverse;
			// At t = 0.5 this is 1.2 * sin(0.9375 * π) ≈ 0.234.
			float vanillaRaise = 1.2F * Mth.m_14031_(vanillaProgress * 3.1415927F);
			float strikeRotation = DPA_ATTACK_RAISE * dpa$strikeCurve(t);
			// Net change is vanillaRaise - strikeRotation; at t = 0.5 that is 0.234 - 1.38 * 0.36
			// ≈ -0.263.
			attackArm.f_104203_ += vanillaRaise - strikeRotation;
		}
	}

	@Unique
	private static void dpa$capture(ModelPart part, float[] rotations) {
		if (rotations == null) {
			return;
		}
		rotations[0] = part.f_104203_;
		rotations[1] = part.f_104204_;
		rotations[2] = part.f_104205_;
	}

	@Unique
	private static void dpa$restore(ModelPart part, float[] rotations) {
		part.f_104203_ = rotations[0];
		part.f_104204_ = rotations[1];
		part.f_104205_ = rotations[2];
	}

	/** Returns 0 to 1 to 0 with quick entry, a visible pause, then one eased return. */
	@Unique
	private static float dpa$strikeCurve(float t) {
		if (t < DPA_RISE_END) {
			float u = t / DPA_RISE_END;
			// Ease-out: at u = 0.5 the curve is already at 0.75.
			return 1F - (1F - u) * (1F - u);
		}
		if (t < DPA_HOLD_END) {
			return 1F;
		}
		if (t < DPA_RETURN_END) {
			// u runs from 0 to 1 over 0.4 of progress; t = 0.38 gives u = 0.5 and a curve value of
			// 0.75.
			float u = (t - DPA_HOLD_END) / (DPA_RETURN_END - DPA_HOLD_END);
			return 1F - u * u;
		}
		return 0F;
	}
}
