// Stand-in for Minecraft: a world that blocks can be read from and written to.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
	/** Adds the entity to the world; false when it is refused. */
	boolean m_7967_(net.minecraft.world.entity.Entity entity);

	/** Asks for a tick of the fluid there after the delay (fluids do not spread here: nothing follows). */
	default void m_186469_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) {
	}
}
