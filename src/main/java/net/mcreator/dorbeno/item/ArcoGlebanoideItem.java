package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * One per stack, as a bow is.
 */
public class ArcoGlebanoideItem extends Item {
	public ArcoGlebanoideItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}
}
