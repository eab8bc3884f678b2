package net.mcreator.dorbeno.fan.creeperrojo.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.dorbeno.fan.Efectos;
import net.mcreator.dorbeno.fan.creeperrojo.CreeperRojoEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pantallazo azul que se muestra mientras dura el efecto PANTALLA_AZUL.
 * La unica animacion es el porcentaje de "X% completado".
 *
 * Todo se escala sobre el alto de la hoja 16:9 que cabe en la pantalla.
 */
public class PantallaAzul extends Screen {

	/**
	 * ARGB values with full alpha.
	 */
	private static final int AZUL = 0xFF0078D7;
	private static final int BLANCO = 0xFFFFFFFF;

	// Fuentes propias y su tamano nominal, usado para escalar cada linea.
	private static final ResourceLocation FUENTE = new ResourceLocation("ruleta", "bsod");
	private static final ResourceLocation FUENTE_CARA = new ResourceLocation("ruleta", "bsod_cara");
	/**
	 * Nominal glyph heights. texto divides the target height by these values.
	 */
	private static final float TAM_FUENTE = 11f;
	private static final float TAM_FUENTE_CARA = 40f;

	// Textura del QR de soporte, 31x31 px.
	private static final ResourceLocation QR = new ResourceLocation("ruleta", "textures/gui/bsod_qr.png");
	/**
	 * This must match the image size, because the blit below uses it as both the region size and
	 * the sheet size.
	 */
	private static final int LADO_QR = 31;

	public PantallaAzul() {
		super(Component.m_237113_("Error fatal"));
	}

