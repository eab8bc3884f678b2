package net.mcreator.dorbeno.fan;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Sanciones de la ruleta morada: un Kick desconecta al jugador y un Ban lo
 * añade a la lista de baneados con su motivo y su duración antes de
 * desconectarlo. Se aplican {@link #TICKS_LEER} ticks después de programarse.
 *
 * <p>Los administradores (nivel de permiso 3 o más) no se sancionan.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class Sanciones {
	public static final int NADA = 0;
	public static final int BAN = 1;
	public static final int KICK = 2;

	// Retardo en ticks antes de aplicar la sanción.
	private static final int TICKS_LEER = 200;

	private static final List<Pendiente> PENDIENTES = new ArrayList<>();
	/**
	 * Counts server ticks from zero. Shutdown clears PENDIENTES but never resets this counter.
	 */
	private static long tick;

	private Sanciones() {}

	/** ¿El jugador es administrador? */
	static boolean protegido(MinecraftServer server, ServerPlayer p) {
		// Players with permission level 3 or higher are exempt.
		return server.m_129944_(p.m_36316_()) >= 3;
	}

	/**
	 * La duración del ban en segundos. Acepta minutos pelados (30 = media hora)
	 * y las formas 30m / 1h / 1h30m; lo demás da 0.
	 */
	public static long leerTiempo(String s) {
		if (s == null) return 0;
		String t = s.trim().toLowerCase().replace(" ", "");
		if (t.isEmpty()) return 0;
		try {
			// Bare digits are minutes: "45" gives 2700 seconds.
			if (t.matches("\\d+")) return Long.parseLong(t) * 60;
			// Only "Nh", "Nm" or "NhMm" pass, so "1h30" or "90s" give 0.
			if (!t.matches("(\\d+h)?(\\d+m)?")) return 0;
			long total = 0;
			int h = t.indexOf('h');
			if (h >= 0) {
				// For "1h30m", 1 × 3600 = 3600, then "30m" adds 1800, for a total of 5400.
				total += Long.parseLong(t.substring(0, h)) * 3600;
				t = t.substring(h + 1);
			}
			if (t.endsWith("m")) total += Long.parseLong(t.substring(0, t.length() - 1)) * 60;
			return total;
		} catch (NumberFormatException e) {
			// Digit runs too long for a long end up here and give 0.
			return 0;
		}
	}

	/** Las etiquetas del aviso: "1 hora y 30 minutos", "30 minutos", "1 hora". */
	static String textoTiempo(long segundos) {
		// Leftover seconds are dropped, and anything under 60 gives an empty string. 5400 gives "1
		// hora y 30 minutos".
		long h = segundos / 3600;
		long m = (segundos % 3600) / 60;
		StringBuilder b = new StringBuilder();
		if (h > 0) {
			b.append(h).append(h == 1 ? " hora" : " horas");
		}
		if (m > 0) {
			if (b.length() > 0) b.append(" y ");
			b.append(m).append(m == 1 ? " minuto" : " minutos");
		}
		return b.toString();
	}

	static void programar(ServerPlayer objetivo, int tipo, long segundos, String quien) {
		// Stores the UUID rather than the player, so the target is looked up again when due. The
		// label is fixed at this point. The sanction falls due 200 ticks later, about 10 seconds
		// at 20 ticks per second.
		PENDIENTES.add(new Pendiente(tick + TICKS_LEER, objetivo.m_20148_(), tipo, segundos, textoTiempo(segundos), quien));
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ServerTickEvent e) {
		// Counts only once per server tick.
		if (e.phase != TickEvent.Phase.END) return;
		tick++;
		if (PENDIENTES.isEmpty()) return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		Iterator<Pendiente> it = PENDIENTES.iterator();
		while (it.hasNext()) {
			Pendiente p = it.next();
			if (tick < p.en()) continue;
			// The entry is removed before the lookup, so an offline or admin target loses the
			// sanction instead of waiting.
			it.remove();
			ServerPlayer objetivo = server == null ? null
					: server.m_6846_().m_11259_(p.jugador());
			if (objetivo == null || protegido(server, objetivo)) continue;
			if (p.tipo() == BAN) {
				Date ahora = new Date();
				// Expiry is now plus the duration in milliseconds, so 5400 seconds ends 90 minutes
				// later.
				Date hasta = new Date(ahora.getTime() + p.segundos() * 1000);
				String razon = p.textoTiempo() + " baneado/a por la Ruleta Morada.";
				server.m_6846_().m_11295_().m_11381_(new UserBanListEntry(
						objetivo.m_36316_(), ahora, p.quien(), hasta, razon));
				objetivo.f_8906_.m_9942_(Component.m_237113_(
						"Desconectado/a.\n" + p.textoTiempo() + " baneado/a."));
			} else if (p.tipo() == KICK) {
				objetivo.f_8906_.m_9942_(Component.m_237113_("GG"));
			}
		}
	}

	@SubscribeEvent
	public static void alApagar(ServerStoppedEvent e) {
		// Pending sanctions are not kept across restarts.
		PENDIENTES.clear();
	}

	private record Pendiente(long en, UUID jugador, int tipo, long segundos, String textoTiempo, String quien) {}
}
