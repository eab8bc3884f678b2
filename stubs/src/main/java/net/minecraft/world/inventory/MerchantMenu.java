// Stand-in for Minecraft: the trading menu: two payment slots, a result slot that shows the chosen trade when it is paid, and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.ContainerListener;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
	/** The stand-in's kind for trading menus (the mod does not name it). */
	public static final MenuType<MerchantMenu> TYPE = new MenuType<>((id, inv, data) -> null);

	private final Merchant trader;
	private final SimpleContainer payment = new SimpleContainer(2);
	private final SimpleContainer result = new SimpleContainer(1);
	private int selected;
	private boolean updating;

	public MerchantMenu(int id, Inventory inventory, Merchant trader) {
		super(TYPE, id);
		this.trader = trader;
		m_38897_(new Slot(payment, 0, 136, 37));
		m_38897_(new Slot(payment, 1, 162, 37));
		m_38897_(new ResultSlot());
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				m_38897_(new Slot(inventory, 9 + row * 9 + col, 108 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			m_38897_(new Slot(inventory, col, 108 + col * 18, 142));
		payment.m_19164_(new ContainerListener() {
			@Override
			public void m_5757_(net.minecraft.world.Container container) {
				updateResult();
			}
		});
	}

	public Merchant trader() {
		return trader;
	}

	public MerchantOffers offers() {
		return trader.m_6616_();
	}

	/** Chooses the trade shown in the result slot (the trade buttons of the screen). */
	public void selectOffer(int index) {
		selected = index;
		updateResult();
	}

	private MerchantOffer current() {
		MerchantOffers offers = trader.m_6616_();
		return offers != null && selected >= 0 && selected < offers.size() ? offers.get(selected) : null;
	}

	/** The result slot shows the chosen trade's result while the payment covers its price. */
	private void updateResult() {
		if (updating)
			return;
		updating = true;
		try {
			MerchantOffer offer = current();
			ItemStack shown = offer != null && !offer.isOutOfStock() && offer.satisfiedBy(payment.m_8020_(0), payment.m_8020_(1)) ? offer.result().m_41777_() : ItemStack.f_41583_;
			result.m_6836_(0, shown);
			trader.m_7713_(shown);
		} finally {
			updating = false;
		}
	}

	/** The result slot: nothing can be put in; taking the result pays the price. */
	private class ResultSlot extends Slot {
		ResultSlot() {
			super(result, 0, 220, 37);
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
			return false;
		}

		@Override
		public void m_142406_(Player player, ItemStack stack) {
			MerchantOffer offer = current();
			if (offer != null) {
				ItemStack a = payment.m_8020_(0);
				ItemStack b = payment.m_8020_(1);
				if (offer.take(a, b)) {
					payment.m_6836_(0, a.m_41619_() ? ItemStack.f_41583_ : a);
					payment.m_6836_(1, b.m_41619_() ? ItemStack.f_41583_ : b);
					trader.m_6996_(offer);
				}
			}
			updateResult();
			super.m_142406_(player, stack);
		}
	}

	/** Shift click: the result goes to the inventory (paying once), payment and inventory stacks move across. */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		if (index < 0 || index >= f_38839_.size())
			return ItemStack.f_41583_;
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack copy = stack.m_41777_();
		if (index == 2) {
			if (!m_38903_(stack, 3, 39, true))
				return ItemStack.f_41583_;
			result.m_6836_(0, ItemStack.f_41583_);
			slot.m_142406_(player, copy);
			return copy;
		}
		if (index < 2 ? !m_38903_(stack, 3, 39, false) : !m_38903_(stack, 0, 2, false))
			return ItemStack.f_41583_;
		slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		return copy;
	}

	@Override
	public boolean m_6875_(Player player) {
		return trader.m_7962_() == player;
	}

	/** Closing hands the payment back to the player and ends the trading. */
	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		trader.m_7189_(null);
		m_150411_(player, payment);
	}
}
