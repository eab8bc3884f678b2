// Stand-in for Minecraft: a plain sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
	public SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch) {
		super(event, source, SoundInstance.m_235150_());
		this.f_119573_ = volume;
		this.f_119574_ = pitch;
	}

	public SimpleSoundInstance(net.minecraft.resources.ResourceLocation location, SoundSource source, float volume, float pitch, net.minecraft.util.RandomSource random, boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) {
		super(location, source, random);
		this.f_119573_ = volume;
		this.f_119574_ = pitch;
		this.f_119578_ = looping;
		this.f_119579_ = delay;
		this.f_119580_ = attenuation;
		this.f_119575_ = x;
		this.f_119576_ = y;
		this.f_119577_ = z;
		this.f_119582_ = relative;
	}

	public static SimpleSoundInstance m_119752_(SoundEvent event, float pitch) {
		// Plays at volume 1 here, where the game's UI sound without a volume uses 0.25.
		return m_119755_(event, pitch, 1.0F);
	}

	public static SimpleSoundInstance m_263171_(net.minecraft.core.Holder<SoundEvent> event, float pitch) {
		// Also volume 1 here, not the game's 0.25.
		return m_119755_(event.m_203334_(), pitch, 1.0F);
	}

	public static SimpleSoundInstance m_119755_(SoundEvent event, float pitch, float volume) {
		SimpleSoundInstance s = new SimpleSoundInstance(event, SoundSource.MASTER, volume, pitch);
		s.f_119582_ = true;
		s.f_119580_ = SoundInstance.Attenuation.NONE;
		return s;
	}
}
