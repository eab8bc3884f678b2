package net.mcreator.dorbeno.fan.playa;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import net.mcreator.dorbeno.fan.Ruleta;
import net.mcreator.dorbeno.fan.raltetra.ComandoRaltetra;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

/**
 * Coloca el mapa de la Playa de DEDsafío en su dimensión, chunk por chunk,
 * a partir de la primera vez que entra un jugador.
 *
 * El recurso .nbt se descomprime en un hilo secundario para no trabar el tick.
 * Mientras tanto, y hasta que el vecindario de cada jugador esté colocado, el
 * jugador queda congelado con ceguera y se muestra "Cargando la playa..." en la
 * barra de acción. En cada tick se colocan chunks durante PRESUPUESTO_NS, los más
 * cercanos al primer jugador primero. Una marca por chunk a Y -62 evita repetir
 * trabajo, y otra marca en el chunk (0, 0) indica que el mapa ya está completo.
 */
public final class MapaPlaya {
  private MapaPlaya() {}

  // Dónde el NBT se coloca en el mundo y cuánto mide.
  public static final int ORIGEN_X = -440;
  public static final int ORIGEN_Y = -4;
  public static final int ORIGEN_Z = -185;
  public static final int TAM_X = 690, TAM_Y = 22, TAM_Z = 199;

  /** ¿Está (x, z) dentro del footprint del mapa en X/Z? */
  public static boolean cubre(int x, int z) {
    // Before the NBT is loaded sx and sz are 0, so the TAM_ sizes are used. After loading, the
    // real sizes apply. With 690x199 that covers x -440..249 and z -185..13.
    return x >= ORIGEN_X && x < ORIGEN_X + (sx > 0 ? sx : TAM_X)
        && z >= ORIGEN_Z && z < ORIGEN_Z + (sz > 0 ? sz : TAM_Z);
  }

  private static final String RECURSO = "structures/playa_dulceazar.nbt";
  /**
   * This is 12 ms out of the 50 ms that a 20 TPS tick allows.
   */
  private static final long PRESUPUESTO_NS = 12_000_000L; // por tick de servidor (12 ms)
  private static final int CADA_TICKS = 20;

  // Cajas {x0,y0,z0,x1,y1,z1} en coordenadas del mundo, aplicadas a cada chunk justo
  // después de colocar sus bloques: PAREDES se rellena con barreras y en QUITAR se
  // borran las barreras que haya.
  private static final int[][] PAREDES = {
      {-139, -2, 13, -77, 17, 13}
  };
  private static final int[][] QUITAR = {
      {-138, -2, -28, -17, 16, -28}
  };
  /**
   * Every chunk's marker sits at its own corner (cx*16, -62, cz*16).
   */
  private static final int MARCA_Y = -62;                 // altura de las marcas de chunk colocado
  private static final int FLAGS = 50;                    // avisar a los clientes, sin actualizar vecinos ni soltar objetos

  /**
   * paleta and sx/sy/sz are plain fields written by the loader thread before this volatile write.
   * So a non-null datos read on the server thread also sees them. Example size: 690*22*199 =
   * 3,020,820 shorts.
   */
  private static volatile short[] datos;                  // ids de paleta 1-based (0 = aire), indexadas [(y*sz+z)*sx+x]
  private static BlockState[] paleta;
  private static int sx, sy, sz;
  /**
   * reiniciar never clears this, so after a failed load the Playa stays without a map until the
   * server restarts.
   */
  private static boolean fallo;                           // la carga falló: no se vuelve a intentar
  private static boolean listo;                           // colocación terminada en este servidor
  private static boolean armada;                          // cola de chunks ya construida
  private static boolean comprobado;                      // marca de mapa completo ya revisada
  private static volatile boolean cargando;               // carga en hilo secundario en curso
  private static volatile boolean cargaFallida;

