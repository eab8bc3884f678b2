/*
 * Client sound that reapplies its volume each tick and, when given a position supplier, follows
 * that point, ending itself on a negative volume or a null position.
 */
package net.mcreator.dorbeno.fan.client.phora;

import java.util.function.Supplier;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/** Sonido de Phora. Si {@code donde} es null, suena sin posición.
 *  Si no, sigue esa posición en cada tick. {@code volumen} < 0 lo para. */
public final class SonidoPhora extends AbstractTickableSoundInstance {

    private final Supplier<Float> volumen;
    private final Supplier<Vec3> donde;

    public SonidoPhora(SoundEvent evento, boolean repetir, Supplier<Float> volumen, Supplier<Vec3> donde) {
        super(evento, SoundSource.MASTER, RandomSource.m_216327_());
        this.volumen = volumen;
        this.donde = donde;
        this.f_119578_ = repetir;
        this.f_119579_ = 0;
        // With no position supplier the sound is relative and unattenuated, so loudness ignores
        // the listener's location; otherwise it fades linearly with distance.
        if (donde == null) {
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        } else {
            this.f_119582_ = false;
            this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        }
        // Applying once here sets volume and position before the first tick.
        aplicar();
    }

    @Override
    public void m_7788_() {
        aplicar();
    }

    private void aplicar() {
        float v = volumen.get();
        if (v < 0f) {
            m_119609_();
            return;
        }
        // The tiny floor keeps a zero volume playing silently; only negative values stop it.
        this.f_119573_ = Math.max(0.0001f, v);
        this.f_119574_ = 1f;
        if (donde != null) {
            Vec3 p = donde.get();
            if (p == null) {
                m_119609_();
                return;
            }
            this.f_119575_ = p.f_82479_;
            this.f_119576_ = p.f_82480_;
            this.f_119577_ = p.f_82481_;
        }
    }

    @Override
    public boolean m_7784_() {
        return true;
    }
}
