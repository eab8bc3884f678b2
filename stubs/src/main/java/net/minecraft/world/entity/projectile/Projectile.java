// Stand-in for Minecraft: a projectile, with its owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void m_5602_(Entity owner) {
		this.owner = owner;
	}

	public Entity m_19749_() {
		return owner;
	}

	/**
	 * Sends it off in the direction of those angles (degrees) at that speed; the shooter's own
	 * motion is not added (the stand-in keeps no physics).
	 */
	public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		double rx = Math.toRadians(xRot), ry = Math.toRadians(yRot), rr = Math.toRadians(xRot + roll);
		double x = -Math.sin(ry) * Math.cos(rx), y = -Math.sin(rr), z = Math.cos(ry) * Math.cos(rx);
		double len = Math.sqrt(x * x + y * y + z * z);
		m_20334_(x / len * velocity, y / len * velocity, z / len * velocity);
	}
}