  // Jugadores ya liberados: no se les vuelve a congelar.
  private static final java.util.Set<java.util.UUID> libres = new java.util.HashSet<>();
  private static final int RADIO_ATERRIZAJE = 5;
  private static final long PRESUPUESTO_ESPERA_NS = 40_000_000L;  // por tick, para colocar el vecindario de los que esperan
  /**
   * A player is released on wait tick 1201, even if placement is still pending.
   */
  private static final int ESPERA_MAXIMA = 1200;          // ticks (~1 min) antes de liberar aunque su vecindario no esté listo
  // Vecindario de 11x11 chunks alrededor del jugador que debe estar colocado antes de liberarlo.
  private static final java.util.List<int[]> ATERRIZAJE = new java.util.ArrayList<>();
  static {
    // This builds 121 offsets, sorted by squared distance so the player's own chunk comes first.
    for (int dx = -RADIO_ATERRIZAJE; dx <= RADIO_ATERRIZAJE; dx++) for (int dz = -RADIO_ATERRIZAJE; dz <= RADIO_ATERRIZAJE; dz++) ATERRIZAJE.add(new int[] {dx, dz});
    // Por anillos desde el chunk del jugador: los más cercanos primero.
    ATERRIZAJE.sort((a, b) -> Integer.compare(a[0] * a[0] + a[1] * a[1], b[0] * b[0] + b[1] * b[1]));
  }
  // UUID -> ticks esperando su vecindario.
  private static final java.util.Map<java.util.UUID, Integer> esperas = new java.util.HashMap<>();

  private static final java.util.Deque<int[]> cola = new java.util.ArrayDeque<>(); // chunks pendientes [cx, cz, distancia²]

  /** Nueva ronda: que la próxima vez que entre un jugador se vuelva a colocar el mapa. */
  public static void reiniciar() {
    // The chunk markers in the world stay. Chunks already marked are skipped, unless the
    // completion marker is also still there, in which case nothing is placed.
    cola.clear(); armada = false; listo = false; comprobado = false; cargando = false; cargaFallida = false;
    libres.clear(); esperas.clear();
    datos = null; paleta = null;
  }

  /** Posición de la marca de chunk colocado. */
  private static BlockPos marca(int cx, int cz) { return new BlockPos(cx * 16, MARCA_Y, cz * 16); }
  /**
   * This is (1, -62, 1), so it never coincides with chunk (0, 0)'s own marker at (0, -62, 0).
   */
  private static BlockPos marcaFin() { return new BlockPos(1, MARCA_Y, 1); } // marca de mapa completo, en el chunk (0, 0)

  private static boolean hecho(LevelChunk chunk) {
    return chunk.m_8055_(marca(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_)).m_60713_(Blocks.f_152550_);
  }

