/*
 * Runs the meteor event from static server-wide state. The sky flag opens the event and notifies
 * every client, and the rain flag also lets the server tick handler drop meteors at scheduled
 * ticks. A counter advanced once per server tick is compared with the next scheduled tick. Each
 * drop picks a random eligible player, tries up to 24 points around them, launches a meteor at the
 * first acceptable one and records it so later drops keep away from it. Commands, login and server
 * stop all read or reset the same flags, and rain only produces meteors while the sky is also
 * open.
 */
package net.mcreator.dorbeno.fan.meteoritos;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.ComandoEclipse;
import net.mcreator.dorbeno.fan.MomentoReviil;
import net.mcreator.dorbeno.fan.MomentosBunker;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.mcreator.dorbeno.fan.phora.MomentoPhora;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * El mini-momento de meteoritos: en todo el servidor se abre el "cielo de los
 * meteoritos" (un aviso a todos) y en modo lluvia, cada 10-22 segundos cae un
 * meteorito en un punto al azar alejado de los impactos recientes. También se
 * puede soltar uno solo donde se mira con el comando.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class MomentoMeteoritos {
	private MomentoMeteoritos() {
	}

	/**
	 * True while the sky is open; enMarcha reports it, and players who log in then receive the
	 * start message.
	 */
	private static boolean cielo;
	private static boolean lluvia;
	/**
	 * Counts server ticks, and siguiente holds the tick at or after which the next drop may
	 * happen.
	 */
	private static long tick;
	private static long siguiente;
	/**
	 * Each entry is {x, y, z, tick} of a recent impact, used to keep new drops at least 110 blocks
	 * away horizontally.
	 */
	private static final List<double[]> RECIENTES = new ArrayList<>();

	public static boolean enMarcha() {
		return cielo;
	}

	public static void empezar(MinecraftServer server) {
		if (!cielo) {
			cielo = true;
			Red.enviarATodos(server, mensaje(0));
		}
	}

	/**
	 * Opens the sky first because alTick skips rain unless both flags are set; the first drop
	 * comes 60 ticks (3 s) later.
	 */
	public static void empezarLluvia(MinecraftServer server) {
		empezar(server);
		lluvia = true;
		siguiente = tick + 60;
	}

	/**
	 * Sends the end message (-1) only if the sky was open, so calling this twice notifies clients
	 * once.
	 */
	public static void terminar(MinecraftServer server) {
		// Quita todos los meteoritos de cada nivel; se juntan antes para no
		// borrarlos mientras se recorre la lista de entidades.
		for (ServerLevel n : server.m_129785_()) {
			List<Entity> lista = new ArrayList<>();
			for (Entity e : n.m_8583_())
				if (e instanceof MeteoritoEntity)
					lista.add(e);
			for (Entity e : lista)
				e.m_146870_();
		}
		lluvia = false;
		if (cielo) {
			cielo = false;
			Red.enviarATodos(server, mensaje(-1));
		}
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ServerTickEvent e) {
		// Counting only the END phase makes tick advance exactly once per server tick.
		if (e.phase != TickEvent.Phase.END)
			return;
		tick++;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null || !lluvia || !cielo || tick < siguiente)
			return;
		// Jugadores que no son espectadores en una dimensión apta; si no hay
		// ninguno, la lluvia espera.
		List<ServerPlayer> jugadores = new ArrayList<>();
		for (ServerPlayer p : server.m_6846_().m_11314_())
			if (!p.m_5833_() && p.m_9236_().m_6042_().f_223549_())
				jugadores.add(p);
		if (jugadores.isEmpty())
			return;
		// The overworld random picks the player; that player's own random then drives every
		// position and the launch.
		ServerPlayer p = jugadores.get(server.m_129783_().f_46441_.m_188503_(jugadores.size()));
		RandomSource r = p.m_217043_();
		// Siguiente caída en 10-22 segundos.
		siguiente = tick + 200 + r.m_188503_(240);
		// The outer loop places this many meteors; with 1 it runs once.
		int cuantos = 1;
		ServerLevel nivel = p.m_284548_();
		// For example, a simulation distance of 10 chunks gives 140, so candidate points fall
		// between 45 and 140 blocks from the player.
		int alcance = Math.max(64, server.m_6846_().m_184213_() * 16 - 20);
		// Se olvidan los impactos de hace más de 2 minutos.
		RECIENTES.removeIf(reg -> tick - (long) reg[3] > 2400);
		boolean colocado = false;
		for (int k = 0; k < cuantos; k++) {
			for (int intento = 0; intento < 24; intento++) {
				double ang = r.m_188500_() * Math.PI * 2d;
				double dist = 45.0 + r.m_188500_() * (alcance - 45.0);
				int x = (int) Math.floor(p.m_20185_() + Math.cos(ang) * dist);
				int z = (int) Math.floor(p.m_20189_() + Math.sin(ang) * dist);
				// Se descarta el punto si no es válido, si queda cerca del búnker del
				// momento o de algún búnker, o cerca de un impacto reciente.
				if (!nivel.m_143340_(new BlockPos(x, p.m_146904_(), z)))
					continue;
				boolean malo = false;
				double[] bun = MomentosBunker.centro();
				// The bunker centre array is read as {x, z}, unlike RECIENTES entries where z is
				// at index 2.
				if (bun != null && Math.hypot(bun[0] - x, bun[1] - z) < 70)
					malo = true;
				if (Bunkers.cercaDeBunker(nivel, x, z,
						Ajustes.entero("bunker.zona_impactos")))
					malo = true;
				// A más de 110 bloques de los impactos recientes.
				for (double[] q : RECIENTES) {
					double dx = q[0] - x, dz = q[2] - z;
					// Squared distances are compared, so no square root is needed.
					if (dx * dx + dz * dz < 110.0 * 110.0) {
						malo = true;
						break;
					}
				}
				if (malo)
					continue;
				// The target sits on top of the highest motion-blocking block, and the launch
				// comes from the side opposite the player.
				int y = nivel.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
				MeteoritoEntity.lanzar(nivel, new Vec3(x + 0.5, y, z + 0.5), r, p.m_20182_());
				// The current tick is stored as a double so the entry fits the same array and ages
				// out after 2400 ticks.
				RECIENTES.add(new double[] { x, y, z, tick });
				colocado = true;
				break;
			}
		}
		// Sin sitio válido: se reintenta en 2 segundos.
		if (!colocado)
			siguiente = tick + 40;
	}

	private static ReviilPayload mensaje(int valor) {
		return new ReviilPayload("meteoritos", valor, Component.m_237119_(), Component.m_237119_());
	}

	@SubscribeEvent
	public static void alRegistrar(RegisterCommandsEvent e) {
		// Every subcommand needs permission level 2.
		e.getDispatcher().register(Commands.m_82127_("meteoritos").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("cielo").executes(ctx -> {
					// The sky is refused while an eclipse, a Reviil moment or the Phora moment
					// runs, and is not reopened when already open.
					if (ComandoEclipse.enMarcha() || MomentoReviil.enMarcha() || MomentoPhora.enMarcha()) {
						ctx.getSource().m_81352_(Component.m_237113_(
								"No se puede poner el cielo de meteoritos con un eclipse, un Momento Reviil o el Momento Phora en curso."));
						return 0;
					}
					if (cielo) {
						ctx.getSource().m_81352_(Component.m_237113_(
								"El cielo de los meteoritos ya est\u00e1 puesto (/meteoritos detener para quitarlo)."));
						return 0;
					}
					empezar(ctx.getSource().m_81377_());
					ctx.getSource().m_288197_(() -> Component.m_237113_(
							"Cielo de los meteoritos puesto (/meteoritos detener para quitarlo)."), true);
					return 1;
				}))
				.then(Commands.m_82127_("lluvia").executes(ctx -> {
					// Rain is blocked by the other events only when the sky is not yet open;
					// otherwise it does the same as empezarLluvia.
					if (!cielo && (ComandoEclipse.enMarcha() || MomentoReviil.enMarcha() || MomentoPhora.enMarcha())) {
						ctx.getSource().m_81352_(
								Component.m_237113_("No se puede con un eclipse, un Momento Reviil o el Momento Phora en curso."));
						return 0;
					}
					empezar(ctx.getSource().m_81377_());
					lluvia = true;
					siguiente = tick + 60;
					ctx.getSource().m_288197_(() -> Component.m_237113_(
							"Lluvia de meteoritos: cae uno cada 10-22 s, lejos del anterior (/meteoritos detener para pararla)."), true);
					return 1;
				}))
				.then(Commands.m_82127_("meteorito").executes(ctx -> {
					ServerPlayer p = ctx.getSource().m_81375_();
					Vec3 objetivo = MeteoritoEntity.dondeMira(p);
					MeteoritoEntity.lanzar(p.m_284548_(), objetivo, p.m_217043_(), p.m_20182_());
					ctx.getSource().m_288197_(
							() -> Component.m_237113_("Cae un meteorito donde miras."), false);
					return 1;
				}))
				.then(Commands.m_82127_("detener").executes(ctx -> {
					terminar(ctx.getSource().m_81377_());
					ctx.getSource().m_288197_(() -> Component.m_237113_("Meteoritos detenidos."), true);
					return 1;
				}))
				.then(Commands.m_82127_("palo").executes(ctx -> {
					ServerPlayer p = ctx.getSource().m_81375_();
					ItemStack palo = new ItemStack(MeteoritosMod.PALO.get());
					// If the inventory cannot take the stick, it is dropped at the player instead.
					if (!p.m_150109_().m_36054_(palo))
						p.m_36176_(palo, false);
					ctx.getSource().m_288197_(() -> Component.m_237113_(
							"Palo de los meteoritos: clic derecho para hacer caer un meteorito donde miras."), false);
					return 1;
				})));
	}

	@SubscribeEvent
	public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
		if (cielo && e.getEntity() instanceof ServerPlayer p)
			Red.enviar(p, mensaje(0));
	}

	@SubscribeEvent
	public static void alApagar(ServerStoppedEvent e) {
		// The tick counter and RECIENTES are left as they are.
		cielo = false;
		lluvia = false;
	}
}
