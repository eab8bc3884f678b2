/*
 * Item with no behaviour of its own; stacks to 64 with common rarity.
 */
package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DeditaRojaItem extends Item {
	public DeditaRojaItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
