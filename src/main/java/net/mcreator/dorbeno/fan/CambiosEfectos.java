package net.mcreator.dorbeno.fan;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.dorbeno.command.RaltetraRules;
import net.mcreator.dorbeno.fan.mobs.BombaWarden;
import net.mcreator.dorbeno.fan.mobs.MobsNuevos;
import net.mcreator.dorbeno.fan.nuclear.NuclearCreeperMod;
import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Los efectos de los cambios de dificultad activos ({@link Cambios}).
 *
 * <p>Aquí solo están los cambios que no lleva ya otra clase: la perla y el magma van en
 * {@link Ruleta}, respirar bajo el agua en los mixins, Herobrine y los creepers de pasto y rojo
 * en sus módulos, y los que son la misma regla que un interruptor de /dificultad los lleva
 * {@code DificultadCommand} (que también mira si el cambio está activo).
 */
public final class CambiosEfectos {
	/** Los cambios activos según el servidor, en el lado cliente (lo pone CambiosCliente). */
	public static volatile Set<String> activosCliente = Set.of();

	/** Etiquetas que un cambio deja en los mobs que toca. */
	private static final String TREPADOR = "ruleta_zombie_trepador";
	private static final String INTELIGENTE = "ruleta_zombie_inteligente";
	private static final String DEL_TECHO = "ruleta_nucleeper_techo";

	/** Cada cuánto se intenta que aparezca algo cerca de cada jugador, y con qué probabilidad. */
	private static final int CADA_APARICION = 200;
	private static final int PROB_APARICION = 5;

	/** El techo del Nether: por encima de esta capa. */
	private static final int TECHO_NETHER = 127;

	/** Jugadores recién lanzados por una perla (tiempo de juego del lanzamiento). */
	private static final Map<UUID, Long> PERLAS = new ConcurrentHashMap<>();

	private CambiosEfectos() {
	}

	/** ¿Está activo el cambio? En el cliente, según lo último que mandó el servidor. */
	static boolean activo(Level nivel, String id) {
		return nivel != null && nivel.f_46443_ ? activosCliente.contains(id) : Ruleta.cambioActivo(id);
	}

	// ==================== Arranques y perlas (los llama Ruleta) ==============================

	/** Arranque inmediato del cambio {@code id} al activarse. */
	static void alActivar(MinecraftServer server, String id) {
		// Sin regeneración: la regla del mundo; al desactivarlo, Ruleta la vuelve a poner.
		if (Cambios.ID_SIN_REGENERACION.equals(id)) {
			server.m_129900_().m_46170_(GameRules.f_46139_).m_46246_(false, server);
		}
		// Extinción: los animales que ya hay desaparecen todos a la vez.
		if (Cambios.ID_EXTINCION.equals(id)) {
			for (ServerLevel nivel : server.m_129785_()) {
				java.util.List<Entity> animales = new java.util.ArrayList<>();
				for (Entity e : nivel.m_8583_()) if (e instanceof Animal) animales.add(e);
				for (Entity e : animales) e.m_146870_();
			}
		}
	}

	/** El jugador acaba de lanzarse con una perla de ender. */
	static void marcarPerla(ServerPlayer jugador) {
		// Se apunta el momento: el daño de esa perla cuenta como caída, pero no es una caída.
		PERLAS.put(jugador.m_20148_(), jugador.m_9236_().m_46467_());
	}

	/**
	 * ¿Este daño de caída es el de una perla recién lanzada? (en ese paso o en el siguiente, que
	 * es cuando Ruleta aplica el de "perla-ignora-armadura").
	 */
	public static boolean caidaDePerla(LivingEntity quien) {
		Long cuando = PERLAS.get(quien.m_20148_());
		return cuando != null && quien.m_9236_().m_46467_() - cuando <= 1;
	}

	/** La perla del jugador ha aterrizado en (x, y, z). */
	static void perlaAterrizo(ServerPlayer jugador, double x, double y, double z) {
		if (!activo(jugador.m_9236_(), Cambios.ID_PERLA_NUCLEEPER)) return;
		// El ajuste es un porcentaje (1 = 1 %).
		if (jugador.m_217043_().m_188500_() * 100.0 >= Ajustes.decimal("cambios.prob_nucleeper")) return;
		aparecer(jugador.m_284548_(), NuclearCreeperMod.NUCLEAR_CREEPER.get(), x, y, z);
	}

