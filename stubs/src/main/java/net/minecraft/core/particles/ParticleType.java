// Stand-in for Minecraft: a kind of particle that takes options.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
	private final String id;

	public ParticleType(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
