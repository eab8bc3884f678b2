// Stand-in for Minecraft: a level on the server, with its saved data and a tick that ticks its entities.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager structures = new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
		super(dimension, false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataFolder);
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public Scoreboard m_6188_() {
		return server.m_129896_();
	}

	@Override
	public net.minecraft.core.RegistryAccess m_9598_() {
		return server.m_206579_();
	}

	/** Sends particles to the players near (none are drawn here); returns how many players got them. */
	public <T extends net.minecraft.core.particles.ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return m_6907_().size();
	}

	public net.minecraft.world.entity.Entity m_6815_(int id) {
		for (net.minecraft.world.entity.Entity e : entities)
			if (e.m_19879_() == id)
				return e;
		return null;
	}

	public net.minecraft.world.entity.Entity m_8791_(java.util.UUID id) {
		for (net.minecraft.world.entity.Entity e : entities)
			if (e.m_20148_().equals(id))
				return e;
		return null;
	}

	/** The structure templates that this level places. */
	public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager m_215082_() {
		return structures;
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	/** The yaw players get at the world spawn. */
	public float m_220361_() {
		return 0.0F;
	}

	/** The world spawn, where players log in and respawn. */
	public net.minecraft.core.BlockPos m_220360_() {
		return new net.minecraft.core.BlockPos(0, 64, 0);
	}

	@Override
	public ServerLevel m_6018_() {
		return this;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> out = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof ServerPlayer p)
				out.add(p);
		return out;
	}

	/** One game tick: the level tick events around the ticks of every entity in it. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
		gameTime++;
		if (m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46140_))
			dayTime++;
		runScheduledTicks();
		tickBlockEntities();
		for (Entity e : new ArrayList<>(entities))
			if (!e.m_213877_())
				e.m_8119_();
		for (Entity e : new ArrayList<>(entities))
			if (!e.m_213877_() && e.m_20202_() != null)
				e.m_20202_().m_20201_(e);
		for (Entity e : new ArrayList<>(entities))
			if (e.m_213877_())
				removeEntity(e);
		// When the set weather runs out the sky clears (no natural weather cycle here).
		if (weatherTime > 0 && --weatherTime == 0) {
			raining = false;
			thundering = false;
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
	}

	public Iterable<Entity> m_8583_() {
		return new ArrayList<>(entities);
	}

	/** The entities of the tested class that pass the filter. */
	public <T extends Entity> List<? extends T> m_143280_(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test, java.util.function.Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities) {
			T t = test.m_141992_(e);
			if (t != null && !e.m_213877_() && filter.test(t))
				out.add(t);
		}
		return out;
	}

	private int weatherTime;

	/** Sets the weather: clear for clearTime ticks, or rain (and thunder) for weatherTime ticks. */
	public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		this.raining = raining;
		this.thundering = raining && thundering;
		this.weatherTime = raining ? weatherTime : clearTime;
	}

	private final java.util.Set<Long> forcedChunks = new java.util.HashSet<>();

	/** Keeps the chunk loaded (or lets it go); says whether that changed anything. */
	public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
		long key = net.minecraft.world.level.ChunkPos.m_45589_(chunkX, chunkZ);
		return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
	}
}
