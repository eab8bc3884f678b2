package net.mcreator.dorbeno.fan.raltetra;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Órdenes /raltetra (ir y volver de la dimensión Dulce Azar) y /dedsafioescena (iniciar y parar la
 * escena). A cada jugador que entra se le guarda dónde estaba, también en un archivo del mundo, para
 * devolverlo allí.
 */
public final class ComandoRaltetra {
	private ComandoRaltetra() {}
	/** La dimensión Dulce Azar. */
	public static final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> DIMENSION =
			net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_,
					new net.minecraft.resources.ResourceLocation("ruleta", "raltetra"));
	public static void alRegistrar(CommandDispatcher<CommandSourceStack> dispatcher) {
		registrarEn(dispatcher);
	}

	private static void registrarEn(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("raltetra")
				.requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("ir")
						.executes(c -> viaje(c, null, true))
						.then(Commands.m_82129_("jugadores", EntityArgument.m_91470_())
								.executes(c -> viaje(c, EntityArgument.m_91477_(c, "jugadores"), true))))
				.then(Commands.m_82127_("volver")
						.executes(c -> viaje(c, null, false))
						.then(Commands.m_82129_("jugadores", EntityArgument.m_91470_())
								.executes(c -> viaje(c, EntityArgument.m_91477_(c, "jugadores"), false)))));
		dispatcher.register(Commands.m_82127_("dedsafioescena")
				.requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("iniciar").executes(c -> {
					int n = EscenaServidor.iniciar(c.getSource().m_81377_());
					c.getSource().m_288197_(() -> Component.m_237113_("Escena iniciada para " + n
							+ " jugador(es) en la dimensión Dulce Azar."), true);
					return 1;
				}))
				.then(Commands.m_82127_("parar").executes(c -> {
					int n = EscenaServidor.parar(c.getSource().m_81377_());
					c.getSource().m_288197_(() -> Component.m_237113_("Escena parada para " + n
							+ " jugador(es) en la dimensión Dulce Azar."), true);
					return 1;
				})));
	}

	/** Lugar en el que se estaba antes de entrar en Dulce Azar: la dimensión, la posición y la
	 *  orientación (giro y cabeceo). */
	private record Previo(net.minecraft.resources.ResourceKey<Level> dimension,
			double x, double y, double z, float giro, float cabeceo) {}

	private static boolean enDimension(ServerPlayer p) {
		return p.m_9236_().m_46472_().equals(DIMENSION);
	}

	/**
	 * Apunta a los jugadores que cambian de lado y arranca la cuenta atrás; el salto lo hace
	 * {@link #tick}. Devuelve cuántos viajan, 0 si nadie, -1 si ya hay un viaje en curso y -2 si la
	 * dimensión no está cargada.
	 */
	public static int viajar(MinecraftServer servidor, Collection<ServerPlayer> elegidos, boolean ir) {
		// The missing-dimension check applies only to going in, and it comes before the busy
		// check. A missing dimension therefore reports -2 even while a trip is pending.
		if (ir && servidor.m_129880_(DIMENSION) == null)
			return -2; // la dimensión no está cargada
		// Only one trip at a time. viajeros and yendo are shared, so a second call during the
		// countdown would replace the pending list and direction.
		if (cuenta >= 0)
			return -1;
		// Null means no players were named in the command. The whole server player list is used
		// instead.
		Collection<ServerPlayer> base = elegidos != null ? elegidos
				: servidor.m_6846_().m_11314_();
		// Cleared only after both early returns, so a pending trip keeps its list.
		viajeros.clear();
		for (ServerPlayer p : base) {
			// Players already on the wanted side are not counted. A result of 0 means nobody moves
			// and no countdown starts.
			if (enDimension(p) == ir)
				continue; // ya donde se quería ir: queda como está
			if (ir) { // se apunta el punto exacto de regreso antes de llevarlo
				previos.put(p.m_20148_(), new Previo(p.m_9236_().m_46472_(), p.m_20185_(), p.m_20186_(), p.m_20189_(),
						p.m_146908_(), p.m_146909_()));
				// The file is rewritten for each player recorded. The point is on disk before the
				// jump happens.
				guardarPrevios(servidor); // para que también vuelva tras un apagón del servidor
			}
			viajeros.add(p.m_20148_());
			EscenaServidor.ojo(p);
		}
		if (viajeros.isEmpty())
			return 0;
		// yendo and cuenta change only when someone travels.
		yendo = ir;
		cuenta = ESPERA;
		return viajeros.size();
	}

	/**
	 * Turns the codes from viajar into messages. Every failure returns 0 so the command counts as
	 * failed; otherwise it returns the number of travellers.
	 */
	private static int viaje(CommandContext<CommandSourceStack> c, Collection<ServerPlayer> elegidos, boolean ir) {
		int n = viajar(c.getSource().m_81377_(), elegidos, ir);
		if (n == -2) {
			c.getSource().m_81352_(Component.m_237113_(
					"La dimensión ruleta:raltetra no está cargada (revisa que data/ruleta/dimension/raltetra.json esté en el mod)."));
			return 0;
		}
		if (n == -1) {
			c.getSource().m_81352_(Component.m_237113_("Ya hay un viaje en curso, espera un segundo."));
			return 0;
		}
		if (n == 0) {
			c.getSource().m_81352_(Component.m_237113_(ir
					? "No hay nadie a quien llevar (todos ya están en Dulce Azar)."
					: "No hay nadie en Dulce Azar a quien devolver."));
			return 0;
		}
		c.getSource().m_288197_(() -> Component.m_237113_((ir ? "Llevando a Dulce Azar: " : "Devolviendo del Dulce Azar: ") + n + " jugador(es)"), true);
		return n;
	}

	/** Punto de llegada en Dulce Azar. */
	private static final double X = 37.5;
	private static final double Y = -2.0;
	private static final double Z = -17.5;
	/**
	 * cuenta starts at 30 and tick decrements it before testing, so the jump happens on the 30th
	 * server tick after the order.
	 */
	private static final int ESPERA = 30; // ticks de espera antes del salto (1,5 s)

	/** Lugar de vuelta de cada uno, guardado también en un archivo del mundo. */
	private static final Map<UUID, Previo> previos = new HashMap<>();
	/** Última postura conocida de cada jugador fuera de Dulce Azar: sirve de lugar de vuelta a quien
	 *  entra sin haber quedado apuntado en {@link #previos}. */
	private static final java.util.Map<UUID, Previo> ultimas = new java.util.HashMap<>();
	/** Jugadores que estaban en Dulce Azar en la última vigilancia, para notar entradas y salidas. */
	private static final java.util.Set<UUID> estabanDentro = new java.util.HashSet<>();
	/**
	 * The file is read lazily on the first tick, not when the class loads. reiniciar sets this
	 * back to false.
	 */
	private static boolean previosCargados;
	private static final List<UUID> viajeros = new ArrayList<>();
	private static boolean yendo;
	/**
	 * -1 means no trip is pending. Any value of 0 or more blocks a new trip in viajar.
	 */
	private static int cuenta = -1;

	/**
	 * Devuelve al jugador a donde estaba antes de entrar; si no se sabe (o era la propia Dulce Azar),
	 * a su cama en el mundo normal o, sin ella, al punto de aparición del mundo.
	 */
	static void devolver(MinecraftServer servidor, ServerPlayer p) {
		// The return point is removed and the file saved before the teleport. A restart after this
		// moment will not send the player back a second time. Removing the player from
		// estabanDentro keeps seguirPrevios from handling this exit again.
		OlaServidor.alSalir(p);
		estabanDentro.remove(p.m_20148_()); // esta visita termina aquí
		Previo antes = previos.remove(p.m_20148_());
		guardarPrevios(servidor);
		ServerLevel nivel = null;
		// A saved point inside Dulce Azar itself is ignored, so a return never leads back in.
		if (antes != null && !antes.dimension().equals(DIMENSION)) {
			nivel = servidor.m_129880_(antes.dimension()); // puede haberse borrado la dimensión
		}
		if (antes != null && nivel != null) {
			p.m_8999_(nivel, antes.x(), antes.y(), antes.z(), antes.giro(), antes.cabeceo());
		} else {
			// a la cama; sin cama, al punto por defecto del mundo
			ServerLevel mundo = servidor.m_129783_();
			BlockPos cama = p.m_8961_();
			// The bed is used only when m_8963_() equals Level.f_46428_. The +0.5 offsets centre
			// the player on the block and the +0.1 lifts them slightly, e.g. block (10, 64, -3)
			// gives (10.5, 64.1, -2.5).
			BlockPos pos = (cama != null && p.m_8963_() == Level.f_46428_)
					? cama : mundo.m_220360_();
			p.m_8999_(mundo, pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5,
					p.m_146908_(), p.m_146909_());
		}
	}

	// Los lugares anotados sobreviven al apagado del servidor.

	private static java.nio.file.Path archivoPrevios(MinecraftServer servidor) {
		return servidor.m_129843_(net.minecraft.world.level.storage.LevelResource.f_78182_)
				.resolve("raltetra_previos.txt");
	}

	private static void cargarPrevios(MinecraftServer servidor) {
		// Set before reading, so a missing or broken file is not retried every tick.
		previosCargados = true;
		java.nio.file.Path f = archivoPrevios(servidor);
		if (!java.nio.file.Files.exists(f))
			return;
		try {
			for (String linea : java.nio.file.Files.readAllLines(f, java.nio.charset.StandardCharsets.UTF_8)) {
				String[] t = linea.split(";");
				// Each line is uuid;dimension;x;y;z;giro;cabeceo. Lines without exactly 7 fields
				// are skipped. A bad number or UUID stops the read at that line, and earlier lines
				// are kept.
				if (t.length == 7) {
					previos.put(UUID.fromString(t[0]), new Previo(
							net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_,
									new ResourceLocation(t[1])),
							Double.parseDouble(t[2]), Double.parseDouble(t[3]), Double.parseDouble(t[4]),
							Float.parseFloat(t[5]), Float.parseFloat(t[6])));
				}
			}
		} catch (RuntimeException | java.io.IOException ignored) {
			// archivo roto o ilegible: se sigue con lo que se haya leído
		}
	}

	/**
	 * The whole file is rebuilt from previos, so an empty map leaves an empty file. A failed write
	 * is ignored and the in-memory map stays in use.
	 */
	private static void guardarPrevios(MinecraftServer servidor) {
		java.util.List<String> l = new java.util.ArrayList<>();
		for (java.util.Map.Entry<UUID, Previo> e : previos.entrySet()) {
			Previo v = e.getValue();
			l.add(e.getKey() + ";" + v.dimension().m_135782_() + ";" + v.x() + ";" + v.y() + ";" + v.z()
					+ ";" + v.giro() + ";" + v.cabeceo());
		}
		try {
			java.nio.file.Files.write(archivoPrevios(servidor), l, java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException notaNoGrave) {
		}
	}

	/** Vigila entradas y salidas de Dulce Azar por cualquier vía: fuera se apunta la última postura
	 *  de cada jugador; al entrar sin lugar de vuelta apuntado, esa postura pasa a serlo; al salir,
	 *  se borra su lugar de vuelta. */
	private static void seguirPrevios(MinecraftServer servidor) {
		if (!previosCargados)
			cargarPrevios(servidor);
		boolean cambio = false;
		// la última postura fuera de Dulce Azar se apunta cada medio segundo, no cada tick
		boolean anotar = servidor.m_129921_() % 10 == 0;
		for (ServerPlayer p : servidor.m_6846_().m_11314_()) {
			UUID id = p.m_20148_();
			if (enDimension(p)) {
				// add is true only on the first tick inside, so this runs once per visit. A point
				// already in previos, from viajar or from the file, wins over ultimas.
				if (estabanDentro.add(id) && !previos.containsKey(id)) {
					Previo u = ultimas.get(id);
					if (u != null) { // última postura conocida fuera: queda como lugar de vuelta
						previos.put(id, u);
						cambio = true;
					}
				}
				continue;
			}
			if (estabanDentro.remove(id)) { // se acaba de salir de Dulce Azar
				previos.remove(id); // ya no hay vuelta pendiente
				cambio = true;
			}
			if (anotar && !p.m_21224_())
				ultimas.put(id, new Previo(p.m_9236_().m_46472_(), p.m_20185_(), p.m_20186_(), p.m_20189_(),
						p.m_146908_(), p.m_146909_()));
		}
		if (cambio)
			guardarPrevios(servidor);
	}

	/** Olvida todo el estado de viajes y lugares de vuelta (al parar el servidor). */
	public static void reiniciar() {
		ultimas.clear();
		estabanDentro.clear();
		// The next tick reloads the file from whatever world is running then.
		previosCargados = false; // partida nueva (o recarga): el archivo se lee del mundo que haya ahora
		previos.clear();
		viajeros.clear();
		cuenta = -1;
	}

	public static void tick(MinecraftServer servidor) {
		seguirPrevios(servidor);
		EscenaServidor.vigilarFin(servidor);
		OlaServidor.tick(servidor);
		OcultarServidor.tick(servidor);
		// cuenta atrás del viaje: al llegar a cero se hace el salto
		if (cuenta < 0)
			return;
		if (--cuenta > 0)
			return;
		cuenta = -1;
		// The dimension is looked up again at jump time. If it is gone, entering players stay
		// where they are, but the list is still cleared.
		ServerLevel raltetra = servidor.m_129880_(DIMENSION);
		for (UUID id : viajeros) {
			ServerPlayer p = servidor.m_6846_().m_11259_(id);
			// Players who logged out during the countdown are skipped. Their return point stays in
			// previos.
			if (p == null)
				continue;
			if (yendo) {
				if (raltetra != null) {
					// Arrival faces giro 0 with cabeceo -4.
					p.m_8999_(raltetra, X, Y, Z, 0f, -4f);
					// al llegar se le manda la escena en curso
					EscenaServidor.alEntrar(p);
				}
			} else {
				devolver(servidor, p);
			}
		}
		viajeros.clear();
	}
}
