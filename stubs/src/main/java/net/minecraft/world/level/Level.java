// Stand-in for Minecraft: a world: dimension, block map (air by default), entities, time, randomness and damage kinds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
	public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}

	private final ResourceKey<Level> dimension;
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final DamageSources damageSources = new DamageSources();
	/** The blocks that are not air, by their place's key (see blockKey). */
	private final Map<Long, BlockState> blocks = new HashMap<>();

	/** One number per place (x and z in 26 bits, y in 12, as the game packs them), spread so that the map finds it fast. */
	private static long blockKey(BlockPos pos) {
		long packed = ((long) pos.m_123341_() & 0x3FFFFFFL) << 38 | ((long) pos.m_123343_() & 0x3FFFFFFL) << 12 | ((long) pos.m_123342_() & 0xFFFL);
		return packed * 0x9E3779B97F4A7C15L;
	}

	/** The heights of the blocks in each column (x, z), for the heightmap. */
	private final Map<Long, java.util.TreeSet<Integer>> columns = new HashMap<>();

	private static long columnKey(int x, int z) {
		return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
	}
	private final Map<Long, net.minecraft.world.level.chunk.LevelChunk> chunks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;
	protected long dayTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public boolean m_5776_() {
		return f_46443_;
	}

	public abstract MinecraftServer m_7654_();

	public abstract Scoreboard m_6188_();

	public abstract List<? extends Player> m_6907_();

	public abstract RegistryAccess m_9598_();

	/** The game rules: the server's (a level without a server keeps its own defaults). */
	public GameRules m_46469_() {
		MinecraftServer server = m_7654_();
		if (server != null)
			return server.m_129900_();
		if (ownRules == null)
			ownRules = new GameRules();
		return ownRules;
	}

	private GameRules ownRules;

	private net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;

	public net.minecraft.world.Difficulty m_46791_() {
		return difficulty;
	}

	public void setDifficulty(net.minecraft.world.Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	/** The local difficulty at a place (the world's difficulty, as a number). */
	public net.minecraft.world.DifficultyInstance m_6436_(BlockPos pos) {
		return new net.minecraft.world.DifficultyInstance(difficulty.ordinal());
	}

	/** The sea level. */
	public int m_5736_() {
		return 63;
	}

	/** How far the sun is through its daily turn, from 0 to 1 (0 at noon, 0.5 at midnight), turning evenly with the time of day. */
	public float m_46942_(float partialTick) {
		double d = (dayTime / 24000.0 - 0.25) % 1.0;
		return (float) (d < 0 ? d + 1.0 : d);
	}

	public RandomSource m_213780_() {
		return f_46441_;
	}

	public DamageSources m_269111_() {
		return damageSources;
	}

	public long m_46467_() {
		return gameTime;
	}

	public long m_46468_() {
		return dayTime;
	}

	public void m_8615_(long time) {
		dayTime = time;
	}

	public int m_141937_() {
		return -64;
	}

	public int m_151558_() {
		return 320;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(blockKey(pos), Blocks.f_50016_.m_49966_());
	}

	/**
	 * Puts a state in a place. Flags as the mod passes them: 1 tells the neighbours, 16 leaves their shapes alone,
	 * 32 drops nothing. On the server the old block hears it is removed and the new one that it is placed; a block
	 * entity follows its block; the neighbours' shapes are updated (unless 16) and they are told (when 1).
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		BlockPos key = pos.m_7949_();
		if (key.m_123342_() < m_141937_() || key.m_123342_() >= m_151558_())
			return false;
		BlockState old = m_8055_(key);
		if (old == state)
			return false;
		long column = columnKey(key.m_123341_(), key.m_123343_());
		if (state.m_60795_()) {
			blocks.remove(blockKey(key));
			java.util.TreeSet<Integer> ys = columns.get(column);
			if (ys != null)
				ys.remove(key.m_123342_());
		} else {
			blocks.put(blockKey(key), state);
			columns.computeIfAbsent(column, c -> new java.util.TreeSet<>()).add(key.m_123342_());
		}
		if (!f_46443_)
			old.m_60734_().m_6810_(old, this, key, state, false);
		if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
			net.minecraft.world.level.block.entity.BlockEntity be = blockEntities.get(key);
			if (be == null || !old.m_60713_(state.m_60734_())) {
				be = entityBlock.m_142194_(key, state);
				if (be != null) {
					be.setLevel(this);
					blockEntities.put(key, be);
				} else
					blockEntities.remove(key);
			} else
				be.setBlockState(state);
		} else
			removeBlockEntity(key);
		if (!f_46443_)
			state.m_60734_().m_6807_(state, this, key, old, false);
		if (!f_46443_ && m_8055_(key) == state) {
			if ((flags & 16) == 0 && updateDepth < 512) {
				updateDepth++;
				try {
					for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
						BlockPos n = key.m_121945_(d);
						BlockState ns = m_8055_(n);
						if (ns.m_60795_())
							continue;
						BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, n, key);
						if (updated != ns)
							m_7731_(n, updated, flags & ~32);
					}
				} finally {
					updateDepth--;
				}
			}
			if ((flags & 1) != 0)
				for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
					BlockPos n = key.m_121945_(d);
					BlockState ns = m_8055_(n);
					if (!ns.m_60795_())
						ns.m_60734_().m_6861_(ns, this, n, state.m_60734_(), key, false);
				}
		}
		return true;
	}

	private int updateDepth;
	private final Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = new HashMap<>();

	/** The block entity kept in that place, if any. */
	public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos.m_7949_());
	}

	public void removeBlockEntity(BlockPos pos) {
		net.minecraft.world.level.block.entity.BlockEntity be = blockEntities.remove(pos.m_7949_());
		if (be != null)
			be.setRemoved();
	}

	public java.util.Collection<net.minecraft.world.level.block.entity.BlockEntity> blockEntities() {
		return blockEntities.values();
	}

	/** Runs the tickers of the block entities (the blocks say which tick on this side). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void tickBlockEntities() {
		for (net.minecraft.world.level.block.entity.BlockEntity be : new ArrayList<>(blockEntities.values())) {
			if (be.isRemoved())
				continue;
			BlockState state = m_8055_(be.m_58899_());
			if (!(state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock))
				continue;
			net.minecraft.world.level.block.entity.BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType) be.type());
			if (ticker != null)
				ticker.tick(this, be.m_58899_(), state, be);
		}
	}

	private record ScheduledTick(BlockPos pos, net.minecraft.world.level.block.Block block, long due, long order) {
	}

	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	private long tickOrder;

	/** Asks for a tick of that block in that place after the delay (in game ticks); not again if one is pending. */
	public void m_186460_(BlockPos pos, net.minecraft.world.level.block.Block block, int delay) {
		BlockPos key = pos.m_7949_();
		for (ScheduledTick t : scheduledTicks)
			if (t.pos().equals(key) && t.block() == block)
				return;
		scheduledTicks.add(new ScheduledTick(key, block, gameTime + Math.max(1, delay), tickOrder++));
	}

	/** Runs the block ticks that are due, where the block is still there (server side). */
	protected void runScheduledTicks() {
		if (scheduledTicks.isEmpty() || !(this instanceof net.minecraft.server.level.ServerLevel server))
			return;
		List<ScheduledTick> due = new ArrayList<>();
		for (ScheduledTick t : scheduledTicks)
			if (t.due() <= gameTime)
				due.add(t);
		if (due.isEmpty())
			return;
		scheduledTicks.removeAll(due);
		due.sort(java.util.Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::order));
		for (ScheduledTick t : due) {
			BlockState state = m_8055_(t.pos());
			if (state.m_60713_(t.block()))
				t.block().m_213897_(state, server, t.pos(), f_46441_);
		}
	}

	/** Whether the place is inside the world's height. */
	public boolean m_46739_(BlockPos pos) {
		return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
	}

	/** Whether the place gets redstone power from a neighbour (no block gives power here). */
	public boolean m_276867_(BlockPos pos) {
		return false;
	}

	/** Whether the state could be put there without running into an entity. */
	public boolean m_45752_(BlockState state, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
		net.minecraft.world.phys.shapes.VoxelShape shape = state.m_60812_(this, pos);
		if (shape.m_83281_())
			return true;
		AABB box = shape.m_83215_().m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		for (Entity e : entities)
			if (!e.m_213877_() && e.m_20191_().m_82381_(box))
				return false;
		return true;
	}

	/** Plays a sound at a place for the players near, but the one given (nothing is heard here). */
	public void m_5594_(Player except, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
	}

	/** A game event (for sculk sensors and the like: nothing listens here). */
	public void m_142346_(Entity source, net.minecraft.world.level.gameevent.GameEvent event, BlockPos pos) {
	}

	public net.minecraft.world.level.material.FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	/** The chunk at these chunk coordinates, loaded now if it was not (nothing is generated: a chunk is a view of the level's blocks). */
	public net.minecraft.world.level.chunk.LevelChunk m_6325_(int x, int z) {
		return chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new net.minecraft.world.level.chunk.LevelChunk(this, new ChunkPos(x, z)));
	}

	/** The chunk that holds the place, loaded now if it was not. */
	public net.minecraft.world.level.chunk.LevelChunk m_46745_(BlockPos pos) {
		return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	/** Tells the clients that watch the place that its block changed (no client draws it here). */
	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	/** The chunk at these chunk coordinates if it has been loaded, else null. */
	public net.minecraft.world.level.chunk.LevelChunk loadedChunk(int x, int z) {
		return chunks.get(ChunkPos.m_45589_(x, z));
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	/** The height above the highest block in the column; the bottom of the world when it holds none. */
	public int m_6924_(Heightmap.Types type, int x, int z) {
		java.util.TreeSet<Integer> ys = columns.get(columnKey(x, z));
		return ys == null || ys.isEmpty() ? m_141937_() : ys.last() + 1;
	}

	public boolean m_45527_(BlockPos pos) {
		return m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_();
	}

	/** Every place has the plains biome: there is no world generation here. */
	public Holder<Biome> m_204166_(BlockPos pos) {
		return Holder.m_205709_(m_9598_().m_175515_(Registries.f_256952_).m_7745_(new ResourceLocation("plains")));
	}

	public RecipeManager m_7465_() {
		return RecipeManager.EMPTY;
	}

	/** An explosion there: it goes off at once on the server (see {@link Explosion#explode()}). */
	public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction);
		if (!m_5776_())
			explosion.explode();
		return explosion;
	}

	/** An explosion that may also light fires around (as m_254849_ otherwise). */
	public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		return m_254849_(source, x, y, z, radius, interaction);
	}

	public boolean m_7967_(Entity entity) {
		if (entities.contains(entity))
			return false;
		entity.setLevel(this);
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
			return false;
		entities.add(entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		if (entities.remove(entity))
			MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityLeaveLevelEvent(entity, this));
	}

	public List<Entity> allEntities() {
		return entities;
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities)
			if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e)))
				out.add(type.cast(e));
		return out;
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, e -> true);
	}

	/**
	 * The nearest player within the distance (any distance when negative), spectators left out; when the flag is
	 * set, creative players are left out too.
	 */
	public Player m_45924_(double x, double y, double z, double distance, boolean noCreative) {
		Player nearest = null;
		double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Player p : m_6907_()) {
			if (p.m_5833_() || (noCreative && p.m_7500_()))
				continue;
			double d = p.m_20275_(x, y, z);
			if (d < best) {
				best = d;
				nearest = p;
			}
		}
		return nearest;
	}

	/** Breaks the block there (the breaker may be an entity): it becomes air. False when there was none. No drops are made here. */
	public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
		if (m_8055_(pos).m_60795_())
			return false;
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** Whether the entity's box is free: no block with a collision shape in it (other entities do not count here). */
	public boolean m_45786_(Entity entity) {
		AABB box = entity.m_20191_();
		for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
			for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
				for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
					BlockPos p = new BlockPos(x, y, z);
					BlockState state = m_8055_(p);
					if (!state.m_60795_() && !state.m_60812_(this, p).m_83281_())
						return false;
				}
		return true;
	}

	/** Tells the players near about an event of that entity (an animation, a sound): nothing is shown here. */
	public void m_7605_(Entity entity, byte event) {
	}

	public Player m_45930_(Entity from, double distance) {
		Player nearest = null;
		double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Player p : m_6907_()) {
			double d = p.m_20182_().m_82557_(from.m_20182_());
			if (p != from && d < best) {
				best = d;
				nearest = p;
			}
		}
		return nearest;
	}

	public Player m_46003_(UUID id) {
		for (Player p : m_6907_())
			if (p.m_20148_().equals(id))
				return p;
		return null;
	}

	/** Marches the ray block by block and stops at the first block (or fluid) the context says stops it. */
	public net.minecraft.world.phys.BlockHitResult m_45547_(ClipContext context) {
		net.minecraft.world.phys.Vec3 from = context.m_45702_();
		net.minecraft.world.phys.Vec3 to = context.m_45693_();
		double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
		int x = net.minecraft.util.Mth.m_14107_(from.f_82479_), y = net.minecraft.util.Mth.m_14107_(from.f_82480_), z = net.minecraft.util.Mth.m_14107_(from.f_82481_);
		int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0, stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0, stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tDeltaX;
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tDeltaY;
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tDeltaZ;
		double t = 0;
		net.minecraft.core.Direction face = null;
		while (t <= 1.0) {
			BlockPos pos = new BlockPos(x, y, z);
			if (context.stops(m_8055_(pos))) {
				net.minecraft.world.phys.Vec3 at = new net.minecraft.world.phys.Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
				return new net.minecraft.world.phys.BlockHitResult(at, face == null ? net.minecraft.core.Direction.UP : face, pos, face == null);
			}
			if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
				t = tMaxX;
				tMaxX += tDeltaX;
				x += stepX;
				face = stepX > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
			} else if (tMaxY <= tMaxZ) {
				t = tMaxY;
				tMaxY += tDeltaY;
				y += stepY;
				face = stepY > 0 ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
			} else {
				t = tMaxZ;
				tMaxZ += tDeltaZ;
				z += stepZ;
				face = stepZ > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
			}
		}
		net.minecraft.core.Direction back = net.minecraft.core.Direction.UP;
		if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz))
			back = dx > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
		else if (Math.abs(dz) >= Math.abs(dy))
			back = dz > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
		else if (dy > 0)
			back = net.minecraft.core.Direction.DOWN;
		return net.minecraft.world.phys.BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
	}

	/** The entities (other than the one left out) whose boxes touch the box and pass the test. */
	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities)
			if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e))
				out.add(e);
		return out;
	}

	/** Whether the box is free of blocks that collide (entities are not counted). */
	public boolean m_45756_(Entity entity, AABB box) {
		int x0 = net.minecraft.util.Mth.m_14107_(box.f_82288_), x1 = net.minecraft.util.Mth.m_14107_(box.f_82291_ - 1.0E-7);
		int y0 = net.minecraft.util.Mth.m_14107_(box.f_82289_), y1 = net.minecraft.util.Mth.m_14107_(box.f_82292_ - 1.0E-7);
		int z0 = net.minecraft.util.Mth.m_14107_(box.f_82290_), z1 = net.minecraft.util.Mth.m_14107_(box.f_82293_ - 1.0E-7);
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++)
				for (int z = z0; z <= z1; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = m_8055_(pos);
					if (state.m_60795_())
						continue;
					net.minecraft.world.phys.shapes.VoxelShape shape = state.m_60812_(this, pos);
					if (!shape.m_83281_() && shape.m_83215_().m_82386_(x, y, z).m_82381_(box))
						return false;
				}
		return true;
	}

	/** Every place is loaded here (the block map has no chunks to unload). */
	public boolean m_46749_(BlockPos pos) {
		return true;
	}

	public boolean m_143340_(BlockPos pos) {
		return m_46749_(pos);
	}

	public boolean m_46805_(BlockPos pos) {
		return m_46749_(pos);
	}

	/** The dimension's kind: the nether and the end have no sky light, every other dimension has. */
	public net.minecraft.world.level.dimension.DimensionType m_6042_() {
		return dimension == f_46429_ || dimension == f_46430_ ? net.minecraft.world.level.dimension.DimensionType.NO_SKY : net.minecraft.world.level.dimension.DimensionType.OVERWORLD;
	}

	protected boolean raining;
	protected boolean thundering;

	public boolean m_46471_() {
		return raining;
	}

	public boolean m_46470_() {
		return thundering;
	}

	/** Adds a particle that shows from afar (nothing is drawn here). */
	public void m_6485_(net.minecraft.core.particles.ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
	}

	/** Plays a sound for the players near, but the one given (nothing is heard here). */
	public void m_6263_(Player except, double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
	}

	/** Plays a sound from an entity for the players near, but the one given (nothing is heard here). */
	public void m_6269_(Player except, net.minecraft.world.entity.Entity entity, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
	}

	/** getEntity: the entity of that id in this level, or null. */
	public Entity m_6815_(int id) {
		for (Entity e : entities)
			if (e.m_19879_() == id)
				return e;
		return null;
	}

	/** How hard it rains, from 0 to 1 (the stand-in's rain starts and stops at once). */
	public float m_46722_(float partialTick) {
		return raining ? 1.0F : 0.0F;
	}

	/** Adds a particle (nothing is drawn here). */
	public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}
}