	// ==================== Interacciones y objetos ============================================

	/** Sin leche (o /raltetra vacas): un cubo sobre una vaca no hace nada. */
	@SubscribeEvent
	public static void alInteractuarEntidad(PlayerInteractEvent.EntityInteract e) {
		if (e.getTarget() instanceof Cow && e.getItemStack().m_41720_() instanceof BucketItem
				&& (activo(e.getLevel(), Cambios.ID_SIN_LECHE) || !e.getLevel().f_46443_ && RaltetraRules.get(e.getLevel().m_7654_()).isCowsLocked())) {
			e.setCanceled(true);
			e.setCancellationResult(InteractionResult.FAIL);
		}
	}

	/** Sin absorción: las manzanas de oro (normal y encantada) no dejan la Absorción. */
	@SubscribeEvent
	public static void alTerminarDeUsar(LivingEntityUseItemEvent.Finish e) {
		Item item = e.getItem().m_41720_();
		if ((item == Items.f_42436_ || item == Items.f_42437_) && !e.getEntity().m_9236_().f_46443_
				&& activo(e.getEntity().m_9236_(), Cambios.ID_SIN_ABSORCION)) {
			e.getEntity().m_21195_(MobEffects.f_19617_);
		}
	}

	// ==================== Daño ================================================================

	/** Lava y fuego: el triple de daño. */
	@SubscribeEvent
	public static void alHerir(LivingHurtEvent e) {
		String tipo = e.getSource().m_19385_();
		if ((tipo.equals("inFire") || tipo.equals("onFire") || tipo.equals("lava"))
				&& activo(e.getEntity().m_9236_(), Cambios.ID_LAVA_FUEGO)) {
			e.setAmount(e.getAmount() * 3.0F);
		}
	}

	// ==================== Aparición de mobs ==================================================

