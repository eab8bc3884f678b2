// Stand-in for Minecraft: the goal of targeting whoever hurt the mob (plain: it never starts).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
	public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignoreDamageFrom) {
		super(mob, true);
	}
}
