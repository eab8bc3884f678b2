// Stand-in for Minecraft: the part of the world the camera sees (everything, here).
package net.minecraft.client.renderer.culling;

public class Frustum {
	public boolean m_113029_(net.minecraft.world.phys.AABB box) {
		return true;
	}
}
