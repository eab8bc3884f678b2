// Stand-in for Minecraft: a plain container of slots that tells its listeners of each change.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final List<ItemStack> items = new ArrayList<>();
	private final List<ContainerListener> listeners = new ArrayList<>();

	public SimpleContainer(int size) {
		for (int i = 0; i < size; i++)
			items.add(ItemStack.f_41583_);
	}

	public void m_19164_(ContainerListener listener) {
		listeners.add(listener);
	}

	@Override
	public int m_6643_() {
		return items.size();
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack s : items)
			if (!s.m_41619_())
				return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		ItemStack stack = m_8020_(index);
		if (stack.m_41619_() || count <= 0)
			return ItemStack.f_41583_;
		ItemStack taken = stack.m_41777_();
		int n = Math.min(count, stack.m_41613_());
		taken.m_41764_(n);
		stack.m_41774_(n);
		if (stack.m_41619_())
			items.set(index, ItemStack.f_41583_);
		m_6596_();
		return taken;
	}

	@Override
	public ItemStack m_8016_(int index) {
		ItemStack stack = m_8020_(index);
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		items.set(index, ItemStack.f_41583_);
		return stack;
	}

	@Override
	public void m_6836_(int index, ItemStack stack) {
		// Stores the stack as given, where the real class also cuts its count down to the
		// container's maximum stack size.
		items.set(index, stack);
		m_6596_();
	}

	/** Adds the stack to the first matching, then the first empty slots; returns what did not fit. */
	public ItemStack m_19173_(ItemStack stack) {
		ItemStack rest = stack.m_41777_();
		for (int i = 0; i < items.size() && !rest.m_41619_(); i++) {
			ItemStack s = items.get(i);
			if (!s.m_41619_() && ItemStack.m_150942_(s, rest)) {
				// Fills only up to the item's own maximum, where the real class also keeps to the
				// container's maximum stack size.
				int n = Math.min(rest.m_41613_(), s.m_41741_() - s.m_41613_());
				s.m_41769_(n);
				rest.m_41774_(n);
			}
		}
		for (int i = 0; i < items.size() && !rest.m_41619_(); i++)
			if (items.get(i).m_41619_()) {
				items.set(i, rest.m_41777_());
				rest = ItemStack.f_41583_;
			}
		m_6596_();
		return rest.m_41619_() ? ItemStack.f_41583_ : rest;
	}

	@Override
	public void m_6596_() {
		for (ContainerListener l : listeners)
			l.m_5757_(this);
	}

	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	@Override
	public void m_6211_() {
		for (int i = 0; i < items.size(); i++)
			items.set(i, ItemStack.f_41583_);
		m_6596_();
	}

	/** Writes the non-empty stacks in slot order, without their slot numbers. */
	public ListTag m_7927_() {
		ListTag list = new ListTag();
		for (ItemStack s : items)
			if (!s.m_41619_())
				list.add(s.m_41739_(new CompoundTag()));
		return list;
	}

	/** Empties the container, then adds the saved stacks one after another. */
	public void m_7797_(ListTag list) {
		for (int i = 0; i < items.size(); i++)
			items.set(i, ItemStack.f_41583_);
		for (int i = 0; i < list.size(); i++) {
			ItemStack s = ItemStack.m_41712_(list.m_128728_(i));
			if (!s.m_41619_())
				m_19173_(s);
		}
	}
}
