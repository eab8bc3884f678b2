// Stand-in host: the game's own commands that a user of the mod types (/give, /summon, /tp, /setblock, /kill), answered as the game answers them.
package standin;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers on the server's dispatcher, at permission level 2 as the game does:
 * {@code /give <player> <item> [count]}, {@code /summon <entity> [x y z]},
 * {@code /tp <x y z>} and {@code /tp <player> <x y z>} (also as /teleport),
 * {@code /setblock <x y z> <block>[property=value,...]}, {@code /kill [player]}. Coordinates may be relative
 * ({@code ~}, {@code ~2}); whole x and z of a place to stand are taken at the block's middle.
 */
public final class VanillaCommands {
	private static final DynamicCommandExceptionType UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));
	private static final DynamicCommandExceptionType UNKNOWN_ENTITY = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown entity '" + id + "'"));
	private static final DynamicCommandExceptionType UNKNOWN_BLOCK = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown block type '" + id + "'"));
	private static final SimpleCommandExceptionType SUMMON_FAILED = new SimpleCommandExceptionType(new LiteralMessage("Unable to summon entity"));
	private static final SimpleCommandExceptionType SETBLOCK_FAILED = new SimpleCommandExceptionType(new LiteralMessage("Could not set the block"));
	private static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(new LiteralMessage("Invalid ID"));
	private static final SimpleCommandExceptionType EXPECTED_COORD = new SimpleCommandExceptionType(new LiteralMessage("Expected a coordinate"));

	private VanillaCommands() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> d) {
		// Unlike the game's /give, this stub sets no upper limit on count, where the game refuses
		// more than 100 stacks of the item, and the item argument takes no NBT, so a trailing
		// {...} fails as an invalid id.
		d.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
				.then(Commands.m_82129_("targets", EntityArgument.m_91470_())
						.then(Commands.m_82129_("item", new IdArgument())
								.executes(c -> give(c, 1))
								.then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
										.executes(c -> give(c, c.getArgument("count", Integer.class)))))));
		// Unlike the game's /summon, this stub accepts no NBT after the coordinates.
		d.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
				.then(Commands.m_82129_("entity", new IdArgument())
						.executes(c -> summon(c, c.getSource().m_81371_()))
						.then(coords(c -> summon(c, position(c, true))))));
		// This stub only accepts coordinates as a destination, with or without targets. The game's
		// /tp also accepts another entity as the destination, and it takes rotation and facing
		// arguments.
		for (String name : List.of("teleport", "tp"))
			d.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2))
					.then(coords(c -> teleport(c, List.of(c.getSource().m_81374_()), position(c, true))))
					.then(Commands.m_82129_("targets", EntityArgument.m_91470_())
							.then(coords(c -> teleport(c, EntityArgument.m_91477_(c, "targets"), position(c, true))))));
		// Unlike the game's /setblock, this stub has no trailing destroy, keep or replace mode and
		// no block-entity NBT, so it always behaves as a plain replace with update flag 2.
		d.register(Commands.m_82127_("setblock").requires(s -> s.m_6761_(2))
				.then(coordsThen(Commands.m_82129_("block", new BlockArgument()).executes(VanillaCommands::setblock))));
		d.register(Commands.m_82127_("kill").requires(s -> s.m_6761_(2))
				.executes(c -> kill(c, List.of(c.getSource().m_81374_())))
				.then(Commands.m_82129_("targets", EntityArgument.m_91470_())
						.executes(c -> kill(c, EntityArgument.m_91477_(c, "targets")))));
	}

	/** x y z arguments, the last one running the command. */
	private static RequiredArgumentBuilder<CommandSourceStack, Coord> coords(com.mojang.brigadier.Command<CommandSourceStack> command) {
		RequiredArgumentBuilder<CommandSourceStack, Coord> z = Commands.m_82129_("z", new CoordArgument());
		if (command != null)
			z.executes(command);
		return Commands.m_82129_("x", new CoordArgument()).then(Commands.m_82129_("y", new CoordArgument()).then(z));
	}

	/** x y z arguments followed by the given one. */
	private static RequiredArgumentBuilder<CommandSourceStack, Coord> coordsThen(RequiredArgumentBuilder<CommandSourceStack, ?> next) {
		return Commands.m_82129_("x", new CoordArgument())
				.then(Commands.m_82129_("y", new CoordArgument()).then(Commands.m_82129_("z", new CoordArgument()).then(next)));
	}

	private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
		ResourceLocation id = c.getArgument("item", ResourceLocation.class);
		Item item = ForgeRegistries.ITEMS.getValue(id);
		if (item == null || item == Items.f_41852_)
			throw UNKNOWN_ITEM.create(id);
		Collection<ServerPlayer> targets = EntityArgument.m_91477_(c, "targets");
		for (ServerPlayer p : targets) {
			int left = count;
			while (left > 0) {
				int n = Math.min(left, item.m_41459_());
				left -= n;
				ItemStack stack = new ItemStack(item, n);
				p.m_150109_().m_36054_(stack);
				if (!stack.m_41619_())
					p.m_36176_(stack, false);
			}
		}
		String name = "[" + itemName(item, id) + "]";
		c.getSource().m_288197_(() -> Component.m_237113_(targets.size() == 1
				? "Gave " + count + " " + name + " to " + targets.iterator().next().m_36316_().getName()
				: "Gave " + count + " " + name + " to " + targets.size() + " players"), true);
		return targets.size();
	}

	/** The item's name in the loaded language, else its id. */
	private static String itemName(Item item, ResourceLocation id) {
		String key = "item." + id.m_135827_() + "." + id.m_135815_();
		return TranslatableContents.TRANSLATIONS.containsKey(key) ? new ItemStack(item).m_41786_().getString() : id.toString();
	}

	private static int summon(CommandContext<CommandSourceStack> c, Vec3 at) throws CommandSyntaxException {
		ResourceLocation id = c.getArgument("entity", ResourceLocation.class);
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
		if (type == null)
			throw UNKNOWN_ENTITY.create(id);
		ServerLevel level = c.getSource().m_81372_();
		Entity entity = id.toString().equals("minecraft:player") ? null : type.m_20615_(level);
		if (entity == null)
			throw SUMMON_FAILED.create();
		entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, entity.m_146908_(), entity.m_146909_());
		if (entity instanceof Mob mob) {
			MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, at.f_82479_, at.f_82480_, at.f_82481_, MobSpawnType.COMMAND);
			if (!MinecraftForge.EVENT_BUS.post(event))
				mob.m_6518_(level, event.getDifficulty(), MobSpawnType.COMMAND, null, null);
		}
		if (!level.m_7967_(entity))
			throw SUMMON_FAILED.create();
		String name = entity.m_5446_().getString();
		c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + name), true);
		return 1;
	}

	private static int teleport(CommandContext<CommandSourceStack> c, Collection<? extends Entity> targets, Vec3 to) {
		for (Entity e : targets) {
			if (e instanceof ServerPlayer p)
				p.m_8999_(c.getSource().m_81372_(), to.f_82479_, to.f_82480_, to.f_82481_, p.m_146908_(), p.m_146909_());
			else
				e.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
		}
		String where = String.format(Locale.ROOT, "%f, %f, %f", to.f_82479_, to.f_82480_, to.f_82481_);
		c.getSource().m_288197_(() -> Component.m_237113_(targets.size() == 1
				? "Teleported " + targets.iterator().next().m_5446_().getString() + " to " + where
				: "Teleported " + targets.size() + " entities to " + where), true);
		return targets.size();
	}

	private static int setblock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		BlockInput input = c.getArgument("block", BlockInput.class);
		ResourceLocation id = input.id();
		Block block = ForgeRegistries.BLOCKS.getValue(id);
		if (block == null)
			throw UNKNOWN_BLOCK.create(id);
		Vec3 p = position(c, false);
		BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
		ServerLevel level = c.getSource().m_81372_();
		BlockState state = block.m_49966_();
		for (java.util.Map.Entry<String, String> e : input.properties().entrySet())
			state = withProperty(state, id, e.getKey(), e.getValue());
		if (level.m_8055_(pos) == state || pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_() || !level.m_7731_(pos, state, 2))
			throw SETBLOCK_FAILED.create();
		c.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
		return 1;
	}

	private static int kill(CommandContext<CommandSourceStack> c, Collection<? extends Entity> targets) {
		for (Entity e : targets)
			e.m_6074_();
		c.getSource().m_288197_(() -> Component.m_237113_(targets.size() == 1 ? "Killed " + targets.iterator().next().m_5446_().getString()
				: "Killed " + targets.size() + " entities"), true);
		return targets.size();
	}

	/** The place the x y z arguments name, relative parts from the source's position. */
	private static Vec3 position(CommandContext<CommandSourceStack> c, boolean standing) {
		Vec3 from = c.getSource().m_81371_();
		if (!standing)
			from = new Vec3(Math.floor(from.f_82479_), Math.floor(from.f_82480_), Math.floor(from.f_82481_));
		return new Vec3(c.getArgument("x", Coord.class).resolve(from.f_82479_, standing),
				c.getArgument("y", Coord.class).resolve(from.f_82480_, false),
				c.getArgument("z", Coord.class).resolve(from.f_82481_, standing));
	}

	/** One coordinate: a number, or ~ with an optional offset. */
	record Coord(boolean relative, double value, boolean whole) {
		double resolve(double from, boolean centre) {
			if (relative)
				return from + value;
			return centre && whole ? value + 0.5 : value;
		}
	}

	/**
	 * This stub only reads ~ offsets and plain numbers. The game also reads ^ local coordinates,
	 * taken along the source's facing, and those fail here as "Expected a coordinate".
	 */
	static final class CoordArgument implements ArgumentType<Coord> {
		@Override
		public Coord parse(StringReader reader) throws CommandSyntaxException {
			if (!reader.canRead())
				throw EXPECTED_COORD.createWithContext(reader);
			boolean relative = reader.peek() == '~';
			if (relative) {
				reader.skip();
				if (!reader.canRead() || reader.peek() == ' ')
					return new Coord(true, 0, false);
			}
			int start = reader.getCursor();
			while (reader.canRead() && reader.peek() != ' ')
				reader.skip();
			String text = reader.getString().substring(start, reader.getCursor());
			try {
				return new Coord(relative, Double.parseDouble(text), !text.contains("."));
			} catch (NumberFormatException e) {
				reader.setCursor(start);
				throw EXPECTED_COORD.createWithContext(reader);
			}
		}
	}

	/** A resource id such as minecraft:stone or dorbeno:dedita_azul (namespace minecraft when left out). */
	/** A block id with the values of some of its state's properties, as in {@code minecraft:chest[type=left]}. */
	record BlockInput(ResourceLocation id, java.util.Map<String, String> properties) {
	}

	private static <T extends Comparable<T>> BlockState withProperty(BlockState state, ResourceLocation id, String name, String value) throws CommandSyntaxException {
		@SuppressWarnings("unchecked")
		net.minecraft.world.level.block.state.properties.Property<T> property = (net.minecraft.world.level.block.state.properties.Property<T>) state.m_60734_().m_49965_().m_61081_(name);
		if (property == null || !state.m_61138_(property))
			throw new SimpleCommandExceptionType(new LiteralMessage("Block " + id + " does not have property '" + name + "'")).create();
		T v = property.m_6215_(value).orElse(null);
		if (v == null)
			throw new SimpleCommandExceptionType(new LiteralMessage("Block " + id + " does not accept '" + value + "' for " + name + " property")).create();
		return state.m_61124_(property, v);
	}

	static final class BlockArgument implements ArgumentType<BlockInput> {
		@Override
		public BlockInput parse(StringReader reader) throws CommandSyntaxException {
			int start = reader.getCursor();
			while (reader.canRead() && reader.peek() != ' ' && reader.peek() != '[')
				reader.skip();
			String text = reader.getString().substring(start, reader.getCursor());
			if (text.isEmpty() || !text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
				reader.setCursor(start);
				throw INVALID_ID.createWithContext(reader);
			}
			java.util.Map<String, String> properties = new java.util.LinkedHashMap<>();
			if (reader.canRead() && reader.peek() == '[') {
				int open = reader.getCursor();
				while (reader.canRead() && reader.peek() != ']')
					reader.skip();
				if (!reader.canRead()) {
					reader.setCursor(open);
					throw new SimpleCommandExceptionType(new LiteralMessage("Expected closing ] for block state properties")).createWithContext(reader);
				}
				String inside = reader.getString().substring(open + 1, reader.getCursor());
				reader.skip();
				for (String pair : inside.split(","))
					if (!pair.isBlank()) {
						String[] kv = pair.split("=", 2);
						if (kv.length < 2)
							throw new SimpleCommandExceptionType(new LiteralMessage("Expected value for property '" + kv[0].trim() + "'")).createWithContext(reader);
						properties.put(kv[0].trim(), kv[1].trim());
					}
			}
			return new BlockInput(new ResourceLocation(text), properties);
		}
	}

	static final class IdArgument implements ArgumentType<ResourceLocation> {
		@Override
		public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
			int start = reader.getCursor();
			while (reader.canRead() && reader.peek() != ' ')
				reader.skip();
			String text = reader.getString().substring(start, reader.getCursor());
			if (text.isEmpty() || !text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
				reader.setCursor(start);
				throw INVALID_ID.createWithContext(reader);
			}
			return new ResourceLocation(text);
		}
	}
}
