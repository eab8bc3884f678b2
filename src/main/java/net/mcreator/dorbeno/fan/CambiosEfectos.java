package net.mcreator.dorbeno.fan;

import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Los efectos de los cambios de dificultad activos ({@link Cambios}).
 */
public final class CambiosEfectos {
	/** Los cambios activos según el servidor, en el lado cliente (lo pone CambiosCliente). */
	public static volatile Set<String> activosCliente = Set.of();

	private CambiosEfectos() {
	}

	/** Arranque inmediato del cambio {@code id} al activarse. */
	static void alActivar(MinecraftServer server, String id) {
	}

	/** El jugador acaba de lanzarse con una perla de ender. */
	static void marcarPerla(ServerPlayer jugador) {
	}

	/** La perla del jugador ha aterrizado en (x, y, z). */
	static void perlaAterrizo(ServerPlayer jugador, double x, double y, double z) {
	}
}
