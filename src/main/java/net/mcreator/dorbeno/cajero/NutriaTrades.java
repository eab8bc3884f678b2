package net.mcreator.dorbeno.cajero;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/**
 * Catálogo de compra de la Nutria.
 *
 * Los productos son FIJOS y no se agotan (max uses altísimo). Se abre con la pantalla de comercio
 * real, usando un Villager que no da XP ni reproduce sonidos.
 */
public class NutriaTrades {

    /**
     * Builds a new list on every call, so each merchant gets its own copy. The offers appear in
     * the order of the add calls below.
     */
    private static MerchantOffers createOffers() {
        MerchantOffers offers = new MerchantOffers();
        // Dedita azul -> 1 ítem vanilla
        add(offers, new ItemStack(DorbenoModItems.DEDITA_AZUL.get(), 1), new ItemStack(Items.f_42614_, 1));
        // Dedita azul -> 1 Billete de autobus
        add(offers, new ItemStack(DorbenoModItems.DEDITA_AZUL.get(), 1), new ItemStack(DorbenoModItems.BILLETE_DE_AUTOBUS.get(), 1));
        // 2 Dedita azul -> 1 Dedita naranja
        add(offers, new ItemStack(DorbenoModItems.DEDITA_AZUL.get(), 2), new ItemStack(DorbenoModItems.DEDITA_NARANJA.get(), 1));
        // Dilitio -> 1 Dedita azul (1 dilitio = 1 dedita azul)
        add(offers, new ItemStack(DorbenoModItems.DILITIO.get(), 1), new ItemStack(DorbenoModItems.DEDITA_AZUL.get(), 1));
        return offers;
    }

    private static void add(MerchantOffers offers, ItemStack cost, ItemStack result) {
        // Max uses is Integer.MAX_VALUE, so an offer is effectively never used up. XP reward is 0
        // and the price multiplier is 0.0f, so demand cannot change the price.
        offers.add(new MerchantOffer(cost, result, Integer.MAX_VALUE, 0, 0.0f));
    }

    /** Villager que ignora XP y sonidos y sirve el pool fijo. */
    private static class NutriaMerchant extends Villager {
        /**
         * Built once per merchant. Any counters the trade screen changes stay with this
         * short-lived instance and never reach another player's catalogue.
         */
        private final MerchantOffers fixedOffers = NutriaTrades.createOffers();

        NutriaMerchant(Level level) {
            super(EntityType.f_20492_, level);
        }

        @Override
        public MerchantOffers m_6616_() {
            // Always returns the same fixed list, so the parent class never builds or refreshes
            // its own trades.
            return this.fixedOffers;
        }

        @Override
        public void m_6996_(MerchantOffer offer) {
            // Sin XP, sin promociones, sin stock.
        }

        @Override
        public void m_7713_(ItemStack stack) {
            // Sin reacción al elegir ítems.
        }

        @Override
        public void m_5496_(SoundEvent sound, float volume, float pitch) {
            // Sin sonidos.
        }

        @Override
        public SoundEvent m_7596_() {
            return SoundEvents.f_12490_.m_203334_();
        }

        @Override
        public boolean m_7826_() {
            return false;
        }
    }

    /** Abre el catálogo de la Nutria al jugador. Solo del lado servidor. */
    public static void open(ServerPlayer player) {
        // The merchant is created in the player's level. This method only positions it; it is not
        // added to the level here.
        NutriaMerchant nutria = new NutriaMerchant(player.m_9236_());
        // Placed at the player's exact coordinates.
        nutria.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // Receives the player before the screen call below.
        nutria.m_7189_(player);
        // The title shown is the literal text "Comercios", not a translation key.
        nutria.m_45301_(player, Component.m_237113_("Comercios"), 1);
    }
}
