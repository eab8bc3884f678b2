// Stand-in for Forge: fired when a player uses a bucket; canceling it keeps the bucket from filling or emptying.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class FillBucketEvent extends PlayerEvent {
	private final ItemStack current;
	private final Level level;
	private final HitResult target;

	public FillBucketEvent(Player player, ItemStack current, Level level, HitResult target) {
		super(player);
		this.current = current;
		this.level = level;
		this.target = target;
	}

	public ItemStack getEmptyBucket() {
		return current;
	}

	public Level getLevel() {
		return level;
	}

	/** Where the bucket was aimed (null when at nothing). */
	public HitResult getTarget() {
		return target;
	}
}
