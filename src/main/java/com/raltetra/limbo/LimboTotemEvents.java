package com.raltetra.limbo;

import com.raltetra.limbo.entity.GhostEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.mcreator.dedsafioimitationmod.network.DedsafioimitationmodModVariables;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Tótems frente a los fantasmas del Limbo: consume el tótem ante un golpe letal y da unos
 * ticks de gracia en los que los fantasmas no pueden herir al jugador.
 */
public final class LimboTotemEvents {

    /**
     * Stores an absolute level time as the deadline, so grace is kept in persistent data and
     * measured against the level clock.
     */
    private static final String GRACE_KEY = "raltetra_totem_grace_until";
    // 3 s de gracia tras usar un tótem.
    private static final int GRACE_TICKS = 3 * 20;

    // testigo de tótems en el inventario, por UUID (se limpia al desconectarse)
    private final Map<UUID, Integer> lastTotemCount = new HashMap<>();

    /**
     * True while the level time is before the stored deadline. A player without the key reads 0
     * and is never in grace.
     */
    public static boolean isInGrace(Player player) {
        return player.m_9236_().m_46467_() < player.getPersistentData().m_128454_(GRACE_KEY);
    }

    /**
     * Sets the deadline 60 ticks ahead and adds a 60-tick effect at amplifier 4, with no particles
     * but with an icon. Calling it again restarts the window.
     */
    private static void grantGrace(Player player) {
        player.getPersistentData().m_128356_(GRACE_KEY, player.m_9236_().m_46467_() + GRACE_TICKS);
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_, GRACE_TICKS, 4, false, false, true));
    }

    /**
     * En la gracia no le entran golpes de fantasmas al jugador; el resto del daño sigue igual.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onGhostHurt(LivingHurtEvent event) {
        // HIGHEST priority drops the hit before other hurt handlers see it. Damage that is not
        // from a ghost passes untouched.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!(event.getSource().m_7639_() instanceof GhostEntity)) return;
        if (isInGrace(player)) event.setCanceled(true);
    }

    // Daño letal de un fantasma: se consume un tótem antes de que la vida llegue a 0.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLethalGhostDamage(LivingDamageEvent event) {
        // LOWEST priority lets the check see the amount after other handlers have changed it.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getSource().m_7639_() instanceof GhostEntity)) return;
        // A hit is lethal when it reaches health plus absorption. With 8 health and 4 absorption,
        // any hit of 12 or more is lethal.
        if (event.getAmount() < player.m_21223_() + player.m_6103_()) return;
        if (popTotem(player)) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOW, receiveCanceled = true)
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Muerte ya cancelada por otro handler: si el jugador sigue con vida, se le da la gracia.
        if (event.isCanceled()) {
            // A cancelled death with no health left is not a survival, so no grace is given.
            if (player.m_21223_() <= 0.0F) {
                return;
            }
            grantGrace(player);
            return;
        }
        // Sources in the f_268738_ damage tag never use up a totem.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        // Cancelling the death keeps the player alive at the 1 health that popTotem sets.
        if (popTotem(player)) event.setCanceled(true);
    }

    /** Consume un tótem de la mano principal o secundaria y aplica sus efectos. */
    private static boolean popTotem(ServerPlayer player) {
        InteractionHand hand = null;
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        // El tótem del Limbo solo sirve dentro de la dimensión del Limbo
        boolean inLimbo = player.m_9236_().m_46472_().m_135782_().equals(new ResourceLocation("raltetra", "el_limbo"));
        // The main hand is checked first. A Limbo totem is skipped outside el_limbo, and any other
        // totem works in every dimension.
        if (LimboItemResolver.isTotem(main) && (!main.m_150930_(DorbenoModItems.TOTEM_LIMBO.get()) || inLimbo)) {
            hand = InteractionHand.MAIN_HAND;
        } else if (LimboItemResolver.isTotem(off) && (!off.m_150930_(DorbenoModItems.TOTEM_LIMBO.get()) || inLimbo)) {
            hand = InteractionHand.OFF_HAND;
        }
        if (hand == null) return false;

        // The copy is taken before shrinking, because a stack of one becomes empty and could no
        // longer be identified.
        ItemStack usedTotem = player.m_21120_(hand).m_41777_();
        player.m_21120_(hand).m_41774_(1);
        // Flags which kind of totem was used and syncs the variables. A totem that matches none of
        // the listed items still syncs, with no flag set.
        player.getCapability(DedsafioimitationmodModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            if (usedTotem.m_150930_(DorbenoModItems.TOTEM_LIMBO.get())) cap.VariableTotemLimbo = true;
            else if (usedTotem.m_150930_(DorbenoModItems.NUTRITOTEM.get())) cap.VariableNutritotem = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_YUNQUEE.get())) cap.VariableTotemYunque = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_DIMENSIONAL.get())) cap.VariableTotemDimensional = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_EON.get())) cap.TotemEon = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_GLEBANOIDE.get())) cap.VariableTotemGlebanoide = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_DE_GOLEM.get())) cap.VariableTotemDeGolem = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_MONTANA.get())) cap.VariableTotemMontana = true;
            else if (usedTotem.m_150930_(DorbenoModItems.TOTEM_DEL_SACRIFICIO.get())) cap.VariableTotemSacrificio = true;
            cap.syncPlayerVariables(player);
        });

        // Efectos del tótem
        player.m_21153_(1.0F);
        // Effects are cleared before the totem effects are added, so the new ones stay.
        player.m_21219_();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
        player.m_9236_().m_7605_(player, (byte) 35);
        grantGrace(player);
        return true;
    }

    /**
     * Si el total de tótems en el inventario baja mientras el jugador está recibiendo daño,
     * se asume que se usó uno y se le da la gracia.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs at END on every other tick. Only the main inventory and the off hand are counted;
        // armor slots are ignored.
        if (player.f_19797_ % 2 != 0) return;

        int count = 0;
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (LimboItemResolver.isTotem(s)) count += s.m_41613_();
        }
        for (ItemStack s : player.m_150109_().f_35976_) {
            if (LimboItemResolver.isTotem(s)) count += s.m_41613_();
        }
        // put stores the new count before the comparison, so the first check for a player only
        // seeds the map.
        Integer prev = lastTotemCount.put(player.m_20148_(), count);
        // Only a drop while the player is alive counts. Moving or dropping totems grants nothing
        // unless the player was hurt recently, meaning f_20916_ or f_19802_ is above zero.
        if (prev == null || count >= prev || !player.m_6084_()) return;
        if (player.f_20916_ > 0 || player.f_19802_ > 0) {
            grantGrace(player);
        }
    }

    /** No crecer indefinido ni colgar conteos de un jugador que ya no está. */
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        lastTotemCount.remove(event.getEntity().m_20148_());
    }

}
