// Stand-in for Minecraft: a shaped crafting recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * No id, group or grid matching here, unlike Minecraft's shaped recipe.
 */
public class ShapedRecipe implements Recipe<Container> {
	private final int width, height;
	private final NonNullList<Ingredient> ingredients;
	private final ItemStack result;

	public ShapedRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
		this.width = width;
		this.height = height;
		this.ingredients = ingredients;
		this.result = result;
	}

	public int m_44220_() {
		return width;
	}

	public int m_44221_() {
		return height;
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
