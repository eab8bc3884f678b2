package net.mcreator.dorbeno.fan.client.escenas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Animación de muerte: cuadros de dos juegos («completo» y «recorte») con sacudida, zoom, viñeta,
 * fundido final, sonido y el mensaje con el nombre de quien muere. Los tiempos y medidas vienen de
 * {@code textures/muerte_animacion/escena.json}.
 */
public final class AnimacionMuerte {

	private static final Logger LOG = LoggerFactory.getLogger("ruleta");
	private static final ResourceLocation SONIDO =
			new ResourceLocation("ruleta", "muerte_animacion.sonido");
	private static final int ROJO = 0xFF2A2A;

	private static boolean cargada;
	private static boolean lista;
	private static int nCuadros;
	private static int anchoEscena, altoEscena;
	private static float fps, escala, bajada, textoY, fin;
	// Cuadros marcados como pantalla completa en la escena.
	private static boolean[] pantallaCompleta;
	// Qué cuadros usan el juego «recorte» (true) y cuáles el «completo» (false). Los impulsos son pares {segundo, peso}.
	private static boolean[] modoRecorte;
	private static int recX, recY, recAncho, recAlto;
	private static float[][] sacudida, zoom;
	private static float sacudidaTau, zoomTau;
	private static float vinDesde, vinHasta, vinMax, vinEntra, vinSale;
	private static float finDesde, finHasta, sonidoDesde;

	private static Flujo completo;
	private static Flujo recorte;

	private static long inicio = -1;
	private static boolean sonado;
	private static SoundInstance sonando;
	private static Component mensaje = Component.m_237119_();

	private AnimacionMuerte() {}

	/** Lee la escena por adelantado. */
	public static void precargar() {
		cargar();
	}

	private static void cargar() {
		// Loading is tried only once: cargada is set before reading, so a missing or unreadable
		// scene leaves lista false, and every later empezar returns without starting.
		if (cargada) {
			return;
		}
		cargada = true;
		Optional<Resource> recurso = Minecraft.m_91087_().m_91098_()
				.m_213713_(new ResourceLocation("ruleta", "textures/muerte_animacion/escena.json"));
		if (recurso.isEmpty()) {
			LOG.warn("Falta textures/muerte_animacion/escena.json");
			return;
		}
		try (InputStreamReader in = new InputStreamReader(recurso.get().m_215507_(), StandardCharsets.UTF_8)) {
			com.google.gson.JsonObject j = JsonParser.parseReader(in).getAsJsonObject();
			nCuadros = j.get("cuadros").getAsInt();
			fps = j.get("fps").getAsFloat();
			anchoEscena = j.get("ancho").getAsInt();
			altoEscena = j.get("alto").getAsInt();
			escala = j.get("escala").getAsFloat();
			bajada = j.get("bajada").getAsFloat();
			textoY = j.get("texto_y").getAsFloat();
			fin = j.get("fin").getAsFloat();

			pantallaCompleta = new boolean[nCuadros];
			for (JsonElement el : j.getAsJsonArray("pantalla_completa")) {
				int n = el.getAsInt();
				// Indexes outside 0..nCuadros-1 are ignored.
				if (n >= 0 && n < nCuadros) {
					pantallaCompleta[n] = true;
				}
			}

			JsonArray rec = j.getAsJsonArray("recorte");
			recX = rec.get(0).getAsInt();
			recY = rec.get(1).getAsInt();
			recAncho = rec.get(2).getAsInt();
			recAlto = rec.get(3).getAsInt();

			JsonArray modo = j.getAsJsonArray("modo");
			modoRecorte = new boolean[nCuadros];
			// If "modo" has fewer entries than there are frames, the rest stay false and use the
			// «completo» set. Extra entries are ignored.
			for (int i = 0; i < nCuadros && i < modo.size(); i++) {
				modoRecorte[i] = modo.get(i).getAsInt() == 1;
			}

			sacudida = pares(j.getAsJsonArray("sacudida"));
			sacudidaTau = j.get("sacudida_tau").getAsFloat();
			zoom = pares(j.getAsJsonArray("zoom"));
			zoomTau = j.get("zoom_tau").getAsFloat();

			com.google.gson.JsonObject vineta = j.getAsJsonObject("vineta");
			vinDesde = vineta.get("desde").getAsFloat();
			vinHasta = vineta.get("hasta").getAsFloat();
			vinMax = vineta.get("max").getAsFloat();
			vinEntra = vineta.get("entrada").getAsFloat();
			vinSale = vineta.get("salida").getAsFloat();

			com.google.gson.JsonObject finJson = j.getAsJsonObject("final");
			finDesde = finJson.get("desde").getAsFloat();
			finHasta = finJson.get("hasta").getAsFloat();

			sonidoDesde = j.get("sonido_desde").getAsFloat();

			completo = new Flujo("muerte_completo", "textures/muerte_animacion/completo", anchoEscena, altoEscena);
			recorte = new Flujo("muerte_recorte", "textures/muerte_animacion/recorte", recAncho, recAlto);
			// lista turns true only after every field and both Flujo objects are built; any
			// exception before that leaves it false.
			lista = true;
		} catch (Exception ex) {
			LOG.warn("No se pudo leer la escena de muerte", ex);
			lista = false;
		}
	}

