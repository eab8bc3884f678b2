package net.mcreator.dorbeno.fan.phora;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.ComandoEclipse;
import net.mcreator.dorbeno.fan.MomentoReviil;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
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
 * El Momento Phora: lluvia de misiles. Mientras dura, cada cierto tiempo cae un
 * misil en un punto al azar alrededor de un jugador, sin caer cerca de otra caida
 * reciente. Se enciende con /phora lluvia y se para con /phora detener; no arranca
 * por comando con un eclipse o un Momento Reviil en curso.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class MomentoPhora {

    /** Entre caida y caida el retardo lo marcan los ajustes phora.espera_min / espera_max (segundos). */
    private static int minEspera() { return Ajustes.entero("phora.espera_min") * 20; }
    /**
     * The upper bound is kept at least one second above the minimum, so the random range always
     * has 20 ticks or more. For example, espera_min 30 and espera_max 20 give 600 and 620 ticks.
     */
    private static int maxEspera() { return Math.max(minEspera() + 20, Ajustes.entero("phora.espera_max") * 20); }
    /** Distancia (bloques) dentro de la que no cae otro misil: ajuste phora.separacion. */
    private static double separacion() { return Ajustes.entero("phora.separacion"); }

    /** Centros de los misiles recientes ({x, y, z, tick de caida}); se olvidan pasados 3 minutos. */
    private static final List<double[]> RECIENTES = new ArrayList<>();

    /**
     * Tick of the next drop. It is reset to 0 on start, so the first drop waits only for
     * ESPERA_VOZ.
     */
    private static long siguiente = 0;
    /**
     * 100 ticks (5 s) pass after the start before any missile falls.
     */
    private static final long ESPERA_VOZ = 100L;

    private MomentoPhora() {}

    private static long tick = 0;
    private static long desde = -1;      // tick de inicio del Momento; -1 = apagado
    private static long hasta = -1;      // tick de fin; -1 = sin fin

    public static boolean enMarcha() { return desde >= 0; }

    /** Enciende el Momento y, si segundos > 0, lo apaga solo pasado ese tiempo. */
    public static void empezar(MinecraftServer server, int segundos) {
        // Calling this while already running keeps the start tick and the recent drops, and only
        // resets the end.
        if (desde < 0) {
            desde = tick;
            siguiente = 0;
            RECIENTES.clear();
            Red.enviarATodos(server, mensaje(0));
        }
        // The multiply is done in long. For example, 60 s gives tick + 1200, and 0 or less means
        // no end.
        hasta = segundos > 0 ? tick + segundos * 20L : -1;
    }

    /**
     * Does nothing if already off, so the stop message goes out only once.
     */
    public static void terminar(MinecraftServer server) {
        if (desde >= 0) {
            desde = -1;
            hasta = -1;
            Red.enviarATodos(server, mensaje(-1));
        }
    }

    /**
     * The number means 0 on start, -1 on stop, and elapsed seconds for a player who joins
     * mid-event.
     */
    private static ReviilPayload mensaje(int segundos) {
        return new ReviilPayload("phora", segundos, Component.m_237119_(), Component.m_237119_());
    }

    static List<String> nada() { return List.of(); }

    // ---------------------------------------------------------------- lluvia

    @SubscribeEvent
    public static void alTick(TickEvent.ServerTickEvent e) {
        // Runs only in the END phase, so it counts once per server tick.
        if (e.phase != TickEvent.Phase.END) return;
        // The counter and the craters advance even while the Momento is off.
        tick++;
        Crater.avanzar();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || desde < 0) return;
        // The timed end is checked before dropping, so nothing falls on the end tick.
        if (hasta >= 0 && tick >= hasta) { terminar(server); return; }
        if (tick - desde < ESPERA_VOZ || tick < siguiente) return;

        // hay lluvia: agendar la siguiente caida y soltar un misil cerca de un jugador al azar
        List<ServerPlayer> jugadores = new ArrayList<>();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (!p.m_5833_() && p.m_9236_().m_6042_().f_223549_()) jugadores.add(p);
        }
        // Without eligible players, siguiente stays unchanged and the drop is retried next tick.
        if (jugadores.isEmpty()) return;
        ServerPlayer p = jugadores.get(server.m_129783_().f_46441_.m_188503_(jugadores.size()));
        RandomSource r = p.m_217043_();
        // The next drop is scheduled before a site is searched for, so the wait applies even if
        // all attempts fail.
        siguiente = tick + minEspera() + r.m_188503_(Math.max(1, maxEspera() - minEspera()));

        // caida en un anillo entre 45 bloques y la distancia de vista del jugador, en
        // chunks cargados; no cae cerca de ningun jugador, ni cerca de un bunker, ni
        // cerca de una caida reciente
        ServerLevel nivel = p.m_284548_();
        // View distance in chunks times 16, minus 20, and never below 64, so the ring past 45 is
        // never empty. For example, 10 chunks gives 140.
        int alcance = Math.max(64, server.m_6846_().m_184213_() * 16 - 20);
        // 3600 ticks = 3 minutes.
        RECIENTES.removeIf(q -> tick - (long) q[3] > 3600L);
        // At most 12 tries. If none finds a free spot, no missile falls this round.
        for (int intento = 0; intento < 12; intento++) {
            double ang = r.m_188500_() * Math.PI * 2;
            double dist = 45 + r.m_188500_() * (alcance - 45);
            int x = (int) Math.floor(p.m_20185_() + Math.cos(ang) * dist);
            int z = (int) Math.floor(p.m_20189_() + Math.sin(ang) * dist);
            BlockPos donde = new BlockPos(x, p.m_146904_(), z);
            if (!nivel.m_143340_(donde)) continue;
            boolean malo = false;
            // Only horizontal distance counts, because each player's own y is used. The limit is
            // 45 squared.
            for (ServerPlayer otro : jugadores)
                if (otro.m_9236_() == nivel && otro.m_20182_().m_82531_(x, otro.m_20186_(), z) < 45.0 * 45.0)
                    { malo = true; break; }
            if (Bunkers.cercaDeBunker(nivel, x, z, Ajustes.entero("bunker.zona_impactos"))) malo = true;
            // Separation also uses x and z only, and the stored y is ignored.
            for (double[] q : RECIENTES)
                if ((q[0] - x) * (q[0] - x) + (q[2] - z) * (q[2] - z) < separacion() * separacion()) { malo = true; break; }
            if (malo) continue;
            // The missile lands on the surface height at that column, not at the player's y.
            int y = nivel.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            MisilEntity.lanzar(nivel, new Vec3(x + 0.5, y, z + 0.5), r, p.m_20182_());
            RECIENTES.add(new double[]{x, y, z, tick});
            break;
        }
    }

    // ---------------------------------------------------------------- comandos

    @SubscribeEvent
    public static void alRegistrar(RegisterCommandsEvent e) {
        // Needs permission level 2.
        e.getDispatcher().register(Commands.m_82127_("phora")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("lluvia").executes(ctx -> {
                // Only this command refuses during an eclipse or a Reviil, and empezar itself does
                // not check.
                if (ComandoEclipse.enMarcha()) {
                    ctx.getSource().m_81352_(Component.m_237113_("No se puede lanzar el Momento Phora con un eclipse en curso."));
                    return 0;
                }
                if (MomentoReviil.enMarcha()) {
                    ctx.getSource().m_81352_(Component.m_237113_("No se puede lanzar el Momento Phora con un Momento Reviil en curso."));
                    return 0;
                }
                // -1 means it runs until /phora detener.
                empezar(ctx.getSource().m_81377_(), -1);
                ctx.getSource().m_288197_(() -> Component.m_237113_("Momento Phora: empieza la lluvia de misiles (/phora detener para pararla)."), true);
                return 1;
            }))
            .then(Commands.m_82127_("detener").executes(ctx -> {
                if (!enMarcha()) {
                    ctx.getSource().m_81352_(Component.m_237113_("No hay ningún Momento Phora en marcha."));
                    return 0;
                }
                terminar(ctx.getSource().m_81377_());
                ctx.getSource().m_288197_(() -> Component.m_237113_("Momento Phora detenido."), true);
                return 1;
            }))
            .then(Commands.m_82127_("palo").executes(ctx -> {
                ServerPlayer p = ctx.getSource().m_81375_();
                ItemStack palo = new ItemStack(PhoraMod.PALO.get());
                // If the inventory cannot take it, the item is dropped.
                if (!p.m_150109_().m_36054_(palo)) p.m_36176_(palo, false);
                ctx.getSource().m_288197_(() -> Component.m_237113_("Palo de los Phora: clic derecho para hacer caer un misil donde miras."), false);
                return 1;
            })));
    }

    // ---------------------------------------------------------------- sync

    @SubscribeEvent
    public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
        // Sends the elapsed seconds so the joining client catches up with the running event.
        if (desde >= 0 && e.getEntity() instanceof ServerPlayer p)
            Red.enviar(p, mensaje((int) ((tick - desde) / 20)));
    }

    @SubscribeEvent
    public static void alApagar(ServerStoppedEvent e) {
        // The static state outlives the server, so it is cleared here. The tick counter is not
        // reset, and RECIENTES is cleared on the next start.
        desde = -1;
        hasta = -1;
        Crater.limpiar();
    }
}
