package net.mcreator.dorbeno.fan.phora;

import java.util.Locale;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Misil de los Phora: se lanza desde lo alto hacia un objetivo, vuela en línea
 * recta y al chocar con un bloque o una criatura explota, abre un cráter,
 * empuja y quema a quien esté cerca, daña armaduras y avisa a los jugadores
 * cercanos.
 */
public class MisilEntity extends Entity {
    private static final float POTENCIA = 10f;
    private static final double RADIO_ONDA = 48.0;      // radio base del empuje
    private static final double RADIO_DANO = 26.0;
    private static final float DANO_EXTRA = 30f;
    private static final float DESGASTE = 0.45f;
    private static final int VIDA_MAX = 600;

    private int edad;
    /** Escala del misil: multiplica la explosión, el cráter y los radios. */
    private float tamano = 1f;

    /**
     * 45% small (0.4 to 0.6), 35% normal (0.9 to 1.2), 20% large (2.0 to 2.5).
     */
    static float tamanoAlAzar(RandomSource r) {
        float x = r.m_188501_();
        return x < 0.45f ? 0.4f + r.m_188501_() * 0.2f   // pequeños
            : x < 0.8f ? 0.9f + r.m_188501_() * 0.3f      // normales
                : 2.0f + r.m_188501_() * 0.5f;            // grandes
    }

    public MisilEntity(EntityType<? extends MisilEntity> tipo, Level nivel) {
        super(tipo, nivel);
        this.f_19794_ = true; // atraviesa bloques; el choque se detecta a mano en el tick
    }

    /** Lanza un misil desde una dirección al azar. */
    public static MisilEntity lanzar(ServerLevel nivel, Vec3 objetivo, RandomSource r) {
        return lanzar(nivel, objetivo, r, null);
    }

    /**
     * Lanza un misil hacia {@code objetivo}. Si {@code cerca} no es nulo, el
     * misil llega desde ese lado (±40°).
     */
    public static MisilEntity lanzar(ServerLevel nivel, Vec3 objetivo, RandomSource r, Vec3 cerca) {
        MisilEntity m = new MisilEntity(PhoraMod.MISIL.get(), nivel);
        double ang = r.m_188500_() * Math.PI * 2;
        if (cerca != null) {
            double hacia = Math.atan2(cerca.f_82481_ - objetivo.f_82481_, cerca.f_82479_ - objetivo.f_82479_);
            // A random offset in ±0.5 × 80° gives the ±40° window around the direction toward
            // cerca.
            ang = hacia + (r.m_188500_() - 0.5) * Math.toRadians(80);
        }
        // Sale de 230-300 bloques por encima del objetivo.
        double alto = 230 + r.m_188500_() * 70;
        // Y a 75-105 bloques de distancia horizontal.
        double lado = 75 + r.m_188500_() * 30;
        Vec3 desde = objetivo.m_82520_(Math.cos(ang) * lado, alto, Math.sin(ang) * lado);
        double velocidad = 3.8 + r.m_188500_() * 1.0;
        // Speed is 3.8 to 4.8 blocks per tick. The tick moves the missile by exactly v each time.
        Vec3 v = objetivo.m_82546_(desde).m_82541_().m_82490_(velocidad);
        m.m_7678_(desde.f_82479_, desde.f_82480_, desde.f_82481_, 0f, 0f);
        m.m_20256_(v);
        m.tamano = tamanoAlAzar(r);
        nivel.m_7967_(m);
        return m;
    }

