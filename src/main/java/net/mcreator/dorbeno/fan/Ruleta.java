package net.mcreator.dorbeno.fan;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.dorbeno.fan.agujero.AgujeroNegro;
import net.mcreator.dorbeno.fan.burbuja.Burbujas;
import net.mcreator.dorbeno.fan.candado.Candados;
import net.mcreator.dorbeno.fan.creeperes.Creeperes;
import net.mcreator.dorbeno.fan.creeperrojo.CreeperRojo;
import net.mcreator.dorbeno.fan.raltetra.RaltetraMod;
import net.mcreator.dorbeno.fan.herobrine.Herobrine;
import net.mcreator.dorbeno.fan.meteoritos.MeteoritosMod;
import net.mcreator.dorbeno.fan.meteoritos.MomentoMeteoritos;
import net.mcreator.dorbeno.fan.mobs.MobsNuevos;
import net.mcreator.dorbeno.fan.nuclear.NuclearCreeperMod;
import net.mcreator.dorbeno.fan.objetos.Objetos;
import net.mcreator.dorbeno.fan.phora.MomentoPhora;
import net.mcreator.dorbeno.fan.phora.PhoraMod;
import net.mcreator.dorbeno.fan.puerta.PuertaBunker;
import net.mcreator.dorbeno.fan.supernova.SupernovaMod;
import net.mcreator.dorbeno.fan.tornado.ComandoTornado;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Motor comun del mod "Ruleta".
 */
public class Ruleta {

    /**
     * Mod namespace. avisarTotem also uses it to build the resource location of the totem style,
     * so renaming it changes that path too.
     */
    public static final String MOD_ID = "ruleta";

    /**
     * Nivel de permiso para lanzar la ruleta y usar los comandos de este mod.
     */
    public static final int PERMISSION_LEVEL = 2;

    public static final String LICENCIA = "RalteTra 4 Ruleta Fan Project (c) 2026 Jugador Ejemplo y colaboradores. "
            + "Licencia CC BY-NC-SA 4.0 (https://creativecommons.org/licenses/by-nc-sa/4.0/): "
            + "hay que dar crédito, no se puede usar con fines comerciales y las obras derivadas "
            + "(ports, recreaciones) deben conservar esta misma licencia y los créditos de "
            + "CREDITS.txt. Serie RalteTra 4: Estudio Ejemplo.";

    /** Texto que se muestra al lanzar un Momento Phora sin mensaje propio. */
    static final String TEXTO_PHORA = "Los phoras han llegado, ponte a salvo!.";

    /**
     * The green applied to a player's name for a short while after they chat.
     */
    private static final int COLOR_NOMBRE = 0x00AA00;

    /**
     * Quiénes han escrito recientemente en el chat. Cada uno tiene el tick hasta el
     * que se le verá el nombre en verde: se renueva con cada mensaje.
     */
    private static final Map<ServerPlayer, Long> CHAT_VERDE = new ConcurrentHashMap<>();

    /** Cuánto dura el nombre en verde desde que alguien escribió, en ticks. */
    private static final long TICKS_CHAT_VERDE = 10;

    /** Reloj de ticks del servidor, para caducar lo de arriba. */
    private static long tickChat = 0;

    /** Inventario (objeto -> cantidad) de cada jugador, captado al MORIR para que, si un
     *  totem evitó la muerte, se identifique el totem consumido. SOLO en memoria (no persiste). */
    private static final Map<java.util.UUID, Map<net.minecraft.world.item.Item, Integer>> INVENTARIO_ANTES = new HashMap<>();

    /** Último tick en el que se avisó del totem de cada jugador, para no repetir el aviso en el mismo tick. */
    private static final Map<java.util.UUID, Long> ULTIMO_AVISO_TOTEM = new HashMap<>();

    public static final Logger LOG = LoggerFactory.getLogger("ruleta");

    /** Duración del giro de la ruleta. */
    static final int TICKS_RULETA = Math.round(286f);

    /** Daño del bloque de magma: enorme. */
    private static final float DANO_MAGMA = 1e8f;

    /** Estado (cacheado) de los cambios de dificultad. Se olvida al apagar el servidor. */
    private static DificultadDatos cambios;

    /** Color amarillo con el que se escribe el aviso de consumo de tótem. */
    private static final TextColor COLOR_TOTEM = TextColor.m_131266_(0xFFFF55);

    /** Punto de entrada: registra todo lo del mod en los buses. */
    public static void iniciar(IEventBus eventBus) {
        Efectos.EFECTOS.register(eventBus);
        NuclearCreeperMod.init(eventBus);
        SupernovaMod.init(eventBus);
        PhoraMod.init(eventBus);
        MeteoritosMod.init(eventBus);
        MobsNuevos.init(eventBus);
        PuertaBunker.init(eventBus);
        CreeperRojo.init(eventBus);
        Creeperes.init(eventBus);
        AgujeroNegro.init(eventBus);
        Herobrine.init(eventBus);
        Objetos.init(eventBus);
        Candados.init(eventBus);
        Burbujas.init(eventBus);
        RaltetraMod.init(eventBus);
        Red.registrar();
        MinecraftForge.EVENT_BUS.register(Eventos.class);
        // Efectos de los cambios de dificultad.
        MinecraftForge.EVENT_BUS.register(CambiosEfectos.class);
        MinecraftForge.EVENT_BUS.addListener(Ruleta::alRegistrarComandos);
    }

    /** Gira una ruleta de un tipo para todos los jugadores. */
    public static void girar(MinecraftServer server, RuletaColor color, String quien, boolean mini) {
        girar(server, color, quien, mini, null);
    }

