/*
 * Builds the container menu for the teller block. In mode 1 it lays out a nine-slot deposit grid,
 * which accepts only items that CajeroData.index recognizes, followed by the player's 27 main
 * slots and 9 hotbar slots. Any other mode gets no slots at all. Shift-clicks move stacks between
 * the grid and the inventory, and when the menu closes, the items left in the grid are handed back
 * to the player.
 */
package net.mcreator.dorbeno.cajero;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CajeroMenu extends AbstractContainerMenu {
	public final int mode;
	public final SimpleContainer deposit = new SimpleContainer(9);

	/**
	 * Reads the mode as one int from the buffer, so whatever opens the menu must write exactly
	 * that int into the extra data.
	 */
	public CajeroMenu(int id, Inventory inv, FriendlyByteBuf buf) {
		this(id, inv, buf.readInt());
	}

	public CajeroMenu(int id, Inventory inv, int mode) {
		super(CajeroMod.MENU, id);
		this.mode = mode;
		// Mode 1 is the deposit screen: a 3x3 deposit grid plus the player inventory
		if (mode == 1) {
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 3; c++)
					this.m_38897_(new Slot(deposit, c + r * 3, CajeroLayout.gridX(c), CajeroLayout.gridY(r)) {
						@Override
						public boolean m_5857_(ItemStack stack) {
							return CajeroData.index(stack.m_41720_()) >= 0;
						}
					});
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 9; c++)
					this.m_38897_(new Slot(inv, 9 + c + r * 9, CajeroLayout.invX(c), CajeroLayout.invY(r)));
			for (int c = 0; c < 9; c++)
				this.m_38897_(new Slot(inv, c, CajeroLayout.invX(c), CajeroLayout.invY(3)));
		}
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		if (mode != 1 || index < 0 || index >= this.f_38839_.size())
			return ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack st = slot.m_7993_();
		ItemStack copy = st.m_41777_();
		// Menu slots 0-8 are the grid and 9-44 the inventory. A grid stack is tried against 9..45
		// in reverse, while an inventory stack may enter the grid only if CajeroData.index knows
		// its item.
		if (index < 9) {
			if (!this.m_38903_(st, 9, 45, true))
				return ItemStack.f_41583_;
		} else {
			if (CajeroData.index(st.m_41720_()) < 0 || !this.m_38903_(st, 0, 9, false))
				return ItemStack.f_41583_;
		}
		if (st.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		return copy;
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		if (!player.m_9236_().f_46443_)
			this.m_150411_(player, this.deposit);
	}
}
