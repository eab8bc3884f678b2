package net.mcreator.dorbeno.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * One per stack, as a weapon is.
 */
public class EspadaDeHojaDeQumaraItem extends Item {
	public EspadaDeHojaDeQumaraItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}
}
