/*
 * Rare item stacking to 64 whose only behavior is extra tooltip text. Three translatable lines are
 * appended below whatever the base item adds.
 */
package net.mcreator.dorbeno.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class CristalDeMagiaDelCaosItem extends Item {
	public CristalDeMagiaDelCaosItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		// Super runs first, so the three description lines always follow the base tooltip, in key
		// order 0, 1, 2.
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.dorbeno.cristal_de_magia_del_caos.description_0"));
		list.add(Component.m_237115_("item.dorbeno.cristal_de_magia_del_caos.description_1"));
		list.add(Component.m_237115_("item.dorbeno.cristal_de_magia_del_caos.description_2"));
	}
}
