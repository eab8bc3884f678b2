// Stand-in for Forge: fired before an entity is teleported (an ender pearl, a chorus fruit); canceling it keeps the entity where it is.
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityTeleportEvent extends EntityEvent {
	private double targetX, targetY, targetZ;

	public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
		super(entity);
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
	}

	public double getTargetX() {
		return targetX;
	}

	public double getTargetY() {
		return targetY;
	}

	public double getTargetZ() {
		return targetZ;
	}

	/** A player thrown by an ender pearl; the fall damage it takes can be changed. */
	@Cancelable
	public static class EnderPearl extends EntityTeleportEvent {
		private final ServerPlayer player;
		private float attackDamage;

		public EnderPearl(ServerPlayer player, double targetX, double targetY, double targetZ, float attackDamage) {
			super(player, targetX, targetY, targetZ);
			this.player = player;
			this.attackDamage = attackDamage;
		}

		public ServerPlayer getPlayer() {
			return player;
		}

		public float getAttackDamage() {
			return attackDamage;
		}

		public void setAttackDamage(float attackDamage) {
			this.attackDamage = attackDamage;
		}
	}

	/** A living entity that ate a chorus fruit. */
	@Cancelable
	public static class ChorusFruit extends EntityTeleportEvent {
		public ChorusFruit(LivingEntity entity, double targetX, double targetY, double targetZ) {
			super(entity, targetX, targetY, targetZ);
		}
	}
}
