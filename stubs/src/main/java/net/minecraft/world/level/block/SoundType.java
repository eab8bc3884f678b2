// Stand-in for Minecraft: the sounds of a block (no sounds are played: only a kind).
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56743_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56746_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56725_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_154678_ = new SoundType(1.0F, 1.0F);

	private final float volume, pitch;

	public SoundType(float volume, float pitch) {
		this.volume = volume;
		this.pitch = pitch;
	}

	public float volume() {
		return volume;
	}

	public float pitch() {
		return pitch;
	}
}
