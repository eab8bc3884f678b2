package net.mcreator.dorbeno.fan.bunker;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.mcreator.dorbeno.fan.AbrirPantallaPayload;
import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.Efectos;
import net.mcreator.dorbeno.fan.MomentosBunker;
import net.mcreator.dorbeno.fan.Proteccion;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ZonaAvisoPayload;
import net.mcreator.dorbeno.fan.puerta.BloquesBunker;
import net.mcreator.dorbeno.fan.puerta.PuertaBunker;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bunkers. /bunker gestiona los bunkers: la estructura
 * data/ruleta/structures/bunker.nbt (96×34×99) se coloca en el mundo con
 * /bunker set y /bunker build y se guarda en SavedData. Dentro de la caja los
 * bloques están protegidos (romper, colocar, explosiones, líquidos), no
 * aparecen mobs y el jugador recibe el efecto Zona Segura.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class Bunkers {

    public static final int SX = 96;
    public static final int SY = 34;
    public static final int SZ = 99;

    public static final String NOMBRE_DEFECTO = "Bunker de Eón";

    private static final ResourceLocation ESTRUCTURA = new ResourceLocation("ruleta", "bunker");

    /** Puertas del bunker en coordenadas de la estructura. */
    public static final BlockPos[] PUERTAS = {
            new BlockPos(5, 3, 54), new BlockPos(45, 3, 7),
            new BlockPos(52, 3, 94), new BlockPos(92, 3, 47)
    };

    /** Sitios apuntados con /bunker set, por jugador, a la espera de /bunker build. */
    private static final Map<UUID, Pendiente> PENDIENTES = new HashMap<>();

    /** Posiciones de aire de la estructura (el interior del bunker). */
    private static BitSet interior;
    /** Posiciones de la estructura ocupadas por bloques propios del bunker. */
    private static BitSet ocupado;

    /** Obras en construcción (se completan durante varios ticks): {Terreno.Obra, Bunker, Consumer}. */
    private static final List<Object[]> OBRAS = new ArrayList<>();

    /**
     * Pending demolitions, processed one at a time from the server tick.
     */
    private static final List<Demolicion> DEMOLICIONES = new ArrayList<>();
    /** Administradores con la pantalla de borrado abierta (se les manda el estado en vivo). */
    private static final Set<UUID> VIENDO = new HashSet<>();
    /** Posiciones de la estructura que son bloque sólido (para la demolición). */
    private static BitSet solidoEstructura;
    /** Último aviso de "zona protegida" mandado a cada jugador (anti-spam). */
    private static final Map<UUID, Long> AVISOS = new HashMap<>();
    /** Bunker marcado en el mapa (null = ninguno). */
    @Nullable
    private static Bunker visible;

    private Bunkers() {}

    private static int i(int x, int y, int z) {
        // Flattens structure coordinates into a bit index, with x varying fastest, then z, then y.
        // It is only valid for 0 ≤ x < 96, 0 ≤ y < 34 and 0 ≤ z < 99, which gives indexes 0 to
        // 323135. For example, i(1, 2, 3) = (2·99 + 3)·96 + 1 = 19297. Callers check the bounds
        // first, through marcar or Bunker.contiene.
        return (y * SZ + z) * SX + x;
    }

    // ===================== comando =====================

    @SubscribeEvent
    public static void alRegistrar(RegisterCommandsEvent e) {
        CommandDispatcher<CommandSourceStack> d = e.getDispatcher();
        d.register(Commands.m_82127_("bunker")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .executes(c -> set(c, NOMBRE_DEFECTO))
                        .then(Commands.m_82129_("nombre", StringArgumentType.greedyString())
                                .executes(c -> set(c, StringArgumentType.getString(c, "nombre")))))
                .then(Commands.m_82127_("build").executes(Bunkers::build))
                .then(Commands.m_82127_("list").executes(Bunkers::list))
                .then(Commands.m_82127_("ajustes").executes(c -> { ServerPlayer p = c.getSource().m_81375_();
                    Red.enviar(p, new AbrirPantallaPayload("ajustes", "")); return 1; }))
                .then(Commands.m_82127_("delete")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            abrirBorrar(p);
                            return 1;
                        })
                        .then(Commands.m_82129_("nombre", StringArgumentType.greedyString())
                                .suggests((c, b) -> SharedSuggestionProvider.m_82970_(
                                        datos(c.getSource().m_81377_()).lista.stream()
                                                .map(Bunker::nombre).toList(), b))
                                .executes(Bunkers::delete))));
    }

    /** Quita comillas sobrantes de los extremos del nombre (no del interior). */
    private static String limpiar(String s) {
        String r = s.trim();
        // The length ≥ 2 guard stops a lone quote from counting as both ends, which would
        // otherwise cut an empty range. Nested pairs are peeled one layer at a time, so "'Base'"
        // becomes Base.
        while (r.length() >= 2
                && ((r.startsWith("\"") && r.endsWith("\"")) || (r.startsWith("'") && r.endsWith("'")))) {
            r = r.substring(1, r.length() - 1).trim();
        }
        return r;
    }

    /** /bunker set: apunta el sitio (no construye; queda pendiente hasta /bunker build). */
    private static int set(CommandContext<CommandSourceStack> ctx, String crudo) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        String nombre = limpiar(crudo);
        // The length limit applies after the quotes are stripped, and it must be between 1 and 32
        // characters.
        if (nombre.isEmpty() || nombre.length() > 32) {
            ctx.getSource().m_81352_(Component.m_237113_("El nombre tiene que tener entre 1 y 32 letras."));
            return 0;
        }
        BlockPos pie = p.m_20183_();
        // The corner is half the box west and north of the player's feet, so the player stands
        // near the horizontal centre at floor level. For example, feet at (100, 64, 200) give a
        // corner of (52, 64, 151) and a far corner of (147, 97, 249).
        BlockPos esquina = pie.m_7918_(-SX / 2, 0, -SZ / 2);
        String malo = motivoCerca(p.m_20194_(), p.m_9236_().m_46472_().m_135782_().toString(), esquina);
        if (malo != null) {
            ctx.getSource().m_81352_(Component.m_237113_(malo));
            return 0;
        }
        PENDIENTES.put(p.m_20148_(), new Pendiente(nombre, p.m_9236_().m_46472_(), esquina));
        BlockPos otra = esquina.m_7918_(SX - 1, SY - 1, SZ - 1);
        ctx.getSource().m_288197_(() -> Component
                .m_237113_("«" + nombre + "» apuntado aquí. Ocupará de " + texto(esquina)
                        + " a " + texto(otra) + ". Usa ")
                .m_130940_(ChatFormatting.YELLOW)
                .m_7220_(Component.m_237113_("/bunker build").m_130938_(s -> s.m_131140_(ChatFormatting.GOLD).m_131162_(true)
                        .m_131142_(new net.minecraft.network.chat.ClickEvent(
                                net.minecraft.network.chat.ClickEvent.Action.SUGGEST_COMMAND, "/bunker build"))))
                .m_7220_(Component.m_237113_(" para construirlo.").m_130940_(ChatFormatting.YELLOW)), false);
        return 1;
    }

    /** /bunker build: comprueba el sitio y programa la obra (el terreno se prepara
     *  durante varios ticks). */
    private static int build(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        Pendiente pe = PENDIENTES.get(p.m_20148_());
        if (pe == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Primero apunta dónde va con /bunker set [nombre]."));
            return 0;
        }
        MinecraftServer server = p.m_20194_();
        ServerLevel nivel = server.m_129880_(pe.dimension());
        if (nivel == null) return 0;
        Optional<StructureTemplate> t = nivel.m_215082_().m_230407_(ESTRUCTURA);
        if (t.isEmpty() || !mascaras(nivel)) {
            ctx.getSource().m_81352_(Component.m_237113_("No se encontró la estructura del bunker (data/ruleta/structures/bunker.nbt)."));
            return 0;
        }
        // Si se apuntó antes y ahora queda demasiado cerca, se avisa y no se construye.
        String malo = motivoCerca(server, nivel.m_46472_().m_135782_().toString(), pe.esquina());
        if (malo != null) {
            ctx.getSource().m_81352_(Component.m_237113_(malo));
            return 0;
        }

        // El avance y el aviso de fin los gestiona el tick del servidor.
        ctx.getSource().m_288197_(() -> Component
                .m_237113_("Construyendo «" + pe.nombre() + "» y preparando el terreno... (unos segundos)")
                .m_130940_(ChatFormatting.GRAY), false);
        CommandSourceStack fuente = ctx.getSource();
        // The callback runs later from the server tick. It reports through the command source
        // captured here, not through the context.
        Bunker b = construir(nivel, pe.esquina(), pe.nombre(),
                hecho -> {
                    if (hecho != null) {
                        fuente.m_288197_(() -> Component
                                .m_237113_("«" + hecho.nombre() + "» construido.")
                                .m_130940_(ChatFormatting.GREEN), true);
                    } else {
                        fuente.m_81352_(Component.m_237113_("No se pudo construir el bunker ahí."));
                    }
                });
        if (b == null) {
            ctx.getSource().m_81352_(Component.m_237113_("No se pudo construir el bunker ahí."));
            return 0;
        }
        // The pending spot is discarded only when the build was queued, so a failed attempt can be
        // retried with /bunker build.
        PENDIENTES.remove(p.m_20148_());
        return 1;
    }

    // ===================== API pública =====================

    /** Posición de mundo de la puerta n. */
    public static BlockPos puerta(Bunker b, int i) {
        // PUERTAS holds offsets from the corner, so i must be 0–3. For example, corner (100, 64,
        // 200) and door 0 give (105, 67, 254).
        return new BlockPos(b.ex(), b.ey(), b.ez()).m_121955_(PUERTAS[i]);
    }

    /** El nivel donde vive un bunker. */
    @Nullable
    public static ServerLevel nivel(MinecraftServer server, Bunker b) {
        // Rebuilds the level key from the stored dimension string. Null if that dimension is not
        // loaded.
        return server.m_129880_(ResourceKey.m_135785_(
                net.minecraft.core.registries.Registries.f_256858_, new ResourceLocation(b.dimension())));
    }

    /**
     * Devuelve un bunker ya construido al azar si hay alguno; si no, programa
     * la obra de uno nuevo en el Overworld, a unos 1000 bloques del jugador, y
     * lo devuelve (se añade a los datos al terminar la obra). Devuelve null si
     * no hay estructura o el sitio no vale.
     */
    @Nullable
    public static Bunker elegirOConstruir(ServerPlayer admin) {
        MinecraftServer server = admin.m_20194_();
        List<Bunker> l = datos(server).lista;
        // An existing bunker, chosen at random, is preferred. A new one is only queued when the
        // list is empty.
        if (!l.isEmpty()) return l.get(admin.m_217043_().m_188503_(l.size()));

        ServerLevel nivel = server.m_129783_();
        if (!mascaras(nivel)) return null;

        // Un sitio nuevo a 1000 bloques de quien pide el bunker, en superficie.
        double ang = admin.m_217043_().m_188500_() * Math.PI * 2;
        // A random angle on a circle of radius 1000 around the player. For example, an angle of 0
        // places the centre at x + 1000, z + 0.
        int cx = (int) Math.floor(admin.m_20185_() + Math.cos(ang) * 1000);
        int cz = (int) Math.floor(admin.m_20189_() + Math.sin(ang) * 1000);
        int cy = nivel.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);

        String nombre = NOMBRE_DEFECTO;
        // Math.max keeps the floor no lower than the level's value from m_5736_. The returned
        // bunker is not in the saved list yet, and with a null callback nobody is told when it
        // finishes.
        BlockPos esquina = new BlockPos(cx - SX / 2, Math.max(cy, nivel.m_5736_()), cz - SZ / 2);
        return construir(nivel, esquina, nombre, null);
    }

    /**
     * Programa la construcción de un bunker en una obra. Devuelve el Bunker
     * (que se añade a los datos cuando la obra termina bien), o null si no hay
     * estructura o está demasiado cerca de otro. Al terminar la obra se llama
     * a {@code alTerminar} (si no es null) con el bunker, o con null si falló.
     */
    @Nullable
    static Bunker construir(ServerLevel nivel, BlockPos esquina, String nombre, @Nullable Consumer<Bunker> alTerminar) {
        if (nivel.m_215082_().m_230407_(ESTRUCTURA).isEmpty() || !mascaras(nivel)) return null;
        if (motivoCerca(nivel.m_7654_(), nivel.m_46472_().m_135782_().toString(), esquina) != null) return null;
        Bunker b = new Bunker(nombre, nivel.m_46472_().m_135782_().toString(),
                esquina.m_123341_(), esquina.m_123342_(), esquina.m_123343_());
        // Carries the ocupado mask into the terrain job. Array layout: [Terreno.Obra, Bunker,
        // Consumer or null].
        OBRAS.add(new Object[]{new Terreno.Obra(nivel, esquina, ocupado), b, alTerminar});
        return b;
    }

    @SubscribeEvent
    public static void alTickServidor(net.minecraftforge.event.TickEvent.ServerTickEvent e) {
        if (e.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (!DEMOLICIONES.isEmpty()) avanzarDemoliciones(e.getServer());
        if (OBRAS.isEmpty()) return;
        // Works on only the oldest build, first in first out, so two terrain jobs never run in the
        // same tick. The bunker joins the saved list only after the structure is placed. Until
        // then it exists only in OBRAS, where motivoCerca and cercaDeBunker still count it.
        Object[] obra = OBRAS.get(0);
        Terreno.Obra o = (Terreno.Obra) obra[0];
        if (!o.paso()) return; // aún montando el terreno
        OBRAS.remove(0);
        Bunker b = (Bunker) obra[1];
        @SuppressWarnings("unchecked")
        Consumer<Bunker> fin = (Consumer<Bunker>) obra[2];
        ServerLevel nivel = o.nivel();
        Optional<StructureTemplate> t = nivel.m_215082_().m_230407_(ESTRUCTURA);
        BlockPos esquina = new BlockPos(b.ex(), b.ey(), b.ez());
        StructurePlaceSettings s = new StructurePlaceSettings().m_74392_(false);
        // If the template is gone or placement fails, the bunker is dropped and never saved. The
        // callback then receives null.
        boolean ok = t.isPresent()
                && t.get().m_230328_(nivel, esquina, esquina, s, nivel.m_213780_(), 18);
        if (ok) {
            Datos d = datos(nivel.m_7654_());
            d.lista.add(b);
            d.m_77762_();
            sincronizar(nivel.m_7654_());
        }
        if (fin != null) fin.accept(ok ? b : null);
    }

    // ===================== /bunker list — lista con coordenadas clicables =====================

    private static int list(CommandContext<CommandSourceStack> ctx) {
        List<Bunker> l = datos(ctx.getSource().m_81377_()).lista;
        if (l.isEmpty()) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("No hay ningún bunker construido.").m_130940_(ChatFormatting.GRAY), false);
            return 0;
        }
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("Bunkers (" + l.size() + "):").m_130940_(ChatFormatting.GOLD), false);
        for (Bunker b : l) {
            // The shown y is one above the bunker floor. The suggested teleport lands at ey + SY +
            // 1, above the roof.
            int x = (int) Math.floor(b.mx());
            int y = b.ey() + 1; // encima del suelo del bunker
            int z = (int) Math.floor(b.mz());
            String tp = "/execute in " + b.dimension() + " run tp @s " + x + " " + (b.ey() + SY + 1) + " " + z;
            Component linea = Component.m_237113_(" • ").m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(b.nombre())
                            .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD))
                    .m_7220_(Component.m_237113_("  " + x + ", " + y + ", " + z + "  (" + dim(b.dimension()) + ")")
                            .m_130940_(ChatFormatting.GRAY))
                    .m_130938_(s -> s
                            .m_131142_(new net.minecraft.network.chat.ClickEvent(
                                    net.minecraft.network.chat.ClickEvent.Action.SUGGEST_COMMAND, tp))
                            .m_131144_(new net.minecraft.network.chat.HoverEvent(
                                    net.minecraft.network.chat.HoverEvent.Action.f_130831_,
                                    Component.m_237113_("Clic para ir"))));
            ctx.getSource().m_288197_(() -> linea, false);
        }
        // The command result is the number of bunkers listed, or 0 when there are none.
        return l.size();
    }

    // ===================== /bunker delete =====================

    private static int delete(CommandContext<CommandSourceStack> ctx) {
        String nombre = limpiar(StringArgumentType.getString(ctx, "nombre"));
        MinecraftServer server = ctx.getSource().m_81377_();
        Bunker b = null;
        double mejor = Double.MAX_VALUE;
        Vec3 desde = ctx.getSource().m_81371_();
        // Name matching ignores case. When several share a name, the one nearest to the command
        // source wins, compared by squared distance, and ties keep the first.
        for (Bunker k : datos(server).lista) {
            if (k.nombre().equalsIgnoreCase(nombre)) {
                double d = desde.m_82531_(k.mx(), k.my(), k.mz());
                if (d < mejor) { mejor = d; b = k; }
            }
        }
        if (b == null) {
            ctx.getSource().m_81352_(Component.m_237113_("No hay ningún bunker llamado «" + nombre + "»."));
            return 0;
        }
        // Only a player source is remembered. From the console or a command block, no completion
        // message is sent.
        UUID quien = ctx.getSource().m_81373_() instanceof ServerPlayer sp ? sp.m_20148_() : null;
        Bunker bunkerElegido = b;
        String fallo = demoler(server, bunkerElegido, quien);
        if (fallo != null) {
            ctx.getSource().m_81352_(Component.m_237113_(fallo));
            return 0;
        }
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("Demoliendo «" + bunkerElegido.nombre() + "»...").m_130940_(ChatFormatting.YELLOW), true);
        return 1;
    }

    private static double entre(int ex1, int ez1, int ex2, int ez2) {
        return Math.hypot(ex1 - ex2, ez1 - ez2);
    }

    /**
     * ¿Está (x, z) dentro de la caja de algún bunker de este nivel, ampliada
     * por un margen? Mira tanto los construidos como las obras. Con margen
     * cero o negativo no se comprueba nada.
     */
    public static boolean cercaDeBunker(ServerLevel nivel, double x, double z, double margen) {
        // The box runs from ex to ex + SX inclusive, widened by the margin. For example, ex = 100
        // and a margin of 16 give x in [84, 212].
        if (margen <= 0) return false;
        String dim = nivel.m_46472_().m_135782_().toString();
        List<Bunker> todos = new ArrayList<>(datos(nivel.m_7654_()).lista);
        for (Object[] o : OBRAS) todos.add((Bunker) o[1]);
        for (Bunker b : todos) {
            if (!b.dimension().equals(dim)) continue;
            if (x >= b.ex() - margen && x <= b.ex() + SX + margen
                    && z >= b.ez() - margen && z <= b.ez() + SZ + margen) {
                return true;
            }
        }
        return false;
    }

    /**
     * ¿Está demasiado cerca de otro bunker esta esquina? Si sí, devuelve el
     * mensaje a enseñar (nombrando el bunker más próximo); si no, null. Se
     * compara por la esquina, que es la misma referencia que tiene cada
     * bunker. Se mira también en las obras, para no pisar una ya encargada.
     * Con la distancia mínima de Ajustes a cero no se comprueba nada.
     */
    @Nullable
    public static String motivoCerca(MinecraftServer server, String dimension, BlockPos esquina) {
        int min = Ajustes.entero("bunker.distancia_min");
        // A minimum of zero or less turns the spacing rule off entirely.
        if (min <= 0) return null;
        Bunker peor = null;
        double dPeor = Double.MAX_VALUE;
        List<Bunker> todos = new ArrayList<>(datos(server).lista);
        // Queued builds count too, so two /bunker build calls cannot claim overlapping spots
        // before either finishes.
        for (Object[] o : OBRAS) todos.add((Bunker) o[1]); // obras ya encargadas
        for (Bunker k : todos) {
            if (!k.dimension().equals(dimension)) continue;
            // Compares corners horizontally only, so height never matters. For example, corners
            // (0, 0) and (60, 80) are 100 apart, which is too close if the minimum is 120. Of all
            // the bunkers inside the limit, the nearest one is named.
            double d = entre(esquina.m_123341_(), esquina.m_123343_(), k.ex(), k.ez());
            if (d < min && d < dPeor) { dPeor = d; peor = k; }
        }
        if (peor == null) return null;
        String nombrePeor = peor.nombre();
        return "Demasiado cerca de «" + nombrePeor + "» (a " + Math.round(dPeor)
                + " bloques): entre dos bunkers tiene que haber al menos " + min
                + " bloques (se cambia en Ajustes).";
    }

    /** Bloques sólidos de la estructura (para la demolición). */
    private static BitSet solidos(ServerLevel nivel) {
        // Cached after the first call, including the empty result when the template is missing. It
        // is only rebuilt after the server stops.
        if (solidoEstructura != null) return solidoEstructura;
        BitSet r = new BitSet(SX * SY * SZ);
        Optional<StructureTemplate> t = nivel.m_215082_().m_230407_(ESTRUCTURA);
        if (t.isEmpty()) return solidoEstructura = r;
        CompoundTag nbt = t.get().m_74618_(new CompoundTag());
        ListTag paleta = nbt.m_128437_("palette", 10);
        // Falls back to the first palette when the template stores several palettes instead of a
        // single one.
        if (paleta.isEmpty() && nbt.m_128425_("palettes", 9)) {
            ListTag ps = nbt.m_128437_("palettes", 9);
            if (!ps.isEmpty()) paleta = ps.m_128744_(0);
        }
        BitSet aire = new BitSet();
        for (int k = 0; k < paleta.size(); k++) {
            String n = paleta.m_128728_(k).m_128461_("Name");
            if (n.equals("minecraft:air") || n.equals("minecraft:cave_air")
                    || n.equals("minecraft:void_air") || n.equals("minecraft:structure_void")) aire.set(k);
        }
        ListTag bloques = nbt.m_128437_("blocks", 10);
        for (int k = 0; k < bloques.size(); k++) {
            CompoundTag c = bloques.m_128728_(k);
            // Palette entries named air, cave air, void air or structure void do not count as
            // solid. Positions outside the 96×34×99 box are ignored by marcar.
            if (aire.get(c.m_128451_("state"))) continue;
            ListTag pos = c.m_128437_("pos", 3);
            if (pos.size() == 3) marcar(r, new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)));
        }
        return solidoEstructura = r;
    }

    /** Empieza la demolición (la lista se procesa en varios ticks). */
    @Nullable
    static String demoler(MinecraftServer server, Bunker b, @Nullable UUID quien) {
        if (MomentosBunker.usa(b)) {
            return "«" + b.nombre() + "» está en un Momento Reviil: espera a que termine.";
        }
        ServerLevel nivel = nivel(server, b);
        if (nivel == null || !mascaras(nivel)) return "No se pudo leer la estructura del bunker.";
        Datos d = datos(server);
        // Removing from the list comes before queuing the demolition. A second request for the
        // same bunker therefore gets "no longer exists", and enCaja and interiorDe stop treating
        // the box as a bunker while it is being torn down.
        if (!d.lista.remove(b)) return "Ese bunker ya no existe.";
        d.m_77762_();
        // Markers are compared by key rather than by identity, because the marked record may be a
        // different instance with the same corner.
        if (visible != null && visible.clave().equals(b.clave())) visible = null; // quitar su marcador
        DEMOLICIONES.add(new Demolicion(nivel, b, solidos(nivel), interior, quien));
        sincronizar(server);
        return null;
    }

    private static void avanzarDemoliciones(MinecraftServer server) {
        // Only the first demolition advances each tick. The others wait their turn, in order.
        Demolicion d = DEMOLICIONES.get(0);
        boolean fin = d.paso();
        if (fin) {
            DEMOLICIONES.remove(0);
            if (d.quien != null) {
                ServerPlayer p = server.m_6846_().m_11259_(d.quien);
                if (p != null) {
                    p.m_213846_(Component.m_237113_("«" + d.bunker.nombre() + "» demolido.").m_130940_(ChatFormatting.GREEN));
                }
            }
        }
        // Refrescar la pantalla de borrado en directo (cada 0,5 s o al acabar).
        if (fin || server.m_129921_() % 10 == 0) {
            // Iterates over a copy so that players who went offline can be dropped from VIENDO
            // during the loop.
            for (UUID u : new ArrayList<>(VIENDO)) {
                ServerPlayer p = server.m_6846_().m_11259_(u);
                if (p == null) { VIENDO.remove(u); continue; }
                Red.enviar(p, new AbrirPantallaPayload("bunker_borrar_act", datosBorrar(p)));
            }
            // Once nothing is left to demolish, viewers stop receiving live updates until they
            // open the screen again.
            if (DEMOLICIONES.isEmpty()) VIENDO.clear();
        }
    }

    // ===================== pantalla de borrado (admin) =====================

    private static String limpio(String s) {
        // Tabs and newlines separate fields and records in the screen data, so they are removed
        // from names.
        return s.replace('\t', ' ').replace('\n', ' ');
    }

    /** Lista de bunkers (construidos y en demolición) para la pantalla. */
    private static String datosBorrar(ServerPlayer p) {
        StringBuilder sb = new StringBuilder();
        String dimP = p.m_9236_().m_46472_().m_135782_().toString();
        for (Bunker b : datos(p.m_20194_()).lista) {
            sb.append(linea(b, dimP, p, -1));
        }
        for (Demolicion d : DEMOLICIONES) {
            sb.append(linea(d.bunker, dimP, p, d.porcentaje()));
        }
        return sb.toString();
    }

    private static String linea(Bunker b, String dimP, ServerPlayer p, int pct) {
        // A distance of -1 means another dimension. A percentage of -1 marks a built bunker, not
        // one being demolished.
        long dist = b.dimension().equals(dimP)
                ? Math.round(Math.hypot(p.m_20185_() - b.mx(), p.m_20189_() - b.mz())) : -1;
        return b.clave() + "\t" + limpio(b.nombre()) + "\t" + b.dimension() + "\t"
                + (int) Math.floor(b.mx()) + "\t" + (b.ey() + 1) + "\t" + (int) Math.floor(b.mz()) + "\t"
                + dist + "\t" + pct + "\n";
    }

    static void abrirBorrar(ServerPlayer p) {
        VIENDO.add(p.m_20148_());
        Red.enviar(p, new AbrirPantallaPayload("bunker_borrar", datosBorrar(p)));
    }

    /** Acciones desde la pantalla de borrado (abrir / borrar / ir). */
    public static void accion(@Nullable ServerPlayer p, String accion, String clave) {
        // The same permission level as the /bunker command, checked again because this comes from
        // a client screen.
        if (p == null || p.m_20194_() == null || !p.m_20310_(2)) return;
        MinecraftServer server = p.m_20194_();
        if ("abrir".equals(accion)) {
            abrirBorrar(p);
        } else if ("borrar".equals(accion)) {
            Bunker b = porClave(server, clave);
            if (b == null) return;
            String fallo = demoler(server, b, p.m_20148_());
            if (fallo != null) p.m_213846_(Component.m_237113_(fallo).m_130940_(ChatFormatting.RED));
            else p.m_213846_(Component.m_237113_("Demoliendo «" + b.nombre() + "»...").m_130940_(ChatFormatting.YELLOW));
            Red.enviar(p, new AbrirPantallaPayload("bunker_borrar_act", datosBorrar(p)));
        } else if ("ir".equals(accion)) {
            Bunker b = porClave(server, clave);
            ServerLevel nivel = b == null ? null : nivel(server, b);
            if (b != null && nivel != null) {
                p.m_8999_(nivel, b.mx(), b.ey() + SY + 1, b.mz(), p.m_146908_(), p.m_146909_());
            }
        }
    }

    @Nullable
    public static Bunker porClave(MinecraftServer server, String clave) {
        // Null or empty keys never match.
        if (clave == null || clave.isEmpty()) return null;
        for (Bunker b : datos(server).lista) if (b.clave().equals(clave)) return b;
        return null;
    }

    @Nullable
    private static Bunker buscar(MinecraftServer server, String nombre) {
        for (Bunker b : datos(server).lista) {
            if (b.nombre().equalsIgnoreCase(nombre)) return b;
        }
        return null;
    }

    private static String texto(BlockPos p) {
        return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_();
    }

    private static String dim(String id) {
        return switch (id) {
            case "minecraft:overworld" -> "Overworld";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> id;
        };
    }

    // ===================== máscaras: interior y ocupado =====================

    /**
     * Máscaras de la estructura (se leen una sola vez), en coordenadas de la
     * estructura:
     *  - interior: las posiciones de aire de la estructura.
     *  - ocupado: posiciones con bloques propios del bunker (ladrillo,
     *    escalera, piso, peligro y las puertas).
     */
    private static boolean mascaras(ServerLevel nivel) {
        // Both masks are assigned together at the end, so a non-null interior also means ocupado
        // is ready.
        if (interior != null) return true;
        Optional<StructureTemplate> t = nivel.m_215082_().m_230407_(ESTRUCTURA);
        if (t.isEmpty()) return false;
        BitSet in = new BitSet(SX * SY * SZ);
        BitSet oc = new BitSet(SX * SY * SZ);
        StructurePlaceSettings s = new StructurePlaceSettings();
        for (StructureTemplate.StructureBlockInfo info
                : t.get().m_74603_(BlockPos.f_121853_, s, Blocks.f_50016_)) {
            marcar(in, info.f_74675_());
        }
        Block[] propios = {BloquesBunker.LADRILLO.get(), BloquesBunker.ESCALERA.get(),
                BloquesBunker.PISO.get(), BloquesBunker.PELIGRO.get(),
                PuertaBunker.BLOQUE.get(), PuertaBunker.BLOQUE_HOJA.get()};
        for (Block bl : propios) {
            for (StructureTemplate.StructureBlockInfo info
                    : t.get().m_74603_(BlockPos.f_121853_, s, bl)) {
                marcar(oc, info.f_74675_());
            }
        }
        interior = in;
        ocupado = oc;
        return true;
    }

    private static void marcar(BitSet b, BlockPos p) {
        if (p.m_123341_() < 0 || p.m_123342_() < 0 || p.m_123343_() < 0
                || p.m_123341_() >= SX || p.m_123342_() >= SY || p.m_123343_() >= SZ) return;
        b.set(i(p.m_123341_(), p.m_123342_(), p.m_123343_()));
    }

    /** Devuelve el bunker al que pertenece la posición del interior, o null. */
    @Nullable
    public static Bunker interiorDe(ServerLevel nivel, BlockPos p) {
        if (!mascaras(nivel)) return null;
        String dim = nivel.m_46472_().m_135782_().toString();
        for (Bunker b : datos(nivel.m_7654_()).lista) {
            if (b.dimension().equals(dim) && b.contiene(p)
                    && interior.get(i(p.m_123341_() - b.ex(), p.m_123342_() - b.ey(), p.m_123343_() - b.ez()))) {
                return b;
            }
        }
        return null;
    }

    /** Saca al jugador por el lado más cercano de su bunker (al cerrarse el bunker). */
    public static void sacar(ServerPlayer p, Bunker b) {
        double x = p.m_20185_(), z = p.m_20189_();
        // Distance from the player to each of the four side walls. Ties go west, then east, then
        // north, then south.
        double aOeste = x - b.ex(), aEste = b.ex() + SX - x;
        double aNorte = z - b.ez(), aSur = b.ez() + SZ - z;
        double min = Math.min(Math.min(aOeste, aEste), Math.min(aNorte, aSur));
        // Each target is the centre of a block outside the wall: x = ex - 4.5 is the centre of
        // column ex - 5.
        if (min == aOeste) x = b.ex() - 4.5;
        else if (min == aEste) x = b.ex() + SX + 3.5;
        else if (min == aNorte) z = b.ez() - 4.5;
        else z = b.ez() + SZ + 3.5;
        // Sube (hasta 64 bloques) hasta que los pies y la cabeza queden en aire.
        ServerLevel nivel = p.m_284548_();
        net.minecraft.core.BlockPos.MutableBlockPos q =
                new net.minecraft.core.BlockPos.MutableBlockPos(x, b.ey(), z);
        // Climbs from the bunker floor until both the feet and head blocks are air. After 64 steps
        // the player is teleported to that height anyway.
        for (int i = 0; i < 64 && (!nivel.m_8055_(q).m_60795_()
                || !nivel.m_8055_(q.m_7494_()).m_60795_()); i++) q.m_122184_(0, 1, 0);
        p.m_8999_(nivel, x, q.m_123342_(), z, p.m_146908_(), p.m_146909_());
        p.m_5661_(Component.m_237113_("El bunker se ha cerrado."), true);
    }

    /**
     * ¿Está esta posición dentro de la caja entera (96×34×99) de algún bunker
     * de esta dimensión? Solo en el servidor; en el cliente siempre es false.
     */
    public static boolean enCaja(Level nivel, BlockPos p) {
        // Bunker data only exists on the server, so client-side calls always answer false.
        if (!(nivel instanceof ServerLevel sl)) return false;
        String dim = sl.m_46472_().m_135782_().toString();
        for (Bunker b : datos(sl.m_7654_()).lista) {
            if (b.dimension().equals(dim) && b.contiene(p)) return true;
        }
        return false;
    }

    /** Bloques protegidos: los de la lista global de Proteccion, o los propios
     *  del bunker dentro de su caja. */
    public static boolean protegido(Level nivel, BlockPos p, net.minecraft.world.level.block.state.BlockState s) {
        // Blocks on Proteccion's global list are protected anywhere. The bunker's own blocks are
        // protected only inside a bunker box.
        return Proteccion.protegido(s.m_60734_()) || (esBloqueDeBunker(s) && enCaja(nivel, p));
    }

    /** ¿Es un bloque propio del bunker (ladrillo, escalera, piso, peligro o puerta)? */
    private static boolean esBloqueDeBunker(net.minecraft.world.level.block.state.BlockState s) {
        net.minecraft.world.level.block.Block b = s.m_60734_();
        return b == BloquesBunker.LADRILLO.get() || b == BloquesBunker.ESCALERA.get()
                || b == BloquesBunker.PISO.get() || b == BloquesBunker.PELIGRO.get()
                || b == PuertaBunker.BLOQUE.get() || b == PuertaBunker.BLOQUE_HOJA.get();
    }

    /** Los bloques propios del bunker no se pueden romper dentro de su caja. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alRomper(BlockEvent.BreakEvent e) {
        // Highest priority, so the break is cancelled before any other listener acts on it.
        if (esBloqueDeBunker(e.getState()) && enCaja((Level) e.getLevel(), e.getPos())) {
            e.setCanceled(true);
        }
    }

    /**
     * Picar bloques propios del bunker: se cancela dentro de su caja, y en
     * cualquier sitio si el jugador no tiene permiso según Proteccion.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alPicar(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock e) {
        // Outside any box, the bunker's own blocks can still only be dug by players that
        // Proteccion.puede allows.
        if (esBloqueDeBunker(e.getLevel().m_8055_(e.getPos()))
                && (enCaja(e.getLevel(), e.getPos()) || !Proteccion.puede(e.getEntity()))) {
            e.setCanceled(true);
        }
    }

    // ===================== colocar / llenar / tocar / explosiones (admin = sin protección) =====================

    /** Creativo, o admin con el nivel de permiso configurado en Ajustes: construye sin protección. */
    private static boolean privilegiado(Player p) {
        if (p == null) return false;
        // Creative players always pass. Otherwise the required permission level is read from
        // Ajustes on every call, so changes apply at once.
        return p.m_7500_() || (p instanceof ServerPlayer sp && sp.m_20310_(Ajustes.entero("bunker.nivel_construir")));
    }

    /** Aviso "no puedes colocar bloques en esta zona" a un jugador (con anti-spam). */
    private static void avisar(Player p) {
        if (!(p instanceof ServerPlayer sp)) return;
        long t = sp.m_284548_().m_46467_();
        Long ult = AVISOS.get(sp.m_20148_());
        // Game-time ticks, so at most one warning per player every 8 ticks. The duration setting
        // is in seconds and is sent in milliseconds: 2.5 becomes 2500.
        if (ult == null || t - ult >= 8) {
            AVISOS.put(sp.m_20148_(), t);
            // Duración del aviso en milisegundos, según Ajustes.
            Red.enviar(sp, new ZonaAvisoPayload("No puedes colocar bloques en esta zona.",
                    Math.round(Ajustes.decimal("bunker.aviso_seg") * 1000F)));
        }
    }

    /** Colocar un bloque DENTRO de la caja no se permite (salvo a los privilegiados). */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alColocar(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getLevel() instanceof Level nivel)) return;
        if (!enCaja(nivel, e.getPos())) return;
        // Non-player entities are always refused inside the box. Only players can be exempt, and
        // only through privilegiado.
        if (e.getEntity() instanceof Player p) {
            if (privilegiado(p)) return;
            avisar(p);
        }
        e.setCanceled(true);
    }

    /** Los líquidos no pueden colocar bloques dentro de la caja. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alFluir(BlockEvent.FluidPlaceBlockEvent e) {
        if (!(e.getLevel() instanceof Level nivel)) return;
        if (!enCaja(nivel, e.getPos())) return;
        e.setCanceled(true);
    }

    /** Usar un objeto sobre la caja: se deniega, y con bloques o cubos se avisa. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alUsarBloque(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock e) {
        Level nivel = e.getLevel();
        BlockPos donde = e.getPos().m_121945_(e.getFace() == null ? net.minecraft.core.Direction.UP : e.getFace());
        // Both the clicked block and the cell on the clicked face are checked, so placing against
        // the outside of a wall also counts. A null face is treated as UP.
        boolean en = enCaja(nivel, e.getPos()) || enCaja(nivel, donde);
        if (!en) return;
        if (privilegiado(e.getEntity())) return; // el admin abre puertas, pone cajas... sin protección
        net.minecraft.world.item.ItemStack mano = e.getItemStack();
        // An empty hand returns early, so doors and buttons inside stay usable. With an item, only
        // the item's use is denied and the block interaction is left as is.
        if (mano.m_41619_()) return; // a mano vacía no se bloquea nada
        // Con algo en la mano, el objeto no se usa.
        e.setUseItem(net.minecraftforge.eventbus.api.Event.Result.DENY);
        // Colocar bloques o líquidos: avisa.
        if (mano.m_41720_() instanceof net.minecraft.world.item.BlockItem
                || mano.m_41720_() instanceof net.minecraft.world.item.BucketItem) {
            avisar(e.getEntity());
        }
    }

    /** Usar cubos dentro de la caja o desde ella: abortado y con aviso. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void alCubo(net.minecraftforge.event.entity.player.FillBucketEvent e) {
        net.minecraft.world.phys.HitResult objetivo = e.getTarget();
        if (!(objetivo instanceof net.minecraft.world.phys.BlockHitResult hit)
                || hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS) return;
        Level nivel = e.getLevel();
        // También si el propio jugador está dentro de la caja.
        boolean desde = enCaja(nivel, hit.m_82425_()) || enCaja(nivel, hit.m_82425_().m_121945_(hit.m_82434_()))
                || enCaja(nivel, e.getEntity().m_20183_());
        if (!desde || privilegiado(e.getEntity())) return; // el admin limpia lo que haga falta
        e.setCanceled(true);
        avisar(e.getEntity());
    }

    /** Las explosiones no arrancan bloques propios del bunker dentro de la caja. */
    @SubscribeEvent
    public static void alExplotar(ExplosionEvent.Detonate e) {
        Level nivel = e.getLevel();
        // Only the bunker's own blocks are spared, and only inside the box. Other blocks in the
        // box can still be blown away.
        e.getAffectedBlocks().removeIf(p -> esBloqueDeBunker(nivel.m_8055_(p)) && enCaja(nivel, p));
    }

    // ===================== mobs prohibidos dentro =====================

    @SubscribeEvent
    public static void alAparecer(EntityJoinLevelEvent e) {
        // Mobs loaded from saved chunks are left alone. Only new spawns are blocked, and only in
        // interior air positions, not in the whole box.
        if (e.loadedFromDisk()) return;
        if (!(e.getEntity() instanceof net.minecraft.world.entity.Mob)) return;
        if (!(e.getLevel() instanceof ServerLevel nivel)) return;
        if (interiorDe(nivel, e.getEntity().m_20183_()) != null) e.setCanceled(true);
    }

    // ===================== Zona Segura al entrar en el bunker =====================

    @SubscribeEvent
    public static void alTick(net.minecraftforge.event.TickEvent.PlayerTickEvent e) {
        if (e.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (!(e.player instanceof ServerPlayer p)) return;
        // Runs every 10 ticks per player. Both the feet and eye positions are checked, so standing
        // in a doorway still counts.
        if (p.f_19797_ % 10 != 0) return; // solo cada medio segundo
        boolean dentro = interiorDe(p.m_284548_(), p.m_20183_()) != null
                || interiorDe(p.m_284548_(), net.minecraft.core.BlockPos.m_274446_(p.m_146892_())) != null;
        boolean tiene = p.m_21023_(Efectos.ZONA_SEGURA.get());
        // The effect is only added or removed when the state changes. A duration of -1 keeps it
        // until this code takes it away.
        if (dentro && !tiene) {
            p.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    Efectos.ZONA_SEGURA.get(), -1, 0, false, false, true));
        } else if (!dentro && tiene) {
            p.m_21195_(Efectos.ZONA_SEGURA.get());
        }
    }

    // ===================== marcador de mapa + sincronización =====================

    /** Fija qué bunker se marca en el mapa (null = ninguno). */
    public static void mostrarMarcador(MinecraftServer server, @Nullable Bunker b) {
        visible = b;
        sincronizar(server);
    }

    /**
     * Two payloads are sent: this one (flag false) holds at most the marked bunker, and the full
     * list is sent with the flag true.
     */
    private static BunkerPayload marcadores() {
        return new BunkerPayload(
                visible == null ? new ArrayList<>() : new ArrayList<>(List.of(visible)), false);
    }

    private static BunkerPayload todos(MinecraftServer server) {
        return new BunkerPayload(
                new ArrayList<>(datos(server).lista), true);
    }

    static void sincronizar(MinecraftServer server) {
        Red.enviarATodos(server, marcadores());
        Red.enviarATodos(server, todos(server));
    }

    @SubscribeEvent
    public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
        // A player who joins receives the same two payloads that sincronizar broadcasts.
        if (e.getEntity() instanceof ServerPlayer p && p.m_20194_() != null) {
            Red.enviar(p, marcadores());
            Red.enviar(p, todos(p.m_20194_()));
        }
    }

    @SubscribeEvent
    public static void alApagar(ServerStoppedEvent e) {
        // The static state outlives the server within the same process. It is cleared here so the
        // next world starts with no queued jobs and reloads the template masks.
        PENDIENTES.clear();
        OBRAS.clear();
        DEMOLICIONES.clear();
        VIENDO.clear();
        AVISOS.clear();
        solidoEstructura = null;
        visible = null;
        interior = null;
        ocupado = null;
    }

    // ===================== datos =====================

    private static Datos datos(MinecraftServer server) {
        // Every bunker, in any dimension, is stored in the overworld's data storage under
        // "ruleta_bunkers".
        return server.m_129783_().m_8895_().m_164861_(Datos::cargar, Datos::new, "ruleta_bunkers");
    }

    public record Bunker(String nombre, String dimension, int ex, int ey, int ez) {
        /** Centro horizontal de la estructura. */
        public double mx() { return ex + SX / 2.0; }
        /** Altura por encima del techo del bunker. */
        public double my() { return ey + SY + 3; }
        public double mz() { return ez + SZ / 2.0; }

        /**
         * The dimension and corner identify a bunker, for example
         * "minecraft:overworld|100|64|200". This key is what the delete screen sends back.
         */
        public String clave() {
            return dimension + "|" + ex + "|" + ey + "|" + ez;
        }

        boolean contiene(BlockPos p) {
            int x = p.m_123341_() - ex, y = p.m_123342_() - ey, z = p.m_123343_() - ez;
            return x >= 0 && y >= 0 && z >= 0 && x < SX && y < SY && z < SZ;
        }
    }

    private record Pendiente(String nombre, ResourceKey<Level> dimension, BlockPos esquina) {}

    static final class Datos extends SavedData {
        final List<Bunker> lista = new ArrayList<>();

        static Datos cargar(CompoundTag tag) {
            Datos d = new Datos();
            ListTag l = tag.m_128437_("bunkers", 10);
            for (int k = 0; k < l.size(); k++) {
                CompoundTag c = l.m_128728_(k);
                // Entries with "ex" store the corner. Any other entry is the legacy point centred
                // over the bunker, converted with integer halves. For example, x=148, y=70, z=150
                // gives the corner (100, 35, 101). Saving always writes ex/ey/ez, so a legacy
                // entry takes the new form once the data is saved again.
                if (c.m_128441_("ex")) {
                    // Formato actual: se guarda la esquina.
                    d.lista.add(new Bunker(c.m_128461_("nombre"), c.m_128461_("dim"),
                            c.m_128451_("ex"), c.m_128451_("ey"), c.m_128451_("ez")));
                } else {
                    // Formato antiguo: se guardaba un punto centrado sobre el
                    // bunker (x, y, z); la esquina se deriva de él.
                    d.lista.add(new Bunker(c.m_128461_("nombre"), c.m_128461_("dim"),
                            c.m_128451_("x") - SX / 2, c.m_128451_("y") - SY - 1, c.m_128451_("z") - SZ / 2));
                }
            }
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag l = new ListTag();
            for (Bunker b : lista) {
                CompoundTag c = new CompoundTag();
                c.m_128359_("nombre", b.nombre());
                c.m_128359_("dim", b.dimension());
                c.m_128405_("ex", b.ex());
                c.m_128405_("ey", b.ey());
                c.m_128405_("ez", b.ez());
                l.add(c);
            }
            tag.m_128365_("bunkers", l);
            return tag;
        }
    }
}
