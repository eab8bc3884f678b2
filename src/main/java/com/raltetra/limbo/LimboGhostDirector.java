package com.raltetra.limbo;

import com.raltetra.limbo.entity.GhostEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge event subscriber that runs ghost waves, despawning, moon exile, Limbo water damage and
 * citadel upkeep. The tick clocks belong to the instance, while the toggles and the ghost registry
 * are static and shared.
 */
public final class LimboGhostDirector {
	/** Tope de fantasmas de cada tipo por dimensión. */
	public static final int MAX_PER_KIND_PER_DIMENSION = 30;
	/**
	 * MIN_PER_PLAYER and MAX_PER_PLAYER bound the ghosts counted in the NEARBY_RADIUS box around a
	 * player. Below MIN a wave adds up to 4; at MAX or above it adds none.
	 */
	public static final int MIN_PER_PLAYER = 10;
	public static final int MAX_PER_PLAYER = 14;
	private static final double NEARBY_RADIUS = 64.0;

	/** Techo absoluto por tipo que usa hardCapOk, aunque haya muchos jugadores. */
	private static final int HARD_CAP_PER_KIND = 120;
	/** Intervalo entre pasadas de desaparición de fantasmas sobrantes. */
	private static final int DESPAWN_TICKS = 400;
	/**
	 * 100 ticks, about 5 seconds at 20 ticks per second.
	 */
	private static final int LIMBO_WAVE_TICKS = 100;
	private static final int OVERWORLD_WAVE_TICKS = 100;
	/**
	 * Repeats weight the random pick. In Limbo, RED and BLACK each have 2/5 odds and WHITE 1/5.
	 * YELLOW is absent, so it only appears through towers.
	 */
	private static final GhostEntity.Kind[] LIMBO_WAVE_KINDS = {
		GhostEntity.Kind.RED, GhostEntity.Kind.BLACK, GhostEntity.Kind.RED,
		GhostEntity.Kind.BLACK, GhostEntity.Kind.WHITE};
	private static final GhostEntity.Kind[] OVERWORLD_WAVE_KINDS = {
		GhostEntity.Kind.RED, GhostEntity.Kind.BLACK, GhostEntity.Kind.YELLOW,
		GhostEntity.Kind.WHITE};
	private final Random random = new Random();
	private int limboSpawnClock = 0;
	private int overworldSpawnClock = 0;
	private int cleanupClock = 0;
	private int moonClock = 0;
	/**
	 * Limbo's tickDespawn calls advance this clock; the Overworld uses overworldDespawnClock. A pass
	 * runs in a dimension when its own clock reaches DESPAWN_TICKS.
	 */
	private int despawnClock = 0;
	private int overworldDespawnClock = 0;
	private static boolean moonTravelEnabled = false;
	private static boolean moonTravelLoaded = false;
	private static boolean naturalSpawnsEnabled = true;
	private static boolean overworldSpawnsEnabled = false;
	/**
	 * Consecutive ticks in water per player. The entry is dropped as soon as the player is out of
	 * water.
	 */
	private final java.util.Map<java.util.UUID, Integer> waterTicks = new java.util.HashMap<>();
	/** UUID de los fantasmas vivos, separados por dimensión y por tipo; se mantiene
	 *  con los eventos de entrada y salida del mundo. */
	private static final java.util.Map<net.minecraft.resources.ResourceLocation,
			EnumMap<GhostEntity.Kind, java.util.Set<java.util.UUID>>> TRACKED_GHOSTS = new java.util.HashMap<>();

	@SubscribeEvent
	public void onServerStarting(ServerStartingEvent event) {
		// Static state outlives a server in the same JVM. Without this, ghosts from a previous
		// world would still count against the caps.
		TRACKED_GHOSTS.clear();
		naturalSpawnsEnabled = true;
		// Overworld overlay starts disabled by default.
		overworldSpawnsEnabled = false;
		// Force re-load from saved data on first tick of the new server
		moonTravelLoaded = false;
	}

