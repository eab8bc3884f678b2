/*
 * Checks the /almamision command. It reads entity-id and count pairs separated by a dash, where a
 * goal with no count gets a count of one. The goals are saved in AlmaMisionData and survive a
 * server restart. Any invalid command leaves the earlier goals unchanged, and the command does not
 * exist for players who are not operators.
 */
package com.dorbeno.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeno.data.AlmaMisionData;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class AlmaMisionCommandTest extends GameTest {
	@Test
	void configuresGoalsAndKeepsThemAcrossARestart() {
		host.type(steve, "/almamision minecraft:zombie 5 - minecraft:skeleton");
		assertEquals("Misión de alma configurada: minecraft:zombie x5; minecraft:skeleton x1", last(steve));
		restart();
		assertEquals(List.of(new AlmaMisionData.Objetivo(new ResourceLocation("minecraft:zombie"), 5),
				new AlmaMisionData.Objetivo(new ResourceLocation("minecraft:skeleton"), 1)), AlmaMisionData.get(host.server()).objetivos());
	}

	@Test
	void rejectsUnknownEntitiesBadCountsAndExtraWords() {
		// Sets a valid goal first, so that each rejected command below can be shown to leave it in
		// place.
		host.type(steve, "/almamision minecraft:zombie 3");
		host.type(steve, "/almamision foo:bar 5");
		assertEquals("Entidad o cantidad inválida: foo:bar 5", last(steve));
		// A word that is not a number in the count position is reported together with its entity
		// id, just like an unknown entity.
		host.type(steve, "/almamision minecraft:zombie - minecraft:skeleton dos");
		assertEquals("Entidad o cantidad inválida: minecraft:skeleton dos", last(steve));
		// Two numbers after one entity do not give the invalid-entity message. They give the usage
		// message.
		host.type(steve, "/almamision minecraft:zombie 5 6");
		assertTrue(last(steve).startsWith("Formato: /almamision"));
		assertEquals(List.of(new AlmaMisionData.Objetivo(new ResourceLocation("minecraft:zombie"), 3)), AlmaMisionData.get(host.server()).objetivos());
	}

	@Test
	void isRefusedToNonOperators() {
		host.type(alex, "/almamision minecraft:zombie 5");
		// Alex logs in without operator rights, so the command tree never shows /almamision to
		// him.
		assertEquals("Unknown command", alex.receivedMessages.get(0).getString());
		assertTrue(AlmaMisionData.get(host.server()).objetivos().isEmpty());
	}
}
