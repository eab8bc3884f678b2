package net.mcreator.dorbeno.fan.client.reviil;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.client.EfectosCliente;
import net.mcreator.dorbeno.fan.client.OpcionesCliente;
import net.mcreator.dorbeno.fan.supernova.client.ScreenEffectHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

/**
 * El cielo del momento de Reviil: la tormenta que lo va cubriendo, la
 * grieta que se traza y se abre, el cabezazo de la cabeza que asoma por
 * ella y el despeje cuando el momento acaba.
 *
 * Todo este estado es de cliente.
 */
public final class CieloReviil {
	// Tiempos del tema, en segundos.
	private static final float MUSICA_ORIGINAL = 46.05f;
	/** Lo que dura el tema del momento. */
	private static final float MUSICA_DURA = 49.22f;
	private static final float ESCALA = 1.0688382f;

	private static final float EXTIENDE = 11.75722f; // lo que tarda el cielo en taparse
	private static final float CUBRE_TODO = 3.3f; // con esto el cielo queda entero tapado
	private static final float RAYO = 17.101412f; // empieza a trazarse la grieta
	private static final float RAYO_DURA = 3.8478177f; // lo que tarda en trazarse
	private static final float ABRE = 20.94923f; // la grieta se abre
	private static final float ABRE_DURA = 1.7101412f; // lo que tarda en abrirse
	// Al acabar, lo que tarda la grieta en cerrarse antes de que el
	// cielo empiece a despejarse.
	private static final float CIERRA_GRIETA = 1.5f;
	private static final float RETIRA = 10f; // y tarda RETIRA segundos en despejarse del todo

	/** Cada golpe del rayo, contado desde {@link #RAYO}. */
	private static final float[] GOLPES = {0.0f, 1.7101412f, 3.8478177f};

	private static final float SACUDIDA_RAYO = 2.2f; // sacudida de cada golpe del rayo
	private static final float SACUDIDA_ABRE = 3.4f; // sacudida al abrirse la grieta

	/** Medio lado del cubo del cielo, respecto a la distancia de visión. */
	private static final float DIST_CUBO = 0.3f;

	/** Distancia de la cabeza de Reviil, respecto a la distancia de visión. */
	private static final float DIST_CABEZA = 0.72f;

	private static final SoundEvent RETUMBO = sonido("momento_reviil.retumbo");
	private static final SoundEvent DESPEJA = sonido("momento_reviil.despeja");
	private static final SoundEvent GRIETA_RAYO = sonido("momento_reviil.grieta_rayo");
	private static final SoundEvent GRIETA_ABRE = sonido("momento_reviil.grieta_abre");
	private static final SoundEvent GRIETA_CIERRA = sonido("momento_reviil.grieta_cierra");
	private static final SoundEvent CABEZAZO = sonido("momento_reviil.cabezazo");

	// El tema del momento.
	private static final SoundEvent MUSICA = sonido("momento_reviil.musica");
	// La música en bucle que suena con el cielo tapado.
	private static final SoundEvent MUSICA_CIELO = sonido("momento_reviil.musica_cielo");

	private static ShaderInstance shader;

	private CieloReviil() {
	}

	/** Guarda el shader del cielo ya cargado. */
	public static void shader(net.minecraft.client.renderer.ShaderInstance s) {
		shader = s;
	}

	// Un sonido del mod por su id.
	private static SoundEvent sonido(String id) {
		return SoundEvent.m_262824_(new ResourceLocation("ruleta", id));
	}

	private static long desde = -1; // cuándo empezó el momento (-1 = no hay)
	private static boolean bloqueado; // una supernova lo escondió al empezar
	private static long acaba = -1; // cuándo acabó el momento (-1 = sigue)
	private static float cubreAlAcabar; // el grado cubierto cuando acabó
	private static float largoAlAcabar; // la grieta que deja trazada (0 = no había)
	private static float abreAlAcabar; // lo abierta que estaba la grieta al acabar
	private static float angulo;
	private static float semilla;
	private static float bordeGiro;
	private static float tormentaSemilla;
	private static float sonadoGrieta = -1; // el tiempo de grieta ya revisado, para cruzar cada momento una sola vez

