package net.mcreator.dorbeno.fan.meteoritos;

import java.util.Locale;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.phora.Crater;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Meteorito que cae del cielo en línea recta hacia un punto y, al tocar un
 * bloque o a un ser vivo, revienta: abre un cráter, empuja y quema lo cercano,
 * prende fuego alrededor y daña a los seres vivos y a sus armaduras. El tamaño
 * se elige al azar por meteorito (sincronizado al cliente) y de él salen los
 * radios del impacto.
 */
public class MeteoritoEntity extends Entity {
	/**
	 * Synced so the client reads the same size as the server. lanzar sets it before the entity is
	 * added to the level, so 1 is only the default.
	 */
	private static final EntityDataAccessor<Float> TAMANO = SynchedEntityData
			.m_135353_(MeteoritoEntity.class, EntityDataSerializers.f_135029_);

	/** Velocidad de vuelo, en bloques por tick. */
	private static final double VELOCIDAD = 2.6;

	/**
	 * Counts ticks since this instance was created. It is written to the save tag together with
	 * the size.
	 */
	private int edad;

	public MeteoritoEntity(EntityType<? extends MeteoritoEntity> tipo, Level nivel) {
		super(tipo, nivel);
		this.f_19794_ = true;
	}

	/**
	 * Dónde mira el jugador: rayo de 160 bloques desde los ojos; si no toca nada,
	 * el final del alcance.
	 */
	public static Vec3 dondeMira(Player jugador) {
		Vec3 ojos = jugador.m_146892_();
		Vec3 fin = ojos.m_82549_(jugador.m_20252_(1f).m_82490_(160));
		BlockHitResult hit = jugador.m_9236_().m_45547_(new ClipContext(ojos, fin,
				ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, jugador));
		return hit.m_6662_() == HitResult.Type.MISS ? fin : hit.m_82450_();
	}

	/**
	 * Odds and ranges: 30% give 0.8-1.0, 55% give 1.0-1.3 and 15% give 1.5-1.9. No size falls
	 * between 1.3 and 1.5.
	 */
	private static float tamanoAlAzar(RandomSource r) {
		float x = r.m_188501_();
		if (x < 0.30f)
			return 0.8f + r.m_188501_() * 0.2f; // chico
		if (x < 0.85f)
			return 1.0f + r.m_188501_() * 0.3f; // mediano
		return 1.5f + r.m_188501_() * 0.4f; // grande
	}

	/**
	 * Lanza un meteorito hacia {@code objetivo}. Si {@code cerca} no es nulo, sale
	 * desde el lado contrario al objetivo visto desde ese punto.
	 */
	public static MeteoritoEntity lanzar(ServerLevel nivel, Vec3 objetivo, RandomSource r, Vec3 cerca) {
		MeteoritoEntity m = new MeteoritoEntity(MeteoritosMod.METEORITO.get(), nivel);
		Vec3 base = cerca != null ? cerca : objetivo;
		// Dirección de donde cae: con {@code cerca}, del lado opuesto al objetivo
		// con hasta ±35° de variación; sin él, desde cualquier dirección.
		double az;
		if (cerca != null) {
			double haciaObj = Math.atan2(objetivo.f_82481_ - cerca.f_82481_, objetivo.f_82479_ - cerca.f_82479_);
			// Adding PI turns the bearing away from the target as seen from cerca. The random term
			// spans 70°, which is ±35°.
			az = haciaObj + Math.PI + (r.m_188500_() - 0.5) * Math.toRadians(70.0);
		} else {
			az = r.m_188500_() * Math.PI * 2d;
		}
		// Distancia horizontal según la menor distancia de vista/simulación del
		// servidor, entre 56 y 420 bloques, con algo de azar.
		int zona = Math.min(nivel.m_7654_().m_6846_().m_11312_(), nivel.m_7654_().m_6846_().m_184213_());
		// The zone is in chunks, so 10 chunks gives 160 - 28 = 132 blocks. The spawn then lands
		// 80-100% of that away horizontally.
		double maxLado = Math.max(56.0, Math.min(420.0, zona * 16 - 28.0));
		double lado = maxLado * (0.80 + r.m_188500_() * 0.20);
		// Sale 345-355 bloques por encima del objetivo; el lado se acorta para que
		// la caída no sea más plana que unos 37-43°.
		double alto = objetivo.f_82480_ + 345.0 + r.m_188500_() * 10.0;
		// The cap divides the absolute height alto, not the 345-355 drop. For example, alto 400 at
		// 43° caps lado at about 429, which is above the 420 ceiling, so it only bites for low
		// targets or flat angles.
		lado = Math.min(lado, alto / Math.tan(Math.toRadians(37.0 + r.m_188500_() * 6.0)));
		Vec3 desde = new Vec3(base.f_82479_ + Math.cos(az) * lado, alto, base.f_82481_ + Math.sin(az) * lado);
		m.m_7678_(desde.f_82479_, desde.f_82480_, desde.f_82481_, 0f, 0f);
		// Velocidad constante en línea recta hacia el objetivo.
		m.m_20256_(objetivo.m_82546_(desde).m_82541_().m_82490_(VELOCIDAD));
		m.f_19804_.m_135381_(TAMANO, tamanoAlAzar(r));
		nivel.m_7967_(m);
		return m;
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(TAMANO, 1f);
	}

