package net.mcreator.dorbeno.fan.supernova;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.dorbeno.fan.Ajustes;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Entidad de la supernova de fan art. Al detonar hace una cuenta atras y luego
 * una onda que mata en dos capas por distancia real:
 *  - Frente ardiente: lo que alcanza el radio se quema, pierde la armadura con
 *    durabilidad y muere.
 *  - Onda de choque: va por delante del frente, quema, mata y empuja; a quien
 *    sigue dentro le va gastando la armadura cada segundo.
 * Aldeanos, mascotas y caballos domados, creativo y espectador quedan exentos.
 */
public class SupernovaEntity extends Entity {

	private static final int FIRE_SECONDS = 15;            // frente ardiente
	private static final int SHOCK_FIRE_SECONDS = 5;       // onda de choque
	private static final float SHOCK_ARMOR_PERCENT_PER_SECOND = 0.025F;
	/**
	 * Large enough that one hit should kill. smite and shock still check if the target is alive
	 * afterwards before pushing it.
	 */
	private static final float LETHAL_DAMAGE = 1_000_000f;
	/**
	 * Kept in blocks and squared where it is used: 3000 blocks gives 9,000,000.
	 */
	private static final double MESSAGE_RANGE = 3000D;
	/**
	 * Only the four worn slots, so items held in the hands are never worn down or destroyed.
	 */
	private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

