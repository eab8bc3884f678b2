/*
 * Types the fan-mode operator commands in chat as steve and checks what each one answers, sends
 * and changes. The commands covered are timer, eclipse, Reviil pieces, totem message, changes
 * list, bunkers, padlock, the Dulce Azar trip and the scene. Results are read from GameTest's last
 * and packets, from the level's time and from the players' dimensions. restart() shows which
 * settings outlive the world and which do not. A final test repeats each command as alex and
 * checks that none of them took effect.
 */
package net.mcreator.dorbeno.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.raltetra.ComandoRaltetra;
import net.mcreator.dorbeno.fan.raltetra.EscenaPayload;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;

import org.junit.jupiter.api.Test;

class ComandosFanTest extends GameTest {
	/**
	 * Returns the message desdeElFinal places from the end of p's received list: 1 is the last, 2
	 * the one before it.
	 */
	private static String texto(ServerPlayer p, int desdeElFinal) {
		return p.receivedMessages.get(p.receivedMessages.size() - desdeElFinal).getString();
	}

	/** The seconds of the timer the command sends to the clients, -1 when it sends none. */
	private int segundosDe(String tiempo) {
		// Only ReviilPayload packets that arrive after this count are examined, so timers set
		// earlier in the test are ignored; of the new temporizador packets the last one's valor
		// wins, and none gives -1.
		int antes = packets(steve, ReviilPayload.class).size();
		host.type(steve, "/temporizador " + tiempo);
		return packets(steve, ReviilPayload.class).stream().skip(antes)
				.filter(r -> r.pieza().equals("temporizador")).mapToInt(ReviilPayload::valor).reduce((a, b) -> b).orElse(-1);
	}