	private static float[][] pares(JsonArray arreglo) {
		float[][] r = new float[arreglo.size()][2];
		for (int i = 0; i < arreglo.size(); i++) {
			r[i][0] = arreglo.get(i).getAsJsonArray().get(0).getAsFloat();
			r[i][1] = arreglo.get(i).getAsJsonArray().get(1).getAsFloat();
		}
		return r;
	}

	/** Arranca la animación. {@code elNombre} es el mensaje que se muestra abajo. */
	public static void empezar(Component elNombre) {
		cargar();
		if (!lista) {
			return;
		}
		// Stops a sound left over from a previous run so restarts never overlap. Clearing sonado
		// lets the new run play it once.
		pararSonido();
		// A null name becomes an empty component.
		mensaje = elNombre == null ? Component.m_237119_() : elNombre;
		inicio = System.nanoTime();
		sonado = false;
	}

	public static boolean activa() {
		return inicio >= 0;
	}

	/** Detiene la animación y el sonido, y suelta las texturas. */
	public static void parar() {
		// -1 is the idle marker that activa and dibujar test.
		inicio = -1;
		pararSonido();
		// The textures are released here, so the next run reads its frames again.
		soltar();
	}

	private static void soltar() {
		if (completo != null) {
			completo.soltar();
		}
		if (recorte != null) {
			recorte.soltar();
		}
	}

	private static void pararSonido() {
		if (sonando != null) {
			Minecraft.m_91087_().m_91106_().m_120399_(sonando);
			sonando = null;
		}
	}

	/** Siguiente cuadro del mismo juego dentro de los tres próximos, o -1 si no hay. */
	private static int siguienteDelMismoTipo(int n, boolean esRecorte) {
		for (int i = n + 1; i <= Math.min(n + 3, nCuadros - 1); i++) {
			if (modoRecorte[i] == esRecorte) {
				return i;
			}
		}
		return -1;
	}

	/** Suma de pulsos exponenciales {segundo, peso} para el instante {@code t}. */
	private static float impulsos(float[][] lista, float tau, float t) {
		// A pulse counts only from its own second onward, and after 8 time constants its share is
		// below exp(-8) ≈ 0.0003 of its weight. Example: weight 0.5 and tau 0.1 give 0.5·e⁻¹ ≈
		// 0.18 at 0.1 s after the pulse.
		float s = 0;
		for (float[] p : lista) {
			float dt = t - p[0];
			if (dt >= 0 && dt < tau * 8) { // más de 8 constantes de tiempo ya se cayó a cero
				s += p[1] * (float) Math.exp(-dt / tau);
			}
		}
		return s;
	}

	/** Un valor pseudoaleatorio repetible entre 0 y 1 (para sacudir siempre igual en cada replay). */
	private static float azar(float semilla1, float semilla2) {
		float x = Mth.m_14031_(semilla1 * 12.9898f + semilla2 * 78.233f) * 43758.5453f;
		return x - Mth.m_14143_(x);
	}

