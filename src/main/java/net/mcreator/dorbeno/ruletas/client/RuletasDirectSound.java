package net.mcreator.dorbeno.ruletas.client;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * A sound played straight from its id, for a ruleta sound that has an .ogg file but no
 * sounds.json entry: full volume, not attenuated, heard where the player is.
 */
public class RuletasDirectSound extends AbstractSoundInstance {
	public RuletasDirectSound(ResourceLocation id) {
		super(id, SoundSource.MASTER, SoundInstance.m_235150_());
		this.f_119573_ = 1.0f;
		this.f_119580_ = SoundInstance.Attenuation.NONE;
		this.f_119582_ = true;
	}
}