	// Qué partes del momento están activas.
	private static boolean hayTormenta = true; // la tormenta que cubre el cielo
	private static boolean hayGrieta = true; // la grieta
	private static boolean hayMusicaCielo = true; // la música del cielo
	private static long desdeTormenta = -1; // cuándo empezó la tormenta
	private static long grietaDesde = -1; // su propio reloj, que sigue el tiempo del tema
	private static float grietaBase; // el tiempo de grieta con que empezó
	// Desde cuándo cuenta la música del cielo.
	private static long inicioMusica = -1;
	private static SoundInstance musica;
	private static SoundInstance musicaCielo;
	// El tema sonando por su cuenta, sin el cielo.
	private static SoundInstance musicaSola;
	private static SoundInstance retumbo;
	private static SoundInstance despeja;

	// El cabezazo: reloj y sonidos ya hechos.
	private static long cabezazoEn = -1;
	private static boolean cabezazoSono;
	private static boolean cabezazoGolpeo;
	private static boolean cabezazoEspera; // llegó antes de que la grieta estuviera medio abierta

	private static final float CAB_PREPARA = 1.1f; // echa la cabeza hacia atrás
	private static final float CAB_LANZA = 1.3f; // se lanza y suena el cabezazo
	private static final float CAB_GOLPE = 1.6f; // el golpe
	private static final float CAB_FIN = CAB_GOLPE + 6f; // acaba el cabezazo

	/** Empieza el cabezazo si la grieta ya está al menos medio abierta; si no, espera a que lo esté. */
	public static void cabezazo() {
		long ahora = System.nanoTime();
		// Half open means suave reaches 0.5 at the midpoint of the opening, which is a crack time
		// of about 21.80 s.
		cabezazoEspera = desde >= 0 && acaba < 0 && hayGrieta;
		if (cabezazoEspera && !(abre(segGrieta(ahora)) < 0.5f)) {
			cabezazoEspera = false;
			cabezazoEn = ahora;
			cabezazoSono = false;
			cabezazoGolpeo = false;
		}
	}

	private static float segCabezazo(long ahora) {
		return cabezazoEn < 0 ? -1 : (ahora - cabezazoEn) / 1_000_000_000f;
	}

	private static void tickCabezazo(long ahora) {
		float s = segCabezazo(ahora);
		if (s < 0) return;
		if (!cabezazoSono && s >= CAB_LANZA) {
			cabezazoSono = true;
			tocar(CABEZAZO);
		}
		if (!cabezazoGolpeo && s >= CAB_GOLPE) {
			cabezazoGolpeo = true;
			if (visible()) EfectosCliente.golpe(5.44f);
		}
		// 7.6 s after the start the clock resets to -1. Light, cloud tremor and head offsets then
		// return to rest.
		if (s > CAB_FIN) cabezazoEn = -1;
	}

	/** Mueve la cabeza de Reviil según el cabezazo. */
	private static void animarCabeza(long ahora) {
		float s = segCabezazo(ahora);
		float retro = 0;
		float alza = 0;
		if (s >= 0) {
			// Inclinaciones de la cabeza al prepararse y al golpear.
			float PREPARA = (float) Math.toRadians(-30);
			float LANZA = (float) Math.toRadians(16);
			if (s < CAB_LANZA) {
				// Se echa hacia atrás y tiembla un poco antes de lanzarse.
				float k = suave(s / CAB_PREPARA);
				retro = 0.75f * k;
				alza = PREPARA * k;
				if (s > CAB_PREPARA) {
					// The tremor grows linearly from 0 to 0.03 between CAB_PREPARA and CAB_LANZA
					// (1.1 to 1.3 s).
					float tr = (float) Math.sin(s * 70.0) * 0.03f * (s - CAB_PREPARA) / (CAB_LANZA - CAB_PREPARA);
					retro += tr;
					alza += tr * 0.4f;
				}
			} else if (s < CAB_GOLPE) {
				// Se lanza hacia delante.
				float u = (s - CAB_LANZA) / (CAB_GOLPE - CAB_LANZA);
				u *= u;
				// At the hit (u = 1) retro is 0.75 - 1.3 = -0.55 and alza is LANZA. That is
				// exactly where the rebound branch starts, so the motion has no jump.
				retro = 0.75f + -1.3f * u;
				alza = PREPARA + (LANZA - PREPARA) * u;
			} else {
				// Tras el golpe rebota y vuelve a su sitio.
				float d = s - CAB_GOLPE;
				float k = suave(d / 1f);
				float rebote = 0.18f * (float) Math.exp(-d * 4.5f) * (float) Math.sin(d * 20f);
				retro = -0.55f * (1 - k) + rebote;
				alza = LANZA * (1 - k) + rebote * 0.5f;
			}
		}
		CabezaReviil.retroceso = retro;
		CabezaReviil.cabeceoExtra = alza;
	}

