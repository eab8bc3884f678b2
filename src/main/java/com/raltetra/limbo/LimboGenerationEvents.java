package com.raltetra.limbo;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Dispara la generacion del Limbo y resetea el estado transitorio al parar el servidor. */
public final class LimboGenerationEvents {

    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        // Only server levels are handled; client levels are ignored.
        if (!(event.getLevel() instanceof ServerLevel level))
            return;
        if (!level.m_46472_().m_135782_().equals(RaltetraLimboPort.LIMBO_ID))
            return;
        // Diferido a la cola de tareas del servidor.
        level.m_7654_().execute(() -> {
            // Checked again when the task runs, because the server-start handler may have started
            // the build in the meantime.
            if (!LimboCitadelBuilder.isBuilt(level) && !LimboCitadelBuilder.isRunning()) {
                LimboCitadelBuilder.start(level);
            }
        });
    }

    /** Si el Limbo ya esta cargado y aun no construido, dispara la generacion al arrancar el servidor. */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        ServerLevel limbo = event.getServer()
                .m_129880_(ResourceKey.m_135785_(Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
        // Both handlers can fire for the same level. The running check prevents a second start.
        if (limbo != null && !LimboCitadelBuilder.isBuilt(limbo) && !LimboCitadelBuilder.isRunning()) {
            LimboCitadelBuilder.start(limbo);
        }
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // Clears the builder's transient state so a later server start does not see a run left
        // over from this one.
        LimboCitadelBuilder.resetTransientState();
    }
}
