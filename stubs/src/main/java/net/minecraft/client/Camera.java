// Stand-in for Minecraft: the camera, at the client's player.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	public float m_90590_() {
		var p = Minecraft.m_91087_().f_91074_;
		return p == null ? 0 : p.m_146908_();
	}

	public Vec3 m_90583_() {
		var p = Minecraft.m_91087_().f_91074_;
		return p == null ? Vec3.f_82478_ : new Vec3(p.m_20185_(), p.m_20188_(), p.m_20189_());
	}
}