	/**
	 * La luz del golpe del cabezazo: un destello en el impacto y, al poco,
	 * un aro que crece desde el centro y se va apagando.
	 *
	 * @return {destello, radio del aro, fuerza del aro}
	 */
	private static float[] luzCabezazo(long ahora) {
		float dt = segCabezazo(ahora) - CAB_GOLPE;
		if (dt < 0 || dt > 1.2f) return new float[] {0, 0, 0};
		// Destello: sube en un instante y se apaga despacio.
		float destello = dt < 0.03f ? dt / 0.03f : (float) Math.exp(-(dt - 0.03f) / 0.12f);
		// Aro: arranca un pelín después del golpe y sale hacia fuera.
		float da = dt - 0.10f;
		float aro = 0, radio = 0;
		if (da >= 0 && da < 0.9f) {
			// The ring fades in over 0.03 s and decays with a 0.22 s constant. Its radius grows
			// from 0.15 up to 0.15 + 1.9 * 0.9 = 1.86.
			aro = (float) Math.exp(-da / 0.22f) * Math.min(1f, da / 0.03f);
			radio = 0.15f + 1.9f * da;
		}
		return new float[] {destello, radio, aro};
	}

	/** Cuánto tiemblan las nubes tras el golpe del cabezazo. */
	private static float temblorNubes(long ahora) {
		float s = segCabezazo(ahora);
		if (s < 0) return 0;          // sin cabezazo
		if (s < CAB_GOLPE) return 0;  // aún no ha golpeado
		float d = s - CAB_GOLPE;
		// Sube de golpe y se apaga poco a poco.
		return Math.max(0, (float) Math.exp(-d / 1.6f)
				* Math.min(1f, 0.3f + d / 0.04f) - 0.02f);
	}

	/**
	 * Recibe el estado del cielo: el segundo del momento (0 o más) para
	 * empezarlo o seguirlo, o un valor negativo para acabarlo.
	 */
	public static void recibir(int valor) {
		long ahora = System.nanoTime();
		if (valor >= 0) {
			// Si no había un momento en marcha, nuevos valores al azar.
			if (desde < 0 || acaba >= 0) {
				// Random values are only drawn for a new moment. A resync during a running moment
				// keeps the same crack position and storm.
				bloqueado = ScreenEffectHandler.haySupernova;
				angulo = (float) (Math.random() * Math.PI * 2);
				semilla = (float) (Math.random() * 100);
				bordeGiro = (float) (Math.random() * Math.PI * 2);
				tormentaSemilla = (float) (Math.random() * 50);
			}
			// Backdates the start by valor whole seconds, so the clocks read valor straight away.
			// For example, valor 20 makes the crack time 20 s at once.
			desde = ahora - valor * 1_000_000_000L;
			acaba = -1;
			// Con el momento entero, todas las partes activas.
			hayTormenta = true;
			hayGrieta = true;
			hayMusicaCielo = true;
			desdeTormenta = desde;
			grietaDesde = desde;
			grietaBase = 0;
			inicioMusica = desde;
			// Marks crack events before the joined second as already crossed, so joining
			// mid-moment replays nothing. For example, valor 19 skips the strikes at 17.10 and
			// 18.81 s, but the opening at 20.95 s still sounds.
			sonadoGrieta = valor > 0 ? valor : -1;
			// Si el tema ya sonaba, solo o con el momento, sigue como música del momento.
			SoundInstance seguida = temaSonando() ? musicaSola : null;
			if (seguida != null) {
				musicaSola = null;
			} else if (musica != null && Minecraft.m_91087_().m_91106_().m_120403_(musica)) {
				seguida = musica;
				musica = null;
			}
			pararSonidos();
			pararMusicaSola();
			if (seguida != null) {
				musica = seguida;
			} else if (valor < MUSICA_DURA) {
				musica = tocar(MUSICA);
			}
			// Past 47.22 s the sky loop starts now; before that, tick starts it when inicioMusica
			// reaches that point.
			if (valor >= 47.22f) {
				musicaCielo = seguir(MUSICA_CIELO, true, CieloReviil::volumenMusicaCielo);
			}
			// The rumble only follows the sky while it is still being covered.
			if (valor < EXTIENDE) {
				retumbo = seguir(RETUMBO, false, CieloReviil::volumenRetumbo);
			}
		} else if (desde >= 0 && acaba < 0) {
			float t = segundos(ahora);
			cubreAlAcabar = cubreAct(t);
			// Values are frozen at the end, and dibujar then closes them over CIERRA_GRIETA.
			largoAlAcabar = hayGrieta ? largo(segGrieta(ahora)) : 0;
			abreAlAcabar = hayGrieta ? abre(segGrieta(ahora)) : 0;
			acaba = ahora;
			parar(musica);
			parar(retumbo);
			musica = null;
			retumbo = null;
			// Si había grieta, suena al cerrarse.
			if (largoAlAcabar > 0) {
				tocar(GRIETA_CIERRA);
			}
		}
	}

