// Stand-in for Minecraft: the inventory screen; draws an entity in a box (nothing is drawn here).
package net.minecraft.client.gui.screens.inventory;

import org.joml.Quaternionf;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
	public static void m_280432_(GuiGraphics graphics, int x, int y, int size, Quaternionf pose, Quaternionf cameraOrientation, LivingEntity entity) {
	}
}
