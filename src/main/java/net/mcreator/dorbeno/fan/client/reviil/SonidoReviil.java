package net.mcreator.dorbeno.fan.client.reviil;

import java.util.function.Supplier;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Sonido sin atenuación, relativo al oyente, cuyo volumen y tono se leen
 * cada tick de un proveedor; se detiene cuando éste devuelve null. */
final class SonidoReviil extends AbstractTickableSoundInstance {
	private final Supplier<float[]> estado; // {vol, pitch} o null

	/** {@code repetir} indica si el sonido se reproduce en bucle. */
	SonidoReviil(SoundEvent evento, boolean repetir, Supplier<float[]> estado) {
		super(evento, SoundSource.MASTER, RandomSource.m_216327_());
		this.estado = estado;
		this.f_119578_ = repetir;
		this.f_119582_ = true;
		// With no attenuation and relative to the listener, the volume does not depend on
		// distance.
		this.f_119580_ = SoundInstance.Attenuation.NONE;
		// Read now so the first play already uses the supplier's values. A null here stops the
		// sound at once.
		aplicar();
	}

	@Override
	public void m_7788_() {
		aplicar();
	}

	private void aplicar() {
		float[] e = estado.get();
		if (e == null) {
			this.m_119609_(); // sin estado: se detiene
		} else {
			// The array needs at least two entries. A volume of 0 or below becomes 0.0001.
			this.f_119573_ = Math.max(0.0001f, e[0]);
			this.f_119574_ = e[1];
		}
	}

	@Override
	public boolean m_7784_() {
		return true;
	}
}
