// Stand-in for Minecraft: a ray between two points, and which blocks and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	public enum Block {
		COLLIDER, OUTLINE, VISUAL;

		/** Whether a block in this state stops the ray (air never does; blocks without collision stop only outline rays). */
		public boolean stops(BlockState state) {
			if (state.m_60795_() || !state.m_60819_().m_76178_())
				return false;
			return this != COLLIDER || !state.m_60734_().collisionShape().m_83281_();
		}
	}

	public enum Fluid {
		NONE, SOURCE_ONLY, ANY, WATER;

		public boolean stops(BlockState state) {
			return this != NONE && !state.m_60819_().m_76178_();
		}
	}

	private final Vec3 from;
	private final Vec3 to;
	private final Block block;
	private final Fluid fluid;
	private final Entity entity;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
		this.fluid = fluid;
		this.entity = entity;
	}

	public Vec3 m_45693_() {
		return to;
	}

	public Vec3 m_45702_() {
		return from;
	}

	public boolean stops(BlockState state) {
		return block.stops(state) || fluid.stops(state);
	}

	public Entity entity() {
		return entity;
	}
}
