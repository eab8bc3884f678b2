package net.mcreator.dorbeno.fan.client.raltetra;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Sonido con posicion: la funcion de posicion recibe los ojos de la entidad
 * de la camara y da el punto donde suena. Mismo volumen suave que
 * SonidoRaltetra.
 */
final class SonidoPosicional extends AbstractTickableSoundInstance {

    private final Function<Vec3, Vec3> posicion;
    private float objetivo;

    SonidoPosicional(SoundEvent evento, float volumen, boolean repetir, Function<Vec3, Vec3> posicion) {
        super(evento, SoundSource.MASTER, RandomSource.m_216327_());
        this.f_119573_ = volumen;
        this.objetivo = volumen;
        this.f_119578_ = repetir;
        this.f_119582_ = false;
        // Linear attenuation makes the sound fade with distance from the computed point.
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.posicion = posicion;
        // Positioned once here so the first play starts at the right spot, not at the origin.
        mover();
    }

    void volumen(float v) {
        objetivo = v;
    }

    void cortar() {
        m_119609_();
    }

    private void mover() {
        Entity cam = Minecraft.m_91087_().m_91288_();
        // Without a camera entity the last position is kept, or zero if none was ever set.
        if (cam != null) {
            // Eye position of the camera entity, recomputed every tick so the source follows the
            // camera.
            Vec3 p = posicion.apply(cam.m_146892_());
            f_119575_ = p.f_82479_;
            f_119576_ = p.f_82480_;
            f_119577_ = p.f_82481_;
        }
    }

    @Override
    public void m_7788_() {
        mover(); // actualiza la posicion cada tick
        // Same easing as SonidoRaltetra: 10% of the remaining gap per tick.
        f_119573_ += (objetivo - f_119573_) * 0.1F;
    }
}
