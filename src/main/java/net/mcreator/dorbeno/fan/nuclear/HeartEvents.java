/*
 * Stores a per-player count of extra hearts in persistent data under KEY and turns it into one
 * AttributeModifier worth 2.0 per heart. addHeart raises the count and calls apply, and the login,
 * clone and respawn handlers call apply again so the modifier follows the stored count.
 */
package net.mcreator.dorbeno.fan.nuclear;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public final class HeartEvents {

    private static final String KEY = "nuclearcreeper_extra_hearts";
    /**
     * Fixed UUID, so the modifier built in apply has the same identity on every call; apply passes
     * it to m_22120_ before adding a new one.
     */
    private static final UUID MODIFIER_ID = UUID.fromString("5b0f6a52-3c1e-4a7d-9c64-1d2e8f7a4b10");

    private HeartEvents() {}

    public static int getHearts(Player player) {
        return player.getPersistentData().m_128451_(KEY);
    }

    public static void addHeart(ServerPlayer player) {
        player.getPersistentData().m_128405_(KEY, getHearts(player) + 1);
        apply(player);
        player.m_5634_(2.0F);
    }

    public static void apply(Player player) {
        AttributeInstance max = player.m_21051_(Attributes.f_22276_);
        if (max == null) return;
        max.m_22120_(MODIFIER_ID);
        int hearts = getHearts(player);
        if (hearts > 0) {
            // Added only for a positive count; with 3 hearts the amount is 3 * 2.0 = 6.0, applied
            // as ADDITION.
            max.m_22118_(new AttributeModifier(MODIFIER_ID, "Corazon Rojo", hearts * 2.0, AttributeModifier.Operation.ADDITION));
        }
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Copies the count from the old player object to the new one, then applies it; without
        // this copy the hearts would not carry over to the new object.
        int hearts = event.getOriginal().getPersistentData().m_128451_(KEY);
        event.getEntity().getPersistentData().m_128405_(KEY, hearts);
        apply(event.getEntity());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        apply(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        apply(event.getEntity());
        if (!event.isEndConquered()) {
            event.getEntity().m_21153_(event.getEntity().m_21233_());
        }
    }
}
