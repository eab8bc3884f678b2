// Stand-in for Minecraft: a kind of container menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<ChestMenu> f_39957_ = new MenuType<>(1);
	public static final MenuType<ChestMenu> f_39958_ = new MenuType<>(2);
	public static final MenuType<ChestMenu> f_39959_ = new MenuType<>(3);
	public static final MenuType<ChestMenu> f_39960_ = new MenuType<>(4);
	public static final MenuType<ChestMenu> f_39961_ = new MenuType<>(5);
	public static final MenuType<ChestMenu> f_39962_ = new MenuType<>(6);

	private final int rows;
	private final net.minecraftforge.network.IContainerFactory<T> factory;

	private MenuType(int rows) {
		this.rows = rows;
		this.factory = null;
	}

	/** A menu type whose client menu is built from the extra data written when it opens. */
	public MenuType(net.minecraftforge.network.IContainerFactory<T> factory) {
		this.rows = 0;
		this.factory = factory;
	}

	/** Builds the client's menu from that data (null for a type without a factory). */
	public T create(int windowId, net.minecraft.world.entity.player.Inventory inv, net.minecraft.network.FriendlyByteBuf data) {
		return factory == null ? null : factory.create(windowId, inv, data);
	}

	public int rows() {
		return rows;
	}
}
