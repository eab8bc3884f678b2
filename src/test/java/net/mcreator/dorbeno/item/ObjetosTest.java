/*
 * Tests held items in use. The return stick sends a player with no respawn point to the world
 * spawn. The flashlight lights after three seconds, places light blocks and removes them. The
 * netherite hammer repairs another player's armour, paid for with experience or with its own
 * durability. The sacrifice totem's tooltip is also checked. luces() scans the blocks around Steve
 * for light blocks so that placed and removed ones can be compared.
 */
package net.mcreator.dorbeno.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.objetos.Linterna;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ObjetosTest extends GameTest {
	@Test
	void paloRegresoSendsAPlayerWithoutRespawnToTheWorldSpawn() {
		// A block at 0 70 0 makes 70 the top of that column, so Alex must land standing at y 71,
		// centred at 0.5 and 0.5.
		host.server().m_129783_().m_46597_(new BlockPos(0, 70, 0), Blocks.f_50069_.m_49966_());
		// Alex is moved away first so that the trip back is visible.
		host.type(steve, "/tp Alex 20 64 20");
		host.type(steve, "/give Steve dorbeno:palo_regreso");
		host.play(steve, "!hold dorbeno:palo_regreso");
		host.play(steve, "!use Alex");
		assertEquals(0.5, alex.m_20185_());
		assertEquals(71.0, alex.m_20186_());
		assertEquals(0.5, alex.m_20189_());
		assertEquals("No tienes zona de respawn.", last(alex));
	}

	@Test
	void linternaHeldThreeSecondsIsLit() {
		host.type(steve, "/give Steve dorbeno:linterna");
		host.play(steve, "!hold dorbeno:linterna");
		// The first use tick counts 0 ticks held, so 3 s (60 ticks held) is reached on the 61st.
		host.play(steve, "!use 61");
		assertTrue(Linterna.prendida(steve.m_21205_()));
		// Held lit, it puts light blocks ahead of him; put away, they go.
		host.tick(1);
		// Collects the light blocks around Steve one tick after he holds the lit flashlight.
		List<BlockPos> puestas = luces();
		assertFalse(puestas.isEmpty());
		host.type(steve, "/give Steve minecraft:bucket");
		host.play(steve, "!hold minecraft:bucket");
		host.tick(1);
		assertEquals(0, luces().size());
		// Light blocks that someone else put where the beam falls stay when it is put away.
		for (BlockPos pos : puestas)
			steve.m_9236_().m_7731_(pos, Blocks.f_152480_.m_49966_(), 3);
		host.play(steve, "!hold dorbeno:linterna");
		host.tick(1);
		host.play(steve, "!hold minecraft:bucket");
		host.tick(1);
		// The list must be the same and in the same order; this holds because luces() scans x,
		// then y, then z in a fixed order.
		assertEquals(puestas, luces());
	}

	/**
	 * Checks all 17 by 17 by 17 positions, 4913 in total, from -8 to +8 on each axis around
	 * Steve's block position.
	 */
	private List<BlockPos> luces() {
		List<BlockPos> out = new ArrayList<>();
		for (int x = -8; x <= 8; x++)
			for (int y = -8; y <= 8; y++)
				for (int z = -8; z <= 8; z++)
					if (steve.m_9236_().m_8055_(steve.m_20183_().m_7918_(x, y, z)).m_60713_(Blocks.f_152480_))
						out.add(steve.m_20183_().m_7918_(x, y, z));
		return out;
	}

	/** Alex wears a chestplate with 50 damage; Steve holds the hammer. */
	private void martilloYPecheraDanada() {
		ItemStack pechera = new ItemStack(DorbenoModItems.ARMADURA_CEDRONIDA_CHESTPLATE.get());
		pechera.m_41721_(50);
		alex.m_8061_(EquipmentSlot.CHEST, pechera);
		host.type(steve, "/give Steve dorbeno:martillo_de_netherite");
		host.play(steve, "!hold dorbeno:martillo_de_netherite");
	}

	@Test
	void martilloRepairsTheTargetsArmourForTwoExperiencePoints() {
		martilloYPecheraDanada();
		// Steve gets 100 experience points to pay with.
		steve.m_6756_(100);
		host.play(steve, "!use Alex");
		// One use repairs 30 damage, from 50 down to 20, and costs 2 points, taking Steve from 100
		// to 98.
		assertEquals(20, alex.m_6844_(EquipmentSlot.CHEST).m_41773_());
		assertEquals(98, steve.f_36079_);
		// Half a second of cooldown before the next repair.
		host.play(steve, "!use Alex");
		assertEquals(20, alex.m_6844_(EquipmentSlot.CHEST).m_41773_());
		host.tick(10);
		// After 10 ticks, half a second, the next use repairs only the remaining 20, down to 0,
		// and still costs 2 points, from 98 to 96.
		host.play(steve, "!use Alex");
		assertEquals(0, alex.m_6844_(EquipmentSlot.CHEST).m_41773_());
		assertEquals(96, steve.f_36079_);
	}

	@Test
	void martilloWithoutExperiencePaysWithItsOwnDurability() {
		martilloYPecheraDanada();
		host.play(steve, "!use Alex");
		assertEquals(20, alex.m_6844_(EquipmentSlot.CHEST).m_41773_());
		// With no experience, the hammer takes 1 damage itself while the armour still gets its 30
		// repaired.
		assertEquals(1, steve.m_21205_().m_41773_());
	}

	@Test
	void totemDelSacrificioTooltipGetsItsLines() {
		// The totem's tooltip must contain its own lines, and the blue dedita's tooltip must not,
		// which ties those lines to the totem.
		List<String> lineas = new ItemStack(DorbenoModItems.TOTEM_DEL_SACRIFICIO.get()).tooltipLines(steve, () -> false)
				.stream().map(Component::getString).toList();
		assertTrue(lineas.contains("§fEste Tótem popea como un Tótem normal"), lineas.toString());
		assertTrue(lineas.contains("§cRojos o del Limbo."), lineas.toString());
		List<String> otro = new ItemStack(DorbenoModItems.DEDITA_AZUL.get()).tooltipLines(steve, () -> false)
				.stream().map(Component::getString).toList();
		assertFalse(otro.contains("§cRojos o del Limbo."));
	}
}