	/** Al aparecer un mob: creepers eléctricos, zombies con pico, trepadores e inteligentes. */
	@SubscribeEvent
	public static void alAparecer(MobSpawnEvent.FinalizeSpawn e) {
		Mob mob = e.getEntity();
		ServerLevel nivel = e.getLevel().m_6018_();
		// Solo el Creeper normal (no los del mod, que también son creepers).
		if (mob.m_6095_() == EntityType.f_20558_ && mob instanceof Creeper creeper && !creeper.m_7090_()
				&& activo(nivel, Cambios.ID_CREEPERS)) {
			LightningBolt rayo = EntityType.f_20465_.m_20615_(nivel);
			if (rayo != null) {
				creeper.m_8038_(nivel, rayo);
				// El rayo solo lo carga: sin fuego ni daño.
				creeper.m_20095_();
				creeper.m_21153_(creeper.m_21233_());
			}
		}
		if (!(mob instanceof Zombie zombie)) return;
		if (activo(nivel, Cambios.ID_ZOMBIES_PICO)) {
			Item pico = objeto("diamond_pickaxe");
			if (pico != null) {
				zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(pico));
				zombie.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
			}
		}
		// La mitad de los zombies trepan y no se queman.
		if (activo(nivel, Cambios.ID_ZOMBIES_TREPADORES) && zombie.m_217043_().m_188499_()) zombie.m_20049_(TREPADOR);
		if (activo(nivel, Cambios.ID_ZOMBIES_INTELIGENTES) && e.getY() <= Ajustes.entero("cambios.capa_inteligentes"))
			zombie.m_20049_(INTELIGENTE);
	}

	/** Sin gólems (o /raltetra golems) y extinción: lo que ya no puede nacer no entra en el mundo. */
	@SubscribeEvent
	public static void alEntrarEnNivel(EntityJoinLevelEvent e) {
		if (e.loadedFromDisk() || e.getLevel().f_46443_) return;
		Entity ent = e.getEntity();
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(ent.m_6095_());
		String cual = id == null ? "" : id.toString();
		if ((cual.equals("minecraft:iron_golem") || cual.equals("minecraft:snow_golem"))
				&& (activo(e.getLevel(), Cambios.ID_SIN_GOLEMS) || RaltetraRules.get(e.getLevel().m_7654_()).isGolemsLocked())) e.setCanceled(true);
		if (ent instanceof Animal && activo(e.getLevel(), Cambios.ID_EXTINCION)) e.setCanceled(true);
	}

	/** Mobs que aparecen cerca de los jugadores según los cambios activos. */
	@SubscribeEvent
	public static void alTickNivel(TickEvent.LevelTickEvent e) {
		if (e.phase != TickEvent.Phase.END || !(e.level instanceof ServerLevel nivel)) return;
		long tiempo = nivel.m_46467_();
		// Deep Dark: las bombas, cada cambios.profundo segundos y hasta cambios.max_bombas cerca.
		long cadaProfundo = Math.max(1, Ajustes.entero("cambios.profundo")) * 20L;
		if (tiempo % cadaProfundo == 0 && nivel.m_46472_() == Level.f_46428_ && activo(nivel, Cambios.ID_BOMBAS_WARDEN)) {
			for (ServerPlayer p : nivel.m_6907_()) {
				if (p.m_5833_() || !deepDark(nivel, p.m_20183_())) continue;
				int cerca = nivel.m_45976_(BombaWarden.class, p.m_20191_().m_82400_(48.0)).size();
				BlockPos sitio = sitioCerca(nivel, p);
				if (sitio != null && cerca < Ajustes.entero("cambios.max_bombas"))
					aparecer(nivel, MobsNuevos.BOMBA_WARDEN.get(), sitio.m_123341_() + 0.5, sitio.m_123342_() + 1, sitio.m_123343_() + 0.5);
			}
		}
		if (tiempo % CADA_APARICION != 0) return;
		long hora = nivel.m_46468_() % 24000L;
		boolean noche = hora >= 13000L && hora < 23000L;
		boolean mundo = nivel.m_46472_() == Level.f_46428_, nether = nivel.m_46472_() == Level.f_46429_;
		for (ServerPlayer p : nivel.m_6907_()) {
			if (p.m_5833_()) continue;
			// Techo del Nether: solo si el jugador está encima del techo.
			if (nether && p.m_20186_() > TECHO_NETHER && tirada(nivel) && activo(nivel, Cambios.ID_NUCLEEPERS)) {
				int x = p.m_146903_() + nivel.f_46441_.m_188503_(17) - 8, z = p.m_146907_() + nivel.f_46441_.m_188503_(17) - 8;
				int y = nivel.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
				if (y > TECHO_NETHER) {
					Entity c = aparecer(nivel, NuclearCreeperMod.NUCLEAR_CREEPER.get(), x + 0.5, y, z + 0.5);
					if (c != null) c.m_20049_(DEL_TECHO);
				}
			}
			BlockPos sitio = sitioCerca(nivel, p);
			if (sitio == null) continue;
			double x = sitio.m_123341_() + 0.5, y = sitio.m_123342_(), z = sitio.m_123343_() + 0.5;
			if (nether && tirada(nivel) && activo(nivel, Cambios.ID_ZOMBIES_NETHER)) aparecer(nivel, tipo("zombie"), x, y, z);
			if (mundo && noche && tirada(nivel) && activo(nivel, Cambios.ID_BOGGED)) aparecer(nivel, MobsNuevos.BOGGED.get(), x, y, z);
			if (mundo && noche && tirada(nivel) && activo(nivel, Cambios.ID_STRAY)) aparecer(nivel, tipo("stray"), x, y, z);
			// Nieve: biomas de temperatura base baja, como los de /dificultad.
			if (nivel.m_204166_(sitio).m_203334_().m_47554_() <= 0.15F && tirada(nivel) && activo(nivel, Cambios.ID_MOB_NUCLEEPER_NIEVE))
				aparecer(nivel, NuclearCreeperMod.NUCLEAR_CREEPER.get(), x, y, z);
			if (y <= Ajustes.entero("cambios.capa_inteligentes") && tirada(nivel) && activo(nivel, Cambios.ID_ZOMBIES_INTELIGENTES)) {
				Entity zombie = aparecer(nivel, tipo("zombie"), x, y, z);
				if (zombie != null) zombie.m_20049_(INTELIGENTE);
			}
		}
	}

	private static boolean tirada(ServerLevel nivel) {
		return nivel.f_46441_.m_188503_(100) < PROB_APARICION;
	}

	/** ¿Es Deep Dark el bioma de ese sitio? */
	private static boolean deepDark(ServerLevel nivel, BlockPos pos) {
		ResourceLocation id = nivel.m_9598_().m_175515_(Registries.f_256952_).m_7981_(nivel.m_204166_(pos).m_203334_());
		return id != null && id.m_135815_().contains("deep_dark");
	}

	/**
	 * Un sitio libre cerca del jugador (a 8 bloques como mucho en x y z), a su altura: suelo firme y
	 * dos bloques de aire. Se busca hacia abajo desde un poco por encima del jugador, así que vale
	 * también bajo tierra y en el Nether. Null si no hay.
	 */
	private static BlockPos sitioCerca(ServerLevel nivel, ServerPlayer p) {
		int x = p.m_146903_() + nivel.f_46441_.m_188503_(17) - 8;
		int z = p.m_146907_() + nivel.f_46441_.m_188503_(17) - 8;
		for (int y = p.m_146904_() + 4; y >= p.m_146904_() - 8; y--) {
			BlockPos pos = new BlockPos(x, y, z);
			if (nivel.m_8055_(pos).m_60795_() && nivel.m_8055_(pos.m_7494_()).m_60795_()
					&& nivel.m_8055_(pos.m_7495_()).m_60783_(nivel, pos.m_7495_(), net.minecraft.core.Direction.UP))
				return pos;
		}
		return null;
	}

	private static EntityType<?> tipo(String id) {
		return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", id));
	}

	private static Item objeto(String id) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id));
		return item == null || item == Items.f_41852_ ? null : item;
	}

	/** Pone un mob de ese tipo en (x, y, z); null si el tipo no da ninguno. */
	private static Entity aparecer(ServerLevel nivel, EntityType<?> tipo, double x, double y, double z) {
		Entity ent = tipo == null ? null : tipo.m_20615_(nivel);
		if (ent == null) return null;
		ent.m_7678_(x, y, z, nivel.f_46441_.m_188501_() * 360.0F, 0.0F);
		return nivel.m_7967_(ent) ? ent : null;
	}

	// ==================== Comportamiento de los mobs =========================================

	/** Arañas con Fuerza III; zombies que trepan, no se queman o pican; nucleepers del techo. */
	@SubscribeEvent
	public static void alTickMob(LivingEvent.LivingTickEvent e) {
		LivingEntity ent = e.getEntity();
		Level nivel = ent.m_9236_();
		if (nivel.f_46443_) return;
		// Cada 20 ticks un efecto de 60, así nunca se acaba mientras dure el cambio.
		if ((ent instanceof Spider || ent instanceof CaveSpider) && ent.f_19797_ % 20 == 0 && activo(nivel, Cambios.ID_ARANAS_FUERZA))
			ent.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 2, false, false, true));
		if (ent instanceof Zombie zombie) {
			boolean mejorados = activo(nivel, Cambios.ID_ZOMBIES_MEJORADOS);
			boolean trepador = zombie.m_19880_().contains(TREPADOR) && activo(nivel, Cambios.ID_ZOMBIES_TREPADORES);
			// Trepar: contra una pared sube como una araña (con "mejorados" ya salta /dificultad).
			if (trepador && zombie.f_19862_) zombie.m_20334_(zombie.m_20184_().f_82479_, 0.2, zombie.m_20184_().f_82481_);
			// Inmunes al sol: de día y a cielo abierto se les apaga el fuego.
			if ((trepador || mejorados) && zombie.m_6060_() && nivel.m_46468_() % 24000L < 12000L && nivel.m_45527_(zombie.m_20183_()))
				zombie.m_20095_();
			if (zombie.m_19880_().contains(INTELIGENTE) && activo(nivel, Cambios.ID_ZOMBIES_INTELIGENTES)
					&& zombie.f_19797_ % Math.max(1, Ajustes.entero("cambios.picar")) == 0)
				abrirseCamino(zombie, Ajustes.decimal("cambios.dureza_zombie"), true);
		}
		if (ent instanceof NuclearCreeperEntity creeper && creeper.m_19880_().contains(DEL_TECHO)
				&& creeper.f_19797_ % Math.max(1, Ajustes.entero("cambios.picar")) == 0 && activo(nivel, Cambios.ID_NUCLEEPERS))
			abrirseCamino(creeper, 50.0F, false);
	}

	/**
	 * El mob va a por su objetivo (o el jugador más cercano a 32 bloques): rompe el bloque que
	 * tiene delante a la altura de los pies o de la cabeza si su dureza no pasa de {@code durezaMax}
	 * (los irrompibles nunca) y, si sabe construir y el objetivo está más alto, se sube a un bloque
	 * de tierra que pone bajo sus pies.
	 */
	private static void abrirseCamino(Mob mob, float durezaMax, boolean construye) {
		Level nivel = mob.m_9236_();
		LivingEntity objetivo = mob.m_5448_();
		if (objetivo == null) objetivo = nivel.m_45930_(mob, 32.0D);
		if (objetivo == null) return;
		if (mob.m_5448_() == null) mob.m_6710_(objetivo);
		double dx = objetivo.m_20185_() - mob.m_20185_(), dz = objetivo.m_20189_() - mob.m_20189_();
		double largo = Math.sqrt(dx * dx + dz * dz);
		if (largo >= 0.5D) {
			dx /= largo;
			dz /= largo;
			for (double alto : new double[] {0.5D, 1.5D}) {
				BlockPos delante = BlockPos.m_274561_(mob.m_20185_() + dx * 0.8D, mob.m_20186_() + alto, mob.m_20189_() + dz * 0.8D);
				BlockState estado = nivel.m_8055_(delante);
				float dureza = estado.m_60800_(nivel, delante);
				if (!estado.m_60795_() && dureza >= 0.0F && dureza <= durezaMax) {
					nivel.m_7731_(delante, Blocks.f_50016_.m_49966_(), 3);
					return;
				}
			}
		}
		BlockPos pies = mob.m_20183_();
		if (construye && objetivo.m_20186_() > mob.m_20186_() + 1.5D && mob.m_20096_()
				&& nivel.m_8055_(pies.m_7494_().m_7494_()).m_60795_()) {
			mob.m_6021_(mob.m_20185_(), pies.m_123342_() + 1, mob.m_20189_());
			nivel.m_7731_(pies, Blocks.f_50493_.m_49966_(), 3);
		}
	}

	// ==================== Jugadores ==========================================================

	/** ¡Mis ojos!: mirar al Sol da Miopía y Daltonismo (cambios.ojos segundos). */
	@SubscribeEvent
	public static void alTickJugador(TickEvent.PlayerTickEvent e) {
		if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p) || p.f_19797_ % 5 != 0) return;
		ServerLevel nivel = p.m_284548_();
		if (p.m_5833_() || p.m_21023_(Efectos.MIOPIA.get()) || !activo(nivel, Cambios.ID_MIS_OJOS)) return;
		// De día, mirando hacia arriba y a cielo abierto, en el mundo normal (el único con Sol).
		boolean dia = nivel.m_46468_() % 24000L < 12000L;
		if (dia && nivel.m_46472_() == Level.f_46428_ && p.m_146909_() < -35.0F && nivel.m_45527_(p.m_20183_())) {
			int ticks = Ajustes.entero("cambios.ojos") * 20;
			p.m_7292_(new MobEffectInstance(Efectos.MIOPIA.get(), ticks, 0, false, false, true));
			p.m_7292_(new MobEffectInstance(Efectos.DALTONISMO.get(), ticks, 0, false, false, true));
		}
	}
}
