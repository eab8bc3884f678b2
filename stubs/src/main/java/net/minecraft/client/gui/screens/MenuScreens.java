// Stand-in for Minecraft: the client's screen factory for each menu type; opens the screen for a menu the server opened with extra data.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
	@FunctionalInterface
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U create(T menu, Inventory inventory, Component title);
	}

	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
		SCREENS.put(type, factory);
	}

	/**
	 * The client's part of a menu the server opened for the player: when the player is the
	 * client's own, its menu is built from the extra data by the menu type and the screen
	 * registered for that type opens over it. A type with no screen opens nothing.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void open(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, FriendlyByteBuf data) {
		Minecraft mc = Minecraft.m_91087_();
		if (serverMenu == null || mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_()))
			return;
		MenuType<?> type = serverMenu.m_6772_();
		ScreenConstructor factory = SCREENS.get(type);
		if (factory == null)
			return;
		Inventory inventory = mc.f_91074_.m_150109_();
		AbstractContainerMenu menu = type.create(serverMenu.f_38840_, inventory, data);
		if (menu != null)
			mc.m_91152_(factory.create(menu, inventory, title));
	}
}
