package net.mcreator.dorbeno.fan.client.meteoritos;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Sonido de meteoritos con volumen y posicion leidos en cada tick.
 * Si la posicion es null, se oye sin atenuacion y relativo al oyente;
 * si no, se atenua de forma lineal. Un volumen negativo detiene el sonido.
 */
public final class SonidoMeteoritos extends AbstractTickableSoundInstance {

    /**
     * The constructor reads both suppliers at once, so `volumen` must already give a value when
     * the sound is built.
     */
    private final Supplier<Float> volumen;
    private final Supplier<Vec3> donde;

    public SonidoMeteoritos(SoundEvent sonido, boolean repetir,
                            Supplier<Float> volumen, Supplier<Vec3> donde) {
        super(sonido, SoundSource.MASTER, RandomSource.m_216327_());
        this.volumen = volumen;
        this.donde = donde;
        this.f_119578_ = repetir;
        this.f_119579_ = 0;
        if (donde == null) {
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        } else {
            this.f_119582_ = false;
            this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        }
        // Apply once here so the first frame already has the supplier's volume and position.
        aplicar();
    }

    @Override
    public void m_7788_() {
        aplicar();
    }

    private void aplicar() {
        // The supplier must not return null, because unboxing null throws a NullPointerException.
        float v = volumen.get();
        if (v < 0f) {
            m_119609_(); // el llamador pide parar
            return;
        }
        // Zero becomes 0.0001, so only a negative value stops the sound; a volume of 0 keeps it
        // running nearly silent.
        this.f_119573_ = Math.max(0.0001f, v);
        this.f_119574_ = 1f;
        if (donde != null) {
            Vec3 p = donde.get();
            // A null position from a positional supplier also stops the sound.
            if (p == null) {
                m_119609_();
                return;
            }
            this.f_119575_ = p.f_82479_;
            this.f_119576_ = p.f_82480_;
            this.f_119577_ = p.f_82481_;
            // Tono algo mas agudo cuanto mas cerca esta el jugador.
            var mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                double d = mc.f_91074_.m_146892_().m_82554_(p);
                // At d=0 the pitch is 1.22, at d=140 about 0.90, and far away it nears 0.72, so
                // the result always stays inside the 0.7..1.25 clamp.
                this.f_119574_ = Mth.m_14036_(0.72f + 0.5f * (float) Math.exp(-d / 140.0), 0.7f, 1.25f);
            }
        }
    }

    @Override
    public boolean m_7784_() {
        return true;
    }

}
