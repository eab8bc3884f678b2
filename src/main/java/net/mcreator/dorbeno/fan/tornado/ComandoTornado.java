package net.mcreator.dorbeno.fan.tornado;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.MomentosBunker;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.Ruleta;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * {@code /tornado crear [tamaño]} hace aparecer un tornado vivo que se mueve solo y va
 * levantando todo lo que cae en su radio.
 *
 * <p>Los ajustes se leen de {@link Ajustes} (claves {@code tornado.*}). Todo se sincroniza a todos
 * por {@link Red} para que lo vean igual.
 */
@Mod.EventBusSubscriber(modid = "dorbeno")
public final class ComandoTornado {

    // Tamaño mínimo y máximo permitido por el comando (no por la config).
    public static final float RADIO_MIN = 4f;
    public static final float RADIO_MAX = 120f;

    /** Servidor: ¿está puesta la tormenta (cielo cerrado)? */
    private static boolean cielo = false;

    /** Servidor: tornados vivos. Lista ordenada para el bucle del tick. */
    private static final List<Tornado> LISTA = new ArrayList<>();
    private static int siguienteId = 1;
    private static long tick;

    private ComandoTornado() {}

    @SubscribeEvent
    public static void alRegistrar(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("tornado")
                .requires(s -> s.m_6761_(2))
                // /tornado cielo — cierra el cielo y pone la lluvia
                .then(Commands.m_82127_("cielo").executes(ctx -> ponerCielo(ctx.getSource())))
                // /tornado stop — quita la tormenta y todos los tornados
                .then(Commands.m_82127_("stop").executes(ctx -> parar(ctx.getSource())))
                // /tornado crear [pos] [tamaño <tam>] — crea uno en la mirada o en la coordenada dada
                .then(Commands.m_82127_("crear")
                        .executes(ctx -> crear(ctx.getSource(), null, Ajustes.decimal("tornado.radio")))
                        .then(tamano("tamaño", null))
                        .then(tamano("tamano", null))
                        .then(Commands.m_82129_("pos", Vec3Argument.m_120841_())
                                .executes(ctx -> crear(ctx.getSource(), Vec3Argument.m_120844_(ctx, "pos"), Ajustes.decimal("tornado.radio")))
                                .then(tamano("tamaño", "pos"))
                                .then(tamano("tamano", "pos")))));
    }

    /** Subcomando {@code <palabra> <tam>} con o sin ñ; {@code pos} es el argumento de posición o null. */
    private static LiteralArgumentBuilder<CommandSourceStack> tamano(String palabra, String pos) {
        return Commands.m_82127_(palabra)
                .then(Commands.m_82129_("tam", FloatArgumentType.floatArg(RADIO_MIN, RADIO_MAX))
                        .executes(ctx -> crear(ctx.getSource(),
                                pos == null ? null : Vec3Argument.m_120844_(ctx, pos),
                                FloatArgumentType.getFloat(ctx, "tam"))));
    }

    // --- Mando del cielo ----------------------------------------------------

    private static int ponerCielo(CommandSourceStack fuente) {
        // Returns 0 so the command reports failure when the storm is already on.
        if (cielo) {
            fuente.m_81352_(Component.m_237113_("La tormenta ya está en marcha."));
            return 0;
        }
        cielo = true;
        lluvia(fuente.m_81377_());
        enviarATodos(fuente.m_81377_());
        fuente.m_288197_(() -> Component.m_237113_("Tormenta: el cielo se ha cerrado y empieza a llover. Usa /tornado crear para que aparezca un tornado."), true);
        return 1;
    }

    private static int parar(CommandSourceStack fuente) {
        // Returns 0 when there is neither a storm nor a tornado to stop.
        if (!cielo && LISTA.isEmpty()) {
            fuente.m_81352_(Component.m_237113_("No hay ninguna tormenta en marcha."));
            return 0;
        }
        pararTodo(fuente.m_81377_());
        fuente.m_288197_(() -> Component.m_237113_("Tormenta detenida."), true);
        return 1;
    }

    /** Quita la tormenta y todos los tornados. */
    public static void pararTodo(MinecraftServer server) {
        // Weather is cleared only if this storm turned it on. Tornados created with lluvia off
        // leave the weather alone.
        boolean habia = cielo;
        cielo = false;
        // ENFRIA is kept here. Pending cooldowns still apply after a stop.
        LISTA.clear();
        CAPTURAS.clear();
        if (habia) {
            // Corta la lluvia: 6000 ticks de cielo despejado.
            server.m_129783_().m_8606_(6000, 0, false, false);
        }
        enviarATodos(server);
    }

    private static void lluvia(MinecraftServer server) {
        ServerLevel mundo = server.m_129783_();
        if (!mundo.m_46471_() || !mundo.m_46470_()) {
            mundo.m_8606_(0, 24_000, true, true);
        }
    }

    /**
     * Momento de los tornados: cierra el cielo de la partida (lluvia) y crea unos cuantos
     * tornados al azar por el mundo, cada uno en una parte distinta. Solo los jugadores que
     * no están en modo espectador cuentan. Cada uno se mueve y ataca solo; se paran con
     * {@code /tornado stop}. No se crean a menos de 200 bloques del centro del bunker.
     */
    public static void momentoTornados(MinecraftServer server) {
        ServerLevel mundo = server.m_129783_();
        List<ServerPlayer> jugadores = new ArrayList<>();
        for (ServerPlayer p : mundo.m_6907_()) {
            if (!p.m_5833_()) {
                jugadores.add(p);
            }
        }
        // Siempre se cierra el cielo y se abre la lluvia, jugadores o no. Así cuando
        // alguien entra a la partida ya encuentra la tormenta puesta (se le manda al
        // entrar, en alEntrar).
        cielo = true;
        lluvia(server);
        // Sin nadie no se crean tornados (no habría alrededor de quién ponerlos).
        if (jugadores.isEmpty()) {
            enviarATodos(server);
            return;
        }
        int cuantos = Ajustes.entero("tornado.momento_cuantos");
        double separacion = Ajustes.entero("tornado.momento_separacion");
        // Los tornados salen a una distancia proporcional al alcance de renderizado,
        // para aparecer en el horizonte, no encima de la base.
        double alcance = Math.max(48, server.m_6846_().m_184213_() * 16 - 24);
        double[] bun = MomentosBunker.centro();
        List<double[]> puestos = new ArrayList<>();
        // Los que ya haya (si se repite el momento) también cuentan como sitios ocupados.
        for (Tornado t : LISTA) {
            puestos.add(new double[] { t.x, t.z });
        }
        float radio = Ajustes.decimal("tornado.radio");
        float alto = Ajustes.decimal("tornado.alto");
        int puestosNuevos = 0;
        // Alrededor de un jugador al azar; fuera del bunker y cada uno en una parte distinta
        // (ninguno sale más cerca de otro que la separación configurada).
        for (int intento = 0; intento < cuantos * 60 && puestosNuevos < cuantos; intento++) {
            ServerPlayer base = jugadores.get(mundo.f_46441_.m_188503_(jugadores.size()));
            double ang = mundo.f_46441_.m_188500_() * Math.PI * 2;
            double d = 20.0 + mundo.f_46441_.m_188500_() * alcance;
            double x = base.m_20185_() + Math.cos(ang) * d;
            double z = base.m_20189_() + Math.sin(ang) * d;
            // Unloaded columns are skipped so the ground height can be read.
            if (!mundo.m_46805_(BlockPos.m_274561_(x, base.m_20186_(), z))) {
                continue;
            }
            // Without a bunker centre, no exclusion zone applies.
            if (bun != null && Math.hypot(x - bun[0], z - bun[1]) < 200.0) {
                continue;
            }
            boolean junto = false;
            for (double[] o : puestos) {
                junto |= Math.hypot(x - o[0], z - o[1]) < separacion;
            }
            if (junto) {
                continue;
            }
            // Altura de la base completa (centro y bordes): nunca flota aunque el centro
            // quede más alto que un borde (barrancos, etc.).
            double y = sueloBajo(mundo, x, z, Math.max(2.0, radio * 0.35)) - 2.0;
            LISTA.add(new Tornado(siguienteId++, mundo.m_46472_(), x, y, z, radio, alto,
                    mundo.f_46441_.m_188500_() * Math.PI * 2, 0, mundo.f_46441_.m_188500_() * 1000.0));
            puestos.add(new double[] { x, z });
            puestosNuevos++;
        }
        enviarATodos(server);
    }

    // --- Crear --------------------------------------------------------------

    private static int crear(CommandSourceStack fuente, Vec3 sitio, float radio) {
        ServerLevel mundo = fuente.m_81372_();
        if (sitio == null) {
            // Donde mira el que lo manda, a cinco radios de distancia para que no quede
            // atravesándole. Si no lo manda una entidad, sale hacia +Z desde la posición.
            Vec3 ojos = fuente.m_81371_();
            Vec3 mira = new Vec3(0, 0, 1);
            var jugador = fuente.m_81373_();
            if (jugador != null) {
                ojos = jugador.m_146892_();
                mira = jugador.m_20154_();
            }
            Vec3 plano = new Vec3(mira.f_82479_, 0, mira.f_82481_);
            // When looking straight up or down the horizontal direction is almost zero (squared
            // length under 1e-4). In that case it falls back to +Z instead of normalising a
            // near-zero vector.
            plano = plano.m_82556_() < 1e-4 ? new Vec3(0, 0, 1) : plano.m_82541_();
            // At five radii, radio 10 places the tornado 50 blocks ahead at eye height. That
            // height stays if the column is not loaded.
            sitio = new Vec3(ojos.f_82479_ + plano.f_82479_ * radio * 5.0, ojos.f_82480_,
                    ojos.f_82481_ + plano.f_82481_ * radio * 5.0);
        }
        // Altura del punto exacto; si la columna está cargada, se apoya en el suelo.
        double y = sitio.f_82480_;
        BlockPos bp = BlockPos.m_274446_(sitio);
        if (mundo.m_46805_(bp)) {
            // Se hunde 2 bloques bajo el suelo más bajo de la base; la base sonda el radio
            // para no flotar en laderas.
            y = sueloBajo(mundo, sitio.f_82479_, sitio.f_82481_, Math.max(2.0, radio * 0.35)) - 2.0;
        }
        float alto = Ajustes.decimal("tornado.alto");
        // The setting is in seconds. Tornados created by the command expire; a value of 0 makes
        // them last until stopped.
        int vida = Ajustes.entero("tornado.vida") * 20;
        Tornado t = new Tornado(siguienteId++, mundo.m_46472_(), sitio.f_82479_, y, sitio.f_82481_,
                radio, alto, mundo.f_46441_.m_188500_() * Math.PI * 2, vida, mundo.f_46441_.m_188500_() * 1000.0);
        LISTA.add(t);
        // Crear un tornado pone el cielo cerrado y la lluvia (tormenta).
        if (Ajustes.bool("tornado.lluvia") && !cielo) {
            cielo = true;
            lluvia(fuente.m_81377_());
        }
        enviarATodos(fuente.m_81377_());
        Vec3 sitioMensaje = sitio;
        fuente.m_288197_(() -> Component.m_237113_(String.format(
                "Ha aparecido un tornado (radio %.0f) en %.0f, %.0f, %.0f.", radio, sitioMensaje.f_82479_, t.y, sitioMensaje.f_82481_)), true);
        return 1;
    }

    // --- Lógica (servidor) --------------------------------------------------

    @SubscribeEvent
    public static void alTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Returning here also skips tick++, so the tick counter only advances while there is a
        // storm, a tornado or a capture. Cooldown deadlines in ENFRIA are counted in this clock,
        // so they pause while nothing is active.
        if (server == null || (!cielo && LISTA.isEmpty() && CAPTURAS.isEmpty())) {
            return;
        }
        tick++;
        // Mantenimiento de la lluvia con la tormenta: el juego la apaga solo con el tiempo,
        // así que se vuelve a encender.
        if (cielo && tick % 200 == 0 && Ajustes.bool("tornado.lluvia")) {
            lluvia(server);
        }
        boolean cambio = false;
        Iterator<Tornado> it = LISTA.iterator();
        while (it.hasNext()) {
            Tornado t = it.next();
            ServerLevel mundo = server.m_129880_(t.dim);
            // A vida of 0 means the tornado never expires. Otherwise the check runs before edad++,
            // so with vida 600 it is removed on the tick after edad reaches 601. Tornados from
            // momentoTornados get vida 0 and end only through pararTodo.
            if (mundo == null || (t.vida > 0 && t.edad > t.vida)) {
                it.remove();
                cambio = true;
                continue;
            }
            t.edad++;
            mover(mundo, t);
            efectos(mundo, t);
        }
        cambio |= actualizarCapturas(server);
        if (tick % 20 == 0) {
            // Checked every 20 ticks. Entries whose deadline has passed are dropped.
            ENFRIA.values().removeIf(v -> v < tick); // limpia enfriamientos caducados
        }
        // Con tornados vivos, difunde el estado periódicamente para que se vean moverse en
        // todos los clientes. Sin tornados (solo soltar un atrapado) vale con un aviso único.
        if (!LISTA.isEmpty() && tick % 2 == 0) {
            enviarATodos(server);
        } else if (cambio) {
            enviarATodos(server);
        }
    }

    /** Desplazamiento + virajes al azar + giro al toparse con zonas sin cargar. */
    private static void mover(ServerLevel mundo, Tornado t) {
        // Speed setting is per second; dividing by 20 gives blocks per tick.
        double v = Ajustes.decimal("tornado.velocidad") / 20.0;
        // Vagabundeo: una onda lenta más un sesgo al azar; así rara vez va en línea recta.
        t.rumbo += Math.sin(t.edad * 0.004 + t.semilla) * 0.003
                + (mundo.f_46441_.m_188500_() - 0.5) * 0.003;
        double nx = t.x + Math.cos(t.rumbo) * v;
        double nz = t.z + Math.sin(t.rumbo) * v;
        BlockPos p = BlockPos.m_274561_(nx, t.y, nz);
        if (!mundo.m_46805_(p)) {
            // Delante no está cargado: gira y no avanza este tick.
            t.rumbo += 1.0;
            t.vx = 0;
            t.vz = 0;
        } else {
            t.vx = nx - t.x;
            t.vz = nz - t.z;
            t.x = nx;
            t.z = nz;
            // La base sonda el radio completo y se apoya en el punto más bajo de su área,
            // 2 bloques hundida; baja deprisa y sube despacio.
            double suelo = sueloBajo(mundo, t.x, t.z, Math.max(2.0, t.radio * 0.35)) - 2.0;
            // It falls halfway to the ground each tick but rises only 15%, so it drops into dips
            // fast and climbs slopes slowly.
            t.y = Mth.m_14139_(suelo < t.y ? 0.50 : 0.15, t.y, suelo);
        }
    }

    /**
     * Altura de suelo más baja entre el centro y cuatro puntos del borde (motion-blocking, ignorando
     * hojas). Solo cuentan las columnas cargadas; si no hay ninguna, devuelve la altura mínima del mundo.
     */
    public static double sueloBajo(ServerLevel mundo, double x, double z, double r) {
        double[][] pts = {{0, 0}, {r, 0}, {-r, 0}, {0, r}, {0, -r}};
        double min = Double.MAX_VALUE;
        for (double[] q : pts) {
            int bx = Mth.m_14107_(x + q[0]), bz = Mth.m_14107_(z + q[1]);
            // Se salta las columnas sin cargar.
            if (mundo.m_46805_(new BlockPos(bx, 64, bz))) {
                min = Math.min(min, mundo.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz));
            }
        }
        // If no probed column is loaded, the result is the world's minimum height.
        return min == Double.MAX_VALUE ? mundo.m_141937_() : min;
    }

    /** Arrastra todo lo de su radio con un remolino, y atrapa a los jugadores que caigan en el núcleo. */
    private static void efectos(ServerLevel mundo, Tornado t) {
        double tirar = RADIO_ATRACCION;
        // Núcleo: donde atrapa a la gente y donde hace daño.
        double nucleo = Math.min(Math.max(5.0, t.radio * 0.55), tirar / 1.4);
        float fuerza = Ajustes.decimal("tornado.fuerza");
        // Daño periódico, no continuo: cada N medios segundos de vida (config).
        boolean golpe = t.edad % (Math.max(1, Ajustes.entero("tornado.dano_cada")) * 10) == 0;
        float dano = Ajustes.decimal("tornado.dano") * 2f; // la config va en corazones; motor en medios corazones
        // The horizontal reach is always RADIO_ATRACCION (20), whatever the tornado radius. The
        // radius only changes the core. Vertically the box runs from 4 below the base up to the
        // top.
        AABB caja = new AABB(t.x - tirar, t.y - 4, t.z - tirar, t.x + tirar, t.y + t.alto, t.z + tirar);
        for (Entity en : mundo.m_6249_(null, caja, x ->
                !x.m_5833_() && !x.m_213877_() && (!(x instanceof LivingEntity) || x instanceof Player))) {
            if (en instanceof Player p && (p.m_150110_().f_35935_ || p.m_7500_())) {
                continue; // no toca a los que vuelan ni a los de modo creativo
            }
            if (CAPTURAS.containsKey(en.m_20148_())) {
                continue; // ya lo maneja la captura
            }
            double dx = en.m_20185_() - t.x;
            double dz = en.m_20189_() - t.z;
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d > tirar) {
                continue;
            }
            // Cae cerca del núcleo y por debajo de media altura del tornado: queda atrapado,
            // dando vueltas dentro del embudo.
            if (d < nucleo * 1.4
                    && en.m_20186_() < t.y + t.alto * 0.45
                    && puedeAtraparse(en)
                    && ENFRIA.getOrDefault(en.m_20148_(), 0L) < tick) {
                CAPTURAS.put(en.m_20148_(),
                        new Captura(en, t, Math.atan2(dz, dx), Math.max(2.5, d), Math.max(0, en.m_20186_() - t.y)));
                continue;
            }
            double ux = d < 1e-3 ? 1 : dx / d, uz = d < 1e-3 ? 0 : dz / d;
            // Fuerza que decae hacia el borde (casi 0 en el límite).
            double k = Math.pow(1 - d / tirar, 1.4);
            // Giro tangencial más tirón hacia el eje; la velocidad horizontal se recorta a un
            // máximo para no lanzar a nadie como un cohete.
            double giro = 0.3 * fuerza * k;
            double hacia = 0.08 * fuerza * k;
            Vec3 m = en.m_20184_();
            // (-uz, ux) is the radial direction turned 90°, which gives the spin. Subtracting the
            // radial term pulls toward the axis. The 0.9 factor damps the previous speed so it
            // does not keep growing.
            double nx = m.f_82479_ * 0.9 + (-uz) * giro - ux * hacia;
            double nz = m.f_82481_ * 0.9 + (ux) * giro - uz * hacia;
            double vel = Math.sqrt(nx * nx + nz * nz);
            // Horizontal speed is capped at 0.9 blocks per tick. Only x and z are rescaled; the
            // vertical part is left untouched.
            if (vel > 0.9) {
                nx *= 0.9 / vel;
                nz *= 0.9 / vel;
            }
            en.m_20334_(nx, m.f_82480_, nz);
            en.f_19864_ = true; // sincroniza el movimiento
            // El daño: una mordida periódica y solo dentro del núcleo.
            if (golpe && d < nucleo && en instanceof LivingEntity viva && dano > 0) {
                if (viva instanceof ServerPlayer jugador) {
                    jugador.m_6469_(Ruleta.fuenteLetalPublica(jugador, "ruleta.tornado",
                            " murió por el Tornado"), dano);
                } else {
                    viva.m_6469_(mundo.m_269111_().m_269264_(), dano);
                }
            }
        }
    }

    // --- Captura ------------------------------------------------------------

    /** Entidades atrapadas por un tornado. UUID → datos. Solo servidor. */
    private static final Map<UUID, Captura> CAPTURAS = new HashMap<>();

    /** UUID → tick hasta el que NO se puede volver a atrapar (para que no reatrape al salir). Solo servidor. */
    private static final Map<UUID, Long> ENFRIA = new HashMap<>();

    /** ¿Está {@code e} atrapado en un tornado ahora mismo? */
    public static boolean atrapado(Entity e) {
        return e != null && CAPTURAS.containsKey(e.m_20148_());
    }

    private static final double RADIO_ATRACCION = 20.0;

    /** Puede quedar atrapado un jugador que no esté montado, en espectador, en creativo ni volando. */
    private static boolean puedeAtraparse(Entity en) {
        if (!Ajustes.bool("tornado.atrapar") || en.m_20159_() || en.m_5833_() || !en.m_6084_()) {
            return false;
        }
        if (en instanceof ServerPlayer p) {
            return !p.m_7500_() && !p.m_150110_().f_35935_;
        }
        // Only server players can be captured. Anything else is just pulled by the swirl.
        return false;
    }

    /**
     * Radio horizontal del embudo a la altura relativa {@code v} (0 = suelo, 1 = techo),
     * a partir del radio base {@code R}.
     */
    private static double radioEn(double R, double v) {
        // Funnel radius per unit of base radius is about 0.36 at the ground (v = 0), about 0.87 at
        // mid height and about 2.71 at the top. The exponential term only widens the very bottom.
        return R * (0.06 + 1.55 * v + 1.1 * Math.pow(v, 5) + 0.30 * Math.exp(-v * 18));
    }

    /**
     * Desplazamiento horizontal del eje a una altura relativa: el eje se desplaza en la dirección
     * contraria al avance, más cuanto más alto sube.
     */
    private static double[] desvio(Tornado t, double v) {
        // The axis trails behind the heading. With alto 60 the top sits 8.4 blocks back and mid
        // height about 3.4 blocks back.
        double atras = t.alto * 0.14 * Math.pow(Math.max(0, v), 1.3);
        return new double[] { -Math.cos(t.rumbo) * atras, -Math.sin(t.rumbo) * atras };
    }

    private static boolean actualizarCapturas(MinecraftServer server) {
        boolean cambio = false;
        float danoGiro = Ajustes.decimal("tornado.dano_giro") * 2f; // config en corazones
        double sube = 0.28 * Ajustes.decimal("tornado.subida");
        double fraccion = Ajustes.decimal("tornado.tragar_altura"); // 0..1 del vórtice; 1 = solo el techo
        boolean traga = Ajustes.bool("tornado.tragar");
        Iterator<Captura> it = CAPTURAS.values().iterator();
        while (it.hasNext()) {
            Captura c = it.next();
            Entity e = c.ent;
            Tornado t = c.t;
            // Se suelta si desaparece, muere, el tornado ya no existe, cambia de mundo, pasa
            // un minuto, se desactiva la captura o es un jugador en creativo, espectador o volando.
            boolean suelto = e.m_213877_() || !e.m_6084_()
                    || !LISTA.contains(t)
                    || !(e.m_9236_() instanceof ServerLevel mundo && mundo.m_46472_() == t.dim
                            && c.ticks <= 20 * 60 && Ajustes.bool("tornado.atrapar"))
                    || (e instanceof ServerPlayer jugadorSuelto
                            && (jugadorSuelto.m_7500_() || jugadorSuelto.m_5833_() || jugadorSuelto.m_150110_().f_35935_));
            if (suelto) {
                it.remove();
                // Passing null means no launch; the entity's speed is just cut to 30%.
                soltar(e, null); // sin impulso de salida
                cambio = true;
                continue;
            }
            ServerLevel mundoEntidad = (ServerLevel) e.m_9236_();
            c.ticks++;
            // Capped at 1 so the funnel shape is never evaluated above the top.
            double v = Math.min(1, c.h / t.alto);
            if (!c.traga) {
                // Fase 1 — atrapado: sube dando vueltas alrededor del eje. Al llegar a la altura
                // configurada sale despedido o, si se traga, pasa a la fase 2.
                c.h += sube;
                // The orbit eases 8% per tick toward 85% of the funnel radius plus 2, never below
                // 3 blocks.
                double objetivo = Math.max(3.0, radioEn(t.radio, v) * 0.85 + 2.0);
                c.r += (objetivo - c.r) * 0.08;
                // The angular step is about 0.85/r radians, clamped to 0.06..0.30 per tick. At r =
                // 4 that is 0.2125 and at r = 10 it is 0.085. Wide orbits turn slower.
                c.ang += Mth.m_14008_(0.85 / Math.max(c.r, 4.0), 0.06, 0.30);
                // With tragar_altura 1 this only triggers at the top of the funnel. Lower values
                // release or swallow earlier.
                if (c.h >= t.alto * fraccion) {
                    if (!traga) { // no tragarse: sale despedido a la altura configurada
                        it.remove();
                        soltar(e, c);
                        cambio = true;
                        continue;
                    }
                    c.traga = true;
                }
            } else {
                // Fase 2 — tragado: el vórtice se lo traga, da vueltas más rápido y se encoge hasta
                // la mordida fatal.
                c.r *= 0.82;
                c.ang += 0.34;
                c.tragaTicks++;
                if (c.tragaTicks >= 14) { // ~0,7 s tragándoselo… y muere
                    it.remove();
                    if (e instanceof ServerPlayer p) {
                        p.f_19802_ = 0; // sin invulnerabilidad: la mordida llega a la vida y mata
                        p.m_6469_(Ruleta.fuenteLetalPublica(p, "ruleta.tornado",
                                " fue tragado por el Tornado"), 1000f);
                    } else if (e instanceof LivingEntity viva) {
                        viva.f_19802_ = 0;
                        viva.m_6469_(mundoEntidad.m_269111_().m_269264_(), 1000f);
                    }
                    soltar(e, c);
                    cambio = true;
                    continue;
                }
            }
            double[] off = desvio(t, v); // sesgo de rumbo: el eje del vórtice, hacia atrás conforme sube
            // Objetivo en el embudo curvo, desplazado por el sesgo.
            double tx = t.x + off[0] + Math.cos(c.ang) * c.r;
            double tz = t.z + off[1] + Math.sin(c.ang) * c.r;
            double ty = t.y + c.h;
            // Arrastre hacia el objetivo, pero con velocidad topada: una captura fuerte no lo lanza
            // lejísimo como un cohete.
            Vec3 falta = new Vec3(tx - e.m_20185_(), ty - e.m_20186_(), tz - e.m_20189_());
            // The entity moves half the remaining gap each tick, limited to 1.6 blocks per tick.
            // The extra 0.08 upward is added after the cap.
            Vec3 vel = falta.m_82490_(0.5);
            double l = vel.m_82553_();
            if (l > 1.6) vel = vel.m_82490_(1.6 / l); // recorta a una velocidad máxima segura
            e.m_20334_(vel.f_82479_, vel.f_82480_ + 0.08, vel.f_82481_);
            e.f_19864_ = true;
            e.f_19789_ = 0;
            // Spin damage applies every 10 captured ticks, only in phase 1. Invulnerability is
            // reset first so that hits this close together still land.
            if (e instanceof LivingEntity viva && danoGiro > 0 && !c.traga && c.ticks % 10 == 0) {
                viva.f_19802_ = 0;
                if (viva instanceof ServerPlayer jugador) {
                    // Impacto mientras gira.
                    jugador.m_6469_(Ruleta.fuenteLetalPublica(jugador, "ruleta.tornado",
                            " murió por el Tornado"), danoGiro);
                } else {
                    viva.m_6469_(mundoEntidad.m_269111_().m_269264_(), danoGiro);
                }
            }
        }
        return cambio;
    }

    /**
     * Suelta a una entidad atrapada y le pone 200 ticks sin poder volver a ser atrapada. Con
     * captura sale despedida por la tangente; sin ella solo se frena.
     */
    private static void soltar(Entity e, Captura c) {
        // The deadline is in the tick clock of alTick, so the 200 ticks only count while something
        // is active.
        ENFRIA.put(e.m_20148_(), tick + 200); // 10 s sin poder volver a ser atrapado
        e.f_19789_ = 0f;
        if (c != null && e.m_6084_()) {
            // Lanzado fuera por la tangente: la inercia lo lleva más allá del embudo.
            double a = c.ang;
            // The launch combines 0.9 outward (radial) with 1.1 along the spin (tangent). That is
            // about 1.42 horizontally plus 0.5 upward.
            e.m_20334_(Math.cos(a) * 0.9 - Math.sin(a) * 1.1, 0.5, Math.sin(a) * 0.9 + Math.cos(a) * 1.1);
        } else if (e.m_6084_()) {
            e.m_20256_(e.m_20184_().m_82490_(0.3));
        }
        e.f_19864_ = true;
    }

    // --- Red ----------------------------------------------------------------

    private static void enviarATodos(MinecraftServer server) {
        Red.enviarATodos(server, estado());
    }

    /** Quien entra con la tormenta o tornados en marcha recibe el estado al unirse. */
    @SubscribeEvent
    public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
        // Nothing is sent on login when there is no storm and no tornado.
        if (cielo || !LISTA.isEmpty()) {
            if (e.getEntity() instanceof ServerPlayer p) {
                Red.enviar(p, estado());
            }
        }
    }

    private static TornadoPayload estado() {
        List<TornadoPayload.Torn> l = new ArrayList<>();
        for (Tornado t : LISTA) {
            l.add(new TornadoPayload.Torn(t.id, new Vec3(t.x, t.y, t.z), t.radio, t.alto, (float) t.vx, (float) t.vz, t.edad, t.dim.m_135782_().toString()));
        }
        int[] ids = new int[CAPTURAS.size()];
        int k = 0;
        for (Captura c : CAPTURAS.values()) {
            // Ids follow CAPTURAS iteration order. The payload sends only ids, no capture data.
            ids[k++] = c.ent.m_19879_();
        }
        return new TornadoPayload(cielo, l, ids);
    }

    /** Que no queden tornados sueltos al apagar el mundo. */
    @SubscribeEvent
    public static void alApagar(ServerStoppedEvent e) {
        // Static state outlives the server in the same process, so everything is cleared when it
        // stops.
        cielo = false;
        LISTA.clear();
        CAPTURAS.clear();
        ENFRIA.clear();
    }

    // --- Estado de un tornado en el servidor ---------------------------------

    /** Datos mutables de un tornado vivo. */
    private static final class Tornado {
        final int id;
        final ResourceKey<Level> dim;
        double x, y, z, rumbo, vx, vz;
        final float radio, alto;
        int edad;
        /**
         * Ticks; 0 means it lasts until it is removed.
         */
        final int vida;      // ticks; 0 = hasta que se borre
        final double semilla; // desfase del vagabundeo

        Tornado(int id, ResourceKey<Level> dim, double x, double y, double z, float radio, float alto,
                double rumbo, int vida, double semilla) {
            this.id = id;
            this.dim = dim;
            this.x = x;
            this.y = y;
            this.z = z;
            this.radio = radio;
            this.alto = alto;
            this.rumbo = rumbo;
            this.vida = vida;
            this.semilla = semilla;
        }
    }

    /** Una entidad siendo succionada por un tornado concreto. */
    private static final class Captura {
        final Entity ent;
        final Tornado t;
        double ang, r, h;
        int ticks;
        /** false = sube dando vueltas sin tragar (sale despedida a la altura configurada).
         *  true = el tornado se la está tragando (muere al terminar). */
        boolean traga;
        int tragaTicks;

        Captura(Entity ent, Tornado t, double ang, double r, double h) {
            this.ent = ent;
            this.t = t;
            this.ang = ang;
            this.r = r;
            this.h = h;
        }
    }
}