	// Radio maximo de la onda (sincronizado con los clientes y guardado en NBT).
	private static final EntityDataAccessor<Float> MAX_RADIUS =
			SynchedEntityData.m_135353_(SupernovaEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Integer> BORN =
			SynchedEntityData.m_135353_(SupernovaEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * -1 (the default) means not detonated. isDetonating tests >= 0, so any stored detonation tick
	 * must be non-negative.
	 */
	private static final EntityDataAccessor<Integer> DETONATED =
			SynchedEntityData.m_135353_(SupernovaEntity.class, EntityDataSerializers.f_135028_);
	// Ticks que la entidad sigue activa tras cruzar la onda antes de desaparecer.
	private static final EntityDataAccessor<Integer> HOLD =
			SynchedEntityData.m_135353_(SupernovaEntity.class, EntityDataSerializers.f_135028_);

	// Ya alcanzados por el frente ardiente (el empujon solo se da la primera vez).
	private final Set<UUID> hit = new HashSet<>();
	// Ya alcanzados por la onda de choque (el golpe solo se aplica una vez).
	private final Set<UUID> shockHit = new HashSet<>();

	// Si ya empezo la explosion (mensaje y rotura se arrancan una sola vez).
	// Transitorio: no se persiste.
	private boolean blastStarted;
	// Trabajo de rotura de bloques (solo entorno). Vivo desde el inicio de la
	// explosion hasta que acaba: transitorio, no se persiste.
	private SupernovaRomper.Trabajo romper;

	public SupernovaEntity(EntityType<?> type, Level level) {
		super(type, level);
		this.f_19794_ = true; // sin colision con bloques
		// Only the server seeds these values. Clients get them through synced data and
		// SyncMessage.
		if (!level.f_46443_) {
			this.f_19804_.m_135381_(BORN, (int) level.m_46467_());
			// Radio y espera iniciales segun los ajustes.
			this.f_19804_.m_135381_(MAX_RADIUS, SupernovaAjustes.limitarTamano(SupernovaAjustes.tamano()));
			this.f_19804_.m_135381_(HOLD, SupernovaAjustes.limitarTicks(SupernovaAjustes.tiempoTicks));
		}
	}

	/** Radio maximo actual de la onda. */
	public float getMaxRadius() {
		return this.f_19804_.m_135370_(MAX_RADIUS);
	}

	/**
	 * Clamped here, so values loaded from NBT pass the same bounds as the settings.
	 */
	public void setMaxRadius(float r) {
		this.f_19804_.m_135381_(MAX_RADIUS, SupernovaAjustes.limitarTamano(r));
	}

	/** Ticks que la entidad sigue activa tras cruzar la onda. */
	public int getHoldTicks() {
		return this.f_19804_.m_135370_(HOLD);
	}

	public void setHoldTicks(int ticks) {
		this.f_19804_.m_135381_(HOLD, SupernovaAjustes.limitarTicks(ticks));
	}

	public boolean isDetonating() {
		return this.f_19804_.m_135370_(DETONATED) >= 0;
	}

	public int bornTick() {
		return this.f_19804_.m_135370_(BORN);
	}

	public int detonatedTick() {
		return this.f_19804_.m_135370_(DETONATED);
	}

	/** Estado actual, para sincronizarlo y calcular la onda. */
	public SupernovaState state() {
		// Builds a fresh snapshot on each call. sweep takes one per tick so r and sr come from the
		// same values.
		return new SupernovaState(this.m_19879_(), this.m_9236_().m_46472_().m_135782_().toString(),
				this.m_20185_(), this.m_20186_(), this.m_20189_(), this.getMaxRadius(),
				bornTick(), detonatedTick(), getHoldTicks());
	}

	/** Arranca la cuenta atras (solo servidor). Devuelve false si ya estaba detonando. */
	public boolean detonate() {
		// A second call while counting down returns false and does not restart the countdown.
		if (this.m_9236_().f_46443_ || isDetonating())
			return false;
		ServerLevel sl = (ServerLevel) this.m_9236_();
		this.f_19804_.m_135381_(DETONATED, (int) sl.m_46467_());
		// Avisa a los clientes de la dimension.
		SupernovaNet.broadcast(this, false);
		return true;
	}

	private void tell(ServerLevel sl, Component msg) {
		// Only players in this level within MESSAGE_RANGE of the star get the message.
		for (ServerPlayer p : sl.m_6907_())
			if (p.m_20280_(this) < MESSAGE_RANGE * MESSAGE_RANGE)
				p.m_5661_(msg, true); // barra de accion
	}

	// Aviso de cuenta atras en la barra de accion.
	private void countdownMessage(ServerLevel sl, int seconds) {
		tell(sl, Component.m_237113_("La estrella colapsará en " + seconds + " segundos. ¡Aléjate todo lo que puedas!")
				.m_130940_(ChatFormatting.WHITE));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_)
			return;
		ServerLevel sl = (ServerLevel) this.m_9236_();

		if (!isDetonating())
			return; // aun no detonada
		// Ticks since detonation. It is negative if the stored tick is ahead of the level time.
		int c = (int) (sl.m_46467_() - this.f_19804_.m_135370_(DETONATED));
		if (c < SupernovaState.countdown()) {
			// Whole seconds left, truncated. With a 300-tick countdown, c = 100 gives 10 (the
			// first message) and c = 280 gives 1. The check below only fires on exact second
			// boundaries, never at c = 0, and only for the last ten seconds.
			int left = (SupernovaState.countdown() - c) / 20;
			if (c > 0 && c % 20 == 0 && left <= 10)
				countdownMessage(sl, left);
			return;
		}

		// Ticks since the blast started. It is 0 on the first blast tick.
		int b = c - SupernovaState.countdown();
		if (!blastStarted) {
			blastStarted = true;
			tell(sl, Component.m_237113_("¡Supernova! La onda expansiva se acerca.").m_130940_(ChatFormatting.WHITE));
			// Arranca la rotura de bloques.
			if (SupernovaRomper.activo) {
				Vec3 centro = state().center();
				// The job starts sized to the maximum radius. Each tick its limite is raised to
				// the current radius with Math.max, so it never shrinks.
				romper = SupernovaRomper.empezar(sl, centro.f_82479_, centro.f_82481_, state().maxRadius);
			}
		}
		// El trabajo de rotura sigue al frente real.
		if (romper != null)
			romper.limite = Math.max(romper.limite, state().radius(sl.m_46467_()));
		sweep(sl);
		// Fin = la onda acabo de cruzar hasta el ultimo borde + tiempo de espera.
		if (b >= SupernovaState.blast() + getHoldTicks()) {
			// Deja que el trabajo rompa hasta el radio maximo.
			if (romper != null)
				romper.limite = state().maxRadius;
			this.m_146870_();
		}
	}

	private static boolean afectable(LivingEntity e) {
		if (!e.m_6084_())
			return false;
		if (e instanceof AbstractVillager)
			return false; // aldeanos exentos
		if (e instanceof TamableAnimal t && t.m_21824_())
			return false; // mascotas domadas exentas
		if (e instanceof AbstractHorse h && h.m_30614_())
			return false; // caballos domados exentos
		if (e instanceof Player p && (p.m_7500_() || p.m_5833_()))
			return false; // creativo/espectador exentos
		return true;
	}

	// Fuente del frente ardiente: pisado = muerte.
	private DamageSource lethalSource(ServerLevel sl) {
		return new DamageSource(sl.m_9598_().m_175515_(Registries.f_268580_)
				.m_246971_(SupernovaMod.SUPERNOVA_DAMAGE), this);
	}

	// Fuente de la onda de choque: muerte con mensaje propio ("fue alcanzado por
	// la Onda Expansiva").
	private DamageSource shockSource(ServerLevel sl) {
		return new DamageSource(sl.m_9598_().m_175515_(Registries.f_268580_)
				.m_246971_(SupernovaMod.SUPERNOVA_DAMAGE), this) {
			@Override
			public String m_19385_() { // clave de muerte unica para la onda
				return "supernova.onda";
			}

			@Override
			public Component m_6157_(LivingEntity victima) { // su propio mensaje de muerte
				return Component.m_237119_().m_7220_(victima.m_5446_())
						.m_7220_(Component.m_237113_(" fue alcanzado por la Onda Expansiva"));
			}
		};
	}

	// Barrido por distancia real: 1) frente ardiente (radio r) mata; 2) onda de
	// choque (entre r y sr) golpea una vez y luego gasta la armadura.
	private void sweep(ServerLevel sl) {
		SupernovaState s = state();
		float now = sl.m_46467_();
		// r is not above 0 until the wave has started, and then nothing is hit.
		float r = s.radius(now);
		if (r <= 0)
			return;
		Vec3 c = s.center();

		// 1) Frente ardiente: muerte por impacto dentro del radio.
		for (LivingEntity e : sl.m_45976_(LivingEntity.class, new AABB(c, c).m_82400_(r))) {
			if (!afectable(e) || e.m_20191_().m_82399_().m_82554_(c) > r)
				continue;
			// add returns true only on the first contact, so the push happens once per entity. The
			// set is never cleared and is not saved.
			smite(sl, e, c, hit.add(e.m_20148_()));
		}

		// 2) Onda de choque: va por delante del frente. A quien no ha tocado el
		//    frente le da un golpe unico; a los demas les gasta la armadura cada segundo.
		float sr = s.shockRadius(now);
		// The shock shell exists only while sr is larger than r.
		if (sr <= r)
			return;
		// Wear follows the level clock, so everyone in the shell loses armor on the same ticks,
		// not on per-entity timers.
		boolean everySecond = sl.m_46467_() % 20L == 0L;
		for (LivingEntity e : sl.m_45976_(LivingEntity.class, new AABB(c, c).m_82400_(sr))) {
			if (!afectable(e))
				continue;
			double d = e.m_20191_().m_82399_().m_82554_(c);
			// The shell is (r, sr]. Anything at or inside r was handled by the front pass above.
			if (d > sr || d <= r)
				continue; // fuera del frente de onda, o ya la trago el frente
			UUID id = e.m_20148_();
			// Entities already burnt by the front never take the single shock hit and go straight
			// to wear. shockHit.add is reached only for them and succeeds once.
			if (!hit.contains(id) && shockHit.add(id)) {
				shock(sl, e, c, (float) d, s);
			} else if (everySecond) {
				// Sigue dentro de la onda: cada segundo le gasta la armadura.
				wearArmor(e);
			}
		}
	}

	// Onda de choque sobre quien aun no la sintio: fuego, daño letal y, si
	// sobrevive, un empujon horizontal que se debilita hacia el borde exterior.
	private void shock(ServerLevel sl, LivingEntity e, Vec3 center, float d, SupernovaState s) {
		// t is 0 at maxRadius and 1 at shockMax. max(1, ...) avoids dividing by zero or by a
		// negative span. With maxRadius 250, shockMax 350 and d = 300, t is 0.5, giving k = 2.5.
		float t = SupernovaState.sat((d - s.maxRadius) / Math.max(1f, s.shockMax() - s.maxRadius));
		e.m_20254_(Ajustes.entero("supernova.fuego_onda"));
		e.m_6469_(shockSource(sl), LETHAL_DAMAGE);
		if (e.m_6084_()) {
			Vec3 dir = e.m_20182_().m_82546_(center);
			// The push is horizontal only. A target right on the centre gets (0,1,0), so it gets
			// only the fixed 0.9 upward motion.
			dir = dir.m_82556_() < 1.0E-4 ? new Vec3(0, 1, 0) : dir.m_82542_(1, 0, 1).m_82541_();
			// Ranges from 3.5 at maxRadius down to 1.5 at shockMax.
			double k = 3.5 - 2.0 * t; // la onda tira MUY duro
			e.m_5997_(dir.f_82479_ * k, 0.9, dir.f_82481_ * k);
			e.f_19864_ = true;
		}
	}

	// Frente ardiente: fuego, destruye la armadura con durabilidad, daño letal y,
	// la primera vez, un empujon radial.
	private void smite(ServerLevel sl, LivingEntity e, Vec3 center, boolean first) {
		// Armor goes before the damage, so the lethal hit lands on an unarmored target.
		e.m_20254_(Ajustes.entero("supernova.fuego"));
		for (EquipmentSlot slot : ARMOR) {
			ItemStack st = e.m_6844_(slot);
			// Empty slots and pieces without durability are left as they are.
			if (st.m_41619_() || !st.m_41763_())
				continue;
			e.m_21166_(slot); // avisa de la rotura de la pieza
			e.m_8061_(slot, ItemStack.f_41583_); // y la destruye
		}
		e.m_6469_(lethalSource(sl), LETHAL_DAMAGE);
		// The front runs every tick while an entity is inside r. The push is kept to the first
		// contact and to survivors.
		if (!first || !e.m_6084_())
			return;
		Vec3 dir = e.m_20182_().m_82546_(center);
		// The direction is full 3D here, but the vertical part is then replaced by a fixed 1.0.
		dir = dir.m_82556_() < 1.0E-4 ? new Vec3(0, 1, 0) : dir.m_82541_();
		e.m_5997_(dir.f_82479_ * 3.0, 1.0, dir.f_82481_ * 3.0);
		e.f_19864_ = true;
	}

	// Le quita a cada pieza un porcentaje de su durabilidad maxima (ajuste
	// supernova.armadura); si llega al maximo la pieza se rompe.
	private static void wearArmor(LivingEntity e) {
		for (EquipmentSlot slot : ARMOR) {
			ItemStack st = e.m_6844_(slot);
			if (st.m_41619_() || !st.m_41763_())
				continue;
			int max = st.m_41776_();
			// A percentage of maximum durability, never less than 1. With max 363 and the setting
			// at 2.5 this is round(9.075) = 9. A setting of 0 still costs 1.
			int loss = Math.max(1, Math.round(max * Ajustes.decimal("supernova.armadura") / 100f));
			int now = st.m_41773_() + loss;
			// The piece breaks once its damage reaches the maximum, not only when it passes it.
			if (now >= max) {
				e.m_21166_(slot);
				e.m_8061_(slot, ItemStack.f_41583_); // destruida por el calor
			} else
				st.m_41721_(now);
		}
	}

	@Override
	protected void m_8097_() {
		// Placeholders until the constructor sets real values on the server.
		this.f_19804_.m_135372_(MAX_RADIUS, 250.0F);
		this.f_19804_.m_135372_(BORN, 0);
		this.f_19804_.m_135372_(DETONATED, -1);
		this.f_19804_.m_135372_(HOLD, 0);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		// Only radius and hold are saved. Born and detonation ticks are neither read nor written,
		// so a reloaded star starts undetonated. Missing keys keep the constructor values.
		if (tag.m_128441_("MaxRadius"))
			setMaxRadius(tag.m_128457_("MaxRadius"));
		if (tag.m_128441_("HoldTicks"))
			setHoldTicks(tag.m_128451_("HoldTicks"));
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128350_("MaxRadius", getMaxRadius());
		tag.m_128405_("HoldTicks", getHoldTicks());
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Sends the spawn packet through NetworkHooks, so the client can create this modded
		// entity.
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
