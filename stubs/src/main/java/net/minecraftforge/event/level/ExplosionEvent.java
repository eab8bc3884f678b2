// Stand-in for Forge: the events around an explosion: before it starts (cancelable) and once it knows what it hits.
package net.minecraftforge.event.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
	private final Level level;
	private final Explosion explosion;

	public ExplosionEvent(Level level, Explosion explosion) {
		this.level = level;
		this.explosion = explosion;
	}

	public Level getLevel() {
		return level;
	}

	public Explosion getExplosion() {
		return explosion;
	}

	/** Before the explosion does anything; canceling it stops the explosion. */
	@Cancelable
	public static class Start extends ExplosionEvent {
		public Start(Level level, Explosion explosion) {
			super(level, explosion);
		}
	}

	/** The explosion knows the blocks it breaks and the entities it hits; handlers may shorten both lists. */
	public static class Detonate extends ExplosionEvent {
		private final List<BlockPos> blocks;
		private final List<Entity> entities;

		public Detonate(Level level, Explosion explosion, List<BlockPos> blocks, List<Entity> entities) {
			super(level, explosion);
			this.blocks = new ArrayList<>(blocks);
			this.entities = new ArrayList<>(entities);
		}

		public List<BlockPos> getAffectedBlocks() {
			return blocks;
		}

		public List<Entity> getAffectedEntities() {
			return entities;
		}
	}
}
