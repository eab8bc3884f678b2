// Stand-in for Minecraft: a container screen that shows the player's effects beside it.
package net.minecraft.client.gui.screens.inventory;

public abstract class EffectRenderingInventoryScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends AbstractContainerScreen<T> {
	protected EffectRenderingInventoryScreen(T menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) {
		super(menu, inventory, title);
	}

	/** canSeeEffects: whether the effects fit beside it (they do not in the stand-in's window). */
	public boolean m_194018_() {
		return false;
	}
}
