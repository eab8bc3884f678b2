package net.mcreator.dorbeno.fan.raltetra;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Lado servidor del ocultar: recuerda el estado vigente y se lo recuerda a cada cliente cada
 * cinco segundos, en la dimensión Dulce Azar, para que los que entren tarde queden bien.
 */
public final class OcultarServidor {
	private OcultarServidor() {}
	/**
	 * EscenaServidor.reiniciar does not reset this state.
	 */
	private static boolean todos = true;          // arranca oculto
	private static final java.util.Set<UUID> visibles = new java.util.HashSet<>();
	private static int cuenta = 0;

	/** Oculta a todos. */
	public static void ocultarTodos(MinecraftServer s) { todos = true; visibles.clear(); difundir(s); }
	/** Muestra a todos. */
	public static void mostrarTodos(MinecraftServer s) { todos = false; visibles.clear(); difundir(s); }
	/** Añade una excepción: ese jugador se ve. */
	public static void mostrar(MinecraftServer s, ServerPlayer p) { visibles.add(p.m_20148_()); difundir(s); }

	/** Re-envía el estado cada 5 s (la llama ComandoRaltetra.tick). */
	public static void tick(MinecraftServer s) {
		// Increments once per tick, so every 100th tick is 5 s at 20 ticks per second.
		if (++cuenta % 100 == 0) difundir(s);
	}

	/** Manda el estado a todos los jugadores de la dimensión. */
	private static void difundir(MinecraftServer s) {
		for (ServerPlayer p : s.m_6846_().m_11314_()) {
			if (!p.m_9236_().m_46472_().equals(ComandoRaltetra.DIMENSION)) continue;
			// Order matters: first the mode, then clearing the list, then each exception. Every
			// broadcast replaces the client's list completely.
			EscenaServidor.enviar(p, new EscenaPayload(EscenaPayload.OCULTAR, 0f, todos ? 1f : 0f, 0f, 0f, 0f, 0f));
			EscenaServidor.enviar(p, new EscenaPayload(EscenaPayload.LIMPIAR_VISIBLES, 0f));
			for (UUID u : visibles) {
				ServerPlayer v = s.m_6846_().m_11259_(u);
				// Exceptions for offline players are kept and sent again once they return. The id
				// travels as a float, which is exact up to 16,777,216.
				if (v != null) EscenaServidor.enviar(p, new EscenaPayload(EscenaPayload.VISIBLE, 0f, v.m_19879_(), 0f, 0f, 0f, 0f));
			}
		}
	}
}
