package net.mcreator.dorbeno.fan.playa;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.dorbeno.fan.raltetra.ComandoRaltetra;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Playa de aguas someras.
 *
 *  - Recorre por tick, con un presupuesto de tiempo, los trozos cercanos a los
 *    jugadores que aun no tienen marca, fila a fila.
 *  - En cada columna repara el lecho del mar, planta pasto marino y kelp, y
 *    decora la arena junto a la orilla con piedritas, conchas, caracolas y
 *    estrellas de mar.
 *  - Un trozo terminado queda marcado con un bloque en MARCA_Y.
 */
public final class ConstructorPlaya {

   // ==================== AJUSTES RAPIDOS ====================
   // ---------- HORIZONTALES (eje X) ----------
   public static final int X_MIN = -431;
   public static final int X_MAX = 248;

   /** Z del borde entre mar y arena. */
   public static final int Z_ORILLA = 13;

   private static final int FUNDIDO = 64;       // bandas de transicion por cada extremo X

   // ---------- VERTICALES / CUERPO DEL MAR ----------
   private static final int AGUA_TOPE = -3;
   private static final int FONDO_ORIGINAL = -5;
   private static final int FONDO_MIN = -44;
   private static final int PLAYA_FONDO = 48;
   private static final int PLANO_HASTA = 150;
   private static final int SUBE_LARGO = 70;

   // ---------- VIVO (presupuesto por tick) ----------
   private static final long SEMILLA = 25412347365L;
   private static final long PRESUPUESTO_NS = 12_000_000L;   // 12 ms por tick
   private static final int CADA_TICKS = 10;
   private static final int MARCA_Y = -61;
   private static Actual actual;
   private static final Deque<int[]> cola = new ArrayDeque<int[]>();  // [cx, cz, distCuadrada]
   private static int contador;
   private static final int VIEJA_Z = 245;
   private ConstructorPlaya() {}

   /** Vacia la cola y olvida el trozo en curso. */
   public static void reiniciar() {
      actual = null;
      cola.clear();
   }

   private static BlockPos marca(int cx, int cz) {
      return new BlockPos(cx * 16, MARCA_Y, cz * 16);
   }

   private static boolean hecho(LevelChunk trozo) {
       return trozo.m_8055_(marca(trozo.m_7697_().f_45578_, trozo.m_7697_().f_45579_)).m_60713_(Blocks.f_152550_);
   }

   public static void tick(MinecraftServer servidor) {
       ServerLevel nivel = servidor.m_129880_(ComandoRaltetra.DIMENSION);
      // When the dimension is absent, nothing runs and the counter does not advance. The first
      // search happens on the tenth tick.
      if (nivel != null) {
          // Busqueda periodica de trozos pendientes.
          if (++contador >= CADA_TICKS) {
        	  contador = 0;

        	  buscar(servidor, nivel);
           }
          long limite = System.nanoTime() + PRESUPUESTO_NS;
         
          while (System.nanoTime() < limite) {
        
        	  if (actual == null) {
                  int[] c = cola.poll();
                  // Leaves the tick early once the queue is empty, without waiting out the budget.
                  if (c == null) return;   // todo lo visible plantado
                  actual = new Actual(nivel, c[0], c[1]);
              }
              LevelChunk trozo = nivel.m_7726_().m_7131_(actual.cx, actual.cz);
              
              // A missing chunk, or one whose marker block is already present, is dropped. Any
              // chunk holding that block at its marker position is skipped, whoever placed it.
              if (trozo == null || hecho(trozo)) { actual = null; continue; }

              try {
                  fila(nivel, trozo, actual.fila);
              } catch (RuntimeException e) {
                   // Trozo inestable: no te cargues el servidor; queda sin marca
                   // y la siguiente busqueda lo vuelve a encolar.
                  actual = null;
                  continue;
              }
              // The marker goes in only after all 16 rows are done. A chunk cut short by the time
              // budget resumes at actual.fila on a later tick.
              if (++actual.fila >= 16) {
                  trozo.m_6978_(marca(actual.cx, actual.cz), Blocks.f_152550_.m_49966_(), false);
                  actual = null;
              }
           }
       }
   }