	@Override
	protected void m_7378_(CompoundTag t) {
		if (t.m_128441_("Tamano"))
			this.f_19804_.m_135381_(TAMANO, t.m_128457_("Tamano"));
		this.edad = t.m_128451_("Edad");
	}

	@Override
	protected void m_7380_(CompoundTag t) {
		t.m_128350_("Tamano", this.tamano());
		t.m_128405_("Edad", this.edad);
	}

	// Se dibuja a cualquier distancia.
	@Override
	public boolean m_6783_(double d) {
		return true;
	}

	@Override
	public boolean m_6060_() {
		return false;
	}

	@Override
	public boolean m_6128_() {
		return true;
	}

	@Override
	public boolean m_6063_() {
		return false;
	}

	// No se deja empujar.
	@Override
	public void m_5997_(double x, double y, double z) {
	}

	public float tamano() {
		return this.f_19804_.m_135370_(TAMANO);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		this.edad++;
		Vec3 v = this.m_20184_();
		Vec3 p = this.m_20182_();
		Vec3 sig = p.m_82549_(v);
		Level nivel = this.m_9236_();
		if (!nivel.f_46443_) {
			// Demasiado tiempo volando o cayéndose por el vacío sin tocar nada: fuera.
			if (edad > Math.max(Ajustes.entero("meteorito.vida") * 20, 20 * 60)
					|| p.f_82480_ < nivel.m_141937_() - 16) {
				m_146870_();
				return;
			}
			// The ray covers the whole step to the next position, so at 2.6 blocks per tick it
			// cannot pass through thin blocks. Fluids also count as a hit.
			BlockHitResult hit = nivel.m_45547_(new ClipContext(p, sig, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.ANY, this));
			Vec3 donde = hit.m_6662_() == HitResult.Type.MISS ? null : hit.m_82450_();
			if (donde == null) {
				// Entities are only searched when no block was hit, inside this tick's swept box
				// grown by 0.6. The first match wins, and the blast centers on its mid-height.
				AABB caja = this.m_20191_().m_82369_(v).m_82400_(0.6);
				for (Entity e : nivel.m_6249_(this, caja,
						ex -> ex instanceof LivingEntity le && le.m_6084_() && !le.m_5833_())) {
					donde = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
					break;
				}
			}
			if (donde != null) {
				// Returning here skips the move, so the entity never goes past the impact point.
				reventar((ServerLevel) nivel, donde);
				return;
			}
		} else {
			// Cliente: partículas a lo largo del rastro del vuelo.
			for (int i = 0; i < 2; i++) {
				double k = this.f_19796_.m_188500_();
				nivel.m_6485_(i == 0 ? ParticleTypes.f_123755_ : ParticleTypes.f_123744_, true,
						p.f_82479_ - v.f_82479_ * k + (this.f_19796_.m_188500_() - 0.5),
						p.f_82480_ - v.f_82480_ * k + (this.f_19796_.m_188500_() - 0.5),
						p.f_82481_ - v.f_82481_ * k + (this.f_19796_.m_188500_() - 0.5),
						-v.f_82479_ * 0.05, -v.f_82480_ * 0.05 + 0.02, -v.f_82481_ * 0.05);
			}
		}
		// Both sides advance by the same fixed step. The velocity is never changed after lanzar,
		// so the path stays straight.
		this.m_6034_(sig.f_82479_, sig.f_82480_, sig.f_82481_);
	}

