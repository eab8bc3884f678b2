package net.mcreator.dorbeno.fan.supernova;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rompe por columnas desde el centro hacia fuera, repartiendo el trabajo entre
 * ticks y recorriendo el círculo por casillas precalculadas en orden de distancia.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SupernovaRomper {
	public static boolean activo = false;

	/** Límite de bloques rotos por tick. */
	private static final int BLOQUES_POR_TICK = 40000;
	/** Columnas que se pueden terminar dentro de un mismo tick. */
	private static final int COLUMNAS_POR_TICK = 600;

	private static final BlockState AIRE = Blocks.f_50016_.m_49966_();
	private static final List<Trabajo> TRABAJOS = new ArrayList<>();

	/**
	 * One circular clearing. Its cells are kept in dx, dz and dist, sorted by distance, so the
	 * clearing grows outwards.
	 */
	static final class Trabajo {
		final ServerLevel nivel;
		final int cx, cz;
		final int[] dx, dz;
		final float[] dist;

		int siguiente;
		/** Distancia hasta la que ya se pueden romper columnas. */
		float limite;
		/** Altura por la que va la columna actual; entre ticks la guarda para seguir. */
		int yPendiente = Integer.MIN_VALUE;

		Trabajo(ServerLevel nivel, double x, double z, float radioMax) {
			this.nivel = nivel;
			this.cx = (int) Math.floor(x);
			this.cz = (int) Math.floor(z);

			// Se cogen todas las casillas del cuadrado y se queda el círculo,
			// ordenadas por distancia. Distancia² y desplazamientos van empaquetados
			// en un long para poder usar sort(long[]).
			int r = (int) Math.ceil(radioMax);
			// Holds the whole square, and n ends as the number of cells inside the circle. Offsets
			// are stored plus 32768 in 16 bits, so the radius must stay below 32768. For example,
			// ox = -3 is stored as 32765. Distance² sits above the offsets, so the sort orders by
			// distance first, then by ox, then by oz.
			long[] tmp = new long[(2 * r + 1) * (2 * r + 1)];
			int n = 0;
			for (int ox = -r; ox <= r; ox++) {
				for (int oz = -r; oz <= r; oz++) {
					int d2 = ox * ox + oz * oz;
					// d2 is compared as a float against radioMax², so a radius of 2.5 keeps cells
					// up to d2 = 6.
					if (d2 <= radioMax * radioMax)
						tmp[n++] = ((long) d2 << 32) | ((long) (ox + 32768) << 16) | (oz + 32768);
				}
			}
			Arrays.sort(tmp, 0, n);

			this.dx = new int[n];
			this.dz = new int[n];
			this.dist = new float[n];
			for (int i = 0; i < n; i++) {
				dx[i] = (int) ((tmp[i] >> 16) & 0xFFFF) - 32768;
				dz[i] = (int) (tmp[i] & 0xFFFF) - 32768;
				// The unsigned shift recovers d2, so d2 = 2 gives a dist of about 1.414.
				dist[i] = (float) Math.sqrt(tmp[i] >>> 32);
			}
		}

		boolean terminado() {
			return siguiente >= dx.length;
		}
	}

	private SupernovaRomper() {
	}

	/**
	 * Jobs go at the end of the list and share each tick's budget in that order.
	 */
	static Trabajo empezar(ServerLevel nivel, double x, double z, float radioMax) {
		Trabajo t = new Trabajo(nivel, x, z, radioMax);
		TRABAJOS.add(t);
		return t;
	}

	/**
	 * Returns how many jobs were dropped, whether they had finished or not.
	 */
	public static int cancelarTodos() {
		int n = TRABAJOS.size();
		TRABAJOS.clear();
		return n;
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ServerTickEvent e) {
		// Runs once per server tick, in the END phase only.
		if (e.phase != TickEvent.Phase.END || TRABAJOS.isEmpty())
			return;

		int bloques = BLOQUES_POR_TICK;
		int columnas = COLUMNAS_POR_TICK;

		Iterator<Trabajo> it = TRABAJOS.iterator();
		while (it.hasNext() && bloques > 0 && columnas > 0) {
			Trabajo t = it.next();
			ServerLevel nivel = t.nivel;
			int arriba = nivel.m_151558_() - 1;
			int abajo = nivel.m_141937_();
			// Reutilizado para todas las columnas de este trabajo en el tick.
			BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

			// Columns farther out than limite wait. limite starts at 0, so only the centre column
			// can be broken until limite is raised.
			while (!t.terminado() && t.dist[t.siguiente] <= t.limite && bloques > 0 && columnas > 0) {
				int x = t.cx + t.dx[t.siguiente];
				int z = t.cz + t.dz[t.siguiente];
				// MIN_VALUE means the column hasn't started yet, so it begins at arriba.
				int y = t.yPendiente == Integer.MIN_VALUE ? arriba : t.yPendiente;

				while (y >= abajo && bloques > 0) {
					pos.m_122178_(x, y, z);
					BlockState estado = nivel.m_8055_(pos);
					// Solo se rompen los bloques que no son aire ni están protegidos.
					if (!estado.m_60795_() && !Bunkers.protegido(nivel, pos, estado)) {
						// 2 (avisar a clientes) | 16 (sin actualizar formas vecinas)
						nivel.m_7731_(pos, AIRE, 18);
						// Only blocks that are actually replaced spend the block budget. Air and
						// protected blocks cost nothing.
						bloques--;
					}
					y--;
				}

				// A column is finished only when y passes abajo, and only then does it use up one
				// unit of the column budget.
				if (y < abajo) {
					t.yPendiente = Integer.MIN_VALUE;
					t.siguiente++;
					columnas--;
				} else {
					// Se acabó el presupuesto a mitad de columna: se sigue en el próximo tick.
					t.yPendiente = y;
				}
			}

			// Unfinished jobs stay for the next tick. An earlier job that uses up the budget
			// delays the ones after it.
			if (t.terminado())
				it.remove();
		}
	}

	@SubscribeEvent
	public static void alApagar(ServerStoppedEvent e) {
		TRABAJOS.clear();
		// Also resets activo, so the next server starts with it off.
		activo = false;
	}
}
