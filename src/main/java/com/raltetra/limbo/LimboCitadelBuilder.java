/*
 * Builds a fixed citadel in a server level over many ticks instead of all at once. buildAllTasks
 * turns the whole design (spawn platform, central pit, eleven towers, bridges and walkways, water,
 * mountain walls, ceiling and a final marker) into an ordered list of box fills. onServerTick then
 * works through that list under a per-tick block budget, and a later fill overwrites whatever
 * earlier fills placed at the same blocks. All progress lives in static state shared by start,
 * expectedChestPositions, resetTransientState and the tick handler, so only one build runs at a
 * time. When the list is done, the recorded chest positions go to LimboChestLoot.
 */
package com.raltetra.limbo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Generador diferido de la ciudadela Limbo.
 *
 * Los bloques se colocan en la fase END de ServerTickEvent usando un
 * presupuesto por tick. No usa comandos ni schematics.
 */
public final class LimboCitadelBuilder {
    // --- Cotas ---
    private static final int F0 = 80; // primer piso exterior, piso de puentes
    /**
     * Tower levels therefore sit at y 80, 88, 96 and 104, with the roof at TOP.
     */
    private static final int H = 8;   // bloques de piso a piso
    /**
     * Stairs, lanterns, chest pairs and windows are each repeated once per level.
     */
    private static final int FLOORS = 4;
    private static final int TOP = F0 + FLOORS * H; // 112

    /**
     * Half-width of the square, measured as max(|x|, |z|), that holds the lake; mountainHeight
     * returns -1 inside it, so mountains only rise beyond it.
     */
    private static final int ARENA = 128;
    private static final int WORLD_R = 162; // radio del techo y las montañas

    private static final int FLOOR_Y = 28; // cota de suelo del terreno; el pozo vuelve a ella
    private static final int WATER_TOP = 35; // superficie del lago en el centro
    private static final int ROOF_Y = 150; // borde inferior del techo
    private static final int MOUNT_FULL = 28; // distancia a la arena desde la que las montañas llegan al techo
    private static final int PIT = 5; // profundidad del pozo central
    private static final int PLAT_R = 20; // radio de la plataforma de salida
    private static final int SPACING = 50; // malla de torres
    private static final int GRID = 5;
    /**
     * With GRID 5 and SPACING 50 this is -100, so grid indices 0..4 map to centres -100, -50, 0,
     * 50 and 100.
     */
    private static final int GRID_OFFSET = -((GRID / 2) * SPACING); // torre central en 0,0

    // --- Bloques ---
    private static final BlockState BRICK = Blocks.f_152594_.m_49966_(); // cracked_deepslate_bricks
    private static final BlockState CRYING = Blocks.f_50723_.m_49966_();
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState LANTERN = Blocks.f_50682_.m_49966_();

    /**
     * Ordered fill queue that the tick handler runs front to back, so insertion order is paint
     * order: a later AIR fill carves through an earlier solid one, as when a tower is hollowed
     * after its body.
     */
    private static final List<FillTask> TASKS = new ArrayList<>();
    /**
     * Every chest block the queued tasks will place. The LinkedHashSet keeps insertion order and
     * drops a position added twice. It is kept after TASKS is cleared at the end of a build, and
     * is emptied on the next start or reset.
     */
    private static final Set<BlockPos> CHEST_POSITIONS = new LinkedHashSet<>();

    /**
     * Index of the task being drained; every task before it is finished.
     */
    private static int taskIndex = 0;
    /**
     * Level being built; null whenever no build is active, which the tick handler also checks.
     */
    private static ServerLevel target;
    private static boolean running = false;
    /**
     * Set once the handler instance is on the event bus. resetTransientState leaves it as it is,
     * so later starts reuse the same registration.
     */
    private static boolean registered = false;
    /**
     * Running total of blocks placed, summed from each task's return value.
     */
    private static long blocksDone = 0L;

    private LimboCitadelBuilder() {}

    public static boolean isRunning() {
        return running;
    }

    public static long getBlocksDone() {
        return blocksDone;
    }

