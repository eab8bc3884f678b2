/*
 * Checks the map's shared and personal locations. A guild member sharing a named location stores
 * it under the guild in MapaSavedData and syncs a row to every member. Coordinates past the world
 * limit are refused. The waypoint key opens the map, and its button saves Steve's position.
 */
package net.mcreator.dorbeno.mapa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.client.mapa.MapaCliente;
import net.mcreator.dorbeno.fan.client.mapa.PantallaMapa;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;

import org.junit.jupiter.api.Test;

class MapaNetTest extends GameTest {
	@Test
	void sharedLocationIsStoredAndReachesEveryMember() {
		host.type(steve, "/hermandad crear Lobos");
		host.type(steve, "/hermandad invitar Alex");
		host.type(alex, "/hermandad aceptar Lobos");
		host.type(alex, "/hermandad loc compartir base 100 64 -200");
		var shared = MapaSavedData.get(host.server()).shared("Lobos");
		assertEquals(1, shared.size());
		assertEquals(List.of("base", "minecraft:overworld", 100, 64, -200),
				List.of(shared.get(0).name(), shared.get(0).dimension(), shared.get(0).x(), shared.get(0).y(), shared.get(0).z()));
		for (var member : List.of(steve, alex)) {
			var sync = packets(member, MapaNet.SyncMsg.class);
			// Each row is a string array; indexes 1, 2, 3 and 5 to 7 hold the guild, the sharer,
			// the location name and x, y, z.
			String[] row = sync.get(sync.size() - 1).shared.get(0);
			assertEquals(List.of("Lobos", "Alex", "base", "100", "64", "-200"), List.of(row[1], row[2], row[3], row[5], row[6], row[7]));
		}
	}

	@Test
	void sharingOutsideTheWorldBoundsIsRefused() {
		host.type(steve, "/hermandad crear Lobos");
		host.type(steve, "/hermandad loc compartir lejos 30000001 64 0");
		// 30000001 is rejected by the integer argument's upper bound of 30000000.
		assertEquals("Integer must not be more than 30000000, found 30000001", steve.receivedMessages.get(1).getString());
		host.type(steve, "/hermandad loc compartir base 0 64 0");
		// Alex was never invited to Lobos in this test, and the list still holds only one entry.
		host.type(alex, "/hermandad loc compartir base 0 64 0");
		assertEquals(1, MapaSavedData.get(host.server()).shared("Lobos").size());
	}

	@Test
	void waypointKeyOpensTheMapAndItsButtonSavesAWaypoint() {
		steve.m_6034_(10.5, 70, -3.5);
		// Both the server player and the client player are moved, so the map opens at the same
		// spot the server saves.
		Minecraft.m_91087_().f_91074_.m_6034_(10.5, 70, -3.5);
		MapaCliente.CREAR_WAYPOINT.press();
		host.tick(1);
		var screen = assertInstanceOf(PantallaMapa.class, Minecraft.m_91087_().f_91080_);
		for (var child : screen.m_6702_())
			if (child instanceof Button b && b.m_6035_().getString().equals("Crear waypoint"))
				screen.m_6375_(b.m_252754_() + 1, b.m_252907_() + 1, 0);
		var personal = MapaSavedData.get(host.server()).personal(steve.m_20148_());
		assertEquals(1, personal.size());
		// -3.5 becomes -4 because the position is floored, not truncated toward zero; 10.5 becomes
		// 10.
		assertEquals(List.of(10, 70, -4), List.of(personal.get(0).x(), personal.get(0).y(), personal.get(0).z()));
	}
}
