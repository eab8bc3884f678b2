// Stand-in for Minecraft: a shapeless crafting recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * No id, group or matching here, unlike Minecraft's.
 */
public class ShapelessRecipe implements Recipe<Container> {
	private final NonNullList<Ingredient> ingredients;
	private final ItemStack result;

	public ShapelessRecipe(NonNullList<Ingredient> ingredients, ItemStack result) {
		this.ingredients = ingredients;
		this.result = result;
	}

	@Override
	public NonNullList<Ingredient> m_7527_() {
		return ingredients;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess access) {
		return result;
	}
}
