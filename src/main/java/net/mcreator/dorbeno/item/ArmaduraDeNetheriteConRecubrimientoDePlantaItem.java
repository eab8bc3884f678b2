/*
 * Four armour pieces share one constructor that fixes the material to netherite's. Each nested
 * subclass only chooses its slot type and passes fresh default item properties.
 */
package net.mcreator.dorbeno.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;

/**
 * Netherite armour with a plant coating: worn pieces with netherite's stats.
 */
public abstract class ArmaduraDeNetheriteConRecubrimientoDePlantaItem extends ArmorItem {
	/**
	 * The material is set here rather than taken as an argument, so changing it for this set means
	 * editing this one call, which all four pieces go through.
	 */
	public ArmaduraDeNetheriteConRecubrimientoDePlantaItem(ArmorItem.Type type, Item.Properties properties) {
		super(ArmorMaterials.NETHERITE, type, properties);
	}

	public static class Helmet extends ArmaduraDeNetheriteConRecubrimientoDePlantaItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties());
		}
	}

	public static class Chestplate extends ArmaduraDeNetheriteConRecubrimientoDePlantaItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties());
		}
	}

	public static class Leggings extends ArmaduraDeNetheriteConRecubrimientoDePlantaItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties());
		}
	}

	public static class Boots extends ArmaduraDeNetheriteConRecubrimientoDePlantaItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties());
		}
	}
}
