/*
 * Checks that /dificultad magmamortal keeps its setting across a restart. When the setting is on,
 * one tick on magma kills the player, which the death rule shows as spectator mode. When it is
 * switched off again, the player survives.
 */
package net.mcreator.dorbeno;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class DificultadCommandTest extends GameTest {
	private void standOnMagma() {
		// Puts magma directly below the spot 0.5, 64, 0.5 and ticks once so the block can act on
		// Steve.
		host.server().m_129783_().m_46597_(new BlockPos(0, 63, 0), Blocks.f_50450_.m_49966_());
		steve.m_6034_(0.5, 64, 0.5);
		host.tick(1);
	}

	@Test
	void deadlyMagmaToggleIsSavedAndKills() {
		host.type(steve, "/dificultad magmamortal true");
		restart();
		standOnMagma();
		// The fan death rule (Muertes) turns a death into spectating.
		assertTrue(steve.m_5833_());
	}

	@Test
	void turnedOffMagmaDoesNotKill() {
		host.type(steve, "/dificultad magmamortal true");
		host.type(steve, "/dificultad magmamortal false");
		restart();
		standOnMagma();
		assertFalse(steve.m_5833_());
	}
}
