/*
 * Attaches a set of boolean flags to every Player entity as a serializable capability and mirrors
 * them to the owning client. The provider saves and loads the flags as one compound tag together
 * with the player's data. syncPlayerVariables sends that same tag in a PlayerVariablesSyncMessage.
 * The client then copies the tag into its own player's capability on the main thread. The message
 * goes onto DorbenoMod's channel during common setup, so it is known on both sides before play
 * begins.
 */
package net.mcreator.dedsafioimitationmod.network;

import java.util.function.Supplier;

import net.mcreator.dorbeno.DorbenoMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Variables de cada jugador (los tótems que ha usado), guardadas con el jugador como capacidad y
 * enviadas a su cliente con syncPlayerVariables.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DedsafioimitationmodModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The buffer constructor serves as the decoder, buffer as the encoder, and handler runs on
		// receipt.
		DorbenoMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	/**
	 * The capability is resolved from the token's type. getCapability compares against this one
	 * instance by identity.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber(modid = "dorbeno")
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// The event runs for every entity, but only players get the provider. Each player gets
			// its own fresh set of flags, all false.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("dorbeno", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * The optional always yields this provider's single object, so every lookup on one player
		 * shares the same flags.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability gets an empty optional. The side argument is ignored, so every
			// side sees the same flags.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	public static class PlayerVariables {
		public boolean VariableTotemLimbo = false;
		public boolean VariableNutritotem = false;
		public boolean VariableTotemYunque = false;
		public boolean VariableTotemDimensional = false;
		public boolean TotemEon = false;
		public boolean VariableTotemGlebanoide = false;
		public boolean VariableTotemDeGolem = false;
		public boolean VariableTotemMontana = false;
		public boolean VariableTotemSacrificio = false;

		/**
		 * For a non-server entity, such as the client's own player, nothing is sent. On the server
		 * the flags go to that one player only.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				DorbenoMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		public Tag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128379_("VariableTotemLimbo", VariableTotemLimbo);
			nbt.m_128379_("VariableNutritotem", VariableNutritotem);
			nbt.m_128379_("VariableTotemYunque", VariableTotemYunque);
			nbt.m_128379_("VariableTotemDimensional", VariableTotemDimensional);
			nbt.m_128379_("TotemEon", TotemEon);
			nbt.m_128379_("VariableTotemGlebanoide", VariableTotemGlebanoide);
			nbt.m_128379_("VariableTotemDeGolem", VariableTotemDeGolem);
			nbt.m_128379_("VariableTotemMontana", VariableTotemMontana);
			nbt.m_128379_("VariableTotemSacrificio", VariableTotemSacrificio);
			return nbt;
		}

		public void readNBT(Tag tag) {
			// The tag is cast to a compound, the form writeNBT produces. A missing key reads as
			// false, so a save without a flag loads that flag as false.
			CompoundTag nbt = (CompoundTag) tag;
			VariableTotemLimbo = nbt.m_128471_("VariableTotemLimbo");
			VariableNutritotem = nbt.m_128471_("VariableNutritotem");
			VariableTotemYunque = nbt.m_128471_("VariableTotemYunque");
			VariableTotemDimensional = nbt.m_128471_("VariableTotemDimensional");
			TotemEon = nbt.m_128471_("TotemEon");
			VariableTotemGlebanoide = nbt.m_128471_("VariableTotemGlebanoide");
			VariableTotemDeGolem = nbt.m_128471_("VariableTotemDeGolem");
			VariableTotemMontana = nbt.m_128471_("VariableTotemMontana");
			VariableTotemSacrificio = nbt.m_128471_("VariableTotemSacrificio");
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			// Each decode builds a fresh flag object from the compound tag carried in the buffer.
			this.data.readNBT(buffer.m_130260_());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// The whole flag set is written as one compound tag, the same form used for saving.
			buffer.m_130079_((CompoundTag) message.data.writeNBT());
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Only server-to-client delivery acts on the message. A copy that arrives the
				// other way is accepted and dropped.
				if (context.getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
					// If the local player has no capability yet, the flags go into a throwaway
					// object and have no effect.
					PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					// The flags are copied by a round trip through a tag rather than by replacing
					// the object, so existing references to the client's capability see the new
					// values.
					variables.readNBT(message.data.writeNBT());
				}
			});
			// The packet is marked handled at once, while the copy itself runs later on the
			// client's main thread.
			context.setPacketHandled(true);
		}
	}
}
