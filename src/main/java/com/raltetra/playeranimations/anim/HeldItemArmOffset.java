package com.raltetra.playeranimations.anim;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Forward arm offset for an arm whose hand holds an item, taking the player's
 * main arm into account.
 *
 * <p>Negative = forward.
 */
final class HeldItemArmOffset {
    /** forward rotation, in radians, of an arm holding an item */
    private static final float HELD_ARM_FORWARD = 0.28F;

    private HeldItemArmOffset() {
    }

    /**
     * The main arm decides which hand feeds which side, so for a left-handed player the main hand
     * drives the left arm. The result is -0.28 for an arm whose hand is non-empty and 0 otherwise.
     */
    static float forArm(AbstractClientPlayer player, boolean right) {
        HumanoidArm main = player.m_5737_();
        boolean mainHas = !player.m_21205_().m_41619_();
        boolean offHas = !player.m_21206_().m_41619_();
        boolean held = right
                ? (main == HumanoidArm.RIGHT ? mainHas : offHas)
                : (main == HumanoidArm.LEFT ? mainHas : offHas);
        return held ? -HELD_ARM_FORWARD : 0.0F;
    }
}
