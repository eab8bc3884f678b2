/*
 * Tests /momentos. The gas event sends every player a timer packet starting at 3600, and stopping
 * the event sends 0. The timer setting refuses values below 1. The lightning event spawns charged
 * creepers.
 */
package net.mcreator.dorbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Creeper;

import org.junit.jupiter.api.Test;

class MomentosReviilCommandTest extends GameTest {
	/**
	 * Encodes the latest timer packet into a fresh buffer and reads back the first int. This works
	 * because the encoder writes the timer first.
	 */
	private static int lastTimer(ServerPlayer p) {
		var all = packets(p, MomentosReviilCommand.TemporizadorGasPacket.class);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		MomentosReviilCommand.TemporizadorGasPacket.encode(all.get(all.size() - 1), buf);
		return buf.readInt();
	}

	@Test
	void gasEventSendsEveryClientItsTimerAndStopClearsIt() {
		host.type(steve, "/momentos reviilarriba");
		assertEquals(3600, lastTimer(steve));
		assertEquals(3600, lastTimer(alex));
		host.tick(20);
		host.type(steve, "/momentos detener");
		assertEquals(0, lastTimer(alex));
	}

	@Test
	void timerBelowItsBoundIsRefused() {
		host.type(steve, "/momentos temporizador 0");
		assertEquals("Integer must not be less than 1, found 0", steve.receivedMessages.get(0).getString());
	}

	@Test
	void lightningEventSpawnsChargedCreepers() {
		host.type(steve, "/momentos reviilrayos");
		Creeper creeper = null;
		// Checks every tick for up to 12000 ticks (ten minutes) until a creeper appears in the
		// Overworld.
		for (int t = 0; creeper == null && t < 20 * 600; t++) {
			host.tick(1);
			for (var e : host.server().m_129783_().m_8583_())
				if (e instanceof Creeper c)
					creeper = c;
		}
		assertTrue(creeper.m_7090_());
		// Stops the event so that it does not carry on past the test.
		host.type(steve, "/momentos detener");
	}
}
