// Stand-in for Minecraft: a lightning bolt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	private boolean visualOnly;

	/** A bolt that only shows (it sets nothing on fire and hurts no one). */
	public void m_20874_(boolean visualOnly) {
		this.visualOnly = visualOnly;
	}

	public boolean visualOnly() {
		return visualOnly;
	}

	/** The seed of the bolt's shape. */
	public long f_20859_ = new java.util.Random().nextLong();
}
