package net.mcreator.dorbeno.fan;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.mcreator.dorbeno.fan.phora.MomentoPhora;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Comando {@code /eclipse}: lleva la hora del mundo hasta la medianoche del siguiente
 * d&iacute;a 4 de un ciclo de ocho d&iacute;as, la deja fija durante la totalidad y luego
 * la devuelve a la hora que tendr&iacute;a sin el eclipse. El servidor manda; el cliente
 * lo pinta con {@link ReviilPayload}. Segundos de totalidad permitidos de 5 a 600.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ComandoEclipse {

	private ComandoEclipse() {
	}

	/** {@code true} mientras el eclipse est&aacute; en marcha */
	public static boolean enMarcha() {
		return desde >= 0;
	}

	@SubscribeEvent
	public static void alRegistrar(RegisterCommandsEvent e) {
		e.getDispatcher().register(Commands.m_82127_("eclipse")
				.requires(f -> f.m_6761_(2))
				.executes(x -> empezar(x.getSource().m_81377_(), Ajustes.entero("eclipse.totalidad"), x.getSource()))
				.then(Commands.m_82127_("detener").executes(x -> {
					if (desde < 0) {
						x.getSource().m_81352_(Component.m_237113_("No hay ning\u00fan eclipse en marcha."));
						return 0;
					}
					terminar(x.getSource().m_81377_());
					x.getSource().m_288197_(() -> Component.m_237113_("Eclipse detenido."), true);
					return 1;
				}))
				.then(Commands.m_82129_("segundos", IntegerArgumentType.integer(5, 600))
						.executes(x -> empezar(x.getSource().m_81377_(), IntegerArgumentType.getInteger(x, "segundos"), x.getSource()))));
	}

	private static int empezar(MinecraftServer server, int segundosTotalidad, CommandSourceStack fuente) {
		// Refuses to overlap a running Reviil or Phora moment. empezarMomento skips this check.
		if (MomentoReviil.enMarcha() || MomentoPhora.enMarcha()) {
			fuente.m_81352_(Component.m_237113_("No se puede lanzar el eclipse con un Momento Reviil o un Momento Phora en curso."));
			return 0;
		}
		ServerLevel mundo = server.m_129783_();
		// Si otro eclipse sigue moviendo la hora, se parte de su hora normal (sin saltos)
		long base = horaInicio >= 0 ? horaNormal() : mundo.m_46468_();
		// desde >= 0 marks the eclipse as running. cortadoEn = -1 keeps hora() from treating the
		// new run as a cut one.
		desde = tick;
		totalidad = segundosTotalidad;
		cortadoEn = -1;
		horaInicio = base;
		desdeHora = tick;
		// La medianoche del siguiente d&iacute;a 4 del ciclo de ocho d&iacute;as, siempre por delante de la hora base
		long dia = Math.floorDiv(base, 24000L);
		// Picks the next day whose number mod 8 is 4. For example, base 250000 is day 10 (10 mod 8
		// = 2), so hasta = (4 - 2 + 8) % 8 = 2 and noche = 12 * 24000 + 18000 = 306000.
		long hasta = ((4L - Math.floorMod(dia, 8L)) + 8L) % 8L;
		noche = (dia + hasta) * 24000L + MEDIANOCHE;
		// This only happens when base is already on a day-4 (hasta = 0) at or past its midnight.
		// It moves on to the day-4 eight days later.
		if (noche <= base) noche += 8 * 24000L;
		Red.enviarATodos(server, mensaje(segundosTotalidad, 0));
		fuente.m_288197_(() -> Component.m_237113_("Eclipse solar: " + segundosTotalidad + " s de totalidad."), true);
		return 1;
	}

	/**
	 * Como {@link #empezar} pero sin comprobar otros momentos en curso ni escribir en el chat.
	 */
	public static void empezarMomento(MinecraftServer server, int segundosTotalidad) {
		ServerLevel mundo = server.m_129783_();
		long base = horaInicio >= 0 ? horaNormal() : mundo.m_46468_();
		desde = tick;
		totalidad = segundosTotalidad;
		cortadoEn = -1;
		horaInicio = base;
		desdeHora = tick;
		long dia = Math.floorDiv(base, 24000L);
		long hasta = ((4L - Math.floorMod(dia, 8L)) + 8L) % 8L;
		noche = (dia + hasta) * 24000L + MEDIANOCHE;
		if (noche <= base) noche += 8 * 24000L;
		Red.enviarATodos(server, mensaje(segundosTotalidad, 0));
	}

	/** Cierra el eclipse solo si est&aacute; en marcha */
	public static void terminarMomento(MinecraftServer server) {
		// Safe to call when nothing is running: it does nothing.
		if (desde >= 0) terminar(server);
	}

	private static void terminar(MinecraftServer server) {
		desde = -1;
		Red.enviarATodos(server, mensaje(-1, 0));
		// Si el eclipse sigue moviendo la hora, se apunta d&oacute;nde se cort&oacute; para
		// volver suavemente a la hora normal
		if (horaInicio >= 0) {
			// desde is already -1, but the clock stays under control until the 80-tick return
			// reaches horaNormal().
			cortadoEn = tick;
			horaCortada = server.m_129783_().m_46468_();
		}
	}

	/** Distancia más corta entre dos horas del día (en el ciclo, -12000..12000) */
	private static long corto(long de, long a) {
		// The result lies in -11999..12000. For example, corto(23000, 1000) = 2000 and corto(1000,
		// 23000) = -2000.
		long d = Math.floorMod(a - de, 24000L);
		return d > 12000L ? d - 24000L : d;
	}

	/**
	 * La hora que tendr&iacute;a el mundo sin el eclipse: la de partida m&aacute;s los ticks
	 * transcurridos desde entonces.
	 */
	private static long horaNormal() {
		// Only meaningful while horaInicio >= 0. It advances with the tick counter kept in alTick.
		return horaInicio + (tick - desdeHora);
	}

	/** Curva de suavizado (dejar el eclipse y volver avanza a ritmo humano, sin brincos) */
	private static float suave(float x) {
		x = Math.max(0f, Math.min(1f, x));
		// Clamps to 0..1, then applies 3x² - 2x³: 0 gives 0, 0.5 gives 0.5, 1 gives 1, with zero
		// slope at both ends.
		return x * x * (3f - 2f * x);
	}

	private static void hora(MinecraftServer server) {
		// Nothing to do unless an eclipse drives the clock. This keeps running after desde is
		// cleared.
		if (horaInicio < 0) return;
		ServerLevel mundo = server.m_129783_();
		boolean ciclo = mundo.m_46469_().m_46207_(GameRules.f_46140_);
		long hora;
		boolean termina = false;
		if (cortadoEn >= 0) {
			// Dejando el eclipse (se cortó a mitad): a ritmo humano hasta la hora normal
			float u = suave((tick - cortadoEn) / 80.0f);
			long destino = horaNormal();
			termina = tick - cortadoEn >= 80;
			hora = termina ? destino : horaCortada + Math.round(corto(horaCortada, destino) * u);
		} else {
			float s = (tick - desdeHora) / 20.0f;
			float totalFin = HASTA_TOTAL + totalidad;
			if (s < HASTA_TOTAL) {
				// La entrada: hacia la medianoche del eclipse, siempre hacia adelante
				long recorrido = corto(horaInicio, noche);
				// saltoDias is always a whole number of days. Adding it at once keeps the time of
				// day unchanged while the clock then moves by recorrido. For example, horaInicio
				// 10000 and noche 114000 give recorrido 8000 and saltoDias 96000.
				long saltoDias = (noche - horaInicio) - recorrido;
				hora = horaInicio + saltoDias + Math.round(recorrido * suave(s / HASTA_TOTAL));
			} else if (s < totalFin) {
				// La totalidad: la hora queda fija en la medianoche
				hora = noche;
			} else {
				// La vuelta: de la medianoche a la hora normal por el camino más corto
				long destino = horaNormal();
				termina = s >= totalFin + SALIDA;
				hora = termina ? destino : noche + Math.round(corto(noche, destino) * suave((s - totalFin) / SALIDA));
			}
		}
		mundo.m_8615_(hora);
		if (termina) {
			// From here on the world clock runs on its own again.
			horaInicio = -1;
			cortadoEn = -1;
		}
		// Los clientes no avanzan el reloj por su cuenta hasta que termina (y solo si el
		// ciclo de día está activo)
		server.m_6846_().m_11270_(
			new ClientboundSetTimePacket(mundo.m_46467_(), hora, ciclo && termina), Level.f_46428_);
	}

	private static ReviilPayload mensaje(int segundos, int lleva) {
		return new ReviilPayload("eclipse", segundos,
			Component.m_237113_(Integer.toString(lleva)), Component.m_237119_());
	}

	private static final int TOTALIDAD = 30;
	/**
	 * Must equal HASTA_TOTAL + SALIDA. alTick uses it to know when the eclipse has ended.
	 */
	public static final float RESTO = 59.0f;             // entrada + vuelta
	private static final float HASTA_TOTAL = 29.5f;      // segundos de la entrada hasta la totalidad
	private static final float SALIDA = 29.5f;           // segundos de la vuelta a la hora normal
	private static final long MEDIANOCHE = 18000L;
	private static long tick;
	private static long desde = -1;
	private static int totalidad;
	/** Hora de partida del eclipse (-1 si ningún eclipse mueve la hora) y la medianoche de destino */
	private static long horaInicio = -1;
	private static long noche;
	/** Tick en que se cortó el eclipse (-1 si no) y la hora del mundo en ese momento */
	private static long cortadoEn = -1;
	private static long horaCortada;
	private static long desdeHora;

	@SubscribeEvent
	public static void alTick(TickEvent.ServerTickEvent e) {
		if (e.phase != TickEvent.Phase.END) return;
		tick++;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null) hora(server);
		// Clears desde 20 ticks after the whole show. For example, totalidad 30 clears once tick -
		// desde > (30 + 59) * 20 + 20 = 1800.
		if (desde >= 0 && tick - desde > (long) ((totalidad + RESTO) * 20f) + 20) desde = -1;
	}

	@SubscribeEvent
	public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
		if (desde >= 0 && e.getEntity() instanceof ServerPlayer p) {
			// Late joiners get the whole seconds already elapsed so their client can catch up.
			Red.enviar(p, mensaje(totalidad, (int) ((tick - desde) / 20L)));
		}
	}

	@SubscribeEvent
	public static void alApagar(ServerStoppedEvent e) {
		// Static state outlives the server in the same JVM, so it is reset on stop. tick keeps
		// counting.
		desde = -1;
		horaInicio = -1;
		cortadoEn = -1;
	}
}
