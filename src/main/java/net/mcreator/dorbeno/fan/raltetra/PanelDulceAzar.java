package net.mcreator.dorbeno.fan.raltetra;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Recibe en el servidor las acciones del panel de Dulce Azar y las ejecuta.
 */
public final class PanelDulceAzar {
	private PanelDulceAzar() {}

	/** Acción del panel recibida del cliente; solo la ejecuta quien tiene permiso de nivel 2. */
	public static void recibir(ServerPlayer origen, DulceAzarAccionPayload m) {
		if (origen == null || !origen.m_20310_(2)) return; // solo admins
		MinecraftServer servidor = origen.m_20194_();
		if (servidor == null) return;
		// {@code null} = a todos; un nombre = ese jugador (y, si no está, nadie).
		List<ServerPlayer> elegidos = null;
		if (m.jugador() != null && !m.jugador().isEmpty()) {
			ServerPlayer uno = servidor.m_6846_().m_11255_(m.jugador());
			// A named player who is offline cancels the whole action, so it never falls back to
			// everyone.
			if (uno == null) return;
			elegidos = List.of(uno);
		}
		// Las acciones 0, 1, 2, 4 y 9 valen desde fuera de la dimensión; las demás exigen estar en ella.
		int acc = m.accion();
		// Equivalent to acc > 2 and not 4 or 9. Actions 3, 5, 6, 7, 8 and anything above 9 require
		// the dimension.
		boolean necesitaDimension = acc >= 2 && acc != 2 && acc != 4 && acc != 9;
		if (necesitaDimension && !origen.m_9236_().m_46472_().equals(ComandoRaltetra.DIMENSION)) {
			origen.m_213846_(Component.m_237113_("No estás en la dimensión de Dulce Azar, inténtalo allá")
					.m_130940_(ChatFormatting.RED));
			return;
		}
		switch (m.accion()) {
			case 0 -> ComandoRaltetra.viajar(servidor, elegidos, true);
			case 1 -> ComandoRaltetra.viajar(servidor, elegidos, false);
			case 5 -> EscenaServidor.iniciar(servidor);
			case 6 -> EscenaServidor.parar(servidor);
			case 7 -> OcultarServidor.ocultarTodos(servidor);   // ocultar a todos
			// With a named player, elegidos holds exactly that one player.
			case 8 -> { if (elegidos == null) OcultarServidor.mostrarTodos(servidor); else OcultarServidor.mostrar(servidor, elegidos.get(0)); } // sin objetivo = a todos
			default -> {}
		}
	}
}
