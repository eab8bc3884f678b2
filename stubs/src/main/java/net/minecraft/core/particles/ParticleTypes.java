// Stand-in for Minecraft: the vanilla particles the mod names.
package net.minecraft.core.particles;

/**
 * Each type here is a bare object holding its id, not an entry taken from the particle registry as
 * in vanilla.
 */
public class ParticleTypes {
	public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:soul_fire_flame");
	public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");
	public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:happy_villager");
	public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
	public static final SimpleParticleType f_123812_ = new SimpleParticleType("minecraft:explosion_emitter");
	public static final SimpleParticleType f_235902_ = new SimpleParticleType("minecraft:sonic_boom");
	public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("minecraft:block");
	public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:cloud");
	public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:end_rod");
}
