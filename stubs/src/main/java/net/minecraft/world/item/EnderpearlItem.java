// Stand-in for Minecraft: the ender pearl, an item kind.
package net.minecraft.world.item;

public class EnderpearlItem extends Item {
	public EnderpearlItem(Properties properties) {
		super(properties);
	}
}
