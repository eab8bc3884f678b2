// Stand-in for Minecraft: the goal of looking at a nearby entity of a kind (plain: it never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
