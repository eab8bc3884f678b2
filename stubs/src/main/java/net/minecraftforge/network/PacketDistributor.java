// Stand-in for Forge: the targets a message can be sent to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p), NetworkDirection.PLAY_TO_CLIENT);
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players(), NetworkDirection.PLAY_TO_CLIENT);
	/** Every player in the entity's level; with the entity itself when it is a player. */
	public static final PacketDistributor<net.minecraft.world.entity.Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> {
		// Forge sends only to players tracking the entity, plus the entity itself if it is a
		// player. This stub takes every player in the same level.
		List<ServerPlayer> out = new ArrayList<>();
		for (ServerPlayer p : players())
			if (p.m_9236_() == e.m_9236_())
				out.add(p);
		return out;
	}, NetworkDirection.PLAY_TO_CLIENT);
	/** Every player in that dimension. */
	public static final PacketDistributor<net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level>> DIMENSION = new PacketDistributor<>(dim -> {
		List<ServerPlayer> out = new ArrayList<>();
		for (ServerPlayer p : players())
			if (p.m_9236_().m_46472_() == dim)
				out.add(p);
		return out;
	}, NetworkDirection.PLAY_TO_CLIENT);
	/** Every player within the point's range, in its dimension. */
	public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(t -> {
		List<ServerPlayer> out = new ArrayList<>();
		for (ServerPlayer p : players())
			if (p.m_9236_().m_46472_().equals(t.dim)
					&& p.m_20275_(t.x, t.y, t.z) < t.r2)
				out.add(p);
		return out;
	}, NetworkDirection.PLAY_TO_CLIENT);

	/** A point, a range around it and a dimension. */
	public static final class TargetPoint {
		private final double x, y, z, r2;
		private final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim;

		/** The range is a distance in blocks. */
		public TargetPoint(double x, double y, double z, double range, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim) {
			this.x = x;
			this.y = y;
			this.z = z;
			// Forge takes this argument as the squared distance and keeps it as it is, but the
			// stub squares it. So 8 reaches 8 blocks here but about 2.83 blocks in Forge.
			this.r2 = range * range;
			this.dim = dim;
		}
	}

	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(v -> List.of(), NetworkDirection.PLAY_TO_SERVER);

	private final Function<T, List<ServerPlayer>> targets;
	private final NetworkDirection direction;

	private PacketDistributor(Function<T, List<ServerPlayer>> targets, NetworkDirection direction) {
		this.targets = targets;
		this.direction = direction;
	}

	private static List<ServerPlayer> players() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server == null ? List.of() : new ArrayList<>(server.m_6846_().m_11314_());
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(() -> targets.apply(input.get()), direction);
	}

	public PacketTarget noArg() {
		return new PacketTarget(() -> targets.apply(null), direction);
	}

	public static class PacketTarget {
		private final Supplier<List<ServerPlayer>> players;
		private final NetworkDirection direction;

		PacketTarget(Supplier<List<ServerPlayer>> players, NetworkDirection direction) {
			this.players = players;
			this.direction = direction;
		}

		public List<ServerPlayer> players() {
			return players.get();
		}

		public NetworkDirection getDirection() {
			return direction;
		}
	}
}
