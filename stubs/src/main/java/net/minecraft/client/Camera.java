// Stand-in for Minecraft: the camera, at the client's player.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	public float m_90590_() {
		var p = Minecraft.m_91087_().f_91074_;
		return p == null ? 0 : p.m_146908_();
	}

	/** The pitch: the client's player's. */
	public float m_90589_() {
		var p = Minecraft.m_91087_().f_91074_;
		return p == null ? 0 : p.m_146909_();
	}

	/** The camera's turn, as a rotation (from its yaw and pitch). */
	public org.joml.Quaternionf m_253121_() {
		return new org.joml.Quaternionf().rotationYXZ(-m_90590_() * 0.017453292F, m_90589_() * 0.017453292F, 0.0F);
	}

	public Vec3 m_90583_() {
		var p = Minecraft.m_91087_().f_91074_;
		return p == null ? Vec3.f_82478_ : new Vec3(p.m_20185_(), p.m_20188_(), p.m_20189_());
	}
}
