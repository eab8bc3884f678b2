/*
 * Procedure for when an entity finishes using an item: it adds a status effect to that entity.
 */
package net.mcreator.dedsafioimitationmod.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Eating a night berry gives night vision for 30 seconds.
 */
public class ArandanoNocturnoElJugadorTerminaDeUsarUnObjetoProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Non-living entities are skipped. 600 ticks at 20 per second is 30 seconds, and amplifier
		// 0 is effect level I.
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0));
	}
}
