/*
 * Builds a merchant whose offers come from the trades in ConfigPedestal, skipping any whose item
 * id does not resolve. abrir makes a new instance for each opening, stores the player in it, and
 * opens a MenuEstatuaNutria bound to that instance. It then sends the offer list with the menu id,
 * or clears the stored player if no id comes back. Replacing the offers, notifying about item
 * stacks and gaining XP do nothing, and XP always reads 0.
 */
package net.mcreator.dorbeno.fan.estatua;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.Nullable;

/**
 * Comerciante sin entidad que respalda el comercio de la estatua de la
 * nutria. Cada trato configurado: da_item x da_cantidad a cambio de
 * recibe_item x recibe_cantidad, con usos ilimitados.
 */
public final class ComercioEstatua implements Merchant {

    /**
     * Filled only by the constructor; m_6255_ ignores any replacement list, so these offers last
     * for the life of the instance.
     */
    private final MerchantOffers ofertas = new MerchantOffers();
    /**
     * Set by m_7189_ in abrir, and reset to null when the menu fails to open.
     */
    @Nullable private Player jugador;

    private ComercioEstatua() {
        for (ConfigPedestal.Trato t : ConfigPedestal.get().tratos) {
            Item da = ConfigPedestal.item(t.da_item);
            Item recibe = ConfigPedestal.item(t.recibe_item);
            // A trade whose item lookup returns null is left out, so the offer list can hold fewer
            // entries than the config.
            if (da == null || recibe == null) continue;
            // Each offer has Integer.MAX_VALUE max uses, 0 XP and a 0 price multiplier, which
            // makes the trades effectively unlimited at a fixed price.
            ofertas.add(new MerchantOffer(
                    new ItemStack(da, t.da_cantidad),
                    new ItemStack(recibe, t.recibe_cantidad),
                    Integer.MAX_VALUE, 0, 0f));
        }
    }

    /** Abre el comercio al jugador (servidor). */
    public static void abrir(ServerPlayer sp) {
        // A fresh instance on each call means a config saved through ConfigPedestal.guardar takes
        // effect the next time a player opens the trade.
        ComercioEstatua comercio = new ComercioEstatua();
        comercio.m_7189_(sp);

        OptionalInt id = sp.m_5893_(new SimpleMenuProvider(
                (idMenu, inventario, quien) -> new MenuEstatuaNutria(idMenu, inventario, comercio),
                Component.m_237119_()));
        if (id.isPresent()) {
            // The id returned by m_5893_ is passed along with the same offer list that the menu
            // holds, so both sides see the same trades.
            sp.m_7662_(id.getAsInt(), comercio.m_6616_(), 1, 0, false, false);
        } else {
            comercio.m_7189_(null);
        }
    }

    @Override public void m_7189_(@Nullable Player quien) { this.jugador = quien; }
    @Nullable @Override public Player m_7962_() { return jugador; }

    @Override public MerchantOffers m_6616_() { return ofertas; }
    @Override public void m_6255_(@Nullable MerchantOffers nuevas) {}
    @Override public void m_6996_(MerchantOffer oferta) { oferta.m_45374_(); }
    @Override public void m_7713_(ItemStack pila) {}
    @Override public int m_7809_() { return 0; }
    @Override public void m_6621_(int xp) {}
    @Override public boolean m_7826_() { return false; }
    @Override public SoundEvent m_7596_() { return SoundEvents.f_12509_; }
    @Override public boolean m_183595_() { return false; }
}
