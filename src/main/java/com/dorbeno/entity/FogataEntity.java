/*
 * A mob that acts as an interactive campfire. Interacting with it on the server opens
 * FogataMenuHandler's menu, and on every tenth tick the server sends one particle just above it.
 * It refuses all damage, and two synchronized booleans, OCUPADA and AZUL, let clients see whether
 * it is taken and whether it is blue. OCUPADA is written to the saved tag under TAG_OCUPADA.
 * Loading clears both flags, so a reloaded campfire starts free and not blue.
 */
package com.dorbeno.entity;

import com.dorbeno.menu.FogataMenuHandler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FogataEntity extends Mob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static final String TAG_OCUPADA = "fogata_ocupada";

    // Sincronizado al cliente: marca qué fogatas están ocupadas
    private static final EntityDataAccessor<Boolean> OCUPADA =
            SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135035_);

    // Fogata azul, sincronizada al cliente.
    private static final EntityDataAccessor<Boolean> AZUL =
            SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135035_);

    @Override
    protected void m_8097_() {
        // The super call stays first so the mob's own synchronized fields are defined before
        // OCUPADA and AZUL are added. Both flags start false.
        super.m_8097_();
        this.f_19804_.m_135372_(OCUPADA, false);
        this.f_19804_.m_135372_(AZUL, false);
    }

    public FogataEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Three attributes are fixed here, at 1000, 0 and 1.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1000.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    /**
     * The empty body ignores the x, y and z values it receives.
     */
    @Override
    public void m_5997_(double x, double y, double z) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The menu opens only on the server and only for a ServerPlayer. The result comes from
        // m_19078_ with the client-side flag, so each side returns its own value.
        if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
            FogataMenuHandler.openMenu(sp, this);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This runs when f_19797_ is a multiple of 10 and the level is a ServerLevel. The x and z
        // positions are offset by (random - 0.5) * 0.25, which keeps them within 0.125 of the
        // centre, and y is raised by 0.7. The call passes a count of 0, 0.07 in the y slot and 1.0
        // as the last argument.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 10 == 0 && this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123777_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    this.m_20186_() + 0.7,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    0, 0, 0.07, 0, 1.0);
        }
    }

    /**
     * No controllers are added, so GeckoLib has no animation to drive for this entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AABB m_6921_() {
        // Caja de renderizado ampliada para que no se recorte el modelo.
        return this.m_20191_().m_82377_(5.0D, 0D, 5.0D).m_82363_(0D, 5D, 0D);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_(TAG_OCUPADA, this.isOcupada());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The saved TAG_OCUPADA value is never read back. Both flags are cleared after super has
        // read its share of the tag.
        super.m_7378_(tag);
        // Siempre libre al cargar.
        this.setOcupada(false);
        this.setAzul(false);
    }

    public void setAzul(boolean azul) {
        this.f_19804_.m_135381_(AZUL, azul);
    }

    public boolean isAzul() {
        return this.f_19804_.m_135370_(AZUL);
    }

    public void setOcupada(boolean ocupada) {
        this.f_19804_.m_135381_(OCUPADA, ocupada);
    }

    public boolean isOcupada() {
        return this.f_19804_.m_135370_(OCUPADA);
    }
}
