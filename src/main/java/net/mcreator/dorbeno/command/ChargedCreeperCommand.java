/*
 * Adds /raltetra creeperscargados activar and desactivar. These turn on or off the flag that
 * NaturalChargedCreeperSpawnHandler reads before charging a naturally spawned creeper. Both leaves
 * sit under a raltetra root that carries a level-2 requirement on the command source, so each
 * subcommand inherits that gate. Each leaf looks up ChargedCreeperSpawnData for the source's
 * server, sets the flag, sends a feedback line and returns 1, which Brigadier counts as one
 * success.
 */
package net.mcreator.dorbeno.command;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the FORGE bus, where RegisterCommandsEvent is posted. RaltetraCommands also
 * registers a "raltetra" literal, and Brigadier merges same-named literals into one node, so
 * subcommand names under it must not clash.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChargedCreeperCommand {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher()
            .register(
                Commands.m_82127_("raltetra")
                    .requires(cs -> cs.m_6761_(2))
                    .then(
                        Commands.m_82127_("creeperscargados")
                            .then(
                                Commands.m_82127_("activar")
                                    .executes(ctx -> {
                                        ChargedCreeperSpawnData data = ChargedCreeperSpawnData.get(ctx.getSource().m_81377_());
                                        data.setEnabled(true);
                                        // The 10% in this text is written separately from
                                        // CHARGED_CHANCE in the spawn handler, so changing the
                                        // chance means editing both.
                                        ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Los creepers cargados naturales estan ACTIVADOS. Probabilidad: 10%."), true);
                                        return 1;
                                    })
                            )
                            .then(
                                Commands.m_82127_("desactivar")
                                    .executes(ctx -> {
                                        // Disabling only stops new natural spawns from being
                                        // charged; the handler runs at spawn finalization, so
                                        // creepers already charged keep their charge.
                                        ChargedCreeperSpawnData data = ChargedCreeperSpawnData.get(ctx.getSource().m_81377_());
                                        data.setEnabled(false);
                                        ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Los creepers cargados naturales estan DESACTIVADOS."), true);
                                        return 1;
                                    })
                            )
                    )
            );
    }
}
