package net.mcreator.dorbeno.fan;

import com.dorbeno.data.FogataData;

import net.mcreator.dorbeno.hermandad.HermandadNet;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Muerte en modo fan: el jugador no muere de verdad. Queda de espectador donde cayo,
 * con la etiqueta de muerto, y se apunta como muerto en la fogata.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class Muertes {

	private Muertes() {
	}

	/** Va el ultimo: si otro ya cancelo la muerte, no se toca. */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void alMorir(LivingDeathEvent e) {
		if (e.isCanceled()) return;
		if (!(e.getEntity() instanceof ServerPlayer p) || p.m_20194_() == null) return;
		// Los espectadores no mueren.
		if (p.m_5833_()) return;

		// El mensaje de muerte se toma antes de cancelar la muerte.
		Component mensaje = p.m_21231_().m_19293_();
		e.setCanceled(true);
		// Sin keepInventory se suelta todo el inventario.
		if (!p.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
			p.m_150109_().m_36071_();
		}
		// With the death cancelled, the player is reset and switched to spectator; the spectator
		// check above then ignores any later deaths.
		p.m_21219_();
		p.m_20095_();
		p.m_21153_(p.m_21233_());
		p.m_143403_(GameType.SPECTATOR);
		p.m_20049_("muertos");
		// Se apunta como muerto en la fogata, indicando si tenia la etiqueta de alma.
		FogataData.get(p.m_20194_())
				.ponerMuerto(p.m_20148_(), p.m_7755_().getString(), p.m_19880_().contains("alma"));
		HermandadNet.broadcastTags(p.m_20194_());

		// Aviso de la muerte a todos los jugadores.
		Red.enviarATodos(p.m_20194_(), new ReviilPayload("muerte", 1, mensaje, Component.m_237119_()));
	}
}
