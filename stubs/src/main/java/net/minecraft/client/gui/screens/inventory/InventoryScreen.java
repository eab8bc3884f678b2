// Stand-in for Minecraft: the player's inventory screen; it also draws an entity in a box (nothing is drawn here).
package net.minecraft.client.gui.screens.inventory;

import org.joml.Quaternionf;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends AbstractContainerScreen {
	public InventoryScreen(Player player) {
		super(Component.m_237115_("container.crafting"));
	}

	public static void m_280432_(GuiGraphics graphics, int x, int y, int size, Quaternionf pose, Quaternionf cameraOrientation, LivingEntity entity) {
	}
}
