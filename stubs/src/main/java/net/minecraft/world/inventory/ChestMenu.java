// Stand-in for Minecraft: a chest menu of one to six rows over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;
	private final int containerRows;

	public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
		super(type, containerId);
		if (container.m_6643_() < rows * 9)
			throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
		// Adds no slots, unlike Minecraft, which adds the chest's and the player's slots here.
		this.container = container;
		this.containerRows = rows;
	}

	public static ChestMenu m_39246_(int id, Inventory inventory, Container container) {
		return new ChestMenu(MenuType.f_39962_, id, inventory, container, 6);
	}

	public static ChestMenu m_39237_(int id, Inventory inventory, Container container) {
		return new ChestMenu(MenuType.f_39959_, id, inventory, container, 3);
	}

	public Container m_39261_() {
		return container;
	}

	public int m_39265_() {
		return containerRows;
	}

	@Override
	protected Container slotsContainer() {
		return container;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Moves nothing, while Minecraft moves the stack between chest and inventory.
		return ItemStack.f_41583_;
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}
}
