// Stand-in for Minecraft: the goal of chasing and hitting the target (plain: no AI runs).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
