// Stand-in for Forge: fired when an item's tooltip is built, with its lines so far.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemTooltipEvent extends PlayerEvent {
	private final TooltipFlag flags;
	private final ItemStack itemStack;
	private final List<Component> toolTip;

	public ItemTooltipEvent(ItemStack itemStack, Player player, List<Component> toolTip, TooltipFlag flags) {
		super(player);
		this.itemStack = itemStack;
		this.toolTip = toolTip;
		this.flags = flags;
	}

	public TooltipFlag getFlags() {
		return flags;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	/** The tooltip's lines; handlers add to it. */
	public List<Component> getToolTip() {
		return toolTip;
	}
}
