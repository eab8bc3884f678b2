/*
 * A rideable, gravity-free shell for up to two players. Its size is a synced diameter, clamped to
 * 0.9–6.0, that drives its hitbox. Every 10 ticks the server resizes it to fit the tallest rider,
 * and it removes the bubble once its last rider has left. On the client, a bubble the local player
 * controls is moved by the movimientoCliente hook, while any other bubble eases toward server
 * positions over three ticks. The owner UUID and the diameter persist through NBT.
 */
package net.mcreator.dorbeno.fan.burbuja;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Burbuja extends Entity {

    private static final EntityDataAccessor<Float> DIAMETRO = SynchedEntityData.m_135353_(Burbuja.class, EntityDataSerializers.f_135029_);

    /** Movimiento de la burbuja en el cliente cuando la controla el jugador local;
     * lo asigna el código de cliente. */
    public static Consumer<Burbuja> movimientoCliente = b -> {
    };

    private UUID propietario;
    /**
     * pasos counts the interpolation ticks left, and lx, ly, lz hold the target position. hubo
     * records that a rider has been aboard at some point.
     */
    private int pasos;
    private boolean hubo;
    private double lx;
    private double ly;
    private double lz;

    // Campo de rebote de superficie (vivo en cliente, lo lee el render)
    public float[] abolladura;
    public float[] abolladuraVel;

    public Burbuja(EntityType<? extends Burbuja> tipo, Level nivel) {
        super(tipo, nivel);
        this.f_19794_ = false; // colisiona con los bloques
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DIAMETRO, 2.2F);
    }

    public float getDiametro() {
        return this.f_19804_.m_135370_(DIAMETRO);
    }

    public void setDiametro(float d) {
        this.f_19804_.m_135381_(DIAMETRO, Mth.m_14036_(d, 0.9F, 6.0F));
    }

    public UUID getPropietario() {
        return this.propietario;
    }

    public void setPropietario(UUID id) {
        this.propietario = id;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> clave) {
        if (DIAMETRO.equals(clave)) {
            this.m_6210_(); // la caja y el eye-height se recalculan con el nuevo tamaño
        }
        super.m_7350_(clave);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        float d = getDiametro();
        return EntityDimensions.m_20398_(d, d);
    }

    // --- Reglas de cáscara invulnerable ---

    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    public boolean m_6673_(DamageSource fuente) {
        // The bubble is invulnerable to every source except those carrying the one tag checked
        // here. m_6469_ below also returns false for all damage.
        return !fuente.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override
    public boolean m_6469_(DamageSource fuente, float cantidad) {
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
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return true; // sin gravedad
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    // --- Pasajeros: hasta dos jugadores ---

    @Override
    public InteractionResult m_6096_(Player jugador, InteractionHand mano) {
        if (jugador.m_36341_()) { // agachado: se recoge (propietario o op)
            if (jugador.m_20159_()) {
                return InteractionResult.PASS;
            }
            // Allows the bubble's owner or a player with permission level 2. A bubble with no
            // owner can only be picked up by the latter.
            boolean puede = jugador.m_20148_().equals(this.propietario) || jugador.m_20310_(2);
            if (!puede) {
                return InteractionResult.PASS;
            }
            // Only the server ejects the riders and removes the bubble; the client just returns
            // the result.
            if (!this.m_9236_().f_46443_) {
                this.m_20153_();
                this.m_146870_();
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        // Refuses a third rider and any player already riding something. m_7310_ applies the same
        // two-rider, players-only limit on other mounting paths.
        if (this.m_20197_().size() < 2 && !jugador.m_20159_()) {
            if (!this.m_9236_().f_46443_) {
                jugador.m_20329_(this);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    protected boolean m_7310_(Entity pasajero) {
        return this.m_20197_().size() < 2 && pasajero instanceof Player;
    }

    @Override
    public LivingEntity m_6688_() {
        return this.m_20197_().isEmpty() ? null : this.m_20197_().get(0) instanceof Player p ? p : null;
    }

    @Override
    public boolean shouldRiderSit() {
        return true;
    }

    @Override
    protected void m_19956_(Entity pasajero, MoveFunction mover) {
        if (!this.m_20363_(pasajero)) {
            return;
        }
        int i = this.m_20197_().indexOf(pasajero);
        float d = getDiametro();
        float altura = pasajero instanceof Player p ? p.m_6972_(Pose.STANDING).f_20378_ : 1.8F;
        // With two riders, they sit side by side, 0.32 blocks each way along the yaw direction,
        // scaled by rider height. A lone rider stays centred.
        double lado = this.m_20197_().size() > 1 ? (i == 0 ? -0.32 : 0.32) * (altura / 1.8F) : 0.0;
        double rad = Math.toRadians(this.m_146908_());
        double x = this.m_20185_() + Math.cos(rad) * lado;
        double z = this.m_20189_() + Math.sin(rad) * lado;
        // For example, d = 2.7 with a 1.8-tall player puts the rider 1.35 − 1.08 = 0.27 above the
        // bubble's y.
        double y = this.m_20186_() + d / 2.0 - altura * 0.60; // ojos por encima del centro de la cáscara
        mover.m_20372_(pasajero, x, y, z);
    }

    @Override
    public Vec3 m_7688_(LivingEntity pasajero) {
        // Busca hueco libre subiendo desde la posición del pasajero
        Vec3 base = pasajero.m_20182_();
        // Tries heights from 0 to 3.5 above the rider in half-block steps and uses the first where
        // the rider's box fits. If none fits, it falls back to just above the bubble's own
        // position.
        for (int k = 0; k < 8; k++) {
            Vec3 p = base.m_82520_(0, k * 0.5, 0);
            if (this.m_9236_().m_45756_(pasajero, pasajero.m_20191_().m_82383_(p.m_82546_(pasajero.m_20182_())))) {
                return p;
            }
        }
        return new Vec3(this.m_20185_(), this.m_20186_() + 0.05, this.m_20189_());
    }

    // --- Movimiento: se desplaza directamente, sin colisiones ---

    @Override
    public void m_6478_(MoverType tipo, Vec3 delta) {
        this.m_6034_(this.m_20185_() + delta.f_82479_, this.m_20186_() + delta.f_82480_, this.m_20189_() + delta.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Cliente: si la controla el jugador local la mueve él; si no,
            // interpolación suave hacia la última posición recibida.
            if (this.m_6109_()) {
                this.pasos = 0;
                this.lx = this.m_20185_();
                this.ly = this.m_20186_();
                this.lz = this.m_20189_();
                // Zeroing pasos drops any queued server target, so earlier positions don't pull
                // the bubble back while the player steers it.
                movimientoCliente.accept(this);
            } else if (this.pasos > 0) {
                // Covers 1/pasos of the remaining gap each tick. With pasos 3, that is a third,
                // then half, then all of it, landing on the target on the third tick.
                double p = 1.0 / this.pasos;
                this.m_6034_(this.m_20185_() + (this.lx - this.m_20185_()) * p, this.m_20186_() + (this.ly - this.m_20186_()) * p, this.m_20189_() + (this.lz - this.m_20189_()) * p);
                --this.pasos;
            }
            return;
        }
        // Servidor: sin pasajeros (tras haberlos tenido) la burbuja pincha
        List<Entity> pasa = this.m_20197_();
        if (pasa.isEmpty()) {
            // A bubble that has never had a rider, such as one just placed, is kept.
            if (this.hubo) {
                this.m_146870_();
            }
            return;
        }
        this.hubo = true;
        // El diámetro lo fija el pasajero más alto, cada 10 ticks
        if (this.f_19797_ % 10 != 0) {
            return;
        }
        float mayor = 0.0F;
        for (Entity e : pasa) {
            if (e instanceof Player p) {
                mayor = Math.max(mayor, p.m_6972_(Pose.STANDING).f_20378_);
            }
        }
        // Uses the same formula as ItemBurbuja: a 1.8-tall player gives 1.8 × 1.25 + 0.45 = 2.7.
        // With no Player riders, mayor stays 0, which gives 0.45, clamped up to 0.9.
        float d = Mth.m_14036_(mayor * 1.25F + 0.45F, 0.9F, 6.0F);
        // The 0.01 tolerance avoids rewriting the synced value, and rebuilding the box, when the
        // size is already right.
        if (Math.abs(d - getDiametro()) > 0.01F) {
            this.setDiametro(d); // re-centra el pasajero (m_19956_) con la nueva talla
        }
    }

    /** Posición recibida del servidor: se interpola en unos ticks. */
    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int pasos, boolean teletransporte) {
        // Ignored while the local player controls the bubble, so server updates never fight client
        // steering. The incoming step count is replaced by a fixed 3, and the yaw applies at once.
        if (!this.m_6109_()) {
            this.lx = x;
            this.ly = y;
            this.lz = z;
            this.pasos = 3;
            this.m_146922_(yRot);
        }
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        if (nbt.m_128403_("Propietario")) {
            this.propietario = nbt.m_128342_("Propietario");
        }
        if (nbt.m_128441_("Diametro")) {
            // Passes through the setter, so a stored diameter outside 0.9–6.0 is clamped on load.
            this.setDiametro(nbt.m_128457_("Diametro"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        if (this.propietario != null) {
            nbt.m_128362_("Propietario", this.propietario);
        }
        nbt.m_128350_("Diametro", getDiametro());
    }
}