    /**
     * @param destino null = para todos; si no, solo a esos jugadores (comando "para").
     */
    static void girar(MinecraftServer server, RuletaColor color, String quien, boolean mini,
                      java.util.List<ServerPlayer> destino) {
        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        float startAngle = rnd.nextFloat() * 360f;
        // Random tilt in the range -15 to +15. For example, a draw of 0.75 gives (1.5 - 1) * 15 =
        // 7.5.
        float offset = (rnd.nextFloat() * 2f - 1f) * 15f;
        RuletaPayload p = new RuletaPayload(color.ordinal(), startAngle, 0, offset, quien, mini);
        if (destino == null) Red.enviarATodos(server, p);
        else for (ServerPlayer m : destino) Red.enviar(m, p);
    }

    // ---------------------------------------------------------------------
    // Lanzamiento pedido por un cliente
    // ---------------------------------------------------------------------

    private static String limpio(String s) {
        if (s == null) return null;
        // Carriage returns are removed and the rest is trimmed. A field that is empty or only
        // spaces becomes null, so every later "no text given" check treats it as missing.
        String r = s.replace("\r", "").trim();
        return r.isEmpty() ? null : r;
    }

    public static void lanzar(ServerPlayer jugador, LanzarPayload m) {
        // Every early return before girar and Mensajes.programar leaves no trace. Nothing is sent
        // to clients and no state changes, so all validation must stay above those calls.
        if (jugador == null || m == null) return;
        if (!jugador.m_20310_(PERMISSION_LEVEL)) {
            jugador.m_213846_(Component.m_237113_("Solo los operadores pueden lanzar la ruleta."));
            return;
        }
        MinecraftServer server = jugador.m_20194_();
        if (server == null) return;
        // -1 means stop and is handled before the range check below, which would otherwise reject
        // it as an invalid color.
        if (m.color() == -1) {
            parar(server);
            jugador.m_213846_(Component.m_237113_("Ruleta parada."));
            return;
        }

        if (m.color() < 0 || m.color() >= RuletaColor.VALUES.length) {
            return; // color inválido → se ignora
        }
        RuletaColor color = RuletaColor.byIndex(m.color());
        if (Mensajes.ocupado()) {
            jugador.m_213846_(Component.m_237113_(Mensajes.nutriaEnCurso()
                    ? "Hay un Momento Nutria en proceso: espera a que termine o pulsa DETENER RULETA."
                    : "Ya hay una ruleta girando: espera a que termine o pulsa DETENER RULETA.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        // Ruleta rosa con animación: no se mezcla con un Momento Reviil, salvo si solo lleva
        // la Maldición de la Luna.
        if (color == RuletaColor.ROSA && m.animacion() && MomentoReviil.enMarcha()
                && (MomentoReviil.enMarchaConCielo() || !MomentosReviil.soloLuna())) {
            jugador.m_213846_(Component.m_237113_(
                    "No se puede lanzar el Momento Nutria con un Momento Reviil en marcha "
                    + "(solo con la Maldición de la Luna).")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        // Y tampoco mientras hay un Momento Phora en curso.
        if (color == RuletaColor.ROSA && m.animacion() && MomentoPhora.enMarcha()) {
            jugador.m_213846_(Component.m_237113_(
                    "No se puede lanzar el Momento Nutria con el Momento Phora en curso: "
                    + "espera a que se termine.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        String titulo = limpio(m.titulo());
        String texto = limpio(m.mensaje());
        String tiempo = limpio(m.tiempo());

        // Phora only exists on red and always excludes Reviil. Red with "cielo" also counts as a
        // Reviil. Several rules below depend on these two flags.
        boolean esRojo = color == RuletaColor.ROJO;
        // El Momento Phora solo va con la ruleta roja y excluye al Reviil.
        boolean phora = esRojo && m.phora();
        // En el rojo, "cielo" cuenta también como Reviil.
        boolean reviil = !phora && (m.reviil() || (esRojo && m.cielo()));
        // The Phora and Reviil conflict checks run before any side effect. A blocked launch
        // therefore leaves the armed moments and the running moment untouched.
        if (phora && MomentoPhora.enMarcha()) {
            jugador.m_213846_(Component.m_237113_(
                    "Ya hay un Momento Phora en curso: no se puede lanzar otro hasta que se termine.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        // Con un eclipse en curso no se lanza un Phora ni un Reviil sin "para".
        if ((phora || (esRojo && reviil && (m.para() == null || m.para().isBlank())))
                && ComandoEclipse.enMarcha()) {
            jugador.m_213846_(Component.m_237113_(
                    "No se puede lanzar un Momento Reviil ni un Momento Phora con un eclipse en curso: espera a que se termine.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        // El Momento Phora no se mezcla con un Momento Reviil en curso.
        if (phora && MomentoReviil.enMarcha()) {
            jugador.m_213846_(Component.m_237113_(
                    "No se puede lanzar el Momento Phora con un Momento Reviil en curso: espera a que se termine.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        // La misma regla a la inversa: con un Momento Phora en curso no se lanza un Reviil,
        // salvo que vaya dirigido a un jugador con "para".
        if (esRojo && reviil && !phora && (m.para() == null || m.para().isBlank())
                && MomentoPhora.enMarcha()) {
            jugador.m_213846_(Component.m_237113_(
                    "No se puede lanzar un Momento Reviil con el Momento Phora en curso: espera a que se termine.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        // El rojo sin Reviil ni Phora no lleva temporizador.
        if (esRojo && !reviil && !phora) tiempo = null;

        // Con el eclipse armado, el Reviil tampoco.
        if (esRojo && reviil && MomentosReviil.activo("eclipse")) tiempo = null;

        // Naranja y amarillo: el primer cambio elegido, si no está ya activo ni pendiente.
        java.util.List<Cambios.Entrada> nuevos = new java.util.ArrayList<>();
        if (color == RuletaColor.NARANJA || color == RuletaColor.AMARILLO) {
            // Only the first chosen change is used, even if the client sends several.
            java.util.List<Cambios.Entrada> pedidos = Cambios.elegidos(m.cambios());
            if (!pedidos.isEmpty()) {
                Cambios.Entrada elegido = pedidos.get(0);
                // Rejected if already active, or if the same id is already launched and waiting
                // for its announcement. Either way a permanent change is never activated twice.
                if (cambios(server).activo(elegido.id())) {
                    jugador.m_213846_(Component.m_237113_(color == RuletaColor.AMARILLO
                            ? "Ese mob ya está activo y es permanente."
                            : "Ese cambio de dificultad ya está activo y es permanente."));
                    return;
                }
                // También si el MISMO cambio ya está lanzado y a la espera de su anuncio.
                if (elegido.id().equals(Mensajes.cambioPendiente())) {
                    jugador.m_213846_(Component.m_237113_(
                            "Ese cambio de dificultad ya está lanzado: se activa cuando salga el anuncio en el chat."));
                    return;
                }
                nuevos.add(elegido);
            }
        }
        // Without the operator's own text, the announcement uses the joined text of the new
        // changes.
        if (texto == null && !nuevos.isEmpty()) texto = Cambios.unirTextos(nuevos);

        // Los cambios de dificultad y los mobs nuevos son para todos: no admiten "para".
        boolean paraUno = m.para() != null && !m.para().isBlank();
        // Changes and new mobs apply to every player, so a targeted launch is refused before
        // anything else happens.
        if (paraUno && !nuevos.isEmpty()) {
            jugador.m_213846_(Component.m_237113_(
                    "Los cambios de dificultad y los mobs nuevos son para todos: quita el PARA."));
            return;
        }

        // Reviil sin "para": se prepara el lanzamiento y se añaden las coordenadas del búnker
        // al texto; sin texto propio se usa el de los momentos armados.
        if (esRojo && reviil && !paraUno) {
            // antesDeLanzar and conCoordenadas run only for a Reviil without "para". The fallback
            // below only fills the text when it is still null after this step.
            MomentosReviil.antesDeLanzar(jugador);
            texto = MomentosBunker.conCoordenadas(texto);
        }
        if (esRojo && reviil && !paraUno && texto == null) {
            String[] armados = MomentosReviil.textoArmados();
            if (armados != null) texto = armados[1];
        }
        if (titulo == null && !nuevos.isEmpty() && color == RuletaColor.NARANJA) titulo = "Cambios de dificultad";

        int segundos = -1;
        if (tiempo != null) {
            segundos = Tiempo.leer(tiempo);
            // Accepted range is 1 to 86400 seconds, i.e. up to 24 hours. A value of -1 in segundos
            // means no timer at all.
            if (segundos <= 0 || segundos > 86400) {
                jugador.m_213846_(Component.m_237113_(
                        "Temporizador no válido: " + tiempo + ". Usa 59:59 o hasta 24:00:00."));
                return;
            }
        }
        // Destino: rosa, naranja y amarillo son siempre globales; morado solo global en la
        // SANCIÓN, no en la PREGUNTA. El resto respeta "para".
        java.util.List<ServerPlayer> destino = null;
        boolean sancionMorada = color == RuletaColor.MORADO && m.sancion() != 0;
        boolean giroGlobal = color == RuletaColor.ROSA || color == RuletaColor.NARANJA
                || color == RuletaColor.AMARILLO;
        // Pink, orange, yellow and the purple sanction ignore "para" and always go to everyone.
        // destino stays null, which girar reads as all players.
        if (!sancionMorada && !giroGlobal && m.para() != null && !m.para().isBlank()) {
            ServerPlayer elegido = server.m_6846_().m_11255_(m.para());
            // A named player who is offline aborts the whole launch, rather than spinning for
            // nobody.
            if (elegido == null) { // ya no está conectado → no se lanza a medias
                jugador.m_213846_(Component.m_237113_(
                        "El jugador " + m.para() + " no está conectado."));
                return;
            }
            destino = java.util.List.of(elegido);
        }
        // Sanción del morado: se valida todo antes de girar y se ejecuta al terminar el giro (alEnviar).
        Runnable sancionAlFinal = null;
        // The sanction target is checked now, before the spin. This way an invalid target or ban
        // time never leaves a spin running with no sanction at the end.
        if (color == RuletaColor.MORADO && m.sancion() != 0) {
            ServerPlayer objetivo = m.objetivo() == null ? null
                    : server.m_6846_().m_11255_(m.objetivo());
            if (objetivo == null) {
                jugador.m_213846_(Component.m_237113_(
                        "Elige un jugador conectado para la sanción."));
                return;
            }
            // Los operadores protegidos no se pueden sancionar.
            if (Sanciones.protegido(server, objetivo)) {
                jugador.m_213846_(Component.m_237113_(
                        "No se puede sancionar a " + objetivo.m_36316_().getName()
                                + ": es operador de nivel 3 o 4."));
                return;
            }
            long segs = Sanciones.leerTiempo(m.tiempoBan());
            // Only type 1 needs a positive ban time. Other sanction types accept whatever
            // leerTiempo returns.
            if (m.sancion() == 1 && segs <= 0) {
                jugador.m_213846_(Component.m_237113_(
                        "Tiempo de ban no válido: usa minutos (30 o 30m) u horas (2h, 1h30m)."));
                return;
            }
            final ServerPlayer obj = objetivo;
            final int tipoSancion = m.sancion();
            final String quienSanciona = jugador.m_36316_().getName();
            // The lambda captures the target player object and the time read at launch. Nothing is
            // looked up again when the sanction finally runs.
            sancionAlFinal = () -> Sanciones.programar(obj, tipoSancion, segs, quienSanciona);
        }
        final int segundosProgramados = segundos;
        final boolean mini = m.tipo() == 0;
        // ID del cambio que se activará. No entra en vigor hasta que salga el anuncio por el
        // chat (ver alEnviar).
        final String idCambio = nuevos.isEmpty() ? null : nuevos.get(0).id();
        final java.util.List<Cambios.Entrada> fNuevos = nuevos;
        // alEnviar is assigned in order: changes, then Reviil, then Phora, then the sanction
        // chained onto whatever is left. Changes only exist for orange and yellow, and Reviil and
        // Phora exclude each other, so each launch keeps the action that matches it.
        Runnable alEnviar = nuevos.isEmpty() ? null : () -> activarCambios(server, fNuevos);
        // Reviil sin "para" con el eclipse armado y sin un Reviil ya en marcha.
        final boolean eclipseArmadoEnsamblado = esRojo && reviil && !paraUno
                && MomentosReviil.activo("eclipse") && !MomentoReviil.enMarcha();
        // Reviil sin "para": con cielo, el eclipse empieza antes del anuncio; sin él, el
        // momento empieza al enviar el anuncio.
        Runnable antesCielo = null;
        if (esRojo && reviil && !paraUno) {
            // With sky, the Reviil moment starts through antesCielo, before the announcement, and
            // alEnviar only launches the chosen moments. Without sky, both happen when the
            // announcement is sent.
            boolean conCielo = (m.cielo() || MomentosReviil.hayArmados()) && !MomentosReviil.sinCielo();
            if (conCielo) {
                alEnviar = () -> MomentosReviil.lanzarElegidos(server);
                antesCielo = () -> MomentoReviil.empezar(server, segundosProgramados, true);
            } else {
                alEnviar = () -> { MomentoReviil.empezar(server, segundosProgramados, false, !eclipseArmadoEnsamblado); MomentosReviil.lanzarElegidos(server); };
            }
        }
        // Momento Phora: empieza al enviar el anuncio. Sin texto propio se usa el predeterminado.
        if (phora) {
            // Phora drops any pre-announcement action and starts only when the announcement goes
            // out.
            alEnviar = () -> MomentoPhora.empezar(server, segundosProgramados);
            antesCielo = null;
            if (texto == null) texto = TEXTO_PHORA;
        }
        // La sanción se ejecuta junto al resto de lo que toque al enviar el anuncio.
        if (sancionAlFinal != null) {
            final Runnable previaAnuncio = alEnviar;
            final Runnable sancionFinal = sancionAlFinal;
            // With no earlier action the sanction runs alone. Otherwise it runs after that action,
            // in the same callback.
            alEnviar = previaAnuncio == null ? sancionFinal
                    : () -> { previaAnuncio.run(); sancionFinal.run(); };
        }

        // Animación solo en el rojo sin Phora: si se pidió, o en un Reviil sin "para" con momentos armados.
        boolean conAnimacion = !phora && esRojo && (m.animacion()
                || reviil && !paraUno && MomentosReviil.hayArmados());
        // "Sin ruleta" solo vale para naranja y amarillo: no se gira, solo sale el mensaje.
        boolean sinRuleta = m.sinRuleta()
                && (color == RuletaColor.NARANJA || color == RuletaColor.AMARILLO);
        // "Sin ruleta" skips only the spin. The message is still scheduled, so changes are still
        // activated through alEnviar.
        if (!sinRuleta) {
            girar(server, color, jugador.m_36316_().getName(), mini, destino);
        }
        Mensajes.programar(color, jugador.m_36316_().getName(), titulo, texto,
                segundos, destino, idCambio, alEnviar, conAnimacion, sinRuleta);
        // La ruleta rosa sin animación no lleva el Momento Nutria.
        if (color == RuletaColor.ROSA && !m.animacion()) Mensajes.sinNutria();
        // El tema del Reviil, si no hay uno ya en marcha.
        if (conAnimacion && esRojo && reviil && !paraUno && !MomentoReviil.enMarcha()) {
            Mensajes.marcarTema(eclipseArmadoEnsamblado);
        }
        // Reviil sin "para" con eclipse: el eclipse entra antes del anuncio.
        if (antesCielo != null) Mensajes.antesDelAnuncio(antesCielo);
        if (phora) Mensajes.marcarPhora();
    }

    /**
     * Hace EFECTIVOS en el servidor los cambios anunciados. Se llama desde el callback
     * {@code alEnviar}, al salir el anuncio. Persiste cada cambio y manda la lista
     * actualizada a los clientes.
     */
    private static void activarCambios(MinecraftServer server, java.util.List<Cambios.Entrada> nuevos) {
        // Every change is activated and given its immediate start before the data is marked for
        // saving once. Then the full list goes to all clients, not just the new ids.
        DificultadDatos d = cambios(server);
        for (Cambios.Entrada nuevo : nuevos) {
            d.activar(nuevo.id());
            CambiosEfectos.alActivar(server, nuevo.id()); // arranque inmediato donde lo haya
        }
        d.m_77762_();
        Red.enviarATodos(server, new CambiosPayload(d.csv()));
    }

    /**
     * Registra los comandos /totem mensaje on|off y /cambios (nivel de operador 2).
     */
    public static void alRegistrarComandos(net.minecraftforge.event.RegisterCommandsEvent e) {
    	e.getDispatcher().register(Commands.m_82127_("totem")
    			.requires(s -> s.m_6761_(PERMISSION_LEVEL))
    			.then(Commands.m_82127_("mensaje")
    					.then(Commands.m_82127_("on")
    							.executes(c -> mensajeTotem(c.getSource(), true)))
    					.then(Commands.m_82127_("off")
    							.executes(c -> mensajeTotem(c.getSource(), false)))));
        e.getDispatcher().register(Commands.m_82127_("cambios")
                .requires(s -> s.m_6761_(PERMISSION_LEVEL))
                .executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // Primero los cambios activos, luego se abre la pantalla de cambios.
                    Red.enviar(p, new CambiosPayload(cambios(p.m_20194_()).csv()));
                    Red.enviar(p, new ReviilPayload("abrir_cambios", 1, Component.m_237119_(), Component.m_237119_()));
                    return 1;
                }));
    }

    private static int mensajeTotem(CommandSourceStack fuente, boolean on) {
        DificultadDatos d = cambios(fuente.m_81377_());
        // Unlike the totem snapshots, this switch is stored in the world's saved data and survives
        // restarts.
        d.sinMensajeTotem = !on;
        d.m_77762_();
        fuente.m_288197_(() -> Component.m_237113_(
                on ? "Mensaje de los tótems: ACTIVADO." : "Mensaje de los tótems: DESACTIVADO."), true);
        return 1;
    }

    /**
     * Desactiva un cambio de dificultad (solo operadores) y manda la lista actualizada a
     * todos los clientes.
     */
    static void desactivarCambio(ServerPlayer jugador, String id) {
        // Same operator level as launching. The server checks it here even if the client already
        // hid the option.
        if (jugador == null || jugador.m_20194_() == null || !jugador.m_20310_(PERMISSION_LEVEL)) return;
        MinecraftServer server = jugador.m_20194_();
        DificultadDatos d = cambios(server);
        // Deactivating an id that is not active does nothing. No save, no broadcast and no chat
        // message.
        if (!d.activo(id)) return;
        d.desactivar(id);
        d.m_77762_();
        // Deactivating this change always sets natural regeneration back to true, whatever the
        // gamerule held before.
        if ("sin-regeneracion".equals(id)) {
            // Se vuelve a activar la regla de regeneración natural.
            ((net.minecraft.world.level.GameRules.BooleanValue)
                    server.m_129900_().m_46170_(GameRules.f_46139_))
                    .m_46246_(true, server);
        }
        Red.enviarATodos(server, new CambiosPayload(d.csv())); // ya sin él entre todos
        Cambios.Entrada e = Cambios.porId(id);
        String titulo = e == null ? id : e.titulo();
        jugador.m_213846_(Component.m_237113_("Desactivado: " + titulo).m_130940_(ChatFormatting.YELLOW));
    }

    /** Para todo lo que esté rodando a la vez. */
    private static void parar(MinecraftServer server) {
        Mensajes.parar(server);
        MomentoPhora.terminar(server);
        MomentoMeteoritos.terminar(server);
        ComandoTornado.pararTodo(server);
        MomentoReviil.terminar(server);
        // Armed moments are only cleaned up when some exist.
        if (MomentosReviil.hayArmados()) MomentosReviil.alTerminar(server); // fuera lo armado
        Pantalla.sacarAviso(server, null);       // y la caja de aviso a medias
        Red.enviarATodos(server, new ReviilPayload(
                "parar", 1, Component.m_237119_(), Component.m_237119_()));
        // Los efectos de la ruleta se quitan a todos los jugadores conectados.
        for (ServerPlayer p : server.m_6846_().m_11314_()){
        	p.m_21195_(Efectos.TEMBLOR.get());
        	p.m_21195_(Efectos.RULETA_ROJA.get());
        }
        
    }

    /** Fuente de daño del bloque de magma (mensaje en la muerte). */
    private static DamageSource fuenteMagma(ServerPlayer p) {
        return new DamageSource(p.m_269291_().m_269064_().m_269150_()) {
            @Override
            public String m_19385_() {
                return "hotFloor";
            }
        };
    }

    /** Fuente del daño de la perla: cuenta como caída. */
    private static DamageSource fuentePerla(ServerPlayer p) {
        return new DamageSource(p.m_269291_().m_269064_().m_269150_()) {
            @Override
            public String m_19385_() {
                return "fall";
            }
        };
    }

    /** Acceso público a {@link #fuenteLetal(ServerPlayer, String, String)}. */
    public static DamageSource fuenteLetalPublica(ServerPlayer p, String id, String frase) {
        return fuenteLetal(p, id, frase);
    }

    /** Fuente de daño con id propio cuyo mensaje de muerte es el nombre de la víctima
     *  seguido de la frase dada. */
    static DamageSource fuenteLetal(ServerPlayer p, String id, String frase) {
        // The vanilla damage type is reused, with a custom id and death message. Tracking and
        // messages tell these sources apart only by the id.
        return new DamageSource(p.m_269291_().m_269064_().m_269150_()) {
            @Override
            public String m_19385_() {
                return id;
            }

            @Override
            public Component m_6157_(LivingEntity victima) {
                // The phrase is appended straight after the victim's name with no separator. It
                // must start with its own space, e.g. " fue aplastado" gives "Steve fue
                // aplastado".
                return Component.m_237119_().m_7220_(victima.m_5446_()).m_7220_(Component.m_237113_(frase));
            }
        };
    }

    /** Acceso público; mismo contrato que {@link #cambioActivo(String)}: falso sin servidor arrancado. */
    public static boolean cambioActivoPublico(String id) {
        return cambioActivo(id);
    }

    static boolean cambioActivo(String id) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Returns false until the server and its level exist. Otherwise cambios would be loaded
        // too early or dereference null.
        return server != null && server.m_129783_() != null && cambios(server).activo(id);
    }

    /** Los cambios del mundo actual (se cargan una vez y se cachean). */
    private static DificultadDatos cambios(MinecraftServer server) {
        // Loaded once and cached in a static field. alApagar clears it so that a new world started
        // in the same process does not see the previous world's changes.
        if (cambios == null) {
            cambios = server.m_129783_().m_8895_()
                    .m_164861_(DificultadDatos::cargar, DificultadDatos::new, DificultadDatos.NOMBRE);
        }
        return cambios;
    }

    static boolean perlaX2() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null && cambios(server).perla;
    }

    /** Para la aplicación periódica del daño de magma (no es un evento). */
    static boolean magmaDano() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null && cambios(server).magma;
    }

    /** true si a este jugador se le avisó de un tótem en este tick o en el anterior. */
    public static boolean totemGastadoAhora(ServerPlayer p) {
        Long t = ULTIMO_AVISO_TOTEM.get(p.m_20148_());
        // The window covers the current tick and the one before it. A notice at tick 100 counts at
        // ticks 100 and 101, but not at 102.
        return t != null && p.m_9236_().m_46467_() - t <= 1L;
    }

    /** Avisa en el chat de que un tótem evitó la muerte, una sola vez por tick. Lo llaman
     *  el evento del tótem y el respaldo de despuesDeMorir. */
    public static void avisarTotem(ServerPlayer p, DamageSource fuente, Component nombreTotem) {
        if (p.m_20194_() == null) return;
        // Anuncio apagado con /totem mensaje off.
        if (cambios(p.m_20194_()).sinMensajeTotem) return;
        long ahora = p.m_9236_().m_46467_();
        // The tick is recorded before the duplicate check. The totem event and the despuesDeMorir
        // fallback can both fire for one use, and the second one within a tick is dropped.
        Long previo = ULTIMO_AVISO_TOTEM.put(p.m_20148_(), ahora);
        if (previo != null && ahora - previo <= 1L) return; // ya avisado este mismo tick
        Component mensaje = Component.m_237119_()
                .m_7220_(Component.m_237113_("\ue000")
                        .m_6270_(Style.f_131099_.m_131150_(new ResourceLocation(MOD_ID, "totem"))))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(p.m_7755_().m_6881_())
                .m_7220_(Component.m_237113_(" consumió "))
                .m_7220_(nombreTotem.m_6881_().m_130938_(st -> st.m_131148_(COLOR_TOTEM)))
                .m_7220_(Component.m_237113_(" ("))
                .m_7220_(razonTotem(fuente, p))
                .m_7220_(Component.m_237113_(")"))
                .m_130938_(st -> st.m_131148_(COLOR_TOTEM));
        p.m_20194_().m_6846_().m_240416_(mensaje, false);
    }

    /** Nombre de un totem concreto: el personalizado si se renombró. */
    public static Component nombreTotem(ItemStack stack) {
        return stack.m_41786_().m_6881_();
    }

    /** Traduce el tipo de daño a un motivo legible para el aviso del tótem. */
    private static Component razonTotem(DamageSource f, ServerPlayer victima) {
        // Los daños propios con identificador propio, antes de la familia genérica.
        if ("supernova.onda".equals(f.m_19385_())) return Component.m_237113_("Onda Expansiva");
        if ("supernova".equals(f.m_19385_())) return Component.m_237113_("Supernova");
        if ("ruleta.herobrine".equals(f.m_19385_())) return Component.m_237113_("Herobrine");
        // La explosión de un Creeper Nuclear: sin tratarla aquí caería al id crudo.
        if ("nuclear_explosion".equals(f.m_19385_())) return Component.m_237113_("Explosión de Creeper Nuclear");
        // Custom ids are matched above, before this switch. Any unknown id falls back to the raw
        // id text, so a new damage source still shows something.
        String causa = switch (f.m_19385_()) {
            case "onFire", "inFire" -> "fuego";
            case "lava" -> "lava";
            case "fall" -> "caída";
            case "drown" -> "ahogamiento";
            case "explosion", "explosion.player" -> "explosión";
            case "mob", "player", "mob_projectile" -> "ataque";
            case "arrow" -> "flecha";
            case "trident" -> "tridente";
            case "fireball", "fireworks" -> "bola de fuego";
            case "thrown", "magic", "indirectMagic" -> "magia";
            case "wither", "witherSkull" -> "Wither";
            case "hotFloor" -> "bloque de magma";
            case "starve" -> "hambre";
            case "cactus" -> "cactus";
            case "sweetBerryBush" -> "arbusto de bayas";
            case "fallingBlock", "anvil" -> "bloque que cae";
            case "fallingStalactite" -> "estalactita";
            case "stalagmite" -> "estalagmita";
            case "flyIntoWall" -> "choque al volar";
            case "freeze" -> "congelación";
            case "lightningBolt" -> "rayo";
            case "dragonBreath" -> "aliento de dragón";
            case "thorns" -> "espinas";
            case "sonic_boom" -> "grito del Warden";
            case "cramming" -> "aplastamiento";
            case "inWall" -> "asfixia en un bloque";
            case "dryout" -> "deshidratación";
            case "generic" -> "daño";
            // --- Causas de la propia Ruleta ---
            case "ruleta.boton" -> "botón";
            case "ruleta.placa" -> "placa de presión";
            case "ruleta.puerta" -> "puerta";
            case "ruleta.gas" -> "Gas Tóxico de Reviil";
            case "ruleta.luna" -> "Luna maldita";
            case "ruleta.rayo" -> "Rayo mortal de Reviil";
            case "ruleta.agujero" -> "Agujeros Negros de Reviil";
            case "ruleta.tornado" -> "Tornado";
            case "ruleta.bomba_warden" -> "Bomba Warden";
            case "ruleta.meteorito" -> "Meteorito";
            case "ruleta.meteoritos" -> "Lluvia de Meteoritos de Reviil";
            case "ruleta.meteoritos_tornados" -> "Tornados de Reviil";
            default -> f.m_19385_();
        };
        // Si el daño tiene un autor distinto de la víctima, se indica quién fue.
        Entity autor = f.m_7639_();
        // An author is only named when it differs from the victim, so self-inflicted damage shows
        // just the cause.
        if (autor != null && autor != victima) {
            return Component.m_237113_(causa + " de ").m_7220_(autor.m_7755_());
        }
        return Component.m_237113_(causa);
    }

    /** Eventos del servidor de ESTE mod. */
    public static final class Eventos {
        private Eventos() {
        }

    	@SubscribeEvent
        public static void alTick(TickEvent.ServerTickEvent e) {
            // Only the END phase is counted, so tickChat advances exactly once per server tick.
            if (e.phase != TickEvent.Phase.END) return;
            tickChat++;
            if (!CHAT_VERDE.isEmpty()) {
                // Devuelve a su color el nombre de quienes ya no han escrito en un rato.
                java.util.List<ServerPlayer> escribieron = new java.util.ArrayList<>();
                // Expired players are collected first and removed afterwards. The entries are not
                // removed inside the iteration itself.
                CHAT_VERDE.forEach((p, hasta) -> {
                    if (tickChat >= hasta) escribieron.add(p);
                });
                for (ServerPlayer p : escribieron) {
                    // Removal must come before refreshDisplayName. Otherwise alNombreJugador still
                    // finds the player and keeps the name green.
                    CHAT_VERDE.remove(p);
                    p.refreshDisplayName();
                }
            }
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                Mensajes.tick(server);
                MomentoReviil.tick(server);
            }
        }

        /** Al apagar el servidor se olvida la caché de cambios y el estado de los mensajes,
         *  del Reviil y de la pantalla. */
        @SubscribeEvent
        public static void alApagar(net.minecraftforge.event.server.ServerStoppedEvent e) {
            cambios = null;
            Mensajes.parar(e.getServer());
            MomentoReviil.limpiar();
            Pantalla.aviso = null;
            Pantalla.temporizador = null;
        }

        /** Daño de la perla de ender: doble con el cambio "perla"; con "perla-ignora-armadura"
         *  se aplica aparte, en el siguiente paso del servidor, como daño de caída. */
        @SubscribeEvent
        public static void alTeletransportarPerla(EntityTeleportEvent.EnderPearl e) {
            float dano = e.getAttackDamage();
            // Doubling is applied first. With "perla-ignora-armadura" the doubled value is what
            // gets scheduled, e.g. 5 becomes 10.
            if (perlaX2()) dano *= 2.0f;
            ServerPlayer jugador = e.getPlayer();
            MinecraftServer servidor = jugador == null ? null : jugador.m_20194_();
            if (jugador != null) {
                net.mcreator.dorbeno.fan.CambiosEfectos.marcarPerla(jugador);
            }
            // The event's own damage is set to 0 and the same amount is applied later as a
            // separate "fall" source. razonTotem then reports it as a fall.
            if (servidor != null && dano > 0f && cambioActivo("perla-ignora-armadura")) {
                e.setAttackDamage(0f);
                float danoProgramado = dano;
                servidor.execute(() -> {
                    // The player is checked again when the task runs, because the player may have
                    // died before then.
                    if (jugador.m_6084_()) jugador.m_6469_(fuentePerla(jugador), danoProgramado);
                });
            } else {
                e.setAttackDamage(dano);
            }
            // Solo si el teletransporte no se canceló.
            if (jugador != null && !e.isCanceled()) {
                CambiosEfectos.perlaAterrizo(jugador, e.getTargetX(), e.getTargetY(), e.getTargetZ());
            }
        }

        // Camino normal del consumo: el tótem se gasta y evita la muerte.
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void alUsarTotem(net.minecraftforge.event.entity.living.LivingUseTotemEvent e) {
            if (e.getEntity() instanceof ServerPlayer p) {
                avisarTotem(p, e.getSource(), nombreTotem(e.getTotem()));
            }
        }

        // Respaldo: si la muerte se cancela con el jugador vivo sin pasar por LivingUseTotemEvent,
        // se compara el inventario de antes y después para saber qué tótem se gastó.
        @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
        public static void antesDeMorir(net.minecraftforge.event.entity.living.LivingDeathEvent e) {
            // HIGHEST priority together with receiveCanceled takes the snapshot before
            // lower-priority listeners can consume a totem and cancel the death.
            if (e.getEntity() instanceof ServerPlayer p)
                INVENTARIO_ANTES.put(p.m_20148_(), contarObjetos(p));
        }

        /**
         * LOWEST priority runs after every other listener, so the inventory can be compared once
         * any totem has been spent.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
        public static void despuesDeMorir(net.minecraftforge.event.entity.living.LivingDeathEvent e) {
            if (!(e.getEntity() instanceof ServerPlayer p)) return;
            // The snapshot is always removed first, even when nothing is reported, so
            // INVENTARIO_ANTES does not grow with every death.
            Map<net.minecraft.world.item.Item, Integer> antes = INVENTARIO_ANTES.remove(p.m_20148_());
            // Only a death that was cancelled while the player is still alive with health above 0
            // counts as a saved death.
            if (antes == null || !e.isCanceled() || !p.m_6084_() || p.m_21223_() <= 0f) return;
            Map<net.minecraft.world.item.Item, Integer> ahora = contarObjetos(p);
            net.minecraft.world.item.Item gastado = null;
            for (Map.Entry<net.minecraft.world.item.Item, Integer> en : antes.entrySet()) {
                if (en.getValue() > ahora.getOrDefault(en.getKey(), 0)) {
                    net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(en.getKey());
                    // Any item whose count dropped is a candidate. An item whose registry path
                    // contains "totem" overrides the others. Without one, the pick depends on
                    // HashMap order.
                    if (gastado == null || (id != null && id.m_135815_().contains("totem"))) gastado = en.getKey();
                }
            }
            if (gastado != null)
                avisarTotem(p, e.getSource(), nombreTotem(new ItemStack(gastado)));
        }

        /** Inventario (objeto -> cantidad) para detectar qué objeto se consumió al morir. */
        private static Map<net.minecraft.world.item.Item, Integer> contarObjetos(ServerPlayer p) {
            Map<net.minecraft.world.item.Item, Integer> r = new HashMap<>();
            // Counts are summed per item across all slots. Two slots holding one totem each count
            // as 2, so using one of them still shows as a drop from 2 to 1.
            int n = p.m_150109_().m_6643_();
            for (int i = 0; i < n; i++) {
                ItemStack st = p.m_150109_().m_8020_(i);
                if (!st.m_41619_()) r.merge(st.m_41720_(), st.m_41613_(), Integer::sum);
            }
            return r;
        }

        /** Al escribir en el chat, el nombre se pone en verde un rato (ver CHAT_VERDE). */
        @SubscribeEvent
        public static void alChat(ServerChatEvent e) {
            ServerPlayer p = e.getPlayer();
            // Example: chatting at tick 50 stores 60, and the name turns back at the first tick
            // where tickChat is at least 60. A new message pushes that limit forward.
            CHAT_VERDE.put(p, tickChat + TICKS_CHAT_VERDE);
            // The entry is stored before the refresh so that the name formatter already sees it.
            p.refreshDisplayName();
        }

        /** Pinta de verde el nombre de quien ha escrito hace poco. Cuando ya no toca se quita
         *  con {@code refreshDisplayName} desde el tick de arriba. */
        @SubscribeEvent
        public static void alNombreJugador(net.minecraftforge.event.entity.player.PlayerEvent.NameFormat e) {
            if (e.getEntity() instanceof ServerPlayer p && CHAT_VERDE.containsKey(p)) {
                e.setDisplayname(e.getDisplayname().m_6881_()
                        .m_130938_(st -> st.m_131148_(TextColor.m_131266_(COLOR_NOMBRE))));
            }
        }

        /** Daño de magma: si el jugador toca un bloque de magma, recibe 1E08 de daño. */
        @SubscribeEvent
        public static void alTickJugador(TickEvent.PlayerTickEvent e) {
            if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
            // Spectators and creative players are skipped, as are players who are already dead.
            if (!magmaDano() || !p.m_6084_() || p.m_5833_() || p.m_7500_()) return; // vivo, ni espectador ni creativo

            // Cualquier bloque de magma dentro de la caja del jugador, un poco ampliada.
            AABB caja = p.m_20191_().m_82400_(0.002);
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int x = Mth.m_14107_(caja.f_82288_); x <= Mth.m_14107_(caja.f_82291_); x++) {
                for (int y = Mth.m_14107_(caja.f_82289_); y <= Mth.m_14107_(caja.f_82292_); y++) {
                    for (int z = Mth.m_14107_(caja.f_82290_); z <= Mth.m_14107_(caja.f_82293_); z++) {
                        if (p.m_9236_().m_8055_(pos.m_122178_(x, y, z)).m_60713_(Blocks.f_50450_)) {
                            p.m_6469_(fuenteMagma(p), DANO_MAGMA);
                            // Returns after the first magma block, so damage is applied at most
                            // once per player per tick.
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Al entrar al servidor se le mandan al jugador los cambios activos y el estado del
         * Momento Reviil y de la pantalla.
         */
        @SubscribeEvent
        public static void alEntrar(PlayerEvent.PlayerLoggedInEvent e) {
            if (e.getEntity() instanceof ServerPlayer p && p.m_20194_() != null) {
            	// A joining player receives the current changes here, because earlier broadcasts
            	// only reached players who were online at the time.
            	Red.enviar(p, new CambiosPayload(cambios(p.m_20194_()).csv()));
                MomentoReviil.alEntrar(p);
                Pantalla.alEntrar(p);
            }
        }
    }

    /**
     * Estado de los cambios activos de este mundo, en un SavedData.
     */
    static final class DificultadDatos extends SavedData {
        /**
         * This is the saved-data file name. Renaming it would start every world with no active
         * changes.
         */
        static final String NOMBRE = "ruleta_perla";
        // Los cambios con NOMBRE PROPIO (campo booleano cada uno):
        boolean perla;
        boolean magma;
        // El resto, por su id en un conjunto.
        final java.util.Set<String> otros = new java.util.LinkedHashSet<>();
        // /totem mensaje off: apaga el aviso de los tótems en el chat.
        boolean sinMensajeTotem;

        static DificultadDatos cargar(CompoundTag tag) {
            DificultadDatos d = new DificultadDatos();
            // The pearl flag is stored under the key "activo", not "perla". Changing the key would
            // lose the flag in existing saves.
            d.perla = tag.m_128471_("activo");
            d.magma = tag.m_128471_("magma");
            d.sinMensajeTotem = tag.m_128471_("sin_mensaje_totem");
            // Only string entries are read. A stored "cambios" list of another type is read as
            // empty.
            ListTag lista = tag.m_128437_("cambios", 8); // 8 = String
            for (int i = 0; i < lista.size(); i++) d.otros.add(lista.m_128778_(i));
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("activo", perla);
            tag.m_128379_("magma", magma);
            tag.m_128379_("sin_mensaje_totem", sinMensajeTotem);
            ListTag lista = new ListTag();
            for (String id : otros) lista.add(StringTag.m_129297_(id));
            tag.m_128365_("cambios", lista);
            return tag;
        }

        /**
         * "perla" and "magma" live in their own fields, and every other id lives in the set.
         * activar, desactivar, cargar, guardar and csv must all keep this same split.
         */
        boolean activo(String id) {
            if ("perla".equals(id)) return perla;
            if ("magma".equals(id)) return magma;
            return otros.contains(id);
        }

        void desactivar(String id) {
            if ("perla".equals(id)) perla = false;
            else if ("magma".equals(id)) magma = false;
            else otros.remove(id);
        }

        void activar(String id) {
            if ("perla".equals(id)) perla = true;
            else if ("magma".equals(id)) magma = true;
            else otros.add(id);
        }

        /** Los activos separados por comas, para mandárselos al cliente. */
        String csv() {
            // Order is perla, then magma, then the other ids in insertion order. For example,
            // perla on, magma off and {"a","b"} gives "perla,a,b". An empty state gives "".
            java.util.StringJoiner j = new java.util.StringJoiner(",");
            if (perla) j.add("perla");
            if (magma) j.add("magma");
            for (String id : otros) j.add(id);
            return j.toString();
        }
    }
}
