// Stand-in for Minecraft: a player on the server; what it is sent is kept, and shown by the host.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerPlayer extends Player {
	/** Told of every message a player is sent (the host prints them). */
	public static BiConsumer<ServerPlayer, Component> messageListener = (p, c) -> {
	};

	public final MinecraftServer f_8924_;
	/** Every message this player was sent, in order. */
	public final List<Component> receivedMessages = new ArrayList<>();
	/** Every network message this player's client was sent, decoded, in order. */
	public final List<Object> receivedPackets = new ArrayList<>();
	private int containerCounter;
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
	public final net.minecraft.server.network.ServerGamePacketListenerImpl f_8906_ = new net.minecraft.server.network.ServerGamePacketListenerImpl(this);
	private boolean disconnected;

	public boolean m_9232_() {
		return disconnected;
	}

	public void setDisconnected(boolean disconnected) {
		this.disconnected = disconnected;
	}

	public boolean m_143403_(net.minecraft.world.level.GameType type) {
		m_150110_().f_35937_ = type == net.minecraft.world.level.GameType.CREATIVE;
		return f_8941_.m_143473_(type);
	}

	@Override
	public boolean m_5833_() {
		return f_8941_.m_9290_() == net.minecraft.world.level.GameType.SPECTATOR;
	}

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.f_8924_ = server;
	}

	@Override
	public MinecraftServer m_20194_() {
		return f_8924_;
	}

	/** The bed or anchor the player respawns at; null when there is none (the stand-in sets none). */
	public net.minecraft.core.BlockPos m_8961_() {
		return null;
	}

	/** Sends the trades of an open trading menu to the client (in the one process the client sees the same menu). */
	public void m_7662_(int containerId, net.minecraft.world.item.trading.MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
	}

	/** The yaw the player respawns with. */
	public float m_8962_() {
		return 0.0F;
	}

	/** Whether the respawn point is kept even without its bed or anchor. */
	public boolean m_8964_() {
		return false;
	}

	/** The level of the respawn point: the overworld unless set otherwise. */
	public net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> m_8963_() {
		return net.minecraft.world.level.Level.f_46428_;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	/** Moves the player, into another level if need be (with the dimension change event). */
	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		ServerLevel from = m_284548_();
		if (from != level) {
			from.removeEntity(this);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yRot, xRot);
		if (from != level)
			MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
	}

	@Override
	public void m_213846_(Component message) {
		receivedMessages.add(message);
		messageListener.accept(this, message);
	}

	@Override
	public boolean m_6999_() {
		return true;
	}

	@Override
	public boolean m_7028_() {
		return true;
	}

	@Override
	public boolean m_6102_() {
		return true;
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		m_213846_(message);
	}

	@Override
	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(this, m_284548_(), f_8924_, this, f_8924_.m_129944_(m_36316_()), m_36316_().getName());
	}

	@Override
	public OptionalInt m_5893_(MenuProvider provider) {
		if (provider == null)
			return OptionalInt.empty();
		if (f_36096_ != null)
			m_6915_();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
		if (menu == null)
			return OptionalInt.empty();
		f_36096_ = menu;
		return OptionalInt.of(containerCounter);
	}

	public void m_6915_() {
		if (f_36096_ != null)
			f_36096_.m_6877_(this);
		f_36096_ = null;
	}

	@Override
	public void m_8119_() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		super.m_8119_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}
}
