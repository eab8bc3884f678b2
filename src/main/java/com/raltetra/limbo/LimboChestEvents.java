package com.raltetra.limbo;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Rellena un cofre del Limbo al hacer clic derecho sobre él si aún no está
 * marcado con la versión actual de loot.
 */
public final class LimboChestEvents {
    private final Random random = new Random();

    @SubscribeEvent
    public void onOpenChest(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Only chests in the limbo dimension are handled, and only on the server side.
        if (!level.m_46472_().m_135782_().equals(RaltetraLimboPort.LIMBO_ID)) {
            return;
        }
        if (!level.m_8055_(event.getPos()).m_60713_(Blocks.f_50087_)) {
            return;
        }
        // false keeps the version check, so chests already marked with version 3 or higher are
        // left as they are. Nothing is filled while custom loot is configured.
        LimboChestLoot.fillOne(level, event.getPos().m_7949_(), random, false);
    }
}
