// Stand-in for Minecraft: a player's inventory: 36 main slots, 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * One flat index runs over the main, armour and off-hand lists; unlike Minecraft, changes are not
 * counted and any player may use it.
 */
public class Inventory implements Container {
	public final List<ItemStack> f_35974_ = filled(36);
	public final List<ItemStack> f_35975_ = filled(4);
	public final List<ItemStack> f_35976_ = filled(1);
	public int f_35977_;
	public final Player f_35978_;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	private static List<ItemStack> filled(int n) {
		List<ItemStack> l = new ArrayList<>();
		for (int i = 0; i < n; i++)
			l.add(ItemStack.f_41583_);
		return l;
	}

	/** Takes that very stack out of whichever slot holds it. */
	public void m_36057_(ItemStack stack) {
		for (List<ItemStack> list : List.of(f_35974_, f_35975_, f_35976_))
			for (int i = 0; i < list.size(); i++)
				if (list.get(i) == stack) {
					list.set(i, ItemStack.f_41583_);
					return;
				}
	}

	public ItemStack m_36056_() {
		return f_35974_.get(f_35977_);
	}

	private List<ItemStack> listFor(int[] slot) {
		if (slot[0] < f_35974_.size())
			return f_35974_;
		slot[0] -= f_35974_.size();
		if (slot[0] < f_35975_.size())
			return f_35975_;
		slot[0] -= f_35975_.size();
		return f_35976_;
	}

	@Override
	public int m_6643_() {
		return f_35974_.size() + f_35975_.size() + f_35976_.size();
	}

	@Override
	public boolean m_7983_() {
		for (int i = 0; i < m_6643_(); i++)
			if (!m_8020_(i).m_41619_())
				return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int index) {
		int[] s = {index};
		List<ItemStack> l = listFor(s);
		return s[0] < l.size() ? l.get(s[0]) : ItemStack.f_41583_;
	}

	@Override
	public void m_6836_(int index, ItemStack stack) {
		int[] s = {index};
		List<ItemStack> l = listFor(s);
		if (s[0] < l.size())
			l.set(s[0], stack);
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		ItemStack stack = m_8020_(index);
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		ItemStack taken = stack.m_41777_();
		int n = Math.min(count, stack.m_41613_());
		taken.m_41764_(n);
		stack.m_41774_(n);
		if (stack.m_41619_())
			m_6836_(index, ItemStack.f_41583_);
		return taken;
	}

	@Override
	public ItemStack m_8016_(int index) {
		ItemStack stack = m_8020_(index);
		m_6836_(index, ItemStack.f_41583_);
		return stack;
	}

	/** Adds the stack to matching stacks first, then to empty main slots; what fits is taken from it, and true tells that any of it fitted. */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		int before = stack.m_41613_();
		for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
			ItemStack s = f_35974_.get(i);
			if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
				int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
				s.m_41769_(n);
				stack.m_41774_(n);
			}
		}
		// Unlike Minecraft, which merges into the selected and off-hand slots first and caps each
		// new slot at the item's stack size, the rest goes whole into the first empty main slot.
		for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
			if (f_35974_.get(i).m_41619_()) {
				f_35974_.set(i, stack.m_41777_());
				stack.m_41764_(0);
			}
		}
		return stack.m_41613_() < before;
	}

	@Override
	public void m_6596_() {
	}

	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	/** Drops every stack (main, armor and offhand) into the world at the player, leaving the slots empty. */
	public void m_36071_() {
		for (List<ItemStack> l : List.of(f_35974_, f_35975_, f_35976_))
			for (int i = 0; i < l.size(); i++) {
				ItemStack stack = l.get(i);
				if (stack.m_41619_())
					continue;
				l.set(i, ItemStack.f_41583_);
				// Items are placed without the random scatter Minecraft gives dropped items.
				if (f_35978_.m_9236_() != null)
					f_35978_.m_9236_().m_7967_(new net.minecraft.world.entity.item.ItemEntity(f_35978_.m_9236_(), f_35978_.m_20185_(), f_35978_.m_20188_() - 0.3, f_35978_.m_20189_(), stack));
			}
	}

	@Override
	public void m_6211_() {
		for (int i = 0; i < m_6643_(); i++)
			m_6836_(i, ItemStack.f_41583_);
	}
}
