/*
 * Tests the Limbo dimension and its ghosts. /limbo ir sends a player to a fixed landing point, and
 * /limbo salir brings them back to their saved Overworld position. A citadel builds in the
 * background and fills chests with loot. Ghosts can be summoned by colour, or spawn in Overworld
 * waves once that is switched on. The limbo totem saves from a deadly ghost hit only inside the
 * Limbo. Some settings, such as moon travel, are checked to survive a restart.
 */
package com.raltetra.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.raltetra.limbo.entity.GhostEntity;

import net.mcreator.dedsafioimitationmod.network.DedsafioimitationmodModVariables;
import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class LimboTest extends GameTest {
	private ServerLevel limbo() {
		// Finds the Limbo level through a dimension key built from LIMBO_ID.
		return host.server().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
	}

	private static List<GhostEntity> ghosts(ServerLevel level) {
		// A box 1000 blocks wide covering the full build height, so it finds any ghost near the
		// origin.
		return level.m_45976_(GhostEntity.class, new AABB(-500, -64, -500, 500, 320, 500));
	}

	private static boolean inLimboAtLanding(net.minecraft.server.level.ServerPlayer p) {
		// The coordinates are compared exactly, because the landing is always at 9.5, 81, 9.5.
		return p.m_9236_().m_46472_().m_135782_().equals(RaltetraLimboPort.LIMBO_ID)
				&& p.m_20185_() == 9.5 && p.m_20186_() == 81.0 && p.m_20189_() == 9.5;
	}

	@Test
	void goesToTheLimboAndBackToTheOrigin() {
		// An unusual starting point, so the return trip can be checked to the exact coordinate.
		steve.m_6034_(20.5, 70.0, -3.5);
		host.type(steve, "/limbo ir");
		assertEquals("Has sido desterrado al Limbo.", last(steve));
		assertTrue(inLimboAtLanding(steve));
		host.type(steve, "/limbo estado");
		assertTrue(last(steve).startsWith("Ciudadela generandose en segundo plano. Bloques colocados: "), last(steve));
		host.type(steve, "/limbo generar");
		assertEquals("La ciudadela ya se esta generando.", last(steve));
		// Going again from inside the Limbo keeps the way back.
		host.type(steve, "/limbo ir");
		host.type(steve, "/limbo salir");
		assertEquals("Has vuelto al Overworld.", last(steve));
		assertEquals(Level.f_46428_, steve.m_9236_().m_46472_());
		assertEquals(20.5, steve.m_20185_());
		assertEquals(70.0, steve.m_20186_());
		assertEquals(-3.5, steve.m_20189_());
	}

	@Test
	void waterInTheLimboTakesOneHeartASecond() {
		host.type(steve, "/limbo ir");
		// Puts water on the landing block, where Steve is standing.
		host.type(steve, "/setblock 9 81 9 minecraft:water");
		host.tick(40);
		// 40 ticks are two seconds, so he loses two hearts (4 health) from 20 and ends at 16.
		assertEquals(16.0F, steve.m_21223_());
	}

	@Test
	void summonsGhostsByName() {
		host.type(steve, "/raltetra mob rojo");
		assertEquals("Fantasma rojo invocado.", last(steve));
		List<GhostEntity> summoned = ghosts(host.server().m_129783_());
		assertEquals(1, summoned.size());
		assertEquals(GhostEntity.Kind.RED, summoned.get(0).getKind());
		host.type(steve, "/raltetra mob verde");
		// An unknown colour is refused and no ghost is added.
		assertEquals("Nombre no valido. Usa rojo, negro, amarillo o blanco.", last(steve));
		assertEquals(1, ghosts(host.server().m_129783_()).size());
	}

	@Test
	void overworldGhostsComeInWavesOnceTurnedOn() {
		// Only an operator may turn natural spawning off.
		host.type(alex, "/limbo spawns off");
		// Even though Alex's attempt did nothing, no ghost appears in 120 ticks, because Overworld
		// spawning is not yet on.
		host.tick(120);
		assertTrue(ghosts(host.server().m_129783_()).isEmpty());
		host.type(steve, "/raltetra fantasmasOverworld true");
		assertEquals("Aparición natural de fantasmas en el Overworld ACTIVADA (máximo 30 por variante).", last(steve));
		// At least one wave arrives within 100 ticks of switching spawning on.
		host.tick(100);
		assertFalse(ghosts(host.server().m_129783_()).isEmpty());
	}

	@Test
	void moonTravelToggleIsSaved() {
		host.type(steve, "/raltetra limbo limboDimension true");
		assertEquals("Viaje al Limbo con la Luna ACTIVADO: mira la luna (de noche, con cielo despejado) para ser desterrado.", last(steve));
		restart();
		// Runs one tick after the restart before the saved flag is checked.
		host.tick(1);
		assertTrue(LimboGhostDirector.isMoonTravelEnabled());
	}

	@Test
	void breakingABedInTheOverworldTakesThePlayerToTheLimbo() {
		host.type(steve, "/setblock 2 64 2 minecraft:red_bed");
		// Breaking a bed in the Overworld sends Steve to the Limbo landing point on the next tick.
		host.play(steve, "!break 2 64 2");
		host.tick(1);
		assertTrue(inLimboAtLanding(steve));
		assertEquals("Las sombras te reclaman...", last(steve));
	}

	@Test
	void builtCitadelFillsAnUnmarkedChestAndRegeneratesItsLoot() {
		host.type(steve, "/limbo ir");
		host.type(steve, "/raltetra limbo regenerateLoot");
		// Loot cannot be regenerated while the citadel is still being built.
		assertEquals("Espera a que termine la generación de la ciudadela antes de regenerar el botín.", last(steve));
		// Ticks in steps of 20 for at most 1500 ticks, and stops early once the builder has
		// finished.
		for (int i = 0; i < 1500 && LimboCitadelBuilder.isRunning(); i += 20)
			host.tick(20);
		assertTrue(LimboCitadelBuilder.isBuilt(limbo()));
		assertTrue(last(steve).startsWith("[Limbo] Ciudadela terminada"), last(steve));
		host.type(steve, "/limbo generar");
		assertEquals("La ciudadela ya esta generada.", last(steve));
		host.type(steve, "/raltetra limbo regenerateLoot");
		// The reply gives the number of chests that were refilled.
		assertTrue(last(steve).matches("Botín del Limbo regenerado en \\d+ cofres\\. .*"), last(steve));

		// A chest placed by command has no mark. Opening it in the built Limbo fills it with loot
		// that includes both Limbo items.
		host.type(steve, "/setblock 5 81 5 minecraft:chest");
		host.play(steve, "!use 5 81 5");
		ChestBlockEntity chest = (ChestBlockEntity) limbo().m_7702_(new BlockPos(5, 81, 5));
		List<Item> items = new ArrayList<>();
		for (int slot = 0; slot < chest.m_6643_(); slot++)
			items.add(chest.m_8020_(slot).m_41720_());
		assertTrue(items.contains(DorbenoModItems.TOTEM_LIMBO.get()));
		assertTrue(items.contains(DorbenoModItems.CORAZON_DEL_LIMBO.get()));
	}

	private GhostEntity redGhostBesideSteve() {
		host.type(steve, "/raltetra mob rojo");
		// Takes the first ghost found in Steve's level, which is expected to be the red one just
		// summoned.
		return ghosts((ServerLevel) steve.m_9236_()).get(0);
	}

	@Test
	void limboTotemSavesFromALethalGhostHitInTheLimbo() {
		host.type(steve, "/limbo ir");
		host.type(steve, "/give Steve dorbeno:totem_limbo");
		host.play(steve, "!hold dorbeno:totem_limbo");
		redGhostBesideSteve().m_7327_(steve);
		// Steve is left with one health point and the held totem is used up.
		assertEquals(1.0F, steve.m_21223_());
		assertTrue(steve.m_21205_().m_41619_());
		assertTrue(steve.m_6084_());
		// The totem flag is set in the server capability and also reaches the client player's
		// copy.
		assertTrue(steve.getCapability(DedsafioimitationmodModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(null).VariableTotemLimbo);
		assertTrue(Minecraft.m_91087_().f_91074_.getCapability(DedsafioimitationmodModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(null).VariableTotemLimbo);
	}

	@Test
	void limboTotemDoesNotSaveOutsideTheLimbo() {
		host.type(steve, "/give Steve dorbeno:totem_limbo");
		host.play(steve, "!hold dorbeno:totem_limbo");
		redGhostBesideSteve().m_7327_(steve);
		// The death stands: the roulette's death rule makes the player a spectator.
		assertTrue(steve.m_5833_());
		// Outside the Limbo, the totem flag stays unset.
		assertFalse(steve.getCapability(DedsafioimitationmodModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(null).VariableTotemLimbo);
	}
}
