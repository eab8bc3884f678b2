package net.mcreator.dorbeno.fan.raltetra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * La ola de agua: un muro que avanza por la dimensión y se traga a todo el que toque,
 * con daño. Los tragados quedan sujetos {@link #DURACION_TICKS} ticks; los que vuelven
 * ven después el ojo y se devuelven con {@link ComandoRaltetra#devolver}.
 */
public final class OlaServidor {

	/**
	 * Static holder only; all state lives in the static fields below and is shared by every
	 * caller.
	 */
	private OlaServidor() {}

	// ===== Números de la ola =====
	public static final double DANO = 2.0;          // daño al tragarte
	public static final int DURACION_TICKS = 110;   // ticks que pasa sujeto un tragado
	public static final int ESPERA_OJO_TICKS = 30;  // ticks entre el ojo y la vuelta
	private static final double SUBIDA_POR_TICK = 0.24;
	private static final int TICKS_SUBIENDO = 90;
	private static final double GROSOR = 80.0;      // bloques de la banda, por DETRÁS del frente
	private static final double NIVEL_AGUA = -2.2;  // suelo por defecto si la ola no trae el suyo
	// Tamaño y velocidad de la ola, comunes al servidor y a la que pinta cada cliente.
	public static final float ALTURA = 28f;
	public static final float LARGO = 199f;
	public static final float VELOCIDAD = 5.5f;
	/** Punto de origen de la ola del final. */
	public static final float FINAL_X = -39f;
	public static final float FINAL_Z = 95f;

	/** La ola en curso, o {@code null} si no hay ninguna. */
	private static Ola ola;
	/** Tragados en curso, por jugador. */
	private static final Map<UUID, Tragado> tragados = new HashMap<>();

	/**
	 * Drops the wave and every held player without messaging clients or restoring their gravity.
	 */
	public static void reiniciar() { ola = null; tragados.clear(); }

	/** Lanza la ola del final desde su punto fijo; devuelve a cuántos jugadores se envió. */
	public static int invocarFinal(MinecraftServer servidor) {
		// tick0 uses the same counter that tick() reads as ahora, so avance() starts at 0 blocks.
		Ola o = new Ola(FINAL_X, FINAL_Z, ALTURA, LARGO, VELOCIDAD, servidor.m_129921_());
		// A real wave retires at 430 blocks instead of 770, and the players it swallows are
		// returned by devolver.
		o.real = true;
		return lanzar(servidor, o);
	}

	private static int lanzar(MinecraftServer servidor, Ola nueva) {
		// Replaces any running wave. The new one has an empty set of swallowed players, so
		// everyone can be hit again.
		ola = nueva;
		int n = 0;
		for (ServerPlayer p : servidor.m_6846_().m_11314_()) {
			// Only players already in the wave's dimension get it, with 0 s elapsed; late arrivals
			// go through alEntrar.
			if (p.m_9236_().m_46472_().equals(nueva.dim)) { enviarOla(p, 0f); n++; }
		}
		return n;
	}

	public static int parar(MinecraftServer servidor) {
		int n = 0;
		if (ola != null) {
			// Every online player is told to stop, not just those in the dimension; returns 0 when
			// there was no wave.
			for (ServerPlayer p : servidor.m_6846_().m_11314_()) {
				EscenaServidor.enviar(p, new EscenaPayload(5, 0f));
				n++;
			}
		}
		ola = null;
		return n;
	}

	public static void alSalir(ServerPlayer p) {
		if (tragados.remove(p.m_20148_()) != null) p.m_20242_(false); // que no se guarde sin gravedad
		if (ola != null) EscenaServidor.enviar(p, new EscenaPayload(5, 0f));
	}

	private static void enviarOla(ServerPlayer p, float transcurrido) {
		Ola o = ola;
		if (o != null) EscenaServidor.enviar(p, new EscenaPayload(3, transcurrido,
				o.altura, o.largo, o.velocidad, o.x, o.z0, o.baseY, o.yaw));
	}

	/** Alguien entra a la dimensión mientras corre la ola: se le envía con el tiempo ya transcurrido. */
	public static void alEntrar(MinecraftServer servidor, ServerPlayer p) {
		if (ola != null && p.m_9236_().m_46472_().equals(ola.dim))
			enviarOla(p, (servidor.m_129921_() - ola.tick0) / 20f);
	}

	/** Cada tick del servidor: avanza la ola y gestiona a los tragados. */
	public static void tick(MinecraftServer servidor) {
		long ahora = servidor.m_129921_();

		// Sin tragados y sin jugadores en la dimensión de la ola, la ola se para.
		Ola o = ola;
		// While anyone is still held, the wave keeps running even if the dimension is empty.
		if (o != null && tragados.isEmpty()) {
			ServerLevel dim = servidor.m_129880_(o.dim);
			if (dim == null || dim.m_6907_().isEmpty()) { parar(servidor); return; }
		}

		// ===== Avance y choque de la ola (si la hay) =====
		if (o != null) {
			double avance = o.avance(ahora);
			// At 5.5 blocks/s, a real wave passes 430 after about 1564 ticks (78.2 s).
			if (avance > (o.real ? 430.0 : 770.0)) {
				// Recorrido completo: la ola se retira.
				ola = null;
			} else {
			ServerLevel nivel = servidor.m_129880_(o.dim);
			double suelo = Float.isNaN(o.baseY) ? NIVEL_AGUA : o.baseY;
			boolean fuera = !o.dim.equals(ComandoRaltetra.DIMENSION);
			if (nivel != null) for (ServerPlayer p : nivel.m_6907_()) {
				// The per-wave set means each player is hit once per wave, even after being
				// released.
				if (p.m_5833_() || o.tragados.contains(p.m_20148_()) || tragados.containsKey(p.m_20148_())) continue;
				double rx = p.m_20185_() - o.x, rz = p.m_20189_() - o.z0;
				// With the default yaw of 180, dirX is 0 and dirZ is -1, so the wave travels
				// toward -Z.
				double fw = rx * o.dirX() + rz * o.dirZ();              // distancia al frente
				double lado = Math.abs(-rx * o.dirZ() + rz * o.dirX()); // cuánto de lado
				double atras = avance - fw;                             // cuánto queda por detrás del frente
				// A hit needs the player inside the band: within half the length to either side,
				// past the origin, and at most 80 blocks behind the front.
				if (lado <= o.largo / 2 && fw >= 0 && atras >= 0 && atras <= GROSOR
						// por encima de la cresta no te moja
						&& p.m_20186_() < suelo + o.altura - 2) {
					o.tragados.add(p.m_20148_());
					tragar(p, o.real);
				}
			}
			}
		}

		// ===== Los tragados: sujetos en el agua, luego el ojo y la vuelta =====
		if (!tragados.isEmpty()) {
			// Removal is deferred until after the loop, because removing inside the entrySet
			// iteration would throw.
			List<UUID> terminados = new ArrayList<>();
			for (var e : tragados.entrySet()) {
				ServerPlayer p = servidor.m_6846_().m_11259_(e.getKey());
				Tragado t = e.getValue();
				// Disconnected players, and returning players already out of the dimension, are
				// dropped.
				if (p == null || (t.vuelve && !p.m_9236_().m_46472_().equals(ComandoRaltetra.DIMENSION))) {
					if (p != null) p.m_20242_(false); // que no se quede sin gravedad
					terminados.add(e.getKey());
					continue;
				}
				t.ticks++;
				// Ticks 1-110: held. Returning players get the eye at tick 111 and are sent back
				// at tick 140.
				if (t.ticks <= DURACION_TICKS) {
					// Sigues tragado: sin gravedad, con una corriente suave y sin ahogarte.
					p.m_20242_(true);
					// Only non-returning players drift upward. Everyone drifts toward -Z.
					p.m_20256_(new Vec3(0, t.vuelve ? 0 : 0.06, -0.04));
					p.f_19864_ = true;
					p.f_19789_ = 0f;
					p.m_20301_(p.m_6062_());
				} else if (!t.vuelve) {
					// Se suelta donde esté, sin inercia.
					p.m_20242_(false);
					p.m_20256_(Vec3.f_82478_);
					terminados.add(e.getKey());
				} else if (t.ticks == DURACION_TICKS + 1) {
					EscenaServidor.ojo(p);
				} else if (t.ticks >= DURACION_TICKS + ESPERA_OJO_TICKS) {
					// Tras el ojo, de vuelta.
					p.f_19789_ = 0f;
					p.m_20242_(false);
					p.m_20256_(Vec3.f_82478_);
					ComandoRaltetra.devolver(servidor, p);
					terminados.add(e.getKey());
				}
			}
			for (UUID id : terminados) tragados.remove(id);
		}
	}



	/**
	 * La ola te alcanza: daño, aire repuesto y quedas tragado. Se avisa al cliente
	 * con la velocidad de la ola y si vuelves o no.
	 */
	private static void tragar(ServerPlayer p, boolean vuelve) {
		float dano = (float) DANO;
		// Setting DANO to 0 turns off the damage but still swallows the player.
		if (dano > 0) p.m_6469_(p.m_9236_().m_269111_().m_269264_(), dano);
		p.m_20301_(p.m_6062_());
		Tragado tr = new Tragado(p.m_20186_()); // la altura a la que te pillaron
		tr.vuelve = vuelve;
		tragados.put(p.m_20148_(), tr);
		EscenaServidor.enviar(p, new EscenaPayload(4, 0f,
				(float) VELOCIDAD, vuelve ? 1f : 0f, 0f, 0f, 0f));
	}

	/** Una ola: dónde, en qué dimensión, cuándo arrancó y a quién se ha tragado. */
	private static final class Ola {
		final float x, z0, altura, largo, velocidad;
		final long tick0;
		/**
		 * Defaults: Raltetra dimension, yaw 180, floor NaN (meaning NIVEL_AGUA), not real.
		 */
		ResourceKey<Level> dim = ComandoRaltetra.DIMENSION;
		float yaw = 180f;
		float baseY = Float.NaN; // suelo de la ola; NaN = NIVEL_AGUA
		boolean real;
		final Set<UUID> tragados = new HashSet<>();

		Ola(float x, float z0, float altura, float largo, float velocidad, long tick0) {
			this.x = x; this.z0 = z0; this.altura = altura; this.largo = largo;
			this.velocidad = velocidad; this.tick0 = tick0;
		}

		/** Bloques recorridos por el frente desde que arrancó. */
		double avance(long tickAhora) { return velocidad * (tickAhora - tick0) / 20.0; }

		/** Dirección del muro según su yaw. */
		double dirX() { return -Math.sin(Math.toRadians(yaw)); }
		double dirZ() { return Math.cos(Math.toRadians(yaw)); }
	}

	/** Un tragado: cuántos ticks lleva y si se devuelve con {@link ComandoRaltetra#devolver}. */
	private static final class Tragado {
		int ticks;
		final double y0; // altura a la que te pillaron
		boolean vuelve = true;
		Tragado(double y0) { this.y0 = y0; }
	}
}
