package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Plain item; unlike most materials here it passes 1, not 64.
 */
public class MartilloDeNetheriteItem extends Item {
	public MartilloDeNetheriteItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
	}
}
