package net.mcreator.dorbeno.fan.raltetra;

import net.mcreator.dorbeno.fan.playa.Playa;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Módulo Raltetra: registra la playa en el bus del mod, la red de la escena y los eventos de Forge.
 */
public final class RaltetraMod {
	private RaltetraMod() {}

	/**
	 * @param modBus bus del mod
	 */
	public static void init(IEventBus modBus) {
		Playa.registrar(modBus);
		EscenaRed.registrar();
		MinecraftForge.EVENT_BUS.register(Eventos.class);
	}

	/** Eventos de Forge: registro de órdenes, tick del servidor, apagado y entradas de jugadores. */
	public static final class Eventos {
		private Eventos() {}

		@SubscribeEvent
		public static void alRegistrarComandos(RegisterCommandsEvent e) {
			ComandoRaltetra.alRegistrar(e.getDispatcher());
		}

		@SubscribeEvent
		public static void alTick(TickEvent.ServerTickEvent e) {
			// ServerTickEvent fires in both START and END phases. Handling only END runs this
			// logic once per tick.
			if (e.phase == TickEvent.Phase.END) {
				net.minecraft.server.MinecraftServer servidor = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
				if (servidor != null) {
					// ComandoRaltetra.tick runs before the beach ticks within the same server
					// tick.
					ComandoRaltetra.tick(servidor);
					net.mcreator.dorbeno.fan.playa.ConstructorPlaya.tick(servidor);
					net.mcreator.dorbeno.fan.playa.MapaPlaya.tick(servidor);
				}
			}
		}

		/**
		 * EscenaServidor.reiniciar also resets ComandoRaltetra, OlaServidor and the beach. Without
		 * it, static state would carry into the next world started in the same process.
		 */
		@SubscribeEvent
		public static void alApagar(ServerStoppedEvent e) {
			// se olvida el estado de la partida
			EscenaServidor.reiniciar();
		}

		@SubscribeEvent
		public static void alCambiarDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
			// The instanceof check limits this to server-side players.
			if (e.getEntity() instanceof ServerPlayer p) {
				// la escena sigue al jugador al cambiar de dimensión
				EscenaServidor.alEntrar(p);
			}
		}

		@SubscribeEvent
		public static void alConectarse(PlayerEvent.PlayerLoggedInEvent e) {
			if (e.getEntity() instanceof ServerPlayer p)
				EscenaServidor.alEntrar(p);
		}
	}
}
