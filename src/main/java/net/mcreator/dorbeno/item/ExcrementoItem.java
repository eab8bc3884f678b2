/*
 * Uncommon plain item stacking to 64 with no behavior of its own.
 */
package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ExcrementoItem extends Item {
	public ExcrementoItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON));
	}
}
