// Stand-in for Minecraft: reads the enchantments on an item.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	/** The riptide level on the stack. */
	public static int m_44932_(ItemStack stack) {
		return stack.enchantmentLevel("minecraft:riptide");
	}

	public static int m_44928_(ItemStack stack) {
		return stack.enchantmentLevel("minecraft:loyalty");
	}
}
