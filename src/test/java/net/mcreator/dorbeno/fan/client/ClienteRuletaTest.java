/*
 * Plays the roulette client as Steve through scripted input lines: keys, clicks, typing, waits and
 * chat commands. The server side is checked through saved data, packets and chat. The helpers read
 * the open screen's class name, run lines in order, find config files under the test directory and
 * locate the first switch widget on a screen. Tests cover the launcher and active-changes screens,
 * the operator gate, Reviil moments, HUD and settings options written to JSON, the double-chest
 * padlock keypad, the payload handlers and the map's waypoint naming.
 */
package net.mcreator.dorbeno.fan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.Cambios;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.candado.CodigoEnviarPayload;
import net.mcreator.dorbeno.fan.candado.CodigoRespuestaPayload;
import net.mcreator.dorbeno.fan.client.meteoritos.MeteoritosCliente;
import net.mcreator.dorbeno.fan.client.phora.PhoraCliente;
import net.mcreator.dorbeno.fan.client.ui.UiInterruptor;
import net.mcreator.dorbeno.mapa.MapaSavedData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** The roulette's client: launcher, operator screens, client options, padlock keypad and the payloads' handlers. */
class ClienteRuletaTest extends GameTest {
	/**
	 * Returns the simple class name of the client's open screen, or null when no screen is open,
	 * so tests compare screens by name.
	 */
	private String screen() {
		Screen s = Minecraft.m_91087_().f_91080_;
		return s == null ? null : s.getClass().getSimpleName();
	}

	/**
	 * Runs each line through host.play as Steve, in order; lines starting with ! are input steps
	 * and the rest are chat commands.
	 */
	private void play(String... lines) {
		for (String l : lines)
			host.play(steve, l);
	}

	/**
	 * Returns the first file named nombre found anywhere under dir, or an empty string if there is
	 * none, so a missing file compares unequal instead of throwing.
	 */
	private String leer(String nombre) throws IOException {
		try (Stream<Path> s = Files.walk(dir)) {
			Path p = s.filter(f -> f.getFileName().toString().equals(nombre)).findFirst().orElse(null);
			return p == null ? "" : Files.readString(p);
		}
	}

	/**
	 * Returns the first UiInterruptor among the open screen's children; when there is none, an
	 * AssertionError names the screen.
	 */
	private UiInterruptor primerInterruptor() {
		for (GuiEventListener c : host.screen().m_6702_())
			if (c instanceof UiInterruptor u)
				return u;
		throw new AssertionError("no switch on " + screen());
	}

	@Test
	void elLanzadorLanzaUnMobYCambiosActivosLoDesactiva() {
		play("!key N", "!wait 1");
		assertEquals("LanzadorRuleta", screen());
		play("!click NUEVO MOB");
		assertEquals("LanzadorFormulario", screen());
		// !wait 300 covers the 280-tick spin measured in RuletaTest, so the mob is active
		// afterwards.
		play("!click MOBS NUEVOS", "!click Creeper Rojo", "!click Listo", "!click LANZAR", "!wait 300");
		assertTrue(Ruleta.cambioActivoPublico(Cambios.ID_MOB_CREEPER_ROJO));
		assertTrue(last(alex).contains("Creeper Rojo con Efectos Desconocidos"), last(alex));
		play("/cambios");
		assertEquals("PantallaCambiosActivos", screen());
		// Deactivating from the list turns the change off and announces it to Steve.
		play("!click Creeper Rojo", "!click Desactivar");
		assertFalse(Ruleta.cambioActivoPublico(Cambios.ID_MOB_CREEPER_ROJO));
		assertEquals("Desactivado: Nuevo Mob — Creeper Rojo con Efectos Desconocidos", last(steve));
	}

	@Test
	void unNoOperadorNoAbreElLanzador() {
		// Steve loses his operator rights, so N must open no screen and show the refusal on the
		// action bar instead.
		host.server().m_6846_().m_5750_(steve.m_36316_());
		play("!key N", "!wait 1");
		assertEquals(null, screen());
		assertEquals("El lanzador de la ruleta es sólo para operadores.", Minecraft.m_91087_().f_91065_.overlayMessage.getString());
	}

	@Test
	void momentosReviilArmaElMomentoEnElServidor() {
		play("!key N", "!wait 1", "!click MOMENTO REVIIL", "!click MOMENTOS REVIIL");
		assertEquals("MomentosPantalla", screen());
		play("!click Vida oculta");
		// Keeps only the ReviilPayload packets with piece momentos; the newest one's title must
		// name the clicked moment.
		List<ReviilPayload> momentos = packets(steve, ReviilPayload.class).stream().filter(p -> p.pieza().equals("momentos")).toList();
		assertFalse(momentos.isEmpty());
		assertTrue(momentos.get(momentos.size() - 1).titulo().getString().contains("vida_oculta"), momentos.toString());
		assertTrue(MomentosCliente.activado("vida_oculta"));
	}

