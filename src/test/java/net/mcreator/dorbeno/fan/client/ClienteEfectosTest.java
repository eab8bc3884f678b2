/*
 * Exercises client-side behaviour in a running game where Steve's commands and key presses also
 * reach the client. It covers client-only commands that answer in the local chat and the Phora
 * shaders drawn during a level render. It also covers the Reviil sky option saved to a config
 * file, the trip to Raltetra, entity renderers, and how Reviil and eclipse scenes resume after
 * Steve logs out and back in. Several tests pair server ticks with real sleeps before they check
 * client state.
 */
package net.mcreator.dorbeno.fan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.client.eclipse.EclipseCliente;
import net.mcreator.dorbeno.fan.client.phora.PhoraCliente;
import net.mcreator.dorbeno.fan.client.raltetra.HudRaltetra;
import net.mcreator.dorbeno.fan.client.raltetra.RaltetraCielo;
import net.mcreator.dorbeno.fan.mobs.MobsNuevos;
import net.mcreator.dorbeno.fan.phora.MisilEntity;
import net.mcreator.dorbeno.fan.phora.PhoraMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The client half of the fan modules: client commands, the Raltetra scene and the creatures' renderers. */
class ClienteEfectosTest extends GameTest {
	/**
	 * Returns the text of the newest line in the client's chat HUD; client commands answer there
	 * and not through Steve's server-side message list.
	 */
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
		// The flip toggle reports all five debug flags, with only flip turned on.
		assertEquals("flip=true  nocull=false  nodepth=false  magenta=false  nochain=false", chat());
	}

	@Test
	void phoraDibujaSuCieloYSusMisiles() throws Exception {
		// The provider lambda returns this one resource for every id, so both shaders are built
		// from the same source.
		Resource r = new Resource(getClass().getResource("ClienteEfectosTest.class"));
		ShaderInstance cielo = new ShaderInstance(id -> Optional.of(r), new ResourceLocation("ruleta", "phora_cielo"), null);
		ShaderInstance misil = new ShaderInstance(id -> Optional.of(r), new ResourceLocation("ruleta", "phora"), null);
		PhoraCliente.shaderCielo(cielo);
		PhoraCliente.shader(misil);
		ClientLevel nivel = Minecraft.m_91087_().f_91073_;
		MisilEntity m = new MisilEntity(PhoraMod.MISIL.get(), nivel);
		// The missile entity is added to the client level so that a render pass has a missile to
		// draw.
		nivel.m_7967_(m);
		host.type(steve, "/phora lluvia");
		// Clearing the recorded shader list before posting the render event means the assertion
		// sees only this pass: the sky shader first, then the missile shader.
		RenderSystem.shaders.clear();
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, 0));
		assertEquals(List.of(cielo, misil), RenderSystem.shaders);
		host.type(steve, "/phora detener");
		// With the rain stopped and the missile removed, a render pass after 4.1 s of real time
		// must bind neither shader.
		nivel.removeEntity(m);
		Thread.sleep(4100);
		RenderSystem.shaders.clear();
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, 0));
		assertEquals(List.of(), RenderSystem.shaders);
	}

	@Test
	void cieloReviilSeGuardaEnElCliente() throws Exception {
		host.type(steve, "/cieloreviil off");
		assertTrue(chat().startsWith("Cielo del Momento Reviil: DESACTIVADO en tu cliente"), chat());
		// The choice is written to ruleta_cliente.json under the config directory.
		assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("ruleta_cliente.json")).contains("\"ver_cielo_reviil\": false"));
		host.type(steve, "/cieloreviil on");
		assertEquals("Cielo del Momento Reviil: ACTIVADO (se ve normal).", chat());
	}

	@Test
	void viajeARaltetraCierraElOjoYSuenaElCanto() {
		// host.play drives Steve's client, so the HUD reacts as soon as the scene payload arrives.
		host.play(steve, "/raltetra ir");
		assertTrue(HudRaltetra.ocupado(), "the eye closes when the scene payload arrives");
		// After 40 ticks, 2 s, the client must be in the Raltetra dimension with the canto_i sound
		// playing.
		host.tick(40);
		assertTrue(RaltetraCielo.enDimension());
		assertTrue(Minecraft.m_91087_().m_91106_().playing.stream()
				.anyMatch(s -> s.m_7904_().equals(new ResourceLocation("ruletadedsafio", "canto_i"))));
	}

	@Test
	void cadaCriaturaTieneSuRenderer() {
		for (EntityType<?> tipo : ForgeRegistries.ENTITY_TYPES.getValues()) {
			ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(tipo);
			// Only entity types outside the minecraft namespace must have a registered renderer;
			// vanilla types are skipped.
			if (!id.m_135827_().equals("minecraft"))
				assertTrue(EntityRenderersEvent.RENDERERS.containsKey(tipo), "no renderer for " + id);
		}
		assertInstanceOf(SkeletonRenderer.class, EntityRenderersEvent.RENDERERS.get(MobsNuevos.BOGGED.get()));
	}

	@Test
	void unCabezazoTempranoLlegaConLaGrietaMedioAbierta() throws Exception {
		host.type(steve, "/reviil cielo grieta");
		host.logout(steve);
		host.tick(120); // Steve vuelve con la grieta 6 s más avanzada, a 0,7 s de estar medio abierta
		steve = host.login("Steve", true);
		host.type(steve, "/reviil cabezazo");
		// Each of the 60 steps sleeps 50 ms and runs one tick, the same 20-per-second pace, so 3 s
		// pass on both the real clock and the tick clock before the sound is checked.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			host.tick(1);
		}
		assertTrue(Minecraft.m_91087_().m_91106_().playing.stream()
				.anyMatch(s -> s.m_7904_().equals(new ResourceLocation("ruleta", "momento_reviil.cabezazo"))));
	}

	@Test
	void unEclipseCortadoEnSuSalidaAcabaSinRepetirla() throws Exception {
		host.type(steve, "/eclipse 5");
		host.logout(steve);
		host.tick(63 * 20); // Steve vuelve en el segundo 63 de 64, ya en la salida
		steve = host.login("Steve", true);
		// After 1.5 s of real time, a single oscuridad() call must leave the client eclipse
		// inactive.
		host.type(steve, "/eclipse detener");
		Thread.sleep(1500);
		EclipseCliente.oscuridad();
		assertFalse(EclipseCliente.activo());
	}
}
