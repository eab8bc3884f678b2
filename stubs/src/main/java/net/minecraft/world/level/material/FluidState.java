// Stand-in for Minecraft: the fluid in a place (water in a water block; none elsewhere).
package net.minecraft.world.level.material;

public class FluidState {
	public static final FluidState EMPTY = new FluidState();

	private final Fluid fluid;

	public FluidState() {
		this(null);
	}

	/** A place holding that fluid (null: none). */
	public FluidState(Fluid fluid) {
		this.fluid = fluid;
	}

	public boolean m_76178_() {
		return fluid == null;
	}

	public Fluid m_76152_() {
		return fluid;
	}

	/** Whether the fluid is in the tag (an empty state's is in none). */
	public boolean m_205070_(net.minecraft.tags.TagKey<Fluid> tag) {
		return fluid != null && fluid.inTag(tag);
	}
}
