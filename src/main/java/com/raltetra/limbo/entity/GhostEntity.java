/*
 * A flying monster with four kinds that can latch onto a player for a fixed count of m_8119_ calls
 * and is animated through GeckoLib. beginPossession stores the player's UUID, sets an 80-count
 * timer and turns two flags on. While the level's f_46443_ flag is false, each m_8119_ call counts
 * the timer down and pins the ghost to that player. At zero it turns the flags off, targets the
 * player and sets the ghost beside them. A successful hit starts a 12-count attack timer, which
 * entity event 4 copies to other sides, and the animation controller reads it.
 */
package com.raltetra.limbo.entity;

import com.raltetra.limbo.LimboSounds;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GhostEntity extends Monster implements GeoEntity {

    /**
     * Saved as an ordinal by m_7380_, so reordering or inserting constants changes what
     * already-saved ghosts load as.
     */
    public enum Kind { RED, BLACK, YELLOW, WHITE }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Not final because m_7378_ can replace the kind given to the constructor.
     */
    private Kind kind;

    /** Remaining ticks of the possession phase. 0 = free. */
    private int possessionTicks = 0;

    /** Ticks left on the server-broadcast attack animation (synced via entity event 4). */
    private int attackAnimationTicks = 0;

    /**
     * Stored as a UUID so it survives saving, and resolved to a player through the ServerLevel on
     * each m_8119_ call; nothing here clears it when possession ends.
     */
    private UUID possessionTargetUuid;

    /**
     * The per-kind damage (RED 20, others 4) overrides whatever the type's attribute supplier set,
     * for example the no-argument createAttributes, which uses BLACK; the null check skips this
     * when the attribute is absent.
     */
    public GhostEntity(EntityType<? extends Monster> type, Level level, Kind kind) {
        super(type, level);
        this.kind = kind;
        this.f_21364_ = 5;
        this.m_21530_();
        this.m_20242_(true);
        this.f_21342_ = new FlyingMoveControl(this, 30, true);
        if (this.m_21051_(Attributes.f_22281_) != null) {
            this.m_21051_(Attributes.f_22281_).m_22100_(kind == Kind.RED ? 20.0 : 4.0);
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_26443_(true);
        nav.m_7008_(true);
        return nav;
    }

    @Override
    protected SoundEvent m_7515_() {
        return LimboSounds.FANTASMA_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return LimboSounds.FANTASMA_HIT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return LimboSounds.FANTASMA_HIT.get();
    }

    public Kind getKind() {
        return kind;
    }

    @Override
    protected void m_8099_() {
        // GhostMeleeGoal at priority 2 runs ahead of the look goals at 7 and 8, and the target
        // selector picks the nearest Player separately.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new GhostMeleeGoal(this));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 18.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Only damage depends on kind, with the same RED-or-4 rule as the constructor; the other five
     * attributes are shared by every kind.
     */
    public static AttributeSupplier.Builder createAttributes(Kind kind) {
        double damage = kind == Kind.RED ? 20.0 : 4.0;
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22280_, 0.55)
                .m_22268_(Attributes.f_22281_, damage)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22278_, 0.25);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createAttributes(Kind.BLACK);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs whatever the f_46443_ flag is, so the timer counts down on every side that the
        // controller reads it on.
        if (this.attackAnimationTicks > 0) this.attackAnimationTicks--;

        // The drift branch below is an else-if, so it never runs while possessionTicks is
        // positive.
        if (!this.m_9236_().f_46443_ && possessionTicks > 0) {
            possessionTicks--;

            // Null when the level is not a ServerLevel, no UUID is stored, or no player with that
            // UUID is found.
            Player possessed = (this.m_9236_() instanceof ServerLevel sl && getPossessionTargetUuid() != null)
                    ? sl.m_46003_(getPossessionTargetUuid())
                    : null;
            // The ghost follows only a living player in its own level, with its motion zeroed;
            // otherwise it stays put, but the countdown continues.
            if (possessed != null && possessed.m_6084_() && possessed.m_9236_() == this.m_9236_()) {
                this.m_6021_(possessed.m_20185_(), possessed.m_20186_(), possessed.m_20189_());
                this.m_20256_(Vec3.f_82478_);
            }

            // After beginPossession sets 80, the 80th call lands here; the target becomes null if
            // the player could not be resolved.
            if (possessionTicks == 0) {
                this.m_6842_(false);
                this.m_21557_(false);
                this.m_6710_(possessed);
                if (possessed != null) {
                    // The 1.5 offset on both X and Z places the ghost about 2.12 blocks diagonally
                    // from the player.
                    this.m_6021_(possessed.m_20185_() + 1.5, possessed.m_20186_(), possessed.m_20189_() + 1.5);
                }
            }
        } else if (!this.m_9236_().f_46443_ && this.f_19797_ % 20 == 0
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            // The ghost aims at 0.6 above the target's Y. For a target at Y 64 and a ghost at Y
            // 70, diffY = -5.4, and -5.4 × 0.02 = -0.108 is clamped to -0.04, which is added to
            // vertical motion once every 20 values of f_19797_.
            double diffY = (this.m_5448_().m_20186_() + 0.6) - this.m_20186_();
            this.m_20256_(this.m_20184_().m_82520_(0.0,
                    Math.max(-0.04, Math.min(0.04, diffY * 0.02)), 0.0));
        }
    }

    private UUID getPossessionTargetUuid() {
        return possessionTargetUuid;
    }

    /**
     * Both flags set to true here are set back to false when possessionTicks reaches zero in
     * m_8119_.
     */
    public void beginPossession(ServerPlayer target) {
        this.possessionTargetUuid = target.m_20148_();
        this.possessionTicks = 80;
        this.m_6710_(target);
        this.m_6842_(true);
        this.m_21557_(true);
        this.m_20256_(Vec3.f_82478_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // On a hit the timer starts locally and byte 4 is broadcast when f_46443_ is false, so
        // receivers set the same 12 in m_7822_.
        boolean hit = super.m_7327_(target);
        if (hit) {
            this.attackAnimationTicks = 12;
            if (!this.m_9236_().f_46443_) {
                this.m_9236_().m_7605_(this, (byte) 4);
            }
        }
        return hit;
    }

    @Override
    public void m_7822_(byte id) {
        // Only id 4 is intercepted; every other id goes to the superclass.
        if (id == 4) {
            this.attackAnimationTicks = 12;
        } else {
            super.m_7822_(id);
        }
    }

    // ---- GeckoLib ----

    private static final RawAnimation FLY = RawAnimation.begin()
            .thenLoop("animation.fantasma.fly_default");
    private static final RawAnimation ATTACK = RawAnimation.begin()
            .thenPlay("animation.fantasma.attack");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition length is 0, so ATTACK replaces the looping FLY as soon as
        // attackAnimationTicks is positive and lasts up to 12 counts after a hit.
        controllers.add(new AnimationController<>(this, "ghost", 0, state -> {
            if (attackAnimationTicks > 0) {
                return state.setAndContinue(ATTACK);
            }
            return state.setAndContinue(FLY);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("RaltetraGhostKind", kind.ordinal());
        tag.m_128405_("RaltetraPossessionTicks", possessionTicks);
        if (possessionTargetUuid != null) {
            tag.m_128362_("RaltetraPossessionTarget", possessionTargetUuid);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A stored ordinal outside 0 to 3 leaves the kind passed to the constructor in place.
        int kindOrd = tag.m_128451_("RaltetraGhostKind");
        if (kindOrd >= 0 && kindOrd < Kind.values().length) {
            this.kind = Kind.values()[kindOrd];
        }
        // Restoring the remaining count lets a ghost saved mid-possession resume its countdown
        // after loading.
        this.possessionTicks = tag.m_128451_("RaltetraPossessionTicks");
        // Without the key the current UUID is kept.
        if (tag.m_128403_("RaltetraPossessionTarget")) {
            this.possessionTargetUuid = tag.m_128342_("RaltetraPossessionTarget");
        }
    }

    private static class GhostMeleeGoal extends MeleeAttackGoal {
        private final GhostEntity ghost;

        GhostMeleeGoal(GhostEntity ghost) {
            super(ghost, 1.25, true);
            this.ghost = ghost;
        }

        /**
         * RED returns 11 instead of 20 from m_25566_, alongside its higher damage.
         */
        @Override
        protected int m_25566_() {
            return ghost.kind == Kind.RED ? 11 : 20;
        }
    }
}
