// Stand-in for Minecraft: the goal of chasing and hitting the target (plain: it never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
	}

	/** Ticks between two hits. */
	protected int m_25566_() {
		return 20;
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
