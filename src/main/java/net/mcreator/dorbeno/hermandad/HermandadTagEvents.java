/*
 * Calls HermandadNet.broadcastTags whenever a player logs in, logs out or respawns: each handler
 * takes the MinecraftServer from the server-side player and hands the broadcast to that server's
 * executor.
 */
package net.mcreator.dorbeno.hermandad;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public final class HermandadTagEvents {
    private HermandadTagEvents() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Client-side player objects fail this check, so the broadcast is only scheduled from the
        // logical server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        broadcastLater(player.m_20194_());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        broadcastLater(player.m_20194_());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        broadcastLater(player.m_20194_());
    }

    private static void broadcastLater(MinecraftServer server) {
        // A null from m_20194_ skips the broadcast; otherwise server.execute runs it on the
        // server's own thread.
        if (server == null) return;
        server.execute(() -> HermandadNet.broadcastTags(server));
    }
}
