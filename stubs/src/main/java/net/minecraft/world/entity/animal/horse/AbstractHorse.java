// Stand-in for Minecraft: a horse-like animal, tamed or not.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Only a plain tamed flag; Minecraft's horse extends Animal.
 */
public abstract class AbstractHorse extends PathfinderMob {
	private boolean tamed;

	protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
		super(type, level);
	}

	public boolean m_30614_() {
		return tamed;
	}

	public void m_30651_(boolean tamed) {
		this.tamed = tamed;
	}
}
