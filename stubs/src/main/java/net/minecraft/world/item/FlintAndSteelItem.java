// Stand-in for Minecraft: flint and steel, an item kind.
package net.minecraft.world.item;

public class FlintAndSteelItem extends Item {
	public FlintAndSteelItem(Properties properties) {
		super(properties);
	}
}