	/** Impacto: cráter, onda, fuego y daño a la escala del tamaño del meteorito. */
	private void reventar(ServerLevel nivel, Vec3 c) {
		// Removed before any effect runs, so a later tick cannot trigger a second blast.
		this.m_146870_();
		float t = this.tamano();
		// Radios escalados con la raíz del tamaño.
		double radioOnda = 40.0 * Math.sqrt(t);
		double radioDano = Ajustes.entero("meteorito.radio") * Math.sqrt(t);
		// The floor of 5 keeps the depth ratio's divisor away from zero. For example, hueco 25,
		// hondo 10 and t 1.2 pass 1.2 and about 0.333.
		float radioHueco = Math.max(5, Ajustes.entero("meteorito.hueco"));
		float hondoHueco = Math.max(1, Ajustes.entero("meteorito.hondo"));
		Crater.abrir(nivel, BlockPos.m_274446_(c), this.f_19796_,
				t * radioHueco / 25f, hondoHueco / (1.2f * radioHueco));
		// Onda: empujón y fuego según la cercanía.
		for (Entity e : nivel.m_6249_(this, new AABB(c, c).m_82400_(radioOnda),
				x -> x.m_6084_() && !x.m_5833_() && !(x instanceof MeteoritoEntity))) {
			Vec3 d = e.m_20182_().m_82546_(c);
			double dist = d.m_82553_();
			// A distance near 0 is skipped because normalizing a zero vector gives no direction.
			if (dist > radioOnda || dist < 0.001)
				continue;
			// k falls linearly from 1 at the center to 0 at the edge. That gives an outward push
			// of 2.4k, a lift of 0.8k and 3 to 11 seconds of fire.
			double k = 1 - dist / radioOnda;
			e.m_20256_(e.m_20184_().m_82549_(d.m_82541_().m_82490_(2.4 * k).m_82520_(0, 0.8 * k, 0)));
			e.f_19864_ = true;
			// Creative players are still pushed, but they are not set on fire.
			if (e instanceof ServerPlayer sp && sp.m_7500_())
				continue;
			e.m_20254_(3 + (int) Math.round(8 * k));
		}
		// Fuego al azar alrededor del impacto.
		BlockPos centro = BlockPos.m_274446_(c);
		for (int i = 0; i < 60; i++) {
			// 60 tries in a 25×9×25 box with offsets -12..12 and -4..4. Only empty spots where
			// fire can be placed get it.
			BlockPos q = centro.m_7918_(this.f_19796_.m_188503_(25) - 12, this.f_19796_.m_188503_(9) - 4,
					this.f_19796_.m_188503_(25) - 12);
			if (nivel.m_46859_(q) && BaseFireBlock.m_49255_(nivel, q, Direction.UP))
				nivel.m_46597_(q, BaseFireBlock.m_49245_(nivel, q));
		}
		// Daño: desgasta cada pieza de armadura según su durabilidad y la cercanía,
		// prende fuego y hiere. A los jugadores en creativo o que acaban de gastar
		// un tótem no se les hiere.
		for (LivingEntity e : nivel.m_45976_(LivingEntity.class,
				new AABB(c, c).m_82400_(radioDano))) {
			// Measured from mid-height, so an entity caught by the box can still be skipped.
			double d = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82554_(c);
			if (d > radioDano || !e.m_6084_())
				continue;
			float k = (float) (1 - d / radioDano);
			for (EquipmentSlot s : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST,
					EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
				ItemStack pieza = e.m_6844_(s);
				if (!pieza.m_41619_() && pieza.m_41763_()) {
					// Each piece loses at least 1 point. For example, durability 500,
					// meteorito.armadura 0.5 and k 0.4 give 100. The callback runs the slot's
					// break effect.
					int dano = Math.max(1,
							Math.round(pieza.m_41776_() * Ajustes.decimal("meteorito.armadura") * k));
					pieza.m_41622_(dano, e, x -> x.m_21166_(s));
				}
			}
			e.m_20254_(Math.round(4 + 6 * k));
			if (e instanceof ServerPlayer p) {
				if (!p.m_7500_() && !Ruleta.totemGastadoAhora(p)) {
					// Invulnerability ticks are cleared so the hit lands even right after other
					// damage. Damage is meteorito.dano × 2 × k.
					p.f_19802_ = 0;
					p.m_6469_(Ruleta.fuenteLetalPublica(p, "ruleta.meteorito", " fue alcanzado por un meteorito"),
							Ajustes.decimal("meteorito.dano") * 2f * k);
				}
			} else {
				// Resto de seres vivos: sin invulnerabilidad y daño directo.
				e.f_19802_ = 0;
				e.m_6469_(nivel.m_269111_().m_269036_(this, (Entity) null),
						Ajustes.decimal("meteorito.dano") * 2f * k);
			}
		}
		// Aviso del impacto (tamaño y posición) a los jugadores a menos de 320 bloques.
		ReviilPayload aviso = new ReviilPayload(
				"meteorito_impacto", Math.round(t * 100f),
				Component.m_237113_(String.format(Locale.ROOT,
						"%.2f %.2f %.2f", c.f_82479_, c.f_82480_, c.f_82481_)),
				Component.m_237119_());
		// 100 × 1024 = 102400 = 320², compared against the squared distance. The size is sent as t
		// × 100 rounded (1.37 becomes 137). The position is formatted with Locale.ROOT, so the
		// decimal separator is always a dot.
		for (ServerPlayer p : nivel.m_6907_())
			if (p.m_20182_().m_82557_(c) < 100.0 * 1024.0)
				Red.enviar(p, aviso);
	}
}
