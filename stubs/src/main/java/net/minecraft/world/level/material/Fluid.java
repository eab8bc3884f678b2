// Stand-in for Minecraft: a fluid kind.
package net.minecraft.world.level.material;

public abstract class Fluid {
	/** Whether this fluid is in the tag. */
	public boolean inTag(net.minecraft.tags.TagKey<Fluid> tag) {
		return false;
	}

	/** The still (source) state of this fluid; falling or not, the stand-in keeps no levels. */
	public FluidState m_76068_(boolean falling) {
		return new FluidState(this);
	}

	/** Ticks between two spreads of this fluid. */
	public int m_6718_(net.minecraft.world.level.LevelReader level) {
		return 5;
	}
}
