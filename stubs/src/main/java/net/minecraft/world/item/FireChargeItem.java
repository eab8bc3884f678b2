// Stand-in for Minecraft: the fire charge, an item kind.
package net.minecraft.world.item;

public class FireChargeItem extends Item {
	public FireChargeItem(Properties properties) {
		super(properties);
	}
}
