/*
 * Starts each world event from chat or from an item aimed at a placed stone floor, then waits and
 * checks what it left. The events are meteorites, Phora missiles, the black hole, the tornado
 * storm, the bubble and the beach map. Results are read from live entities, the blocks at the
 * impact point, the time and weather, and the ReviilPayload and TornadoPayload packets steve
 * receives. avisos turns one piece's packets into text, in arrival order, so a test can compare
 * the whole start and stop sequence.
 */
package net.mcreator.dorbeno.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.agujero.AgujeroNegroEntity;
import net.mcreator.dorbeno.fan.burbuja.Burbuja;
import net.mcreator.dorbeno.fan.meteoritos.MeteoritoEntity;
import net.mcreator.dorbeno.fan.phora.MisilEntity;
import net.mcreator.dorbeno.fan.raltetra.ComandoRaltetra;
import net.mcreator.dorbeno.fan.tornado.TornadoPayload;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The world events of the roulette: meteorites, Phora missiles, black hole, tornado, bubble and the beach map. */
class EventosMundoTest extends GameTest {
	private ServerLevel mundo() {
		return host.server().m_129783_();
	}

	/**
	 * Live entities of one class in the given level, cast to it; removed ones are left out.
	 */
	private static <T> List<T> de(ServerLevel nivel, Class<T> tipo) {
		return nivel.allEntities().stream().filter(e -> tipo.isInstance(e) && !e.m_213877_()).map(tipo::cast).toList();
	}

	/**
	 * Each entry is the piece and its valor, such as meteoritos 0, in the order steve received
	 * them.
	 */
	private List<String> avisos(String pieza) {
		return packets(steve, ReviilPayload.class).stream().filter(r -> r.pieza().equals(pieza))
				.map(r -> r.pieza() + " " + r.valor()).toList();
	}

	/** A stone floor under Steve's look, and the item in his hand aimed at it. */
	private BlockPos sueloYApunta(String item) {
		// The floor is at y -1, three blocks along z; looking at 0.5 0 3.5 aims at its centre.
		BlockPos suelo = new BlockPos(0, -1, 3);
		host.play(steve, "/setblock 0 -1 3 minecraft:stone");
		host.play(steve, "/give Steve " + item);
		host.play(steve, "!hold " + item);
		host.play(steve, "!look 0.5 0 3.5");
		return suelo;
	}

	@Test
	void meteoritosAbrenElCieloDejanCaerUnoYSeDetienen() {
		host.type(steve, "/meteoritos cielo");
		assertEquals("Cielo de los meteoritos puesto (/meteoritos detener para quitarlo).", last(steve));
		// Opening the sky sends meteoritos 0, and detener later adds meteoritos -1.
		assertEquals(List.of("meteoritos 0"), avisos("meteoritos"));
		host.type(steve, "/meteoritos meteorito");
		assertEquals("Cae un meteorito donde miras.", last(steve));
		assertEquals(1, de(mundo(), MeteoritoEntity.class).size());
		host.type(steve, "/meteoritos detener");
		assertEquals("Meteoritos detenidos.", last(steve));
		// Stopping also removes any meteorite still falling.
		assertTrue(de(mundo(), MeteoritoEntity.class).isEmpty());
		assertEquals(List.of("meteoritos 0", "meteoritos -1"), avisos("meteoritos"));
	}

	@Test
	void paloMeteoritoHaceCaerUnMeteoritoDondeSeMira() {
		BlockPos suelo = sueloYApunta("dorbeno:palo_meteorito");
		host.play(steve, "!use");
		MeteoritoEntity m = de(mundo(), MeteoritoEntity.class).get(0);
		// The meteorite starts above y 300; within 400 ticks it lands, is removed and sends one
		// meteorito_impacto.
		assertTrue(m.m_20186_() > 300);
		host.tick(400);
		assertTrue(m.m_213877_());
		assertEquals(1, avisos("meteorito_impacto").size());
		// The crater has dug the floor it fell on.
		assertTrue(mundo().m_8055_(suelo).m_60795_());
	}

	@Test
	void momentoPhoraEmpiezaYSeDetieneUnaVez() {
		host.type(steve, "/phora lluvia");
		assertEquals("Momento Phora: empieza la lluvia de misiles (/phora detener para pararla).", last(steve));
		host.tick(40);
		host.type(steve, "/phora detener");
		assertEquals("Momento Phora detenido.", last(steve));
		host.type(steve, "/phora detener");
		assertEquals("No hay ningún Momento Phora en marcha.", last(steve));
		// The last phora packet steve got carries -1, sent when the moment was stopped.
		assertEquals(-1, packets(steve, ReviilPayload.class).stream().filter(r -> r.pieza().equals("phora"))
				.reduce((a, b) -> b).orElseThrow().valor());
	}

	@Test
	void paloPhoraHaceCaerUnMisilDondeSeMira() {
		BlockPos suelo = sueloYApunta("dorbeno:palo_phora");
		host.play(steve, "!use");
		MisilEntity misil = de(mundo(), MisilEntity.class).get(0);
		host.tick(400);
		assertTrue(misil.m_213877_());
		assertEquals(1, avisos("impacto").size());
		assertTrue(mundo().m_8055_(suelo).m_60795_());
	}

