/*
 * Tests the ruleta feature through the game test harness, with alex receiving and steve acting. An
 * operator's start message first sends an animation packet. After the wheel's full run of ticks it
 * sends a notice, a chat line and an overlay panel. The death wheel draws the death message below
 * its animation. A start without operator rights sends nothing. Overlay positions come from
 * drawing one frame into a fresh GuiGraphics.
 */
package net.mcreator.dorbeno.ruletas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.ruletas.client.RuletasClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

class RuletasTest extends GameTest {
	@Test
	void operatorsRuletaEndsWithItsNoticeWhereItWasAsked() {
		RuletasNet.CHANNEL.sendToServer(new RuletasNet.StartMsg(RuletaType.MUERTE.ordinal(), RuletaType.VERDE.ordinal(), "Hola", "a todos", "", 6));
		assertEquals(1, packets(alex, RuletasNet.AnimMsg.class).size());
		// The notice is read only after the wheel's whole run of ticks has passed, so this tick
		// count must match the type sent in the start message.
		host.tick(RuletaType.MUERTE.totalTicks());
		var notice = packets(alex, RuletasNet.NoticeMsg.class).get(0);
		// The title sent as "Hola" comes back upper-cased.
		assertEquals("HOLA", notice.title);
		assertEquals(2, notice.place);
		assertEquals(RuletaType.VERDE.rgb, notice.rgb);
		var chat = Minecraft.m_91087_().f_91065_.m_93076_().lines;
		assertEquals("HOLA:\na todos", chat.get(chat.size() - 1).getString());
		// Place 2 (subtitle) centres the panel; the corner's title is drawn at x = 10.
		assertTrue(drawn("HOLA:").x() > 100);
	}

	@Test
	void deathRuletaShowsTheDeathMessageUnderItsAnimation() {
		RuletasMuerte.onDeath(new LivingDeathEvent(steve, steve.m_269291_().m_269425_()));
		// The 1×1 test frame is drawn 216 px tall, from y = 27 down to y = 243.
		assertTrue(drawn(steve.m_21231_().m_19293_().getString()).y() > 243);
	}

	/** Where the client's overlay draws that text in the next frame. */
	private static GuiGraphics.Text drawn(String text) {
		GuiGraphics g = new GuiGraphics();
		// The 480 × 270 size passed here is the GUI size the stub window reports, so positions
		// match a real frame of that size.
		RuletasClient.renderOverlay(null, g, 0, 480, 270);
		// A missing text fails with the list of everything drawn, which shows what the overlay
		// produced instead.
		return g.drawn.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text + " not drawn: " + g.drawn));
	}

	@Test
	void nonOperatorCannotStartARuleta() {
		host.server().m_6846_().m_5750_(steve.m_36316_());
		RuletasNet.CHANNEL.sendToServer(new RuletasNet.StartMsg(RuletaType.MUERTE.ordinal(), 0, "", "", "", 0));
		host.tick(RuletaType.MUERTE.totalTicks());
		// Adding both counts checks that neither an animation nor a notice reached alex.
		assertEquals(0, packets(alex, RuletasNet.AnimMsg.class).size() + packets(alex, RuletasNet.NoticeMsg.class).size());
	}
}
