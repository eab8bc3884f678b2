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

	/** getLeftVector: the camera's left, from its turn. */
	public org.joml.Vector3f m_252775_() {
		return m_253121_().transform(new org.joml.Vector3f(1.0F, 0.0F, 0.0F));
	}

	/** getUpVector: the camera's up, from its turn. */
	public org.joml.Vector3f m_253028_() {
		return m_253121_().transform(new org.joml.Vector3f(0.0F, 1.0F, 0.0F));
	}

	/** What the camera is in, for the fog: water or lava at its place in the client's level, else nothing. */
	public net.minecraft.world.level.material.FogType m_167685_() {
		var level = Minecraft.m_91087_().f_91073_;
		if (level == null)
			return net.minecraft.world.level.material.FogType.NONE;
		var fluid = level.m_6425_(net.minecraft.core.BlockPos.m_274446_(m_90583_()));
		if (fluid.m_205070_(net.minecraft.tags.FluidTags.f_13131_))
			return net.minecraft.world.level.material.FogType.WATER;
		if (fluid.m_205070_(net.minecraft.tags.FluidTags.f_13132_))
			return net.minecraft.world.level.material.FogType.LAVA;
		return net.minecraft.world.level.material.FogType.NONE;
	}

	/** The way the camera looks, from its turn. */
	public org.joml.Vector3f m_253058_() {
		return m_253121_().transform(new org.joml.Vector3f(0.0F, 0.0F, 1.0F));
	}
}