	/** Empieza un momento sin partes activas, si no había uno en marcha. */
	private static void iniciar(long ahora) {
		// A running moment is left alone, so a piece only adds its part to it. A moment that is
		// still ending has its sounds stopped first.
		if (desde >= 0 && acaba < 0) return;
		if (acaba >= 0) pararSonidos();
		bloqueado = ScreenEffectHandler.haySupernova;
		angulo = (float) (Math.random() * Math.PI * 2);
		semilla = (float) (Math.random() * 100);
		bordeGiro = (float) (Math.random() * Math.PI * 2);
		tormentaSemilla = (float) (Math.random() * 50);
		desde = ahora;
		acaba = -1;
		hayTormenta = false;
		hayGrieta = false;
		hayMusicaCielo = false;
		desdeTormenta = -1;
		grietaDesde = -1;
		inicioMusica = -1;
		sonadoGrieta = -1;
	}

	/** Una pieza suelta del cielo: solo la tormenta. */
	public static void piezaCielo(int valor) {
		long ahora = System.nanoTime();
		iniciar(ahora);
		if (!hayTormenta) {
			hayTormenta = true;
			desdeTormenta = ahora - valor * 1_000_000_000L;
			// The null check stops a second rumble from starting over the one from recibir.
			if (valor < EXTIENDE && retumbo == null) {
				retumbo = seguir(RETUMBO, false, CieloReviil::volumenRetumbo);
			}
		}
	}

	/** Una pieza suelta de la grieta, que empieza poco antes del rayo. */
	public static void piezaGrieta(int valor) {
		long ahora = System.nanoTime();
		iniciar(ahora);
		if (!hayGrieta) {
			hayGrieta = true;
			grietaDesde = ahora;
			// With valor 0 the crack clock starts at RAYO - 2 = 15.10 s, two seconds before the
			// first strike. sonadoGrieta is set to the same value, so no earlier mark fires.
			grietaBase = RAYO - 2f + valor;
			sonadoGrieta = grietaBase;
		}
	}

	/** Lo borra todo y para los sonidos. */
	public static void limpiar() {
		// Clearing the head offsets stops the head being left mid-pose.
		cabezazoEn = -1; // la cabeza vuelve a su sitio
		cabezazoEspera = false;
		CabezaReviil.retroceso = 0;
		CabezaReviil.cabeceoExtra = 0;
		desde = -1;
		acaba = -1;
		hayTormenta = false;
		hayGrieta = false;
		hayMusicaCielo = false;
		pararSonidos();
		pararMusicaSola();
	}

	/**
	 * La fuerza de la neblina de la tormenta, de 0 a 1: crece al empezar
	 * la tormenta y se apaga al acabar el momento.
	 */
	public static float neblina() {
		if (!visible()) return 0;
		long ahora = System.nanoTime();
		float k = hayTormenta ? suave(segundos(ahora) / 6f) : 0f;
		// Fog rises over 6 s of storm and fades over 4 s after the end.
		if (acaba >= 0) k *= 1 - suave((ahora - acaba) / 1_000_000_000f / 4f);
		return k;
	}

	/**
	 * Si el tema del momento sigue sonando, con el cielo o solo. No basta
	 * con no ser nulo: el sonido puede haber terminado ya.
	 */
	public static boolean musicaMomentoSonando() {
		SoundManager sm = Minecraft.m_91087_().m_91106_();
		// && binds tighter than ||, so the moment music counts only while not ending, but the solo
		// theme counts even then.
		return musica != null && acaba < 0 && sm.m_120403_(musica)
				|| musicaSola != null && sm.m_120403_(musicaSola);
	}

