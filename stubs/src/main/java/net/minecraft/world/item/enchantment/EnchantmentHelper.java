// Stand-in for Minecraft: reads the enchantments on an item.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public static int m_44928_(ItemStack stack) {
		return stack.enchantmentLevel("minecraft:loyalty");
	}
}