	private void gastarTotem() {
		// Posts the Forge totem-use event for steve with a TOTEM_EON stack in the main hand, so
		// the mod's totem handling runs without a real death.
		MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(steve, host.server().m_129783_().m_269111_().m_269264_(),
				new ItemStack(DorbenoModItems.TOTEM_EON.get()), InteractionHand.MAIN_HAND));
	}

	@Test
	void temporizadorSePoneSeRechazaYSeDetiene() {
		host.type(steve, "/temporizador 5");
		assertEquals("Temporizador puesto: 5.", last(steve));
		// 25 hours is past the 24:00:00 ceiling, so it is refused and the reply lists the accepted
		// formats.
		host.type(steve, "/temporizador 25:00:00");
		assertEquals("Tiempo no válido: 25:00:00. Usa 59:59, hasta 24:00:00 o solo minutos (5).", last(steve));
		host.type(steve, "/temporizador detener");
		assertEquals("Temporizador detenido.", last(steve));
		host.type(steve, "/temporizador detener");
		assertEquals("No hay ningún temporizador en marcha.", last(steve));
	}

	@Test
	void temporizadorAcabaConSuMundo() {
		host.type(steve, "/temporizador 5");
		// The timer belongs to its world, so after restart() there is nothing to stop.
		restart();
		host.type(steve, "/temporizador detener");
		assertEquals("No hay ningún temporizador en marcha.", last(steve));
	}

	@Test
	void temporizadorLeeMinutosSegundosYHoras() {
		// A bare number is minutes (5 gives 300), a trailing s gives seconds (30s gives 30), m:ss
		// gives minutes and seconds (1:30 gives 90), and h:mm:ss gives hours up to the ceiling
		// (24:00:00 gives 86400).
		assertEquals(300, segundosDe("5"));
		assertEquals(30, segundosDe("30s"));
		assertEquals(90, segundosDe("1:30"));
		assertEquals(3600, segundosDe("1:00:00"));
		assertEquals(86400, segundosDe("24:00:00"));
		// One second past the ceiling, a 60 in a minutes or seconds field, zero, and an m suffix
		// all fail: no timer packet is sent, and the refusal names the input.
		for (String malo : new String[] {"24:00:01", "1:60", "1:60:00", "0", "5m"}) {
			assertEquals(-1, segundosDe(malo), malo);
			assertEquals("Tiempo no válido: " + malo + ". Usa 59:59, hasta 24:00:00 o solo minutos (5).", last(steve));
		}
		host.type(steve, "/temporizador detener");
	}

	@Test
	void eclipseLlevaLaHoraALaMedianocheYLaDejaFija() {
		ServerLevel mundo = host.server().m_129783_();
		host.type(steve, "/eclipse 30");
		assertEquals("Eclipse solar: 30 s de totalidad.", last(steve));
		// After 600 ticks (30 s) the time of day is 18000, and the day count modulo 8, the
		// moon-phase cycle, lands on 4.
		host.tick(600);
		long noche = mundo.m_46468_();
		assertEquals(18000, noche % 24000);
		assertEquals(4, (noche / 24000) % 8);
		// 200 ticks later the time has not moved, because the eclipse holds it fixed.
		host.tick(200);
		assertEquals(noche, mundo.m_46468_());
	}

	@Test
	void eclipseNoSeSolapaConUnMomentoReviil() {
		host.type(steve, "/eclipse detener");
		assertEquals("No hay ningún eclipse en marcha.", last(steve));
		// A running Reviil moment blocks the eclipse until /reviil parar ends it.
		host.type(steve, "/reviil cielo");
		host.type(steve, "/eclipse 30");
		assertEquals("No se puede lanzar el eclipse con un Momento Reviil o un Momento Phora en curso.", last(steve));
		host.type(steve, "/reviil parar");
		host.type(steve, "/eclipse 30");
		assertEquals("Eclipse solar: 30 s de totalidad.", last(steve));
	}

	@Test
	void reviilPonePiezasYPideElMensajeEntreComillas() {
		host.type(steve, "/reviil cielo grieta");
		assertEquals("Reviil: cielo, grieta (/reviil parar para acabarlo).", last(steve));
		// cielo is already set by the first command, so asking for it again is refused.
		host.type(steve, "/reviil cielo");
		assertEquals("El cielo de Reviil ya está puesto (/reviil parar para quitarlo).", last(steve));
		// An unquoted message is refused; the quoted form is accepted and may be followed by
		// further pieces.
		host.type(steve, "/reviil mensaje hola");
		assertEquals("Escribe el mensaje entre comillas: /reviil mensaje \"texto\"", last(steve));
		host.type(steve, "/reviil mensaje \"hola\" cabezazo");
		assertEquals("Reviil: mensaje, cabezazo (/reviil parar para acabarlo).", last(steve));
	}

	@Test
	void totemMensajeOffQuedaGuardado() {
		gastarTotem();
		// By default, using a totem is announced in chat.
		assertTrue(last(steve).contains("consumió"));
		host.type(steve, "/totem mensaje off");
		assertEquals("Mensaje de los tótems: DESACTIVADO.", last(steve));
		// The off setting is saved: after the restart and a few ticks, no consumption message
		// reaches steve.
		restart();
		host.tick(5);
		gastarTotem();
		assertTrue(steve.receivedMessages.stream().noneMatch(m -> m.getString().contains("consumió")));
	}

	@Test
	void cambiosMandaLosActivosAlCliente() {
		int antes = packets(steve, CambiosPayload.class).size();
		host.type(steve, "/cambios");
		// /cambios sends exactly one CambiosPayload, and its last ReviilPayload is the
		// abrir_cambios piece.
		assertEquals(antes + 1, packets(steve, CambiosPayload.class).size());
		List<ReviilPayload> l = packets(steve, ReviilPayload.class);
		assertEquals("abrir_cambios", l.get(l.size() - 1).pieza());
	}

	@Test
	void bunkerSeApuntaSeConstruyeYSeLista() {
		host.type(steve, "/bunker build");
		assertEquals("Primero apunta dónde va con /bunker set [nombre].", last(steve));
		host.type(steve, "/bunker set Base");
		assertTrue(last(steve).startsWith("«Base» apuntado aquí."), last(steve));
		host.type(steve, "/bunker build");
		// Building takes time; the completion message is checked after 200 ticks.
		host.tick(200);
		assertEquals("«Base» construido.", last(steve));
		host.type(steve, "/bunker list");
		// The list is a header with the count followed by one line per bunker, so with one bunker
		// the header is second from the end.
		assertEquals("Bunkers (1):", texto(steve, 2));
		assertEquals(" • Base  0, 65, 0  (Overworld)", last(steve));
	}

	@Test
	void ruletaCandadoSinMirarNada() {
		host.type(steve, "/ruleta candado");
		assertEquals("No estás mirando un cofre o una puerta con candado.", last(steve));
	}

	@Test
	void raltetraLlevaYDevuelveAlMismoSitio() {
		// With no player named, every player not already in Dulce Azar is taken, which is 2 here;
		// the move completes within 40 ticks.
		host.type(steve, "/raltetra ir");
		assertEquals("Llevando a Dulce Azar: 2 jugador(es)", last(steve));
		host.tick(40);
		assertEquals("ruleta:raltetra", steve.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(ComandoRaltetra.DIMENSION, alex.m_9236_().m_46472_());
		host.type(steve, "/raltetra volver");
		assertEquals("Devolviendo del Dulce Azar: 2 jugador(es)", last(steve));
		host.tick(40);
		assertEquals(Level.f_46428_, steve.m_9236_().m_46472_());
		// volver puts steve back at the overworld spot he left from.
		assertEquals(0.5, steve.m_20185_());
		assertEquals(64.0, steve.m_20186_());
	}

	@Test
	void raltetraUnViajeALaVezYNadieADevolver() {
		host.type(steve, "/raltetra volver");
		assertEquals("No hay nadie en Dulce Azar a quien devolver.", last(steve));
		host.type(steve, "/raltetra ir Steve");
		// A second trip asked for before the first finishes is refused. Afterwards steve is
		// already there, so there is no one to take, and alex, never taken, stays in the
		// overworld.
		host.type(steve, "/raltetra ir Alex");
		assertEquals("Ya hay un viaje en curso, espera un segundo.", last(steve));
		host.tick(40);
		host.type(steve, "/raltetra ir Steve");
		assertEquals("No hay nadie a quien llevar (todos ya están en Dulce Azar).", last(steve));
		assertEquals(Level.f_46428_, alex.m_9236_().m_46472_());
	}

	@Test
	void dedsafioescenaIniciaLaEscenaEnDulceAzar() {
		host.type(steve, "/raltetra ir");
		host.tick(40);
		// The scene starts for both players in Dulce Azar, and the latest EscenaPayload each one
		// holds is INICIAR.
		host.type(steve, "/dedsafioescena iniciar");
		assertEquals("Escena iniciada para 2 jugador(es) en la dimensión Dulce Azar.", last(steve));
		for (ServerPlayer p : List.of(steve, alex)) {
			List<EscenaPayload> l = packets(p, EscenaPayload.class);
			assertEquals(EscenaPayload.INICIAR, l.get(l.size() - 1).tipo());
		}
	}

	@Test
	void noOperadorNoPuedeUsarlos() {
		String[] lineas = {"/temporizador 5", "/eclipse 30", "/reviil cielo", "/totem mensaje off", "/cambios",
				"/bunker set Base", "/ruleta candado", "/raltetra ir", "/dedsafioescena iniciar"};
		// Messages are cleared before each line so that get(0) is this command's reply; the
		// refusal is either Unknown command or Incorrect argument.
		for (String linea : lineas) {
			alex.receivedMessages.clear();
			host.type(alex, linea);
			String r = alex.receivedMessages.get(0).getString();
			assertTrue(r.equals("Unknown command") || r.equals("Incorrect argument for command"), linea + ": " + r);
		}
		// After 40 ticks none of the commands has acted: alex is still in the overworld, and steve
		// received no timer, eclipse or sky-piece packets.
		host.tick(40);
		assertEquals(Level.f_46428_, alex.m_9236_().m_46472_());
		assertTrue(packets(steve, ReviilPayload.class).stream()
				.noneMatch(p -> List.of("temporizador", "eclipse", "cielo_pieza").contains(p.pieza())));
	}
}
