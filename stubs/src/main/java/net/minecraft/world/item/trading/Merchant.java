// Stand-in for Minecraft: something that trades with a player.
package net.minecraft.world.item.trading;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
	void m_7189_(Player player);

	Player m_7962_();

	MerchantOffers m_6616_();

	void m_6255_(MerchantOffers offers);

	void m_6996_(MerchantOffer offer);

	void m_7713_(ItemStack stack);

	int m_7809_();

	void m_6621_(int xp);

	boolean m_7826_();

	SoundEvent m_7596_();

	boolean m_183595_();

	/**
	 * Opens the trading menu for the player under the title; when it opens and there are offers,
	 * they are sent to the player with the merchant's level and experience.
	 */
	default void m_45301_(Player player, net.minecraft.network.chat.Component title, int level) {
		java.util.OptionalInt id = player.m_5893_(new net.minecraft.world.SimpleMenuProvider(
				(containerId, inventory, p) -> new net.minecraft.world.inventory.MerchantMenu(containerId, inventory, this), title));
		if (id.isPresent() && player instanceof net.minecraft.server.level.ServerPlayer sp) {
			MerchantOffers offers = m_6616_();
			if (!offers.isEmpty())
				sp.m_7662_(id.getAsInt(), offers, level, m_7809_(), m_7826_(), m_183595_());
		}
	}
}
