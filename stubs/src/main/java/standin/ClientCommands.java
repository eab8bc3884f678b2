// Stand-in host: the client's own commands (Forge's client command handler): a typed command whose name one of them has runs on the client, else on the server.
package standin;

import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;

public final class ClientCommands {
	private static Commands commands = new Commands();

	private ClientCommands() {
	}

	/** Builds the client's command tree anew, as the client does on joining a world. */
	static void register() {
		commands = new Commands();
		MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands.m_82094_()));
	}

	/**
	 * Runs the line on the client when the player is the client's own and a client command has
	 * its name: messages go to the client's chat. Returns whether it ran there.
	 */
	static boolean run(ServerPlayer player, String line) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_()))
			return false;
		String text = line.startsWith("/") ? line.substring(1) : line;
		int space = text.indexOf(' ');
		CommandNode<CommandSourceStack> node = commands.m_82094_().getRoot().getChild(space < 0 ? text : text.substring(0, space));
		if (node == null)
			return false;
		CommandSource chat = message -> mc.f_91065_.m_93076_().m_93785_(message);
		int level = player.m_20310_(4) ? 4 : 0;
		commands.m_230957_(new CommandSourceStack(chat, null, player.m_20194_(), mc.f_91074_, level, player.m_36316_().getName()), line);
		return true;
	}
}
