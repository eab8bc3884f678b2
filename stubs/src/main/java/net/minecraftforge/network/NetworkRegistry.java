// Stand-in for Forge: creates the mod's network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	/** Builds a channel step by step. */
	public static class ChannelBuilder {
		private final ResourceLocation name;
		private Supplier<String> version = () -> "1";
		private Predicate<String> client = v -> true;
		private Predicate<String> server = v -> true;

		private ChannelBuilder(ResourceLocation name) {
			this.name = name;
		}

		public static ChannelBuilder named(ResourceLocation name) {
			return new ChannelBuilder(name);
		}

		public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
			this.version = version;
			return this;
		}

		public ChannelBuilder clientAcceptedVersions(Predicate<String> client) {
			this.client = client;
			return this;
		}

		public ChannelBuilder serverAcceptedVersions(Predicate<String> server) {
			this.server = server;
			return this;
		}

		public SimpleChannel simpleChannel() {
			return newSimpleChannel(name, version, client, server);
		}
	}

	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion, Predicate<String> clientAcceptedVersions,
			Predicate<String> serverAcceptedVersions) {
		String version = networkProtocolVersion.get();
		// Forge checks these predicates against the other side's version during the handshake, not
		// when the channel is created. Here a channel whose own version fails either predicate
		// throws.
		if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
			throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version);
		return new SimpleChannel(name);
	}
}
