// Stand-in for Minecraft: a player or entity argument, typed as a name or an @-selector.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
	public static final SimpleCommandExceptionType f_91436_ = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
	private final boolean single;

	private EntityArgument(boolean single) {
		this.single = single;
	}

	public static EntityArgument m_91466_() {
		return new EntityArgument(true);
	}

	public static EntityArgument m_91470_() {
		return new EntityArgument(false);
	}

	public static java.util.Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		java.util.List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).m_121166_(context.getSource());
		if (players.isEmpty())
			throw EntitySelector.NO_PLAYERS.create();
		return players;
	}

	public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
	}

	@Override
	public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		String text;
		if (reader.canRead() && reader.peek() == '@') {
			reader.skip();
			// Takes just one letter after @ here; Minecraft also reads bracketed options such as
			// [distance=..5].
			text = "@" + (reader.canRead() ? reader.read() : "");
		} else {
			text = reader.readUnquotedString();
		}
		EntitySelector selector = new EntitySelector(text);
		// No players-only check here; Minecraft's player arguments also reject @e, which can pick
		// non-players.
		if (single && selector.includesMany()) {
			reader.setCursor(start);
			throw f_91436_.createWithContext(reader);
		}
		return selector;
	}
}