	@Test
	void agujeroNegroOscureceApareceYSeDetiene() {
		host.type(steve, "/blackhole run");
		assertEquals("Agujero negro: el cielo ha cambiado. Usa /blackhole agujero para que aparezca uno.", last(steve));
		host.type(steve, "/blackhole agujero");
		// With no size given, the black hole is size 15.
		assertTrue(last(steve).startsWith("Ha aparecido un agujero negro (tamaño 15) en "), last(steve));
		assertEquals(1, de(mundo(), AgujeroNegroEntity.class).size());
		host.tick(100);
		// floorMod keeps the time-of-day check right even for a negative time; within 100 ticks
		// the time is at 18000.
		assertEquals(18000, Math.floorMod(mundo().m_46468_(), 24000));
		host.type(steve, "/blackhole stop");
		assertEquals("Agujero negro detenido.", last(steve));
		assertTrue(de(mundo(), AgujeroNegroEntity.class).isEmpty());
	}

	@Test
	void tornadoCierraElCieloApareceYSeDetiene() {
		host.type(steve, "/tornado cielo");
		assertEquals("Tormenta: el cielo se ha cerrado y empieza a llover. Usa /tornado crear para que aparezca un tornado.", last(steve));
		assertTrue(mundo().m_46471_() && mundo().m_46470_());
		host.type(steve, "/tornado cielo");
		assertEquals("La tormenta ya está en marcha.", last(steve));
		host.type(steve, "/tornado crear tamaño 10");
		assertTrue(last(steve).startsWith("Ha aparecido un tornado (radio 10) en "), last(steve));
		host.tick(10);
		// The latest TornadoPayload carries the tornado list, here a single one of radius 10.
		TornadoPayload ultimo = packets(steve, TornadoPayload.class).get(packets(steve, TornadoPayload.class).size() - 1);
		assertEquals(1, ultimo.tornados().size());
		assertEquals(10f, ultimo.tornados().get(0).radio());
		host.type(steve, "/tornado stop");
		assertEquals("Tormenta detenida.", last(steve));
		assertFalse(mundo().m_46470_());
		host.type(steve, "/tornado stop");
		assertEquals("No hay ninguna tormenta en marcha.", last(steve));
	}

	@Test
	void treintaYTresTornadosNoParanElServidor() {
		// Each of the 33 tornadoes is accepted. The test passes if the server still answers
		// commands after two ticks with all of them and the stop still works.
		for (int i = 0; i < 33; i++) {
			host.type(steve, "/tornado crear tamaño 10");
			assertTrue(last(steve).startsWith("Ha aparecido un tornado (radio 10) en "), last(steve));
		}
		host.tick(2);
		host.type(steve, "/tornado stop");
		assertEquals("Tormenta detenida.", last(steve));
	}

	@Test
	void burbujaSeColocaSobreElBloqueYSePuedeMontar() {
		host.play(steve, "/setblock 0 -1 3 minecraft:stone");
		host.play(steve, "/give Steve dorbeno:burbuja");
		host.play(steve, "!hold dorbeno:burbuja");
		// Used on top of the block at y -1, the bubble is placed at y 0 and records steve as its
		// owner.
		host.play(steve, "!use 0 -1 3");
		Burbuja b = de(mundo(), Burbuja.class).get(0);
		assertEquals(0.0, b.m_20186_());
		assertEquals(steve.m_20148_(), b.getPropietario());
		// Using the bubble again makes steve.m_20202_() return that same bubble; 20 ticks later it
		// is still there.
		host.play(steve, "!use ruleta:burbuja");
		assertSame(b, steve.m_20202_());
		host.tick(20);
		assertFalse(b.m_213877_());
		// Getting off pops it.
		steve.m_8127_();
		host.tick(1);
		assertTrue(b.m_213877_());
	}

	@Test
	void playaCargaElMapaYLiberaAlJugador() {
		// Counted from the trip on: a map already read may free the player in the tick he lands.
		int llegada = steve.receivedMessages.size();
		host.type(steve, "/raltetra ir");
		ServerLevel playa = host.server().m_129880_(ComandoRaltetra.DIMENSION);
		// Waits one tick at a time, at most 400 ticks, until steve's level is the beach.
		for (int i = 0; i < 400 && steve.m_9236_() != playa; i++)
			host.tick(1);
		assertSame(playa, steve.m_9236_());
		BlockPos fin = new BlockPos(1, -62, 1);
		// Up to 2000 more ticks for the completion block to appear at 1 -62 1.
		for (int i = 0; i < 2000 && !playa.m_8055_(fin).m_60713_(Blocks.f_152550_); i++)
			host.tick(1);
		assertTrue(playa.m_8055_(fin).m_60713_(Blocks.f_152550_), "the map's completion mark");
		// The map's walls stand, and the player is free: no blindness, the loading notice (shown
		// while the map was still being read) cleared.
		assertTrue(playa.m_8055_(new BlockPos(-100, 0, 13)).m_60713_(Blocks.f_50375_));
		assertNull(steve.m_21124_(MobEffects.f_19610_));
		List<String> avisos = steve.receivedMessages.subList(llegada, steve.receivedMessages.size()).stream()
				.map(Component::getString).filter(t -> !t.startsWith("Llevando")).distinct().toList();
		// The last distinct notice is the empty text that clears the loading notice.
		assertEquals("", avisos.get(avisos.size() - 1));
		// When the map was read before landing there is only that one; otherwise the loading text
		// comes first.
		assertTrue(avisos.size() == 1 || avisos.equals(List.of("Cargando la playa...", "")), avisos.toString());
	}
}