	/**
	 * 0..1 segun lo que le queda al efecto sobre 400 ticks; 1 sin jugador
	 * o sin efecto.
	 */
	static float progreso() {
		LocalPlayer jugador = Minecraft.m_91087_().f_91074_;
		if (jugador == null) return 1f;
		MobEffectInstance efecto = jugador.m_21124_(Efectos.PANTALLA_AZUL.get());
		if (efecto == null) return 1f;
		// This assumes a full duration of 400 ticks. With 100 ticks left the result is 0.75, and
		// anything at or above 400 clamps to 0.
		return Mth.m_14036_(1f - efecto.m_19557_() / 400f, 0f, 1f);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public boolean m_6913_() {
		return false;
	}

	@Override
	public boolean m_7933_(int tecla, int scan, int mods) {
		return true; // bloquea Esc y todo lo demas mientras dure
	}

	@Override
	public boolean m_6375_(double ratonX, double ratonY, int boton) {
		// Clicks are consumed too, so nothing under the screen reacts.
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics graficos, int ratonX, int ratonY, float parcial) {
		int anchoPantalla = this.f_96543_;
		int altoPantalla = this.f_96544_;

		// Fondo azul completo (nada del mundo se ve detras)
		graficos.m_280509_(0, 0, anchoPantalla, altoPantalla, AZUL);

		// Unidad: alto de la hoja 16:9 que cabe en la pantalla.
		float unidad = Math.min(altoPantalla, anchoPantalla * 9f / 16f);
		// At 1920x1080, unidad is 1080, the margin is about 148 and the text height is about 35.6.
		// At 1920x1200, width sets the limit: 1920×9/16 = 1080.
		float margen = 0.137f * unidad;
		float tam = 0.033f * unidad;

		texto(graficos, FUENTE_CARA, TAM_FUENTE_CARA, ":(", margen, 0.085f * unidad, 0.11f * unidad);

		texto(graficos, FUENTE, TAM_FUENTE, "Tu dispositivo se ha encontrado con un problema y necesita reiniciarse. Solo estamos", margen, 0.326f * unidad, tam);
		texto(graficos, FUENTE, TAM_FUENTE, "recopilando información del error, y luego reiniciaremos por ti.", margen, 0.366f * unidad, tam);

		// The result is truncated, so 100 is shown only once progress reaches exactly 1.
		int pct = Math.min(100, (int) (progreso() * 100f));
		texto(graficos, FUENTE, TAM_FUENTE, pct + "% completado", margen, 0.435f * unidad, tam);

		texto(graficos, FUENTE, TAM_FUENTE, "Para más información sobre este problema y posibles soluciones, visita", margen, 0.505f * unidad, tam);
		texto(graficos, FUENTE, TAM_FUENTE, "https://www.windows.com/stopcode", margen, 0.546f * unidad, tam);

		// Rounded to whole pixels. At unidad 1080 the side is 205.
		int lado = Math.round(0.19f * unidad);
		graficos.m_280411_(QR, Math.round(margen), Math.round(0.61f * unidad), lado, lado,
				0, 0, LADO_QR, LADO_QR, LADO_QR, LADO_QR);

		// The support lines start right of the QR, after a gap of 3.6% of the unit.
		float xSoporte = margen + lado + 0.036f * unidad;
		texto(graficos, FUENTE, TAM_FUENTE, "Si llamas a soporte, dales esta información:", xSoporte, 0.635f * unidad, tam);
		texto(graficos, FUENTE, TAM_FUENTE, "Código de detención: CRITICAL_PROCESS_DIED", xSoporte, 0.68f * unidad, tam);
	}

	/** Dibuja una linea escalada para que el tamano nominal de la fuente mida {@code alto}. */
	private void texto(GuiGraphics graficos, ResourceLocation fuente, float tamFuente, String linea, float x, float y, float alto) {
		// For example, a height of 35.6 with a nominal size of 11 gives a scale of about 3.24.
		float escala = alto / tamFuente;
		// The push/pop pair keeps this translation and scale from affecting later lines.
		graficos.m_280168_().m_85836_();
		graficos.m_280168_().m_252880_(x, y, 0f);
		graficos.m_280168_().m_85841_(escala, escala, 1f);
		graficos.m_280614_(this.f_96547_, Component.m_237113_(linea).m_130948_(Style.f_131099_.m_131150_(fuente)), 0, 0, BLANCO, false);
		graficos.m_280168_().m_85849_();
	}

	/**
	 * Control de la pantalla y del sonido. Mientras dura el efecto se abre
	 * el pantallazo, se para todo el sonido y solo suena el propio. Fuera de
	 * el se cancelan los sonidos de Creeper cerca de un Rojo, y durante un
	 * rato despues de que acabe, todos.
	 */
	@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
	public static final class Control {

		private static final SoundEvent PANTALLAZO = SoundEvent.m_262824_(new ResourceLocation("ruleta", "creeper_rojo.pantallazo"));

		/**
		 * True from the first tick of the effect until the tick after it ends. It guards the
		 * one-off start and end actions.
		 */
		private static boolean silenciado;

		/** Ticks que quedan de silencio de los sonidos de Creeper tras el pantallazo. */
		private static int sinExplosion;

		/**
		 * Puntos (x, y, z, instante) donde hubo un Rojo hinchado o donde
		 * desaparecio uno; los sonidos de Creeper a menos de 12 bloques se
		 * cancelan.
		 */
		private static final List<double[]> ROJOS = new ArrayList<>();
		/**
		 * Last position of each Rojo seen in the previous tick, keyed by entity id.
		 */
		private static final Map<Integer, double[]> VISTOS = new HashMap<>();

		private static boolean esDeRojo(SoundInstance sonido) {
			for (double[] rojo : ROJOS) {
				double dx = sonido.m_7772_() - rojo[0];
				double dy = sonido.m_7780_() - rojo[1];
				double dz = sonido.m_7778_() - rojo[2];
				// Compared squared to avoid a square root. The radius is 12 blocks.
				if (dx * dx + dy * dy + dz * dz < 12.0 * 12.0) return true;
			}
			return false;
		}

		private Control() {
		}

		private static void cortarCreeper(Minecraft mc) {
			mc.m_91106_().m_120386_(SoundEvents.f_11913_.m_11660_(), null);
			mc.m_91106_().m_120386_(SoundEvents.f_11837_.m_11660_(), null);
		}

		private static boolean esCreeper(SoundEvent e, SoundInstance sonido) {
			return sonido.m_7904_().equals(SoundEvents.f_11913_.m_11660_())
					|| sonido.m_7904_().equals(SoundEvents.f_11837_.m_11660_());
		}

		@SubscribeEvent
		public static void alTerminarTick(TickEvent.ClientTickEvent evento) {
			// Only the END phase runs, so this happens once per tick.
			if (evento.phase != TickEvent.Phase.END) return;
			Minecraft mc = Minecraft.m_91087_();

			// The Creeper sounds are cut every tick while the counter lasts, not just once.
			if (sinExplosion > 0) {
				sinExplosion--;
				cortarCreeper(mc);
			}

			// Registro de Rojos: los puntos caducan a los 600 ticks.
			if (mc.f_91073_ != null) {
				long ahora = mc.f_91073_.m_46467_();
				// 600 ticks is 30 s at 20 ticks per second. A swelling Rojo adds one point every
				// tick, so each one can hold up to 600 entries.
				ROJOS.removeIf(rojo -> ahora - (long) rojo[3] > 20 * 30);
				Map<Integer, double[]> ahoraVistos = new HashMap<>();
				for (Entity en : mc.f_91073_.m_104735_()) {
					if (en instanceof CreeperRojoEntity c) {
						double[] pos = {c.m_20185_(), c.m_20186_(), c.m_20189_(), ahora};
						ahoraVistos.put(c.m_19879_(), pos);
						// Only a Rojo past 0.2 swell registers its point.
						if (c.m_32320_(1f) > 0.2f) ROJOS.add(pos);
					}
				}
				// Un Rojo visto el tick anterior que ya no esta deja su ultimo punto.
				for (Map.Entry<Integer, double[]> v : VISTOS.entrySet()) {
					if (!ahoraVistos.containsKey(v.getKey())) {
						double[] pos = v.getValue();
						ROJOS.add(new double[]{pos[0], pos[1], pos[2], ahora});
					}
				}
				// The map is replaced, not merged, so a vanished Rojo leaves exactly one point, on
				// the tick it disappears.
				VISTOS.clear();
				VISTOS.putAll(ahoraVistos);
			}

			LocalPlayer jugador = mc.f_91074_;
			// A dead player counts as inactive, so the screen closes on death.
			boolean activa = jugador != null && jugador.m_6084_()
					&& jugador.m_21023_(Efectos.PANTALLA_AZUL.get());

			if (activa) {
				// Al empezar: se para todo el sonido y suena el pantallazo.
				if (!silenciado) {
					cortarCreeper(mc);
					mc.m_91106_().m_120391_();
					silenciado = true;
					// silenciado is already true, so alSonar lets this sound through and blocks
					// every other one.
					mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(PANTALLAZO, 1f, 1f));
				}
				// Checked every tick, so the screen reopens if anything replaces it.
				if (mc.f_91080_ instanceof PantallaAzul == false) {
					mc.m_91152_(new PantallaAzul());
				}
			} else {
				if (mc.f_91080_ instanceof PantallaAzul) {
					mc.m_91152_(null);
				}
				// Runs once, on the tick the effect ends.
				if (silenciado) {
					silenciado = false;
					cortarCreeper(mc);
					mc.m_91106_().m_120407_();
					// Al reanudar el sonido se vuelven a cortar los de Creeper
					// y se mantienen callados 200 ticks.
					cortarCreeper(mc);
					// 200 ticks is 10 s at 20 ticks per second.
					sinExplosion = 200;
				}
			}
		}

		/**
		 * Durante el pantallazo solo se deja pasar el sonido propio; fuera de
		 * el se cancelan los sonidos de Creeper mientras dure sinExplosion o
		 * cerca de un Rojo registrado.
		 */
		@SubscribeEvent
		public static void alSonar(PlaySoundEvent evento) {
			if (evento.getSound() == null) return;
			if (silenciado) {
				// Compared by location, so any other instance, including another Creeper sound, is
				// dropped.
				if (!evento.getSound().m_7904_().equals(PANTALLAZO.m_11660_())) {
					evento.setSound(null);
				}
				return;
			}
			boolean explosion = esCreeper(null, evento.getSound());
			// During the countdown every Creeper sound is cut; otherwise only those within 12
			// blocks of a registered point.
			if (explosion && (sinExplosion > 0 || esDeRojo(evento.getSound()))) {
				evento.setSound(null);
			}
		}
	}
}
