// Stand-in for Minecraft: a sound being played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
	enum Attenuation {
		NONE, LINEAR
	}

	static RandomSource m_235150_() {
		return RandomSource.m_216327_();
	}

	ResourceLocation m_7904_();
}
