// Stand-in for Minecraft: a block's shape, kept as one box (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final AABB box;

	public VoxelShape(AABB box) {
		this.box = box;
	}

	public boolean m_83281_() {
		return box == null;
	}

	public AABB m_83215_() {
		if (box == null)
			throw new UnsupportedOperationException("No bounds for empty shape.");
		return box;
	}

	/** The same shape moved by that offset. */
	public VoxelShape m_83216_(double x, double y, double z) {
		return box == null ? this : new VoxelShape(box.m_82386_(x, y, z));
	}

	/** The boxes the shape is made of (one, or none). */
	public java.util.List<AABB> m_83299_() {
		return box == null ? java.util.List.of() : java.util.List.of(box);
	}
}
