/*
 * Plays a sound with no position whose volume glides toward a target: callers set the target with
 * volumen, each tick closes part of the gap, and cortar stops it.
 */
package net.mcreator.dorbeno.fan.client.raltetra;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Sonido sin posicion cuyo volumen se acerca con suavidad al objetivo, sin
 * cortes bruscos.
 */
final class SonidoRaltetra extends AbstractTickableSoundInstance {

    private float objetivo;

    SonidoRaltetra(SoundEvent evento, SoundSource fuente, float volumen, boolean repetir) {
        super(evento, fuente, RandomSource.m_216327_());
        this.f_119573_ = volumen;
        // Starting the target at the initial volume means no glide happens until volumen is
        // called.
        this.objetivo = volumen;
        this.f_119578_ = repetir;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    void volumen(float v) {
        objetivo = v;
    }

    void cortar() {
        m_119609_();
    }

    @Override
    public void m_7788_() {
        // Closes 10% of the remaining gap per tick, so going from 1.0 toward 0 gives 0.9, 0.81,
        // 0.729 and only ever approaches the target.
        f_119573_ += (objetivo - f_119573_) * 0.1F;
    }
}