    /**
     * While a build runs, the live set is copied. Otherwise the whole task list is generated only
     * to collect positions and then thrown away; buildAllTasks uses only constants and fixed
     * seeds, so this gives the same set a real build would.
     */
    public static Collection<BlockPos> expectedChestPositions() {
        if (running) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(CHEST_POSITIONS));
        }

        // No build is running, so the shared queue is free to use as scratch space and is emptied
        // again afterwards.
        TASKS.clear();
        CHEST_POSITIONS.clear();
        buildAllTasks();
        Set<BlockPos> result = new LinkedHashSet<>(CHEST_POSITIONS);
        TASKS.clear();
        CHEST_POSITIONS.clear();
        return Collections.unmodifiableSet(result);
    }

    /**
     * Detecta una build completa revisando varias piezas repartidas por el mapa:
     * la plataforma, una torre exterior y el marcador final.
     */
    public static boolean isBuilt(ServerLevel level) {
        // Samples three positions: one inside the spawn platform, one in the wall band of the
        // tower at grid (4, 2), whose centre is x 100, and the marker queued last by buildAllTasks
        // at the far corner, just below ground level. Because tasks run in order, the marker only
        // appears after everything queued before it has been placed.
        return level.m_8055_(new BlockPos(9, F0, 9)).m_60713_(Blocks.f_152594_)
                && level.m_8055_(new BlockPos(SPACING * 2 + 10, F0, 0)).m_60713_(Blocks.f_152594_)
                && level.m_8055_(new BlockPos(WORLD_R, FLOOR_Y - 1, WORLD_R)).m_60713_(Blocks.f_50752_);
    }

    /**
     * Coloca de inmediato la plataforma de salida, sin esperar a la construcción
     * progresiva.
     */
    public static void ensureSpawnPlatform(ServerLevel level) {
        // Writes straight to the level instead of queuing tasks, so players have footing at once.
        // The test x*x + z*z <= 400 is a little tighter than cyl's (r + .5) rule: on row z 20 it
        // keeps only x 0, while the queued cyl later fills x -4..4.
        for (int y = F0 - 2; y <= F0; y++) {
            for (int x = -PLAT_R; x <= PLAT_R; x++) {
                for (int z = -PLAT_R; z <= PLAT_R; z++) {
                    if (x * x + z * z <= PLAT_R * PLAT_R) {
                        level.m_7731_(new BlockPos(x, y, z), BRICK, 3);
                    }
                }
            }
        }
    }

    /**
     * Limpia completamente el estado transitorio: tareas pendientes, posiciones
     * de cofres y contadores.
     */
    public static void resetTransientState() {
        // With running false and target null the tick handler returns at once, and the next start
        // rebuilds everything from scratch.
        running = false;
        target = null;
        TASKS.clear();
        CHEST_POSITIONS.clear();
        taskIndex = 0;
        blocksDone = 0L;
    }

    public static void start(ServerLevel level) {
        // La plataforma inicial se asegura siempre, aunque ya haya una build en curso.
        ensureSpawnPlatform(level);

        // A second call during a build only places the platform again; the queue and counters are
        // left as they are.
        if (running) {
            return;
        }

        // Everything is reset before generating, so a build that stopped on an error, which leaves
        // taskIndex where it failed, starts again from the first task.
        target = level;
        TASKS.clear();
        CHEST_POSITIONS.clear();
        taskIndex = 0;
        blocksDone = 0L;

        // Generation runs in full here, on the calling thread, before any block is placed; only
        // placement is spread over ticks.
        buildAllTasks();
        running = true;

        // The handler is an instance method, so an instance is registered. The flag keeps repeated
        // starts from adding further handlers that would each drain the same shared queue.
        if (!registered) {
            MinecraftForge.EVENT_BUS.register(new LimboCitadelBuilder());
            registered = true;
        }

        // Announces the start to players on the server.
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("[Limbo] Iniciando ciudadela original: 11 torres exteriores, puentes alineados, pasarelas, agua, montanas y techo. Generacion progresiva."),
                false
        );
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts only at the end of a server tick and only while a build has a target.
        if (!running || event.phase != TickEvent.Phase.END || target == null) {
            return;
        }

        // Blocks placed per tick across all tasks. The ground fill alone is 325 x 3 x 325 =
        // 316,875 blocks, so it spans about 40 ticks.
        int budget = 8000;

        try {
            // Each task resumes from its saved cursor with whatever budget remains, so several
            // small tasks can finish within one tick.
            while (budget > 0 && taskIndex < TASKS.size()) {
                FillTask task = TASKS.get(taskIndex);
                int used = task.run(target, budget);
                budget -= used;
                blocksDone += used;

                // A task that is not finished has used the whole remaining budget, which ends the
                // loop. The used == 0 check ends it if a task ever reports no progress without
                // finishing.
                if (task.finished()) {
                    taskIndex++;
                } else if (used == 0) {
                    break;
                }
            }

            // The queue is exhausted. Chests get loot only now, after every block around them has
            // been placed, and then markChestsRepaired is called on the level's
            // LimboChestLootData.
            if (taskIndex >= TASKS.size()) {
                running = false;
                LimboChestLoot.fillChests(target, CHEST_POSITIONS);
                LimboChestLootData.get(target).markChestsRepaired();
                target.m_7654_().m_6846_().m_240416_(
                        Component.m_237113_("[Limbo] Ciudadela terminada: plataforma, pozo, 11 torres, pasarelas, montañas, techo y cofres con botín."),
                        false
                );
                // Clearing target and TASKS returns the builder to the idle state checked at the
                // top of this handler.
                target = null;
                TASKS.clear();
            }
        } catch (Throwable e) {
            running = false;
            if (target != null) {
                target.m_7654_().m_6846_().m_240416_(
                        Component.m_237113_("[Limbo] La generacion se detuvo por un error: " + e.getClass().getSimpleName() + ". Revisa latest.log."),
                        false
                );
            }
            target = null;
            TASKS.clear();
        }
    }

    /**
     * One axis-aligned box of a single block state, placed a little at a time. The cursor x, y, z
     * remembers where the last call stopped, so a box larger than one tick's budget resumes
     * exactly there.
     */
    private static final class FillTask {
        final int x1, y1, z1, x2, y2, z2;
        final BlockState state;
        int x, y, z;
        boolean done;

        FillTask(int ax, int ay, int az, int bx, int by, int bz, BlockState s) {
            // Corners are normalised, so callers may pass them in any order, as the bridge code
            // does when sign is negative.
            x1 = Math.min(ax, bx); y1 = Math.min(ay, by); z1 = Math.min(az, bz);
            x2 = Math.max(ax, bx); y2 = Math.max(ay, by); z2 = Math.max(az, bz);
            state = s;
            x = x1; y = y1; z = z1;
        }

        /**
         * Places up to budget blocks and returns how many. x advances fastest, then z, then y, so
         * a box grows in horizontal layers from the bottom. Example: box x 0..2, z 0..1, y 0..1
         * with budget 5 places (0,0,0), (1,0,0), (2,0,0), (0,0,1), (1,0,1) and stops with the
         * cursor at x 2, z 1, y 0.
         */
        int run(ServerLevel level, int budget) {
            int used = 0;
            while (!done && used < budget) {
                BlockPos pos = new BlockPos(x, y, z);
                // Flags depend on the state: 3 only for the block that chestPair and chestSingle
                // place, 2 for every other state.
                int flags = state.m_60713_(Blocks.f_50087_) ? 3 : 2;
                level.m_7731_(pos, state, flags);
                used++;

                x++;
                if (x > x2) {
                    x = x1;
                    z++;
                    if (z > z2) {
                        z = z1;
                        y++;
                        if (y > y2) {
                            done = true;
                        }
                    }
                }
            }
            return used;
        }

        boolean finished() { return done; }
    }

    /**
     * Only queues the box; nothing touches the level until the tick handler reaches it.
     */
    private static void fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        TASKS.add(new FillTask(x1, y1, z1, x2, y2, z2, state));
    }

    /**
     * A single block still costs one task object.
     */
    private static void set(int x, int y, int z, BlockState state) {
        fill(x, y, z, x, y, z, state);
    }

    /**
     * Resolves the id through state, so an unrecognised id places BRICK.
     */
    private static void set(String block, int x, int y, int z) {
        set(x, y, z, state(block));
    }

    /**
     * Maps a short id to a block state; any id not listed yields BRICK.
     */
    private static BlockState state(String id) {
        return switch (id) {
            case "air" -> AIR;
            case "cracked_deepslate_bricks" -> BRICK;
            case "cracked_deepslate_tiles" -> Blocks.f_152595_.m_49966_();
            case "crying_obsidian" -> CRYING;
            case "polished_blackstone" -> Blocks.f_50734_.m_49966_();
            case "chiseled_deepslate" -> Blocks.f_152593_.m_49966_();
            case "soul_lantern" -> LANTERN;
            case "stone" -> Blocks.f_50069_.m_49966_();
            case "andesite" -> Blocks.f_50334_.m_49966_();
            case "tuff" -> Blocks.f_152496_.m_49966_();
            case "soul_campfire" -> Blocks.f_50684_.m_49966_();
            case "water" -> WATER;
            default -> BRICK;
        };
    }

    // --- Helpers de tareas ---

    // Media anchura del círculo de radio r en la fila z, o -1 si la fila queda fuera.
    private static int half(int r, int z) {
        // Using (r + .5) squared gives rounder edges. For r 5: z 0 gives floor(sqrt(30.25)) = 5, z
        // 3 gives floor(sqrt(21.25)) = 4, z 5 gives 2. For |z| <= r the value is never negative.
        double v = ((r + .5) * (r + .5)) - ((double) z * z);
        return v < 0 ? -1 : (int) Math.floor(Math.sqrt(v));
    }

    /**
     * Same boundary as half, so a column passes inCyl exactly when cyl with the same radius would
     * cover it.
     */
    private static boolean inCyl(int x, int z, int r) {
        return x * x + z * z <= (r + .5) * (r + .5);
    }

    /**
     * Queues one task per row of a solid vertical cylinder from y1 to y2; radius 10 gives 21
     * tasks.
     */
    private static void cyl(int cx, int cz, int y1, int y2, int r, BlockState s) {
        for (int z = -r; z <= r; z++) {
            int w = half(r, z);
            if (w < 0) {
                continue;
            }
            fill(cx - w, y1, cz + z, cx + w, y2, cz + z, s);
        }
    }

    /**
     * Rows beyond the inner radius are filled straight across; other rows get two segments, one on
     * each side of the inner span. For r1 5, r2 7 at z 0: w2 7, w1 5, so x -7..-6 and 6..7 around
     * cx. When w2 equals w1 the row adds nothing.
     */
    private static void ring(int cx, int cz, int y1, int y2, int r1, int r2, BlockState s) {
        for (int z = -r2; z <= r2; z++) {
            int w2 = half(r2, z);
            if (w2 < 0) {
                continue;
            }

            // The inner circle exists only on rows with |z| <= r1.
            int w1 = Math.abs(z) <= r1 ? half(r1, z) : -1;
            if (w1 < 0) {
                fill(cx - w2, y1, cz + z, cx + w2, y2, cz + z, s);
            } else if (w2 > w1) {
                fill(cx - w2, y1, cz + z, cx - w1 - 1, y2, cz + z, s);
                fill(cx + w1 + 1, y1, cz + z, cx + w2, y2, cz + z, s);
            }
        }
    }

    /**
     * Both halves are recorded before they are queued, so CHEST_POSITIONS matches what is placed.
     * Both face south and carry opposite chest types: RIGHT at x and LEFT at x + 1.
     */
    private static void chestPair(int x, int y, int z) {
        // Dos mitades contiguas en X componen el cofre doble.
        BlockState left = Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, Direction.SOUTH)
                .m_61124_(ChestBlock.f_51479_, ChestType.LEFT);
        BlockState right = Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, Direction.SOUTH)
                .m_61124_(ChestBlock.f_51479_, ChestType.RIGHT);
        CHEST_POSITIONS.add(new BlockPos(x, y, z));
        CHEST_POSITIONS.add(new BlockPos(x + 1, y, z));
        set(x, y, z, right);
        set(x + 1, y, z, left);
    }

    /**
     * Records the position and queues one single chest facing the given direction.
     */
    private static void chestSingle(int x, int y, int z, Direction facing) {
        CHEST_POSITIONS.add(new BlockPos(x, y, z));
        set(x, y, z, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, facing));
    }


    /**
     * Escalón recto, mitad inferior, orientado hacia facing.
     */
    private static BlockState stair(Direction facing) {
        return Blocks.f_50707_.m_49966_()
                .m_61124_(StairBlock.f_56841_, facing)
                .m_61124_(StairBlock.f_56842_, Half.BOTTOM)
                .m_61124_(StairBlock.f_56843_, StairsShape.STRAIGHT);
    }

    // --- Generación ---

    private static void buildAllTasks() {
        // Centre of the spawn platform and pit; the tower grid is laid out around it.
        int cx = 0;
        int cz = 0;

        // ---------- PLATAFORMA DE SALIDA ----------
        cyl(cx, cz, F0 - 2, F0, PLAT_R, BRICK);
        // Stepped base under the platform: five sections nine blocks tall, each three blocks
        // narrower. i 0 covers y 69..77 at radius 18; i 4 covers y 33..41 at radius 6.
        for (int i = 0; i < 5; i++) {
            int yy = F0 - 3 - i * 9;
            int r = PLAT_R - 2 - i * 3;
            cyl(cx, cz, yy - 8, yy, r, BRICK);
        }

        // Pit shaft: a brick wall between radii 5 and 7 from the ground to just under the deck.
        // Then radius 5 is cleared up to four blocks above the deck, cutting through the platform
        // and its base, and a crying obsidian rim is laid at deck level.
        ring(cx, cz, FLOOR_Y, F0 - 3, 5, 7, BRICK);
        cyl(cx, cz, FLOOR_Y, F0 + 4, 5, AIR);
        ring(cx, cz, F0, F0, 5, 6, CRYING);
        // Eight lantern posts on a radius-12 circle at 22.5 + 45i degrees, off the axes where the
        // bridges leave; i 0 gives (11, 5).
        for (int i = 0; i < 8; i++) {
            double a = Math.toRadians(22.5 + i * 45);
            int x = (int) Math.round(Math.cos(a) * 12);
            int z = (int) Math.round(Math.sin(a) * 12);
            set(x, F0 + 1, z, BRICK);
            set(x, F0 + 2, z, LANTERN);
        }
        // One bridge per direction: +x, -x, +z and -z.
        for (String axis : new String[]{"x", "z"}) {
            for (int sign : new int[]{1, -1}) {
                buildPlatformBridge(axis, sign);
            }
        }

        // Suelo del mapa
        fill(-WORLD_R, FLOOR_Y, -WORLD_R, WORLD_R, FLOOR_Y + 2, WORLD_R, Blocks.f_152550_.m_49966_());

        // ---------- AGUA Y POZO CENTRAL ----------
        fill(-ARENA, WATER_TOP - 4, -ARENA, ARENA, WATER_TOP, ARENA, WATER);
        // The ground and water fills just queued pass through the shaft, so it is cleared again
        // down to FLOOR_Y and its wall is rebuilt up to the water surface. These two steps must
        // come after those fills.
        cyl(cx, cz, FLOOR_Y, WATER_TOP, 5, AIR);
        ring(cx, cz, FLOOR_Y, WATER_TOP, 5, 7, BRICK);

        // ---------- TORRES ----------
        List<Tower> towers = new ArrayList<>();
        int grid = GRID;
        for (int i = 0; i < grid; i++) {
            for (int j = 0; j < grid; j++) {
                // The centre cell (2, 2) is skipped because the platform stands there; hasTower on
                // its own would accept it.
                if (!hasTower(i, j) || (i == 2 && j == 2)) {
                    continue;
                }
                // For example (i 3, j 1) sits at x 50, z -50.
                towers.add(new Tower(i, j, cx + GRID_OFFSET + i * SPACING, cz + GRID_OFFSET + j * SPACING));
            }
        }

        // Las torres más cercanas al centro se generan primero.
        towers.sort(Comparator.comparingInt(t -> {
            // Squared grid distance from the middle: 1 for the four inner towers, 2 for the four
            // diagonal ones, 4 for the three at the tips, which are queued last.
            int di = t.i - (grid / 2);
            int dj = t.j - (grid / 2);
            return di * di + dj * dj;
        }));

        // Bridges are queued after all towers, so where a bridge overlaps a tower's wall or floor
        // the bridge blocks win.
        for (Tower t : towers) {
            buildTower(t);
        }

        // ---------- PUENTES ENTRE TORRES VECINAS ----------
        Set<String> linked = new HashSet<>();
        for (Tower t : towers) {
            // Only the +i and +j neighbours are tried, so each adjacent pair is linked once, from
            // the lower index, which keeps a1 below a2.
            for (int[] d : new int[][]{{1, 0}, {0, 1}}) {
                int ni = t.i + d[0];
                int nj = t.j + d[1];
                // findTower returns null for the centre and for the excluded cell (2, 0), so no
                // tower bridges lead there; the platform's own bridges serve the centre.
                Tower n = findTower(towers, ni, nj);
                if (n == null) {
                    continue;
                }
                String key = t.i + "_" + t.j + "_" + (d[0] != 0 ? "h" : "v");
                if (!linked.add(key)) {
                    continue;
                }

                if (d[0] != 0) {
                    // Eje E-O sobre la z de las torres. Comienza dentro de los muros.
                    int a1 = t.cx + 8;
                    int a2 = n.cx - 8;
                    buildBridge("x", a1, a2, t.cz);

                    // Tres pasarelas elevadas, una por cada piso superior.
                    for (int k = 1; k <= 3; k++) {
                        // Walkways start one block further in, at cx + 9, and lie at the floor
                        // heights of levels 1 to 3: y 88, 96 and 104.
                        buildWalk("x", t.cx + 9, n.cx - 9, t.cz, F0 + k * H);
                    }
                } else {
                    // Same layout along z, with the tower x as the lateral centre line.
                    int a1 = t.cz + 8;
                    int a2 = n.cz - 8;
                    buildBridge("z", a1, a2, t.cx);
                    for (int k = 1; k <= 3; k++) {
                        buildWalk("z", t.cz + 9, n.cz - 9, t.cx, F0 + k * H);
                    }
                }
            }
        }

        // ---------- MONTAÑAS ----------
        // Teselas de 3x3 sin solaparse que cubren todo el mapa.
        int tiles = 3;
        // Rounds the division up: 325 columns split three ways gives size 109, so the tiles cover
        // x -162..-54, -53..55 and 56..162, the last one 107 wide.
        int size = (WORLD_R * 2 + 1 + tiles - 1) / tiles;
        for (int ti = 0; ti < tiles; ti++) {
            for (int tj = 0; tj < tiles; tj++) {
                int x1 = -WORLD_R + ti * size;
                int x2 = Math.min(WORLD_R, x1 + size - 1);
                int z1 = -WORLD_R + tj * size;
                int z2 = Math.min(WORLD_R, z1 + size - 1);
                // Each tile builds its own height grid of at most 109 x 109 values instead of one
                // grid for the whole map.
                buildMountainTile(x1, z1, x2, z2);
            }
        }

        // Marcador que isBuilt usa para detectar la build completa.
        set(WORLD_R, FLOOR_Y - 1, WORLD_R, Blocks.f_50752_.m_49966_());
    }

    // --- Layout / modelos ---

    // Rombo de torres alrededor del centro, sin la torre del extremo norte.
    private static boolean hasTower(int i, int j) {
        // Keeps cells within Manhattan distance 2 of (2, 2), a diamond of 13, minus (2, 0).
        // Indices outside the grid return false, which buildTower relies on when it asks about
        // neighbours of edge towers. It still returns true for (2, 2), so the four inner towers
        // open a door toward the platform.
        int di = i - GRID / 2;
        int dj = j - GRID / 2;
        return i >= 0 && j >= 0 && i < GRID && j < GRID
                && !(di == 0 && dj == -(GRID / 2))
                && Math.abs(di) + Math.abs(dj) <= GRID / 2;
    }

    /**
     * Grid indices i, j and block centre cx, cz of one tower.
     */
    private record Tower(int i, int j, int cx, int cz) {
    }

    /**
     * Linear search over the tower list; returns null when no tower has those indices.
     */
    private static Tower findTower(List<Tower> ts, int i, int j) {
        for (Tower t : ts) {
            if (t.i == i && t.j == j) return t;
        }
        return null;
    }

    /**
     * Queues one tower in paint order: base, solid body, wall mottling, hollowing, floors, stairs,
     * doors, windows, lanterns and chests, then the crown. The order matters, for example the
     * stairwell air must follow the floor discs so that it opens a hole in them.
     */
    private static void buildTower(Tower t) {
        int cx = t.cx;
        int cz = t.cz;
        int R = 10; // radio exterior de la torre
        int Ri = 8; // radio interior

        // Base escalonada de cinco secciones bajo la torre.
        for (int i = 0; i < 5; i++) {
            // Five nine-block sections from y 71..79 down to 35..43; their radii go 9, 8, 6, 5,
            // then 3 raised to the minimum of 4.
            int y2 = (F0 - 1) - i * 9;
            int r = Math.max(4, R - 1 - (int) Math.floor(i * 1.5));
            cyl(cx, cz, y2 - 8, y2, r, BRICK);
        }

        // Cuerpo de la torre, que luego se vacía por dentro.
        cyl(cx, cz, F0, TOP, R, BRICK);

        // Moteado de obsidiana llorona en el muro.
        Random texture = new Random(20903L + cx * 31L + cz * 17L);
        for (int x = -R; x <= R; x++) {
            for (int z = -R; z <= R; z++) {
                if (!inCyl(x, z, R) || inCyl(x, z, Ri)) {
                    continue;
                }
                for (int y = 0; y <= 6; y++) {
                    if (texture.nextDouble() > .93) {
                        set(cx + x, F0 + y, cz + z, CRYING);
                    }
                }
            }
        }

        // Hollows the interior between the ground floor and the roof; the wall band and the TOP
        // layer stay solid.
        cyl(cx, cz, F0 + 1, TOP - 1, Ri, AIR);
        // Crying obsidian discs at F0, then at 88, 96 and 104; TOP stays brick as the roof.
        cyl(cx, cz, F0, F0, Ri, CRYING);
        for (int k = 1; k < FLOORS; k++) {
            cyl(cx, cz, F0 + k * H, F0 + k * H, Ri, CRYING);
        }
        // A crying obsidian band through the wall one block below the roof.
        ring(cx, cz, TOP - 1, TOP - 1, Ri, R, CRYING);

        // Escaleras entre pisos, alternando de lado en cada nivel, con relleno
        // macizo bajo cada escalón y aire libre encima.
        for (int k = 0; k < FLOORS; k++) {
            int fk = F0 + k * H;       // piso del nivel k
            int fn = fk + H;           // piso del nivel k+1
            // Even levels climb east along z cz-3..cz-2 from cx-6 to cx+1; odd levels climb west
            // along z cz+2..cz+3, so consecutive flights never overlap. The first fill clears each
            // flight up to two blocks above the next floor, which also opens the stairwell in that
            // floor; on level 3 that floor is the roof at TOP.
            if (k % 2 == 0) {
                fill(cx - 6, fk + 1, cz - 3, cx + 1, fn + 2, cz - 2, AIR);
                fill(cx - 6, fn, cz - 3, cx + 1, fn, cz - 2, AIR);
                // Step i sits at y fk+1+i, so eight steps rise exactly H and step 7 is level with
                // the next floor. For k 0 the steps are at y 81..88.
                for (int i = 0; i < 8; i++) {
                    int x = cx - 6 + i;
                    int y = fk + 1 + i;
                    for (int z : new int[]{cz - 3, cz - 2}) {
                        // Step 0 rests on the floor itself; each later step gets a solid column
                        // from fk+1 up to the block below it.
                        if (i > 0) {
                            fill(x, fk + 1, z, x, y - 1, z, Blocks.f_50734_.m_49966_());
                        }
                        set(x, y, z, stair(Direction.EAST));
                        // Three blocks of headroom above each step.
                        fill(x, y + 1, z, x, y + 3, z, AIR);
                    }
                }
            } else {
                fill(cx - 1, fk + 1, cz + 2, cx + 6, fn + 2, cz + 3, AIR);
                fill(cx - 1, fn, cz + 2, cx + 6, fn, cz + 3, AIR);
                for (int i = 0; i < 8; i++) {
                    int x = cx + 6 - i;
                    int y = fk + 1 + i;
                    for (int z : new int[]{cz + 2, cz + 3}) {
                        if (i > 0) {
                            fill(x, fk + 1, z, x, y - 1, z, Blocks.f_50734_.m_49966_());
                        }
                        set(x, y, z, stair(Direction.WEST));
                        fill(x, y + 1, z, x, y + 3, z, AIR);
                    }
                }
            }
        }

        // Puertas en el primer piso hacia las torres vecinas.
        if (hasTower(t.i + 1, t.j)) {
            // A cut five deep, six wide and five tall, from x cx+7 to cx+11 across the east wall,
            // covering z cz-3..cz+2.
            fill(cx + 7, F0 + 1, cz - 3, cx + 11, F0 + 5, cz + 2, AIR);
        }
        if (hasTower(t.i - 1, t.j)) {
            fill(cx - 11, F0 + 1, cz - 3, cx - 7, F0 + 5, cz + 2, AIR);
        }
        if (hasTower(t.i, t.j + 1)) {
            fill(cx - 3, F0 + 1, cz + 7, cx + 2, F0 + 5, cz + 11, AIR);
        }
        if (hasTower(t.i, t.j - 1)) {
            fill(cx - 3, F0 + 1, cz - 11, cx + 2, F0 + 5, cz - 7, AIR);
        }

        // Cuatro ventanas diagonales por nivel y, desde el segundo piso, una
        // abertura en cada eje hacia las pasarelas.
        for (int k = 0; k < FLOORS; k++) {
            // Openings run from two to four blocks above each floor.
            int y1 = F0 + k * H + 2;
            int y2 = y1 + 2;
            // round(9 x 0.7071) = 6, so the four 3x3 window cuts are centred at (±6, ±6) and span
            // 5..7 on each axis, across the wall ring.
            int ax = (int) Math.round((R - 1) * .7071);
            for (int sx : new int[]{-1, 1}) {
                for (int sz : new int[]{-1, 1}) {
                    fill(cx + sx * ax - 1, y1, cz + sz * ax - 1,
                            cx + sx * ax + 1, y2, cz + sz * ax + 1, AIR);
                }
            }
            // Level 0 has the doors instead. Higher levels get 2-wide openings through the wall on
            // all four axes, from radius 8 to 11, in line with the walkways.
            if (k > 0) {
                fill(cx + Ri, y1, cz - 1, cx + R + 1, y2, cz, AIR);
                fill(cx - R - 1, y1, cz - 1, cx - Ri, y2, cz, AIR);
                fill(cx - 1, y1, cz + Ri, cx, y2, cz + R + 1, AIR);
                fill(cx - 1, y1, cz - R - 1, cx, y2, cz - Ri, AIR);
            }
        }

        // Linternas en el anillo interior, fuera de las escaleras, y un cofre
        // doble por piso.
        for (int k = 0; k < FLOORS; k++) {
            for (int i = 0; i < 8; i++) {
                double a = Math.toRadians(22.5 + i * 45);
                // At radius Ri - 1 = 7, i 0 gives (6, 3) and i 4 gives (-6, -3); both fall on a
                // flight and are skipped, which leaves six lanterns per level.
                int x = (int) Math.round(Math.cos(a) * (Ri - 1));
                int z = (int) Math.round(Math.sin(a) * (Ri - 1));
                // These ranges are the footprints of the even and odd flights.
                boolean stairZone = (z >= -3 && z <= -2 && x >= -6 && x <= 1)
                        || (z >= 2 && z <= 3 && x >= -1 && x <= 6);
                if (stairZone) {
                    continue;
                }
                set(cx + x, F0 + k * H + 1, cz + z, BRICK);
                set(cx + x, F0 + k * H + 2, cz + z, LANTERN);
            }
            // Chest pair at x cx-1..cx, z cz-4, one block north of the even-level flight, on every
            // level.
            chestPair(cx - 1, F0 + k * H + 1, cz - 4);
        }

        // Corona almenada en el borde exterior de la torre.
        for (int x = -R; x <= R; x++) {
            for (int z = -R; z <= R; z++) {
                // Only the outer ring (inside R but not inside R - 1), and only where x + z is
                // even: a checkerboard of merlons on the roof.
                if (inCyl(x, z, R) && !inCyl(x, z, R - 1) && ((x + z) & 1) == 0) {
                    set(cx + x, TOP + 1, cz + z, BRICK);
                }
            }
        }
        set(cx, TOP + 1, cz, LANTERN);
    }

    /**
     * Queues one bridge from the platform along axis, mirrored by sign. Coordinates are along-axis
     * a and lateral l, mapped to world x and z by fillA and setA. Three 8-wide lanes run from a 8
     * to 31, then a 32-wide span from 30 to 46 reaches into the tower whose centre lies 50 away.
     */
    private static void buildPlatformBridge(String axis, int sign) {
        // Tres carriles paralelos que salen desde la plataforma.
        for (int off : new int[]{-12, 0, 12}) {
            // The lanes cover l -16..-9, -4..3 and 8..15.
            int l1 = off - 4;
            int l2 = off + 3;
            // a starts at 8, inside the platform circle, so the lanes join the disc without a gap.
            int a1 = sign * (PLAT_R - 12);
            int a2 = sign * 31;
            fillA(axis, a1, l1, a2, l2, F0 - 2, F0, BRICK);

            // Bordillo de cada carril, sólo fuera del círculo de la plataforma.
            for (int l : new int[]{l1, l2}) {
                // First a past the platform edge on this lateral line, plus one. For l -16:
                // sqrt(400 - 256) = 12, so the curb runs 13..30; for l 3: ceil(sqrt(391)) = 20, so
                // 21..30. The as <= 30 check drops a curb that would start past the wide span.
                int as = (int) Math.ceil(Math.sqrt(Math.max(0, PLAT_R * PLAT_R - l * l))) + 1;
                if (as <= 30) {
                    fillA(axis, sign * as, l, sign * 30, l, F0 + 1, F0 + 1, BRICK);
                }
            }
        }

        // Linternas sobre las barandillas exteriores.
        for (int l : new int[]{-16, 15}) {
            for (int a = 12; a <= 46; a++) {
                // a % 8 == 0 within 12..46 selects 16, 24, 32 and 40; each must also lie more than
                // one block outside the platform circle on that line.
                if (a % 8 == 0 && a > Math.sqrt(Math.max(0, PLAT_R * PLAT_R - l * l)) + 1) {
                    setA(axis, sign * a, l, F0 + 2, LANTERN);
                }
            }
        }

        // Tramo ancho final con barandillas a ambos lados.
        fillA(axis, sign * 30, -16, sign * 46, 15, F0 - 2, F0, BRICK);
        // Railings along both outer edges of the wide span, one block above the deck.
        fillA(axis, sign * 30, -16, sign * 46, -16, F0 + 1, F0 + 1, BRICK);
        fillA(axis, sign * 30, 15, sign * 46, 15, F0 + 1, F0 + 1, BRICK);

        // Four lantern pylons, at a 24 and 43 on both outer edges, placed through pylonOffset with
        // a zero offset.
        pylonOffset(axis, 0, sign * 24, -16);
        pylonOffset(axis, 0, sign * 43, -16);
        pylonOffset(axis, 0, sign * 24, 15);
        pylonOffset(axis, 0, sign * 43, 15);

        // Vigas de obsidiana llorona bajo los bordes y franjas de baldosas.
        fillA(axis, sign * 14, -16, sign * 46, -16, F0 - 3, F0 - 3, CRYING);
        fillA(axis, sign * 14, 15, sign * 46, 15, F0 - 3, F0 - 3, CRYING);
        // a takes 22 and 28: two-block tile strips across each lane's interior, one block in from
        // its edges.
        for (int a = 22; a < 30; a += 6) {
            fillA(axis, sign * a, -15, sign * (a + 1), -10, F0, F0, Blocks.f_152595_.m_49966_());
            fillA(axis, sign * a, -3, sign * (a + 1), 2, F0, F0, Blocks.f_152595_.m_49966_());
            fillA(axis, sign * a, 9, sign * (a + 1), 14, F0, F0, Blocks.f_152595_.m_49966_());
        }

        // Pilar de apoyo y un cofre simple por puente.
        fillA(axis, sign * 32, -2, sign * 34, 1, FLOOR_Y + 24, F0 - 3, BRICK);
        // The chest sits one block to the side of the centre lane at a 25; its facing depends on
        // the axis.
        if (axis.equals("x")) {
            chestSingle(sign * 25, F0 + 1, 1, Direction.NORTH);
        } else {
            chestSingle(1, F0 + 1, sign * 25, Direction.WEST);
        }
    }

    private static void pylon(String axis, int a, int l) {
        fillA(axis, a - 1, l - 1, a + 1, l + 1, F0 - 2, F0 + 7, BRICK);
        fillA(axis, a - 1, l - 1, a + 1, l + 1, F0 + 3, F0 + 3, Blocks.f_152593_.m_49966_());
        fillA(axis, a - 1, l - 1, a + 1, l + 1, F0 + 8, F0 + 8, CRYING);
        // Mástil con farol.
        fillA(axis, a, l, a, l, F0 + 9, F0 + 11, BRICK);
        setA(axis, a, l, F0 + 12, LANTERN);
    }

    /**
     * Queues a tower-to-tower bridge from a1 to a2 along axis, with lo the shared tower coordinate
     * on the other axis. The deck spans laterals lo-6..lo+5, twelve blocks wide. For the towers at
     * x 50 and 100 the caller passes a1 58 and a2 92.
     */
    private static void buildBridge(String axis, int a1, int a2, int lo) {
        // Tablero del puente con barandillas a ambos lados.
        fillOffsetA(axis, lo, a1, -6, a2, 5, F0 - 2, F0, BRICK);
        fillOffsetA(axis, lo, a1, -2, a2, 1, F0, F0, BRICK);
        fillOffsetA(axis, lo, a1, -6, a2, -6, F0 + 1, F0 + 1, BRICK);
        fillOffsetA(axis, lo, a1, 5, a2, 5, F0 + 1, F0 + 1, BRICK);

        // Faroles sobre las barandillas.
        for (int a = Math.min(a1, a2); a <= Math.max(a1, a2); a++) {
            // Positions are tested in world coordinates, so lanterns land on multiples of 8
            // wherever the bridge starts: 64, 72, 80 and 88 for 58..92.
            if (a % 8 == 0) {
                setOffsetA(axis, lo, a, -6, F0 + 2, LANTERN);
                setOffsetA(axis, lo, a, 5, F0 + 2, LANTERN);
            }
        }

        // Rounded midpoint, 75 for 58..92; the chest sits one block to the side of lo.
        int mid = (int) Math.round((a1 + a2) / 2.0);
        if (axis.equals("x")) {
            chestSingle(mid, F0 + 1, lo + 1, Direction.NORTH);
        } else {
            chestSingle(lo + 1, F0 + 1, mid, Direction.WEST);
        }

        // Pilares de apoyo cada 18 bloques
        for (int a = Math.min(a1, a2) + 12; a <= Math.max(a1, a2) - 8; a += 18) {
            fillOffsetA(axis, lo, a - 1, -6, a + 1, 5, FLOOR_Y + 24, F0 - 3, BRICK);
        }

        // Franjas de baldosas sobre el tablero
        for (int a = Math.min(a1, a2) + 5; a <= Math.max(a1, a2) - 5; a += 6) {
            fillOffsetA(axis, lo, a, -5, a + 1, 4, F0, F0, Blocks.f_152595_.m_49966_());
        }

        // Vigas bajo los bordes y pilones cerca de cada extremo.
        fillOffsetA(axis, lo, a1 + 3, -6, a2 - 3, -6, F0 - 3, F0 - 3, CRYING);
        fillOffsetA(axis, lo, a1 + 3, 5, a2 - 3, 5, F0 - 3, F0 - 3, CRYING);
        // Pylons six blocks in from each end on both railings, at 64 and 86 for 58..92.
        for (int a : new int[]{a1 + 6, a2 - 6}) {
            for (int l : new int[]{-6, 5}) {
                pylonOffset(axis, lo, a, l);
            }
        }
    }

    /**
     * Queues a five-wide crying obsidian walkway at height y, with brick rails on its edges,
     * lanterns on world multiples of 6, and a chest on the centre line when it is longer than 8.
     * Tower walkways are 32 long, so each gets one.
     */
    private static void buildWalk(String axis, int a1, int a2, int lo, int y) {
        fillOffsetA(axis, lo, a1, -2, a2, 2, y, y, CRYING);
        fillOffsetA(axis, lo, a1, -2, a2, -2, y + 1, y + 1, BRICK);
        fillOffsetA(axis, lo, a1, 2, a2, 2, y + 1, y + 1, BRICK);
        for (int a = Math.min(a1, a2); a <= Math.max(a1, a2); a++) {
            if (a % 6 == 0) {
                setOffsetA(axis, lo, a, -2, y + 2, LANTERN);
                setOffsetA(axis, lo, a, 2, y + 2, LANTERN);
            }
        }
        if (Math.abs(a2 - a1) > 8) {
            int m = (int) Math.round((a1 + a2) / 2.0);
            if (axis.equals("x")) {
                chestSingle(m, y + 1, lo, Direction.NORTH);
            } else {
                chestSingle(lo, y + 1, m, Direction.WEST);
            }
        }
    }

    /**
     * For "x", a is world x and l is world z; any other value swaps them, so a becomes z. y is
     * unchanged.
     */
    private static void fillA(String axis, int a1, int l1, int a2, int l2, int y1, int y2, BlockState s) {
        if (axis.equals("x")) {
            fill(a1, y1, l1, a2, y2, l2, s);
        } else {
            fill(l1, y1, a1, l2, y2, a2, s);
        }
    }

    /**
     * Single-block form of fillA.
     */
    private static void setA(String axis, int a, int l, int y, BlockState s) {
        if (axis.equals("x")) {
            set(a, y, l, s);
        } else {
            set(l, y, a, s);
        }
    }

    /**
     * As fillA, but l is relative to offset, the lateral centre line, such as a tower's z for an
     * east-west bridge.
     */
    private static void fillOffsetA(String axis, int offset, int a1, int l1, int a2, int l2, int y1, int y2, BlockState s) {
        if (axis.equals("x")) {
            fill(a1, y1, offset + l1, a2, y2, offset + l2, s);
        } else {
            fill(offset + l1, y1, a1, offset + l2, y2, a2, s);
        }
    }

    /**
     * Single-block form of fillOffsetA.
     */
    private static void setOffsetA(String axis, int offset, int a, int l, int y, BlockState s) {
        if (axis.equals("x")) {
            set(a, y, offset + l, s);
        } else {
            set(offset + l, y, a, s);
        }
    }

    /**
     * A 3x3 column from two below the deck to seven above it, with a chiseled deepslate layer at
     * deck+3 and a crying obsidian cap at deck+8, then a one-block mast up to deck+11 with a
     * lantern on top at deck+12.
     */
    private static void pylonOffset(String axis, int offset, int a, int l) {
        fillOffsetA(axis, offset, a - 1, l - 1, a + 1, l + 1, F0 - 2, F0 + 7, BRICK);
        fillOffsetA(axis, offset, a - 1, l - 1, a + 1, l + 1, F0 + 3, F0 + 3, Blocks.f_152593_.m_49966_());
        fillOffsetA(axis, offset, a - 1, l - 1, a + 1, l + 1, F0 + 8, F0 + 8, CRYING);
        fillOffsetA(axis, offset, a, l, a, l, F0 + 9, F0 + 11, BRICK);
        setOffsetA(axis, offset, a, l, F0 + 12, LANTERN);
    }

    // --- Ruido determinístico y montañas ---

    private static double hash2(int x, int z) {
        // Mixes x and z with large odd multipliers and xor-shifts in 32 bits, then divides the
        // unsigned result by 2^32, giving a repeatable value in [0, 1) for each lattice point.
        int h = (int) (x * 374761393L + z * 668265263L);
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return Integer.toUnsignedLong(h) / 4294967296.0;
    }

    private static double vnoise(double x, double z, double sc) {
        // Value noise: find the cell of size sc that holds (x, z), ease the fractional position
        // with 3t^2 - 2t^3, and blend the four corner hashes bilinearly. The result stays in [0,
        // 1) and varies smoothly; a larger sc gives broader features. Floor keeps negatives right:
        // x -5 with sc 26 gives cell -1 and fraction about 0.81.
        double gx = Math.floor(x / sc);
        double gz = Math.floor(z / sc);
        double fx = x / sc - gx;
        double fz = z / sc - gz;
        double u = fx * fx * (3 - 2 * fx);
        double v = fz * fz * (3 - 2 * fz);
        double a = hash2((int) gx, (int) gz);
        double b = hash2((int) gx + 1, (int) gz);
        double c = hash2((int) gx, (int) gz + 1);
        double d = hash2((int) gx + 1, (int) gz + 1);
        return a + (b - a) * u + (c - a) * v + (a - b - c + d) * u * v;
    }

    private static int mountainHeight(int x, int z) {
        // Distance past the arena edge on the larger axis: x 140, z 30 gives d 12. Columns inside
        // the arena get no mountain.
        int d = Math.max(Math.abs(x), Math.abs(z)) - ARENA;
        if (d <= 0) {
            return -1;
        }
        // From d 28 (max(|x|, |z|) >= 156) out to the map edge at 162, every column is a solid
        // wall up to 149, just under the roof, with no noise.
        if (d >= MOUNT_FULL) {
            return ROOF_Y - 1;
        }

        // Ladera suave junto al agua y luego empinada hacia el techo.
        double h;
        // Two straight pieces that meet at d 8 (36 + 7.2 = 43.2); at d 20 the base is 43.2 + 12 x
        // 5.29, about 106.7, and at d 27 about 143.7.
        if (d <= 8) {
            h = 36 + d * .9;
        } else {
            h = 43.2 + (d - 8) * 5.29;
        }

        // Ondulación con ruido, más fuerte lejos de la arena; las partes altas se escalonan de a tres.
        double amp = Math.min(1, d / 10.0);
        h += (((vnoise(x, z, 26) - .5) * 30) + ((vnoise(x, z, 9) - .5) * 10)) * amp;
        // After rounding, clamped to 36..149, which keeps every shore column above the water
        // surface at 35.
        h = Math.max(FLOOR_Y + 8L, Math.min(ROOF_Y - 1L, Math.round(h)));
        // From 46 up, heights snap to the nearest multiple of three: 100 becomes 99, 104 becomes
        // 105, and 149 would round to 150 and is clamped back to 149.
        if (h >= FLOOR_Y + 18) {
            h = Math.min(ROOF_Y - 1L, Math.round(h / 3) * 3);
        }
        return (int) h;
    }

    private static BlockState mountainBlock(int x, int z) {
        // Two noise fields sampled at shifted coordinates and other scales than the height noise.
        // Below .13 on the first the column is crying obsidian; otherwise the second gives the
        // andesite, tuff or stone block that state maps for those ids, with cut-offs at .20 and
        // .30.
        if (vnoise(x - 300, z + 300, 11) < .13) {
            return CRYING;
        }
        double n = vnoise(x + 500, z - 500, 14);
        if (n < .20) {
            return Blocks.f_50334_.m_49966_();
        }
        if (n < .30) {
            return Blocks.f_152496_.m_49966_();
        }
        return Blocks.f_50069_.m_49966_();
    }

    /**
     * Heights and materials are first packed into one array, then merged into rectangles, so each
     * rectangle of equal height and material becomes one fill task instead of one task per column.
     */
    private static void buildMountainTile(int x1, int z1, int x2, int z2) {
        int w = x2 - x1 + 1;
        int d = z2 - z1 + 1;
        int[] vals = new int[w * d];
        // -1 marks arena columns, which get no mountain.
        Arrays.fill(vals, -1);

        // Altura * 8 + material (0 piedra, 1 andesita, 2 toba, 3 llorona).
        for (int z = z1; z <= z2; z++) {
            for (int x = x1; x <= x2; x++) {
                int h = mountainHeight(x, z);
                if (h < 0) {
                    continue;
                }
                BlockState b = mountainBlock(x, z);
                // The material code 0..3 fits in the low three bits next to the height.
                int k = (b == CRYING) ? 3
                        : b.m_60713_(Blocks.f_50334_) ? 1
                        : b.m_60713_(Blocks.f_152496_) ? 2 : 0;
                // Packed as height * 8 + code: height 99 with andesite (1) gives 793, and later
                // 793 >> 3 = 99 and 793 & 7 = 1.
                vals[(z - z1) * w + (x - x1)] = h * 8 + k;
            }
        }

        // Columnas desde el suelo hasta su altura. Las vecinas con igual altura y
        // material se funden en rectángulos para reducir el número de tareas.
        boolean[] seen = new boolean[w * d];
        BlockState[] kinds = {Blocks.f_50069_.m_49966_(), Blocks.f_50334_.m_49966_(), Blocks.f_152496_.m_49966_(), CRYING};
        for (int zi = 0; zi < d; zi++) {
            for (int xi = 0; xi < w; xi++) {
                int idx = zi * w + xi;
                int v = vals[idx];
                if (v < 0 || seen[idx]) {
                    continue;
                }
                // Greedy merge: extend right along the row while the value matches and is
                // unclaimed, then extend down one row at a time while the whole span still
                // matches.
                int xe = xi;
                while (xe + 1 < w && vals[zi * w + xe + 1] == v && !seen[zi * w + xe + 1]) {
                    xe++;
                }
                int ze = zi;
                grow:
                while (ze + 1 < d) {
                    for (int k = xi; k <= xe; k++) {
                        int j = (ze + 1) * w + k;
                        if (vals[j] != v || seen[j]) {
                            break grow;
                        }
                    }
                    ze++;
                }
                // Claimed cells are marked so later loop passes skip them; each non-negative cell
                // ends up in exactly one rectangle.
                for (int zz = zi; zz <= ze; zz++) {
                    for (int k = xi; k <= xe; k++) {
                        seen[zz * w + k] = true;
                    }
                }
                // Fills from FLOOR_Y up to the packed height, over the ground layer queued
                // earlier.
                fill(x1 + xi, FLOOR_Y, z1 + zi, x1 + xe, v >> 3, z1 + ze, kinds[v & 7]);
            }
        }

        // Techo de la tesela con bloques y puntas colgando por debajo.
        fill(x1, ROOF_Y, z1, x2, ROOF_Y + 1, z2, BRICK);
        // Hanging clumps and spikes stay at least four blocks in from the map edge; for the first
        // tile this trims x to -158..-54.
        int rx1 = Math.max(x1, -WORLD_R + 4);
        int rx2 = Math.min(x2, WORLD_R - 4);
        int rz1 = Math.max(z1, -WORLD_R + 4);
        int rz2 = Math.min(z2, WORLD_R - 4);
        if (rx2 > rx1 && rz2 > rz1) {
            // Seeded per tile, so every rebuild produces the same ceiling.
            Random r = new Random(0x1F + x1 * 11L + z1 * 17L);
            int rw = rx2 - rx1 + 1;
            int rd = rz2 - rz1 + 1;
            // One clump per 130 columns and one spike per 100: the middle tile, 109 x 109 = 11,881
            // columns, gets 91 clumps and 118 spikes.
            int clumps = (rw * rd) / 130;
            for (int i = 0; i < clumps; i++) {
                int cw = 1 + r.nextInt(4);
                int cd = 1 + r.nextInt(4);
                int dep = 1 + r.nextInt(3);
                // Start offsets leave room for the clump's width and depth inside the trimmed
                // area.
                int x = rx1 + r.nextInt(Math.max(1, rw - cw));
                int z = rz1 + r.nextInt(Math.max(1, rd - cd));
                // Clumps hang one to three blocks below the ceiling's underside and are one to
                // four blocks wide on each side.
                fill(x, ROOF_Y - dep, z, x + cw - 1, ROOF_Y - 1, z + cd - 1, BRICK);
            }
            int spikes = (rw * rd) / 100;
            for (int i = 0; i < spikes; i++) {
                int len = 1 + r.nextInt(5);
                int x = rx1 + r.nextInt(rw);
                int z = rz1 + r.nextInt(rd);
                // Spikes are single columns one to five blocks long.
                fill(x, ROOF_Y - len, z, x, ROOF_Y - 1, z, BRICK);
            }
        }
    }
}
