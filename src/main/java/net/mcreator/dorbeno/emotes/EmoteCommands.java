/*
 * Adds /emotes with no permission requirement; it sends an EmoteNet.OpenMsg over EmoteNet.CHANNEL
 * only to the player who ran the command, then returns 1.
 */
package net.mcreator.dorbeno.emotes;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class EmoteCommands {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("emotes")
            .executes(ctx -> {
                ServerPlayer p = ctx.getSource().m_81375_();
                EmoteNet.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new EmoteNet.OpenMsg());
                return 1;
            }));
    }
}
