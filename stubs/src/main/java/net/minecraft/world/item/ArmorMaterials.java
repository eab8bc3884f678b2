// Stand-in for Minecraft: the vanilla armour materials that the mod names.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	NETHERITE(37, new int[] { 3, 8, 6, 3 });

	/** Durability of each piece per point of this multiplier: helmet, chestplate, leggings, boots. */
	private static final int[] HEALTH = { 11, 16, 15, 13 };
	private final int durabilityMultiplier;
	private final int[] defense;

	ArmorMaterials(int durabilityMultiplier, int[] defense) {
		this.durabilityMultiplier = durabilityMultiplier;
		this.defense = defense;
	}

	@Override
	public int durability(ArmorItem.Type type) {
		return HEALTH[type.ordinal()] * durabilityMultiplier;
	}

	@Override
	public int defense(ArmorItem.Type type) {
		return defense[type.ordinal()];
	}
}
