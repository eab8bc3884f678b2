// Stand-in for Minecraft: one slot of a menu, showing one index of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container f_40218_;
	public int f_40219_;
	public final int f_40220_;
	public final int f_40221_;

	public Slot(Container container, int slot, int x, int y) {
		this.f_40218_ = container;
		this.slot = slot;
		this.f_40220_ = x;
		this.f_40221_ = y;
	}

	/** Whether the stack may be put in this slot. */
	public boolean m_5857_(ItemStack stack) {
		return true;
	}

	public ItemStack m_7993_() {
		return f_40218_.m_8020_(slot);
	}

	public boolean m_6657_() {
		return !m_7993_().m_41619_();
	}

	public void m_5852_(ItemStack stack) {
		f_40218_.m_6836_(slot, stack);
		m_6654_();
	}

	public void m_6654_() {
		f_40218_.m_6596_();
	}

	/** After a shift click moved part of this slot's stack (the stand-in crafts nothing, so it only notes the change). */
	public void m_40234_(ItemStack now, ItemStack before) {
	}

	/** A player took this stack out of the slot. */
	public void m_142406_(net.minecraft.world.entity.player.Player player, ItemStack stack) {
		m_6654_();
	}

	/** How many of that stack the slot holds at most. */
	public int maxStackSize(ItemStack stack) {
		return Math.min(64, stack.m_41741_());
	}

	public int containerSlot() {
		return slot;
	}
}
