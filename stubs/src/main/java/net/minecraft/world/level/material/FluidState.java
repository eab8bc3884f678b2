// Stand-in for Minecraft: the fluid in a place (none: the stand-in's blocks hold no fluid).
package net.minecraft.world.level.material;

public class FluidState {
	public static final FluidState EMPTY = new FluidState();

	public boolean m_76178_() {
		return true;
	}

	public Fluid m_76152_() {
		return null;
	}
}