	@SubscribeEvent
	public void onGhostJoin(EntityJoinLevelEvent event) {
		// Client-side joins are ignored so each ghost is counted once, on the server.
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof GhostEntity ghost))
			return;
		var dim = event.getLevel().m_46472_().m_135782_();
		// computeIfAbsent fills every Kind, so get(kind) is never null here.
		TRACKED_GHOSTS
				.computeIfAbsent(dim, dimension -> newKindSets())
				.get(ghost.getKind())
				.add(ghost.m_20148_());
	}

	@SubscribeEvent
	public void onGhostLeave(EntityLeaveLevelEvent event) {
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof GhostEntity ghost))
			return;
		java.util.UUID id = ghost.m_20148_();
		// Every dimension and kind is scanned, so the UUID goes even if it was filed elsewhere.
		for (var byKind : TRACKED_GHOSTS.values())
			for (var ids : byKind.values())
				ids.remove(id);
	}

	/**
	 * One empty set per Kind, so lookups by kind never return null.
	 */
	private static EnumMap<GhostEntity.Kind, java.util.Set<java.util.UUID>> newKindSets() {
		EnumMap<GhostEntity.Kind, java.util.Set<java.util.UUID>> result = new EnumMap<>(GhostEntity.Kind.class);
		for (GhostEntity.Kind kind : GhostEntity.Kind.values())
			result.put(kind, new java.util.HashSet<>());
		return result;
	}

	/** Conteo de fantasmas registrados de este tipo en este mundo. */
	public static int getGhostCount(ServerLevel level, GhostEntity.Kind kind) {
		var byKind = TRACKED_GHOSTS.get(level.m_46472_().m_135782_());
		return byKind == null ? 0 : byKind.get(kind).size();
	}

	/** Si hay cupo para invocar OTRO fantasma de este tipo en este mundo. */
	public static boolean canSpawn(ServerLevel level, GhostEntity.Kind kind) {
		// Strict less-than: at 30 tracked ghosts of a kind, no more can be added.
		return getGhostCount(level, kind) < MAX_PER_KIND_PER_DIMENSION;
	}

	@SubscribeEvent
	public void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
		
		if (level.m_46472_().equals(Level.f_46428_)) {
			moonClock++;
		// Settings are read lazily on the first Overworld tick, because onServerStarting has no
		// level to load them from.
		if (!moonTravelLoaded) {
			moonTravelEnabled = LimboSettingsData.get(level).isMoonTravelEnabled();
			moonTravelLoaded = true;
		}
		if (moonClock >= 5) { // Check every 5 ticks
			moonClock = 0;
			if (moonTravelEnabled) {
				checkMoonExile(level);
			}
		}

			if (naturalSpawnsEnabled && overworldSpawnsEnabled) {
				overworldSpawnClock++;
				if (overworldSpawnClock >= OVERWORLD_WAVE_TICKS) {
					overworldSpawnClock = 0;
					spawnWave(level, false);
				}
				// Overworld despawning runs only while both spawn toggles are on.
				tickDespawn(level);
			}
			return;
		}
		if (!level.m_46472_().m_135782_().equals(RaltetraLimboPort.LIMBO_ID)) return;
		
		// Limbo Citadel Builder (Every 100 ticks = 5 seconds)
		if (level.m_46467_() % 100 == 0) {
			if (!LimboCitadelBuilder.isBuilt(level) && !LimboCitadelBuilder.isRunning()) {
				LimboCitadelBuilder.start(level);
			} else if (LimboCitadelBuilder.isBuilt(level) && !LimboCitadelBuilder.isRunning()) {
				LimboChestLootData lootData = LimboChestLootData.get(level);
				if (!lootData.areChestsRepaired()) {
					LimboChestLoot.fillChests(level, LimboCitadelBuilder.expectedChestPositions(), true);
					lootData.markChestsRepaired();
				}
			}
		}
		
		tickLimboWater(level);
		limboSpawnClock++;
		cleanupClock++;
		if (naturalSpawnsEnabled && limboSpawnClock >= LIMBO_WAVE_TICKS) {
			limboSpawnClock = 0;
			spawnWave(level, true);
		}
		tickDespawn(level);
		if (cleanupClock >= 200) {
			cleanupClock = 0;
			// Se descartan los fantasmas a más de 110 bloques de todo jugador,
			// pero nunca un fantasma Amarillo.
			java.util.Set<GhostEntity> candidates = new java.util.HashSet<>();
			// The 125/96 boxes reach past the 110-block test. The set keeps a ghost seen by
			// several players only once.
			for (var viewer : level.m_6907_()) candidates.addAll(level.m_45976_(GhostEntity.class,
					viewer.m_20191_().m_82377_(125, 96, 125)));
			for (GhostEntity ghost : candidates) {
				if (ghost.getKind() == GhostEntity.Kind.YELLOW) continue;
				// Squared distances avoid a square root: 110² = 12100.
				boolean near = level.m_6907_().stream().anyMatch(p -> p.m_20280_(ghost) <= 110.0 * 110.0);
				if (!near) ghost.m_146870_();
			}
		}
	}

	/**
	 * Envía al Limbo a los jugadores que miran a la luna con el cielo despejado.
	 */
	private void checkMoonExile(ServerLevel overworld) {
		// Worked example: at day time 18000 the angle is 3π/2, so moonPos = (0, 1, 0), straight
		// up. At 12000 it is (1, 0, 0), on the horizon.
		long time = overworld.m_46468_() % 24000;
		double angle = (time / 24000.0) * (Math.PI * 2.0);
		
		Vec3 moonPos = new Vec3(-Math.cos(angle), -Math.sin(angle), 0.0).m_82541_();
		
		// La luna debe estar al menos 3 grados sobre el horizonte.
		if (moonPos.f_82480_ < Math.sin(Math.toRadians(3.0))) return;

		// The list is copied because teleportTo removes the player from the Overworld list during
		// the loop.
		for (ServerPlayer player : List.copyOf(overworld.m_6907_())) {
			if (player.m_5833_()) continue;
			
			CompoundTag data = player.getPersistentData();
			
			// Evitar bucles al regresar: cooldown de 10 segundos
			if (overworld.m_46467_() < data.m_128454_("raltetra_limbo_moon_cooldown")) continue;

			Vec3 eyePos = player.m_146892_();
			Vec3 look = player.m_20154_();
			
			// Deben mirar hacia la luna actual (margen: 12°).
			double dot = look.m_82526_(moonPos);
			// look is a unit vector and moonPos is normalized, so the dot product is the cosine of
			// the angle between them. cos 12° ≈ 0.978.
			if (dot < Math.cos(Math.toRadians(12.0))) continue;

			// Nada debe tapar la vista hacia la luna en 48 bloques.
			Vec3 end = eyePos.m_82549_(moonPos.m_82490_(48.0));
			net.minecraft.world.phys.BlockHitResult result = overworld.m_45547_(
				new ClipContext(eyePos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

			if (result.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) continue;

			// Teletransportar al Limbo
			ServerLevel limbo = player.m_20194_().m_129880_(net.minecraft.resources.ResourceKey.m_135785_(
				net.minecraft.core.registries.Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
			
			if (limbo == null) {
				player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
					"No se pudo cargar el Limbo (raltetra:el_limbo). Revisa los JSON de la dimensión."), true);
				continue;
			}
			// The origin is written before the teleport, so it holds the Overworld position.
			data.m_128347_("raltetra_limbo_origin_x", player.m_20185_());
			data.m_128347_("raltetra_limbo_origin_y", player.m_20186_());
			data.m_128347_("raltetra_limbo_origin_z", player.m_20189_());
			// Cooldown para evitar cualquier rebote inmediato.
			data.m_128356_("raltetra_limbo_moon_cooldown", overworld.m_46467_() + 200L);
			// Garantizar la plataforma de aterrizaje antes de teletransportar.
			LimboCitadelBuilder.ensureSpawnPlatform(limbo);
			if (!LimboCitadelBuilder.isBuilt(limbo) && !LimboCitadelBuilder.isRunning()) {
				LimboCitadelBuilder.start(limbo);
			}
			// This lands on block (9, 9) at Y=81, the platform ensured just above.
			player.m_8999_(limbo, 9.5D, 81.0D, 9.5D, player.m_146908_(), player.m_146909_());
			player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
				"Las sombras te reclaman... La ciudadela y el terreno se están generando."), true);
		}
	}

	private void tickLimboWater(ServerLevel level) {
		for (ServerPlayer player : java.util.List.copyOf(level.m_6907_())) {
			BlockPos feet = player.m_20183_();
			boolean water = level.m_8055_(feet).m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13131_)
					|| level.m_8055_(feet.m_7494_()).m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13131_);
			if (!water) { waterTicks.remove(player.m_20148_()); continue; }
			int ticks = waterTicks.getOrDefault(player.m_20148_(), 0) + 1;
			waterTicks.put(player.m_20148_(), ticks);
			// The counter resets when the player leaves water, so stays shorter than 20 ticks do
			// no damage.
			if (ticks % 20 == 0) player.m_6469_(level.m_269111_().drown(), 2.0F); // 1 corazón por segundo en el agua.
		}
	}

	/**
	 * All kinds are counted, Yellow included, in a box 64 wide horizontally and 48 vertically.
	 */
	private int countNearby(ServerLevel level, ServerPlayer player) {
		return level.m_6443_(GhostEntity.class,
				player.m_20191_().m_82377_(NEARBY_RADIUS, 48, NEARBY_RADIUS), Entity::m_6084_).size();
	}

	/** Conteo total del MISMO tipo en todo el mundo, según el registro de fantasmas. */
	private int totalOfKind(ServerLevel level, GhostEntity.Kind kind) {
		return getGhostCount(level, kind);
	}

	/** Tope efectivo: MAX_PER_PLAYER por jugador en línea, con piso de 30 y techo
	 *  de HARD_CAP_PER_KIND. */
	private boolean hardCapOk(ServerLevel level, GhostEntity.Kind kind) {
		int playerCount = level.m_6907_().size();
		// Worked example: 1 player gives max(30, 14) = 30; 3 players give 42; 9 players give 126,
		// capped to 120.
		int cap = Math.min(LimboGhostDirector.HARD_CAP_PER_KIND, Math.max(30, playerCount * LimboGhostDirector.MAX_PER_PLAYER));
		return totalOfKind(level, kind) < cap;
	}

	private void spawnWave(ServerLevel level, boolean limbo) {
		List<ServerPlayer> players = new ArrayList<>();
		for (ServerPlayer p : level.m_6907_()) if (!p.m_5833_() && p.m_6084_()) players.add(p);
		if (players.isEmpty()) return;
		// Conteo cercano de cada jugador, calculado una sola vez por oleada; los
		// jugadores con menos fantasmas cerca se atienden primero.
		Map<ServerPlayer, Integer> nearby = new HashMap<>();
		for (ServerPlayer p : players) nearby.put(p, countNearby(level, p));
		// Ascending order lets the players with the fewest ghosts claim cap room first. The counts
		// are not refreshed during the wave.
		players.sort(Comparator.comparingInt(nearby::get));
		GhostEntity.Kind[] kinds = limbo ? LIMBO_WAVE_KINDS : OVERWORLD_WAVE_KINDS;
		for (ServerPlayer player : players) {
			if (limbo) trySpawnYellowTower(level, player);
			int count = nearby.get(player);
			if (count >= MAX_PER_PLAYER) continue;
			// Worked example: count 4 gives min(4, 7) = 4; count 8 gives 3; counts 10 to 13 give
			// 1. The next line clamps so count plus toSpawn never exceeds MAX_PER_PLAYER.
			int toSpawn = count < MIN_PER_PLAYER ? Math.min(4, MIN_PER_PLAYER - count + 1) : 1;
			toSpawn = Math.min(toSpawn, MAX_PER_PLAYER - count);
			for (int i = 0; i < toSpawn; i++) {
				GhostEntity.Kind kind = kinds[random.nextInt(kinds.length)];
				// A failed placement is not retried.
				if (hardCapOk(level, kind)) spawnAround(level, player, kind);
			}
		}
	}

	/** Cada DESPAWN_TICKS, si un jugador tiene más de MIN_PER_PLAYER fantasmas cerca,
   * descarta el más lejano (nunca un Amarillo ni uno invisible). */
	private void tickDespawn(ServerLevel level) {
		boolean overworld = level.m_46472_().equals(Level.f_46428_);
		int clock = overworld ? ++overworldDespawnClock : ++despawnClock;
		if (clock < DESPAWN_TICKS) return;
		if (overworld) overworldDespawnClock = 0; else despawnClock = 0;
		for (ServerPlayer player : java.util.List.copyOf(level.m_6907_())) {
			if (player.m_5833_()) continue;
			List<GhostEntity> near = level.m_6443_(GhostEntity.class,
					player.m_20191_().m_82377_(NEARBY_RADIUS, 48, NEARBY_RADIUS), Entity::m_6084_);
			// At most one ghost is removed per player per pass.
			if (near.size() <= MIN_PER_PLAYER) continue;
			GhostEntity farthest = null;
			double best = -1.0;
			for (GhostEntity g : near) {
				// If every nearby ghost is Yellow or invisible, nothing is removed.
				if (g.getKind() == GhostEntity.Kind.YELLOW || g.m_20145_()) continue;
				double d = g.m_20280_(player);
				if (d > best) { best = d; farthest = g; }
			}
			if (farthest != null) farthest.m_146870_();
		}
	}

	public static void setMoonTravelEnabled(ServerLevel overworld, boolean enabled) {
		moonTravelEnabled = enabled;
		// Marking the setting loaded stops the first-tick load from overwriting the value just
		// set.
		moonTravelLoaded = true;
		com.raltetra.limbo.LimboSettingsData.get(overworld).setMoonTravelEnabled(enabled);
	}

	public static boolean isMoonTravelEnabled() {
		return moonTravelEnabled;
	}

	private void trySpawnYellowTower(ServerLevel level, ServerPlayer player) {
		if (!canSpawn(level, GhostEntity.Kind.YELLOW)) return;
		// Centros de las torres (x, z).
		double[][] towers = {
			{0, -50}, {0, 50}, {0, 100},
			{50, 0}, {-50, 0}, {100, 0}, {-100, 0},
			{50, 50}, {50, -50}, {-50, 50}, {-50, -50}
		};
		for (double[] tower : towers) {
			// Solo si el jugador está a 12 bloques o menos del centro de la torre.
			double ddx = player.m_20185_() - tower[0], ddz = player.m_20189_() - tower[1];
			// 144 = 12², a 12-block horizontal radius.
			if (ddx * ddx + ddz * ddz > 144.0) continue;
			// Piso de la torre según la altura del jugador (Y=81/89/97/105).
			int floorY = Math.max(0, Math.min(3, (int) ((player.m_20186_() - 80.0) / 8.0)));
			spawnTower(level, player, tower[0], tower[1], 81 + floorY * 8);
			return;
		}
	}

	/**
	 * 10 random attempts, each 12 to 34 blocks away, trying heights near the player's Y in the
	 * listed order. Returns false if none fits.
	 */
	private boolean spawnAround(ServerLevel level, ServerPlayer player, GhostEntity.Kind kind) {
		for (int attempt = 0; attempt < 10; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			double radius = 12.0D + random.nextDouble() * 22.0D;
			int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * radius);
			int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * radius);
			int y = (int) Math.floor(player.m_20186_());
			for (int dy : new int[]{1, 2, 0, 3, -1, 4, -2}) {
				BlockPos pos = new BlockPos(x, y + dy, z);
				// A two-block-tall space is kept clear of the bottom and top build limits.
				if (pos.m_123342_() <= level.m_141937_() + 1 || pos.m_123342_() >= level.m_151558_() - 2) continue;
				if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) continue;
				if (!level.m_6425_(pos).m_76178_() || !level.m_6425_(pos.m_7494_()).m_76178_()) continue;
				return add(level, pos, kind);
			}
		}
		return false;
	}

	private boolean spawnTower(ServerLevel level, ServerPlayer player, double cx, double cz, int y) {
		if (!canSpawn(level, GhostEntity.Kind.YELLOW)) return false;
		for (int i = 0; i < 10; i++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			double radius = 2.0D + random.nextDouble() * 3.0D;
			BlockPos pos = new BlockPos((int) (cx + Math.cos(angle) * radius), y, (int) (cz + Math.sin(angle) * radius));
			// Tower ghosts stay at least 8 blocks (8² = 64) from the player.
			if (player.m_20238_(Vec3.m_82512_(pos)) < 64.0D) continue;
			// A non-air block below and two air blocks at pos and above.
			if (!level.m_8055_(pos.m_7495_()).m_60795_() && level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) return add(level, pos, GhostEntity.Kind.YELLOW);
		}
		return false;
	}

	public static void setNaturalSpawnsEnabled(boolean enabled) {
		naturalSpawnsEnabled = enabled;
	}

	public static boolean areNaturalSpawnsEnabled() {
		return naturalSpawnsEnabled;
	}

	public static void setOverworldSpawnsEnabled(boolean enabled) {
		overworldSpawnsEnabled = enabled;
	}

	public static boolean areOverworldSpawnsEnabled() {
		return overworldSpawnsEnabled;
	}

	private boolean add(ServerLevel level, BlockPos pos, GhostEntity.Kind kind) {
		// An exhaustive enum switch: adding a Kind fails compilation until it is mapped here.
		EntityType<?> type = switch (kind) {
			case RED -> RaltetraLimboPort.FANTASMA_ROJO.get();
			case BLACK -> RaltetraLimboPort.FANTASMA_NEGRO.get();
			case YELLOW -> RaltetraLimboPort.FANTASMA_AMARILLO.get();
			case WHITE -> RaltetraLimboPort.FANTASMA_BLANCO.get();
		};
		GhostEntity ghost = (GhostEntity) type.m_20615_(level);
		if (ghost == null) return false;
		// The ghost is centered on the block with a random yaw.
		ghost.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
		return level.m_7967_(ghost);
	}
}
