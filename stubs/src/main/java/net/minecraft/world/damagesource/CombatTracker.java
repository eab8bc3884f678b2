// Stand-in for Minecraft: remembers the last damage an entity took, for its death message.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
	private final LivingEntity mob;
	private DamageSource last;

	public CombatTracker(LivingEntity mob) {
		this.mob = mob;
	}

	public void m_289194_(DamageSource source, float amount) {
		last = source;
	}

	public Component m_19293_() {
		return last == null ? Component.m_237110_("death.attack.generic", mob.m_5446_()) : last.m_6157_(mob);
	}
}
