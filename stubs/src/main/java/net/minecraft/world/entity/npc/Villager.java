// Stand-in for Minecraft: a villager: a merchant whose trades are its offer list (no professions, gossip or AI here).
package net.minecraft.world.entity.npc;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager implements Merchant {
	private Player tradingPlayer;
	private MerchantOffers offers;
	private int xp;

	public Villager(EntityType<? extends Villager> type, Level level) {
		super(type, level);
	}

	@Override
	public void m_7189_(Player player) {
		this.tradingPlayer = player;
	}

	@Override
	public Player m_7962_() {
		return tradingPlayer;
	}

	@Override
	public MerchantOffers m_6616_() {
		if (offers == null)
			offers = new MerchantOffers();
		return offers;
	}

	@Override
	public void m_6255_(MerchantOffers offers) {
		this.offers = offers;
	}

	/** A trade was made: it counts one use and gives its experience. */
	@Override
	public void m_6996_(MerchantOffer offer) {
		offer.m_45374_();
	}

	@Override
	public void m_7713_(ItemStack stack) {
	}

	@Override
	public int m_7809_() {
		return xp;
	}

	@Override
	public void m_6621_(int xp) {
		this.xp = xp;
	}

	@Override
	public boolean m_7826_() {
		return true;
	}

	@Override
	public SoundEvent m_7596_() {
		return SoundEvents.f_12509_;
	}

	@Override
	public boolean m_183595_() {
		return true;
	}
}
