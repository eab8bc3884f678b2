package net.mcreator.dorbeno.fan.supernova;

import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.supernova.client.SupernovaGhosts;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal de red de la supernova: sincroniza el estado de cada estrella con los
 * clientes. Se manda un mensaje al entrar en su dimension, al salir, y a cada
 * jugador que se conecte, cambie de dimension o reaparezca.
 */
public class SupernovaNet {

	/**
	 * Bump this whenever SyncMessage's fields or their order change. Clients with a different
	 * value fail the equals check on both sides.
	 */
	private static final String PROTOCOL = "2";
	// Cliente y servidor deben tener la misma version del protocolo.
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation(SupernovaMod.MODID, "sync"),
			() -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

	/**
	 * Guards against registering message index 0 twice if init runs again.
	 */
	private static boolean registered;

	public static void init() {
		if (registered)
			return;
		registered = true;
		CHANNEL.registerMessage(0, SyncMessage.class, SyncMessage::encode, SyncMessage::decode, SyncMessage::handle);
	}

	public static void broadcast(SupernovaEntity e, boolean remove) {
		if (!(e.m_9236_() instanceof ServerLevel sl))
			return;
		// Sent to the whole dimension, with no distance limit.
		CHANNEL.send(PacketDistributor.DIMENSION.with(sl::m_46472_), SyncMessage.of(e, remove));
	}

	public static void sendTo(ServerPlayer p, SupernovaEntity e) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), SyncMessage.of(e, false));
	}

	/** Estado de una estrella + si hay que quitarla. */
	public static class SyncMessage {

		public final int id;
		public final String dim;
		public final double x, y, z;
		public final float maxRadius;
		public final int born, detonated;
		public final int hold; // ticks de espera tras cruzar la onda
		public final boolean remove;

		public SyncMessage(int id, String dim, double x, double y, double z, float maxRadius,
						   int born, int detonated, int hold, boolean remove) {
			this.id = id;
			this.dim = dim;
			this.x = x;
			this.y = y;
			this.z = z;
			this.maxRadius = maxRadius;
			this.born = born;
			this.detonated = detonated;
			this.hold = hold;
			this.remove = remove;
		}

		/**
		 * A snapshot taken at send time. Later changes need another message.
		 */
		static SyncMessage of(SupernovaEntity e, boolean remove) {
			return new SyncMessage(e.m_19879_(), e.m_9236_().m_46472_().m_135782_().toString(),
					e.m_20185_(), e.m_20186_(), e.m_20189_(),
					e.getMaxRadius(), e.bornTick(), e.detonatedTick(), e.getHoldTicks(), remove);
		}

		public SupernovaState toState() {
			return new SupernovaState(id, dim, x, y, z, maxRadius, born, detonated, hold);
		}

		/**
		 * Write order must match decode exactly: int, string, three doubles, float, three ints,
		 * boolean.
		 */
		static void encode(SyncMessage m, FriendlyByteBuf b) {
			b.writeInt(m.id);
			b.m_130070_(m.dim);
			b.writeDouble(m.x);
			b.writeDouble(m.y);
			b.writeDouble(m.z);
			b.writeFloat(m.maxRadius);
			b.writeInt(m.born);
			b.writeInt(m.detonated);
			b.writeInt(m.hold);
			b.writeBoolean(m.remove);
		}

		static SyncMessage decode(FriendlyByteBuf b) {
			return new SyncMessage(b.readInt(), b.m_130277_(),
					b.readDouble(), b.readDouble(), b.readDouble(),
					b.readFloat(), b.readInt(), b.readInt(), b.readInt(), b.readBoolean());
		}

		// Aplica el estado solo en el cliente, para que los servidores dedicados
		// no carguen la clase del cliente.
		static void handle(SyncMessage m, Supplier<NetworkEvent.Context> ctx) {
			// Queued onto the client main thread instead of running on the network thread.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> SupernovaGhosts.apply(m)));
			// Marked handled at once, including on the server side, where nothing runs.
			ctx.get().setPacketHandled(true);
		}
	}
}
