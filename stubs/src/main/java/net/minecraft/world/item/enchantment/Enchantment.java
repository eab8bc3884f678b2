// Stand-in for Minecraft: an enchantment kind, by id.
package net.minecraft.world.item.enchantment;

public class Enchantment {
	private final String id;

	public Enchantment(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}
