// Stand-in for Minecraft: the recipes of the loaded data (none here: no data packs are loaded).
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

public class RecipeManager {
	public static final RecipeManager EMPTY = new RecipeManager();

	public Collection<Recipe<?>> m_44051_() {
		return List.of();
	}
}
