/*
 * Writes limb rotations into a PlayerModel on each apply call, choosing regimes from the player's
 * pose and the walk speed passed in. walk and idle each tag PoseBlend with their regime under the
 * player's entity id. When both run, walk leaves out the held-item offset, and idle blends from
 * walk's angles and adds that offset once. swim overwrites the arms and, for the local player with
 * m_20069_ true, turns the player to the camera's facing. Crouching scales body and limbs up over
 * half a second of wall-clock time, keyed per player in a synchronized WeakHashMap, then folds the
 * body rotation into the head.
 */
package com.raltetra.playeranimations.anim;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Pose;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Custom player limb poses for walking, idling, swimming and crouching, driven
 * from vanilla {@code walkAnimPos/Speed}. The walk phase scales continuously
 * with sprint speed.
 *
 * Walking and idling first mark {@link PoseBlend} with their regime.
 */
public final class PlayerAnimations {
    /** arm swing amplitude relative to walk speed */
    private static final float ARM_SWING_ANGLE = 1.05F;
    /** leg swing amplitude relative to walk speed */
    private static final float LEG_SWING_FACTOR = 0.78F;
    /**
     * Z rotations: the forArm(true) arm gets +0.05 and the other arm -0.05, and the legs get the
     * same spread at 0.0225 with the opposite signs.
     */
    private static final float ARM_SEPARATION = 0.05F;
    private static final float LEG_SEPARATION = 0.0225F;

    /** the swing phase scales from the walk value to the sprint value */
    private static final float WALK_PHASE_SCALE = 0.7F;
    /**
     * The phase scale is 0.7 up to speed 0.2 and 0.8 from speed 0.3; at speed 0.25, t = 0.5 gives
     * 0.75.
     */
    private static final float SPRINT_PHASE_SCALE = 0.8F;
    private static final float SPRINT_FULL_SCALE_SPEED = 0.2F;
    private static final float SPRINT_PHASE_BLEND_SPEED = 0.1F;

    /**
     * Idle also applies while walk speed is at most 0.35, so between 0.01 and 0.35 both walk and
     * idle run, unless m_20142_ or m_6117_ is true.
     */
    private static final float STOPPING_SPEED = 0.35F;

    private static final float IDLE_SWAY = 0.03F;
    private static final float IDLE_SWAY_SPEED = 0.11F;
    /**
     * Each idle call moves limbs 45% of the remaining distance toward their targets.
     */
    private static final float IDLE_LERP = 0.45F;

    /**
     * Range in radians that the swim shoulder angle oscillates between.
     */
    private static final float ARM_LOW = 1.1170107F;
    private static final float ARM_HIGH = 3.577925F;
    private static final float ARM_SPEED = 0.3F;
    /**
     * Multiplies the leg X rotations already on the model while m_20069_ is true.
     */
    private static final float SWIM_LEG_TRAVEL = 1.5F;

    private static final float HALF_PI = (float) Math.PI / 2.0F;
    /**
     * Added to only one arm's Z, the one paired with HALF_PI yaw.
     */
    private static final float SWIM_ARM = 0.2F;

    /** duration of the crouch-entry blend */
    private static final float CROUCH_BLEND_SECONDS = 0.5F;

    /** when each player started crouching, for the crouch-entry blend */
    private static final Map<AbstractClientPlayer, Long> ENTER_START = new WeakHashMap<>();

    private PlayerAnimations() {
    }

    /**
     * Applies the custom limb poses for the player's current state.
     */
    public static void apply(AbstractClientPlayer player, PlayerModel<?> model,
                             float walkAnimPos, float walkAnimSpeed, float ageInTicks) {
        Pose pose = player.m_20089_();
        boolean riding = player.m_20202_() != null;

        // Excludes the m_6047_ flag, riding, m_5803_ and m_21209_; crouching has its own check
        // below.
        boolean standing = pose == Pose.STANDING
                && !player.m_6047_()
                && !riding
                && !player.m_5803_()
                && !player.m_21209_();
        boolean walking = standing && !player.m_21255_() && walkAnimSpeed > 0.01F;
        boolean swimming = pose == Pose.SWIMMING;

        boolean idle = standing && !player.m_20142_() && !player.m_6117_()
                && walkAnimSpeed <= STOPPING_SPEED;
        boolean crouching = pose == Pose.CROUCHING && !riding && !player.m_5803_();

        if (!crouching) {
            // leaving the crouch restarts its entry blend next time
            synchronized (ENTER_START) {
                ENTER_START.remove(player);
            }
        }

        // Order matters: walk must precede idle so idle lerps from walk's angles, and
        // crouchEnterBlend must precede crouchHead so the head composes with the scaled body.
        if (walking) {
            walk(player, model, walkAnimPos, walkAnimSpeed, idle);
        }
        if (swimming) {
            swim(player, model, ageInTicks);
        }
        if (idle) {
            idle(player, model, ageInTicks);
        }
        if (crouching) {
            crouchEnterBlend(player, model);
            crouchHead(model);
        }
    }

