/*
 * Sets a soul mission of two zombies and has Steve kill zombies one at a time. Each kill reports
 * its progress. The last kill gives back the 'alma' tag and sends a completion message, and any
 * later kill sends nothing.
 */
package com.dorbeno.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class AlmaMisionEventsTest extends GameTest {
	@SuppressWarnings("unchecked")
	private void killZombie() {
		var type = (EntityType<Zombie>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("zombie"));
		Zombie zombie = new Zombie(type, steve.m_9236_());
		steve.m_9236_().m_7967_(zombie);
		// The 100 damage from a player source kills the zombie in one hit, so the kill counts for
		// Steve.
		zombie.m_6469_(new DamageSource("player", steve, steve), 100);
	}

	@Test
	void killsAreReportedAndTheLastGivesTheSoulBack() {
		// Removes 'alma' and adds 'alma_usada', so Steve starts without his soul.
		steve.m_20137_("alma");
		steve.m_20049_("alma_usada");
		host.type(steve, "/almamision minecraft:zombie 2");
		killZombie();
		assertEquals("§bMisión de alma: §fminecraft:zombie §7(1/2)", last(steve));
		killZombie();
		assertEquals("§b✦ Has recuperado tu alma al completar la misión.", last(steve));
		assertTrue(steve.m_19880_().contains("alma"));
		// Counts the messages once the mission is done, so the check below can confirm that a
		// third kill adds none.
		int after = steve.receivedMessages.size();
		killZombie();
		assertEquals(after, steve.receivedMessages.size());
	}
}
