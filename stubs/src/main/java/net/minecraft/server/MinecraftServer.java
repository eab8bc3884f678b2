// Stand-in for Minecraft: the integrated server: its levels, players, commands, scoreboard and tick.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements CommandSource {
	private final Path worldDir;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private final ServerScoreboard scoreboard = new ServerScoreboard(this);
	private final RegistryAccess registryAccess = new RegistryAccess();
	private final net.minecraft.server.packs.resources.ResourceManager dataResources = new net.minecraft.server.packs.resources.ResourceManager("data");
	private final net.minecraft.world.level.GameRules gameRules = new net.minecraft.world.level.GameRules();
	private int tickCount;
	private boolean running = true;
	private final Map<ResourceLocation, Level> dimensions = new LinkedHashMap<>();
	private final Map<ResourceLocation, net.minecraft.world.damagesource.DamageType> damageTypes = new LinkedHashMap<>();

	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
			String folder = key == Level.f_46428_ ? "data" : "DIM-" + key.m_135782_().m_135815_() + "/data";
			ServerLevel level = new ServerLevel(this, key, worldDir.resolve(folder).toFile());
			levels.put(key, level);
			dimensions.put(key.m_135782_(), level);
		}
		registryAccess.put(Registries.f_256858_, new RegistryAccess.MapRegistry<>(dimensions));
		registryAccess.put(Registries.f_256952_, new RegistryAccess.MapRegistry<>(Map.of(new ResourceLocation("plains"), new Biome(0.8F))));
		// Damage kinds come from data packs (data/<ns>/damage_type/<id>.json); they are added to this map as they load.
		registryAccess.put(Registries.f_268580_, new RegistryAccess.MapRegistry<>(damageTypes));
	}

	/** Adds a damage kind of a data pack to the damage-type registry. */
	public void addDamageType(ResourceLocation id, net.minecraft.world.damagesource.DamageType type) {
		damageTypes.putIfAbsent(id, type);
	}

	/** Adds a level of a data-pack dimension, its saved data in dimensions/NAMESPACE/PATH/data as the game keeps it. */
	public ServerLevel addLevel(ResourceKey<Level> key) {
		ServerLevel level = levels.get(key);
		if (level == null) {
			ResourceLocation id = key.m_135782_();
			level = new ServerLevel(this, key, worldDir.resolve("dimensions").resolve(id.m_135827_()).resolve(id.m_135815_()).resolve("data").toFile());
			levels.put(key, level);
			dimensions.put(id, level);
		}
		return level;
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public Iterable<ServerLevel> m_129785_() {
		return levels.values();
	}

	public net.minecraft.world.level.GameRules m_129900_() {
		return gameRules;
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public Commands m_129892_() {
		return commands;
	}

	public ServerScoreboard m_129896_() {
		return scoreboard;
	}

	public RegistryAccess m_206579_() {
		return registryAccess;
	}

	public int m_129921_() {
		return tickCount;
	}

	/** The data packs' files (data/ on the class path). */
	public net.minecraft.server.packs.resources.ResourceManager m_177941_() {
		return dataResources;
	}

	/** A place inside the world folder. */
	public Path m_129843_(net.minecraft.world.level.storage.LevelResource resource) {
		return worldDir.resolve(resource.path()).normalize();
	}

	public File getWorldFolder() {
		return worldDir.toFile();
	}

	/** The permission level of a player: 4 for an operator, else 0. */
	public int m_129944_(GameProfile profile) {
		return playerList.m_11303_(profile) ? 4 : 0;
	}

	public CommandSourceStack m_129893_() {
		return new CommandSourceStack(this, m_129783_(), this, null, 4, "Server");
	}

	/** Runs the task on the server thread; the caller is on it, so it runs now. */
	public boolean m_130010_() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void execute(Runnable task) {
		task.run();
	}

	/** One tick: the server tick events around each level's tick. */
	public void tickServer() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		tickCount++;
		for (ServerLevel level : new ArrayList<>(levels.values()))
			level.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	/** Writes every level's dirty saved data. */
	public void saveAll() {
		for (ServerLevel level : levels.values())
			level.m_8895_().m_78151_();
	}

	@Override
	public void m_213846_(Component message) {
		System.err.println("[Server] " + message.getString());
	}
}
