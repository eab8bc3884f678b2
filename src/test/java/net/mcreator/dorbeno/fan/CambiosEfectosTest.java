package net.mcreator.dorbeno.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/** The difficulty changes, switched on by a roulette launch and off as the operator's client does it. */
class CambiosEfectosTest extends GameTest {
	/** The orange roulette with that change, as the launcher form sends it; the change starts with the announcement. */
	private void activar(String id) {
		Red.CANAL.sendToServer(new LanzarPayload(RuletaColor.NARANJA.ordinal(), 1, false, false, "", "", "", id));
		host.tick(280);
		assertTrue(Ruleta.cambioActivoPublico(id), id);
	}

	private static void desactivar(String id) {
		Red.CANAL.sendToServer(new DesactivarPayload(id));
		assertFalse(Ruleta.cambioActivoPublico(id), id);
	}

	// ---- Interactions and items: the rule acts on the player's use.

	@Test
	void sinLecheABucketOnACowStaysEmpty() {
		host.type(steve, "/summon minecraft:cow ~2 ~ ~");
		host.type(steve, "/give Steve minecraft:bucket");
		host.play(steve, "!hold minecraft:bucket");
		activar(Cambios.ID_SIN_LECHE);
		host.play(steve, "!use cow");
		assertTrue(steve.m_21205_().m_150930_(Items.BUCKET));
		desactivar(Cambios.ID_SIN_LECHE);
		host.play(steve, "!use cow");
		assertTrue(steve.m_21205_().m_150930_(Items.MILK_BUCKET));
	}

	@Test
	void danoBotonKillsWhoeverPressesAButton() {
		host.type(steve, "/setblock 2 64 0 minecraft:stone_button");
		activar(Cambios.ID_BOTON);
		host.play(alex, "!use 2 64 0");
		assertTrue(alex.m_5833_());
		desactivar(Cambios.ID_BOTON);
		host.play(steve, "!use 2 64 0");
		assertEquals(20.0F, steve.m_21223_());
	}

	@Test
	void sinAbsorcionGoldenAppleGivesNoAbsorption() {
		host.type(steve, "/give Steve minecraft:golden_apple 2");
		host.play(steve, "!hold minecraft:golden_apple");
		activar(Cambios.ID_SIN_ABSORCION);
		host.play(steve, "!use");
		assertTrue(steve.m_21023_(MobEffects.f_19605_));
		assertFalse(steve.m_21023_(MobEffects.f_19617_));
		desactivar(Cambios.ID_SIN_ABSORCION);
		host.play(steve, "!use");
		assertTrue(steve.m_21023_(MobEffects.f_19617_));
	}

	// ---- Damage: the rule changes what the player takes.

	@Test
	void danoCaidaDoublesTheFall() {
		activar(Cambios.ID_DANO_CAIDA);
		steve.m_142535_(10.0F, 1.0F, steve.m_269291_().m_268989_());
		assertEquals(6.0F, steve.m_21223_());
		desactivar(Cambios.ID_DANO_CAIDA);
		steve.m_21153_(20.0F);
		steve.m_142535_(10.0F, 1.0F, steve.m_269291_().m_268989_());
		assertEquals(13.0F, steve.m_21223_());
	}

	// ---- The player's own state: looking at the sun.

	@Test
	void misOjosLookingAtTheSunGivesMyopiaAndColourBlindnessForTheSetting() {
		activar(Cambios.ID_MIS_OJOS);
		host.play(steve, "!look ~ ~100 ~");
		host.tick(5);
		assertTrue(steve.m_21023_(Efectos.DALTONISMO.get()));
		assertEquals(Ajustes.entero("cambios.ojos") * 20, steve.m_21124_(Efectos.MIOPIA.get()).m_19557_(), 10);
		// The client's MisOjos hides the health bar while they last.
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.PLAYER_HEALTH.type(), new GuiGraphics())));
		// Looking straight ahead gives nothing.
		host.play(alex, "!look ~5 ~1.6 ~");
		host.tick(5);
		assertFalse(alex.m_21023_(Efectos.MIOPIA.get()));
	}

	// ---- Spawning: what a mob is like when it appears, and what may appear at all.

	@Test
	void creepersElectricosSpawnCharged() {
		activar(Cambios.ID_CREEPERS);
		host.type(steve, "/summon minecraft:creeper ~3 ~ ~");
		assertTrue(nearest(Creeper.class).m_7090_());
		desactivar(Cambios.ID_CREEPERS);
		host.server().m_129783_().m_8583_().forEach(e -> { if (e instanceof Creeper) e.m_146870_(); });
		host.type(steve, "/summon minecraft:creeper ~3 ~ ~");
		assertFalse(nearest(Creeper.class).m_7090_());
	}

	@Test
	void extincionRemovesTheAnimalsAndNoneComesBack() {
		host.type(steve, "/summon minecraft:cow ~2 ~ ~");
		activar(Cambios.ID_EXTINCION);
		assertEquals(0, count(Cow.class));
		host.type(steve, "/summon minecraft:cow ~2 ~ ~");
		assertEquals(0, count(Cow.class));
		desactivar(Cambios.ID_EXTINCION);
		host.type(steve, "/summon minecraft:cow ~2 ~ ~");
		assertEquals(1, count(Cow.class));
	}

	// ---- World rules started when the change is switched on.

	@Test
	void sinRegeneracionTurnsTheGameruleOffUntilSwitchedOff() {
		activar(Cambios.ID_SIN_REGENERACION);
		assertFalse(host.server().m_129900_().m_46207_(GameRules.f_46139_));
		desactivar(Cambios.ID_SIN_REGENERACION);
		assertTrue(host.server().m_129900_().m_46207_(GameRules.f_46139_));
	}

	private <T> T nearest(Class<T> type) {
		for (var e : host.server().m_129783_().m_8583_())
			if (type.isInstance(e) && !e.m_213877_())
				return type.cast(e);
		throw new AssertionError("no " + type.getSimpleName());
	}

	private long count(Class<?> type) {
		long n = 0;
		for (var e : host.server().m_129783_().m_8583_())
			if (type.isInstance(e) && !e.m_213877_())
				n++;
		return n;
	}
}
