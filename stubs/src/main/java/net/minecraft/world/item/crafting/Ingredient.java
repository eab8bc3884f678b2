// Stand-in for Minecraft: what a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
	private final ItemStack[] items;

	public Ingredient(ItemStack... items) {
		this.items = items;
	}

	public ItemStack[] m_43908_() {
		return items;
	}

	public boolean m_43947_() {
		return items.length == 0;
	}

	/**
	 * Empty ingredient matches nothing here; Minecraft's matches empty stacks.
	 */
	@Override
	public boolean test(ItemStack stack) {
		for (ItemStack s : items)
			if (s.m_41720_() == stack.m_41720_())
				return true;
		return false;
	}
}
