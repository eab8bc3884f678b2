/*
 * A stationary entity that, each tick on the server, pulls every eligible player in its level
 * toward its centre and periodically damages those inside its radius. The radius is kept in synced
 * entity data, clamped to 1–64, and saved under "Radio". The entity exists only while its UUID is
 * in ComandoAgujero's live set. Once that set drops it, the next tick discards it.
 */
package net.mcreator.dorbeno.fan.agujero;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Agujero negro: atrae a los jugadores hacia su centro y, ya encima, les hace pupita. */
public class AgujeroNegroEntity extends Entity {
    private static final EntityDataAccessor<Float> RADIO =
            SynchedEntityData.m_135353_(AgujeroNegroEntity.class, EntityDataSerializers.f_135029_);

    public static final float RADIO_DEFECTO = 15.0F;
    public static final float RADIO_MIN = 1.0F;
    public static final float RADIO_MAX = 64.0F;

    private static final double VELOCIDAD_MAX = 1.4;
    private static final float DANO = 5.0F;

    public AgujeroNegroEntity(EntityType<?> tipo, Level nivel) {
        super(tipo, nivel);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIO, RADIO_DEFECTO);
    }

    public double radio() {
        return this.f_19804_.m_135370_(RADIO);
    }

    public void fijarRadio(float radio) {
        // Clamps to [RADIO_MIN, RADIO_MAX], so 100 is stored as 64 and 0.5 as 1. Loading from a
        // tag also goes through here.
        this.f_19804_.m_135381_(RADIO, Mth.m_14036_(radio, RADIO_MIN, RADIO_MAX));
    }

    /** A esta distancia ya hace pupita: casilla y media más allá del borde. */
    private double dentro() {
        // With the default radius of 15, the damage zone reaches 16.5 blocks from the centre.
        return this.radio() + 1.5;
    }

    /** Alcance de la succión (fijo, no depende del tamaño). */
    private double alcance() {
        return 100.0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20256_(Vec3.f_82478_);
        if (!(this.m_9236_() instanceof ServerLevel mundo)) return;
        // VIVOS is emptied by /blackhole stop, by quitarTodos and on server shutdown. A hole
        // reloaded from a save after a restart is therefore discarded on its first tick.
        if (!ComandoAgujero.vivo(this.m_20148_())) { this.m_146870_(); return; }

        for (ServerPlayer jugador : mundo.m_6907_()) {
            if (jugador.m_5833_() || jugador.m_7500_() || !jugador.m_6084_()) continue;
            this.atraer(jugador);
        }
    }

    private void atraer(ServerPlayer jugador) {
        Vec3 hacia = this.m_20182_().m_82546_(jugador.m_20182_().m_82520_(0, jugador.m_20206_() * 0.5, 0));
        double distancia = hacia.m_82553_();
        double alcance = this.alcance();
        // Beyond 100 blocks there is no pull. Under 0.001 the player is skipped, so the division
        // at the next step never uses a near-zero length.
        if (distancia > alcance || distancia < 0.001) return;

        Vec3 dir = hacia.m_82490_(1.0 / distancia);
        Vec3 velocidad = jugador.m_20184_();

        if (distancia < this.dentro()) {
            /** muy cerca: se frena y se le empuja hacia dentro */
            velocidad = velocidad.m_82490_(0.6).m_82549_(dir.m_82490_(0.08));
            /** y dentro, le hace pupita cada "agujeros.intervalo" segundos */
            if (this.f_19797_ % (20 * Math.max(1, Ajustes.entero("agujeros.intervalo"))) == 0) {
                jugador.f_19802_ = 0;
                jugador.m_6469_(Ruleta.fuenteLetalPublica(jugador, "ruleta.agujero", " fue absorbido por un Agujero Negro de Reviil"), Ajustes.decimal("agujeros.dano") * 2.0F);
            }
        } else {
            /** suave al acercarse, acelera cuanto más cerca está */
            double proximidad = 1.0 - distancia / alcance;
            // The pull added per tick grows from 0.03 at the 100-block edge to 0.2 at the centre.
            // At 50 blocks, proximidad is 0.5, 0.5^1.3 ≈ 0.406, and the push is about 0.099.
            velocidad = velocidad.m_82549_(dir.m_82490_(0.03 + 0.17 * Math.pow(proximidad, 1.3)));
        }

        /** velocidad capada a "agujeros.velocidad" */
        double vmax = Ajustes.valor("agujeros.velocidad");
        if (velocidad.m_82553_() > vmax) velocidad = velocidad.m_82541_().m_82490_(vmax);
        jugador.m_20256_(velocidad);
        jugador.f_19864_ = true;
        jugador.f_19789_ = 0.0F;
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6469_(DamageSource fuente, float cantidad) { return false; }
    @Override public boolean m_6783_(double distanciaSqr) { return true; }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Without a "Radio" key, the default of 15 stays.
        if (tag.m_128441_("Radio")) this.fijarRadio(tag.m_128457_("Radio"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radio", (float) this.radio());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
