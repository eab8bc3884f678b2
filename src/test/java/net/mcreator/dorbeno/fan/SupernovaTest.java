/*
 * Runs the /supernova chat command as Steve and checks each reply. It covers removing or
 * detonating when nothing is loaded, creating a star at his position with a size and a time,
 * starting its countdown and removing it. It also covers rejecting an out-of-range size and the
 * blast wave turning Alex into a spectator.
 */
package net.mcreator.dorbeno.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.dorbeno.GameTest;

import org.junit.jupiter.api.Test;

/** The supernova command from chat and its blast wave. */
class SupernovaTest extends GameTest {
	@Test
	void estrellaSeCreaSeDetonaYSeElimina() {
		host.type(steve, "/supernova eliminar");
		assertEquals("No hay ninguna supernova cargada que eliminar.", last(steve));
		host.type(steve, "/supernova explotar");
		assertEquals("No hay ninguna supernova sin detonar en esta dimensión.", last(steve));
		host.type(steve, "/supernova estrella ~ ~ ~ tamaño 15 tiempo 1:30");
		// ~ ~ ~ resolves to the centre of Steve's block, 0.5 64.0 0.5, and the time 1:30 is echoed
		// back as it was typed.
		assertEquals("Estrella creada en 0.5 64.0 0.5 (tamaño 15, tiempo tras explotar: 1:30). /supernova explotar para detonarla.", last(steve));
		host.type(steve, "/supernova explotar");
		assertEquals("Cuenta atrás iniciada (1 supernova).", last(steve));
		host.type(steve, "/supernova eliminar");
		assertEquals("Supernova eliminada (1).", last(steve));
	}

	@Test
	void tamanoFueraDeRangoSeRechaza() {
		host.type(steve, "/supernova tamaño 3000");
		assertEquals("El tamaño tiene que estar entre 1 y 2000 (el máximo es 2000).", last(steve));
	}

	@Test
	void laOndaMataAQuienEstaDentro() {
		host.type(steve, "/supernova estrella ~ ~ ~ tamaño 15 tiempo 1:30");
		host.type(steve, "/supernova explotar");
		// 800 ticks is 40 s at 20 ticks per second after detonation; Alex ending up as a spectator
		// is how the death shows.
		host.tick(600 + 200);
		assertTrue(alex.m_5833_());
	}
}
