/*
 * Server-side handlers that keep players' death and soul tags in step with FogataData. A death
 * adds the muertos tag, and logins and respawns grant or migrate the alma tag. sincronizar then
 * records each player in FogataData as dead or alive, based on those tags and spectator mode. The
 * server tick drives FogataCeremonia every tick, its pending work every 20 ticks and a full player
 * resync every 40; server shutdown cancels all ceremonies. Tag changes are followed by
 * HermandadNet.broadcastTags, and a nested client-only class registers the two campfire renderers
 * and the particle providers.
 */
package com.dorbeno.event;

import com.dorbeno.client.particle.FogataParticles;
import com.dorbeno.client.renderer.FogataClonRenderer;
import com.dorbeno.client.renderer.FogataRenderer;
import com.dorbeno.command.FogataRevivirCommand;
import com.dorbeno.command.RemoveFogataCommand;
import com.dorbeno.data.FogataData;
import com.dorbeno.menu.FogataCeremonia;
import com.dorbeno.registry.ModEntities;

import java.util.Collection;
import java.util.List;

import net.mcreator.dorbeno.hermandad.HermandadNet;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class FogataEvents {
	public static final String TAG_MUERTO = "muertos";
	public static final String TAG_ALMA = "alma";
	public static final String TAG_ALMA_USADA = "alma_usada";
	public static final String TAG_REVIVIDO = "revivido";
	public static final String TAG_EXTRACTOR_USADO = "alma_extractor_usado";

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		RemoveFogataCommand.register(event.getDispatcher());
		FogataRevivirCommand.register(event.getDispatcher());

		// /ruleta alma [jugadores] (nivel 2): devuelve el alma quitando las
		// marcas de alma usada y dando la etiqueta "alma".
		event.getDispatcher().register(Commands.m_82127_("ruleta")
				.requires(src -> src.m_6761_(2))
				.then(Commands.m_82127_("alma")
						.executes(ctx -> devolverAlma(ctx.getSource(),
								List.of(ctx.getSource().m_81375_())))
						.then(Commands.m_82129_("jugadores", EntityArgument.m_91470_())
								.executes(ctx -> devolverAlma(ctx.getSource(),
										EntityArgument.m_91477_(ctx, "jugadores"))))));
	}

	// Quita las marcas de alma usada y devuelve la etiqueta "alma".
	private static int devolverAlma(CommandSourceStack src, Collection<ServerPlayer> jugadores) {
		int n = 0;
		for (ServerPlayer p : jugadores) {
			// Both spellings of the used tag are removed, so only alma remains. sincronizar then
			// refreshes the player's FogataData entry.
			p.m_20137_(TAG_ALMA_USADA);
			p.m_20137_("alama_usada");
			p.m_20049_(TAG_ALMA);
			sincronizar(p);
			p.m_213846_(Component.m_237113_("§bTu alma ha vuelto."));
			n++;
		}
		// total copies n because the feedback lambda needs an effectively final value. n is also
		// returned as the command result.
		final int total = n;
		// A single broadcast after the loop covers all the players handled.
		if (src.m_81377_() != null)
			HermandadNet.broadcastTags(src.m_81377_());
		src.m_288197_(() -> Component.m_237113_(
				"§bAlma devuelta a " + total + " jugador(es)."), true);
		return n;
	}

	private static void sincronizar(ServerPlayer p) {
		MinecraftServer server = p.m_20194_();
		if (server == null)
			return;
		FogataData d = FogataData.get(server);
		// A player counts as dead with the muertos tag or in spectator mode. For example, a
		// spectator without the tag is still stored through ponerMuerto, with their name and
		// whether they hold alma. Every other player has their entry removed with quitarMuerto.
		boolean muerto = p.m_19880_().contains(TAG_MUERTO)
				|| p.f_8941_.m_9290_() == GameType.SPECTATOR;
		if (muerto)
			d.ponerMuerto(p.m_20148_(), p.m_7755_().getString(), p.m_19880_().contains(TAG_ALMA));
		else
			d.quitarMuerto(p.m_20148_());
	}

	// Al desconectarse un jugador muerto, queda registrado como muerto.
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Only dead players are written here; the entry of a living player is left untouched.
			if (player.m_19880_().contains(TAG_MUERTO)
					|| player.f_8941_.m_9290_() == GameType.SPECTATOR) {
				MinecraftServer server = player.m_20194_();
				if (server != null)
					FogataData.get(server).ponerMuerto(
							player.m_20148_(), player.m_7755_().getString(),
							player.m_19880_().contains(TAG_ALMA));
			}
		}
	}

	// LOWEST, after LimboTotemEvents (LOW): a death a totem cancels never reaches this handler.
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			MinecraftServer server = player.m_20194_();
			if (server == null)
				return;

			// On the server thread this task runs at once, still inside this event.
			server.execute(() -> {
				// Comprobación: si se desconectó no se marca; si
				// sigue muerto, se marca como muerto.
				if (player.m_9232_())
					return;
				// The tag is added before sincronizar so that its dead check sees muertos.
				if (player.m_21224_()) {
					player.m_20049_(TAG_MUERTO);
					sincronizar(player);
				}
			});
		}
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// darAlma runs before sincronizar, so the alma flag stored with a dead entry reflects
			// the granted or migrated tag.
			darAlma(player);
			sincronizar(player);
			if (player.m_20194_() != null)
				HermandadNet.broadcastTags(player.m_20194_());
		}
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			darAlma(player);
			MinecraftServer server = player.m_20194_();
			boolean pendiente = server != null
					&& FogataData.get(server).hayPendiente(player.m_20148_());
			if (pendiente) {
				// Con una resurrección pendiente vuelve marcado como muerto.
				player.m_20049_(TAG_MUERTO);
			}
			// The muertos tag for a pending resurrection is already set at this point, so
			// sincronizar records the player as dead instead of removing the entry.
			sincronizar(player);
			if (server != null) {
				HermandadNet.broadcastTags(server);
			}
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Only the END phase passes, so the body runs once per server tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		// Ceremonias de fogata, cada tick
		FogataCeremonia.tickTodas();
		// For example, at t = 60 the pending work runs (60 % 20 == 0) but the resync does not (60
		// % 40 == 20); at t = 80 both run.
		int t = event.getServer().m_129921_();
		// pendientes, cada segundo
		if (t % 20 == 0)
			FogataCeremonia.procesarPendientes(event.getServer());
		if (t % 40 != 0)
			return;
		// cada dos segundos, sincronizar el estado de los jugadores conectados
		for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
			sincronizar(player);
		}
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		FogataCeremonia.cancelarTodas();
	}

	/**
	 * Migration runs before the grant check so that a converted alama_usada tag blocks a new alma.
	 * For example, a player with only alama_usada ends with alma_usada and no alma.
	 */
	private static void darAlma(ServerPlayer p) {
		// migrar las etiquetas mal escritas (alama)
		if (p.m_19880_().contains("alama")) {
			p.m_20137_("alama");
			if (!p.m_19880_().contains(TAG_ALMA_USADA))
				p.m_20049_(TAG_ALMA);
		}
		if (p.m_19880_().contains("alama_usada")) {
			p.m_20137_("alama_usada");
			p.m_20049_(TAG_ALMA_USADA);
		}
		// A new alma is given only to a player who has none of alma_usada, alma or
		// alma_extractor_usado.
		if (!p.m_19880_().contains(TAG_ALMA_USADA) && !p.m_19880_().contains(TAG_ALMA)
				&& !p.m_19880_().contains(TAG_EXTRACTOR_USADO)) {
			p.m_20049_(TAG_ALMA);
		}
	}

	// Event bus: MOD (cliente) — renderizadores y partículas de la fogata
	@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class ClientEvents {
		@SubscribeEvent
		public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
			event.registerEntityRenderer(ModEntities.FOGATA.get(), FogataRenderer::new);
			event.registerEntityRenderer(ModEntities.FOGATA_CLON.get(),
					FogataClonRenderer::new);
		}

		@SubscribeEvent
		public static void registerParticles(RegisterParticleProvidersEvent event) {
			// These particle providers, like the renderers above, are registered on the MOD bus on
			// the client only.
			FogataParticles.register(event);
		}
	}
}
