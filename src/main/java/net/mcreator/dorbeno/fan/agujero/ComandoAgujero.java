package net.mcreator.dorbeno.fan.agujero;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.dorbeno.fan.Red;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Control de los agujeros negros desde el servidor.
 *
 *   /blackhole run | stop                      → enciende o apaga el cielo negro (stop quita también los agujeros)
 *   /blackhole agujero [tamaño N]              → crea uno delante del que lo ejecuta
 *   /blackhole agujero tamano N                → alias sin eñe
 *   /blackhole agujero X Y Z [tamaño N]        → crea uno en esas coordenadas
 *
 * Cada agujero es una entidad que arrastra a los jugadores cercanos y daña al que se acerca demasiado.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ComandoAgujero {
    private ComandoAgujero() {}

    /** Cielo negro en marcha. */
    private static boolean activo = false;
    /** Agujeros activos: posición, tamaño y dimensión. */
    private static final List<AgujeroPayload.Agujero> AGUJEROS = new ArrayList<>();
    /** UUIDs de las entidades vivas; las que no estén aquí se quitan solas. */
    private static final Set<UUID> VIVOS = new HashSet<>();
    private static long tick = 0L;
    /** Hora del día al encenderse (-1 → sin transición del cielo en curso). */
    private static long horaInicio = -1L;
    /** Valor de relojHora al encenderse. */
    private static long desdeHora = 0L;
    /** relojHora y hora del día al apagarse (-1 → no se está apagando). */
    private static long cortadoEn = -1L;
    private static long horaCortada = 0L;
    /** Reloj propio: ticks del servidor contados. */
    private static long relojHora = 0L;
    /** Hora del día de la medianoche. */
    private static final long MEDIANOCHE = 18_000L;

    /** ¿Sigue registrado el agujero con ese UUID? Si no, la entidad se quita sola. */
    public static boolean vivo(UUID id) {
        // Every hole checks this on every server tick. A missing UUID makes that entity discard
        // itself.
        return VIVOS.contains(id);
    }

    /** Duración de las transiciones del cielo, en ticks. */
    private static final float ENTRADA = 60.0F;

    @SubscribeEvent
    public static void alRegistrar(RegisterCommandsEvent e) {
        // Permission level 2 applies to every subcommand below.
        LiteralArgumentBuilder<CommandSourceStack> blackhole = Commands.m_82127_("blackhole")
                .requires(s -> s.m_6761_(2));
        blackhole.then(Commands.m_82127_("run")
                .executes(c -> empezar(c.getSource())));
        blackhole.then(Commands.m_82127_("stop")
                .executes(c -> parar(c.getSource())));

        LiteralArgumentBuilder<CommandSourceStack> agujeroCmd = Commands.m_82127_("agujero")
                .executes(c -> agujero(c.getSource(), null, AgujeroNegroEntity.RADIO_DEFECTO));
        agujeroCmd.then(tamano("tamaño", null));
        agujeroCmd.then(tamano("tamano", null));

        var posicion = Commands.m_82129_("pos", Vec3Argument.m_120841_())
                .executes(c -> agujero(c.getSource(),
                        Vec3Argument.m_120844_(c, "pos"),
                        AgujeroNegroEntity.RADIO_DEFECTO));
        posicion.then(tamano("tamaño", "pos"));
        posicion.then(tamano("tamano", "pos"));
        agujeroCmd.then(posicion);

        blackhole.then(agujeroCmd);
        e.getDispatcher().register(blackhole);
    }

    /** "<palabra> <tam>": argumento de tamaño, con o sin posición delante. */
    private static LiteralArgumentBuilder<CommandSourceStack> tamano(String palabra, String pos) {
        return Commands.m_82127_(palabra)
                .then(Commands.m_82129_("tam", FloatArgumentType.floatArg(AgujeroNegroEntity.RADIO_MIN, AgujeroNegroEntity.RADIO_MAX))
                .executes(c -> agujero(c.getSource(),
                        pos == null ? null : Vec3Argument.m_120844_(c, pos),
                        FloatArgumentType.getFloat(c, "tam"))));
    }

    /* ── /blackhole run | stop ────────────────────────────────────────────── */

    private static int empezar(CommandSourceStack fuente) {
        if (activo) {
            fuente.m_81352_(Component.m_237113_("El agujero negro ya está en marcha."));
            return 0;
        }
        activo = true;
        // Resetting cortadoEn turns a fade-back still in progress into a new fade-in from the
        // current hour.
        horaInicio = fuente.m_81377_().m_129783_().m_46468_();
        desdeHora = relojHora;
        cortadoEn = -1L;
        enviarATodos(fuente.m_81377_());
        fuente.m_288197_(() -> Component.m_237113_(
                "Agujero negro: el cielo ha cambiado. Usa /blackhole agujero para que aparezca uno."), true);
        return 1;
    }

    private static int parar(CommandSourceStack fuente) {
        // Stop also succeeds with the sky off if holes remain, so it clears holes made by
        // crearAgujero.
        if (!activo && AGUJEROS.isEmpty()) {
            fuente.m_81352_(Component.m_237113_("No hay ningún agujero negro en marcha."));
            return 0;
        }
        activo = false;
        AGUJEROS.clear();
        quitarAgujeros(fuente.m_81377_());
        // If the sky was already off, horaInicio is -1 and no fade-back starts. During a running
        // fade-back, this restarts it from the current hour.
        if (horaInicio >= 0L) {
            cortadoEn = relojHora;
            horaCortada = fuente.m_81377_().m_129783_().m_46468_();
        }
        enviarATodos(fuente.m_81377_());
        fuente.m_288197_(() -> Component.m_237113_("Agujero negro detenido."), true);
        return 1;
    }

    /* ── /blackhole agujero … ─────────────────────────────────────────────── */

    private static int agujero(CommandSourceStack fuente, Vec3 sitio, float radio) {
        if (sitio == null) {
            /** Sin coordenadas: a radio*8 en la dirección de la mirada y al menos radio*2.2 por encima de los ojos. */
            Vec3 ojos = fuente.m_81371_();
            // A source with no entity uses its own position and looks along +Z.
            Vec3 mira = new Vec3(0, 0, 1);
            if (fuente.m_81373_() != null) {
                ojos = fuente.m_81373_().m_146892_();
                mira = fuente.m_81373_().m_20154_();
            }
            // Radius 15 places it 120 blocks along the look vector. It is raised to 33 above the
            // eyes if that point is lower.
            sitio = ojos.m_82549_(mira.m_82490_(radio * 8.0));
            double minimo = ojos.f_82480_ + radio * 2.2;
            if (sitio.f_82480_ < minimo) sitio = new Vec3(sitio.f_82479_, minimo, sitio.f_82481_);
        }

        ServerLevel mundo = fuente.m_81372_();
        AgujeroNegroEntity entidad = AgujeroNegro.TIPO.get().m_20615_(mundo);
        if (entidad == null) {
            fuente.m_81352_(Component.m_237113_("No se pudo crear el agujero negro."));
            return 0;
        }
        entidad.fijarRadio(radio);
        entidad.m_7678_(sitio.f_82479_, sitio.f_82480_, sitio.f_82481_, 0, 0);
        mundo.m_7967_(entidad);
        // Must be added before the entity's first tick, or it discards itself.
        VIVOS.add(entidad.m_20148_());

        // Stores the clamped radius read back from the entity. The raw argument is used only if
        // that read is 0 or less.
        AGUJEROS.add(new AgujeroPayload.Agujero(sitio, (float) entidad.radio() > 0 ? (float) entidad.radio() : radio,
                mundo.m_46472_().m_135782_().toString()));
        enviarATodos(fuente.m_81377_());

        // Copied to locals because the lambda needs effectively final values and sitio was
        // reassigned.
        double x = sitio.f_82479_, y = sitio.f_82480_, z = sitio.f_82481_;
        fuente.m_288197_(() -> Component.m_237113_(String.format(
                "Ha aparecido un agujero negro (tamaño %.0f) en %.0f, %.0f, %.0f.", radio, x, y, z)), true);
        return 1;
    }

    /* ── API pública para reutilizar la lógica desde otro código ── */

    /** Enciende o apaga el cielo negro (como /blackhole run|stop, sin mensajes ni quitar agujeros). */
    public static void cielo(MinecraftServer servidor, boolean on) {
        // Same state changes as empezar and parar, but it broadcasts even when nothing changed.
        if (on && !activo) {
            activo = true;
            horaInicio = servidor.m_129783_().m_46468_();
            desdeHora = relojHora;
            cortadoEn = -1L;
        } else if (!on && activo) {
            activo = false;
            if (horaInicio >= 0L) {
                cortadoEn = relojHora;
                horaCortada = servidor.m_129783_().m_46468_();
            }
        }
        enviarATodos(servidor);
    }

    /** Crea un agujero negro en un punto concreto (como /blackhole agujero X Y Z, sin mensajes). */
    public static void crearAgujero(ServerLevel mundo, Vec3 donde, float radio) {
        AgujeroNegroEntity entidad = AgujeroNegro.TIPO.get().m_20615_(mundo);
        if (entidad == null) return;
        entidad.fijarRadio(radio);
        entidad.m_7678_(donde.f_82479_, donde.f_82480_, donde.f_82481_, 0, 0);
        mundo.m_7967_(entidad);
        VIVOS.add(entidad.m_20148_());
        AGUJEROS.add(new AgujeroPayload.Agujero(donde, (float) entidad.radio() > 0 ? (float) entidad.radio() : radio,
                mundo.m_46472_().m_135782_().toString()));
        enviarATodos(mundo.m_7654_());
    }

    /** Quita todos los agujeros sin tocar el cielo ni anunciar nada. */
    public static void quitarTodos(MinecraftServer servidor) {
        AGUJEROS.clear();
        quitarAgujeros(servidor);
        enviarATodos(servidor);
    }

    /**
     * Holes in unloaded chunks are not reached by this loop. Because VIVOS is empty, they discard
     * themselves on their first tick once loaded.
     */
    private static void quitarAgujeros(MinecraftServer servidor) {
        VIVOS.clear();
        for (ServerLevel mundo : servidor.m_129785_()) {
            // Entities are collected first so the walked collection is not changed while
            // discarding.
            List<Entity> lista = new ArrayList<>();
            for (Entity entidad : mundo.m_8583_()) {
                if (entidad instanceof AgujeroNegroEntity) lista.add(entidad);
            }
            for (Entity entidad : lista) entidad.m_146870_();
        }
    }

    /** Diferencia más corta, con signo, entre dos horas del día en un reloj de 24000 ticks. */
    private static long corto(long origen, long destino) {
        // From 23000 to 1000, floorMod gives 2000 forward. From 1000 to 23000 it gives 22000,
        // returned as -2000. Exactly 12000 stays +12000.
        long diferencia = Math.floorMod(destino - origen, 24000L);
        return diferencia > 12000L ? diferencia - 24000L : diferencia;
    }

    /** Curva suave (smoothstep) sobre x limitado a [0, 1]. */
    private static float suave(float x) {
        // x=0.25 gives 0.15625 and x=0.5 gives 0.5. Inputs outside [0, 1] act as the nearest end.
        x = Math.max(0, Math.min(1, x));
        return x * x * (3 - 2 * x);
    }

    /**
     * Mientras hay transición, lleva la hora del mundo principal hacia la medianoche al encender
     * y de vuelta al apagar, suavizada a lo largo de ENTRADA ticks.
     */
    private static void hora(MinecraftServer servidor) {
        if (horaInicio < 0L) return;
        ServerLevel mundo = servidor.m_129783_();
        boolean ciclo = mundo.m_46469_().m_46207_(GameRules.f_46140_);
        boolean termina = false;
        long hora;
        if (cortadoEn >= 0L) {
            /** Al apagar: vuelve a la hora de inicio, más lo transcurrido si el ciclo de día está activo. */
            long destino = ciclo ? horaInicio + (relojHora - desdeHora) : horaInicio;
            // The long difference is divided by a float, so 30 ticks gives 0.5, and smoothstep
            // keeps it at 0.5.
            float u = suave((relojHora - cortadoEn) / ENTRADA);
            termina = relojHora - cortadoEn >= ENTRADA;
            // Moves the shorter way round the clock. Stopped at 18000 with destination 1000, it
            // goes forward 7000, not back 17000.
            hora = termina ? destino : horaCortada + Math.round(corto(horaCortada, destino) * u);
        } else {
            /** Al encender: de la hora de inicio hacia la medianoche. */
            long hasta = horaInicio + corto(horaInicio, MEDIANOCHE);
            hora = horaInicio + Math.round((hasta - horaInicio) * suave((relojHora - desdeHora) / ENTRADA));
        }
        mundo.m_8615_(hora);
        // Only a finished fade-back clears the transition. After that, hora() returns early until
        // run sets it again.
        if (termina) {
            horaInicio = -1L;
            cortadoEn = -1L;
        }
        /** Durante la transición el cliente no avanza la hora por su cuenta. */
        servidor.m_6846_().m_11270_(new ClientboundSetTimePacket(mundo.m_46467_(), hora,
                ciclo && termina), Level.f_46428_);
    }

    @SubscribeEvent
    public static void alTick(TickEvent.ServerTickEvent e) {
        // ServerTickEvent fires in both phases. Counting only END keeps relojHora at one per
        // server tick.
        if (e.phase != TickEvent.Phase.END) return;
        // relojHora always counts, even with no transition, so desdeHora and cortadoEn stay
        // comparable with it.
        relojHora++;
        MinecraftServer servidor = ServerLifecycleHooks.getCurrentServer();
        if (servidor != null) hora(servidor);
    }

    /* ── red: estado del cielo y de los agujeros ── */

    private static AgujeroPayload estado() {
        // Sends a copy, so later edits to AGUJEROS do not change a payload already built.
        return new AgujeroPayload(activo, new ArrayList<>(AGUJEROS));
    }

    private static void enviarATodos(MinecraftServer servidor) {
        Red.enviarATodos(servidor, estado());
    }

    @SubscribeEvent
    public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
        if (activo || !AGUJEROS.isEmpty()) {
            if (e.getEntity() instanceof ServerPlayer jugador) {
                Red.enviar(jugador, estado());
            }
        }
    }

    @SubscribeEvent
    public static void alApagar(ServerStoppedEvent e) {
        // Static fields outlive a single server, so this resets them and the next world starts
        // idle. relojHora keeps counting.
        activo = false; horaInicio = -1L; cortadoEn = -1L; AGUJEROS.clear(); VIVOS.clear();
    }
}