  /**
   * Se llama en cada tick del servidor: arranca la carga del recurso, congela o libera
   * a los jugadores y coloca chunks pendientes dentro del presupuesto de tiempo.
   */
  public static void tick(MinecraftServer servidor) {
    if (listo || fallo) return;

    // Loading starts as soon as anyone is on the server, even outside the Playa, to get a head
    // start.
    if (datos == null && !cargando && !cargaFallida && !servidor.m_6846_().m_11314_().isEmpty()) {
      precargar(servidor);
    }

    ServerLevel playa = servidor.m_129880_(ComandoRaltetra.DIMENSION);
    // With nobody in the dimension, nothing is placed. Forgetting the players means everyone is
    // frozen again when they come back.
    if (playa == null || playa.m_6907_().isEmpty()) { libres.clear(); esperas.clear(); return; }

    // This runs once per reiniciar. A completed map found in the world skips loading and placement
    // entirely.
    if (!comprobado) {
      comprobado = true;
      net.mcreator.dorbeno.fan.Ruleta.LOG.info("[mapa] primer jugador en la dimensión; marca de mapa completo: {}", playa.m_6325_(0, 0).m_8055_(marcaFin()).m_60713_(Blocks.f_152550_));
      if (playa.m_6325_(0, 0).m_8055_(marcaFin()).m_60713_(Blocks.f_152550_)) {
        listo = true; datos = null; paleta = null;
        return;   // mapa ya completo en el mundo
      }
    }
    // This check comes before the freeze loop, so after a failed load nobody is frozen again.
    // Blindness already applied simply wears off.
    if (cargaFallida) { fallo = true; return; } // la Playa queda sin mapa

    // Jugadores que ya no están en la dimensión: olvidarlos,
    // para que un reingreso vuelva a congelarse y reciba el efecto de nuevo.
    libres.removeIf(u -> playa.m_46003_(u) == null);
    esperas.keySet().removeIf(u -> playa.m_46003_(u) == null);

    // This one budget is shared by all waiting players in this tick, not granted per player.
    long limiteEspera = System.nanoTime() + PRESUPUESTO_ESPERA_NS;
    for (ServerPlayer j : playa.m_6907_()) {
      if (libres.contains(j.m_20148_())) continue;
      // The counter only grows while the player stays in the dimension. The removeIf above resets
      // it on leaving.
      int n = esperas.merge(j.m_20148_(), 1, Integer::sum);
      if (n > ESPERA_MAXIMA || (datos != null && aterrizaje(playa, j, limiteEspera))) {
        libres.add(j.m_20148_());
        net.mcreator.dorbeno.fan.Ruleta.LOG.info("[mapa] jugador liberado tras {} ticks (timeout={}, mapa en memoria={}) en {}", n, n > ESPERA_MAXIMA, datos != null, j.m_20183_());
        j.m_21195_(MobEffects.f_19610_);
        j.m_5661_(Component.m_237119_(), true); // borrar el aviso de carga
        continue;
      }
      // The 40-tick blindness is renewed every tick, so it never lapses while waiting. Velocity
      // and fall distance are zeroed every tick as well.
      j.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, false));
      j.m_20256_(Vec3.f_82478_);
      j.f_19864_ = true; // forzar el envío del movimiento al cliente
      j.f_19789_ = 0; // no acumular distancia de caída mientras espera
      j.m_5661_(Component.m_237113_("Cargando la playa..."), true);
    }
    if (datos == null) return; // todavía descomprimiendo en el hilo secundario

    if (!armada) {
      armar(playa);
      armada = true;
      net.mcreator.dorbeno.fan.Ruleta.LOG.info("[mapa] colocación iniciada: {} trozos, origen ({}, {}, {}), tamaño {}x{}x{}", cola.size(), ORIGEN_X, ORIGEN_Y, ORIGEN_Z, sx, sy, sz);
    }

    // The time is checked before each chunk, so one slow chunk can run past the budget. Chunks
    // already placed by aterrizaje are skipped through their marker.
    long limite = System.nanoTime() + PRESUPUESTO_NS;
    while (System.nanoTime() < limite) {
      int[] c = cola.poll();
      if (c == null) {
        net.mcreator.dorbeno.fan.Ruleta.LOG.info("[mapa] colocación terminada");
        playa.m_6325_(0, 0).m_6978_(marcaFin(), Blocks.f_152550_.m_49966_(), false); // marca de mapa completo
        listo = true; datos = null; paleta = null; // libera la memoria; el mapa ya está en el mundo
        return;
      }
      LevelChunk chunk = playa.m_6325_(c[0], c[1]);
      if (hecho(chunk)) continue;
      colocar(playa, chunk);
      chunk.m_6978_(marca(c[0], c[1]), Blocks.f_152550_.m_49966_(), false);
    }
  }

  /**
   * Arranca la carga del recurso en un hilo secundario, en cuanto hay algún jugador en el servidor.
   * Mientras tanto los jugadores de la Playa permanecen congelados con el aviso de carga.
   */
  private static void precargar(MinecraftServer servidor) {
    cargando = true;
    Thread hilo = new Thread(() -> {
      if (!cargar(servidor)) cargaFallida = true;
      cargando = false; // el tick siguiente retoma en el hilo principal
    }, "ruleta-mapa-playa");
    hilo.setDaemon(true);
    hilo.start();
  }

  /** ¿Está colocado todo el vecindario del jugador que cae dentro del mapa?
   *  Coloca los chunks que falten hasta agotar limiteEspera; si se agota antes, devuelve false. */
  private static boolean aterrizaje(ServerLevel playa, ServerPlayer j, long limiteEspera) {
    int px = j.m_146902_().f_45578_, pz = j.m_146902_().f_45579_;
    for (int[] o : ATERRIZAJE) {
      int cx = px + o[0], cz = pz + o[1];
      // Chunks that don't overlap the footprint are skipped. For example, cx = -28 spans x
      // -448..-433 and overlaps ORIGEN_X = -440.
      if (cx * 16 + 15 < ORIGEN_X || cx * 16 >= ORIGEN_X + (sx > 0 ? sx : TAM_X)
          || cz * 16 + 15 < ORIGEN_Z || cz * 16 >= ORIGEN_Z + (sz > 0 ? sz : TAM_Z)) continue;
      LevelChunk chunk = playa.m_6325_(cx, cz);
      if (hecho(chunk)) continue;
      // Time runs out only before a chunk that still needs placing, so a neighbourhood that is
      // already fully placed returns true even with no budget left.
      if (System.nanoTime() >= limiteEspera) return false;  // sin más tiempo: seguir en el siguiente tick
      colocar(playa, chunk);
      chunk.m_6978_(marca(cx, cz), Blocks.f_152550_.m_49966_(), false);
    }
    return true;
  }

  /** Arma la cola con todos los chunks que toca el footprint, más cercanos al primer jugador primero. */
  private static void armar(ServerLevel playa) {
    // This is only reached with a non-empty dimension, so get(0) exists. The queue order is fixed
    // by this player's position at this moment.
    ServerPlayer j = playa.m_6907_().get(0);
    int px = j.m_146902_().f_45578_, pz = j.m_146902_().f_45579_;
    List<int[]> todos = new ArrayList<>();
    // With 690x199, cx runs from floorDiv(-440,16) = -28 to floorDiv(249,16) = 15, and cz from -12
    // to 0. That makes 44*13 = 572 chunks.
    for (int cx = Math.floorDiv(ORIGEN_X, 16); cx <= Math.floorDiv(ORIGEN_X + sx - 1, 16); cx++)
      for (int cz = Math.floorDiv(ORIGEN_Z, 16); cz <= Math.floorDiv(ORIGEN_Z + sz - 1, 16); cz++)
        todos.add(new int[]{cx, cz, (cx - px) * (cx - px) + (cz - pz) * (cz - pz)});
    todos.sort((a, b) -> Integer.compare(a[2], b[2]));
    cola.clear();
    cola.addAll(todos);
  }

  private static void colocar(ServerLevel playa, LevelChunk chunk) {
    int x0 = chunk.m_7697_().f_45578_ * 16, z0 = chunk.m_7697_().f_45579_ * 16;
    BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
    for (int dz = 0; dz < 16; dz++) {
      int z = z0 + dz, lz = z - ORIGEN_Z;
      if (lz < 0 || lz >= sz) continue;
      for (int dx = 0; dx < 16; dx++) {
        int x = x0 + dx, lx = x - ORIGEN_X;
        if (lx < 0 || lx >= sx) continue;
        for (int ly = 0; ly < sy; ly++) {
          // A value v greater than 0 is a palette index plus one. Air in the map only replaces the
          // wall block, so existing terrain is kept where the map is empty.
          int v = datos[(ly * sz + lz) * sx + lx];
          BlockState e = (v == 0) ? Blocks.f_50016_.m_49966_() : paleta[v - 1];
          p.m_122178_(x, ORIGEN_Y + ly, z);
          if (e.m_60795_()) {
            // el aire del mapa solo reemplaza barreras; el resto se deja como está
            if (chunk.m_8055_(p).m_60713_(Blocks.f_50375_)) playa.m_7731_(p, e, FLAGS);
          } else playa.m_7731_(p, e, FLAGS);
        }
      }
    }
    // quitar las barreras dentro de las cajas de QUITAR
    for (int[] c : QUITAR) {
      // Each box is clipped to this chunk's 16x16 columns. Boxes outside the chunk give xa > xb
      // and do nothing. The Y range is not clipped.
      int xa = Math.max(Math.min(c[0], c[3]), x0), xb = Math.min(Math.max(c[0], c[3]), x0 + 15);
      int za = Math.max(Math.min(c[2], c[5]), z0), zb = Math.min(Math.max(c[2], c[5]), z0 + 15);
      for (int x = xa; x <= xb; x++) for (int z = za; z <= zb; z++)
        for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
          p.m_122178_(x, y, z);
          if (chunk.m_8055_(p).m_60713_(Blocks.f_50375_)) playa.m_7731_(p, Blocks.f_50016_.m_49966_(), FLAGS);
        }
    }
    // This runs after QUITAR, so a position in both box lists ends up as wall.
    for (int[] c : PAREDES) { // rellenar con barreras las cajas de PAREDES
      int xa = Math.max(Math.min(c[0], c[3]), x0), xb = Math.min(Math.max(c[0], c[3]), x0 + 15);
      int za = Math.max(Math.min(c[2], c[5]), z0), zb = Math.min(Math.max(c[2], c[5]), z0 + 15);
      for (int x = xa; x <= xb; x++) for (int z = za; z <= zb; z++)
        for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
          p.m_122178_(x, y, z); // colocado a través del nivel para avisar a los clientes
          if (!chunk.m_8055_(p).m_60713_(Blocks.f_50375_)) playa.m_7731_(p, Blocks.f_50375_.m_49966_(), FLAGS);
        }
    }
  }

  /** Descomprime el .nbt y llena datos/paleta. Devuelve false si no se pudo. */
  private static boolean cargar(MinecraftServer servidor) {
    ResourceLocation id = new ResourceLocation("ruleta", RECURSO);
    // A missing resource throws from orElseThrow. That, like any parse error, is caught below and
    // turns into false.
    try (InputStream bruto = servidor.m_177941_().m_213713_(id).orElseThrow().m_215507_();
         DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(bruto), 65536))) {
      // The file must start with a compound tag (10). Its name is read and discarded.
      if (in.readByte() != 10) throw new IOException("no es un NBT");
      in.readUTF();
      List<BlockState> pal = new ArrayList<>();
      short[] bx = null, by = null, bz = null, bs = null;
      for (int t = in.readByte(); t != 0; t = in.readByte()) {
        String nombre = in.readUTF();
        if (t == 9 && nombre.equals("size")) {
          // This skips the list's element type and length, and assumes exactly three ints.
          in.readByte(); in.readInt();
          sx = in.readInt(); sy = in.readInt(); sz = in.readInt();
        } else if (t == 9 && nombre.equals("palette")) {
          in.readByte(); int n = in.readInt();
          for (int i = 0; i < n; i++) pal.add(leerEstado(in));
        } else if (t == 9 && nombre.equals("blocks")) {
          in.readByte(); int n = in.readInt();
          bx = new short[n]; by = new short[n]; bz = new short[n]; bs = new short[n];
          for (int i = 0; i < n; i++) {
            int x = 0, y = 0, z = 0, estado = 0;
            for (int tt = in.readByte(); tt != 0; tt = in.readByte()) {
              String nm = in.readUTF();
              if (tt == 9 && nm.equals("pos")) { in.readByte(); in.readInt(); x = in.readInt(); y = in.readInt(); z = in.readInt(); }
              else if (tt == 3 && nm.equals("state")) estado = in.readInt();
              else saltar(in, tt);
            }
            // Positions are stored as shorts, which fits here because every size is far below
            // 32768.
            bx[i] = (short) x; by[i] = (short) y; bz[i] = (short) z; bs[i] = (short) estado;
          }
        } else saltar(in, t);
      }
      if (bx == null || sx <= 0 || pal.isEmpty()) throw new IOException("faltan size, palette o blocks en el NBT");
      // The array is built only after the whole root has been read, so size, palette and blocks
      // may appear in any order. For a repeated position, the last block wins.
      short[] d = new short[sx * sy * sz];
      for (int i = 0; i < bx.length; i++) d[(by[i] * sz + bz[i]) * sx + bx[i]] = (short) (bs[i] + 1);
      // paleta is assigned before datos, which must be the last write.
      paleta = pal.toArray(new BlockState[0]); datos = d;
      Ruleta.LOG.info("Mapa de la playa de DEDsafío cargado ({}x{}x{}).", sx, sy, sz);
      return true;
    } catch (Exception e) {
      Ruleta.LOG.error("No se pudo cargar el mapa de la playa de DEDsafío ({}): {}", RECURSO, e.toString());
      return false;
    }
  }

  /** Lee una entrada {Name, Properties} de la paleta, ya dentro de su Compound. */
  private static BlockState leerEstado(DataInputStream in) throws IOException {
    String nombre = "minecraft:air";
    Map<String, String> props = new HashMap<>();
    for (int t = in.readByte(); t != 0; t = in.readByte()) {
      String nm = in.readUTF();
      if (t == 8 && nm.equals("Name")) nombre = in.readUTF();
      else if (t == 10 && nm.equals("Properties")) {
        for (int tt = in.readByte(); tt != 0; tt = in.readByte()) {
          String k = in.readUTF();
          if (tt == 8) props.put(k, in.readUTF()); else saltar(in, tt);
        }
      } else saltar(in, t);
    }
    // Only string properties are read. Names or values that don't match the block are ignored and
    // keep the default state.
    Block bloque = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(nombre));
    BlockState e = bloque.m_49966_();
    for (Map.Entry<String, String> par : props.entrySet()) {
      Property<?> prop = bloque.m_49965_().m_61081_(par.getKey());
      if (prop != null) e = con(e, prop, par.getValue());
    }
    return e;
  }

  /**
   * The type parameter ties the parsed value's type to the property, which setValue requires.
   */
  private static <T extends Comparable<T>> BlockState con(BlockState e, Property<T> prop, String valor) {
    return prop.m_6215_(valor).map(v -> e.m_61124_(prop, v)).orElse(e);
  }

  /** Salta el valor de una etiqueta NBT cuyo tipo y nombre ya se leyeron. */
  private static void saltar(DataInputStream in, int t) throws IOException {
    // The byte counts follow the NBT tag ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7
    // byte array, 8 string, 9 list, 10 compound, 11 int array and 12 long array.
    switch (t) {
      case 1 -> in.skipBytes(1);
      case 2 -> in.skipBytes(2);
      case 3 -> in.skipBytes(4);
      case 4 -> in.skipBytes(8);
      case 5 -> in.skipBytes(4);
      case 6 -> in.skipBytes(8);
      case 7 -> in.skipBytes(in.readInt());
      case 8 -> in.readUTF();
      case 9 -> { int tipo = in.readByte(); int n = in.readInt(); for (int i = 0; i < n; i++) saltar(in, tipo); }
      case 10 -> { for (int tt = in.readByte(); tt != 0; tt = in.readByte()) { in.readUTF(); saltar(in, tt); } }
      case 11 -> in.skipBytes(in.readInt() * 4);
      case 12 -> in.skipBytes(in.readInt() * 8);
      default -> throw new IOException("tipo NBT desconocido " + t);
    }
  }
}