   /** Busca (cada CADA_TICKS) los trozos cargados SIN marca en un vecindario de
    *  los jugadores; la cola queda ordenada mas-cercano-primero. */
   private static void buscar(MinecraftServer servidor, ServerLevel nivel) {
       
     // The radius is kept between 4 and 24 chunks, so 2 becomes 4 and 32 becomes 24. At 24, each
     // player scans 49 × 49 = 2401 chunks.
     int radio = Math.max(4, Math.min(24, servidor.m_6846_().m_11312_()));
     List<int[]> candidatos = new ArrayList<int[]>();
     Set<Long> vistos = new HashSet<Long>();   // contra solapes entre jugadores
       
     for (ServerPlayer j : nivel.m_6907_()) {
         int px = j.m_146902_().f_45578_;   // trozo del jugador
         int pz = j.m_146902_().f_45579_;
         
         for (int dx = -radio; dx <= radio; dx++) {
        	 for (int dz = -radio; dz <= radio; dz++) {
        		 int cx = px + dx;
        		 int cz = pz + dz;
        		 // cx goes in the high 32 bits and cz is masked to its low 32, so a negative cz
        		 // cannot sign-extend over cx. For example, cz = -1 adds only 0xFFFFFFFF.
        		 long k = ((long) cx << 32) ^ (cz & 0xFFFFFFFFL);
        		 
        		 if (!vistos.add(k)) continue;
        		 // The chunk being built is left out because the queue is rebuilt from scratch
        		 // below, which would otherwise schedule it a second time.
        		 if (actual != null && actual.cx == cx && actual.cz == cz) continue;
        		 LevelChunk trozo = nivel.m_7726_().m_7131_(cx, cz);
        		 
        		 if (trozo == null || hecho(trozo)) continue;
        		 candidatos.add(new int[] { cx, cz, dx * dx + dz * dz });
        	 }
         } 
     } 
     // List.sort is stable, so chunks at equal squared distance keep their scan order.
     candidatos.sort((p, q) -> Integer.compare(p[2], q[2]));
     cola.clear();
     for (int[] c : candidatos) cola.add(c);
   }

   // ==================== GEOMETRIA ====================
   private static double hash(long x, long z, long extra) {
      long h = x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL + extra * 0x165667B19E3779F9L + SEMILLA;
      h ^= h >>> 30;
      h *= 0xBF58476D1CE4E5B9L;
      h ^= h >>> 27;
      h *= 0x94D049BB133111EBL;
      h ^= h >>> 31;
      // The top 53 bits are divided by 2^53, giving a value in [0, 1). It is fixed for each (x, z,
      // extra, SEMILLA), so every column always gets the same roll.
      return (h >>> 11) / (double) (1L << 53);
   }

   private static double suave(double t) {
      // Maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends. For example, 0.25
      // becomes 0.15625.
      return t * t * (3.0 - 2.0 * t);
   }

   private static double ruido(double x, double z, long extra) {
      long ix = (long) Math.floor(x), iz = (long) Math.floor(z);
      double fx = suave(x - ix), fz = suave(z - iz);
      double a = hash(ix, iz, extra);
      double b = hash(ix + 1, iz, extra);
      double c = hash(ix, iz + 1, extra);
      double d = hash(ix + 1, iz + 1, extra);
      // This is a bilinear blend of the four corner hashes using smoothed weights. The result
      // stays in [0, 1] and equals hash exactly at whole coordinates.
      return a + (b - a) * fx + (c + (d - c) * fx - (a + (b - a) * fx)) * fz;
   }

   /** Atenuacion suave hacia ambos extremos de la franja. */
   private static double atenuacion(int x) {
      double k = 1.0;
      if (x < X_MIN) k = 1.0 - (X_MIN - x) / (double) FUNDIDO;
      else if (x > X_MAX) k = 1.0 - (x - X_MAX) / (double) FUNDIDO;
      return (k <= 0.0) ? 0.0 : suave(Math.min(1.0, k));
   }

   /** Fondo del mar: siempre Integer.MIN_VALUE. */
   static int fondo(int x, int z) {
      return Integer.MIN_VALUE;
   }

   // ==================== VIVO ====================
   /** Lo que la reparacion puede sustituir: terreno tocable, pasto marino y kelp. */
   private static boolean reparable(BlockState e) {
      return tocable(e) || e.m_60713_(Blocks.f_50037_) || e.m_60713_(Blocks.f_50038_)
            || e.m_60713_(Blocks.f_50575_) || e.m_60713_(Blocks.f_50576_);
   }

   /**
    * Layers of the original profile: -4 and up, -9 to -5, -13 to -10, and below -13.
    */
   private static BlockState original(int y) {
      if (y >= -4)  return Blocks.f_49990_.m_49966_();   // agua
      if (y >= -9)  return Blocks.f_49992_.m_49966_();   // arena
      if (y >= -13) return Blocks.f_50062_.m_49966_();
      return Blocks.f_50069_.m_49966_();
   }

