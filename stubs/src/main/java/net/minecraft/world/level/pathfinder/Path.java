// Stand-in for Minecraft: a found path (plain: the stand-in finds none).
package net.minecraft.world.level.pathfinder;

public class Path {
	public boolean m_77403_() {
		return false;
	}
}
