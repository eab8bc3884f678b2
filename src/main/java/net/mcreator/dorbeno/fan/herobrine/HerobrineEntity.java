package net.mcreator.dorbeno.fan.herobrine;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Herobrine</b>: en reposo se queda quieto y se teletransporta cerca de los jugadores.
 * Cuando un jugador le mira a los ojos, lo elige como presa y lo persigue; si la presa muere,
 * se desconecta o deja de ser válida, desaparece. No recibe daño.
 */
public class HerobrineEntity extends Monster {

    /** Daño del golpe en puntos de vida (el ajuste va en corazones, ×2). */
    private static float dano() {
        // Example: a setting of 3.5 hearts gives 7 points.
        return Ajustes.decimal("dano.herobrine") * 2F;
    }

    /** El jugador elegido como presa (el que le miró a los ojos). */
    @Nullable
    private UUID objetivo;
    /** Temporizador del próximo teletransporte. */
    private int proximoTp = 200;
    /** Ticks hasta el próximo cambio de orientación en reposo. */
    private int proximoGiro;
    /** Orientación de reposo. */
    private float yawQuieto;
    private float pitchQuieto;
    /** Enfriamiento del golpe. */
    private int esperaGolpe;
    /** Tick propio para la cadencia de recálculo de ruta. */
    private int tickMov;
    /** Vigilancia de atasco en el avance (ver cazar). */
    private int atasco;
    private Vec3 posAntes = Vec3.f_82478_;

    public HerobrineEntity(EntityType<? extends Monster> tipo, Level nivel) {
        super(tipo, nivel);
        m_274367_(1.0F);
        this.f_21364_ = 20;
    }

