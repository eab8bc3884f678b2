package net.mcreator.dorbeno.fan.client.eclipse;

import java.util.function.Supplier;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Sonido sin posicion del eclipse cuyo volumen lee cada tick del supplier;
 * se detiene cuando el supplier devuelve un volumen negativo.
 */
final class SonidoEclipse extends AbstractTickableSoundInstance {

    private final Supplier<Float> volumen;

    SonidoEclipse(SoundEvent evento, boolean repetir, Supplier<Float> volumen) {
        super(evento, SoundSource.MASTER, RandomSource.m_216327_());
        this.volumen = volumen;
        this.f_119578_ = repetir;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        // Applied here so the first play already has the supplier's volume.
        aplicar();
    }

    @Override
    public void m_7788_() {
        aplicar();
    }

    private void aplicar() {
        float v = volumen.get();
        if (v < 0.0F) {
            m_119609_(); // volumen negativo: se detiene
        } else {
            // Clamped to 0.0001..1, so a zero from the supplier keeps the sound alive but nearly
            // silent rather than stopping it.
            this.f_119573_ = Math.max(0.0001F, Math.min(1.0F, v));
            this.f_119574_ = 1.0F;
        }
    }

    /** Permite arrancar aunque el volumen sea casi cero. */
    @Override
    public boolean m_7784_() {
        // Together with the 0.0001 floor, this lets the sound start while the supplier still
        // returns about zero.
        return true;
    }
}
