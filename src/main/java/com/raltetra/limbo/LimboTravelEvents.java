/*
 * Moves players into and out of the Limbo dimension. Breaking a bed in the overworld stores the
 * player's position and the bed position in their persistent data, and sets a pending flag. On a
 * later end-of-tick in the overworld, the flag is cleared, and if the bed position is now empty
 * the player is teleported into Limbo. In Limbo, dropping below y=0 sends them back to the stored
 * origin, or to the overworld spawn when no origin is stored. Both handlers are instance methods,
 * so an instance must be registered on the event bus.
 */
package com.raltetra.limbo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LimboTravelEvents {

    private static final String ORIGIN_X = "raltetra_limbo_origin_x";
    private static final String ORIGIN_Y = "raltetra_limbo_origin_y";
    private static final String ORIGIN_Z = "raltetra_limbo_origin_z";
    // Marca que el jugador rompió una cama en el overworld y falta comprobarla.
    private static final String PENDING_BED = "raltetra_limbo_pending_bed";

    /** Romper una cama en el overworld guarda la posición de origen y la de la cama. */
    @SubscribeEvent
    public void onBedBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        // Only overworld beds count; breaks in other dimensions leave the stored data as it was.
        if (!level.m_46472_().equals(Level.f_46428_)) {
            return;
        }
        if (!(event.getState().m_60734_() instanceof BedBlock)) {
            return;
        }

        // A later bed break overwrites every key, so only the most recent bed is checked. The
        // origin keys are never removed, so each exit reuses the latest origin.
        CompoundTag data = player.getPersistentData();
        data.m_128347_(ORIGIN_X, player.m_20185_());
        data.m_128347_(ORIGIN_Y, player.m_20186_());
        data.m_128347_(ORIGIN_Z, player.m_20189_());
        data.m_128405_("raltetra_limbo_bed_x", event.getPos().m_123341_());
        data.m_128405_("raltetra_limbo_bed_y", event.getPos().m_123342_());
        data.m_128405_("raltetra_limbo_bed_z", event.getPos().m_123343_());
        data.m_128379_(PENDING_BED, true);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        ServerLevel current = player.m_284548_();

        // Si la cama rota de verdad desapareció, el jugador entra al Limbo.
        if (current.m_46472_().equals(Level.f_46428_) && data.m_128471_(PENDING_BED)) {
            // Cleared before the check so each break is tested once. A canceled break leaves the
            // bed in place, and no teleport happens.
            data.m_128379_(PENDING_BED, false);
            BlockPos bed = new BlockPos(data.m_128451_("raltetra_limbo_bed_x"),
                    data.m_128451_("raltetra_limbo_bed_y"), data.m_128451_("raltetra_limbo_bed_z"));
            if (current.m_46859_(bed)) {
                enterLimbo(player);
            }
        }

        // Caer por debajo de y=0 en el Limbo lo saca de vuelta.
        if (current.m_46472_().m_135782_().equals(RaltetraLimboPort.LIMBO_ID) && player.m_20186_() < 0.0D) {
            // The teleport takes the player out of Limbo, so this fires once per fall rather than
            // on every tick.
            leaveLimbo(player);
        }
    }

    private static void enterLimbo(ServerPlayer player) {
        ServerLevel limbo = player.m_20194_()
                .m_129880_(ResourceKey.m_135785_(Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
        // The pending flag is already cleared, so the player stays in the overworld and must break
        // another bed to retry.
        if (limbo == null) {
            player.m_5661_(Component.m_237113_("No se pudo cargar raltetra:el_limbo. Revisa los JSON del mod."), true);
            return;
        }

        // The platform is ensured on every entry. The citadel build starts only when it is neither
        // built nor running, so repeated entries don't launch a second build.
        LimboCitadelBuilder.ensureSpawnPlatform(limbo);
        if (!LimboCitadelBuilder.isBuilt(limbo) && !LimboCitadelBuilder.isRunning()) {
            LimboCitadelBuilder.start(limbo);
        }
        // Lands at the centre of block (9, 81, 9).
        player.m_8999_(limbo, 9.5, 81.0, 9.5, player.m_146908_(), player.m_146909_());
        player.m_5661_(Component.m_237113_("Las sombras te reclaman..."), true);
    }

    /**
     * Salida: vuelve al punto de origen guardado o, si no lo hay, al spawn del overworld.
     */
    private static void leaveLimbo(ServerPlayer player) {
        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // Each axis falls back on its own. For example, with ORIGIN_X stored as 12.3 but no
        // ORIGIN_Z, x is 12.3 and z is the spawn z plus 0.5. Spawn x and z get +0.5 to centre on
        // the block; y does not.
        double x = data.m_128441_(ORIGIN_X) ? data.m_128459_(ORIGIN_X)
                : overworld.m_220360_().m_123341_() + 0.5;
        double y = data.m_128441_(ORIGIN_Y) ? data.m_128459_(ORIGIN_Y)
                : overworld.m_220360_().m_123342_();
        double z = data.m_128441_(ORIGIN_Z) ? data.m_128459_(ORIGIN_Z)
                : overworld.m_220360_().m_123343_() + 0.5;
        player.m_8999_(overworld, x, y, z, player.m_146908_(), player.m_146909_());
        // 100 ticks (5 s) at amplifier 4, with particles hidden but the icon shown.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 4, false, false, true));
        player.m_5661_(Component.m_237113_("Has escapado del Limbo."), true);
    }
}
