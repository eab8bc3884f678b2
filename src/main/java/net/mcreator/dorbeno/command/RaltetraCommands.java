/*
 * Adds the vacas, golems and telaraña subcommands under /raltetra, each with activar and
 * desactivar leaves that forward to a helper. Each helper fetches RaltetraRules for the source's
 * server, stores one setting, sends a colored feedback line and returns 1 as Brigadier's success
 * count. vacas and golems store a boolean lock, while telaraña stores a percentage in which 0
 * means off.
 */
package net.mcreator.dorbeno.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so this uses the default FORGE bus, where RegisterCommandsEvent fires. It
 * shares the "raltetra" root with ChargedCreeperCommand.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public class RaltetraCommands {

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		// The integer(1, 100) bound makes Brigadier reject probabilidad values such as 0 or 101
		// before setCobweb runs, so the stored chance is 0 from desactivar or 1 to 100 from
		// activar.
		dispatcher.register(
			Commands.m_82127_("raltetra")
				.requires(cs -> cs.m_6761_(2))
				.then(
					Commands.m_82127_("vacas")
						.then(Commands.m_82127_("activar").executes(ctx -> setCows(ctx, true)))
						.then(Commands.m_82127_("desactivar").executes(ctx -> setCows(ctx, false)))
				)
				.then(
					Commands.m_82127_("golems")
						.then(Commands.m_82127_("activar").executes(ctx -> setGolems(ctx, true)))
						.then(Commands.m_82127_("desactivar").executes(ctx -> setGolems(ctx, false)))
				)
				.then(
					Commands.m_82127_("telaraña")
						.then(Commands.m_82127_("activar")
							.then(Commands.m_82129_("probabilidad", IntegerArgumentType.integer(1, 100))
								.executes(ctx -> setCobweb(ctx, IntegerArgumentType.getInteger(ctx, "probabilidad")))))
						.then(Commands.m_82127_("desactivar").executes(ctx -> setCobweb(ctx, 0)))
				)
		);
	}

	/**
	 * true is reported as the difficulty switched on, shown with the §c color code, and false as
	 * switched off with §a; setGolems follows the same pattern.
	 */
	private static int setCows(CommandContext<CommandSourceStack> ctx, boolean locked) {
		RaltetraRules rules = RaltetraRules.get(ctx.getSource().m_81377_());
		rules.setCowsLocked(locked);
		ctx.getSource().m_288197_(() -> Component.m_237113_(locked
			? "§cDificultad vacas ACTIVADA: ya no se puede recolectar leche"
			: "§aDificultad vacas DESACTIVADA: se puede recolectar leche"), true);
		return 1;
	}

	private static int setGolems(CommandContext<CommandSourceStack> ctx, boolean locked) {
		RaltetraRules rules = RaltetraRules.get(ctx.getSource().m_81377_());
		rules.setGolemsLocked(locked);
		ctx.getSource().m_288197_(() -> Component.m_237113_(locked
			? "§cDificultad golems ACTIVADA: ya no se pueden construir golems"
			: "§aDificultad golems DESACTIVADA: se pueden construir golems"), true);
		return 1;
	}

	private static int setCobweb(CommandContext<CommandSourceStack> ctx, int chance) {
		RaltetraRules rules = RaltetraRules.get(ctx.getSource().m_81377_());
		rules.setCobwebChance(chance);
		// 0 is the off value, so activar 25 reports 25% while desactivar passes 0 and reports the
		// off line.
		if (chance == 0) {
			ctx.getSource().m_288197_(() -> Component.m_237113_("§aDificultad telaraña DESACTIVADA"), true);
		} else {
			ctx.getSource().m_288197_(() -> Component.m_237113_("§cDificultad telaraña ACTIVADA: " + chance + "% de probabilidad de araña de cueva"), true);
		}
		return 1;
	}
}