	/**
	 * Toca el tema solo si no suena ya el del momento, y si hay un momento
	 * en marcha cuenta desde ahora su música del cielo.
	 */
	public static void musicaSinCielo() {
		if (musica != null && acaba < 0
				&& Minecraft.m_91087_().m_91106_().m_120403_(musica)) {
			return;
		}
		if (!temaSonando()) {
			pararMusicaSola();
			musicaSola = tocar(MUSICA);
		}
		if (desde >= 0 && acaba < 0 && !hayMusicaCielo) {
			hayMusicaCielo = true;
			inicioMusica = System.nanoTime();
		}
	}

	/** Toca el tema solo, si no hay un momento en marcha. */
	public static void temaAdelantado() {
		if (desde < 0 || acaba >= 0) {
			pararMusicaSola();
			musicaSola = tocar(MUSICA);
		}
	}

	private static boolean temaSonando() {
		return musicaSola != null && Minecraft.m_91087_().m_91106_().m_120403_(musicaSola);
	}

	public static void pararMusicaSola() {
		parar(musicaSola);
		musicaSola = null;
	}

	/**
	 * Para la música del momento y la del cielo y toca el tema solo; si se
	 * pide, corta también el audio de la entrada.
	 */
	public static void temaMomento(boolean cortarEntrada) {
		pararMusicaSola();
		parar(musica);
		musica = null;
		parar(musicaCielo);
		musicaCielo = null;
		hayMusicaCielo = false;
		if (cortarEntrada) AnimacionReviil.pararAudio();
		musicaSola = tocar(MUSICA);
	}

	/** Si hay un momento en marcha, aunque esté acabando. */
	public static boolean activo() {
		return desde >= 0;
	}

	/** Como {@link #activo}, salvo que las opciones lo apaguen o una supernova lo tape. */
	public static boolean visible() {
		if (desde < 0 || !OpcionesCliente.reviilCielo) return false;
		// Once the supernova is gone the block is lifted for the rest of this moment. A later
		// supernova does not hide it again until a new moment starts.
		if (bloqueado && !ScreenEffectHandler.haySupernova) {
			bloqueado = false; // la supernova acabó
		}
		return !bloqueado;
	}

	private static void pararSonidos() {
		// The array holds the current references, so the fields can be cleared afterwards.
		for (SoundInstance s : new SoundInstance[] {musica, musicaCielo, retumbo, despeja}) {
			parar(s);
		}
		musica = null;
		musicaCielo = null;
		retumbo = null;
		despeja = null;
	}

	private static void parar(SoundInstance s) {
		if (s != null) Minecraft.m_91087_().m_91106_().m_120399_(s);
	}

	/** Un sonido suelto, sin posición en el mundo. */
	private static SoundInstance tocar(SoundEvent evento) {
		// No attenuation at 0,0,0, so the sound is heard the same wherever the player is.
		SoundInstance s = new SimpleSoundInstance(evento.m_11660_(), SoundSource.MASTER,
				1f, 1f, RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE,
				0, 0, 0, true);
		Minecraft.m_91087_().m_91106_().m_120367_(s);
		return s;
	}

	/** Un sonido que sigue los cambios de su volumen cada tick. */
	private static SoundInstance seguir(SoundEvent evento, boolean repetir,
			Supplier<float[]> estado) {
		SoundInstance s = new SonidoReviil(evento, repetir, estado);
		Minecraft.m_91087_().m_91106_().m_120367_(s);
		return s;
	}

	private static float segundos(long ahora) {
		return desdeTormenta < 0 ? 0 : (ahora - desdeTormenta) / 1_000_000_000f;
	}

	/** Los segundos de la grieta: su propio reloj, más el tiempo con que empezó. */
	private static float segGrieta(long ahora) {
		return grietaDesde < 0 ? 0 : grietaBase + (ahora - grietaDesde) / 1_000_000_000f;
	}

	private static float cubreAct(float t) {
		// Sin tormenta el cielo no se cubre.
		return hayTormenta ? cubre(t) : 0f;
	}

	// Curvas de 0 a 1.
	private static float suave(float x) {
		x = Math.max(0f, Math.min(1f, x));
		return x * x * (3f - 2f * x);
	}

	private static float sale(float x) {
		x = Math.max(0f, Math.min(1f, x));
		return 1f - (1f - x) * (1f - x) * (1f - x);
	}

	// Arranca despacio y luego avanza casi en línea recta.
	private static float avance(float x) {
		x = Math.max(0f, Math.min(1f, x));
		// Slope 0 at x = 0, and dividing by 0.917 makes the value 1 at x = 1. For example,
		// avance(0.5) is about 0.45.
		return (float) (x - 0.083 * (1 - Math.exp(-x / 0.083))) / (1f - 0.083f);
	}

