/*
 * Summons the roulette's creatures through chat and the red heart through item use, then checks
 * the aftermath in the overworld. It looks for the creature being gone after its blast, the
 * players' health, effects and spectator state, and the blocks around. de lists the live entities
 * of one type, so a creature counts as gone once it is removed.
 */
package net.mcreator.dorbeno.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.creeperes.Creeperes;
import net.mcreator.dorbeno.fan.mobs.MobsNuevos;
import net.mcreator.dorbeno.fan.nuclear.NuclearCreeperMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The roulette's creatures: summoned from chat, each one's blast, and the red heart. */
class CriaturasTest extends GameTest {
	private ServerLevel mundo() {
		return host.server().m_129783_();
	}

	private List<Entity> de(EntityType<?> tipo) {
		// Removed entities are filtered out, so an exploded creature no longer counts.
		return mundo().allEntities().stream().filter(e -> e.m_6095_() == tipo && !e.m_213877_()).toList();
	}

	@Test
	void cadaCriaturaSeInvoca() {
		for (String id : List.of("nuclearcreeper:nuclear_creeper", "ruleta:herobrine", "ruleta:creeper_rojo",
				"ruleta:creeper_cesped", "ruleta:bomba_warden", "ruleta:bogged")) {
			host.type(steve, "/summon " + id + " 100 64 100");
			assertTrue(last(steve).startsWith("Summoned new "), id + ": " + last(steve));
		}
	}

	@Test
	void creeperNuclearJuntoAUnJugadorEstallaConSuDanoYSuCrater() {
		host.type(steve, "/setblock 3 62 0 minecraft:stone");
		host.type(steve, "/tp Alex 25.5 64 0.5");
		host.play(steve, "/summon nuclearcreeper:nuclear_creeper 1.5 64 0.5");
		host.tick(40);
		// Within 40 ticks the nuclear creeper has exploded and been removed.
		assertTrue(de(NuclearCreeperMod.NUCLEAR_CREEPER.get()).isEmpty());
		// nuclear.dano 15 doubled (30) out to nuclear.radio 40, far past a vanilla blast: a death
		// in fan mode leaves the player a spectator.
		assertTrue(alex.m_5833_());
		assertTrue(steve.m_5833_());
		// The stone placed under the blast is dug out by the crater.
		assertTrue(mundo().m_8055_(new BlockPos(3, 62, 0)).m_60795_());
	}

	@Test
	void creeperRojoPoneLaPantallaAzulSinDanar() {
		host.type(steve, "/setblock 2 63 0 minecraft:stone");
		host.play(steve, "/summon ruleta:creeper_rojo 1.5 64 0.5");
		host.tick(40);
		assertTrue(steve.m_21023_(Efectos.PANTALLA_AZUL.get()));
		assertTrue(alex.m_21023_(Efectos.PANTALLA_AZUL.get()));
		// The red creeper's blast leaves health at 20 and the stone below unchanged: it only gives
		// the blue-screen effect to both players.
		assertEquals(20.0F, steve.m_21223_());
		assertEquals(Blocks.f_50069_, mundo().m_8055_(new BlockPos(2, 63, 0)).m_60734_());
	}

	@Test
	void creeperCespedEstallaEnCuantoSeHincha() {
		host.type(steve, "/summon ruleta:creeper_cesped 1.5 64 0.5");
		// Three ticks are enough for the grass creeper to swell and blow.
		host.tick(3);
		assertTrue(de(Creeperes.CESPED.get()).isEmpty());
		assertTrue(steve.m_5833_());
	}

	@Test
	void bombaWardenPersigueAUnJugadorEnSupervivenciaYRevienta() {
		host.type(steve, "/summon ruleta:bomba_warden 8.5 64 0.5");
		// 60 ticks give the bomb time to reach a survival player and burst.
		host.tick(60);
		assertTrue(de(MobsNuevos.BOMBA_WARDEN.get()).isEmpty());
		// cambios.bomba_dano 5 doubled, and darkness around.
		assertEquals(10.0F, alex.m_21223_());
		assertTrue(alex.m_21023_(MobEffects.f_216964_));
	}

	@Test
	void corazonRojoSubeLaVidaMaximaYSeQuedaTrasMorir() {
		host.type(steve, "/give Steve dorbeno:red_heart");
		host.play(steve, "!hold dorbeno:red_heart");
		host.play(steve, "!use");
		// One red heart raises the maximum by 2, from 20 to 22.
		assertEquals(22.0F, steve.m_21233_());
		// In fan mode the first death leaves a spectator; the second is a real one, then a respawn.
		host.type(steve, "/kill Steve");
		// The first, spectator death keeps the raised maximum.
		assertEquals(22.0F, steve.m_21233_());
		host.type(steve, "/kill Steve");
		assertTrue(steve.isDeadOrDying());
		host.respawn(steve);
		// After the real death and respawn, both the maximum and the current health are 22.
		assertEquals(22.0F, steve.m_21233_());
		assertEquals(22.0F, steve.m_21223_());
	}
}
