// Stand-in for Minecraft: a menu open on a container; a plain click moves the clicked stack to or from the carried one.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	private final MenuType<?> menuType;
	public final int f_38840_;
	private ItemStack carried = ItemStack.f_41583_;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	public MenuType<?> m_6772_() {
		return menuType;
	}

	public abstract ItemStack m_7648_(Player player, int index);

	public abstract boolean m_6875_(Player player);

	/** The stand-in's menus have their container's slots only; a plain menu has none. */
	protected net.minecraft.world.Container slotsContainer() {
		return new net.minecraft.world.SimpleContainer(0);
	}

	public void m_150399_(int slot, int button, ClickType type, Player player) {
		net.minecraft.world.Container c = slotsContainer();
		if (slot < 0 || slot >= c.m_6643_() || type != ClickType.PICKUP)
			return;
		ItemStack inSlot = c.m_8020_(slot);
		c.m_6836_(slot, carried);
		carried = inSlot;
	}

	public ItemStack m_142621_() {
		return carried;
	}

	public void m_6877_(Player player) {
	}
}
