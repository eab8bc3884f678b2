/*
 * Runs a set of server-wide difficulty rules, each a static on/off flag that a /dificultad
 * subcommand flips and that is stored in level saved data so it is restored when the server
 * starts. Forge event handlers read these flags to change damage, spawning, block breaking,
 * clicks, mob behaviour and per-player ticks. Many handlers OR a flag with a roulette change
 * through activo. Every handler shares the same flags, and their order is fixed by index across
 * obtenerEstados, aplicarEstados, CLAVES_DIFICULTADES, the command name list and the switch in
 * addToggle. Flags are saved only after a command toggle.
 */
package net.mcreator.dorbeno;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class DificultadCommand {
	/**
	 * Rule flags, false until onServerStarted loads them or a command sets them; being static,
	 * they are shared by every level and player on the server.
	 */
	private static boolean miel, magma, zombies, telarana, perlas, endermite, enderman, wither, esqueletos, esqueletosNether, aranas, botones, placas, puertas, brotes, warden;
	private static boolean respiracion, shrieker, perlasArmadura;
	/**
	 * The declaration order across these three lines matches the arrays and switch cases, so a new
	 * flag has to take the same position in each of them.
	 */
	private static boolean blaze, olfato, telaranas, armaduraNether, fuegoNether, danoFuego, danoInteracciones, ahogamiento, comida, luna, cuevasNoche, velocidadAranas, caidaDoble, sol, fuerzaAranas, cuevasHielo;
	// Guards against recursion when a hive explosion breaks another hive
	private static boolean explodingHive = false;

	/** A toggle is also on while the roulette's change that is the same rule is active. */
	private static boolean activo(boolean toggle, String cambio) {
		// The roulette check only runs when the toggle is false, because of short-circuit
		// evaluation.
		return toggle || net.mcreator.dorbeno.fan.Ruleta.cambioActivoPublico(cambio);
	}

	/**
	 * Packs the flags into an array indexed like CLAVES_DIFICULTADES, so index 0 is miel and 34 is
	 * cuevasHielo, letting guardarEstados pair each value with its key.
	 */
	private static boolean[] obtenerEstados() {
		return new boolean[]{miel, magma, zombies, telarana, perlas, endermite, enderman, wither, esqueletos, esqueletosNether, aranas, botones, placas, puertas, brotes, warden,
				respiracion, shrieker, perlasArmadura, blaze, olfato, telaranas, armaduraNether, fuegoNether, danoFuego, danoInteracciones, ahogamiento, comida, luna, cuevasNoche, velocidadAranas, caidaDoble, sol, fuerzaAranas, cuevasHielo};
	}

	/**
	 * Inverse of obtenerEstados; it expects at least 35 entries in the same order, and a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private static void aplicarEstados(boolean[] e) {
		miel = e[0]; magma = e[1]; zombies = e[2]; telarana = e[3]; perlas = e[4]; endermite = e[5]; enderman = e[6]; wither = e[7]; esqueletos = e[8]; esqueletosNether = e[9]; aranas = e[10]; botones = e[11]; placas = e[12]; puertas = e[13]; brotes = e[14]; warden = e[15];
		respiracion = e[16]; shrieker = e[17]; perlasArmadura = e[18];
		blaze = e[19]; olfato = e[20]; telaranas = e[21]; armaduraNether = e[22]; fuegoNether = e[23]; danoFuego = e[24]; danoInteracciones = e[25]; ahogamiento = e[26]; comida = e[27]; luna = e[28]; cuevasNoche = e[29]; velocidadAranas = e[30]; caidaDoble = e[31]; sol = e[32]; fuerzaAranas = e[33]; cuevasHielo = e[34];
	}

	/**
	 * Saved-data holder, set on server start or fetched by guardarEstados; its tag is what both
	 * saving and m_7176_ read.
	 */
	private static DificultadData datosPersistentes;
	/**
	 * Persistent keys, which are also the subcommand names; position i pairs with flag i in
	 * obtenerEstados.
	 */
	private static final String[] CLAVES_DIFICULTADES = {
		"mielexplosiva", "magmamortal", "zombiesarmados", "aranacobweb", "perlasdaninas", "endermitesmortales", "endermansmortales", "witheresqueletos", "esqueletosresistentes", "esqueletosnether", "aranasfrias", "botonesmortales", "placasmortales", "puertasmortales", "sinbrotes", "wardenprofundo",
		"ahogamientoreforzado", "shriekerwarden", "perlasantarmadura",
		"blazesnether", "olfatomobs", "telaranasletales", "armaduranether", "fuegonether", "danofuegox10", "interaccionesmortales", "ahogamientox10", "carnepodrida", "lunaasesina", "aranascuevasnoche", "aranasvelocidad", "caidadoble", "solmiopiaydaltonismo", "aranasfuerza", "aranascuevashielo"
	};
	/**
	 * Player-data marker set just before the moon rule kills a player, so onMobDeath can tell that
	 * death apart from others.
	 */
	private static final String LUNA_MUERTE_TAG = "dificultad_muerte_luna";
	/**
	 * Player-data game time before which the sun rule will not apply its effects again.
	 */
	private static final String SOL_COOLDOWN_TAG = "dificultad_sol_cooldown";

	/**
	 * Copies every flag into the shared tag under its key, and fetches the data itself first if
	 * the field is still null.
	 */
	private static void guardarEstados(net.minecraft.server.MinecraftServer server) {
		if (datosPersistentes == null) {
			datosPersistentes = server.m_129783_().m_8895_().m_164861_(DificultadData::load, DificultadData::new, "raltetra_dificultades");
		}
		boolean[] e = obtenerEstados();
		for (int i = 0; i < CLAVES_DIFICULTADES.length; i++) datosPersistentes.tag.m_128379_(CLAVES_DIFICULTADES[i], e[i]);
		datosPersistentes.m_77762_();
	}

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		// Loads the saved data under the same name guardarEstados uses, then overwrites all 35
		// flags from it, so values set before the server started do not survive.
		datosPersistentes = event.getServer().m_129783_().m_8895_().m_164861_(DificultadData::load, DificultadData::new, "raltetra_dificultades");
		boolean[] e = new boolean[CLAVES_DIFICULTADES.length];
		for (int i = 0; i < CLAVES_DIFICULTADES.length; i++) e[i] = datosPersistentes.tag.m_128471_(CLAVES_DIFICULTADES[i]);
		aplicarEstados(e);
	}

	/**
	 * Wraps one CompoundTag supplied by either the load path or the empty constructor; m_7176_
	 * writes back only the keys in CLAVES_DIFICULTADES, so any other entry in a loaded tag is
	 * dropped on save.
	 */
	private static class DificultadData extends SavedData {
		private final CompoundTag tag;
		DificultadData() { this(new CompoundTag()); }
		DificultadData(CompoundTag tag) { this.tag = tag; }
		static DificultadData load(CompoundTag tag) { return new DificultadData(tag); }
		@Override public CompoundTag m_7176_(CompoundTag out) {
			for (String k : CLAVES_DIFICULTADES) out.m_128379_(k, tag.m_128471_(k));
			return out;
		}
	}

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		// Root literal with a level-2 requirement on the source; the double cast adapts the
		// builder's generic type.
		var root = (LiteralArgumentBuilder<CommandSourceStack>) (LiteralArgumentBuilder<?>) Commands.m_82127_("dificultad").requires(s -> s.m_6761_(2));
		// Same strings in the same order as CLAVES_DIFICULTADES; the index passed to addToggle
		// selects the switch case, so reordering one list without the other would flip the wrong
		// flag.
		String[] names = {"mielexplosiva","magmamortal","zombiesarmados","aranacobweb","perlasdaninas","endermitesmortales","endermansmortales","witheresqueletos","esqueletosresistentes","esqueletosnether","aranasfrias","botonesmortales","placasmortales","puertasmortales","sinbrotes","wardenprofundo","ahogamientoreforzado","shriekerwarden","perlasantarmadura","blazesnether","olfatomobs","telaranasletales","armaduranether","fuegonether","danofuegox10","interaccionesmortales","ahogamientox10","carnepodrida","lunaasesina","aranascuevasnoche","aranasvelocidad","caidadoble","solmiopiaydaltonismo","aranasfuerza","aranascuevashielo"};
		for (int i = 0; i < names.length; i++) addToggle(root, names[i], i);
		event.getDispatcher().register(root);
	}

	private static void addToggle(LiteralArgumentBuilder<CommandSourceStack> root, String name, int id) {
		// Each subcommand takes a boolean argument named estado; for example "/dificultad
		// magmamortal true" reaches id 1, sets magma and saves.
		root.then(Commands.m_82127_(name).then(Commands.m_82129_("estado", BoolArgumentType.bool()).executes(ctx -> {
			boolean val = BoolArgumentType.getBool(ctx, "estado");
			switch (id) {
				case 0 -> miel = val; case 1 -> magma = val; case 2 -> zombies = val; case 3 -> telarana = val; case 4 -> perlas = val; case 5 -> endermite = val; case 6 -> enderman = val; case 7 -> wither = val; case 8 -> esqueletos = val; case 9 -> esqueletosNether = val; case 10 -> aranas = val; case 11 -> botones = val; case 12 -> placas = val; case 13 -> puertas = val; case 14 -> brotes = val; case 15 -> warden = val;
				case 16 -> respiracion = val;
				case 17 -> shrieker = val; case 18 -> perlasArmadura = val;
				case 19 -> blaze = val; case 20 -> olfato = val; case 21 -> telaranas = val; case 22 -> armaduraNether = val; case 23 -> fuegoNether = val; case 24 -> danoFuego = val; case 25 -> danoInteracciones = val; case 26 -> ahogamiento = val; case 27 -> comida = val; case 28 -> luna = val; case 29 -> cuevasNoche = val; case 30 -> velocidadAranas = val; case 31 -> caidaDoble = val; case 32 -> sol = val; case 33 -> fuerzaAranas = val; case 34 -> cuevasHielo = val;
			}
			// Saved after every toggle, using the server from the command source; an id with no
			// case still saves the unchanged flags.
			guardarEstados(ctx.getSource().m_81377_());
			return 1;
		})));
	}

	@SubscribeEvent
	public static void onHoneyCollect(PlayerInteractEvent.RightClickBlock event) {
		// Only active with miel and only on the server; the roulette is not consulted here.
		if (!miel || event.getLevel().f_46443_) return;
		BlockState state = event.getLevel().m_8055_(event.getPos());
		// Cancels the click with result FAIL when the held item matches on either of the two
		// checked blocks, so the normal interaction does not happen.
		if ((state.m_60713_(Blocks.f_50718_) || state.m_60713_(Blocks.f_50717_)) && event.getItemStack().m_150930_(Items.f_42590_)) {
			event.setCanceled(true);
			event.setCancellationResult(InteractionResult.FAIL);
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		// Three rules run in order on each break; the sapling rule returns early, so a sapling
		// never reaches the other two.
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		BlockState state = event.getState();
		BlockPos pos = event.getPos();
		if (activo(brotes, "sin-brotes")) {
			String path = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
			// Matches by registry path: anything ending in _sapling plus the three named plants.
			if (path.endsWith("_sapling") || path.equals("mangrove_propagule") || path.equals("azalea") || path.equals("flowering_azalea")) {
				// Canceling the break and setting the block directly with flag 3 removes it
				// without the normal break handling.
				event.setCanceled(true);
				level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
				return;
			}
		}
		// The flag is set inside try and reset in finally, so a break event raised by this
		// explosion skips the branch and an exception cannot leave it stuck true.
		if (miel && !explodingHive && (state.m_60713_(Blocks.f_50718_) || state.m_60713_(Blocks.f_50717_))) {
			explodingHive = true;
			try { level.m_254849_(event.getPlayer(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 3.0F, Level.ExplosionInteraction.BLOCK); }
			finally { explodingHive = false; }
		}
		// The /raltetra telaraña chance when it is set, else about a 1 in 10 chance per broken block.
		int regla = net.mcreator.dorbeno.command.RaltetraRules.get(level.m_7654_()).getCobwebChance();
		// A rule value of 25 gives a 0.25 chance; with only the roulette change active,
		// cambios.prob_arana from Ajustes is read as a percent. A positive rule value alone
		// enables the branch, even with telarana off.
		if (activo(telarana || regla > 0, "aranas-telaranas") && state.m_60713_(Blocks.f_50033_) && level.f_46441_.m_188501_() < (regla > 0 ? regla / 100.0F : telarana ? 0.1F : net.mcreator.dorbeno.fan.Ajustes.entero("cambios.prob_arana") / 100.0F)) {
			var spider = EntityType.f_20554_.m_20615_(level);
			if (spider != null) {
				// The spider stands at the block's horizontal center with a random yaw from 0 to
				// 360.
				spider.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
				level.m_7967_(spider);
			}
		}
	}

	@SubscribeEvent
	public static void onDamage(LivingHurtEvent event) {
		// Each rule below adjusts the amount in turn, so several can stack on one hit.
		DamageSource src = event.getSource();
		String msg = src.m_19385_();
		// && binds tighter than ||, so the pearl-fall exemption from CambiosEfectos applies only
		// to the roulette path; caidaDoble alone doubles any hit whose source is that same level
		// source object, e.g. 4 becomes 8.
		if ((caidaDoble || net.mcreator.dorbeno.fan.Ruleta.cambioActivoPublico("dano-caida") && !net.mcreator.dorbeno.fan.CambiosEfectos.caidaDePerla(event.getEntity())) && src == event.getEntity().m_9236_().m_269111_().m_268989_()) event.setAmount(event.getAmount() * 2.0F);
		// Requires the hotFloor id and the block from m_20075_ to be the checked block; the amount
		// becomes Float.MAX_VALUE.
		if (magma && msg.equals("hotFloor") && event.getEntity().m_20075_().m_60713_(Blocks.f_50450_)) event.setAmount(Float.MAX_VALUE);
		// Four fire and lava message ids are multiplied by 10, so 2 becomes 20.
		if (activo(danoFuego, "dano-fuego-lava-x10") && (msg.equals("inFire") || msg.equals("onFire") || msg.equals("lava") || msg.equals("hotFloor"))) event.setAmount(event.getAmount() * 10.0F);
		var attacker = src.m_7639_();
		// With the toggle on the amount is fixed at 100; with only the roulette change it is
		// cambios.dano_endermite times 2, e.g. 3.0 becomes 6.0. The enderman line follows the same
		// pattern.
		if (attacker instanceof Endermite && activo(endermite, "endermite-100-dano")) event.setAmount(endermite ? 100.0F : net.mcreator.dorbeno.fan.Ajustes.decimal("cambios.dano_endermite") * 2.0F);
		if (attacker instanceof EnderMan && activo(enderman, "enderman-100-dano")) event.setAmount(enderman ? 100.0F : net.mcreator.dorbeno.fan.Ajustes.decimal("cambios.dano_enderman") * 2.0F);
		// Places a block at the victim's position only where m_46859_ holds there.
		if (activo(telaranas, "aranas-telarana") && (attacker instanceof Spider || attacker instanceof CaveSpider) && event.getEntity().m_9236_() instanceof ServerLevel level) {
			BlockPos pos = event.getEntity().m_20183_();
			if (level.m_46859_(pos)) level.m_46597_(pos, Blocks.f_50033_.m_49966_());
		}
		// Only with the toggle, never through the roulette.
		if (esqueletos && event.getEntity() instanceof ServerPlayer p && attacker instanceof Skeleton s) {
			// The player's coordinates are saved first because the first m_6021_ call moves the
			// player, and the skeleton must go to the old spot.
			double px = p.m_20185_(), py = p.m_20186_(), pz = p.m_20189_();
			p.m_6021_(s.m_20185_(), s.m_20186_(), s.m_20189_());
			s.m_6021_(px, py, pz);
			p.m_21195_(MobEffects.f_19607_);
			// Makes up to 36 random picks in slots 0 to 35 and drops the first non-empty stack
			// whole; picks can repeat, so a sparse inventory may drop nothing.
			for (int i = 0; i < 36; i++) {
				int slot = p.m_217043_().m_188503_(36);
				ItemStack st = p.m_150109_().f_35974_.get(slot);
				if (!st.m_41619_()) { ItemStack dropped = p.m_150109_().m_7407_(slot, st.m_41613_()); p.m_36176_(dropped, true); break; }
			}
		}
		// Applied last, after any earlier multipliers for the same hit.
		if (activo(ahogamiento, "ahogamiento-aumentado") && msg.equals("drown")) event.setAmount(event.getAmount() * 10.0F);
	}

	@SubscribeEvent
	public static void onPearlImpact(ProjectileImpactEvent event) {
		// Returns early when neither pearl flag is on, without consulting the roulette; only
		// entity hits on the server count, and the thrower and dead targets are skipped.
		if (!perlas && !perlasArmadura) return;
		if (!(event.getProjectile() instanceof ThrownEnderpearl pearl)) return;
		if (pearl.m_9236_().f_46443_) return;
		if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) return;
		var target = hit.m_82443_();
		if (target == pearl.m_19749_() || !target.m_6084_()) return;
		// perlasArmadura wins when both are on and uses a level damage source without the pearl,
		// while perlas credits the pearl and its owner; both deal 10.
		if (perlasArmadura) {
			target.m_6469_(pearl.m_9236_().m_269111_().m_269425_(), 10.0F);
		} else if (perlas) {
			target.m_6469_(pearl.m_9236_().m_269111_().m_269390_(pearl, pearl.m_19749_()), 10.0F);
		}
	}

	@SubscribeEvent
	public static void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
		var ent = event.getEntity();
		// Same equipment as giveZombieSword: the item enchanted at level 5 in the main hand with
		// drop chance 0.
		if (activo(zombies, "zombies-mejorados") && ent instanceof Zombie z) {
			ItemStack sword = new ItemStack(Items.f_42383_);
			sword.m_41663_(Enchantments.f_44977_, 5);
			z.m_8061_(EquipmentSlot.MAINHAND, sword);
			z.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		}
		// Effects last 72000 ticks, with amplifier 2 for skeletons and 3 for both spider types;
		// these two toggles ignore the roulette.
		if (esqueletos && ent instanceof Skeleton sk) sk.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 72000, 2));
		if (aranas && ent instanceof Spider sp) sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 72000, 3));
		if (aranas && ent instanceof CaveSpider cs) cs.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 72000, 3));
	}

	/**
	 * Also used by onZombieTick to restore the weapon whenever the main hand no longer holds that
	 * item.
	 */
	private static void giveZombieSword(Zombie zombie) {
		ItemStack sword = new ItemStack(Items.f_42383_);
		sword.m_41663_(Enchantments.f_44977_, 5);
		zombie.m_8061_(EquipmentSlot.MAINHAND, sword);
		zombie.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
	}

	@SubscribeEvent
	public static void onZombieTick(LivingEvent.LivingTickEvent event) {
		// Runs on every living tick, so it filters to zombies first.
		if (!(event.getEntity() instanceof Zombie zombie) || !activo(zombies, "zombies-mejorados")) return;
		if (zombie.m_9236_().f_46443_) return;
		if (!zombie.m_21205_().m_150930_(Items.f_42383_)) giveZombieSword(zombie);
		// Movement help runs only on even values of f_19797_, every second tick, while the weapon
		// check above runs every tick.
		if (zombie.f_19797_ % 2 != 0) return;
		// Looks up a target with m_45930_ in range 16; null means there is nothing to chase.
		var target = zombie.m_9236_().m_45930_(zombie, 16.0D);
		if (target == null) return;
		double dx = target.m_20185_() - zombie.m_20185_(), dz = target.m_20189_() - zombie.m_20189_();
		double len = Math.sqrt(dx * dx + dz * dz);
		// Below 0.1 the horizontal distance is too small to divide by and gives no clear
		// direction.
		if (len < 0.1D) return;
		// Normalizes the horizontal direction: dx 3 and dz 4 give length 5 and unit (0.6, 0.8), so
		// the probe below sits 0.42 and 0.56 blocks ahead.
		dx /= len; dz /= len;
		// Jump when the block ahead has a collision shape
		BlockPos front = BlockPos.m_274561_(zombie.m_20185_() + dx * 0.7D, zombie.m_20186_() + 0.5D, zombie.m_20189_() + dz * 0.7D);
		if (!zombie.m_9236_().m_8055_(front).m_60812_(zombie.m_9236_(), front).m_83281_()) {
			Vec3 motion = zombie.m_20184_();
			// Adds 0.04 along the direction and raises vertical speed to at least 0.22 without
			// lowering a faster upward motion, then sets f_19812_.
			zombie.m_20334_(motion.f_82479_ + dx * 0.04D, Math.max(motion.f_82480_, 0.22D), motion.f_82481_ + dz * 0.04D);
			zombie.f_19812_ = true;
		}
	}

	@SubscribeEvent
	public static void onInteraction(PlayerInteractEvent.RightClickBlock event) {
		// Separate from onHoneyCollect though on the same event; danoInteracciones enables both
		// buttons and doors without the roulette.
		if (event.getLevel().f_46443_) return;
		BlockState state = event.getLevel().m_8055_(event.getPos());
		boolean button = (activo(botones, "dano-boton") || danoInteracciones) && state.m_60734_() instanceof ButtonBlock;
		// Doors count except the one excluded block; a match takes a hit of Float.MAX_VALUE.
		boolean door = (activo(puertas, "dano-puertas") || danoInteracciones) && (state.m_60734_() instanceof DoorBlock) && !state.m_60713_(Blocks.f_50166_);
		if (button || door) event.getEntity().m_6469_(event.getEntity().m_9236_().m_269111_().m_269341_(), Float.MAX_VALUE);
	}

	@SubscribeEvent
	public static void onPressurePlate(LivingEvent.LivingTickEvent event) {
		// Leaves early unless the magma, plate or interaction rule can fire; only living server
		// players are checked.
		if ((!magma && !activo(placas, "dano-placa") && !danoInteracciones) || event.getEntity().m_9236_().f_46443_) return;
		if (!(event.getEntity() instanceof ServerPlayer player) || !player.m_6084_()) return;
		// The box grows by 0.003 so a player resting exactly on a block edge still touches it.
		AABB box = player.m_20191_().m_82400_(0.003D);
		// Scans the box's block columns plus one layer below and above; a player with minimum y
		// 64.0 has an inflated minimum of 63.997, which floors to 63, so y starts at 62.
		for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++)
			for (int y = Mth.m_14107_(box.f_82289_) - 1; y <= Mth.m_14107_(box.f_82292_) + 1; y++)
				for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = player.m_9236_().m_8055_(pos);
					// Magma uses a full unit cube for the block, and the first hit ends the scan.
					if (magma && state.m_60713_(Blocks.f_50450_) && new AABB(x, y, z, x + 1, y + 1, z + 1).m_82400_(0.003D).m_82381_(box)) {
						player.m_6469_(player.m_9236_().m_269111_().m_269341_(), Float.MAX_VALUE);
						return;
					}
					if ((activo(placas, "dano-placa") || danoInteracciones) && state.m_60734_() instanceof PressurePlateBlock) {
						// Plates use their real outline bounds moved to the block position, so the
						// player must touch the plate's shape, not just its cell.
						AABB shape = state.m_60808_(player.m_9236_(), pos).m_83215_().m_82386_(x, y, z).m_82400_(0.003D);
						if (shape.m_82381_(box)) { player.m_6469_(player.m_9236_().m_269111_().m_269341_(), Float.MAX_VALUE); return; }
					}
				}
	}

	@SubscribeEvent
	public static void onMobDeath(LivingDeathEvent event) {
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
		// A death marked by the moon rule clears the marker and turns luna off for everyone; this
		// is not passed to guardarEstados, so the next server start restores the saved value.
		if (event.getEntity() instanceof ServerPlayer p && p.getPersistentData().m_128471_(LUNA_MUERTE_TAG)) {
			p.getPersistentData().m_128473_(LUNA_MUERTE_TAG);
			luna = false;
		}
		BlockPos pos = event.getEntity().m_20183_();
		// Block placements happen only where m_46859_ holds at the death position.
		if (activo(shrieker, "warden-sculk-shrieker") && event.getEntity() instanceof Warden && level.m_46859_(pos)) level.m_46597_(pos, Blocks.f_220858_.m_49966_());
		if (activo(telaranas, "aranas-telarana") && (event.getEntity() instanceof Spider || event.getEntity() instanceof CaveSpider) && level.m_46859_(pos)) level.m_46597_(pos, Blocks.f_50033_.m_49966_());
	}

	@SubscribeEvent
	public static void onMobSense(LivingEvent.LivingTickEvent event) {
		// Every mob is checked every 20 ticks on the server.
		if (!(event.getEntity() instanceof Mob mob) || !activo(olfato, "criaturas-detectan-invisibles")) return;
		if (mob.m_9236_().f_46443_ || mob.f_19797_ % 20 != 0) return;
		// Candidates are living entities within 16 blocks of the mob's box that pass m_20145_, are
		// alive and are not the mob; the first in the returned list becomes the target, not the
		// nearest.
		List<LivingEntity> targets = mob.m_9236_().m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(16.0D), e -> e.m_20145_() && e.m_6084_() && e != mob);
		if (!targets.isEmpty()) mob.m_6710_(targets.get(0));
	}

	/**
	 * True only when every stack from m_6168_ is non-empty and its registry path contains
	 * glebanoide in any letter case; one empty slot or other item makes it false.
	 */
	private static boolean hasGlebanoideArmor(ServerPlayer player) {
		for (ItemStack stack : player.m_6168_()) {
			if (stack.m_41619_()) return false;
			String path = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
			if (!path.toLowerCase().contains("glebanoide")) return false;
		}
		return true;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs at the END phase of each player tick, for server players only.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
		ServerLevel level = player.m_284548_();
		// Checked every 5 ticks and skipped when m_7500_, m_5833_ or m_20310_(2) hold.
		if (luna && player.f_19797_ % 5 == 0 && !player.m_7500_() && !player.m_5833_() && !player.m_20310_(2)) {
			// Time of day is taken mod 24000, and night is 13000 to 22999; e.g. 37000 gives 13000,
			// which counts.
			long time = level.m_46468_() % 24000L;
			boolean night = time >= 13000L && time < 23000L;
			// With m_146909_ below -35 and m_45527_ true at the player's position, the player is
			// marked and then m_6074_ is called; onMobDeath reads the marker.
			if (night && player.m_146909_() < -35.0F && level.m_45527_(player.m_20183_())) {
				player.getPersistentData().m_128379_(LUNA_MUERTE_TAG, true);
				player.m_6074_();
			}
		}
		if (sol && player.f_19797_ % 5 == 0) {
			long time = level.m_46468_() % 24000L;
			// Day here is 0 to 11999 of the same cycle.
			boolean day = time < 12000L;
			long cooldown = player.getPersistentData().m_128454_(SOL_COOLDOWN_TAG);
			// The cooldown is compared with m_46467_, not with the time of day.
			if (day && player.m_146909_() < -35.0F && level.m_45527_(player.m_20183_()) && level.m_46467_() >= cooldown) {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 3600, 0, false, false, true));
				player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 3600, 0, false, false, true));
				// The next allowed time is 3600 ticks on, matching the effect duration, so the
				// effects are not refreshed while they last.
				player.getPersistentData().m_128356_(SOL_COOLDOWN_TAG, level.m_46467_() + 3600L);
			}
		}
		// Either flag is enough: in the f_46429_ dimension, a player for whom m_6060_ holds and
		// who lacks the full glebanoide set gets m_20254_(1000) each tick.
		if (((activo(fuegoNether, "fuego-infinito-nether") || activo(armaduraNether, "fuego-sin-armadura-nether")) && level.m_46472_() == Level.f_46429_ && player.m_6060_() && !hasGlebanoideArmor(player))) player.m_20254_(1000);
		// respiracion alone, or ahogamiento or its roulette change, enables the extra air loss
		// while m_204029_ matches the checked fluid tag.
		if ((respiracion || activo(ahogamiento, "ahogamiento-aumentado")) && player.m_204029_(FluidTags.f_13131_)) {
			int air = player.m_20146_();
			// Air stops dropping at -19, so the next vanilla decrement lands exactly on -20. It
			// falls 4 per tick with ahogamiento and 1 otherwise.
			if (air > -20) player.m_20301_(Math.max(-19, air - (activo(ahogamiento, "ahogamiento-aumentado") ? 4 : 1)));
		}
		// Every 20 ticks, each slot of the main inventory list is checked.
		if (comida && player.f_19797_ % 20 == 0) {
			for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
				ItemStack stack = player.m_150109_().f_35974_.get(i);
				if (stack.m_41619_()) continue;
				String path = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
				// Meat is any stack that passes m_41614_ and whose registry path contains one of
				// nine names.
				boolean meat = stack.m_41614_() && (path.contains("beef") || path.contains("porkchop") || path.contains("chicken") || path.contains("mutton") || path.contains("rabbit") || path.contains("cod") || path.contains("salmon") || path.contains("tropical_fish") || path.contains("pufferfish"));
				if (!meat) continue;
				// Meat rots into rotten flesh one day after it was first seen
				if (!stack.m_41784_().m_128441_("dificultad_podredumbre")) stack.m_41784_().m_128356_("dificultad_podredumbre", level.m_46467_() + 24000L);
				else if (level.m_46467_() >= stack.m_41784_().m_128454_("dificultad_podredumbre")) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42583_, stack.m_41613_()));
			}
		}
	}

	@SubscribeEvent
	public static void onSpiderTick(LivingEvent.LivingTickEvent event) {
		// Both spider classes pass, and the cast to Mob below relies on this check.
		if (!(event.getEntity() instanceof Spider) && !(event.getEntity() instanceof CaveSpider)) return;
		if (event.getEntity().m_9236_().f_46443_ || event.getEntity().f_19797_ % 20 != 0) return;
		var mob = (Mob) event.getEntity();
		// 60-tick effects reapplied every 20 ticks overlap, so they do not lapse while the rule is
		// on; the speed rule shares its roulette key with cuevasNoche, and the strength rule
		// shares its key with cuevasHielo.
		if (activo(velocidadAranas, "aranas-cueva-overworld")) mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, false, false, true));
		if (activo(fuerzaAranas, "aranas-fuerza-iv")) mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 3, false, false, true));
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
		// Runs every 200 game ticks per level; each rule below rolls on its own, so one pass can
		// spawn several mobs at the same spot.
		if (level.m_46467_() % 200L != 0L) return;
		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_5833_()) continue;
			BlockPos pos = getSpawnPosition(level, player);
			if (pos == null) continue;
			long time = level.m_46468_() % 24000L;
			boolean night = time >= 13000L && time < 23000L;
			// m_188503_(100) < 5 accepts 0 to 4, a 5 in 100 chance, used by every spawn rule here.
			if (activo(wither, "wither-skeleton-noche") && level.m_46472_() == Level.f_46428_ && night && level.f_46441_.m_188503_(100) < 5) spawnMob(level, EntityType.f_20497_, pos);
			// With blaze on, the cap is ignored; with only the roulette change, the number of
			// Blaze entities within 48 blocks of the player's box must be below
			// cambios.max_blazes.
			if (activo(blaze, "blazes-nether") && level.m_46472_() == Level.f_46429_ && level.f_46441_.m_188503_(100) < 5 && (blaze || level.m_45976_(net.minecraft.world.entity.monster.Blaze.class, player.m_20191_().m_82400_(48.0D)).size() < net.mcreator.dorbeno.fan.Ajustes.entero("cambios.max_blazes"))) spawnMob(level, EntityType.f_20551_, pos);
			// The biome's registry key is looked up twice; a null key skips the rule, and
			// otherwise its path must contain deep_dark.
			if (activo(warden, "warden-deep-dark") && level.m_46472_() == Level.f_46428_ && level.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256952_).m_7981_(level.m_204166_(pos).m_203334_()) != null
					&& level.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256952_).m_7981_(level.m_204166_(pos).m_203334_()).m_135815_().contains("deep_dark") && level.f_46441_.m_188503_(100) < 5)
				spawnMob(level, EntityType.f_217015_, pos);
			if (activo(esqueletosNether, "wither-skeleton-nether") && level.m_46472_() == Level.f_46429_ && level.f_46441_.m_188503_(100) < 5) spawnMob(level, EntityType.f_20524_, pos);
			// Not limited to a dimension; the biome value from m_47554_ must be at most 0.15.
			if (aranas && level.m_204166_(pos).m_203334_().m_47554_() <= 0.15F && level.f_46441_.m_188503_(100) < 5) spawnMob(level, EntityType.f_20554_, pos);
			if (activo(cuevasNoche, "aranas-cueva-overworld") && level.m_46472_() == Level.f_46428_ && night && level.f_46441_.m_188503_(100) < 5) spawnMob(level, EntityType.f_20554_, pos);
			// The ice rule checks the block under the spawn spot against four block types.
			BlockState ground = level.m_8055_(pos.m_7495_());
			boolean ice = ground.m_60713_(Blocks.f_50126_) || ground.m_60713_(Blocks.f_50354_) || ground.m_60713_(Blocks.f_50568_) || ground.m_60713_(Blocks.f_50449_);
			if (activo(cuevasHielo, "aranas-fuerza-iv") && ice && level.f_46441_.m_188503_(100) < 5) spawnMob(level, EntityType.f_20554_, pos);
		}
	}

	/**
	 * Places the mob at the block center with a random yaw; a null from m_20615_ spawns nothing.
	 */
	private static void spawnMob(ServerLevel level, EntityType<? extends Mob> type, BlockPos pos) {
		Mob mob = type.m_20615_(level);
		if (mob == null) return;
		mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
		level.m_7967_(mob);
	}

	private static BlockPos getSpawnPosition(ServerLevel level, ServerPlayer player) {
		// m_188503_(17) gives 0 to 16, so the offset is -8 to 8; a player at x 100 picks x from 92
		// to 108.
		int x = player.m_20183_().m_123341_() + level.f_46441_.m_188503_(17) - 8;
		int z = player.m_20183_().m_123343_() + level.f_46441_.m_188503_(17) - 8;
		// y comes from the MOTION_BLOCKING_NO_LEAVES heightmap at that column.
		int y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		BlockPos pos = new BlockPos(x, y, z);
		// Returns null unless the spot and the block above pass m_60795_ and the block below
		// passes m_60783_ for its upward face; the caller then skips that player for this pass.
		if (!level.m_8055_(pos).m_60795_()) return null;
		if (!level.m_8055_(pos.m_7494_()).m_60795_()) return null;
		if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), net.minecraft.core.Direction.UP)) return null;
		return pos;
	}
}
