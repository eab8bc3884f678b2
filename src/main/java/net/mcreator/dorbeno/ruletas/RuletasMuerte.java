/*
 * Listens for living deaths and, when a server player dies, broadcasts the MUERTE wheel's
 * animation folder, seconds and start sound to every client, together with a chat component taken
 * from that player.
 */
package net.mcreator.dorbeno.ruletas;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** Al morir un jugador se activa la animación/sonido de ruleta "muerte" para todos los clientes. */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class RuletasMuerte {
	private RuletasMuerte() {
	}

	/**
	 * Lowest priority plus receiveCanceled lets this run after the other handlers. The isCanceled
	 * check still drops a death that another handler canceled.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || event.isCanceled())
			return;
		Component message = player.m_21231_().m_19293_();
		RuletaType death = RuletaType.MUERTE;
		RuletasNet.CHANNEL.send(PacketDistributor.ALL.noArg(), new RuletasNet.AnimMsg(death.ownFolder, death.seconds, death.startSound, message));
	}
}