	/** Dibuja el cuadro del instante actual; al pasar {@code fin} la animación se para sola. */
	public static void dibujar(GuiGraphics ctx) {
		if (inicio < 0) {
			return;
		}
		float t = (System.nanoTime() - inicio) / 1e9f;
		if (t >= fin) {
			parar();
			return;
		}

		Minecraft mc = Minecraft.m_91087_();

		// Sonido: se dispara UNA vez.
		if (!sonado && t >= sonidoDesde) {
			sonado = true;
			// MASTER volume, no attenuation and relative position: it plays at full volume
			// wherever the player stands.
			sonando = new SimpleSoundInstance(SONIDO, SoundSource.MASTER, 1, 1,
					RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE,
					0.0, 0.0, 0.0, true);
			mc.m_91106_().m_120367_(sonando);
		}

		int w = ctx.m_280182_();
		int h = ctx.m_280206_();

		// The frame index truncates t*fps and holds at the last frame. Example: fps 24 at t = 1.5
		// s gives frame 36.
		int n = net.minecraft.util.Mth.m_14045_((int) (t * fps), 0, nCuadros - 1);

		// Viñeta: entra, aguanta y sale según los tiempos de la escena.
		float vin = 0;
		if (t >= vinDesde && t <= vinHasta) {
			// Minimum of the fade-in and fade-out ramps. Example: desde 1, hasta 3, entrada 0.5,
			// max 0.8 gives 0.4 at t = 1.25.
			vin = vinMax * Math.min(
					net.minecraft.util.Mth.m_14036_((t - vinDesde) / vinEntra, 0, 1),
					net.minecraft.util.Mth.m_14036_((vinHasta - t) / vinSale, 0, 1));
		}
		if (vin > 0) {
			// Bordes rojos oscuros, arriba y abajo.
			int alfaVin = Math.round(vin * 255) << 24;
			// vin sets the alpha byte over dark red. Each band covers a quarter of the height and
			// fades toward the middle.
			int borde = alfaVin | 0x1A0000;
			int tb = h / 4;
			ctx.m_280024_(0, 0, w, tb, borde, 0x00000000); // transparente por dentro: gradiente vertical
			ctx.m_280024_(0, h - tb, w, h, 0x00000000, borde);
		}

		// Escala según el alto de la ventana.
		float k = h * escala / altoEscena;
		float z = 1 + impulsos(zoom, zoomTau, t);
		float amp = impulsos(sacudida, sacudidaTau, t) * k; // la sacudida se escala igual que la imagen
		// The same t and seed always give the same offset. t*60 changes the offset about every
		// 1/60 s, and seeds 1 and 2 keep dx and dy apart.
		float dx = (azar(t * 60, 1) * 2 - 1) * amp;
		float dy = (azar(t * 60, 2) * 2 - 1) * amp;

		float alfa = 1;
		if (t >= finDesde) {
			// Math.max keeps the division defined when finHasta equals finDesde; in that case
			// alpha drops to 0 at finDesde.
			alfa = 1 - net.minecraft.util.Mth.m_14036_((t - finDesde) / Math.max(0.001f, finHasta - finDesde), 0, 1);
		}

		float ancho = w * z, alto = h * z;
		float kx = ancho / anchoEscena, ky = alto / altoEscena;
		// Zoom grows from the centre. Example: w 1000 and z 1.2 give ancho 1200 and ox -100 before
		// the shake.
		float ox = (w - ancho) / 2 + dx;
		float oy = (h - alto) / 2 + dy;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(1, 1, 1, alfa);

		// Se dibuja el juego de este cuadro y se pide por adelantado el siguiente del mismo tipo.
		boolean esRecorte = modoRecorte[n];
		Flujo actual = esRecorte ? recorte : completo;
		// mostrar can return true while the texture still holds an earlier frame, so the previous
		// image stays on screen until the requested one arrives.
		if (actual.mostrar(n, siguienteDelMismoTipo(n, esRecorte))) {
			int sub = actual.subido();
			if (esRecorte) {
				// The crop sits at its scene position (recX, recY), scaled into the zoomed, shaken
				// image.
				ctx.m_280411_(
						actual.id(),
						Math.round(ox + recX * kx), Math.round(oy + recY * ky),
						Math.round(recAncho * kx), Math.round(recAlto * ky),
					0, 0, recAncho, recAlto, recAncho, recAlto);
			} else if (sub >= 0 && sub < nCuadros && pantallaCompleta[sub]) {
				// Cubre la pantalla entera, con margen para que la sacudida no deje huecos en los bordes.
				float extra = Math.abs(dx) + Math.abs(dy) + 2;
				// This branch ignores the zoom.
				ctx.m_280411_(
						actual.id(),
						Math.round(-extra), Math.round(-extra),
						Math.round(w + extra * 2), Math.round(h + extra * 2),
					0, 0, anchoEscena, altoEscena, anchoEscena, altoEscena);
			} else {
				ctx.m_280411_(
						actual.id(),
						Math.round(ox), Math.round(oy),
						Math.round(ancho), Math.round(alto),
					0, 0, anchoEscena, altoEscena, anchoEscena, altoEscena);
			}
		}
		// El siguiente juego que toque, adelantado para que el salto no sea un micro-corte.
		for (int i = n + 1; i <= Math.min(n + 3, nCuadros - 1); i++) {
			if (modoRecorte[i] != esRecorte) {
				(modoRecorte[i] ? recorte : completo).mostrar(i, -1);
				break;
			}
		}
		// Reset before the text so it isn't tinted. The text fade carries alfa in its own colour
		// instead.
		RenderSystem.setShaderColor(1, 1, 1, 1);

		// Mensaje centrado abajo. Aparece en el momento del sonido.
		if (t >= sonidoDesde && mensaje != null) {
			Font f = mc.f_91062_;
			// Entra en un cuarto de segundo y se apaga con el fundido final.
			float aparece = net.minecraft.util.Mth.m_14036_((t - sonidoDesde) / 0.25f, 0, 1) * alfa;
			// Keeps the alpha byte at 4 or more, so the text colour never gets an alpha of 0 to 3.
			int alfaTexto = Math.max(4, Math.round(aparece * 255));
			// The text scale follows the window width within 1 to 2. Example: w 480 gives 1.5.
			float escalaTexto = Math.max(1f, Math.min(2f, w / 320f));
			Component texto = Component.m_237119_().m_7220_(mensaje)
					.m_130938_(s -> s.m_178520_(ROJO));
			int anchoTexto = f.m_92852_(texto);
			float ty = h - 22 * escalaTexto;
			// The push and pop keep the translate and scale limited to the text.
			ctx.m_280168_().m_85836_();
			ctx.m_280168_().m_252880_(w / 2f, ty, 0);
			ctx.m_280168_().m_85841_(escalaTexto, escalaTexto, 1);
			ctx.m_280614_(f, texto, -anchoTexto / 2, 0, (alfaTexto << 24) | 0x00FF2A2A, true);
			ctx.m_280168_().m_85849_();
		}

		RenderSystem.disableBlend();
	}
}
