/*
 * Defines the mod's network channel and its four messages. OpenMode, Deposit and Withdraw ask the
 * server to act for the sending player through CajeroActions, while Sync pushes three balances
 * into ClientBalance on the client. Each handler schedules its work with enqueueWork and marks the
 * packet handled right away. init must run on both sides so that ids and codecs match.
 */
package net.mcreator.dorbeno.cajero;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class CajeroNet {
	private static final String VERSION = "1";
	/**
	 * Both the client and the server check test accept only a protocol string equal to VERSION, so
	 * sides with different values cannot connect.
	 */
	public static final SimpleChannel CH = NetworkRegistry.newSimpleChannel(new ResourceLocation("dorbeno", "cajero"), () -> VERSION, VERSION::equals, VERSION::equals);

	public static void init() {
		// Ids follow registration order, from 0 for OpenMode to 3 for Sync, so reordering these
		// lines changes the wire format.
		int id = 0;
		CH.registerMessage(id++, OpenMode.class, OpenMode::enc, OpenMode::dec, OpenMode::handle);
		CH.registerMessage(id++, Deposit.class, Deposit::enc, Deposit::dec, Deposit::handle);
		CH.registerMessage(id++, Withdraw.class, Withdraw::enc, Withdraw::dec, Withdraw::handle);
		CH.registerMessage(id++, Sync.class, Sync::enc, Sync::dec, Sync::handle);
	}

	public record OpenMode(int mode) {
		static void enc(OpenMode msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.mode);
		}

		static OpenMode dec(FriendlyByteBuf buf) {
			return new OpenMode(buf.m_130242_());
		}

		static void handle(OpenMode msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				// getSender is null when a message arrives on the client, so the action runs only
				// for a packet received by the server.
				ServerPlayer player = ctx.get().getSender();
				if (player != null)
					CajeroActions.open(player, msg.mode);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Carries no payload, so the action receives only the sending player.
	 */
	public record Deposit() {
		static void enc(Deposit msg, FriendlyByteBuf buf) {
		}

		static Deposit dec(FriendlyByteBuf buf) {
			return new Deposit();
		}

		static void handle(Deposit msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				ServerPlayer player = ctx.get().getSender();
				if (player != null)
					CajeroActions.deposit(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public record Withdraw(int red, int green, int blue) {
		static void enc(Withdraw msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.red);
			buf.m_130130_(msg.green);
			buf.m_130130_(msg.blue);
		}

		static Withdraw dec(FriendlyByteBuf buf) {
			// Reads the fields in the same red, green, blue order that enc writes them; Java
			// evaluates constructor arguments left to right, which keeps the order matching.
			return new Withdraw(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
		}

		static void handle(Withdraw msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				ServerPlayer player = ctx.get().getSender();
				if (player != null)
					CajeroActions.withdraw(player, new int[] {msg.red, msg.green, msg.blue});
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public record Sync(int red, int green, int blue) {
		static void enc(Sync msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.red);
			buf.m_130130_(msg.green);
			buf.m_130130_(msg.blue);
		}

		static Sync dec(FriendlyByteBuf buf) {
			return new Sync(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
		}

		static void handle(Sync msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> ClientBalance.set(msg.red, msg.green, msg.blue));
			ctx.get().setPacketHandled(true);
		}
	}
}
