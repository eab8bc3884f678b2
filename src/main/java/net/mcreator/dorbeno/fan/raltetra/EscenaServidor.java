package net.mcreator.dorbeno.fan.raltetra;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.dorbeno.fan.playa.ConstructorPlaya;
import net.mcreator.dorbeno.fan.playa.MapaPlaya;
import net.minecraft.server.level.ServerPlayer;

/**
 * Lado servidor de la escena de Dulce Azar: el reloj de la escena (como mucho 5 min 12 s) y el
 * envío de órdenes a los jugadores de la dimensión.
 */
public final class EscenaServidor {
	private EscenaServidor() {}

	/** Limpia el estado de la escena y de los demás sistemas del servidor. */
	public static void reiniciar() {
		inicioNs = -1L;
		ultimoEnvio.clear();
		ComandoRaltetra.reiniciar();
		OlaServidor.reiniciar();
		ConstructorPlaya.reiniciar();
		MapaPlaya.reiniciar();
	}
	/** 5 min 12 s: duración máxima de la escena según el reloj del servidor. */
	private static final double MAXIMO = 312.0;

	/** Nanos de pared del servidor cuando empezó la escena (-1 = parada). */
	private static long inicioNs = -1L;
	/** Si ya se disparó el final en la escena en curso. */
	private static boolean finHecho = false;
	/** Instante del final de la canción (5 min 3,3 s), para lanzar la ola final. */
	private static final double FIN_CANCION = 303.3;

	/** Última vez que se mandó la escena a cada uno (para no repetir el envío enseguida). */
	private static final Map<UUID, Long> ultimoEnvio = new HashMap<>();

	/** A un jugador, por la red de la escena. */
	public static void enviar(ServerPlayer p, EscenaPayload m) {
		EscenaRed.enviar(p, m);
	}

	/** ¿Hay escena corriendo ahora? */
	public static boolean corriendo() {
		if (inicioNs < 0) return false;
		// Uses wall-clock nanoTime, not ticks, so server lag does not stretch the scene. 312 s
		// equals 312e9 ns. Past the limit this marks the scene stopped without sending PARAR.
		if ((System.nanoTime() - inicioNs) / 1_000_000_000d > MAXIMO) {
			inicioNs = -1L;
			return false;
		}
		return true;
	}

	/** Manda al cliente la orden OJO. */
	public static void ojo(ServerPlayer p) {
		EscenaRed.enviar(p, new EscenaPayload(EscenaPayload.OJO, 0f));
	}

	/** Lanza la ola final si la canción acaba de acabar (la llama ComandoRaltetra.tick). */
	public static void vigilarFin(net.minecraft.server.MinecraftServer servidor) {
		// Fires once per scene, 303.3 s after the start, which is before MAXIMO ends it. parar
		// sets finHecho, so a stopped scene never fires this.
		if (inicioNs >= 0 && !finHecho && (System.nanoTime() - inicioNs) / 1_000_000_000d >= FIN_CANCION) {
			finHecho = true;
			OlaServidor.invocarFinal(servidor);
		}
	}

	/** ¿Está este jugador en la dimensión Dulce Azar? */
	private static boolean enDimension(ServerPlayer p) {
		return p.m_9236_().m_46472_().equals(ComandoRaltetra.DIMENSION);
	}

	/**
	 * Manda EscenaPayload.INICIAR a cada jugador en la dimensión Dulce Azar.
	 *
	 * @return cuántos jugadores han recibido la orden
	 */
	public static int iniciar(net.minecraft.server.MinecraftServer servidor) {
		inicioNs = System.nanoTime();
		finHecho = false;
		int n = 0;
		for (ServerPlayer p : servidor.m_6846_().m_11314_()) {
			if (enDimension(p)) {
				EscenaRed.enviar(p, new EscenaPayload(EscenaPayload.INICIAR, 0f));
				ultimoEnvio.put(p.m_20148_(), System.nanoTime()); // así alEntrar no se lo reenvía enseguida
				n++;
			}
		}
		return n;
	}

	/**
	 * Corta la escena en todos los jugadores de la dimensión y anula la vigilancia del final.
	 *
	 * @return jugadores que reciben la orden
	 */
	public static int parar(net.minecraft.server.MinecraftServer servidor) {
		inicioNs = -1L;
		finHecho = true; // detener también apaga la vigilancia
		int n = 0;
		for (ServerPlayer p : servidor.m_6846_().m_11314_()) {
			if (enDimension(p)) {
				EscenaRed.enviar(p, new EscenaPayload(EscenaPayload.PARAR, 0f));
				n++;
			}
		}
		return n;
	}

	/** A los jugadores que entran en la dimensión se les manda la escena en curso, con el
	 *  tiempo transcurrido. */
	public static void alEntrar(ServerPlayer jugador) {
		// OlaServidor.alEntrar runs for every player in the dimension, even with no scene running.
		// Only the scene message below is limited.
		if (enDimension(jugador)) {
			net.minecraft.server.MinecraftServer servidor = jugador.m_20194_();
			if (servidor != null)
				OlaServidor.alEntrar(servidor, jugador);
		}
		if (!corriendo() || !enDimension(jugador)) return;
		// como mucho un envío cada 1,5 s por jugador
		long ahora = System.nanoTime();
		Long antes = ultimoEnvio.get(jugador.m_20148_());
		// The jump in ComandoRaltetra.tick and the dimension-change event can both call this for a
		// single arrival. This check sends at most one message per 1.5 s (1_500_000_000 ns) per
		// player.
		if (antes != null && ahora - antes < 1_500_000_000L) return;
		ultimoEnvio.put(jugador.m_20148_(), ahora);
		// Elapsed time is in seconds so the client joins mid-scene. For example, 90.5e9 ns after
		// the start sends 90.5.
		EscenaRed.enviar(jugador, new EscenaPayload(EscenaPayload.INICIAR, (float) ((ahora - inicioNs) / 1e9)));
	}
}
