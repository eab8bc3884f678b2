// Stand-in for Minecraft: a recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Gives only result and ingredients.
 */
public interface Recipe<C extends Container> {
	ItemStack m_8043_(RegistryAccess access);

	NonNullList<Ingredient> m_7527_();
}
