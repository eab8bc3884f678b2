/*
 * Keeps map markers in step between server and client over the mapa_shared channel. Client calls
 * (request, createWaypoint, deleteWaypoint) send RequestMsg or ActionMsg. Their server handlers
 * run on the main thread and answer with a SyncMsg that sendTo builds from MapaSavedData and the
 * player's guild in HermandadData. The server-side share and delete methods change guild locations
 * and then resend a SyncMsg to every online guild member. Login, respawn and dimension change also
 * call sendTo. The messages must be registered in setup before any is sent.
 */
package net.mcreator.dorbeno.mapa;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.client.mapa.MapaClienteDatos;
import net.mcreator.dorbeno.hermandad.Guild;
import net.mcreator.dorbeno.hermandad.HermandadData;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class MapaNet {
	/**
	 * Both the client and server acceptance checks compare against this same string, so two sides
	 * with different values refuse the channel.
	 */
	private static final String PROTOCOL = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("dorbeno", "mapa_shared"), () -> PROTOCOL, PROTOCOL::equals,
			PROTOCOL::equals);
	private static boolean registered;
	private MapaNet() {
	}

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			// The flag makes registration run at most once, even if this work is queued again.
			if (registered)
				return;
			registered = true;
			// The indices 0, 1 and 2 identify each message type on the wire, so both sides must
			// register the same classes under the same indices.
			CHANNEL.registerMessage(0, RequestMsg.class, RequestMsg::encode, RequestMsg::decode, RequestMsg::handle);
			CHANNEL.registerMessage(1, ActionMsg.class, ActionMsg::encode, ActionMsg::decode, ActionMsg::handle);
			CHANNEL.registerMessage(2, SyncMsg.class, SyncMsg::encode, SyncMsg::decode, SyncMsg::handle);
		});
	}

	@Mod.EventBusSubscriber(modid = "dorbeno")
	public static final class PlayerEvents {
		@SubscribeEvent
		public static void login(PlayerEvent.PlayerLoggedInEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				sendTo(player);
		}

		@SubscribeEvent
		public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				sendTo(player);
		}

		@SubscribeEvent
		public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				sendTo(player);
		}
	}

	public static void request() {
		// Runs on the client; RequestMsg.handle answers by calling sendTo for the sender.
		CHANNEL.sendToServer(new RequestMsg());
	}

	public static void createWaypoint(String name, String dimension, int x, int y, int z, int color) {
		// The id is left empty because putWaypoint assigns a fresh random id on the server.
		CHANNEL.sendToServer(new ActionMsg("create", "", name, dimension, x, y, z, color));
	}

	public static void deleteWaypoint(String id) {
		// For "delete", handleAction reads only the id field.
		CHANNEL.sendToServer(new ActionMsg("delete", id, "", "", 0, 0, 0, 0));
	}

	/**
	 * Returns false for a null player, a missing server, a blank name or a player with no guild. A
	 * player for whom canManage is true may remove any member's entry with that name; others may
	 * remove only their own. Every case-insensitive match is removed, and members are resynced
	 * only if something changed.
	 */
	public static boolean deleteSharedNamed(ServerPlayer player, String name) {
		var server = player == null ? null : player.m_20194_();
		if (server == null || name == null || name.isBlank())
			return false;
		var guild = HermandadData.get(server).guildOf(player.m_20148_());
		if (guild == null)
			return false;
		boolean manager = guild.canManage(player.m_20148_());
		boolean removed = MapaSavedData.get(server).removeSharedByName(guild.name, player.m_20148_(), manager, name);
		if (removed)
			broadcastGuild(server, guild);
		return removed;
	}

	public static boolean shareStored(ServerPlayer player, String name, String dimension, int x, int y, int z) {
		var server = player.m_20194_();
		// The casts to long matter: Math.abs(Integer.MIN_VALUE) stays negative as an int. As a
		// long, x = -2147483648 gives 2147483648, which exceeds 30,000,000 and is rejected. y must
		// lie in [-2048, 2048].
		if (server == null || !validDimension(server, dimension) || Math.abs((long) x) > 30_000_000L || Math.abs((long) z) > 30_000_000L || y < -2_048 || y > 2_048)
			return false;
		var data = HermandadData.get(server);
		var guild = data.guildOf(player.m_20148_());
		if (guild == null)
			return false;
		String safeName = cleanName(name);
		if (safeName.isEmpty())
			return false;
		// Falls back to 0x35D6D0 when m_126665_ returns null.
		int color = guild.color().m_126665_() == null ? 0x35D6D0 : guild.color().m_126665_();
		var markers = MapaSavedData.get(server);
		var shared = markers.share(guild.name, player.m_20148_(), player.m_36316_().getName(), safeName, dimension, x, y, z, color);
		// A null result means the guild already holds 60 locations and this player has none with
		// the same name to replace.
		if (shared == null) {
			player.m_5661_(Component.m_237113_("La hermandad alcanzó el límite de ubicaciones compartidas."), true);
			return false;
		}
		broadcastGuild(server, guild);
		player.m_5661_(Component.m_237113_("Ubicación compartida con " + guild.name + ": " + safeName), true);
		return true;
	}

	/**
	 * Works like shareStored, but the dimension comes from the player's current level instead of
	 * the caller.
	 */
	public static boolean shareCurrentCoordinates(ServerPlayer player, String name, int x, int y, int z) {
		var server = player.m_20194_();
		if (server == null || !validDimension(server, player.m_9236_().m_46472_().m_135782_().toString()) || Math.abs((long) x) > 30_000_000L || Math.abs((long) z) > 30_000_000L || y < -2_048 || y > 2_048)
			return false;
		var data = HermandadData.get(server);
		var guild = data.guildOf(player.m_20148_());
		if (guild == null)
			return false;
		String safeName = cleanName(name);
		if (safeName.isEmpty())
			return false;
		int color = guild.color().m_126665_() == null ? 0x35D6D0 : guild.color().m_126665_();
		var markers = MapaSavedData.get(server);
		var shared = markers.share(guild.name, player.m_20148_(), player.m_36316_().getName(), safeName, player.m_9236_().m_46472_().m_135782_().toString(), x, y, z, color);
		if (shared == null) {
			player.m_5661_(Component.m_237113_("La hermandad alcanzó el límite de ubicaciones compartidas."), true);
			return false;
		}
		broadcastGuild(server, guild);
		player.m_5661_(Component.m_237113_("Coordenadas compartidas con " + guild.name + ": " + safeName), true);
		return true;
	}

	public static void removeGuildMarkers(MinecraftServer server, Guild guild) {
		if (server == null || guild == null)
			return;
		// All shared locations stored under the guild's key are dropped. Online members are then
		// resynced so their lists lose them. Members who are not online get fresh data on their
		// next login, respawn or dimension change.
		MapaSavedData.get(server).removeGuild(guild.name);
		for (UUID member : guild.members) {
			var player = server.m_6846_().m_11259_(member);
			if (player != null)
				sendTo(player);
		}
	}

	// Replaces formatting codes and line breaks, trims and limits the name to 40 characters.
	private static String cleanName(String value) {
		if (value == null)
			return "";
		// Example: "§cBase\n" becomes " cBase " and then "cBase".
		String clean = value.replaceAll("[\\u00A7\\r\\n]", " ").trim();
		return clean.substring(0, Math.min(clean.length(), 40));
	}

	// Accepts only ids of dimensions registered on the server.
	private static boolean validDimension(MinecraftServer server, String dimension) {
		// The 128-character cap matches the limit ActionMsg uses for the dimension string.
		if (server == null || dimension == null || dimension.length() > 128)
			return false;
		var id = ResourceLocation.m_135820_(dimension);
		// A null from m_135820_ counts as invalid instead of throwing.
		return id != null && server.m_206579_().m_175515_(Registries.f_256858_).m_7804_(id);
	}

	/**
	 * Carries no payload; receiving it is the whole request.
	 */
	public static class RequestMsg {
		public static void encode(RequestMsg msg, FriendlyByteBuf buffer) {
		}

		public static RequestMsg decode(FriendlyByteBuf buffer) {
			return new RequestMsg();
		}

		public static void handle(RequestMsg msg, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			// The work is queued onto the main thread before saved data is read. A null sender
			// means the packet did not come from a player, and it is ignored.
			ctx.enqueueWork(() -> {
				ServerPlayer player = ctx.getSender();
				if (player != null)
					sendTo(player);
			});
			ctx.setPacketHandled(true);
		}
	}

	public static class ActionMsg {
		final String action;
		final String id;
		final String name;
		final String dimension;
		final int x, y, z, color;

		public ActionMsg(String action, String id, String name, String dimension, int x, int y, int z, int color) {
			this.action = action;
			this.id = id;
			this.name = name;
			this.dimension = dimension;
			this.x = x;
			this.y = y;
			this.z = z;
			this.color = color;
		}

		public static void encode(ActionMsg m, FriendlyByteBuf b) {
			// Limits are 16 for action, 40 for id (a random UUID string is 36 characters), 64 for
			// name and 128 for dimension. decode must read in the same order with the same limits.
			b.m_130072_(m.action, 16);
			b.m_130072_(m.id, 40);
			b.m_130072_(m.name, 64);
			b.m_130072_(m.dimension, 128);
			b.writeInt(m.x);
			b.writeInt(m.y);
			b.writeInt(m.z);
			b.writeInt(m.color);
		}

		public static ActionMsg decode(FriendlyByteBuf b) {
			// Java evaluates arguments left to right, so the reads happen in the order encode
			// wrote them.
			return new ActionMsg(b.m_130136_(16), b.m_130136_(40), b.m_130136_(64), b.m_130136_(128), b.readInt(), b.readInt(), b.readInt(), b.readInt());
		}

		public static void handle(ActionMsg msg, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			ctx.enqueueWork(() -> {
				ServerPlayer player = ctx.getSender();
				// The fields come from the client, so handleAction checks them again before
				// storing anything.
				if (player != null)
					handleAction(player, msg);
			});
			ctx.setPacketHandled(true);
		}
	}

	public static class SyncMsg {
		/**
		 * Personal rows hold id, name, dimension, x, y, z and color (7 columns). Shared rows hold
		 * id, guild, ownerName, name, dimension, x, y, z and color (9 columns). These counts match
		 * the caps in decode.
		 */
		public final List<String[]> personal = new ArrayList<>();
		public final List<String[]> shared = new ArrayList<>();

		private static void writeRows(FriendlyByteBuf b, List<String[]> rows) {
			b.m_130130_(rows.size());
			for (String[] row : rows) {
				// Each row is prefixed with its own length, and each value is capped at 128
				// characters.
				b.m_130130_(row.length);
				for (String value : row)
					b.m_130072_(value, 128);
			}
		}
		// Row and column counts are clamped so a malformed packet cannot allocate too much.
		private static List<String[]> readRows(FriendlyByteBuf b, int maxRows, int maxCols) {
			int count = Math.max(0, Math.min(maxRows, b.m_130242_()));
			List<String[]> rows = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				// A negative column count read from the buffer becomes 0, and an oversized one is
				// cut to maxCols.
				int columns = Math.max(0, Math.min(maxCols, b.m_130242_()));
				String[] row = new String[columns];
				for (int j = 0; j < columns; j++)
					row[j] = b.m_130136_(128);
				rows.add(row);
			}
			return rows;
		}
		public static void encode(SyncMsg msg, FriendlyByteBuf b) {
			writeRows(b, msg.personal);
			writeRows(b, msg.shared);
		}
		public static SyncMsg decode(FriendlyByteBuf b) {
			SyncMsg msg = new SyncMsg();
			// Rows are capped at 100 personal and 60 shared, the same limits the saved data
			// enforces.
			msg.personal.addAll(readRows(b, MapaSavedData.MAX_WAYPOINTS_PER_PLAYER, 7));
			msg.shared.addAll(readRows(b, MapaSavedData.MAX_SHARED_PER_GUILD, 9));
			return msg;
		}
		public static void handle(SyncMsg msg, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			// DistExecutor runs the update only on the client distribution.
			ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MapaClienteDatos.update(msg.personal, msg.shared)));
			ctx.setPacketHandled(true);
		}
	}

	private static void handleAction(ServerPlayer player, ActionMsg msg) {
		MinecraftServer server = player.m_20194_();
		if (server == null)
			return;
		var data = MapaSavedData.get(server);
		// An unknown action matches no case and does nothing.
		switch (msg.action) {
			case "create" -> {
				String name = cleanName(msg.name);
				// Invalid input returns without resyncing. Hitting the limit, however, still
				// resyncs the player after the message.
				if (name.isEmpty() || !validDimension(server, msg.dimension) || Math.abs((long) msg.x) > 30_000_000L || Math.abs((long) msg.z) > 30_000_000L || msg.y < -2_048 || msg.y > 2_048)
					return;
				// null means the player already has 100 waypoints and none with the same name to
				// replace.
				if (data.putWaypoint(player.m_20148_(), name, msg.dimension, msg.x, msg.y, msg.z, msg.color) == null)
					player.m_5661_(Component.m_237113_("Has alcanzado el límite de 100 waypoints."), true);
				sendTo(player);
			}
			case "delete" -> {
				// removeWaypoint searches only this player's list, so ids of other players'
				// waypoints never match.
				if (data.removeWaypoint(player.m_20148_(), msg.id))
					sendTo(player);
			}
		}
	}

	public static void sendTo(ServerPlayer player) {
		MinecraftServer server = player.m_20194_();
		if (server == null)
			return;
		var data = MapaSavedData.get(server);
		var hermandades = HermandadData.get(server);
		Guild guild = hermandades.guildOf(player.m_20148_());
		SyncMsg msg = new SyncMsg();
		for (MapaSavedData.Waypoint w : data.personal(player.m_20148_()))
			msg.personal.add(new String[] { w.id(), w.name(), w.dimension(), Integer.toString(w.x()), Integer.toString(w.y()), Integer.toString(w.z()), Integer.toString(w.color()) });
		// A player with no guild gets an empty shared list.
		if (guild != null)
			for (MapaSavedData.SharedLocation w : data.shared(guild.name))
				msg.shared.add(new String[] { w.id(), w.guild(), w.ownerName(), w.name(), w.dimension(), Integer.toString(w.x()), Integer.toString(w.y()), Integer.toString(w.z()), Integer.toString(w.color()) });
		// PacketDistributor.PLAYER sends to this one player only.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
	}

	private static void broadcastGuild(MinecraftServer server, Guild guild) {
		for (UUID member : guild.members) {
			var target = server.m_6846_().m_11259_(member);
			// Members with no online player are skipped.
			if (target != null)
				sendTo(target);
		}
	}
}
