package net.mcreator.dorbeno.fan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.client.raltetra.HudRaltetra;
import net.mcreator.dorbeno.fan.client.raltetra.RaltetraCielo;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The client half of the fan modules: client commands, the Raltetra scene and the creatures' renderers. */
class ClienteEfectosTest extends GameTest {
	private static String chat() {
		List<Component> lines = Minecraft.m_91087_().f_91065_.m_93076_().lines;
		return lines.get(lines.size() - 1).getString();
	}

	@Test
	void nubesDeLaSupernova() {
		int antes = steve.receivedMessages.size();
		host.type(steve, "/supernovanubes 3");
		assertTrue(chat().startsWith("Nubes de la supernova: alta (3)."), chat());
		assertEquals(antes, steve.receivedMessages.size(), "a client command never reaches the server");
	}

	@Test
	void depuracionDeLaSupernova() {
		host.type(steve, "/supernovadebug flip");
		assertEquals("flip=true  nocull=false  nodepth=false  magenta=false  nochain=false", chat());
	}

	@Test
	void cieloReviilSeGuardaEnElCliente() throws Exception {
		host.type(steve, "/cieloreviil off");
		assertTrue(chat().startsWith("Cielo del Momento Reviil: DESACTIVADO en tu cliente"), chat());
		assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("ruleta_cliente.json")).contains("\"ver_cielo_reviil\": false"));
		host.type(steve, "/cieloreviil on");
		assertEquals("Cielo del Momento Reviil: ACTIVADO (se ve normal).", chat());
	}

	@Test
	void viajeARaltetraCierraElOjoYSuenaElCanto() {
		host.play(steve, "/raltetra ir");
		assertTrue(HudRaltetra.ocupado(), "the eye closes when the scene payload arrives");
		host.tick(40);
		assertTrue(RaltetraCielo.enDimension());
		assertTrue(Minecraft.m_91087_().m_91106_().playing.stream()
				.anyMatch(s -> s.m_7904_().equals(new ResourceLocation("ruletadedsafio", "canto_i"))));
	}

	@Test
	void cadaCriaturaTieneSuRenderer() {
		for (EntityType<?> tipo : ForgeRegistries.ENTITY_TYPES.getValues()) {
			ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(tipo);
			if (!id.m_135827_().equals("minecraft"))
				assertTrue(EntityRenderersEvent.RENDERERS.containsKey(tipo), "no renderer for " + id);
		}
	}
}
