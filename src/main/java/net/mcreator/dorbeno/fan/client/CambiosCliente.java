package net.mcreator.dorbeno.fan.client;

import java.util.Set;

import net.mcreator.dorbeno.fan.Cambios;
import net.mcreator.dorbeno.fan.CambiosEfectos;

/**
 * Espejo del lado cliente de los cambios que el servidor ha declarado activos.
 * Se comparte también con {@link CambiosEfectos}.
 */
public final class CambiosCliente {

	private CambiosCliente() {
	}

	/** Ids de los cambios declarados activos por el servidor. */
	private static volatile Set<String> activos = Set.of();

	/** Los ids activos (copia inmutable). */
	public static Set<String> activos() {
		return activos;
	}

	/** ¿El cambio {@code id} está activo en esta sesión? */
	public static boolean activo(String id) {
		return activos.contains(id);
	}

	/** Pone los activos a partir de una lista separada por comas. */
	static void poner(String csv) {
		// Duplicate ids collapse into one entry.
		activos = Set.copyOf(Cambios.separar(csv));
		// The same set is handed to CambiosEfectos, so both sides always agree.
		CambiosEfectos.activosCliente = activos;
	}
}
