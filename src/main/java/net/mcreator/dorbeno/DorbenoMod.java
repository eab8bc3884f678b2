/*
 * Mod entry point. The constructor hooks the mod's block, item, tab, effect and entity registries,
 * and the roulette module, onto the mod event bus. It also opens one network channel. Packet
 * registration waits for common setup, and other classes add message types through
 * addNetworkMessage.
 */
package net.mcreator.dorbeno;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import com.dorbeno.registry.ModEntities;

import net.mcreator.dorbeno.fan.ReviilMobEffects;
import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.init.DorbenoModBlocks;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.mcreator.dorbeno.init.DorbenoModTabs;
import net.mcreator.dorbeno.ruletas.RuletasNet;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("dorbeno")
public class DorbenoMod {
	public static final Logger LOGGER = LogManager.getLogger(DorbenoMod.class);
	public static final String MODID = "dorbeno";

	public DorbenoMod() {
		// Registers this instance on the game event bus, so its instance event handlers receive
		// game events.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		DorbenoModBlocks.REGISTRY.register(bus);
		DorbenoModItems.REGISTRY.register(bus);
		DorbenoModTabs.REGISTRY.register(bus);
		ReviilMobEffects.REGISTRY.register(bus);
		ModEntities.REGISTRY.register(bus);
		Ruleta.iniciar(bus);
		// enqueueWork runs the packet registration on the main thread after the parallel
		// common-setup work.
		bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(RuletasNet::register));
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Client and server must both report exactly "1", or the connection is refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		// Each call takes the next id, so both sides must register messages in the same order. For
		// example, the third call gets id 2.
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
