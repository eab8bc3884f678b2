// Stand-in for Minecraft: the width and height of an entity's box.
package net.minecraft.world.entity;

public class EntityDimensions {
	public final float f_20377_;
	public final float f_20378_;
	public final boolean f_20379_;

	public EntityDimensions(float width, float height, boolean fixed) {
		this.f_20377_ = width;
		this.f_20378_ = height;
		this.f_20379_ = fixed;
	}

	public static EntityDimensions m_20398_(float width, float height) {
		return new EntityDimensions(width, height, true);
	}

	@Override
	public String toString() {
		// Leaves out the fixed flag, which Minecraft's own text shows.
		return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_;
	}
}
