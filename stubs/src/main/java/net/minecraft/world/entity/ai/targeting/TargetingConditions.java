// Stand-in for Minecraft: the conditions an entity must meet to be targeted.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
	private boolean checkLineOfSight = true;
	private final Predicate<LivingEntity> selector;

	public TargetingConditions(Predicate<LivingEntity> selector) {
		this.selector = selector;
	}

	/** The same conditions without the line-of-sight check. */
	public TargetingConditions m_148355_() {
		this.checkLineOfSight = false;
		return this;
	}

	public boolean checksLineOfSight() {
		return checkLineOfSight;
	}

	/** Whether the target qualifies: alive, not the attacker, passing the selector (sight is not checked here). */
	public boolean test(LivingEntity attacker, LivingEntity target) {
		return target != null && attacker != target && target.m_6084_() && (selector == null || selector.test(target));
	}
}