	@Test
	void hudGuardaLaOpcionYAjustesLlegaAlServidor() throws Exception {
		play("/hud");
		assertEquals("PantallaHud", screen());
		boolean antes = OpcionesCliente.animReviil;
		UiInterruptor u = primerInterruptor();
		// Clicks 15 px right of and 8 px below the switch's top-left corner, which is inside it;
		// this flips animReviil and saves the new value.
		host.screen().m_6375_(u.m_252754_() + 15, u.m_252907_() + 8, 0);
		assertEquals(!antes, OpcionesCliente.animReviil);
		assertTrue(leer("ruleta_cliente.json").contains("\"ver_animacion_reviil\": " + !antes), leer("ruleta_cliente.json"));
		play("!close", "/bunker ajustes", "!wait 1");
		assertEquals("PantallaAjustes", screen());
		// Takes a snapshot of ruleta.json before the + click, to show that the click rewrote the
		// file.
		String json = leer("ruleta.json");
		// The rows slide in over a moment of real time, as a person would wait to see them.
		Thread.sleep(500);
		play("!click +");
		assertNotEquals(json, leer("ruleta.json"));
	}

	@Test
	void elCandadoDeUnCofreDobleFijaYPideSuCodigo() {
		play("/setblock 2 64 0 minecraft:chest[type=left]", "/setblock 3 64 0 minecraft:chest[type=right]",
				"/give Steve dorbeno:candado", "!hold dorbeno:candado", "!use 2 64 0");
		assertEquals("PantallaCodigo", screen());
		play("!type 1234");
		// 257 is the GLFW Enter key; it submits 1234 and closes the keypad.
		host.screen().m_7933_(257, 0, 0);
		assertEquals(null, screen());
		play("!look 2.5 64.5 0.5", "/ruleta candado");
		assertEquals("Candado de Steve: código 1234", last(steve));
		// This is the right half of the double chest, not the clicked left half, so both the wrong
		// and the right code are tried on the other half.
		BlockPos cofre = new BlockPos(3, 64, 0);
		Red.CANAL.sendToServer(new CodigoEnviarPayload(1, cofre, "4321"));
		List<CodigoRespuestaPayload> r = packets(steve, CodigoRespuestaPayload.class);
		assertFalse(r.get(r.size() - 1).ok());
		// A wrong code opens no container for Steve.
		assertEquals(null, steve.f_36096_);
		// One second passes before the correct code is tried.
		host.tick(20);
		Red.CANAL.sendToServer(new CodigoEnviarPayload(1, cofre, "1234"));
		r = packets(steve, CodigoRespuestaPayload.class);
		assertTrue(r.get(r.size() - 1).ok());
		assertNotNull(steve.f_36096_);
	}

	@Test
	void losPaquetesDelServidorLleganASusManejadores() {
		play("/temporizador 1");
		assertTrue(TemporizadorHud.activo());
		play("/meteoritos cielo");
		assertTrue(MeteoritosCliente.enCurso());
		play("/meteoritos detener", "!wait 200", "/phora lluvia");
		assertTrue(PhoraCliente.enCurso());
		play("/phora detener");
		assertFalse(PhoraCliente.enCurso());
	}

	@Test
	void elNombreDelWaypointSeEscribeConMYElMapaSigueAbierto() {
		// M opens the map, and the typed text lands in the name field before the button saves a
		// personal waypoint.
		play("!key M", "!wait 1", "!type Camino", "!click Crear waypoint");
		assertEquals("PantallaMapa", screen());
		assertEquals("Camino", MapaSavedData.get(host.server()).personal(steve.m_20148_()).get(0).name());
		host.screen().m_7933_(77, 0, 0); // M, con el foco ya en el botón
		// With focus on the button, M closes the map instead of being typed.
		assertNull(screen());
		// B abre el mapa con el nombre ya puesto y el foco en su caja: la M se escribe en ella.
		play("!key B", "!wait 1", "!type m", "!click Crear waypoint");
		assertEquals("PantallaMapa", screen());
		// B prefills the name as Waypoint followed by two of Steve's block coordinates, and the
		// typed m is appended; at 5 and -3 the name would read Waypoint 5, -3m.
		assertEquals("Waypoint " + steve.m_146903_() + ", " + steve.m_146907_() + "m", MapaSavedData.get(host.server()).personal(steve.m_20148_()).get(1).name());
	}
}
