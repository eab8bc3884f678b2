package com.raltetra.playeranimations.anim;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Softens regime changes (walking -> idle / idle -> walking) into a short smooth blend instead of
 * a hard snap.
 *
 * <p>This layer works on the <b>final posed values</b> of the four limb parts: it remembers what it
 * last wrote, and when the regime flips it captures the difference between that pose and the new one.
 * That offset then decays to zero while the new regime drives the limbs underneath. The blend length
 * is measured in real time, so it looks the same at any frame rate. An arm that is swinging keeps its
 * live pose, so a blend never holds back an attack.
 */
public final class PoseBlend {
	/** Body regime the layer last classified a player as. */
	public enum Regime {
		IDLE, WALK
	}

	/** Full length of the blend, in seconds. */
	private static final float DURATION_SECONDS = 0.28F;

	/** Largest per-axis offset, in radians, carried into a blend. */
	private static final float MAX_OFFSET = 1.5F;

	/** Per-entity state untouched this long is dropped during cleanup. */
	private static final long STALE_NANOS = 10_000_000_000L;

	/** Rotation x/y/z of left arm, right arm, left leg and right leg. */
	private static final int SIZE = 12;

	/**
	 * Per-player blend state; it lives in STATES until cleanupStale drops it.
	 */
	private static final class State {
		Regime regime;

		/** Per-axis offset captured at the flip: last written pose minus the new pose, clamped. */
		final float[] start = new float[SIZE];

		/** Final pose we last wrote, for the next flip to difference against. */
		final float[] lastOut = new float[SIZE];

		/**
		 * System.nanoTime() when the current blend began; it is only read while blending is true.
		 */
		long startNanos;
		boolean blending;
		/**
		 * Refreshed on every apply that finds this state; cleanupStale compares it against
		 * STALE_NANOS.
		 */
		long lastSeen;
	}

	/**
	 * A mark is consumed by the next apply, so each decision can start at most one blend. If a
	 * player is marked twice before apply, only the later regime counts.
	 */
	private static final Map<Integer, Regime> MARKS = new HashMap<>();
	/**
	 * Keyed by m_19879_() of the player, as are the marks.
	 */
	private static final Map<Integer, State> STATES = new HashMap<>();

	private PoseBlend() {
	}

	/**
	 * Records the animator's regime decision for this player. The blend itself is applied later in
	 * {@link #apply}, once the final posed angles are visible.
	 */
	public static void mark(int entityId, Regime regime) {
		MARKS.put(entityId, regime);
	}

	/**
	 * Run right after {@link PlayerAnimations#apply}, so the live limb fields hold this frame's pose.
	 */
	public static void apply(PlayerModel<?> model, AbstractClientPlayer player) {
		// Must be the same key that mark() was called with, or the mark is never picked up.
		int id = player.m_19879_();
		Regime regime = MARKS.remove(id);
		long now = System.nanoTime();

		float[] cur = new float[SIZE];
		read(model, cur);

		State s = STATES.get(id);
		// The first frame only seeds lastOut and never blends. Without a mark, nothing is tracked
		// and the limbs are left as posed.
		if (s == null) {
			if (regime == null) {
				return; // never seen, nothing to soften into
			}
			s = new State();
			s.regime = regime;
			s.lastSeen = now;
			System.arraycopy(cur, 0, s.lastOut, 0, SIZE);
			STATES.put(id, s);
			// Cleanup runs only when a new entry is added, so the map is pruned as it grows.
			cleanupStale(now);
			return;
		}
		s.lastSeen = now;

		// A flip during a running blend captures from lastOut, which already holds the blended
		// output, so the limb continues from where it is shown instead of jumping.
		if (regime != null && regime != s.regime) {
			for (int i = 0; i < SIZE; i++) {
				// Offset from the pose written last frame, clamped so a stale capture can't throw the
				// limb too far.
				s.start[i] = Mth.m_14036_(s.lastOut[i] - cur[i], -MAX_OFFSET, MAX_OFFSET);
			}
			s.startNanos = now;
			s.blending = true;
			s.regime = regime;
		}

		// With no blend running, the live pose is already final; only remember it for the next
		// flip.
		if (!s.blending) {
			System.arraycopy(cur, 0, s.lastOut, 0, SIZE);
			return;
		}

		// Elapsed seconds over DURATION_SECONDS; for example, 70 ms gives 0.07 / 0.28 = 0.25.
		float t = (now - s.startNanos) / 1_000_000_000F / DURATION_SECONDS;
		// The model already holds cur, so finishing needs no write.
		if (t >= 1F) {
			s.blending = false;
			System.arraycopy(cur, 0, s.lastOut, 0, SIZE);
			return;
		}

		// Smoothstep: the offset drops slowly at first, fastest in the middle, and settles with no
		// abrupt stop.
		float eased = t * t * (3F - 2F * t);
		// At t = 0.25, eased = 0.0625 * 2.5 = 0.156, so about 84% of the offset is still applied;
		// at t = 0.5 half remains.
		float inv = 1F - eased;

		// Find the arm that is swinging, if any; it keeps its live pose below.
		float swing = model.f_102608_;
		// Any attack progress above zero counts as an in-flight swing.
		boolean attacking = swing > 0F;
		InteractionHand swingHand = player.f_20912_;
		// Maps the swinging hand to a side so it can be compared with HumanoidArm.
		HumanoidArm swingArm = swingHand == InteractionHand.OFF_HAND ? player.m_5737_().m_20828_() : player.m_5737_();
		boolean leftSwing = attacking && swingArm == HumanoidArm.LEFT;
		boolean rightSwing = attacking && swingArm == HumanoidArm.RIGHT;

		float[] out = new float[SIZE];
		for (int i = 0; i < SIZE; i++) {
			out[i] = cur[i] + s.start[i] * inv;
		}
		// A swinging arm publishes its live rotation untouched so the blend never delays an attack.
		if (leftSwing) {
			// Indices 0-2 hold the part read first (f_102812_).
			System.arraycopy(cur, 0, out, 0, 3);
		}
		if (rightSwing) {
			// Indices 3-5 hold f_102811_.
			System.arraycopy(cur, 3, out, 3, 3);
		}
		write(model, out);
		// Remember what was actually written so the next flip blends from it.
		System.arraycopy(out, 0, s.lastOut, 0, SIZE);
	}

	/**
	 * Offsets 0, 3, 6, 9 follow the order in SIZE's doc; read and write must use the same order.
	 */
	private static void read(PlayerModel<?> m, float[] a) {
		readPart(m.f_102812_, a, 0);
		readPart(m.f_102811_, a, 3);
		readPart(m.f_102814_, a, 6);
		readPart(m.f_102813_, a, 9);
	}

	private static void write(PlayerModel<?> m, float[] a) {
		writePart(m.f_102812_, a, 0);
		writePart(m.f_102811_, a, 3);
		writePart(m.f_102814_, a, 6);
		writePart(m.f_102813_, a, 9);
	}

	private static void readPart(ModelPart p, float[] a, int o) {
		a[o] = p.f_104203_;
		a[o + 1] = p.f_104204_;
		a[o + 2] = p.f_104205_;
	}

	private static void writePart(ModelPart p, float[] a, int o) {
		p.f_104203_ = a[o];
		p.f_104204_ = a[o + 1];
		p.f_104205_ = a[o + 2];
	}

	private static void cleanupStale(long now) {
		// Pruning happens only above 32 entries, and then drops entries unseen for more than 10 s.
		if (STATES.size() > 32) {
			STATES.values().removeIf(st -> now - st.lastSeen > STALE_NANOS);
		}
	}
}