    /**
   * Reparacion del lecho: en la franja mar adentro de la orilla, devuelve cada
   * columna entre AGUA_TOPE y AGUA_TOPE - 44 a su perfil original. El pasto
   * marino arriba de un lecho de arena intacto se respeta.
   */
  private static void reparar(ServerLevel nivel, LevelChunk trozo, BlockPos.MutableBlockPos p, int x, int z) {
      // Repair covers only the sea side, Z_ORILLA < z ≤ Z_ORILLA + 232, and x within 64 of the
      // strip, from -495 to 312. Decoration stays at z ≤ Z_ORILLA, so the two areas never overlap.
      if (z <= Z_ORILLA || z > Z_ORILLA + 232 || x < X_MIN - 64 || x > X_MAX + 64) return;
      for (int y = AGUA_TOPE; y >= AGUA_TOPE - 44; y--) {
          BlockState ahora = trozo.m_8055_(p.m_122178_(x, y, z));
          BlockState debe = original(y);
          // Block states are shared instances, so identity comparison is enough to detect a column
          // that already matches.
          if (ahora == debe) continue;
          if (!reparable(ahora)) continue;
          // This keeps the seagrass that algas plants at -4 and -3 when the original sand at
          // FONDO_ORIGINAL is still there. Without it, every pass would wipe those plants.
          if ((ahora.m_60713_(Blocks.f_50037_) || ahora.m_60713_(Blocks.f_50038_))
                && y >= AGUA_TOPE - 1 && trozo.m_8055_(p.m_122178_(x, FONDO_ORIGINAL, z)).m_60713_(Blocks.f_49992_)) continue;
          nivel.m_7731_(p.m_7949_(), debe, 18);
      }
  }
   private static boolean tocable(net.minecraft.world.level.block.state.BlockState e) {
      return e.m_60795_() || e.m_60713_(Blocks.f_49990_) || e.m_60713_(Blocks.f_49992_)
            || e.m_60713_(Blocks.f_50062_) || e.m_60713_(Blocks.f_50069_);
   }

   private static void poner(ServerLevel nivel, LevelChunk trozo, BlockPos pos, net.minecraft.world.level.block.state.BlockState nuevo) {
      net.minecraft.world.level.block.state.BlockState ahora = trozo.m_8055_(pos);
      if (ahora != nuevo && tocable(ahora)) nivel.m_7731_(pos.m_7949_(), nuevo, 18);
   }

   private static void fila(ServerLevel nivel, LevelChunk trozo, int dz) {
      int cx = trozo.m_7697_().f_45578_, cz = trozo.m_7697_().f_45579_;
      BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

      for (int dx = 0; dx < 16; dx++) {
          int x = cx * 16 + dx, z = cz * 16 + dz;
          // Repair runs before algas, so algas reads the restored floor. Columns covered by
          // MapaPlaya are still repaired.
          reparar(nivel, trozo, p, x, z);        // primero arregla, luego decora
          // Las columnas que cubre el mapa de la playa no se decoran.
          if (MapaPlaya.cubre(x, z))
              continue;
          algas(nivel, trozo, p, x, z);
          
          if (z <= Z_ORILLA && z >= Z_ORILLA - 48 && x >= X_MIN && x <= X_MAX) {
              decoracion(nivel, trozo, p, x, z);
         
          }
      }
   }