    public static AttributeSupplier.Builder atributos() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 4.0)
                // Alcance de seguimiento.
                .m_22268_(Attributes.f_22277_, 96.0)
                // Resistencia al empuje.
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    /**
     * Only the float goal is registered. Movement and attacks are driven by hand from m_8024_, so
     * other goals would compete with that.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // El resto de la conducta va en m_8024_.
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        Level mundo = this.m_9236_();
        // Client copies run only the inherited update.
        if (!(mundo instanceof ServerLevel nivel)) {
            return;
        }
        ServerPlayer presa = objetivo == null ? null
                : (ServerPlayer) nivel.m_46003_(objetivo);
        // While a prey is set, losing it or finding it invalid ends in desaparecer. He never
        // returns to resting.
        if (objetivo != null && (presa == null || !presa.m_6084_()
                || presa.m_5833_() || presa.m_7500_())) {
            desaparecer();
            return;
        }
        if (presa == null) {
            // Reposo: se queda quieto hasta que un jugador le mira.
            quieto(nivel);
            return;
        }
        cazar(nivel, presa);
    }

    /** Reposo: quieto, cambia de orientación de vez en cuando y se teletransporta cerca
     * del jugador más próximo (o al azar si no hay ninguno). */
    private void quieto(ServerLevel nivel) {
        this.m_6858_(false);
        this.m_21573_().m_26573_();
        this.m_6710_(null);
        // Compared against squared distance: a vision of 32 means 1024.
        double vision = Ajustes.entero("herobrine.vision");
        // Las miradas se comprueban cada dos ticks.
        List<ServerPlayer> jugadores = f_19797_ % 2 == 0 ? nivel.m_6907_() : List.of();
        // The first valid player in list order who meets his eyes becomes the prey. Only one is
        // chosen per check.
        for (ServerPlayer p : jugadores) {
            if (p.m_6084_() && !p.m_5833_() && !p.m_7500_()
                    && this.m_20280_(p) < vision * vision && meMiraALosOjos(p)) {
                elegir(p);
                return;
            }
        }
        // Cada 2–8 s elige otra orientación al azar.
        if (--proximoGiro <= 0) {
            proximoGiro = 40 + f_19796_.m_188503_(120);
            yawQuieto = f_19796_.m_188501_() * 360F;
            // Pitch range is −20 to 20 degrees.
            pitchQuieto = (f_19796_.m_188501_() - .5F) * 40F;
        }
        float yaw = yawQuieto;
        // The same yaw goes to all three fields so body and head keep the resting orientation.
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
        this.m_146926_(pitchQuieto);
        // Teletransportarse cerca del jugador más próximo; si no lo hay, al azar.
        if (--proximoTp <= 0) {
            // The timer is reset before trying, so a failed jump still waits a full interval.
            proximoTp = siguienteTp();
            Player cerca = nivel.m_45930_(this, 128);
            if (cerca != null && !cerca.m_5833_()) {
                tpCercaDe(cerca, 10, 24);
            } else {
                tpAlAzar(16);
            }
        }
    }

    /** Siguiente salto en ticks, sorteado entre los límites de los ajustes (en segundos). */
    private int siguienteTp() {
        int min = Ajustes.entero("herobrine.tp_min");
        int max = Math.max(min, Ajustes.entero("herobrine.tp_max"));
        // max is raised to min so the bound is at least 1. Example: min 5, max 10 gives 5–10 s, or
        // 100–200 ticks.
        return (min + f_19796_.m_188503_(max - min + 1)) * 20;
    }

    /** Caza: persigue a la presa, se desatasca o teletransporta si hace falta,
     * y golpea cuando llega. */
    private void cazar(ServerLevel nivel, ServerPlayer presa) {
        if (m_5448_() != presa) {
            m_6710_(presa);
        }
        this.m_6858_(true);
        this.m_21563_().m_24960_(presa, 60F, 60F);
        double d2 = this.m_20280_(presa);
        // Compared squared: a hit lands within 2.4 blocks, and only with line of sight. Each hit
        // sets an 18-tick cooldown.
        double alcance = 2.4;
        if (esperaGolpe > 0) {
            esperaGolpe--;
        }
        if (d2 <= alcance * alcance && esperaGolpe <= 0) {
            if (m_142582_(presa)) {
                esperaGolpe = 18;
                m_7327_(presa);
            }
        }
        // Within 1.6 blocks he stops steering toward the prey.
        if (d2 > 1.6 * 1.6) {
            if (tickMov++ % 3 == 0) {
                // Ruta recalculada cada tres ticks.
                boolean hayCamino = m_21573_().m_5624_(presa, 1.5);
                if (!hayCamino) {
                    // Sin camino, avanza en línea recta hacia la presa.
                    m_21566_().m_6849_(presa.m_20185_(), presa.m_20186_(), presa.m_20189_(), 1.5);
                }
            }
            if (m_21573_().m_26571_()) {
                m_21566_().m_6849_(presa.m_20185_(), presa.m_20186_(), presa.m_20189_(), 1.5);
            }
            // Salta si choca contra un obstáculo estando en el suelo.
            if (f_19862_ && m_20096_()) {
                m_21569_().m_24901_();
            }
        }
        // Cada medio segundo comprueba si avanza: atascado lejos de la presa, primero da un
        // impulso hacia ella y, si sigue atascado, se teletransporta a su lado.
        if (f_19797_ % 10 == 0) {
            double movido = m_20182_().m_82557_(posAntes);
            posAntes = m_20182_();
            // Stuck means more than 3 blocks from the prey and less than 0.6 blocks moved in the
            // last 10 ticks. Both values are squared.
            if (d2 > 3.0 * 3.0 && movido < 0.6 * 0.6) {
                atasco++;
            } else {
                atasco = 0;
            }
            // The first stuck check gives a horizontal push of 0.5 with a 0.45 lift. A second
            // consecutive one teleports him 3–6 blocks from the prey and clears the counter.
            if (atasco == 1) {
                Vec3 dir = presa.m_20182_().m_82546_(m_20182_())
                        .m_82542_(1, 0, 1).m_82541_();
                m_20334_(dir.f_82479_ * 0.5, 0.45, dir.f_82481_ * 0.5);
            } else if (atasco >= 2) {
                atasco = 0;
                tpCercaDe(presa, 3, 6);
                m_21573_().m_26573_();
            }
        }
        // Cada dos segundos, si la presa está a más de 24 bloques, salta cerca de ella.
        if (--proximoTp <= 0) {
            // proximoTp is shared with resting. While hunting it cycles every 40 ticks; elegir
            // sets 60, so the first check comes after 3 s.
            proximoTp = 40;
            if (d2 > 24 * 24) {
                tpCercaDe(presa, 3, 7);
            }
        }
    }

    /** Si el jugador le mira a la cara (con línea de visión) y él está de frente al jugador. */
    public boolean meMiraALosOjos(Player p) {
        Vec3 vista = p.m_20252_(1F).m_82541_();
        Vec3 hacia = new Vec3(this.m_20185_() - p.m_20185_(),
                this.m_20188_() - p.m_20188_(), this.m_20189_() - p.m_20189_());
        double d = hacia.m_82553_();
        hacia = hacia.m_82541_();
        // The cone narrows with distance: at 10 blocks the dot product must exceed 0.9975, at 1
        // block 0.975. The player also needs line of sight.
        if (vista.m_82526_(hacia) <= 1 - 0.025 / d || !p.m_142582_(this)) {
            return false;
        }
        Vec3 cara = m_20252_(1F).m_82541_();
        Vec3 haciaJugador = new Vec3(p.m_20185_() - this.m_20185_(),
                p.m_20188_() - this.m_20188_(), p.m_20189_() - this.m_20189_())
                .m_82541_();
        // He must also face the player: a dot product above 0.4, roughly 66° to either side.
        return cara.m_82526_(haciaJugador) > .4;
    }

    /** Te elige como presa. */
    private void elegir(ServerPlayer p) {
        // Kept as a UUID so it survives saving (see m_7380_) and can be resolved again each tick.
        objetivo = p.m_20148_();
        this.m_6710_(p);
        this.m_21530_();
        proximoTp = 60;
        this.m_5496_(SoundEvents.f_11850_, 1F, 0.6F);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity nuevo) {
        // Con presa fija, mientras siga viva, no acepta otro objetivo.
        if (objetivo != null && (nuevo == null || !objetivo.equals(nuevo.m_20148_()))) {
            Level mundo = this.m_9236_();
            if (mundo instanceof ServerLevel nivel) {
                Player jugador = nivel.m_46003_(objetivo);
                if (jugador instanceof ServerPlayer presa && presa.m_6084_()) {
                    super.m_6710_(presa);
                    return;
                }
            }
        }
        super.m_6710_(nuevo);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensiones) {
        // Same eye height in every pose. meMiraALosOjos measures from the eyes.
        return 1.62F; // altura de ojos fija
    }

    @Override
    public boolean m_6469_(DamageSource fuente, float cantidad) {
        // Every damage source is rejected.
        return false; // intocable
    }

    @Override
    public boolean m_6673_(DamageSource fuente) {
        return true;
    }

    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_7313_(Entity atacante) {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_7301_(MobEffectInstance efecto) {
        return false;
    }

    /** Golpe: si la víctima bloquea de frente con el escudo, lo desgasta en su lugar. */
    @Override
    public boolean m_7327_(Entity victima) {
        // Only server players get the shield handling and the custom lethal source. Other victims
        // use the inherited attack.
        if (victima instanceof ServerPlayer p) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            if (p.m_21254_()) {
                Vec3 hacia = m_20182_().m_82505_(p.m_20182_());
                Vec3 plano = new Vec3(hacia.f_82479_, 0, hacia.f_82481_).m_82541_();
                // Only a shield raised toward him takes the hit. The shield wears instead, and the
                // player takes no damage.
                if (plano.m_82526_(p.m_20252_(1F)) < 0) {
                    // Evento 29: bloqueo con escudo.
                    this.m_9236_().m_7605_(p, (byte) 29);
                    p.m_21211_().m_41622_(1 + Mth.m_14143_(dano()), p,
                            pl -> pl.m_21190_(p.m_7655_()));
                    return true;
                }
            }
            return p.m_6469_(Ruleta.fuenteLetalPublica(p, "ruleta.herobrine",
                    " fue asesinado por Herobrine"), dano());
        }
        return super.m_7327_(victima);
    }

    /** Teletransporte a una distancia entre min y max de una entidad. */
    private boolean tpCercaDe(Entity e, double min, double max) {
        for (int i = 0; i < 24; i++) {
            double ang = f_19796_.m_188500_() * Math.PI * 2.0;
            // Horizontal distance is min to max; height is the entity's ±4 blocks.
            double r = min + f_19796_.m_188500_() * (max - min);
            double x = e.m_20185_() + Math.cos(ang) * r;
            double z = e.m_20189_() + Math.sin(ang) * r;
            double y = e.m_20186_() + (f_19796_.m_188503_(9) - 4);
            if (teletransportar(x, y, z)) {
                return true;
            }
        }
        return false;
    }

    /** Teletransporte al azar alrededor de su posición. */
    private boolean tpAlAzar(double alcance) {
        for (int i = 0; i < 16; i++) {
            double x = m_20185_() + (f_19796_.m_188500_() - .5) * 2.0 * alcance;
            // Up to ±alcance blocks horizontally and ±8 vertically from his own position.
            double y = m_20186_() + (f_19796_.m_188503_(17) - 8);
            double z = m_20189_() + (f_19796_.m_188500_() - .5) * 2.0 * alcance;
            if (teletransportar(x, y, z)) {
                return true;
            }
        }
        return false;
    }

    /** El paso común: bajar hasta pisar un bloque que bloquea el movimiento y aparecer
     * encima, salvo dentro de un bunker. */
    private boolean teletransportar(double x, double y, double z) {
        // Descends until a block passes the check, or the world's lowest level is reached.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
        while (pos.m_123342_() > this.m_9236_().m_141937_()
                && !this.m_9236_().m_8055_(pos).m_280555_()) {
            pos.m_122184_(0, -1, 0);
        }
        // Rejected if the scan ended on a block that fails the check, or if the block above fails
        // the second state check.
        if (!this.m_9236_().m_8055_(pos).m_280555_()
                || this.m_9236_().m_8055_(pos.m_7494_()).m_278721_()) {
            return false;
        }
        // Nunca aparece dentro de un bunker.
        Level mundo = this.m_9236_();
        // The bunker test uses the spot he would stand on, one block above the floor.
        if (mundo instanceof ServerLevel sl
                && Bunkers.interiorDe(sl, pos.m_7494_()) != null) {
            return false;
        }
        // The old position is saved before moving so the sound plays at both ends.
        double ox = m_20185_();
        double oy = m_20186_();
        double oz = m_20189_();
        // He lands one block above the floor at the unrounded x and z.
        boolean ok = this.m_20984_(x, pos.m_123342_() + 1, z, true);
        if (ok) {
            this.m_9236_().m_6263_(null, ox, oy, oz,
                    SoundEvents.f_11852_, SoundSource.HOSTILE, 1F, 0.5F);
            this.m_5496_(SoundEvents.f_11852_, 1F, 0.5F);
        }
        return ok;
    }

    /** Se desvanece con humo y sonido. */
    public void desaparecer() {
        Level mundo = this.m_9236_();
        if (mundo instanceof ServerLevel nivel) {
            nivel.m_8767_(ParticleTypes.f_123755_,
                    m_20185_(), m_20186_() + 1, m_20189_(), 30, .3, .8, .3, .02);
            this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_11852_, SoundSource.HOSTILE, 1F, 0.4F);
        }
        // Removed only after the smoke and sound are sent.
        this.m_146870_();
    }

    @Override
    public boolean m_6785_(double distancia) {
        // Solo se despawnea sin presa y a más de 128 bloques.
        return objetivo == null && distancia > 128 * 128;
    }

    @Override
    public boolean m_142535_(float distancia, float mult, DamageSource fuente) {
        return false;
    }

    // Mudo en reposo.
    @Override
    protected SoundEvent m_7515_() {
        // Null means no ambient sound.
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource fuente) {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written only when set. Loading treats a missing tag as null, so he resumes resting.
        if (objetivo != null) {
            tag.m_128362_("Objetivo", objetivo);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        objetivo = tag.m_128403_("Objetivo") ? tag.m_128342_("Objetivo") : null;
    }

    @Override
    public int m_8085_() {
        // Sin presa, límite 0: mantiene la pose de reposo.
        return objetivo == null ? 0 : super.m_8085_();
    }

    static float limpiar(float valor) {
        return Mth.m_14177_(valor);
    }
}
