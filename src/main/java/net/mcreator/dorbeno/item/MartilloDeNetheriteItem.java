package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Plain item with a netherite tool's durability (2031); so, unlike most materials here, it stacks to 1, not 64.
 */
public class MartilloDeNetheriteItem extends Item {
	public MartilloDeNetheriteItem() {
		super(new Item.Properties().m_41503_(2031).m_41497_(Rarity.UNCOMMON));
	}
}
