// Stand-in for Minecraft: a goal that picks the mob's target and keeps it while it stays alive and within the mob's follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
	}

	@Override
	public boolean m_8036_() {
		return false;
	}

	@Override
	public boolean m_8045_() {
		net.minecraft.world.entity.LivingEntity target = mob.m_5448_();
		double range = followRange();
		return target != null && target.m_6084_() && target.m_9236_() == mob.m_9236_() && mob.m_20280_(target) <= range * range
				&& !(target instanceof net.minecraft.world.entity.player.Player p && (p.m_7500_() || p.m_5833_()));
	}

	@Override
	public void m_8041_() {
		mob.m_6710_(null);
	}

	/** How far the mob follows: its follow-range attribute. */
	protected double followRange() {
		return mob.attributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_);
	}
}
