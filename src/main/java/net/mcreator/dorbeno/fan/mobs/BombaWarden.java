package net.mcreator.dorbeno.fan.mobs;

import java.util.List;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bomba Warden: Vex sin IA propia que merodea despacio y, cuando detecta a un
 * jugador, lo persigue en zigzag pitando cada vez mas rapido segun se acerca.
 * Al alcanzar a su presa revienta con {@link #explotar(ServerLevel)}.
 */
public class BombaWarden extends Vex {

    /**
     * Set only on the server, in the tick, and only when it changes. True exactly while there is a
     * valid target.
     */
    private static final EntityDataAccessor<Boolean> ALERTA =
            SynchedEntityData.m_135353_(BombaWarden.class, EntityDataSerializers.f_135035_);

    public BombaWarden(EntityType<? extends BombaWarden> tipo, Level nivel) {
        super(tipo, nivel);
        // Etiqueta para reconocer a este tipo de mob.
        this.m_20049_(ETIQUETA);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // enAlerta reads this value, so it must be defined here with its default.
        this.f_19804_.m_135372_(ALERTA, false);
    }

    public boolean enAlerta() {
        return (Boolean) this.f_19804_.m_135370_(ALERTA);
    }

    // Sin voz de Vex; tiene sus propios sonidos.

    @Override
    protected Component m_5677_() {
        return Component.m_237113_("Bomba Warden Voladora");
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_215776_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource fuente) {
        return SoundEvents.f_215763_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_215779_;
    }

    @Override
    public void m_5496_(SoundEvent sonido, float volumen, float tono) {
        // Every play of f_12500_ becomes f_215777_ at fixed volume 0.8 and pitch 1.4. The caller's
        // values are dropped.
        if (sonido == SoundEvents.f_12500_) {
            super.m_5496_(SoundEvents.f_215777_, 0.8F, 1.4F);
        } else {
            super.m_5496_(sonido, volumen, tono);
        }
    }

    @Override
    public void m_6478_(MoverType tipo, Vec3 movimiento) {
        // Cleared before every move, so movement never runs with f_19794_ set.
        this.f_19794_ = false;
        super.m_6478_(tipo, movimiento);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            Level mundo = this.m_9236_();
            if (mundo instanceof ServerLevel nivel && !this.m_213877_()) {
                // La velocidad sale de la configuracion.
                double vel = Ajustes.decimal("cambios.bomba_velocidad");
                LivingEntity objetivo = this.m_5448_(); // objetivo actual
                // Cada 4 ticks, si el objetivo ya no vale o se ha alejado demasiado,
                // busca al jugador mas cercano dentro del radio de deteccion.
                if (f_19797_ % 4 == 0 && (!esPresa(objetivo)
                        || this.m_20280_(objetivo) > sq(Ajustes.entero("cambios.bomba_deteccion") + 8))) {
                    Player cerca = nivel.m_45924_(this.m_20185_(), this.m_20186_(), this.m_20189_(), Ajustes.entero("cambios.bomba_deteccion"), true);
                    if (esPresa(cerca)) {
                        objetivo = cerca;
                        this.m_6710_(cerca);
                    } else {
                        objetivo = null;
                        this.m_6710_(null);
                    }
                }
                // El objetivo solo cuenta si sigue siendo una PRESA (vivo, no
                // creativo, no espectador).
                if (!esPresa(objetivo)) {
                    objetivo = null;
                    this.m_6710_(null);
                }
                boolean alerta = (objetivo != null);

                // The flag is written and the chase sounds played only on a change, so they sound
                // once per switch into chase.
                if (alerta != enAlerta()) {
                    this.f_19804_.m_135381_(ALERTA, alerta);
                    if (alerta) {
                        // Sonidos al pasar a modo perseguir.
                        nivel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_215775_, SoundSource.HOSTILE, 1.4F, 1.5F);
                        nivel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11735_, SoundSource.HOSTILE, 1.0F, 0.6F);
                    }
                }

                Vec3 deseada;
                if (alerta) {
                    // Al alcanzar a su presa, revienta.
                    if (this.m_20191_().m_82381_(objetivo.m_20191_())) {
                        explotar(nivel);
                        return;
                    }
                    // Zigzag (bamboleo) sobre la recta hacia el objetivo.
                    Vec3 centroBomba = this.m_20182_().m_82520_(0.0, (double) this.m_20206_() * 0.5, 0.0);
                    Vec3 centroObjetivo = objetivo.m_20182_().m_82520_(0.0, (double) objetivo.m_20206_() * 0.5, 0.0);
                    Vec3 hacia = centroObjetivo.m_82546_(centroBomba);
                    double dist = hacia.m_82553_();
                    // Avoids dividing by a near-zero length when both centres coincide; falls back
                    // to +Z.
                    Vec3 dir = dist < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : hacia.m_82490_(1.0 / dist);
                    // Wobble is at full strength from 6 blocks out and fades linearly: at 3 blocks
                    // it is half.
                    double zig = Math.min(1.0, dist / 6.0); // se endereza al acercarse
                    // dir turned a quarter turn in the horizontal plane, giving the sideways axis
                    // for the swing.
                    Vec3 lado = new Vec3(-dir.f_82481_, 0.0, dir.f_82479_);
                    // Offset by m_19879_() so bombs with different values do not swing in step.
                    double fase = f_19797_ * 0.55 + m_19879_() * 1.7;
                    Vec3 bamboleo = lado.m_82490_(Math.sin(fase) * 0.22 * zig)
                            .m_82520_(0.0, Math.cos(fase * 1.3) * 0.14 * zig, 0.0);
                    // Normalised after adding the wobble, so the wobble bends the heading without
                    // changing the speed, which stays vel.
                    deseada = dir.m_82549_(bamboleo).m_82541_().m_82490_(vel);
                    facing(dir);
                } else {
                    // Merodeo lento alrededor de su punto de origen o de su posicion.
                    atascada = 0;
                    // Wanders around the current block position when m_34027_() is null.
                    BlockPos o = m_34027_() != null ? m_34027_() : this.m_20183_();
                    // A new wander point is chosen when there is none, every 50 ticks, or once
                    // within about 1.41 blocks (squared distance under 2). It lies up to 7 blocks
                    // off the origin on x and z, and 1.8 below to 4.2 above on y.
                    if (merodeo == null || f_19797_ % 50 == 0 || this.m_20182_().m_82557_(merodeo) < 2.0) {
                        merodeo = new Vec3(o.m_123341_() + (f_19796_.m_188500_() - 0.5) * 14.0,
                                o.m_123342_() + (f_19796_.m_188500_() - 0.3) * 6.0,
                                o.m_123343_() + (f_19796_.m_188500_() - 0.5) * 14.0);
                    }
                    Vec3 hacia = merodeo.m_82546_(this.m_20182_());
                    // Wanders at 28% of vel, and stands still once on the point.
                    deseada = hacia.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : hacia.m_82541_().m_82490_(vel * 0.28);
                    if (hacia.m_82556_() > 1.0E-4) {
                        facing(hacia.m_82541_());
                    }
                }

                // Eases toward the desired velocity each tick: 30% of the gap while chasing, 12%
                // while wandering.
                this.m_20256_(this.m_20184_().m_165921_(deseada, alerta ? 0.30 : 0.12));
                this.f_19864_ = true;

                // Pitido de base: tranquilo en merodeo, mas nervioso persiguiendo.
                if (f_19797_ % (alerta ? 5 : 11) == 0) {
                    nivel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_11735_, SoundSource.HOSTILE, alerta ? 0.5F : 0.25F, alerta ? 0.7F : 0.5F);
                }
                if (alerta) {
                    // Segundo pitido: su periodo se acorta y su tono sube cuanto
                    // mas cerca esta el objetivo.
                    double d = Math.sqrt(this.m_20280_(objetivo));
                    // Period is max(5, d * 2.2) ticks and pitch is 1 + (14 - d) * 0.06. At d = 10
                    // that is every 22 ticks at pitch 1.24. At d = 2, 4.4 truncates to 4, is
                    // raised to 5, and pitch is 1.72. Nothing plays from 14 blocks out.
                    if (d < 14.0 && f_19797_ % Math.max(5, (int) (d * 2.2)) == 0) {
                        float tono = 1.0F + (float) (14.0 - d) * 0.06F;
                        nivel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                SoundEvents.f_215762_, SoundSource.HOSTILE, 1.6F, tono);
                    }
                }
                return;
            }
        }
    }

    /**
     * Added as a tag by the constructor so other code can pick these mobs out.
     */
    public static final String ETIQUETA = "ruleta_bomba_warden";

    /** Sin objetivos de IA: el movimiento lo gobierna el tick. */
    @Override
    protected void m_8099_() {
    }

    /**
     * Es una PRESA: jugador vivo, NO creativo y NO espectador.
     */
    public static boolean esPresa(Entity e) {
        // False for null and for anything that is not a ServerPlayer.
        return e instanceof ServerPlayer p
                && p.m_6084_()
                && !p.m_7500_()
                && !p.m_5833_();
    }

    private static double sq(double v) {
        return v * v;
    }

    /** Apunta el cuerpo hacia una direccion horizontal. */
    private void facing(Vec3 dir) {
        // Radians to degrees. The same yaw goes to all three fields so body and head agree.
        float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * (180.0 / Math.PI));
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /**
     * Revienta la bomba: dana a los jugadores cercanos, rompe bloques en esfera,
     * aplica un efecto a los jugadores de alrededor y elimina la entidad.
     */
    public void explotar(ServerLevel nivel) {
        // Does nothing once m_213877_() is true, the same check the tick makes, so repeated calls
        // do not stack.
        if (this.m_213877_()) {
            return;
        }
        double x = this.m_20185_();
        double y = this.m_20227_(0.5);
        double z = this.m_20189_();
        // Explosion vanilla sin interaccion con bloques (los rompe destruir a mano).
        nivel.m_254849_(this, x, y, z, 3.0F, Level.ExplosionInteraction.NONE);
        nivel.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        nivel.m_8767_(ParticleTypes.f_235902_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        nivel.m_6263_(null, x, y, z, SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0F, 1.0F);
        nivel.m_6263_(null, x, y, z, SoundEvents.f_215778_, SoundSource.HOSTILE, 3.0F, 0.8F);
        nivel.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.7F);
        // El dano sale de la configuracion.
        float dano = Ajustes.decimal("cambios.bomba_dano") * 2.0F;
        for (ServerPlayer p : nivel.m_45976_(ServerPlayer.class,
                new AABB(x - 5, y - 5, z - 5, x + 5, y + 5, z + 5))) {
            // The box is 5 blocks each way and the squared-distance test trims it to a sphere of
            // radius 5. These are the esPresa conditions without the type check.
            if (p.m_6084_() && !p.m_7500_() && !p.m_5833_()
                    && p.m_20275_(x, y, z) <= 25) {
                p.f_19802_ = 0;
                p.m_6469_(Ruleta.fuenteLetalPublica(p, "ruleta.bomba_warden", " fue volado por una Bomba Warden"), dano);
            }
        }
        destruir(nivel, BlockPos.m_274561_(x, y, z));
        // Efecto de 10 s (200 ticks) a los jugadores cercanos.
        for (ServerPlayer cercano : nivel.m_45976_(ServerPlayer.class,
                new AABB(x - 12, y - 12, z - 12, x + 12, y + 12, z + 12))) {
            cercano.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
        }
        // Removed last, after damage, blocks and effects are done.
        this.m_146870_();
    }

    /**
     * Rompe los bloques en una esfera del radio configurado, si la regla de
     * juego lo permite.
     */
    private void destruir(ServerLevel nivel, BlockPos centro) {
        int radio = Ajustes.entero("cambios.bomba_radio");
        // A radius of 0 or less disables block breaking, as does GameRules.f_46132_ being off.
        if (radio <= 0 || !nivel.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // A radius-squared bound widened by half the radius rounds the surface. With radius 3 the
        // limit is 10.5, so offset (3,1,0), at 10, is broken although it lies beyond 9.
        double limite = radio * radio + radio * 0.5; // esfera con borde redondeado
        for (int dx = -radio; dx <= radio; dx++) {
            for (int dy = -radio; dy <= radio; dy++) {
                for (int dz = -radio; dz <= radio; dz++) {
                    if (dx * dx + dy * dy + dz * dz > limite) {
                        continue;
                    }
                    m.m_122178_(centro.m_123341_() + dx, centro.m_123342_() + dy, centro.m_123343_() + dz);
                    // Positions for which m_46739_ is false are skipped before any state is read.
                    if (!nivel.m_46739_(m)) {
                        continue;
                    }
                    BlockState estado = nivel.m_8055_(m);
                    if (estado.m_60795_() || estado.m_60800_(nivel, m) < 0) {
                        continue; // aire o bloque indestructible
                    }
                    if (estado.m_60734_() instanceof LiquidBlock) {
                        continue; // no vacia liquidos
                    }
                    if (Bunkers.protegido(nivel, m, estado)) {
                        continue; // bunker protegido
                    }
                    // Blocks with an m_7702_ result go through m_46953_ with this bomb as the
                    // breaker. All others are set straight to air with flag 3.
                    boolean conOtroContenido = nivel.m_7702_(m) != null;
                    if (conOtroContenido) {
                        nivel.m_46953_(m.m_7949_(), true, this);
                    } else {
                        nivel.m_7731_(m, Blocks.f_50016_.m_49966_(), 3); // se sustituye por aire
                    }
                }
            }
        }
    }

    /** La explosion vanilla de la bomba no afecta a entidades ni a bloques. */
    @Mod.EventBusSubscriber(modid = "dorbeno")
    public static final class Eventos {

        private Eventos() {
        }

        @SubscribeEvent
        public static void alDetonar(ExplosionEvent.Detonate e) {
            // Only explosions whose exploder is a BombaWarden are emptied; all others are left
            // alone.
            if (e.getExplosion().getExploder() instanceof BombaWarden) {
                e.getAffectedEntities().clear();
                e.getAffectedBlocks().clear();
            }
        }
    }

    private Vec3 merodeo;

    private int atascada;
}
