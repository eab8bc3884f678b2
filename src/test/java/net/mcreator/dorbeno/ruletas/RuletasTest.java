package net.mcreator.dorbeno.ruletas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class RuletasTest extends GameTest {
	@Test
	void operatorsRuletaEndsWithItsNoticeWhereItWasAsked() {
		RuletasNet.CHANNEL.sendToServer(new RuletasNet.StartMsg(RuletaType.MUERTE.ordinal(), RuletaType.VERDE.ordinal(), "Hola", "a todos", "", 6));
		assertEquals(1, packets(alex, RuletasNet.AnimMsg.class).size());
		host.tick(RuletaType.MUERTE.totalTicks());
		var notice = packets(alex, RuletasNet.NoticeMsg.class).get(0);
		assertEquals("HOLA", notice.title);
		assertEquals(2, notice.place);
		assertEquals(RuletaType.VERDE.rgb, notice.rgb);
		var chat = Minecraft.m_91087_().f_91065_.m_93076_().lines;
		assertEquals("HOLA:\na todos", chat.get(chat.size() - 1).getString());
	}

	@Test
	void nonOperatorCannotStartARuleta() {
		host.server().m_6846_().m_5750_(steve.m_36316_());
		RuletasNet.CHANNEL.sendToServer(new RuletasNet.StartMsg(RuletaType.MUERTE.ordinal(), 0, "", "", "", 0));
		host.tick(RuletaType.MUERTE.totalTicks());
		assertEquals(0, packets(alex, RuletasNet.AnimMsg.class).size() + packets(alex, RuletasNet.NoticeMsg.class).size());
	}
}
