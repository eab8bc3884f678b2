// Stand-in for Minecraft: what a kind of armour is made of (its durability and protection per piece).
package net.minecraft.world.item;

public interface ArmorMaterial {
	int durability(ArmorItem.Type type);

	int defense(ArmorItem.Type type);
}
