/*
 * Skeleton subclass whose overrides only change outcomes: a daylight check always answers false,
 * shot arrows carry a five-second effect, and its name and resource location are fixed values.
 */
package net.mcreator.dorbeno.fan.mobs;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Bogged: esqueleto que no se quema al sol y cuyas flechas llevan veneno.
 */
public class Bogged extends Skeleton {

    /**
     * Passes type and level straight to Skeleton; the registry supplies both through the
     * Bogged::new constructor reference.
     */
    public Bogged(EntityType<? extends Bogged> tipo, Level nivel) {
        super(tipo, nivel);
    }

    // No se quema al sol.
    @Override
    public boolean m_21527_() {
        return false;
    }

    // Toda flecha de Bogged lleva veneno (100 ticks, amplificador 0).
    @Override
    protected AbstractArrow m_7932_(ItemStack flecha, float fuerza) {
        // The parent builds the projectile first; the effect is added only when it is a plain
        // Arrow, and other arrow types pass through unchanged.
        AbstractArrow proyectil = super.m_7932_(flecha, fuerza);
        if (proyectil instanceof Arrow flechaEntidad) {
            flechaEntidad.m_36870_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        }

        return proyectil;
    }

    @Override
    protected ResourceLocation m_7582_() {
        // Borrows the location of an existing vanilla entity type instead of defining one of its
        // own.
        return EntityType.f_20524_.m_20677_();
    }

    @Override
    protected Component m_5677_() {
        return Component.m_237113_("Bogged");
    }
}
