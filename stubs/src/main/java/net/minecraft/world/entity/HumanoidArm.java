// Stand-in for Minecraft: the two arms.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT, RIGHT;

	public HumanoidArm m_20828_() {
		return this == LEFT ? RIGHT : LEFT;
	}
}
