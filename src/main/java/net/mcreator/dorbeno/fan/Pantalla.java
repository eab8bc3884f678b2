package net.mcreator.dorbeno.fan;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Aviso en pantalla: titulo y texto viajan juntos en un mismo paquete.
 *
 * <p>El aviso puesto para todos se guarda, para mandarselo tambien a quien entra despues.
 */
final class Pantalla {

	private Pantalla() {
	}

	/** Colores del aviso. */
	static final String REVIIL = "reviil", NUTRIA = "nutria";

	/** Estado en curso del AVISO: para repintarlo al que se une a mitad. */
	static String aviso;
	/**
	 * Only notices sent to everyone are stored. Notices for a list of players are never replayed.
	 */
	static Component avisoTitulo, avisoTexto;
	static String temporizador;

	/** Pone el aviso. {@code para == null} = a todos. */
	static void ponerAviso(MinecraftServer server, List<UUID> para, String color, Component titulo, Component texto) {
		// The value 1 puts up a notice; -1 removes it.
		ReviilPayload poner = new ReviilPayload("aviso", 1, titulo, texto);
		if (para == null) {
			aviso = color;
			avisoTitulo = titulo;
			avisoTexto = texto;
			Red.enviarATodos(server, poner);
		} else {
			for (UUID id : para) {
				ServerPlayer p = server.m_6846_().m_11259_(id);
				if (p != null) {
					Red.enviar(p, poner);
				}
			}
		}
	}

	/** Manda el aviso guardado al que entra al juego: titulo y texto en un paquete. */
	static void alEntrar(ServerPlayer p) {
		// A joining player gets nothing unless both a color and a title were stored.
		if (aviso == null || avisoTitulo == null) return;
		Red.enviar(p, new ReviilPayload("aviso", 1, avisoTitulo, avisoTexto));
	}

	/** Quita el aviso. {@code para == null} = a todos. */
	static void sacarAviso(MinecraftServer server, List<UUID> para) {
		// Nothing is sent to everyone without a stored notice to everyone.
		if (para == null && aviso == null) return;
		ReviilPayload quitar = new ReviilPayload("aviso", -1, Component.m_237119_(), Component.m_237119_());
		if (para == null) {
			aviso = null;
			avisoTitulo = null;
			avisoTexto = null;
			Red.enviarATodos(server, quitar);
		} else {
			for (UUID id : para) {
				ServerPlayer p = server.m_6846_().m_11259_(id);
				if (p != null) {
					Red.enviar(p, quitar);
				}
			}
		}
	}
}
