/*
 * Uncommon item that stacks to only 16, unlike the 64 of most items here.
 */
package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class TenedorItem extends Item {
	public TenedorItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON));
	}
}
