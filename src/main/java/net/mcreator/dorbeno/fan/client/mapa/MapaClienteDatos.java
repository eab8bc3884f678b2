package net.mcreator.dorbeno.fan.client.mapa;

import java.util.ArrayList;
import java.util.List;

/**
 * Datos cliente de waypoints.
 * Se separa la lista personal y la compartida (hermandad).
 * Cada waypoint: [id, nombre, dimension, x, y, z, color, ...]
 */
public final class MapaClienteDatos {
	/** Waypoints PERSONALES del jugador. */
	public static final List<String[]> WAYPOINTS = new ArrayList<>();
	/** Waypoints COMPARTIDOS de la hermandad. */
	public static final List<String[]> HERMANDAD = new ArrayList<>();
	/**
	 * An empty string means nothing is selected. update() resets to it when the selected id is
	 * gone.
	 */
	public static String selectedWaypoint = "";
	public static String selectedShared = "";

	private MapaClienteDatos() {}

	/** Actualiza ambas listas. Conserva la selección si el wp sigue existiendo. */
	public static void update(List<String[]> personales, List<String[]> compartidos) {
		// Every array needs an id at index 0, or the selection checks below throw.
		WAYPOINTS.clear();
		HERMANDAD.clear();
		// Arrays are cloned, so later edits to the caller's arrays don't change the stored lists.
		for (String[] w : personales)
			WAYPOINTS.add(w.clone());
		for (String[] w : compartidos)
			HERMANDAD.add(w.clone());
		// Limpia la selección si el waypoint seleccionado ya no existe en su lista
		if (WAYPOINTS.stream().noneMatch(w -> w[0].equals(selectedWaypoint)))
			selectedWaypoint = "";
		if (HERMANDAD.stream().noneMatch(w -> w[0].equals(selectedShared)))
			selectedShared = "";
	}

	/**
	 * Returns both lists and both selections to their initial empty state.
	 */
	public static void clear() {
		WAYPOINTS.clear();
		HERMANDAD.clear();
		selectedWaypoint = "";
		selectedShared = "";
	}
}