	private static float cubre(float t) {
		// Reaches CUBRE_TODO (3.3) exactly when t equals EXTIENDE (11.76 s).
		return CUBRE_TODO * avance(t / EXTIENDE);
	}

	private static float largo(float t) {
		// La grieta se traza en dos tirones.
		float u = (t - RAYO) / RAYO_DURA;
		// In seconds, the first pull (35%) runs from about 17.18 to 17.83 s and the second (65%)
		// from about 18.79 to 19.33 s. The second pull starts with the second strike at 18.81 s.
		return 0.35f * sale((u - 0.02f) / 0.17f) + 0.65f * sale((u - 0.44f) / 0.14f);
	}

	private static float abre(float t) {
		return suave((t - ABRE) / ABRE_DURA);
	}

	private static float[] golpes(float t) {
		// {destello, radio de la onda, fuerza de la onda}: el destello que
		// se apaga tras cada golpe, y el aro que sale desde el centro cada
		// vez más ancho y flojo. Solo hasta poco después del último golpe.
		if (t < RAYO || t > 22.149231f) return new float[] {0, 0, 0};
		float destello = 0, radio = 0, aro = 0;
		for (float m : GOLPES) {
			float dt = t - RAYO - m;
			if (dt < 0) continue;
			destello = Math.max(destello, dt < 0.03f ? dt / 0.03f : (float) Math.exp(-(dt - 0.03f) / 0.12f));
			float da = dt - 0.10f;
			if (da >= 0 && da < 0.9f) {
				float a = (float) Math.exp(-da / 0.22f) * Math.min(1f, da / 0.03f);
				// Of overlapping rings, only the strongest is kept, and it brings its own radius.
				if (a > aro) {
					aro = a;
					radio = 0.15f + 1.9f * da;
				}
			}
		}
		return new float[] {destello, radio, aro};
	}

	// El final: se cierra la grieta y luego se despeja el cielo.
	private static float acabando(long ahora) {
		return acaba >= 0 ? (ahora - acaba) / 1_000_000_000f : -1;
	}

	private static float esperaGrieta() {
		return largoAlAcabar > 0 ? CIERRA_GRIETA : 0f;
	}

	private static float cubreAcabando(float f) {
		return cubreAlAcabar * (1 - avance((f - esperaGrieta()) / RETIRA));
	}

	private static float cubreAhora() {
		long ahora = System.nanoTime();
		float f = acabando(ahora);
		return f >= 0 ? cubreAcabando(f) : cubreAct(segundos(ahora));
	}

	// Volumen y tono del sonido grave según lo cubierto del cielo.
	private static float[] grave(float c) {
		// Volume rises from 0.4 to 1 by cover 0.8 and fades to 0 between 2.6 and 3.3. Pitch rises
		// from 0.85 to 1 by cover 2.2.
		float volumen = (0.4f + 0.6f * suave(c / 0.8f)) * (1 - suave((c - 2.6f) / 0.7f));
		return new float[] {volumen, 0.85f + 0.15f * suave(c / 2.2f)};
	}

	private static float[] volumenRetumbo() {
		if (desde < 0 || acaba >= 0 || !hayTormenta) return null;
		float t = segundos(System.nanoTime());
		return t > EXTIENDE + 1.0f ? null : grave(cubre(t));
	}

	private static float[] volumenDespeja() {
		long ahora = System.nanoTime();
		float f = acabando(ahora);
		if (desde < 0 || f < 0) return null;
		// While the crack closes, the clearing sound stays silent at its low pitch.
		if (f < esperaGrieta()) return new float[] {0, 0.85f};
		return grave(cubreAcabando(f));
	}

	private static float[] volumenMusicaCielo() {
		if (desde < 0 || !hayMusicaCielo) return null;
		float t = (System.nanoTime() - inicioMusica) / 1_000_000_000f;
		float libre = suave((t - 47.22f) / 3f);
		// The loop is only heard from 47.22 s after inicioMusica, fading in over 3 s. It also
		// needs the cover above 2.6 and is full at 3.3.
		return new float[] {libre * suave((cubreAhora() - 2.6f) / 0.7f), 1f};
	}

