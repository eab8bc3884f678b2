/*
 * Handles a start request on the server: after permission and input checks it either broadcasts
 * the wheel's own animation or runs its procedure by reflection, then queues delayed tasks in a
 * shared static list. At the end of each server tick every queued counter is decremented, and
 * tasks that reach zero run: first the extra animation, then the notice sent to one player or to
 * all. Stopping the server empties the queue, so no leftover task fires later.
 */
package net.mcreator.dorbeno.ruletas;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;

/** Ejecuta la procedure del mod y agenda la extra y el aviso en los ticks correspondientes. */
@Mod.EventBusSubscriber(modid = "dorbeno")
public class RuletasServer {
	private static final String PROCEDURES_PKG = "net.mcreator.dorbeno.procedures.ActivarRuleta";
	private static final List<Task> TASKS = new ArrayList<>();

	private static class Task {
		int ticks;
		final Runnable run;

		Task(int ticks, Runnable run) {
			this.ticks = ticks;
			this.run = run;
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || TASKS.isEmpty())
			return;
		List<Runnable> due = new ArrayList<>(2);
		Iterator<Task> it = TASKS.iterator();
		while (it.hasNext()) {
			Task task = it.next();
			// Due tasks are collected and removed during iteration and run only afterwards, so a
			// runnable that queues another task does not change the list being iterated. A task
			// created with 1 tick runs on the next server tick.
			if (--task.ticks <= 0) {
				due.add(task.run);
				it.remove();
			}
		}
		for (Runnable runnable : due) {
			// Each runnable is guarded on its own, so a failing task is logged and the rest still
			// run.
			try {
				runnable.run();
			} catch (Exception e) {
				LogManager.getLogger().error("[Ruletas] Error en tarea programada", e);
			}
		}
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		TASKS.clear();
	}

	public static void start(ServerPlayer sender, RuletasNet.StartMsg msg) {
		if (!sender.m_20310_(2))
			return;
		MinecraftServer server = sender.m_20194_();
		if (server == null)
			return;
		RuletaType ruleta = RuletaType.byIndex(msg.ruleta);
		RuletaType colorType = RuletaType.byIndex(msg.color);
		String title = clean(msg.title, 40), message = clean(msg.message, 200), target = clean(msg.target, 16);
		// floorMod maps any place that is sent onto 0..3, the four positions the screen offers; -1
		// becomes 3.
		int place = Math.floorMod(msg.place, 4);
		if (title.isEmpty())
			title = colorType.tituloDefault;
		// The target is checked now so the operator gets an error before anything starts. deliver
		// looks the player up again, and if they have left in the meantime nobody receives the
		// notice.
		if (!target.isEmpty() && server.m_6846_().m_11255_(target) == null) {
			sender.m_213846_(Component.m_237113_("Jugador no encontrado: " + target).m_130948_(Style.f_131099_.m_178520_(0xFF5555)));
			return;
		}
		if (ruleta.ownFolder != null) {
			RuletasNet.CHANNEL.send(PacketDistributor.ALL.noArg(),
					new RuletasNet.AnimMsg(ruleta.ownFolder, ruleta.seconds, ruleta.startSound));
		} else {
			// If no procedure runs, the method returns before any sound or task is queued.
			if (!runProcedure(ruleta)) {
				sender.m_213846_(Component.m_237113_("No encontré ActivarRuleta" + String.join("/", ruleta.procedureNames) + "Procedure.execute(). Verificá el nombre/clase de la procedure.")
						.m_130948_(Style.f_131099_.m_178520_(0xFF5555)));
				return;
			}
			RuletasNet.CHANNEL.send(PacketDistributor.ALL.noArg(), new RuletasNet.SoundMsg(ruleta.startSound));
		}
		if (ruleta.hasExtra()) {
			RuletasNet.AnimMsg extra = new RuletasNet.AnimMsg(ruleta.extraPath(), ruleta.extraSeconds, ruleta.extraFolder);
			TASKS.add(new Task(ruleta.extraStartTicks(), () -> RuletasNet.CHANNEL.send(PacketDistributor.ALL.noArg(), extra)));
		}
		// El aviso aparece exactamente cuando termina toda la animación.
		final String fTitle = title.toUpperCase(Locale.ROOT), fMessage = message, fTarget = target;
		final int rgb = colorType.rgb;
		final boolean notify = ruleta.notifySound();
		// For ROJO the extra fires at tick 280 and the notice at tick 380. The title is uppercased
		// here, and the color comes from the chosen color type rather than from the wheel.
		TASKS.add(new Task(ruleta.totalTicks(), () -> deliver(server, fTarget, fTitle, fMessage, rgb, notify, place)));
	}

	/** Prueba los nombres candidatos en orden y ejecuta el primero que exista. */
	private static boolean runProcedure(RuletaType type) {
		for (String name : type.procedureNames) {
			try {
				// For "Morada" this loads ActivarRuletaMoradaProcedure in the procedures package
				// and calls its static no-argument execute. A missing class or method moves on to
				// the next name, while any other failure, including one thrown inside execute, is
				// logged and ends the search with false.
				Class<?> clazz = Class.forName(PROCEDURES_PKG + name + "Procedure");
				Method exec = clazz.getMethod("execute");
				exec.invoke(null);
				return true;
			} catch (ClassNotFoundException | NoSuchMethodException ignored) {
				// probar el siguiente nombre
			} catch (Exception e) {
				LogManager.getLogger().error("[Ruletas] Falló la procedure " + name, e);
				return false;
			}
		}
		return false;
	}

	private static void deliver(MinecraftServer server, String target, String title, String message, int rgb, boolean notify, int place) {
		if (!server.m_130010_())
			return; // el servidor ya no está en marcha
		List<ServerPlayer> targets = new ArrayList<>();
		if (target.isEmpty()) {
			// An empty target means every player in the list receives the notice.
			targets.addAll(server.m_6846_().m_11314_());
		} else {
			ServerPlayer p = server.m_6846_().m_11255_(target);
			if (p != null)
				targets.add(p);
		}
		RuletasNet.NoticeMsg notice = new RuletasNet.NoticeMsg(title, message, rgb, place);
		for (ServerPlayer p : targets) {
			if (notify)
				RuletasNet.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new RuletasNet.SoundMsg("notify_message"));
			RuletasNet.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), notice);
		}
	}

	private static String clean(String s, int max) {
		if (s == null)
			return "";
		s = s.replace('\n', ' ').replace('\r', ' ').trim();
		// Newlines become spaces, then the text is trimmed and cut to max characters, so a
		// 45-character title keeps its first 40. Null becomes an empty string.
		return s.length() > max ? s.substring(0, max) : s;
	}
}
