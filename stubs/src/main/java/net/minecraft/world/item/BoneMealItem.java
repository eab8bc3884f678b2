// Stand-in for Minecraft: bone meal, an item kind.
package net.minecraft.world.item;

public class BoneMealItem extends Item {
	public BoneMealItem(Properties properties) {
		super(properties);
	}
}
