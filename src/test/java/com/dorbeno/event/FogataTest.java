/*
 * Tests the campfire revival flow. A death tags the player 'muertos' and records them in
 * FogataData. Using a campfire while holding a resurrection item opens a menu that lists the dead.
 * Choosing one starts a ceremony that uses up the item and keeps the campfire busy. Once the
 * clone's lifetime ends, the tag and the record are cleared. The tests also cover refusals (no
 * item, too far, busy campfire), players revived when they log in or when the campfire goes away,
 * the nearby-campfire commands, and the /ruleta alma command.
 */
package com.dorbeno.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeno.client.screen.FogataMenuScreen;
import com.dorbeno.data.FogataData;
import com.dorbeno.entity.FogataClonEntity;
import com.dorbeno.entity.FogataEntity;
import com.dorbeno.menu.FogataCeremonia;
import com.dorbeno.network.FogataNetwork;
import com.dorbeno.registry.ModEntities;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class FogataTest extends GameTest {
	/** The resurrection fork, registered here as the mod's items would register it. */
	private static Item fork() {
		// The check means a later test in the same run does not register this id a second time.
		ResourceLocation id = new ResourceLocation("dorbeno", "tenedor_de_la_resurreccion");
		if (!ForgeRegistries.ITEMS.containsKey(id))
			ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
		return ForgeRegistries.ITEMS.getValue(id);
	}

	private FogataEntity campfire() {
		// The campfire is placed at x=3. The distance test later moves Steve to x=40 to be out of
		// its range.
		FogataEntity fogata = ModEntities.FOGATA.get().m_20615_(steve.m_284548_());
		fogata.m_6034_(3, 64, 0);
		steve.m_284548_().m_7967_(fogata);
		return fogata;
	}

	private void die(net.minecraft.server.level.ServerPlayer p) {
		// Kills the player and then respawns them through the host, the same path a real death and
		// respawn take.
		p.m_6074_();
		host.respawn(p);
	}

	@Test
	void deathTagsThePlayerAndRecordsItWithItsSoul() {
		die(alex);
		assertTrue(alex.m_19880_().contains("muertos"));
		// The entry for a fresh player who dies has its alma flag set.
		assertTrue(FogataData.get(host.server()).muertos().get(alex.m_20148_()).alma);
		// Forty ticks later the record is still there, so neither respawning nor time clears it.
		host.tick(40);
		assertTrue(FogataData.get(host.server()).muertos().containsKey(alex.m_20148_()));
	}

	@Test
	void aPlayerSavedByATotemIsNotListed() {
		host.type(steve, "/give Steve dorbeno:totem_eon");
		host.play(steve, "!hold dorbeno:totem_eon");
		host.type(steve, "/summon minecraft:creeper ~1 ~ ~");
		host.tick(80);
		// The totem stopped the death, so nobody is listed and entry 1 is out of range.
		host.type(alex, "/fogatarevivir 1");
		assertEquals("§cNúmero inválido.", last(alex));
	}

	@Test
	void campfireMenuListsTheDeadAndItsCeremonyRevivesTheChosenOne() {
		FogataEntity fogata = campfire();
		steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(fork()));
		die(alex);
		host.use(steve, fogata);
		// The campfire's menu screen opens on the client side.
		assertInstanceOf(FogataMenuScreen.class, Minecraft.m_91087_().f_91080_);
		var menu = packets(steve, FogataNetwork.OpenMenuPacket.class).get(0);
		assertEquals(List.of(new FogataNetwork.Entrada("Alex", true, true)), menu.muertos());
		// Kind 2 is the menu kind that opens while the fork is held.
		assertEquals(2, menu.kind());
		// The request names the campfire by its entity id and the dead player by name.
		FogataNetwork.CHANNEL.sendToServer(new FogataNetwork.SelectRevivePacket(fogata.m_19879_(), "Alex"));
		assertTrue(fogata.isOcupada());
		assertTrue(FogataCeremonia.reviviendo(alex.m_20148_()));
		// Starting the ceremony empties Steve's main hand, because the fork is used up.
		assertTrue(steve.m_21205_().m_41619_());
		host.use(steve, fogata);
		assertEquals("§eLa fogata ya está realizando una ceremonia de revivir.", last(steve));
		// One tick past the clone's maximum lifetime ends the ceremony.
		host.tick(FogataClonEntity.VIDA_MAXIMA_TICKS + 1);
		assertFalse(alex.m_19880_().contains("muertos"));
		assertFalse(FogataData.get(host.server()).muertos().containsKey(alex.m_20148_()));
		assertFalse(fogata.isOcupada());
		// No clone is left within 8 blocks of the campfire once the ceremony is over.
		assertTrue(steve.m_284548_().m_45976_(FogataClonEntity.class, fogata.m_20191_().m_82400_(8)).isEmpty());
	}

	@Test
	void aPlayerWhoRejoinedIsRevivedAtOnceWhenTheCeremonysCampfireGoes() {
		FogataEntity fogata = campfire();
		steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(fork()));
		die(alex);
		FogataNetwork.CHANNEL.sendToServer(new FogataNetwork.SelectRevivePacket(fogata.m_19879_(), "Alex"));
		// Alex rejoins during the ceremony, which gives a new ServerPlayer object.
		host.logout(alex);
		alex = host.login("Alex", false);
		// Removing the campfire during the ceremony revives the player within a tick, so they are
		// not left dead.
		fogata.m_146870_();
		host.tick(1);
		assertFalse(alex.m_19880_().contains("muertos"));
		assertFalse(FogataCeremonia.reviviendo(alex.m_20148_()));
	}

	@Test
	void reviveIsRefusedWithoutAnItemOrFromTooFar() {
		FogataEntity fogata = campfire();
		die(alex);
		// Steve holds no fork yet, so this first request is refused for the missing item.
		FogataNetwork.CHANNEL.sendToServer(new FogataNetwork.SelectRevivePacket(fogata.m_19879_(), "Alex"));
		assertEquals("§cNecesitas una Cuchara, Tenedor, Cuchillo o Cucharón de Resurrección.", last(steve));
		steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(fork()));
		// At x=40 Steve is far from the campfire at x=3, so the request fails even with the fork
		// in hand.
		steve.m_6034_(40, 64, 0);
		FogataNetwork.CHANNEL.sendToServer(new FogataNetwork.SelectRevivePacket(fogata.m_19879_(), "Alex"));
		assertEquals("§cEstás demasiado lejos de la fogata.", last(steve));
		assertFalse(fogata.isOcupada());
	}

	@Test
	void offlineDeadPlayerIsRevivedWhenTheyLogIn() {
		FogataEntity fogata = campfire();
		steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(fork()));
		die(alex);
		host.logout(alex);
		// Alex is offline, so the revival is stored as pending rather than started.
		FogataNetwork.CHANNEL.sendToServer(new FogataNetwork.SelectRevivePacket(fogata.m_19879_(), "Alex"));
		assertEquals("§eAlex no está conectado: la fogata lo revivirá cuando entre.", last(steve));
		assertTrue(FogataData.get(host.server()).hayPendiente(alex.m_20148_()));
		alex = host.login("Alex", false);
		// Alex is still tagged dead when he logs in. His ceremony starts within the next 20 ticks.
		assertTrue(alex.m_19880_().contains("muertos"));
		host.tick(20);
		assertTrue(FogataCeremonia.reviviendo(alex.m_20148_()));
		host.tick(FogataClonEntity.VIDA_MAXIMA_TICKS + 1);
		assertFalse(alex.m_19880_().contains("muertos"));
		assertFalse(FogataData.get(host.server()).hayPendiente(alex.m_20148_()));
	}

	@Test
	void commandsFindAndRemoveCampfiresNearby() {
		die(alex);
		// No campfire exists yet, so there is nothing for the command to find.
		host.type(steve, "/fogatarevivir 1");
		assertEquals("§cNo hay ninguna fogata cerca. Haz clic derecho primero.", last(steve));
		campfire();
		// A radius of 2 removes no campfire. Without a radius, the same command removes the one
		// campfire.
		host.type(steve, "/removeFogata 2");
		assertEquals("§aEliminadas 0 fogata(s).", last(steve));
		host.type(steve, "/removeFogata");
		assertEquals("§aEliminadas 1 fogata(s).", last(steve));
	}

	@Test
	void ruletaAlmaGivesTheSoulBackAndTheClientSeesIt() {
		steve.m_20137_("alma");
		steve.m_20049_("alma_usada");
		host.type(steve, "/ruleta alma");
		// The soul message is second to last, so one more message follows it.
		assertEquals("§bTu alma ha vuelto.", steve.receivedMessages.get(steve.receivedMessages.size() - 2).getString());
		assertTrue(steve.m_19880_().contains("alma"));
		assertFalse(steve.m_19880_().contains("alma_usada"));
		// Element 3 of Steve's tag array on the client reads "1", which shows the soul change
		// reached the client.
		assertEquals("1", net.mcreator.dorbeno.hermandad.HermandadClient.TAGS.get(steve.m_20148_())[3]);
		host.type(alex, "/ruleta alma");
		// Alex is not an operator, so /ruleta is unknown to him.
		assertEquals("Unknown command", alex.receivedMessages.get(alex.receivedMessages.size() - 2).getString());
	}
}
