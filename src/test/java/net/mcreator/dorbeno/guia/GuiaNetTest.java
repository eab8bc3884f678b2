/*
 * Checks the daily-mission guide. A mission sent from a client on the mod's packet channel is
 * stored in the server's saved list and synced to every player. Holding enough of the mission's
 * item triggers one completion message, and the guide key opens its screen.
 */
package net.mcreator.dorbeno.guia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.mcreator.dorbeno.DorbenoMod;
import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.client.guia.GuiaKeys;
import net.mcreator.dorbeno.client.guia.GuiaScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GuiaNetTest extends GameTest {
	/**
	 * Sends an AddMsg from Steve's client with a mission for count of the given item; the title is
	 * always Papeleo.
	 */
	private void addMission(String item, int count) {
		DorbenoMod.PACKET_HANDLER.sendToServer(new GuiaNet.AddMsg(new Mision("", "Papeleo", "Junta papel", item, count, 10, true, false)));
	}

	@Test
	void operatorsMissionIsStoredAndEveryClientGetsTheList() {
		addMission("minecraft:paper", 3);
		assertEquals("minecraft:paper", MisionesSaved.get(host.server()).list().get(0).item());
		for (var p : new net.minecraft.server.level.ServerPlayer[] {steve, alex}) {
			var sync = packets(p, GuiaNet.SyncMsg.class);
			assertEquals("Papeleo", sync.get(sync.size() - 1).misiones().get(0).titulo());
		}
	}

	private long announcements() {
		return steve.receivedMessages.stream().filter(c -> c.getString().contains("completado")).count();
	}

	@Test
	void holdingTheItemsAnnouncesTheCompletionOnce() {
		// The same mission is added once with an id that has no namespace and once with a
		// namespaced id.
		addMission("paper", 3);
		addMission("minecraft:paper", 3);
		alex.m_150109_().m_36054_(new ItemStack(Items.f_42516_, 2));
		// 2 of the 3 needed items give no announcement; the third brings the total to 3, and
		// exactly one announcement follows rather than one per mission.
		host.tick(20);
		assertEquals(0, announcements());
		alex.m_150109_().m_36054_(new ItemStack(Items.f_42516_, 1));
		host.tick(40);
		assertEquals(1, announcements());
		assertEquals("\uE000 Alex ha completado la misión diaria.", last(steve));
	}

	@Test
	void guideKeyOpensTheGuide() {
		GuiaKeys.OPEN.press();
		host.tick(1);
		assertInstanceOf(GuiaScreen.class, Minecraft.m_91087_().f_91080_);
	}
}
