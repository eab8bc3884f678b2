// Stand-in host: does Forge's and the game's part for the mod: loads it as Forge would, runs the integrated server, logs players in and types their lines.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
	static {
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
	}

	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

	private final MinecraftServer server;

	private Host(MinecraftServer server) {
		this.server = server;
	}

	/**
	 * Loads every mod on the class path once, as Forge does: each jar or folder with a
	 * META-INF/mods.toml, its @Mod class constructed with its own mod bus, its event subscribers
	 * registered, then the registration and setup events fired on the mod buses.
	 */
	public static synchronized void loadMods() {
		if (!MOD_BUSES.isEmpty())
			return;
		try {
			Enumeration<URL> tomls = Host.class.getClassLoader().getResources("META-INF/mods.toml");
			while (tomls.hasMoreElements()) {
				URL toml = tomls.nextElement();
				String text = new String(toml.openStream().readAllBytes());
				List<String> classes = classesBeside(toml);
				Matcher m = MOD_ID.matcher(text);
				while (m.find())
					loadMod(m.group(1), classes);
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Could not load the mods", e);
		}
		postToMods(new RegisterEvent(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.BLOCKS));
		postToMods(new RegisterEvent(ForgeRegistries.Keys.ITEMS, ForgeRegistries.ITEMS));
		postToMods(new RegisterEvent(ForgeRegistries.Keys.ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES));
		postToMods(new RegisterEvent(ForgeRegistries.Keys.MOB_EFFECTS, ForgeRegistries.MOB_EFFECTS));
		postToMods(new RegisterEvent(ForgeRegistries.Keys.SOUND_EVENTS, ForgeRegistries.SOUND_EVENTS));
		postToMods(new FMLCommonSetupEvent());
		postToMods(new RegisterKeyMappingsEvent());
		postToMods(new RegisterGuiOverlaysEvent());
		postToMods(new EntityRenderersEvent.RegisterRenderers());
		postToMods(new EntityRenderersEvent.AddLayers());
		postToMods(new FMLClientSetupEvent());
	}

	private static void postToMods(Event event) {
		for (IEventBus bus : MOD_BUSES.values())
			bus.post(event);
		if (event instanceof ParallelDispatchEvent p)
			p.runQueuedWork();
	}

	private static void loadMod(String modId, List<String> classNames) throws ReflectiveOperationException {
		IEventBus modBus = new EventBus();
		MOD_BUSES.put(modId, modBus);
		FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
		net.minecraftforge.fml.ModLoadingContext.get().setActiveNamespace(modId);
		ClassLoader loader = Host.class.getClassLoader();
		List<Class<?>> loaded = new ArrayList<>();
		for (String name : classNames)
			loaded.add(Class.forName(name, false, loader));
		for (Class<?> c : loaded) {
			Mod mod = c.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId)) {
				Constructor<?> ctor = c.getDeclaredConstructor();
				ctor.setAccessible(true);
				ctor.newInstance();
			}
		}
		for (Class<?> c : loaded) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)))
				(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
		}
	}

	/** The names of the classes in the jar or folder that holds the given mods.toml. */
	private static List<String> classesBeside(URL toml) throws IOException {
		List<String> names = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String n = e.nextElement().getName();
					if (n.endsWith(".class") && !n.contains("-"))
						names.add(n.substring(0, n.length() - 6).replace('/', '.'));
				}
			}
		} else {
			Path root;
			try {
				root = Paths.get(toml.toURI()).getParent().getParent();
			} catch (java.net.URISyntaxException e) {
				throw new IOException(e);
			}
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
					String rel = root.relativize(p).toString();
					if (!rel.contains("-"))
						names.add(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'));
				});
			}
		}
		names.sort(null);
		return names;
	}

	/**
	 * Starts the integrated server on the given world folder: server starting, the command tree
	 * built (register commands), server started.
	 */
	public static Host start(Path gameDir) {
		loadMods();
		FMLPaths.setGameDir(gameDir);
		MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
		ServerLifecycleHooks.setCurrentServer(server);
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_(), Commands.CommandSelection.INTEGRATED));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
		return new Host(server);
	}

	public MinecraftServer server() {
		return server;
	}

	/** A player's offline-mode UUID, from the name as the game makes it. */
	public static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Logs a player in; the first one is also the client's own player. */
	public ServerPlayer login(String name, boolean operator) {
		GameProfile profile = new GameProfile(offlineId(name), name);
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, profile);
		player.m_6034_(0.5, 64.0, 0.5);
		if (operator)
			server.m_6846_().m_5749_(profile);
		server.m_6846_().m_11314_().add(player);
		level.m_7967_(player);
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null) {
			mc.f_91073_ = new ClientLevel(level.m_46472_());
			mc.f_91074_ = new LocalPlayer(mc.f_91073_, profile);
			mc.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
			mc.f_91073_.m_7967_(mc.f_91074_);
		}
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public void logout(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		server.m_6846_().m_11314_().remove(player);
		player.m_9236_().removeEntity(player);
		player.setDisconnected(true);
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
			MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
			mc.m_91152_(null);
			mc.f_91074_ = null;
			mc.f_91073_ = null;
		}
	}

	/** Respawns a dead player, as the client's Respawn button asks. */
	public void respawn(ServerPlayer player) {
		player.respawnAlive();
		player.m_6034_(0.5, 64.0, 0.5);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
	}

	/** The player's right click on an entity. */
	public net.minecraft.world.InteractionResult use(ServerPlayer player, net.minecraft.world.entity.Entity entity) {
		return entity.m_6096_(player, net.minecraft.world.InteractionHand.MAIN_HAND);
	}

	public ServerPlayer player(String name) {
		return server.m_6846_().m_11255_(name);
	}

	/** Types a line as the player: "/..." runs a command, anything else is said in chat. */
	public void type(ServerPlayer player, String line) {
		if (line.startsWith("/")) {
			server.m_129892_().m_230957_(player.m_20203_(), line);
			return;
		}
		Component message = Component.m_237113_(line);
		ServerChatEvent event = new ServerChatEvent(player, line, message);
		if (MinecraftForge.EVENT_BUS.post(event))
			return;
		server.m_6846_().m_240416_(Component.m_237113_("<" + player.m_36316_().getName() + "> ").m_7220_(event.getMessage()), false);
	}

	/** Runs game ticks: the server's, then the client's (with the open screen's tick). */
	public void tick(int ticks) {
		Minecraft mc = Minecraft.m_91087_();
		for (int i = 0; i < ticks; i++) {
			server.tickServer();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			if (mc.f_91080_ != null)
				mc.f_91080_.m_86600_();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		}
	}

	/** Stops the server: server stopping, every player logged out, the world saved, server stopped. */
	public void stop() {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
		for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_()))
			logout(p);
		server.saveAll();
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
		ServerLifecycleHooks.setCurrentServer(null);
	}
}
