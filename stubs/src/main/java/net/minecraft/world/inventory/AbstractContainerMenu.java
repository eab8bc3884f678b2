// Stand-in for Minecraft: a menu open on a container; a plain click moves the clicked stack to or from the carried one.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	private final MenuType<?> menuType;
	public final int f_38840_;
	private ItemStack carried = ItemStack.f_41583_;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	public MenuType<?> m_6772_() {
		return menuType;
	}

	/** The menu's slots, in the order they were added (their menu index). */
	public final net.minecraft.core.NonNullList<Slot> f_38839_ = net.minecraft.core.NonNullList.m_122779_();

	protected Slot m_38897_(Slot slot) {
		slot.f_40219_ = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	/** Sends what changed to the client; in the one process the client sees the same menu. */
	public void m_38946_() {
	}

	/**
	 * Moves the stack into the slots from start (inclusive) to end (exclusive), backwards when
	 * reverse: first onto stacks of the same item, then into empty slots that take it. The stack
	 * given shrinks by what moved; true when anything moved.
	 */
	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		if (stack.m_41741_() > 1) {
			for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
				ItemStack in = slot.m_7993_();
				if (!in.m_41619_() && ItemStack.m_150942_(stack, in)) {
					int max = Math.min(slot.maxStackSize(in), in.m_41741_());
					int n = Math.min(stack.m_41613_(), max - in.m_41613_());
					if (n > 0) {
						in.m_41769_(n);
						stack.m_41774_(n);
						slot.m_6654_();
						moved = true;
					}
				}
			}
		}
		for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
			Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
			if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
				int n = Math.min(stack.m_41613_(), slot.maxStackSize(stack));
				ItemStack put = stack.m_41777_();
				put.m_41764_(n);
				stack.m_41774_(n);
				slot.m_5852_(put);
				moved = true;
			}
		}
		return moved;
	}

	/** Hands the container's items back to the player (dropped when they do not fit), leaving it empty. */
	protected void m_150411_(net.minecraft.world.entity.player.Player player, net.minecraft.world.Container container) {
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8016_(i);
			player.m_150109_().m_36054_(stack);
			if (!stack.m_41619_())
				player.m_36176_(stack, false);
		}
	}

	public abstract ItemStack m_7648_(Player player, int index);

	public abstract boolean m_6875_(Player player);

	/** The stand-in's menus have their container's slots only; a plain menu has none. */
	protected net.minecraft.world.Container slotsContainer() {
		return new net.minecraft.world.SimpleContainer(0);
	}

	public void m_150399_(int slot, int button, ClickType type, Player player) {
		// A menu with slots: a plain click swaps the carried stack with the slot's (if the slot
		// takes it), a shift click moves the slot's stack as the menu says.
		if (!f_38839_.isEmpty()) {
			if (slot < 0 || slot >= f_38839_.size())
				return;
			Slot s = f_38839_.get(slot);
			if (type == ClickType.QUICK_MOVE) {
				m_7648_(player, slot);
			} else if (type == ClickType.PICKUP && (carried.m_41619_() || s.m_5857_(carried))) {
				ItemStack inSlot = s.m_7993_();
				s.m_5852_(carried);
				carried = inSlot;
				if (!inSlot.m_41619_())
					s.m_142406_(player, inSlot);
			}
			return;
		}
		net.minecraft.world.Container c = slotsContainer();
		if (slot < 0 || slot >= c.m_6643_() || type != ClickType.PICKUP)
			return;
		ItemStack inSlot = c.m_8020_(slot);
		c.m_6836_(slot, carried);
		carried = inSlot;
	}

	public ItemStack m_142621_() {
		return carried;
	}

	public void m_6877_(Player player) {
	}
}
