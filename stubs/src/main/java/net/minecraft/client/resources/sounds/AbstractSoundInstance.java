// Stand-in for Minecraft: a sound with its id, category, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation f_119570_;
	protected final SoundSource f_119571_;
	protected final RandomSource f_235065_;
	protected float f_119573_ = 1.0F;
	protected float f_119574_ = 1.0F;
	protected double f_119575_;
	protected double f_119576_;
	protected double f_119577_;
	protected boolean f_119578_;
	protected int f_119579_;
	protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
	protected boolean f_119582_;

	protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
		this(event.m_11660_(), source, random);
	}

	protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
		this.f_119570_ = location;
		this.f_119571_ = source;
		this.f_235065_ = random;
	}

	/** The sound's category. */
	public SoundSource source() {
		return f_119571_;
	}

	@Override
	public ResourceLocation m_7904_() {
		return f_119570_;
	}

	@Override
	public double m_7772_() {
		return f_119575_;
	}

	@Override
	public double m_7780_() {
		return f_119576_;
	}

	@Override
	public double m_7778_() {
		return f_119577_;
	}
}
