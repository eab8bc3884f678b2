package net.mcreator.dorbeno.fan.nuclear.client;

import net.mcreator.dorbeno.fan.nuclear.NuclearCreeperMod;
import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Looping radiation sound attached to a single Nuclear Creeper. It follows the creeper and
 * stops when the creeper is gone or the player moves more than 10 blocks away.
 */
public class RadiationSoundInstance extends AbstractTickableSoundInstance {

    private final NuclearCreeperEntity creeper;

    public RadiationSoundInstance(NuclearCreeperEntity creeper) {
        super(NuclearCreeperMod.RADIATION_LOOP.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.creeper = creeper;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0F;
        this.f_119575_ = creeper.m_20185_();
        // The sound sits 0.6 above the creeper's position, the same offset digAhead uses for its
        // eye.
        this.f_119576_ = creeper.m_20186_() + 0.6D;
        this.f_119577_ = creeper.m_20189_();
    }

    @Override
    public void m_7788_() {
        Minecraft mc = Minecraft.m_91087_();
        // Stop when the creeper is removed or dead, or the player is more than 10 blocks away.
        // RadiationSoundHandler starts a fresh instance if the player comes back in range.
        if (creeper.m_213877_() || !creeper.m_6084_()
                || mc.f_91074_ == null || creeper.m_20270_(mc.f_91074_) > 10.0F) {
            // Once stopped, the handler drops this instance on its next tick and may start a new
            // one.
            this.m_119609_();
            return;
        }
        // follow the creeper
        this.f_119575_ = creeper.m_20185_();
        this.f_119576_ = creeper.m_20186_() + 0.6D;
        this.f_119577_ = creeper.m_20189_();
    }
}
