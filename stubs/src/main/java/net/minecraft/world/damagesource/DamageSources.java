// Stand-in for Minecraft: the kinds of damage a level deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
	private final DamageSource fall = new DamageSource("fall", null, null);
	private final DamageSource generic = new DamageSource("generic", null, null);
	private final DamageSource magic = new DamageSource("magic", null, null);
	private final DamageSource genericKill = new DamageSource("genericKill", null, null);

	public DamageSource m_268989_() {
		return fall;
	}

	public DamageSource m_269341_() {
		return generic;
	}

	public DamageSource m_269425_() {
		return magic;
	}

	public DamageSource m_287172_() {
		return genericKill;
	}

	public DamageSource m_269390_(Entity projectile, Entity owner) {
		return new DamageSource("thrown", projectile, owner);
	}
}
