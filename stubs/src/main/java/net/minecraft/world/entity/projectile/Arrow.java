// Stand-in for Minecraft: an arrow, which may carry effects for whoever it hits.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
	private final List<MobEffectInstance> effects = new ArrayList<>();

	public Arrow(EntityType<? extends Arrow> type, Level level) {
		super(type, level);
	}

	/** Shot by the shooter: starts at its eyes. */
	public Arrow(Level level, LivingEntity shooter) {
		this(EntityType.ARROW, level);
		m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
		m_5602_(shooter);
	}

	public void m_36870_(MobEffectInstance effect) {
		effects.add(effect);
	}

	public List<MobEffectInstance> effects() {
		return effects;
	}
}
