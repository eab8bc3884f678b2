// Stand-in for Minecraft: a parsed player name or @-selector, resolved against the source's server.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
	public static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
	private final String text;

	public EntitySelector(String text) {
		this.text = text;
	}

	public boolean includesMany() {
		return text.equals("@a") || text.equals("@e");
	}

	public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
		List<ServerPlayer> all = source.m_81377_().m_6846_().m_11314_();
		List<ServerPlayer> out = new ArrayList<>();
		switch (text) {
			case "@s" -> {
				if (source.m_230896_() != null)
					out.add(source.m_230896_());
			}
			// The source's own player, else the first listed; Minecraft picks the one nearest the
			// source.
			case "@p" -> {
				if (source.m_230896_() != null)
					out.add(source.m_230896_());
				else if (!all.isEmpty())
					out.add(all.get(0));
			}
			case "@r" -> {
				if (!all.isEmpty())
					out.add(all.get(new java.util.Random().nextInt(all.size())));
			}
			// Players only here; in Minecraft @e selects every kind of entity.
			case "@a", "@e" -> out.addAll(all);
			default -> {
				ServerPlayer p = source.m_81377_().m_6846_().m_11255_(text);
				if (p != null)
					out.add(p);
			}
		}
		return out;
	}

	public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
		List<ServerPlayer> list = m_121166_(source);
		if (list.isEmpty())
			throw NO_PLAYERS.create();
		return list.get(0);
	}
}
