package com.raltetra.playeranimations.anim;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;

/**
 * Pendulum sway angle driven by vanilla's walk animation position and speed,
 * faded in and out per player.
 */
public final class PendulumSway {
    /** direction of the sway; {@code -1} reverses it */
    private static final float SWAY_SIGN = 1.0F;

    private static final float FADE_IN_SECONDS = 0.45F;
    private static final float FADE_OUT_SECONDS = 0.7F;

    /** walk speed at which the sway reaches full amplitude */
    private static final float FULL_TILT_SPEED = 0.15F;
    private static final float PHASE = 0.53296F;
    /**
     * 0.4 degrees is about 0.00698 radians, the peak sway when the weight is 1.
     */
    private static final float MAX_TILT_RADIANS = (float) Math.toRadians(0.4F);

    /**
     * An entry is dropped once its target is 0 and its weight falls under 0.002. Any entry
     * untouched for 10 s is purged during cleanup.
     */
    private static final float REMOVE_BELOW = 0.002F;
    private static final long STALE_NANOS = 10_000_000_000L;

    private static final class Entry {
        float weight;
        long lastNanos;
    }

    /** entity id -> smoothed walk-speed weight */
    private static final Map<Integer, Entry> ENTRIES = new HashMap<>();

    private PendulumSway() {
    }

    /**
     * Current sway angle in radians for a player, smoothed in wall-clock time
     * so ease-in and ease-out behave the same at any frame rate.
     */
    public static float computeTilt(AbstractClientPlayer player, float partialTick) {
        boolean upsideDown = LivingEntityRenderer.m_194453_(player);
        boolean active = player.m_20089_() == Pose.STANDING
                && !player.m_6047_()
                && player.m_20202_() == null
                && !player.m_21255_()
                && !player.m_6069_()
                && !player.m_21209_()
                && !upsideDown
                && player.m_21259_() == null;

        // Weight target is speed / 0.15, clamped to 0..1. A speed of 0.075 gives 0.5, and 0.15 or
        // more gives full sway.
        float target = active
                ? Mth.m_14036_(player.f_267362_.m_267711_(partialTick) / FULL_TILT_SPEED, 0.0F, 1.0F)
                : 0.0F;

        Integer key = player.m_19879_();
        Entry entry = ENTRIES.get(key);
        // Players with no entry and a zero target return at once, so the map never holds players
        // who have not moved.
        if (entry == null) {
            if (target <= 0.0F) {
                return 0.0F;
            }
            entry = new Entry();
            entry.lastNanos = System.nanoTime();
            ENTRIES.put(key, entry);
            // Cleanup runs only when a new entry is added, and only once the map holds more than
            // 32 entries.
            cleanupStale(entry.lastNanos);
        }

        long now = System.nanoTime();
        // dt is clamped to 0..0.1 s, so a long stall advances the fade by at most 0.1 s. A fresh
        // entry starts with dt near 0.
        float dt = Mth.m_14036_((now - entry.lastNanos) / 1_000_000_000.0F, 0.0F, 0.1F);
        entry.lastNanos = now;

        float timeConstant = target > entry.weight ? FADE_IN_SECONDS : FADE_OUT_SECONDS;
        // Exponential approach. At 60 fps the fade-in step is 1 - exp(-0.0167/0.45), about 0.036
        // of the remaining gap, and about 63% is covered after 0.45 s.
        entry.weight += (target - entry.weight) * (1.0F - (float) Math.exp(-dt / timeConstant));

        if (target <= 0.0F && entry.weight < REMOVE_BELOW) {
            ENTRIES.remove(key);
            return 0.0F;
        }

        // smoothstep of the weight, so the amplitude itself is eased as well
        float eased = entry.weight * entry.weight * (3.0F - 2.0F * entry.weight);
        float angle = player.f_267362_.m_267590_(partialTick) * PHASE;
        return SWAY_SIGN * MAX_TILT_RADIANS * Mth.m_14031_(angle) * eased;
    }

    private static void cleanupStale(long now) {
        if (ENTRIES.size() > 32) {
            ENTRIES.values().removeIf(entry -> now - entry.lastNanos > STALE_NANOS);
        }
    }
}
