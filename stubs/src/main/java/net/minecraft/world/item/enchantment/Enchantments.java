// Stand-in for Minecraft: the vanilla enchantments that the mod names.
package net.minecraft.world.item.enchantment;

public class Enchantments {
	public static final Enchantment f_44957_ = new Enchantment("minecraft:riptide");
	public static final Enchantment f_44977_ = new Enchantment("minecraft:sharpness");
}
