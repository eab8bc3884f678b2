// Stand-in for Minecraft: the items a player must wait for before using again, counted down each tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	private final Map<Item, Integer> left = new HashMap<>();

	public void m_41524_(Item item, int ticks) {
		if (ticks > 0)
			left.put(item, ticks);
		else
			left.remove(item);
	}

	/** Whether the item is still waiting (the host's use of items asks this). */
	public boolean waiting(Item item) {
		return left.containsKey(item);
	}

	/** One tick of waiting. */
	public void tick() {
		left.replaceAll((item, ticks) -> ticks - 1);
		left.values().removeIf(ticks -> ticks <= 0);
	}
}
