/*
 * Opens the emote wheel through /emotes and clicks it at fixed offsets from its centre. The test
 * checks whether the screen closes and whether alex receives a StateMsg naming steve and the
 * chosen emote's index.
 */
package net.mcreator.dorbeno.emotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class EmoteTest extends GameTest {
	@Test
	void chosenEmoteReachesTheOtherPlayers() {
		host.type(steve, "/emotes");
		var wheel = assertInstanceOf(EmoteWheelScreen.class, Minecraft.m_91087_().f_91080_);
		// straight up from the wheel's centre: the top sector
		wheel.m_6375_(wheel.f_96543_ / 2.0, wheel.f_96544_ / 2.0 - 80, 0);
		assertNull(Minecraft.m_91087_().f_91080_);
		var state = packets(alex, EmoteNet.StateMsg.class).get(0);
		assertEquals(steve.m_20148_(), state.player);
		// The top sector's index is the current page times seven plus one.
		assertEquals(EmoteClient.page * 7 + 1, state.index);
	}

	@Test
	void clickingTheCentreClosesTheWheelWithoutAnEmote() {
		host.type(steve, "/emotes");
		var wheel = Minecraft.m_91087_().f_91080_;
		// A click on the exact centre picks no sector: the wheel still closes, but no StateMsg is
		// sent.
		wheel.m_6375_(wheel.f_96543_ / 2.0, wheel.f_96544_ / 2.0, 0);
		assertNull(Minecraft.m_91087_().f_91080_);
		assertEquals(0, packets(alex, EmoteNet.StateMsg.class).size());
	}
}
