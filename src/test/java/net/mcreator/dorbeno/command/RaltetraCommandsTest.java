/*
 * Drives the /raltetra operator command from chat as steve and checks each rule it switches:
 * charged natural creepers, the cobweb cave-spider chance, and the cow and golem locks. It also
 * checks that alex is refused. Rule state is read back through ChargedCreeperSpawnData and
 * RaltetraRules, and restart() shows that the creeper setting lasts. Each test is a strict
 * sequence: an assertion reads the message or state left by the command just before it.
 */
package net.mcreator.dorbeno.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class RaltetraCommandsTest extends GameTest {
	/**
	 * Creates a creeper in the m_129783_ level and posts a Forge FinalizeSpawn event for it at (0,
	 * 64, 0) with the given spawn type, so handlers of that event treat it as a spawn of that
	 * type.
	 */
	private Creeper spawn(MobSpawnType type) {
		Creeper creeper = EntityType.f_20558_.m_20615_(host.server().m_129783_());
		MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(creeper, host.server().m_129783_(), 0, 64, 0, type));
		return creeper;
	}

	@Test
	void chargedCreepersAreSavedAndChargeOnlyNaturalSpawns() {
		host.type(steve, "/raltetra creeperscargados activar");
		assertEquals("Los creepers cargados naturales estan ACTIVADOS. Probabilidad: 10%.", last(steve));
		restart();
		assertTrue(ChargedCreeperSpawnData.get(host.server()).isEnabled());
		// About one natural creeper in ten is charged.
		long charged = IntStream.range(0, 200).filter(i -> spawn(MobSpawnType.NATURAL).m_7090_()).count();
		assertTrue(charged > 0 && charged < 100, charged + " of 200");
		// SPAWNER spawns stay uncharged while the rule is on, so only NATURAL spawns are affected.
		assertFalse(spawn(MobSpawnType.SPAWNER).m_7090_());
		host.type(steve, "/raltetra creeperscargados desactivar");
		assertFalse(spawn(MobSpawnType.NATURAL).m_7090_());
	}

	@Test
	void cobwebChanceIsBoundedAndSaved() {
		host.type(steve, "/raltetra telaraña activar 30");
		assertEquals("§cDificultad telaraña ACTIVADA: 30% de probabilidad de araña de cueva", last(steve));
		host.type(steve, "/raltetra telaraña activar 0");
		// 0 is outside the accepted chance range, so the parser rejects it and echoes the input
		// with its error marker; the stored chance stays 30.
		assertEquals("...a activar 0<--[HERE]", last(steve));
		host.type(steve, "/raltetra vacas activar");
		// Writes the rules into a fresh CompoundTag through m_7176_ so the stored keys can be read
		// directly: cobwebChance still holds 30, and cowsLocked comes from the vacas command
		// above.
		CompoundTag saved = RaltetraRules.get(host.server()).m_7176_(new CompoundTag());
		assertEquals(30, saved.m_128451_("cobwebChance"));
		assertTrue(saved.m_128471_("cowsLocked"));
	}

	@Test
	void cowGolemAndCobwebRulesTakeEffect() {
		host.type(steve, "/summon minecraft:cow ~2 ~ ~");
		host.type(steve, "/give Steve minecraft:bucket");
		host.play(steve, "!hold minecraft:bucket");
		host.type(steve, "/raltetra vacas activar");
		host.play(steve, "!use cow");
		assertTrue(steve.m_21205_().m_150930_(Items.BUCKET));
		host.type(steve, "/raltetra vacas desactivar");
		host.play(steve, "!use cow");
		assertTrue(steve.m_21205_().m_150930_(Items.MILK_BUCKET));
		host.type(steve, "/raltetra golems activar");
		host.type(steve, "/summon minecraft:iron_golem ~2 ~ ~");
		assertEquals("Unable to summon entity", last(steve));
		host.type(steve, "/raltetra golems desactivar");
		host.type(steve, "/summon minecraft:iron_golem ~2 ~ ~");
		assertEquals("Summoned new minecraft:iron_golem", last(steve));
		host.type(steve, "/raltetra telaraña activar 100");
		// At 100%, each of the three cobwebs broken at x = 3, 4 and 5 gives one cave spider, so
		// the box around them must hold exactly 3.
		for (int x = 3; x < 6; x++) {
			host.type(steve, "/setblock " + x + " 64 0 minecraft:cobweb");
			host.play(steve, "!break " + x + " 64 0");
		}
		assertEquals(3, host.server().m_129783_().m_45976_(CaveSpider.class, new AABB(0, 60, -5, 9, 70, 5)).size());
	}

	@Test
	void isRefusedToNonOperators() {
		host.type(alex, "/raltetra golems activar");
		// alex is not an operator, so /raltetra is hidden from him and his first reply is the
		// vanilla Unknown command.
		assertEquals("Unknown command", alex.receivedMessages.get(0).getString());
	}
}
