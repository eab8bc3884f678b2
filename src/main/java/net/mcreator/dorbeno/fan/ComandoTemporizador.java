/*
 * Registers the /temporizador command for sources with permission level 2. The detener branch asks
 * Mensajes.detenerTemporizador to stop the running timer and reports the outcome. Any other text
 * is parsed by Tiempo.leer into seconds and, if it is in range, handed to
 * Mensajes.temporizadorComando.
 */
package net.mcreator.dorbeno.fan;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Comando {@code /temporizador}: pone el temporizador con el tiempo dado o lo detiene.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ComandoTemporizador {

	private ComandoTemporizador() {
	}

	@SubscribeEvent
	public static void alRegistrar(RegisterCommandsEvent e) {
		e.getDispatcher().register(Commands.m_82127_("temporizador")
				.requires(f -> f.m_6761_(2))
				// detiene el temporizador en marcha
				.then(Commands.m_82127_("detener").executes(x -> {
					// The boolean from detenerTemporizador picks the reply: true sends success
					// feedback (also shown to operators), false sends an error and returns 0.
					if (Mensajes.detenerTemporizador(x.getSource().m_81377_())) {
						x.getSource().m_288197_(() -> Component.m_237113_("Temporizador detenido."), true);
						return 1;
					}
					x.getSource().m_81352_(Component.m_237113_("No hay ning\u00fan temporizador en marcha."));
					return 0;
				}))
				.then(Commands.m_82129_("tiempo", StringArgumentType.greedyString())
						.executes(x -> {
							// The greedy argument takes the rest of the line, and the confirmation
							// repeats this raw text rather than the parsed seconds.
							String txt = StringArgumentType.getString(x, "tiempo");
							int segundos = Tiempo.leer(txt);
							// Only 1 to 86400 seconds (24 * 3600) is accepted, so a result of zero
							// or below from Tiempo.leer is rejected.
							if (segundos <= 0 || segundos > 24 * 3600) {
								x.getSource().m_81352_(Component.m_237113_(
									"Tiempo no v\u00e1lido: " + txt + ". Usa 59:59, hasta 24:00:00 o solo minutos (5)."));
								return 0;
							}
							Mensajes.temporizadorComando(x.getSource().m_81377_(), segundos);
							x.getSource().m_288197_(() -> Component.m_237113_("Temporizador puesto: " + txt + "."), true);
							return 1;
						})));
	}
}
