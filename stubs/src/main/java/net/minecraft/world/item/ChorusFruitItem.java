// Stand-in for Minecraft: the chorus fruit, an item kind.
package net.minecraft.world.item;

public class ChorusFruitItem extends Item {
	public ChorusFruitItem(Properties properties) {
		super(properties);
	}
}
