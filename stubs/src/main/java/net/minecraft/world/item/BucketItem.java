// Stand-in for Minecraft: a bucket, an item kind.
package net.minecraft.world.item;

public class BucketItem extends Item {
	public BucketItem(Properties properties) {
		super(properties);
	}
}