	/** Avanza sonidos y golpes cada tick. */
	public static void tick() {
		if (desde < 0) return;
		long ahora = System.nanoTime();
		// Un cabezazo que espera a la grieta se vuelve a probar; al acabar el momento se descarta.
		if (cabezazoEspera) cabezazo();
		float f = acabando(ahora);
		if (f >= 0) {
			if (despeja == null && f >= esperaGrieta() && cubreAlAcabar > 0) {
				despeja = seguir(DESPEJA, false, CieloReviil::volumenDespeja);
			}
			// Cuando ya no queda nada por despejar, se borra con todos
			// los sonidos que aún se arrastraran.
			if (f > esperaGrieta() + (cubreAlAcabar > 0 ? RETIRA : 0)) {
				desde = -1;
				acaba = -1;
				pararSonidos();
			}
			return; // acabando no hay golpes ni cabezazos nuevos
		}
		tickCabezazo(ahora);
		if (musicaCielo == null && hayMusicaCielo
				&& (ahora - inicioMusica) / 1_000_000_000f >= 47.22f) {
			musicaCielo = seguir(MUSICA_CIELO, true, CieloReviil::volumenMusicaCielo);
		}
		// Los golpes suenan siempre; la sacudida, solo si el cielo se ve.
		if (!hayGrieta) return;
		float tg = segGrieta(ahora);
		for (float m : GOLPES) {
			if (cruzar(tg, RAYO + m, GRIETA_RAYO) && visible()) EfectosCliente.golpe(SACUDIDA_RAYO);
		}
		if (cruzar(tg, ABRE, GRIETA_ABRE) && visible()) EfectosCliente.golpe(SACUDIDA_ABRE);
		// Recorded after the checks, so each mark is crossed only once. Going back in time fires
		// nothing.
		sonadoGrieta = tg;
	}

	private static boolean cruzar(float t, float m, SoundEvent evento) {
		// Fires only when t passes m from below since the last check.
		if (sonadoGrieta < m && t >= m) {
			tocar(evento);
			return true;
		}
		return false;
	}

	/**
	 * El color que toma la niebla normal al cubrirse el cielo.
	 *
	 * @return {r,g,b} nuevo color, o null si no hay efecto.
	 */
	public static float[] niebla(float r, float g, float b) {
		if (!visible()) return null;
		// Empieza a teñir pasado cierto grado de cubierto.
		float k = suave((cubreAhora() - 1.35f) / 0.9f);
		if (k <= 0) return null;
		// Hacia un rojo casi negro.
		return new float[] {
			r + (0.06f - r) * k,
			g + (0.0f - g) * k,
			b + (0.006f - b) * k,
		};
	}

	/** Pinta el cubo del cielo con la grieta y la cabeza de Reviil. */
	public static void dibujar(Matrix4f vista, float lejos) {
		ShaderInstance sh = shader;
		if (desde < 0 || sh == null) return;
		long ahora = System.nanoTime();
		float f = acabando(ahora);
		float cubre, largo, abre;
		float[] luz;
		if (f >= 0) {
			// The crack closes over the same 1.5 s that the sky waits before it starts to clear.
			float cierra = 1 - suave(f / CIERRA_GRIETA);
			cubre = cubreAcabando(f);
			largo = largoAlAcabar * cierra;
			abre = abreAlAcabar * cierra;
			luz = new float[] {0, 0, 0};
		} else {
			float t = segundos(ahora);
			float tg = segGrieta(ahora); // su tiempo, que sigue el del tema
			cubre = cubreAct(t);
			largo = hayGrieta ? largo(tg) : 0f;
			abre = hayGrieta ? abre(tg) : 0f;
			luz = hayGrieta ? golpes(tg) : new float[] {0, 0, 0};
			// La luz del cabezazo se suma a la de los golpes.
			float[] lc = luzCabezazo(ahora);
			// The radius comes from whichever ring is stronger, so radius and strength always
			// belong to the same ring.
			luz = new float[] {
					Math.max(luz[0], lc[0]),
					lc[2] > luz[2] ? lc[1] : luz[1],
					Math.max(luz[2], lc[2])
			};
		}
		// The modulo keeps the shader time small enough for float precision. It wraps every hour.
		fijar(sh, "Tiempo", ((ahora - desde) / 1_000_000_000f) % 3600f);
		fijar(sh, "Cubre", cubre);
		// Giro del borde y semilla de la tormenta, y el temblor del cabezazo.
		fijar(sh, "Forma", bordeGiro, tormentaSemilla, f >= 0 ? 0f : temblorNubes(ahora), 0f);
		animarCabeza(ahora);
		fijar(sh, "GrietaForma", angulo, semilla, luz[1], luz[2]);
		float tiempo = ((ahora - desde) / 1_000_000_000f) % 3600f;
		if (abre > 0.001f) {
			// Con la grieta abierta: el marco de profundidad, una pasada,
			// la cabeza y la última pasada.
			pasada(sh, vista, largo, abre, 3f, luz[0], lejos);
			pasada(sh, vista, largo, abre, 1f, luz[0], lejos);
			CabezaReviil.dibujar(vista, angulo,
					CabezaReviil.centroGrieta(semilla), abre, tiempo, lejos * DIST_CABEZA);
			pasada(sh, vista, largo, abre, 2f, luz[0], lejos);
		} else {
			// Sin grieta abierta, una sola pasada.
			pasada(sh, vista, largo, abre, 0f, luz[0], lejos);
		}
	}

