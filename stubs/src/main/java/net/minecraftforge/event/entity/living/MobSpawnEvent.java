// Stand-in for Forge: the events of a mob's spawning.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobSpawnEvent extends EntityEvent {
	private final ServerLevelAccessor level;
	private final double x, y, z;

	public MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) {
		super(mob);
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Mob getEntity() {
		return (Mob) super.getEntity();
	}

	public ServerLevelAccessor getLevel() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/** Fired as a mob is readied to spawn, with the reason it spawns. */
	@Cancelable
	public static class FinalizeSpawn extends MobSpawnEvent {
		private final MobSpawnType spawnType;
		private final DifficultyInstance difficulty;
		private boolean spawnCancelled;

		public FinalizeSpawn(Mob mob, ServerLevelAccessor level, double x, double y, double z, MobSpawnType spawnType) {
			super(mob, level, x, y, z);
			this.spawnType = spawnType;
			this.difficulty = level.m_6018_().m_6436_(net.minecraft.core.BlockPos.m_274561_(x, y, z));
		}

		public DifficultyInstance getDifficulty() {
			return difficulty;
		}

		/** Whether the mob is not to be added to the level at all (unlike canceling, which only skips its setup). */
		public boolean isSpawnCancelled() {
			return spawnCancelled;
		}

		public void setSpawnCancelled(boolean cancel) {
			this.spawnCancelled = cancel;
		}

		public MobSpawnType getSpawnType() {
			return spawnType;
		}
	}
}
