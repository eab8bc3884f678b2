/*
 * Registers two client-side commands: /supernovadebug, which reports the five render debug flags
 * kept as static fields on SupernovaRenderHandler or flips one of them through a subcommand, and
 * /supernovanubes, which reports or sets the supernova cloud quality. Every handler sends one chat
 * message and returns 1.
 */
package net.mcreator.dorbeno.fan.supernova.client;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.dorbeno.fan.client.OpcionesCliente;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SupernovaDebugCommand {

	@SubscribeEvent
	public static void onRegister(RegisterClientCommandsEvent e) {
		// Each subcommand name is passed on as a string and must match a case in toggle; a name
		// with no case flips nothing and only reports.
		e.getDispatcher().register(Commands.m_82127_("supernovadebug")
			.executes(c -> status(c))
			.then(Commands.m_82127_("flip").executes(c -> toggle(c, "flip")))
			.then(Commands.m_82127_("nocull").executes(c -> toggle(c, "nocull")))
			.then(Commands.m_82127_("nodepth").executes(c -> toggle(c, "nodepth")))
			.then(Commands.m_82127_("magenta").executes(c -> toggle(c, "magenta")))
			.then(Commands.m_82127_("nochain").executes(c -> toggle(c, "nochain"))));
		// Calidad de las nubes de la supernova: sin argumento sólo muestra la actual.
		e.getDispatcher().register(Commands.m_82127_("supernovanubes")
			.executes(c -> nubes(c, -1))
			.then(Commands.m_82129_("calidad", IntegerArgumentType.integer(0, 3))
				.executes(c -> nubes(c, IntegerArgumentType.getInteger(c, "calidad")))));
	}

	/**
	 * A q of -1, from the bare command, only reports; the integer argument limits typed values to
	 * 0..3, one per entry in nombres.
	 */
	private static int nubes(CommandContext<CommandSourceStack> c, int q) {
		if (q >= 0) {
			// The option is assigned before the message is built, so the reply shows the newly
			// stored value.
			OpcionesCliente.supernovaNubes = q;
			OpcionesCliente.guardar();
		}
		String[] nombres = {"apagadas", "baja", "media", "alta"};
		c.getSource().m_288197_(() -> Component.m_237113_(
			"Nubes de la supernova: " + nombres[OpcionesCliente.supernovaNubes]
				+ " (" + OpcionesCliente.supernovaNubes
				+ ").  Usa /supernovanubes 0-3: 0 apagadas, 1 baja, 2 media, 3 alta"), false);
		return 1;
	}

	private static int toggle(CommandContext<CommandSourceStack> c, String what) {
		switch (what) {
			case "flip" -> SupernovaRenderHandler.dbgFlip = !SupernovaRenderHandler.dbgFlip;
			case "nocull" -> SupernovaRenderHandler.dbgNoCull = !SupernovaRenderHandler.dbgNoCull;
			case "nodepth" -> SupernovaRenderHandler.dbgNoDepth = !SupernovaRenderHandler.dbgNoDepth;
			case "magenta" -> SupernovaRenderHandler.dbgMagenta = !SupernovaRenderHandler.dbgMagenta;
			case "nochain" -> SupernovaRenderHandler.dbgNoChain = !SupernovaRenderHandler.dbgNoChain;
		}
		// After the flip, the full status is sent, so the user sees every flag and not just the
		// one that changed.
		return status(c);
	}

	private static int status(CommandContext<CommandSourceStack> c) {
		String msg = "flip=" + SupernovaRenderHandler.dbgFlip
			+ "  nocull=" + SupernovaRenderHandler.dbgNoCull
			+ "  nodepth=" + SupernovaRenderHandler.dbgNoDepth
			+ "  magenta=" + SupernovaRenderHandler.dbgMagenta
			+ "  nochain=" + SupernovaRenderHandler.dbgNoChain;
		c.getSource().m_288197_(() -> Component.m_237113_(msg), false);
		return 1;
	}
}
