package net.mcreator.dorbeno.fan;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

/**
 * Qué bloques del mod están protegidos de la rotura normal: los de la lista
 * {@code NOMBRES} dentro del espacio {@code ruleta}. Lo usan los eventos de
 * {@link ProteccionEventos}; solo rompe quien cumple {@link #puede}.
 */
public final class Proteccion {
	public static final int NIVEL_OP = 2;

	private static final Set<String> NOMBRES = Set.of(
			"puerta_bunker", "puerta_bunker_hoja", "puerta_grande",
			"ladrillo_bunker", "escalera_bunker", "piso_bunker", "peligro_bunker");

	// ¿Es protegido? se mira muchas veces por bloque; se cachea el resultado.
	private static final ConcurrentHashMap<Block, Boolean> CACHE = new ConcurrentHashMap<>();

	private Proteccion() {}

	/**
	 * Cached per Block instance and never cleared. A block counts only if its namespace is ruleta
	 * and its path is in NOMBRES.
	 */
	public static boolean protegido(Block bloque) {
		return CACHE.computeIfAbsent(bloque, b -> {
			ResourceLocation clave = BuiltInRegistries.f_256975_.m_7981_(b);
			return "ruleta".equals(clave.m_135827_()) && NOMBRES.contains(clave.m_135815_());
		});
	}

	/** Puede romper un bloque protegido: operador en creativo. */
	public static boolean puede(Player jugador) {
		// A null player is never allowed, so a protected break with no player is always cancelled.
		return jugador != null && jugador.m_7500_() && jugador.m_20310_(NIVEL_OP);
	}
}
