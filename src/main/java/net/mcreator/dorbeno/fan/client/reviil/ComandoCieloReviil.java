/*
 * Registers client-only commands that switch drawing of the Reviil sky on or off for this player
 * and save the choice. Each command name accepts three forms: bare, "on" and "off". All three go
 * through one handler, which sets the shared flag, saves the options and replies in chat.
 */
package net.mcreator.dorbeno.fan.client.reviil;

import com.mojang.brigadier.context.CommandContext;

import net.mcreator.dorbeno.fan.client.OpcionesCliente;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /cieloreviil [on|off] — activa o desactiva el cielo del Momento Reviil
 * solo en este cliente; sin argumento lo alterna. La opción se guarda.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE,
		value = Dist.CLIENT)
public final class ComandoCieloReviil {
	private ComandoCieloReviil() {
	}

	@SubscribeEvent
	public static void alRegistrar(RegisterClientCommandsEvent e) {
		registrar(e, "cieloreviil");
		registrar(e, "cielorevil"); // alias con una sola i
	}

	private static void registrar(RegisterClientCommandsEvent e, String nombre) {
		// The bare command passes the negation of the current flag, so running it twice returns to
		// the starting state.
		e.getDispatcher().register(Commands.m_82127_(nombre)
				.executes(c -> poner(c, !OpcionesCliente.reviilCielo))
				.then(Commands.m_82127_("on").executes(c -> poner(c, true)))
				.then(Commands.m_82127_("off").executes(c -> poner(c, false))));
	}

	private static int poner(CommandContext<CommandSourceStack> c, boolean ver) {
		OpcionesCliente.reviilCielo = ver;
		// Saving after the assignment keeps the stored option equal to the value just set.
		OpcionesCliente.guardar();
		String msg = ver ? "Cielo del Momento Reviil: ACTIVADO (se ve normal)."
				: "Cielo del Momento Reviil: DESACTIVADO en tu cliente (no se dibuja el cielo, la grieta "
				+ "ni la cabeza). Los dem\u00e1s lo ven normal.";
		c.getSource().m_288197_(() -> Component.m_237113_(msg), false);
		// Brigadier treats the returned 1 as one successful execution.
		return 1;
	}
}
