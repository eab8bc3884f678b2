/*
 * Drives the /hermandad guild commands as Steve and Alex and checks chat replies, the server's
 * HermandadData, each player's team and client state. Guild names are matched regardless of case,
 * and members keep their join order across a restart. The colour word picks a formatting colour.
 * lobos() reads the Los Lobos guild, returning null once it is gone, and lobosWithAlex() runs the
 * create, invite and accept steps that most tests share.
 */
package net.mcreator.dorbeno.hermandad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;

import org.junit.jupiter.api.Test;

import standin.Host;

class HermandadCommandsTest extends GameTest {
	private Guild lobos() {
		return HermandadData.get(host.server()).byName("Los Lobos");
	}

	private void lobosWithAlex() {
		host.type(steve, "/hermandad crear \"Los Lobos\" rojo");
		host.type(steve, "/hermandad invitar Alex");
		host.type(alex, "/hermandad aceptar \"Los Lobos\"");
	}

	@Test
	void createInviteAcceptMakesAMemberThatIsKeptAcrossARestart() {
		host.type(steve, "/hermandad crear \"Los Lobos\" rojo");
		assertEquals("§aCreaste la hermandad §cLos Lobos§a.", last(steve));
		host.type(steve, "/hermandad invitar Alex");
		assertEquals("§eTe invitaron a la hermandad §cLos Lobos§e. [Aceptar] [Rechazar]", last(alex));
		host.type(alex, "/hermandad aceptar \"Los Lobos\"");
		host.type(steve, "/hermandad miembros");
		// The last three messages after /hermandad miembros are the header with the count out of
		// 40, then one line per member, leader first.
		int n = steve.receivedMessages.size();
		assertEquals(List.of("§bMiembros: §f2/40", " §fSteve §e(Líder)", " §fAlex"),
				steve.receivedMessages.subList(n - 3, n).stream().map(c -> c.getString()).toList());
		// The team name is hm_ plus the hex hashCode of the lowercased guild name, so any casing
		// of Los Lobos maps to the same team.
		assertEquals("hm_" + Integer.toHexString("los lobos".hashCode()), alex.m_5647_().m_5758_());
		restart();
		// After restart() the member ids come back in join order, and rojo is stored as RED.
		assertEquals(List.of(Host.offlineId("Steve"), Host.offlineId("Alex")), List.copyOf(lobos().members));
		assertEquals("RED", lobos().colorName);
	}

	@Test
	void refusesATakenNameABadColourAndAnUninvitedAccept() {
		host.type(steve, "/hermandad crear \"Los Lobos\"");
		// Alex was never invited, so his accept is refused even though the lowercase name matches.
		host.type(alex, "/hermandad aceptar \"los lobos\"");
		assertEquals("§cEsa hermandad no te invitó.", last(alex));
		host.type(alex, "/hermandad crear \"los lobos\" azul");
		assertEquals("§cYa existe una hermandad con ese nombre.", last(alex));
		host.type(alex, "/hermandad crear Otra negro");
		assertTrue(last(alex).startsWith("§cColor inválido. Opciones: blanco, rojo"));
		// Of the three creation attempts, only Steve's made a guild.
		assertEquals(1, HermandadData.get(host.server()).guilds.size());
	}

	@Test
	void guildChatReachesEveryMemberAndIsKept() {
		lobosWithAlex();
		host.type(alex, "/hc hola §ca todos");
		// The § sign is removed from guild chat but the letter after it stays, and every member
		// gets the same line.
		assertEquals("§b[Hermandad] §fAlex: hola ca todos", last(steve));
		assertEquals("§b[Hermandad] §fAlex: hola ca todos", last(alex));
		assertTrue(lobos().chat.get(0).endsWith("] Alex: hola ca todos"));
	}

	@Test
	void leavingAndDissolving() {
		lobosWithAlex();
		host.type(steve, "/hermandad salir");
		// The leader's salir leaves him in the guild, while Alex's removes him and clears his
		// team.
		assertTrue(lobos().members.contains(steve.m_20148_()));
		host.type(alex, "/hermandad salir");
		assertEquals(List.of(steve.m_20148_()), List.copyOf(lobos().members));
		assertNull(alex.m_5647_());
		host.type(steve, "/hermandad disolver");
		assertTrue(lobos() != null);
		// disolver alone keeps the guild; only disolver confirmar deletes it, leaving the server
		// with no teams.
		host.type(steve, "/hermandad disolver confirmar");
		assertNull(lobos());
		assertTrue(host.server().m_129896_().m_83491_().isEmpty());
	}

	@Test
	void openKeyShowsTheGuildScreenAndTagsReachTheClient() {
		lobosWithAlex();
		HermandadKeys.OPEN.press();
		host.tick(1);
		assertInstanceOf(HermandadScreen.class, Minecraft.m_91087_().f_91080_);
		assertEquals("Los Lobos", HermandadClient.TAGS.get(alex.m_20148_())[0]);
		// rojo's client colour is 0xFF5555, sent as its decimal string, 16733525.
		assertEquals(Integer.toString(0xFF5555), HermandadClient.TAGS.get(alex.m_20148_())[1]);
	}

	@Test
	void guildlessMenuRunsTheClickedSlotsCommand() {
		host.type(alex, "/hermandad");
		assertInstanceOf(HermandadMenu.class, alex.f_36096_);
		// A left pickup on slot 16 of the guildless menu runs that slot's command: Alex gets its
		// usage line and the menu closes.
		alex.f_36096_.m_150399_(16, 0, ClickType.PICKUP, alex);
		assertEquals("§f/hermandad crear <nombre> [color] §7· crear", alex.receivedMessages.get(1).getString());
		assertNull(alex.f_36096_);
	}
}
