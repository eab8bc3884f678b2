// Stand-in for Minecraft: who runs a command, where, and with what permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
	public static final SimpleCommandExceptionType f_81287_ = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
	public static final SimpleCommandExceptionType f_81288_ = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

	private final CommandSource source;
	private final ServerLevel level;
	private final MinecraftServer server;
	private final Entity entity;
	private final int permissionLevel;
	private final String textName;

	public CommandSourceStack(CommandSource source, ServerLevel level, MinecraftServer server, Entity entity, int permissionLevel, String textName) {
		this.source = source;
		this.level = level;
		this.server = server;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
		this.textName = textName;
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public CommandSourceStack m_81325_(int level) {
		return new CommandSourceStack(source, this.level, server, entity, level, textName);
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public ServerLevel m_81372_() {
		return level;
	}

	public net.minecraft.world.phys.Vec3 m_81371_() {
		// Taken from the entity here, or the origin without one; Minecraft keeps the position set
		// when the source was made.
		return entity == null ? net.minecraft.world.phys.Vec3.f_82478_ : entity.m_20182_();
	}

	/** The source's rotation: its entity's pitch and yaw (none without an entity). */
	public net.minecraft.world.phys.Vec2 m_81376_() {
		return entity == null ? new net.minecraft.world.phys.Vec2(0.0F, 0.0F) : new net.minecraft.world.phys.Vec2(entity.m_146909_(), entity.m_146908_());
	}

	public Entity m_81373_() {
		return entity;
	}

	public String m_81368_() {
		return textName;
	}

	public ServerPlayer m_230896_() {
		return entity instanceof ServerPlayer p ? p : null;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer p)
			return p;
		throw f_81287_.create();
	}

	public Entity m_81374_() throws CommandSyntaxException {
		if (entity == null)
			throw f_81288_.create();
		return entity;
	}

	public boolean m_230897_() {
		return entity instanceof ServerPlayer;
	}

	public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
		// The broadcast flag is ignored here; Minecraft also tells operators when it is set.
		if (source.m_6999_())
			source.m_213846_(message.get());
	}

	public void m_81352_(Component message) {
		// Sent unstyled here; Minecraft colours failures red and skips silent sources.
		if (source.m_7028_())
			source.m_213846_(message);
	}
}
