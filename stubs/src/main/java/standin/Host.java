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
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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
	/** The dimensions that the loaded mods' data packs declare (data/NAMESPACE/dimension/PATH.json). */
	private static final List<ResourceLocation> DIMENSIONS = new ArrayList<>();
	/** The damage kinds that the loaded mods' data packs declare (data/NAMESPACE/damage_type/PATH.json): id to message id. */
	private static final Map<ResourceLocation, String> DAMAGE_TYPES = new LinkedHashMap<>();

	private final MinecraftServer server;
	/** What the game keeps of each logged-out player for their next login: tags, persistent data and game mode. */
	private final Map<UUID, Saved> saved = new java.util.HashMap<>();

	private record Saved(java.util.Set<String> tags, net.minecraft.nbt.CompoundTag data, net.minecraft.world.level.GameType mode) {
	}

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
				for (ResourceLocation id : dimensionsBeside(toml))
					if (!DIMENSIONS.contains(id))
						DIMENSIONS.add(id);
				damageTypesBeside(toml).forEach(DAMAGE_TYPES::putIfAbsent);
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
		postToMods(new RegisterEvent(ForgeRegistries.Keys.MENU_TYPES, ForgeRegistries.MENU_TYPES));
		postToMods(new RegisterEvent(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES));
		postToMods(new RegisterEvent(net.minecraft.core.registries.Registries.f_279569_, net.minecraft.world.item.CreativeModeTab.TABS));
		postToMods(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
		postToMods(new FMLCommonSetupEvent());
		postToMods(new RegisterKeyMappingsEvent());
		postToMods(new RegisterGuiOverlaysEvent());
		postToMods(new net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent());
		loadShaders();
		postToMods(new EntityRenderersEvent.RegisterLayerDefinitions());
		postToMods(new EntityRenderersEvent.RegisterRenderers());
		postToMods(new EntityRenderersEvent.AddLayers());
		postToMods(new FMLClientSetupEvent());
	}

	/**
	 * Loads the mods' shaders from the resource packs, as the client's resource loading does: a
	 * shader whose files the packs lack fails the load, which is told and left behind (the
	 * shaders handed over so far stay; the others stay unloaded).
	 */
	private static void loadShaders() {
		try {
			postToMods(new net.minecraftforge.client.event.RegisterShadersEvent(id -> Minecraft.m_91087_().m_91098_().m_213713_(id)));
		} catch (Exception e) {
			System.err.println("Could not reload shaders: " + e);
		}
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
			if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))) {
				// Forge loads a subscriber class with its static initializer run, as it registers it.
				Class.forName(c.getName(), true, loader);
				(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
			}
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
			Path root = folderOf(toml);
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

	/** The folder that holds the given META-INF/mods.toml (a mod not in a jar). */
	private static Path folderOf(URL toml) throws IOException {
		try {
			return Paths.get(toml.toURI()).getParent().getParent();
		} catch (java.net.URISyntaxException e) {
			throw new IOException(e);
		}
	}

	private static final Pattern DIMENSION_FILE = Pattern.compile("data/([a-z0-9_.-]+)/dimension/([a-z0-9_./-]+)\\.json");

	/** The ids of the data-pack dimensions in the jar or folder that holds the given mods.toml. */
	private static List<ResourceLocation> dimensionsBeside(URL toml) throws IOException {
		List<ResourceLocation> ids = new ArrayList<>();
		for (String f : dataFilesBeside(toml, DIMENSION_FILE).keySet()) {
			Matcher m = DIMENSION_FILE.matcher(f);
			m.matches();
			ids.add(new ResourceLocation(m.group(1), m.group(2)));
		}
		return ids;
	}

	private static final Pattern DAMAGE_TYPE_FILE = Pattern.compile("data/([a-z0-9_.-]+)/damage_type/([a-z0-9_./-]+)\\.json");

	/** The data-pack damage kinds in the jar or folder that holds the given mods.toml: id to its message_id. */
	private static Map<ResourceLocation, String> damageTypesBeside(URL toml) throws IOException {
		Map<ResourceLocation, String> out = new LinkedHashMap<>();
		for (Map.Entry<String, String> t : dataFilesBeside(toml, DAMAGE_TYPE_FILE).entrySet()) {
			Matcher m = DAMAGE_TYPE_FILE.matcher(t.getKey());
			m.matches();
			com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(t.getValue()).getAsJsonObject();
			out.put(new ResourceLocation(m.group(1), m.group(2)), json.get("message_id").getAsString());
		}
		return out;
	}

	/** The data files whose path matches, in the jar or folder that holds the given mods.toml: path to text, by path. */
	private static Map<String, String> dataFilesBeside(URL toml, Pattern path) throws IOException {
		Map<String, String> texts = new java.util.TreeMap<>();
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					JarEntry entry = e.nextElement();
					if (path.matcher(entry.getName()).matches())
						texts.put(entry.getName(), new String(jar.getInputStream(entry).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
				}
			}
		} else {
			Path root = folderOf(toml);
			if (Files.isDirectory(root.resolve("data")))
				try (Stream<Path> walk = Files.walk(root.resolve("data"))) {
					for (Path p : (Iterable<Path>) walk::iterator) {
						String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
						if (path.matcher(rel).matches())
							texts.put(rel, Files.readString(p));
					}
				}
		}
		return texts;
	}

	/** The data-pack dimensions of the loaded mods, each a level of the server. */
	public static List<ResourceLocation> dataPackDimensions() {
		loadMods();
		return List.copyOf(DIMENSIONS);
	}

	/**
	 * Starts the integrated server on the given world folder: a level for each data-pack
	 * dimension beside the game's three, the data-pack damage kinds, server starting, the command tree built (the game's
	 * commands, then register commands), server started.
	 */
	public static Host start(Path gameDir) {
		FMLPaths.setGameDir(gameDir);
		loadMods();
		MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
		for (ResourceLocation id : DIMENSIONS)
			server.addLevel(ResourceKey.m_135785_(Registries.f_256858_, id));
		DAMAGE_TYPES.forEach((id, msgId) -> server.addDamageType(id, new net.minecraft.world.damagesource.DamageType(msgId)));
		ServerLifecycleHooks.setCurrentServer(server);
		for (ServerLevel level : server.m_129785_())
			MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.LevelEvent.Load(level));
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
		VanillaCommands.register(server.m_129892_().m_82094_());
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
		Saved before = saved.remove(profile.getId());
		if (before != null) {
			before.tags().forEach(player::m_20049_);
			before.data().m_128431_().forEach(key -> player.getPersistentData().m_128365_(key, before.data().m_128423_(key)));
			player.m_143403_(before.mode());
		}
		server.m_6846_().m_11314_().add(player);
		level.m_7967_(player);
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null) {
			mc.f_91073_ = new ClientLevel(level.m_46472_());
			mc.f_91074_ = new LocalPlayer(mc.f_91073_, profile);
			mc.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
			mc.f_91073_.m_7967_(mc.f_91074_);
			ClientCommands.register();
			MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn(mc.f_91074_));
		}
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public void logout(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		saved.put(player.m_20148_(), new Saved(new java.util.HashSet<>(player.m_19880_()), player.getPersistentData().m_6426_(), player.f_8941_.m_9290_()));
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

	/** Respawns a dead player, as the client's Respawn button asks: back alive (the same player, told as the game's clone after death), then the respawn event. */
	public void respawn(ServerPlayer player) {
		player.respawnAlive();
		player.m_6034_(0.5, 64.0, 0.5);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, player, true));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
	}

	/** Ticks left before each player who holds an item in use lets it go (see {@link #useItem}). */
	private final Map<ServerPlayer, Integer> releases = new LinkedHashMap<>();

	/** An action line that cannot be done: no such item, entity, widget, key or screen. */
	public static final class ActionException extends RuntimeException {
		public ActionException(String message) {
			super(message);
		}
	}

	/**
	 * The player's right click on an entity, as the game does it: the Forge entity-interact
	 * event (canceling it gives its result), then the entity's own answer, then the held item's
	 * use on a living entity; the main hand first, then the off hand.
	 */
	public InteractionResult use(ServerPlayer player, Entity entity) {
		for (InteractionHand hand : InteractionHand.values()) {
			PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, entity);
			if (MinecraftForge.EVENT_BUS.post(event))
				return event.getCancellationResult();
			InteractionResult result = entity.m_6096_(player, hand);
			if (result.m_19077_())
				return result;
			ItemStack stack = player.m_21120_(hand);
			if (!stack.m_41619_() && entity instanceof LivingEntity living) {
				result = stack.m_41720_().m_6880_(stack, player, living, hand);
				if (result.m_19077_())
					return result;
			}
		}
		return InteractionResult.PASS;
	}

	/**
	 * The player's right click on the block at the place, looking at it: the Forge right-click
	 * event (canceling it gives its result), then the block's use unless the event denies it
	 * (or the player sneaks with something in hand); when the block does nothing, the held item's
	 * use on the block (a failure ends the click there), and when that does nothing too, the held
	 * item is used as in the air ({@link #useItem}). Returns the ticks the item is then held in use.
	 */
	public int useBlock(ServerPlayer player, BlockPos pos) {
		Vec3 centre = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
		look(player, centre);
		Direction face = faceToward(player.m_20188_() - centre.f_82480_, player.m_20185_() - centre.f_82479_, player.m_20189_() - centre.f_82481_);
		Vec3 hitAt = new Vec3(centre.f_82479_ + face.m_122429_() * 0.5, centre.f_82480_ + face.m_122430_() * 0.5, centre.f_82481_ + face.m_122431_() * 0.5);
		BlockHitResult hit = new BlockHitResult(hitAt, face, pos, false);
		ServerLevel level = player.m_284548_();
		for (InteractionHand hand : InteractionHand.values()) {
			PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, face);
			if (MinecraftForge.EVENT_BUS.post(event))
				return 0;
			boolean handsFull = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
			if (event.getUseBlock() != Event.Result.DENY && !(player.m_6047_() && handsFull)) {
				BlockState state = level.m_8055_(pos);
				if (state.m_60734_().m_6227_(state, level, pos, player, hand, hit).m_19077_())
					return 0;
			}
			if (event.getUseItem() == Event.Result.DENY)
				return 0;
			ItemStack held = player.m_21120_(hand);
			if (!held.m_41619_()) {
				InteractionResult onBlock = held.m_41720_().m_6225_(new net.minecraft.world.item.context.UseOnContext(player, hand, hit));
				if (onBlock.m_19077_() || onBlock == InteractionResult.FAIL)
					return 0;
			}
		}
		return useItem(player, -1);
	}

	/**
	 * The player breaks the block at the place, looking at it, as the game does: the Forge break
	 * event (canceling it keeps the block), then the block is removed (nothing is dropped here).
	 * Returns whether it was removed.
	 */
	public boolean breakBlock(ServerPlayer player, BlockPos pos) {
		look(player, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
		ServerLevel level = player.m_284548_();
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_())
			return false;
		if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, player)))
			return false;
		return level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
	}

	private static Direction faceToward(double dy, double dx, double dz) {
		if (Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz))
			return dy >= 0 ? Direction.UP : Direction.DOWN;
		if (Math.abs(dx) >= Math.abs(dz))
			return dx >= 0 ? Direction.EAST : Direction.WEST;
		return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
	}

	/**
	 * The player's right click with the held item, held as a person holds the button: the Forge
	 * right-click-item event (canceling it stops the use), then the item's use, main hand first,
	 * then the off hand. When the item starts being held in use (eating, drawing a bow), each
	 * game tick runs its use tick, and at the end of its use duration it finishes; it is let go
	 * sooner after {@code holdTicks} ticks, when given (0 or more). An item that is held until let
	 * go (a use duration of an hour or more, as a bow's) is let go after 100 ticks unless
	 * {@code holdTicks} says otherwise. Returns the ticks the use is held (0 when none starts);
	 * {@link #tick} lets it go.
	 */
	public int useItem(ServerPlayer player, int holdTicks) {
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = player.m_21120_(hand);
			if (stack.m_41619_())
				continue;
			PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
			if (MinecraftForge.EVENT_BUS.post(event))
				return 0;
			InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
			ItemStack left = result.getObject();
			if (left != stack && left != null)
				player.m_21008_(hand, left);
			if (player.m_6117_()) {
				int remaining = player.useItemRemaining();
				int hold = holdTicks >= 0 ? holdTicks : remaining >= 72000 ? 100 : remaining;
				if (hold == 0) {
					player.m_21253_();
					return 0;
				}
				releases.put(player, hold);
				return hold;
			}
			if (result.getResult() != InteractionResult.PASS)
				return 0;
		}
		return 0;
	}

	/** Selects the hotbar slot that holds the item; from the rest of the inventory it is swapped into the selected slot. */
	public void hold(ServerPlayer player, ResourceLocation itemId) {
		Item item = ForgeRegistries.ITEMS.getValue(itemId);
		if (item == null || item == Items.f_41852_)
			throw new ActionException("Unknown item " + itemId);
		Inventory inv = player.m_150109_();
		for (int i = 0; i < 9; i++)
			if (inv.f_35974_.get(i).m_150930_(item)) {
				inv.f_35977_ = i;
				return;
			}
		for (int i = 9; i < inv.f_35974_.size(); i++)
			if (inv.f_35974_.get(i).m_150930_(item)) {
				ItemStack selected = inv.f_35974_.get(inv.f_35977_);
				inv.f_35974_.set(inv.f_35977_, inv.f_35974_.get(i));
				inv.f_35974_.set(i, selected);
				return;
			}
		throw new ActionException(player.m_36316_().getName() + " has no " + itemId);
	}

	/** Turns the player (and the client's own player, when it is that one) to look at the point from its eyes. */
	public void look(ServerPlayer player, Vec3 at) {
		double dx = at.f_82479_ - player.m_20185_();
		double dy = at.f_82480_ - player.m_20188_();
		double dz = at.f_82481_ - player.m_20189_();
		float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
		float xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		yRot = net.minecraft.util.Mth.m_14177_(yRot);
		player.m_146922_(yRot);
		player.m_146926_(xRot);
		player.f_20885_ = yRot;
		syncClient();
	}

	/** Presses the client's key mapping bound to the key (a letter or digit) or of that name. */
	public KeyMapping pressKey(String key) {
		KeyMapping found = null;
		for (KeyMapping k : RegisterKeyMappingsEvent.ALL)
			if (k.m_90860_().equals(key)) {
				found = k;
				break;
			}
		if (found == null && key.length() == 1)
			for (KeyMapping k : RegisterKeyMappingsEvent.ALL)
				if (k.defaultKey() == Character.toUpperCase(key.charAt(0))) {
					found = k;
					break;
				}
		if (found == null)
			for (KeyMapping k : RegisterKeyMappingsEvent.ALL)
				if (k.m_90860_().equalsIgnoreCase(key) || k.m_90860_().toLowerCase(Locale.ROOT).endsWith("." + key.toLowerCase(Locale.ROOT))) {
					found = k;
					break;
				}
		if (found == null)
			throw new ActionException("No key mapping for " + key);
		found.press();
		return found;
	}

	/** The open client screen, or an error when none is. */
	public Screen screen() {
		Screen screen = Minecraft.m_91087_().f_91080_;
		if (screen == null)
			throw new ActionException("No screen is open");
		return screen;
	}

	/**
	 * Clicks the widget of the open screen whose text is the label, at its middle, through the
	 * screen; a text box clicked gets the focus. With no such widget, clicks where the screen draws
	 * that text itself (a card of a hand-drawn grid, say).
	 */
	public void click(String label) {
		Screen screen = screen();
		// A frame is drawn first, as one always is between a person's clicks (a screen may show or
		// hide widgets as it draws).
		net.minecraft.client.gui.GuiGraphics frame = new net.minecraft.client.gui.GuiGraphics();
		screen.m_88315_(frame, -1, -1, 0.0F);
		AbstractWidget widget = null;
		for (GuiEventListener child : screen.m_6702_())
			if (child instanceof AbstractWidget w && w.m_6035_() != null && w.m_6035_().getString().trim().equals(label.trim())) {
				widget = w;
				break;
			}
		if (widget == null)
			for (GuiEventListener child : screen.m_6702_())
				if (child instanceof AbstractWidget w && w.m_6035_() != null && w.m_6035_().getString().trim().equalsIgnoreCase(label.trim())) {
					widget = w;
					break;
				}
		if (widget == null) {
			// No widget has that text: a label the screen draws itself (a card's title, say) is
			// clicked where it is drawn.
			net.minecraft.client.gui.GuiGraphics.Text text = drawnText(frame, label);
			if (text == null)
				throw new ActionException("No widget \"" + label + "\" on " + screen.getClass().getSimpleName());
			screen.m_6375_(text.x() + 2.0, text.y() + 4.0, 0);
			return;
		}
		if (widget instanceof EditBox) {
			screen.m_7522_(widget);
			return;
		}
		screen.m_6375_(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + 1.0, 0);
	}

	/** The text drawn in that frame that is the label, or null. */
	private static net.minecraft.client.gui.GuiGraphics.Text drawnText(net.minecraft.client.gui.GuiGraphics g, String label) {
		for (net.minecraft.client.gui.GuiGraphics.Text t : g.drawn)
			if (t.text().trim().equals(label.trim()))
				return t;
		for (net.minecraft.client.gui.GuiGraphics.Text t : g.drawn)
			if (t.text().trim().equalsIgnoreCase(label.trim()))
				return t;
		// A long title is drawn in several lines: a part of one of them will do.
		for (net.minecraft.client.gui.GuiGraphics.Text t : g.drawn)
			if (t.text().toLowerCase(java.util.Locale.ROOT).contains(label.trim().toLowerCase(java.util.Locale.ROOT)))
				return t;
		return null;
	}

	/** Types the text into the open screen's focused box (the first text box, when none has the focus). */
	public void typeText(String text) {
		Screen screen = screen();
		boolean focused = false;
		for (GuiEventListener child : screen.m_6702_())
			focused |= child.m_93696_();
		if (!focused)
			for (GuiEventListener child : screen.m_6702_())
				if (child instanceof EditBox) {
					screen.m_7522_(child);
					break;
				}
		// As a keyboard does: each key's press (a digit or letter key's code is its upper-case
		// character), then its character.
		for (char c : text.toCharArray()) {
			if (c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')
				screen.m_7933_(Character.toUpperCase(c), 0, 0);
			screen.m_5534_(c, 0);
		}
	}

	/** Closes the open client screen as its close does, and the player's open menu on the server. */
	public void closeScreen(ServerPlayer player) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91080_ == null && player.f_36096_ == null)
			throw new ActionException("No screen is open");
		if (mc.f_91080_ != null)
			mc.f_91080_.m_7379_();
		if (player.f_36096_ != null)
			player.m_6915_();
	}

	/**
	 * Does the player's action line (without its "!"): {@code wait N}, {@code use},
	 * {@code use TICKS}, {@code use X Y Z}, {@code use NAME}, {@code break X Y Z}, {@code hold ITEM},
	 * {@code look X Y Z}, {@code key K}, {@code click LABEL}, {@code type TEXT}, {@code close}.
	 * Returns the ticks to let pass before the next line.
	 */
	public int act(ServerPlayer player, String action) {
		String[] words = action.trim().split("\\s+", 2);
		String verb = words[0];
		String rest = words.length > 1 ? words[1].trim() : "";
		String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
		switch (verb) {
			case "wait":
				if (args.length != 1 || !args[0].matches("\\d+"))
					throw new ActionException("Usage: !wait TICKS");
				return Integer.parseInt(args[0]);
			case "use":
				if (args.length == 0)
					return useItem(player, -1);
				if (args.length == 1 && args[0].matches("\\d+"))
					return useItem(player, Integer.parseInt(args[0]));
				if (args.length == 3) {
					Vec3 p = point(player, args);
					return useBlock(player, BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_));
				}
				if (args.length == 1) {
					use(player, target(player, args[0]));
					return 0;
				}
				throw new ActionException("Usage: !use, !use TICKS, !use X Y Z or !use NAME");
			case "break":
				if (args.length != 3)
					throw new ActionException("Usage: !break X Y Z");
				Vec3 at = point(player, args);
				breakBlock(player, BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_));
				return 0;
			case "hold":
				if (args.length != 1)
					throw new ActionException("Usage: !hold ITEM");
				hold(player, new ResourceLocation(args[0]));
				return 0;
			case "look":
				if (args.length != 3)
					throw new ActionException("Usage: !look X Y Z");
				look(player, point(player, args));
				return 0;
			case "key":
				if (rest.isEmpty())
					throw new ActionException("Usage: !key K");
				pressKey(rest);
				return 0;
			case "click":
				click(rest);
				return 0;
			case "type":
				typeText(rest);
				return 0;
			case "close":
				closeScreen(player);
				return 0;
			default:
				throw new ActionException("Unknown action !" + verb);
		}
	}

	/** A point typed as three numbers, each may be relative to the player's position (~, ~1.5). */
	private static Vec3 point(ServerPlayer player, String[] xyz) {
		double[] from = {player.m_20185_(), player.m_20186_(), player.m_20189_()};
		double[] out = new double[3];
		for (int i = 0; i < 3; i++) {
			String a = xyz[i];
			try {
				out[i] = a.startsWith("~") ? from[i] + (a.length() == 1 ? 0 : Double.parseDouble(a.substring(1))) : Double.parseDouble(a);
			} catch (NumberFormatException e) {
				throw new ActionException("Not a coordinate: " + a);
			}
		}
		return new Vec3(out[0], out[1], out[2]);
	}

	/** The player of that name in the player's level, else the nearest entity there of that type id. */
	private Entity target(ServerPlayer player, String name) {
		ServerPlayer named = player(name);
		if (named != null && named != player && named.m_9236_() == player.m_9236_())
			return named;
		ResourceLocation id = ResourceLocation.m_135820_(name.contains(":") ? name : "minecraft:" + name);
		EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
		Entity nearest = null;
		double best = Double.MAX_VALUE;
		if (type != null)
			for (Entity e : player.m_9236_().allEntities())
				if (e != player && e.m_6095_() == type && !e.m_213877_()) {
					double d = e.m_20182_().m_82557_(player.m_20182_());
					if (d < best) {
						best = d;
						nearest = e;
					}
				}
		if (nearest == null)
			throw new ActionException("No player or entity " + name + " near " + player.m_36316_().getName());
		return nearest;
	}

	public ServerPlayer player(String name) {
		return server.m_6846_().m_11255_(name);
	}

	/**
	 * Types a line as the player: "/..." runs a command, "!..." is the player's action
	 * ({@link #act}), anything else is said in chat. Returns the ticks the line asks to let pass
	 * before the next one (!wait, or an item held in use), else 0.
	 */
	public int type(ServerPlayer player, String line) {
		if (line.startsWith("!"))
			return act(player, line.substring(1));
		if (line.startsWith("/")) {
			if (!ClientCommands.run(player, line))
				server.m_129892_().m_230957_(player.m_20203_(), line);
			return 0;
		}
		Component message = Component.m_237113_(line);
		ServerChatEvent event = new ServerChatEvent(player, line, message);
		if (MinecraftForge.EVENT_BUS.post(event))
			return 0;
		server.m_6846_().m_240416_(Component.m_237113_("<" + player.m_36316_().getName() + "> ").m_7220_(event.getMessage()), false);
		return 0;
	}

	/**
	 * Types a line of input: "Name> line" as that player, any other line as the given first
	 * player. Returns the ticks to let pass before the next line.
	 */
	public int input(ServerPlayer first, String line) {
		int mark = line.indexOf("> ");
		if (mark > 0 && !line.startsWith("/") && !line.startsWith("!")) {
			String name = line.substring(0, mark).trim();
			ServerPlayer named = player(name);
			if (named == null)
				throw new ActionException("No player named " + name);
			return type(named, line.substring(mark + 2));
		}
		return type(first, line);
	}

	/** Types the line as the player and lets the ticks it asks pass (as the launcher does). */
	public void play(ServerPlayer player, String line) {
		tick(type(player, line));
	}

	/** Keeps the client's own player where its server player is: level, place and look, as the game's packets do. */
	private void syncClient() {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = mc.f_91074_;
		if (local == null)
			return;
		ServerPlayer p = server.m_6846_().m_11259_(local.m_20148_());
		if (p == null)
			return;
		if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != p.m_9236_().m_46472_()) {
			if (mc.f_91073_ != null)
				mc.f_91073_.removeEntity(local);
			mc.f_91073_ = new ClientLevel(p.m_9236_().m_46472_());
			mc.f_91073_.m_7967_(local);
		}
		if (local.m_20185_() != p.m_20185_() || local.m_20186_() != p.m_20186_() || local.m_20189_() != p.m_20189_())
			local.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
		local.m_146922_(p.m_146908_());
		local.m_146926_(p.m_146909_());
		// The client learns its own player's effects, as the server sends them.
		local.m_21219_();
		for (net.minecraft.world.effect.MobEffectInstance e : p.m_21220_())
			local.m_7292_(new net.minecraft.world.effect.MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_()));
	}

	/**
	 * Runs game ticks: the server's (letting go of items held in use whose time is up), then the
	 * client's (with the open screen's tick).
	 */
	public void tick(int ticks) {
		Minecraft mc = Minecraft.m_91087_();
		for (int i = 0; i < ticks; i++) {
			server.tickServer();
			for (Map.Entry<ServerPlayer, Integer> e : new ArrayList<>(releases.entrySet())) {
				int left = e.getValue() - 1;
				if (left > 0) {
					releases.put(e.getKey(), left);
					continue;
				}
				releases.remove(e.getKey());
				if (e.getKey().m_6117_())
					e.getKey().m_21253_();
			}
			syncClient();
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