    private static void walk(AbstractClientPlayer player, PlayerModel<?> model,
                             float walkAnimPos, float walkAnimSpeed, boolean idleFollows) {
        PoseBlend.mark(player.m_19879_(), PoseBlend.Regime.WALK);

        float t = Mth.m_14036_(
                (walkAnimSpeed - SPRINT_FULL_SCALE_SPEED) / SPRINT_PHASE_BLEND_SPEED, 0.0F, 1.0F);
        float phaseScale = Mth.m_14179_(t, WALK_PHASE_SCALE, SPRINT_PHASE_SCALE);

        float angle = walkAnimPos * phaseScale;
        // For walkAnimPos 10 and speed 0.3, the scale is 0.8 and the angle is 8; cos(5.33) ≈ 0.58
        // gives a swing of 0.174, so one arm gets about -0.18 rad, and each arm moves opposite to
        // the leg on its side.
        float swing = Mth.m_14089_(angle * 0.6662F) * walkAnimSpeed;

        // the arm doing an attack swing is left to vanilla
        HumanoidArm swingArm = swingingArm(player);
        // When idle runs next for this player, it adds the held-item offset itself.

        if (swingArm != HumanoidArm.RIGHT) {
            // The offset is skipped when idle follows, because idle adds it after its own lerp and
            // it would otherwise be counted twice.
            model.f_102811_.f_104203_ = -swing * ARM_SWING_ANGLE
                    + (idleFollows ? 0.0F : HeldItemArmOffset.forArm(player, true));
            model.f_102811_.f_104205_ = ARM_SEPARATION;
        }
        if (swingArm != HumanoidArm.LEFT) {
            model.f_102812_.f_104203_ = swing * ARM_SWING_ANGLE
                    + (idleFollows ? 0.0F : HeldItemArmOffset.forArm(player, false));
            model.f_102812_.f_104205_ = -ARM_SEPARATION;
        }

        model.f_102814_.f_104203_ = -swing * LEG_SWING_FACTOR;
        model.f_102814_.f_104205_ = -LEG_SEPARATION;
        model.f_102813_.f_104203_ = swing * LEG_SWING_FACTOR;
        model.f_102813_.f_104205_ = LEG_SEPARATION;
    }

    private static void idle(AbstractClientPlayer player, PlayerModel<?> model, float animTick) {
        PoseBlend.mark(player.m_19879_(), PoseBlend.Regime.IDLE);

        // Sine of period about 57 ticks (2π / 0.11) with amplitude 0.03 rad, mirrored between the
        // two arms.
        float sway = Mth.m_14031_(animTick * IDLE_SWAY_SPEED) * IDLE_SWAY;

        HumanoidArm swingArm = swingingArm(player);

        if (swingArm != HumanoidArm.RIGHT) {
            ModelPart arm = model.f_102811_;
            // The held-item offset is added after the lerp, so it is not damped; an arm holding an
            // item settles near -0.28 plus sway.
            arm.f_104203_ = Mth.m_14179_(IDLE_LERP, arm.f_104203_, sway) + HeldItemArmOffset.forArm(player, true);
            arm.f_104204_ = Mth.m_14179_(IDLE_LERP, arm.f_104204_, 0.0F);
            arm.f_104205_ = Mth.m_14179_(IDLE_LERP, arm.f_104205_, ARM_SEPARATION);
        }
        if (swingArm != HumanoidArm.LEFT) {
            ModelPart arm = model.f_102812_;
            arm.f_104203_ = Mth.m_14179_(IDLE_LERP, arm.f_104203_, -sway) + HeldItemArmOffset.forArm(player, false);
            arm.f_104204_ = Mth.m_14179_(IDLE_LERP, arm.f_104204_, 0.0F);
            arm.f_104205_ = Mth.m_14179_(IDLE_LERP, arm.f_104205_, -ARM_SEPARATION);
        }

        lerpLeg(model.f_102813_, 0.05F);
        lerpLeg(model.f_102814_, -0.05F);
    }