    /**
     * Neither tamano nor edad is written, so a reloaded missile starts with tamano 1 and edad 0.
     */
    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag t) {}
    @Override protected void m_7380_(CompoundTag t) {}
    @Override public boolean m_6783_(double d) { return true; }
    @Override public boolean m_6060_() { return false; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        edad++;
        Vec3 v = m_20184_();
        Vec3 p = m_20182_();
        Vec3 sig = p.m_82549_(v);
        Level nivel = m_9236_();

        // The client only draws the trail. Both sides still move the missile at the end of the
        // tick.
        if (nivel.f_46443_) {
            // Estela detrás del misil
            for (int i = 0; i < 3; i++) {
                double k = f_19796_.m_188500_();
                nivel.m_6485_(i == 0 ? ParticleTypes.f_123755_ : ParticleTypes.f_123744_, true,
                    p.f_82479_ - v.f_82479_ * k + (f_19796_.m_188500_() - 0.5) * 1.2,
                    p.f_82480_ - v.f_82480_ * k + (f_19796_.m_188500_() - 0.5) * 1.2,
                    p.f_82481_ - v.f_82481_ * k + (f_19796_.m_188500_() - 0.5) * 1.2,
                    -v.f_82479_ * 0.05, -v.f_82480_ * 0.05 + 0.02, -v.f_82481_ * 0.05);
            }
        } else {
            // The configured lifetime is multiplied by 20 to get ticks. The missile is also
            // removed 16 blocks below the level's minimum height.
            if (edad > Ajustes.entero("misil.vida") * 20 || p.f_82480_ < nivel.m_141937_() - 16) {
                m_146870_();
                return;
            }
            // Choque con bloques a lo largo del tramo de este tick.
            BlockHitResult hit = nivel.m_45547_(new ClipContext(p, sig, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
            Vec3 donde = hit.m_6662_() == HitResult.Type.MISS ? null : hit.m_82450_();
            // Si no hay bloque, choque con la primera criatura viva en el camino.
            if (donde == null) {
                // The box is swept along v and grown by 0.6. Only the first match is used, and the
                // impact point is that entity's mid-height.
                AABB caja = m_20191_().m_82369_(v).m_82400_(0.6);
                for (Entity e : nivel.m_6249_(this, caja, ex -> ex instanceof LivingEntity && ex.m_6084_() && !ex.m_5833_())) {
                    donde = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    break;
                }
            }
            if (donde != null) {
                reventar((ServerLevel) nivel, donde);
                return;
            }
        }
        m_6034_(sig.f_82479_, sig.f_82480_, sig.f_82481_);
    }

    private void reventar(ServerLevel nivel, Vec3 c) {
        m_146870_();

        float t = tamano;
        // Radii grow with √t. For example, t 2.25 gives radioOnda 72, and t 0.49 gives 33.6.
        double radioOnda = RADIO_ONDA * Math.sqrt(t);
        double radioDano = Ajustes.entero("misil.radio") * Math.sqrt(t);

        // 1) Explosión
        nivel.m_255391_(this, c.f_82479_, c.f_82480_, c.f_82481_, Ajustes.decimal("misil.potencia") * Math.min(1.2f, 0.6f + 0.4f * t), true, Level.ExplosionInteraction.TNT);

        // 2) Cráter, excavado por la cola repartida.
        Crater.abrir(nivel, BlockPos.m_274446_(c), f_19796_, t);

        // 3) Onda: empuja hacia afuera y prende fuego (salvo a jugadores en creativo).
        for (Entity e : nivel.m_6249_(this, new AABB(c, c).m_82400_(radioOnda),
            x -> x.m_6084_() && !x.m_5833_())) {
            Vec3 d = e.m_20182_().m_82546_(c);
            double dist = d.m_82553_();
            // Entities right at the centre are skipped, so a zero vector is never normalised.
            if (dist > radioOnda || dist < 0.001) continue;
            // k falls from 1 at the centre to 0 at the edge. The fire time goes from 12 down to 3.
            double k = 1 - dist / radioOnda;
            Vec3 empuje = d.m_82541_().m_82490_(2.6 * k).m_82520_(0, 0.9 * k, 0);
            e.m_20256_(e.m_20184_().m_82549_(empuje));
            e.f_19864_ = true;
            if (!(e instanceof ServerPlayer sp && sp.m_7500_())) e.m_20254_(3 + (int) Math.round(9 * k));
        }

        // 4) Fuego alrededor del impacto.
        BlockPos centro = BlockPos.m_274446_(c);
        for (int i = 0; i < 70; i++) {
            // Seventy random tries in a 27 × 9 × 27 box centred on the impact (±13, ±4, ±13).
            BlockPos q = centro.m_7918_(f_19796_.m_188503_(27) - 13, f_19796_.m_188503_(9) - 4, f_19796_.m_188503_(27) - 13);
            if (nivel.m_46859_(q) && BaseFireBlock.m_49255_(nivel, q, Direction.UP)) {
                nivel.m_46597_(q, BaseFireBlock.m_49245_(nivel, q));
            }
        }

        // 5) Daño según la distancia: desgaste de armadura, fuego y golpe.
        for (LivingEntity e : nivel.m_45976_(LivingEntity.class, new AABB(c, c).m_82400_(radioDano))) {
            double d = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82554_(c);
            if (d > radioDano || !e.m_6084_()) continue;
            float k = (float) (1 - d / radioDano);
            for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack pieza = e.m_6844_(s);
                if (!pieza.m_41619_() && pieza.m_41763_()) {
                    // Desgaste proporcional a la durabilidad máxima de la pieza.
                    int dano = Math.max(1, Math.round(pieza.m_41776_() * Ajustes.decimal("misil.armadura") * k));
                    pieza.m_41622_(dano, e, x -> x.m_21166_(s));
                }
            }
            e.m_20254_(Math.round(4f + 6f * k));
            // Los jugadores reciben una fuente de daño propia con mensaje de muerte.
            if (e instanceof ServerPlayer p) {
                // Creative players and players whose totem has just fired take no hit.
                if (!p.m_7500_() && !Ruleta.totemGastadoAhora(p)) {
                    // The invulnerability timer is reset so this hit lands right after the
                    // explosion.
                    p.f_19802_ = 0;
                    p.m_6469_(Ruleta.fuenteLetalPublica(p, "ruleta.misil",
                        " fue aplastado por un misil de los Phora"), Ajustes.decimal("misil.dano") * 2f * k);
                }
            } else {
                e.f_19802_ = 0;
                e.m_6469_(nivel.m_269111_().m_269036_(this, null), Ajustes.decimal("misil.dano") * 2f * k);
            }
        }

        // 6) Aviso del impacto a los jugadores a menos de 320 bloques.
        ReviilPayload aviso = new ReviilPayload("impacto", Math.round(t * 100f),
            Component.m_237113_(String.format(Locale.ROOT, "%.2f %.2f %.2f", c.f_82479_, c.f_82480_, c.f_82481_)),
            Component.m_237119_());
        for (ServerPlayer p : nivel.m_6907_()) {
            // 102400 is 320², compared against the squared distance.
            if (p.m_20182_().m_82557_(c) < 102400.0) {
                Red.enviar(p, aviso);
            }
        }
    }
}
