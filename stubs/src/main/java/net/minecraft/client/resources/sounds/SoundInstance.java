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

	/** Whether it may start while its volume is zero. */
	default boolean m_7784_() {
		return false;
	}

	default double m_7772_() {
		return 0;
	}

	default double m_7780_() {
		return 0;
	}

	default double m_7778_() {
		return 0;
	}
}
