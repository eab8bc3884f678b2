/*
 * Drives the roulette from the server side with two logged-in players, Steve and Alex, and checks
 * what each of them receives. A launch is a LanzarPayload sent on the client channel with a colour
 * ordinal, and -1 stops the spin. The tests then advance server ticks and read the RuletaPayload,
 * CambiosPayload and ReviilPayload packets each player got, along with the last chat line. They
 * cover the spin length, the one-spin-at-a-time lock, the operator check and the spectator rule
 * for killed players.
 */
package net.mcreator.dorbeno.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class RuletaTest extends GameTest {
	/**
	 * Every launch in this file targets the red creeper change, so every activation check reads
	 * this id.
	 */
	private static final String MOB = Cambios.ID_MOB_CREEPER_ROJO;

	/** What the launcher form sends, through the client's channel. */
	private static void lanzar(int color) {
		// Only the colour varies between calls; the other arguments stay fixed for every launch
		// here.
		Red.CANAL.sendToServer(new LanzarPayload(color, 1, false, false, "", "", "", MOB));
	}

	private static void lanzarAmarillo() {
		lanzar(RuletaColor.AMARILLO.ordinal());
	}

	/**
	 * Returns the activos field of the newest CambiosPayload the player got; it throws if none
	 * arrived, so use it only after a spin has ended or been stopped.
	 */
	private static String ultimosActivos(ServerPlayer p) {
		List<CambiosPayload> l = packets(p, CambiosPayload.class);
		return l.get(l.size() - 1).activos();
	}

	@Test
	void yellowLaunchSpinsForAllThenAnnouncesAndActivatesTheMob() {
		lanzarAmarillo();
		for (ServerPlayer p : List.of(steve, alex)) {
			assertEquals(1, packets(p, RuletaPayload.class).size());
			assertEquals(RuletaColor.AMARILLO.ordinal(), packets(p, RuletaPayload.class).get(0).result());
		}
		// After 279 ticks the change is still inactive and the 280th tick activates it, so the
		// spin lasts exactly 280 ticks, 14 s at 20 ticks per second.
		host.tick(279);
		assertFalse(Ruleta.cambioActivoPublico(MOB));
		host.tick(1);
		assertTrue(Ruleta.cambioActivoPublico(MOB));
		for (ServerPlayer p : List.of(steve, alex)) {
			assertTrue(Cambios.separar(ultimosActivos(p)).contains(MOB));
			assertTrue(last(p).contains("Creeper Rojo con Efectos Desconocidos"), last(p));
		}
		// A permanent change is never launched twice.
		lanzarAmarillo();
		assertEquals("Ese mob ya está activo y es permanente.", last(steve));
		// Alex still has only one RuletaPayload, so the refused launch sent no new spin to him.
		assertEquals(1, packets(alex, RuletaPayload.class).size());
	}

	@Test
	void aSpinningLaunchBlocksAnotherUntilStoppedAndStoppingCancelsIt() {
		lanzarAmarillo();
		// A second launch while the first is still spinning is refused, and the refusal reaches
		// Steve's chat.
		lanzar(RuletaColor.VERDE.ordinal());
		assertTrue(last(steve).startsWith("Ya hay una ruleta girando"), last(steve));
		lanzar(-1);
		assertEquals("Ruleta parada.", last(steve));
		assertTrue(packets(alex, ReviilPayload.class).stream().anyMatch(r -> r.pieza().equals("parar")));
		// 300 ticks is past the 280-tick spin, so a stopped spin must not activate the mob late.
		host.tick(300);
		assertFalse(Ruleta.cambioActivoPublico(MOB));
		assertFalse(Cambios.separar(ultimosActivos(alex)).contains(MOB));
		lanzarAmarillo();
		// A count of 2 shows that stopping released the lock for a new launch.
		assertEquals(2, packets(alex, RuletaPayload.class).size());
	}

	@Test
	void nonOperatorCannotLaunch() {
		// Steve loses his operator rights here, and the launch that follows must respect that.
		host.server().m_6846_().m_5750_(steve.m_36316_());
		lanzarAmarillo();
		assertEquals("Solo los operadores pueden lanzar la ruleta.", last(steve));
		host.tick(300);
		assertTrue(packets(alex, RuletaPayload.class).isEmpty());
		assertFalse(Ruleta.cambioActivoPublico(MOB));
	}

	@Test
	void killedPlayerBecomesASpectatorAndEveryoneIsTold() {
		// The host's /give finds the items that DorbenoMod registers.
		host.type(steve, "/give Steve dorbeno:dedita_azul 3");
		// Sums the counts over all stacks in the main inventory list, so the 3 items count even if
		// they are split across stacks.
		assertEquals(3, steve.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(DorbenoModItems.DEDITA_AZUL.get())).mapToInt(s -> s.m_41613_()).sum());
		host.type(steve, "/kill Alex");
		assertTrue(alex.m_5833_());
		// Alex must be a spectator, must carry the muertos tag and must still count as alive.
		assertTrue(alex.m_19880_().contains("muertos"));
		assertTrue(alex.m_6084_());
		for (ServerPlayer p : List.of(steve, alex))
			assertEquals(1, muertes(p));
		// A spectator does not die again.
		host.type(steve, "/kill Alex");
		// Steve's count stays at 1, so the second kill sent no new muerte piece.
		assertEquals(1, muertes(steve));
	}

	/**
	 * Counts the ReviilPayload packets with piece muerte that one player received.
	 */
	private static long muertes(ServerPlayer p) {
		return packets(p, ReviilPayload.class).stream().filter(r -> r.pieza().equals("muerte")).count();
	}
}
