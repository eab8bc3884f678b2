// Stand-in for Minecraft: the kinds of damage a level deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
	private final DamageSource fall = new DamageSource("fall", null, null);
	private final DamageSource generic = new DamageSource("generic", null, null);
	private final DamageSource magic = new DamageSource("magic", null, null);
	private final DamageSource genericKill = new DamageSource("genericKill", null, null);

	private final DamageSource drown = new DamageSource("drown", null, null);

	/** Drowning (the mod names it by this name). */
	public DamageSource drown() {
		return drown;
	}

	public DamageSource m_268989_() {
		return fall;
	}

	/** Plain damage of the world, with no entity (the mod reuses only its kind, under its own ids). */
	public DamageSource m_269064_() {
		return generic;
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

	/** An explosion, set off by the source entity on behalf of the attacker (either may be null). */
	public DamageSource m_269036_(Entity source, Entity attacker) {
		return new DamageSource("explosion", source, attacker);
	}

	/** Damage with no entity behind it, dealt by the world around (a tornado's bite, a wave). */
	public DamageSource m_269264_() {
		return new DamageSource("generic", null, null);
	}
}