   /** Pasto marino, pasto marino alto y kelp sobre el lecho de arena. */
   private static void algas(ServerLevel nivel, LevelChunk trozo, BlockPos.MutableBlockPos p, int x, int z) {
      double parche = ruido(x * 0.055, z * 0.055, 21) * 0.7 + ruido(x * 0.19, z * 0.19, 22) * 0.3;
      if (parche < 0.5) return;                           // claros de arena
      // Maps parche from 0.5–1 onto 0–1, so 0.8 gives 0.6.
      double lleno = (parche - 0.5) / 0.5;
      if (!trozo.m_8055_(p.m_122178_(x, AGUA_TOPE, z)).m_60713_(Blocks.f_49990_)) return;   // sin agua en la superficie
      // Bajar hasta el primer no-agua debajo.
      int y = AGUA_TOPE;
      while (y > AGUA_TOPE - 57 && trozo.m_8055_(p.m_122178_(x, y - 1, z)).m_60713_(Blocks.f_49990_)) y--;
      // fondo + 1 is always water here, because the descent starts from the water block confirmed
      // at AGUA_TOPE.
      int fondo = y - 1;
      // Only floors from -30 upward are planted.
      if (fondo < AGUA_TOPE - 27 || !trozo.m_8055_(p.m_122178_(x, fondo, z)).m_60713_(Blocks.f_49992_)) return;   // solo sobre arena
      double tipo = hash(x, z, 32);
      // Floors at most 5 below AGUA_TOPE get more plants. With lleno 0.6 the chance is 0.61,
      // against 0.172 deeper down. Channels 31 and 32 keep the decision to plant separate from the
      // choice of plant.
      if (hash(x, z, 31) > (AGUA_TOPE - fondo <= 5 ? 0.25 + 0.6 * lleno : 0.04 + 0.22 * lleno)) return;
      int agua = AGUA_TOPE - fondo;
      if (tipo < 0.55 || agua < 3) {
          nivel.m_7731_(p.m_122178_(x, fondo + 1, z).m_7949_(), Blocks.f_50037_.m_49966_(), 18);
      } else if (tipo < 0.78) {
         BlockState abajo = Blocks.f_50038_.m_49966_().m_61124_(BlockStateProperties.f_61401_,
               DoubleBlockHalf.LOWER);
         BlockState arriba = Blocks.f_50038_.m_49966_().m_61124_(BlockStateProperties.f_61401_,
               DoubleBlockHalf.UPPER);
         nivel.m_7731_(p.m_122178_(x, fondo + 1, z).m_7949_(), abajo, 18);
         nivel.m_7731_(p.m_122178_(x, fondo + 2, z).m_7949_(), arriba, 18);
      } else {
         if (agua < 4) return;
         // Height is between 2 and 9 and never more than agua − 2, which leaves at least two water
         // blocks above. With agua 6 and a hash of 0.9, min(4, 9) gives 4.
         int alto = Math.min(agua - 2, 2 + (int) (hash(x, z, 33) * 8));
         for (int i = 1; i < alto; i++)
            nivel.m_7731_(p.m_122178_(x, fondo + i, z).m_7949_(), Blocks.f_50576_.m_49966_(), 18);
         nivel.m_7731_(p.m_122178_(x, fondo + alto, z).m_7949_(),
               Blocks.f_50575_.m_49966_().m_61124_(BlockStateProperties.f_61411_, 25), 18);
      }
   }

   /** Piedritas, conchas, caracolas y estrellas de mar sobre la arena, mas
    *  frecuentes cerca del agua. */
   private static void decoracion(ServerLevel nivel, LevelChunk trozo, BlockPos.MutableBlockPos p, int x, int z) {
      int y = 40;
      while (y > AGUA_TOPE - 5 && trozo.m_8055_(p.m_122178_(x, y, z)).m_60795_()) y--;   // el bloque solido mas alto
      BlockState suelo = trozo.m_8055_(p.m_122178_(x, y, z));
      if (!(suelo.m_60713_(Blocks.f_49992_) || suelo.m_60713_(Blocks.f_50062_) || suelo.m_60713_(Blocks.f_49993_))) return;
      if (!trozo.m_8055_(p.m_122178_(x, y + 1, z)).m_60795_()) return;              // ya hay algo encima
      int aguaCerca = Z_ORILLA - z;
      // aguaCerca runs from 0 to 48. At the shoreline junto is 1; at 7 it is about 0.37; at 48 it
      // is about 0.001.
      double junto = Math.exp(-aguaCerca / 7.0);
      // grupo lies in [0.35, 2.35].
      double grupo = 0.35 + 2.0 * Math.pow(ruido(x * 0.08, z * 0.08, 41), 2);

      double r = hash(x, z, 42);
      BlockState nuevo = null;
      // Thresholds stack up on the single roll r. At the shoreline with noise 0.5, grupo is 0.85:
      // pebbles 0.0306, then shells +0.0213, conchs +0.0053, starfish +0.0034, about 6% in all.
      // Starfish appear only within 8 blocks of Z_ORILLA.
      double base = 0.018 * grupo * (0.3 + 1.7 * junto);
      if (r < base) nuevo = Playa.PIEDRITAS.get().m_49966_();
      else if (r < base + 0.010 * grupo * (0.3 + 2.2 * junto))
          nuevo = Playa.CONCHA.get().m_49966_();
      else if (r < base + 0.010 * grupo * (0.3 + 2.2 * junto)
              + 0.0035 * (0.5 + junto))
          nuevo = Playa.CARACOLA.get().m_49966_();
      else if (aguaCerca <= 8 && r < base + 0.010 * grupo * (0.3 + 2.2 * junto)
              + 0.0035 * (0.5 + junto) + 0.004 * grupo)
         nuevo = Playa.ESTRELLA_MAR.get().m_49966_();
      if (nuevo != null) {
         BlockPos propio = p.m_122178_(x, y + 1, z).m_7949_();
         nivel.m_7731_(propio, nuevo, 18);
       
      }
   }

   /** Trozo en curso y la fila por la que va. */
    private static final class Actual {
       final ServerLevel nivel;
      final int cx, cz;
      int fila;
      Actual(ServerLevel nivel, int cx, int cz) { this.nivel = nivel; this.cx = cx; this.cz = cz; }
   }
}
