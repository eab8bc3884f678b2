/*
 * Applies effects when a ghost hurts a player and replaces what a ghost drops on death, with the
 * behaviour chosen by the ghost's Kind. Both handlers are instance methods, so they run on the
 * instance that RaltetraLimboPort.register puts on the Forge game bus. That single instance owns
 * the shared random source and the white-ghost cooldown map. On a hit, only yellow, black and
 * white attackers change anything; a red ghost just deals its damage.
 */
package com.raltetra.limbo;

import com.raltetra.limbo.entity.GhostEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GhostEvents {
    /**
     * Supplies the 50% drop roll in onGhostDrops.
     */
    private final Random random = new Random();
    /**
     * Maps a player's UUID to the game time before which a white ghost's hit is ignored; each new
     * hit overwrites the player's entry, and nothing here removes one.
     */
    private final Map<UUID, Long> whiteHitCooldowns = new HashMap<>();

    @SubscribeEvent
    public void onGhostHit(LivingHurtEvent event) {
        // If another handler has already canceled the hurt, none of the ghost effects apply.
        if (event.isCanceled()) {
            return;
        }

        // Only hits whose source entity is a GhostEntity and whose victim is a player go any
        // further.
        Entity source = event.getSource().m_7639_();
        if (!(source instanceof GhostEntity ghost) || !( event.getEntity() instanceof Player player)) {
            return;
        }

        // The effects need a server player, and an 80-tick duration lasts four seconds. Possession
        // starts after the three effects, and the return keeps the later Kind branches from
        // running.
        if (ghost.getKind() == GhostEntity.Kind.YELLOW && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0, false, false, true));
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 80, 0, false, false, true));
            ghost.beginPossession(serverPlayer);
            return;
        }

        if (ghost.getKind() == GhostEntity.Kind.BLACK && player instanceof ServerPlayer serverPlayer) {
            // This flag in the player's persistent data makes the loss happen once per player;
            // after it is set, a black ghost's hit does nothing more here.
            if (!serverPlayer.getPersistentData().m_128471_("raltetra_black_ghost_heart_removed")) {
                AttributeInstance maxHealth = serverPlayer.m_21051_(Attributes.f_22276_);
                if (maxHealth != null) {
                    // Takes two points, one heart, off the value, with a floor of 2: 20 becomes 18
                    // and 3 becomes 2. The next line lowers current health to the new maximum, and
                    // the flag is set only when the attribute exists.
                    maxHealth.m_22100_(Math.max(2.0D, maxHealth.m_22115_() - 2.0D));
                    serverPlayer.m_21153_(Math.min(serverPlayer.m_21223_(), (float) maxHealth.m_22135_()));
                    serverPlayer.getPersistentData().m_128379_("raltetra_black_ghost_heart_removed", true);
                }
            }
            return;
        }

        if (ghost.getKind() == GhostEntity.Kind.WHITE && player instanceof ServerPlayer serverPlayer) {
            // The cooldown is counted in game ticks: a hit at tick 1000 stores 1100, so later
            // white-ghost hits through tick 1099 are skipped.
            long now = serverPlayer.m_9236_().m_46467_();
            long until = whiteHitCooldowns.getOrDefault(serverPlayer.m_20148_(), 0L);
            if (now < until) {
                return;
            }

            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, true, true));
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, true, true));
            whiteHitCooldowns.put(serverPlayer.m_20148_(), now + 100L);
        }
    }

    @SubscribeEvent
    public void onGhostDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof GhostEntity ghost)) {
            return;
        }

        // All default drops are cleared first, so a ghost drops nothing half the time and a single
        // essence matching its Kind otherwise.
        event.getDrops().clear();
        if (random.nextFloat() >= 0.5F) {
            return;
        }

        // The switch has a case for each Kind and no default, so a new Kind needs its own case
        // here before the code compiles.
        ItemStack essence = switch (ghost.getKind()) {
            case RED -> new ItemStack(DorbenoModItems.ESCENCIA_ROJA.get());
            case BLACK -> new ItemStack(DorbenoModItems.ESCENCIA.get());
            case YELLOW -> new ItemStack(DorbenoModItems.ESCENCIA_DORADA.get());
            case WHITE -> new ItemStack(DorbenoModItems.ESCENCIA_BLANCA.get());
        };

        ItemEntity drop = new ItemEntity(event.getEntity().m_9236_(), ghost.m_20185_(), ghost.m_20186_(), ghost.m_20189_(), essence);
        event.getDrops().add(drop);
    }
}
