// Stand-in for Minecraft: the vanilla particles the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
	public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:soul_fire_flame");
}
