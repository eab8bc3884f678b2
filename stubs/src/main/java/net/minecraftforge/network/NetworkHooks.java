// Stand-in for Forge: network helpers (nothing crosses a wire here).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
	/**
	 * Told when a screen opens with extra data: the player, the server's menu, its title and the
	 * data as the client would read it (the client side builds its menu and screen from them, as
	 * MenuScreens does by default).
	 */
	public static ScreenOpener screenOpener = net.minecraft.client.gui.screens.MenuScreens::open;

	@FunctionalInterface
	public interface ScreenOpener {
		void open(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.inventory.AbstractContainerMenu menu, net.minecraft.network.chat.Component title, net.minecraft.network.FriendlyByteBuf data);
	}

	/** Opens the menu for the player on the server and hands the extra data written to the client side. */
	public static void openScreen(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.MenuProvider provider, java.util.function.Consumer<net.minecraft.network.FriendlyByteBuf> extraDataWriter) {
		if (player.m_5893_(provider).isEmpty())
			return;
		net.minecraft.network.FriendlyByteBuf data = new net.minecraft.network.FriendlyByteBuf(io.netty.buffer.Unpooled.buffer());
		extraDataWriter.accept(data);
		screenOpener.open(player, player.f_36096_, provider.m_5446_(), data);
	}

	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		return new Packet<>() {
		};
	}
}
