// Stand-in for Minecraft: a banner item.
package net.minecraft.world.item;

public class BannerItem extends Item {
	public BannerItem(Properties properties) {
		super(properties);
	}
}
