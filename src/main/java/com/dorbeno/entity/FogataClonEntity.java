/*
 * An entity that carries a skin UUID and an angle, plays one held revive animation through
 * GeckoLib, and is removed on the server once its tick counter passes VIDA_MAXIMA_TICKS. Callers
 * set the skin and the angle after it is built. Both values live in the entity's synchronized
 * data, which m_8097_ registers with empty and zero defaults. Neither value is written to or read
 * from the tag methods, whose bodies are empty.
 */
package com.dorbeno.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FogataClonEntity extends Entity implements GeoEntity {

    public static final double DESPLAZAMIENTO_BLOQUES = 4.0;

    // Ticks de vida antes de desaparecer.
    public static final int VIDA_MAXIMA_TICKS = 460;

    /**
     * The UUID is wrapped in Optional so an absent skin can still be synchronized. setSkinUuid
     * turns null into empty, and getSkinUuid turns empty back into null.
     */
    private static final EntityDataAccessor<Optional<UUID>> SKIN =
            SynchedEntityData.m_135353_(FogataClonEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Float> ANGULO =
            SynchedEntityData.m_135353_(FogataClonEntity.class, EntityDataSerializers.f_135029_);

    private static final RawAnimation REVIVE = RawAnimation.begin().thenPlayAndHold("animation.fogata_revive");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FogataClonEntity(EntityType<? extends FogataClonEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true); // sin gravedad
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SKIN, Optional.empty());
        this.f_19804_.m_135372_(ANGULO, 0F);
    }

    public void setAngulo(float grados) { this.f_19804_.m_135381_(ANGULO, grados); }
    public float getAngulo() { return this.f_19804_.m_135370_(ANGULO); }

    public void setSkinUuid(UUID uuid) { this.f_19804_.m_135381_(SKIN, Optional.ofNullable(uuid)); }
    public UUID getSkinUuid() { return this.f_19804_.m_135370_(SKIN).orElse(null); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The check runs on the server side only. At a count of 460 the clone still exists; the
        // first tick that reads 461 calls m_146870_.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > VIDA_MAXIMA_TICKS) {
            m_146870_();
        }
    }

    // Caja de renderizado ampliada para que no se recorte el modelo.
    @Override
    public AABB m_6921_() {
        // Widened by 8.0 on each side in x and z, and extended by 24 along y.
        return this.m_20191_().m_82377_(8.0D, 0D, 8.0D).m_82363_(0D, 24D, 0D);
    }

    /**
     * Every damage call is refused, and the three boolean hooks below all return false.
     */
    @Override public boolean m_6469_(DamageSource s, float a) { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6097_() { return false; }

    /**
     * Both tag hooks leave the CompoundTag untouched, so skin and angle are held only in
     * synchronized data.
     */
    @Override protected void m_7378_(CompoundTag tag) { }
    @Override protected void m_7380_(CompoundTag tag) { }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet is used to send this modded entity type to clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition length is 0 and the handler always returns REVIVE, which plays
        // animation.fogata_revive once and holds its last frame.
        controllers.add(new AnimationController<>(this, "revive", 0, state -> {
            return state.setAndContinue(REVIVE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
