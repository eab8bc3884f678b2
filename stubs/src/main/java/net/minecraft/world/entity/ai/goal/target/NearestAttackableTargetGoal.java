// Stand-in for Minecraft: the goal of targeting the nearest entity of a kind within the mob's follow range (creative and spectator players left out; sight is not checked).
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	private final Class<T> targetType;
	protected TargetingConditions f_26051_;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
		super(mob, mustSee);
		this.targetType = targetType;
		this.f_26051_ = new TargetingConditions(selector);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this(mob, targetType, 10, mustSee, false, null);
	}

	private T found;

	@Override
	public boolean m_8036_() {
		double range = followRange();
		found = null;
		double best = range * range;
		for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range), e -> true)) {
			if (e instanceof net.minecraft.world.entity.player.Player p && (p.m_7500_() || p.m_5833_()))
				continue;
			double d = mob.m_20280_(e);
			if (d <= best && f_26051_.test(mob, e)) {
				best = d;
				found = e;
			}
		}
		return found != null;
	}

	@Override
	public void m_8056_() {
		mob.m_6710_(found);
	}
}