	// Dibuja el cubo con el shader en el modo pedido.
	private static void pasada(ShaderInstance sh, Matrix4f vista, float largo, float abre, float modo,
			float destello, float lejos) {
		fijar(sh, "Grieta", largo, abre, modo, destello);
		// The model-view is reset to identity and then replaced by the given view. It is popped
		// again in the finally block.
		PoseStack mv = RenderSystem.getModelViewStack();
		mv.m_85836_();
		mv.m_166856_();
		mv.m_252931_(vista);
		RenderSystem.applyModelViewMatrix();
		RenderSystem.setShader(() -> sh);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// El modo marco (3) no pinta color, solo profundidad.
		boolean marco = modo > 2.5f;
		if (marco) {
			RenderSystem.colorMask(false, false, false, false);
		}
		// Solo el marco escribe profundidad.
		RenderSystem.depthMask(marco);
		RenderSystem.enableDepthTest();
		// 515 is GL_LEQUAL, so fragments at the same depth as the frame pass still draw.
		RenderSystem.depthFunc(515);
		RenderSystem.disableCull();
		try {
			cubo(lejos * DIST_CUBO, sh);
		} finally {
			RenderSystem.colorMask(true, true, true, true);
			RenderSystem.enableCull();
			RenderSystem.enableDepthTest();
			RenderSystem.depthMask(true);
			RenderSystem.disableBlend();
			mv.m_85849_();
			RenderSystem.applyModelViewMatrix();
		}
	}

	private static VertexBuffer cuboVbo;
	private static float cuboLado = -1;

	// El cubo se sube una vez a un VBO y solo se rehace si cambia su
	// tamaño; con el descarte de caras apagado, la orientación no importa.
	private static void cubo(float s, ShaderInstance sh) {
		// Rebuilt only when the half side changes by more than 0.001, for example when the render
		// distance changes.
		if (cuboVbo == null || Math.abs(cuboLado - s) > 0.001f) {
			float[][] caras = {
				{-s, s, -s, s, s, -s, s, s, s, -s, s, s},
				{-s, -s, -s, -s, -s, s, s, -s, s, s, -s, -s},
				{-s, -s, -s, s, -s, -s, s, s, -s, -s, s, -s},
				{s, -s, s, -s, -s, s, -s, s, s, s, s, s},
				{-s, -s, s, -s, -s, -s, -s, s, -s, -s, s, s},
				{s, -s, -s, s, -s, s, s, s, s, s, s, -s}
			};
			BufferBuilder b = Tesselator.m_85913_().m_85915_();
			b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
			for (float[] c : caras) {
				for (int k = 0; k < 12; k += 3) {
					b.m_5483_(c[k], c[k + 1], c[k + 2]).m_5752_();
				}
			}
			// The VBO object is kept and only its data is uploaded again.
			if (cuboVbo == null) cuboVbo = new VertexBuffer(VertexBuffer.Usage.STATIC);
			cuboVbo.m_85921_();
			cuboVbo.m_231221_(b.m_231175_());
			cuboLado = s;
		} else {
			cuboVbo.m_85921_();
		}
		// Copies are passed, so the draw does not share the render system's matrices.
		cuboVbo.m_253207_(new Matrix4f(RenderSystem.getModelViewMatrix()),
				new Matrix4f(RenderSystem.getProjectionMatrix()), sh);
		VertexBuffer.m_85931_();
	}

	private static void fijar(ShaderInstance sh, String nombre, float... v) {
		Uniform u = sh.m_173348_(nombre);
		if (u != null) {
			// Four values set a vec4; anything else sets only the first value. A uniform the
			// shader lacks is skipped.
			if (v.length == 4) {
				u.m_5805_(v[0], v[1], v[2], v[3]);
			} else {
				u.m_5985_(v[0]);
			}
		}
	}
}
