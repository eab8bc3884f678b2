/*
 * Edible uncommon item stacking to 64, using the same food builder values (4, 0.3f) as the other
 * edible items here.
 */
package net.mcreator.dorbeno.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CorazonRojoItem extends Item {
	public CorazonRojoItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)
				.m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3f).m_38765_().m_38767_()));
	}
}