    /**
     * Returns null when f_20911_ is false, so callers pose both arms; the off hand maps to
     * m_5737_().m_20828_().
     */
    private static HumanoidArm swingingArm(AbstractClientPlayer player) {
        if (!player.f_20911_) {
            return null;
        }
        return player.f_20912_ == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
    }

    private static void lerpLeg(ModelPart leg, float splayZ) {
        leg.f_104203_ = Mth.m_14179_(IDLE_LERP, leg.f_104203_, 0.0F);
        leg.f_104204_ = Mth.m_14179_(IDLE_LERP, leg.f_104204_, 0.0F);
        leg.f_104205_ = Mth.m_14179_(IDLE_LERP, leg.f_104205_, splayZ);
    }

    private static void swim(AbstractClientPlayer player, PlayerModel<?> model, float ageInTicks) {
        if (player.m_20069_()) {
            Minecraft mc = Minecraft.m_91087_();
            if (player == mc.f_91074_) {
                Camera camera = mc.f_91063_.m_109153_();
                float facing = camera.m_90590_();
                // Adds 180 degrees when the camera option check is true, so the body still faces
                // the camera's look direction.
                if (mc.f_91066_.m_92176_().m_90613_()) {
                    facing += 180.0F;
                }
                player.m_146922_(facing);
                player.f_19859_ = facing;
                player.f_20883_ = facing;
                player.f_20885_ = facing;
            }
            model.f_102814_.f_104203_ *= SWIM_LEG_TRAVEL;
            model.f_102813_.f_104203_ *= SWIM_LEG_TRAVEL;
        }

        // The 0.5 - 0.5cos term runs from 0 to 1 with a period of about 21 ticks; at age 0 it is
        // 0, giving ARM_LOW.
        float shoulder = Mth.m_14179_(0.5F - 0.5F * Mth.m_14089_(ageInTicks * 0.3F), ARM_LOW, ARM_HIGH);
        model.f_102811_.f_104203_ = 0.0F;
        model.f_102811_.f_104204_ = HALF_PI;
        model.f_102811_.f_104205_ = shoulder + SWIM_ARM;
        model.f_102811_.f_104201_ = 1.0F;
        model.f_102812_.f_104203_ = 0.0F;
        // 3π/2, opposite to the other arm's HALF_PI yaw.
        model.f_102812_.f_104204_ = 4.712389F;
        model.f_102812_.f_104205_ = -shoulder;
        model.f_102812_.f_104201_ = 0.0F;
    }

    /**
     * Scales the body and limb rotations up from zero over the crouch-entry
     * blend.
     */
    private static void crouchEnterBlend(AbstractClientPlayer player, PlayerModel<?> model) {
        long now = System.nanoTime();
        long started;
        synchronized (ENTER_START) {
            // The first crouching call records the start time; apply removes it once the player
            // stops crouching.
            started = ENTER_START.computeIfAbsent(player, p -> now);
        }
        // At 0.25 s, progress 0.5 eases to t = 0.75, which scales the rotations; from 0.5 s, t is
        // 1 and the method returns without touching the model.
        float progress = Math.min(1.0F, (now - started) / (CROUCH_BLEND_SECONDS * 1_000_000_000.0F));
        // quadratic ease-out
        float t = 1.0F - (1.0F - progress) * (1.0F - progress);
        if (t >= 1.0F) {
            return;
        }

        scale(model.f_102810_, t);
        scale(model.f_102812_, t);
        scale(model.f_102811_, t);
        scale(model.f_102814_, t);
        scale(model.f_102813_, t);
    }

    private static void scale(ModelPart part, float factor) {
        part.f_104203_ *= factor;
        part.f_104204_ *= factor;
        part.f_104205_ *= factor;
    }

    /**
     * Combines the body rotation with the head's own rotation and writes the
     * result back to the head.
     */
    private static void crouchHead(PlayerModel<?> model) {
        // Angles are passed in Z, Y, X order; body.mul(head) applies the head within the body's
        // frame, and mutating body is harmless because it is local.
        Quaternionf body = new Quaternionf().rotationZYX(
                model.f_102810_.f_104205_, model.f_102810_.f_104204_, model.f_102810_.f_104203_);
        Quaternionf head = new Quaternionf().rotationZYX(
                model.f_102808_.f_104205_, model.f_102808_.f_104204_, model.f_102808_.f_104203_);
        Vector3f combined = body.mul(head).getEulerAnglesZYX(new Vector3f());
        model.f_102808_.f_104203_ = combined.x;
        model.f_102808_.f_104204_ = combined.y;
        model.f_102808_.f_104205_ = combined.z;
    }

}
