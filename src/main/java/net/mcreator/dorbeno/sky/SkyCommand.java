/*
 * Turns the sky effect on or off for one player or for everyone by sending a SkyPacket, and
 * remembers the state so players who log in later get it.
 */
package net.mcreator.dorbeno.sky;

import net.mcreator.dorbeno.DorbenoMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class SkyCommand {

    private static boolean active = false;

    /**
     * If the source's m_81373_ is a ServerPlayer, only that player gets the packet; otherwise it
     * goes to all. Either way the shared active flag changes for everyone.
     */
    private static int run(CommandSourceStack source, boolean start) {
        active = start;
        SkyPacket packet = new SkyPacket(start);
        if (source.m_81373_() instanceof ServerPlayer player) {
            DorbenoMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), packet);
        } else {
            DorbenoMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), packet);
        }
        source.m_288197_(() -> Component.m_237113_(start ? "SkyReviil iniciado" : "SkyReviil detenido"), true);
        return 1;
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // While active, each newly logged-in ServerPlayer gets a start packet.
        if (active && e.getEntity() instanceof ServerPlayer player) {
            DorbenoMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SkyPacket(true));
        }
    }
}
