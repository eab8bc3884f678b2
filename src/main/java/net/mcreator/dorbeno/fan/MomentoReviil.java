package net.mcreator.dorbeno.fan;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Estado del Momento Reviil en el servidor: efecto en los jugadores, cielo y piezas sueltas, y su
 * envío a los clientes.
 */
public final class MomentoReviil {

    /**
     * Server tick counter, advanced only by tick(). Every stored moment is measured in it, at 20
     * ticks per second.
     */
    private static long tick;
    /**
     * -1 means no event is running, and every check tests desde >= 0.
     */
    private static long desde = -1;
    /** Tick en que termina el evento, o -1 si no tiene duración. */
    private static long hasta = -1;

    private static boolean cielo;
    private static long desdeCielo = -1;

    // Piezas sueltas de cielo (Tormenta y Grieta), abiertas sin el cielo completo.
    private static boolean solo, piezaTormenta, piezaGrieta;
    private static long desdeTormenta = -1, desdeGrieta = -1;

    /** Segundos desde que empieza el cielo hasta que se abre la Grieta. */
    static final float GRIETA_ABIERTA = 16.623932F;

    private MomentoReviil() {
    }

    private static void aplicarEfecto(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_())
            player.m_7292_(new MobEffectInstance(ReviilMobEffects.MOMENTO_REVIIL.get(), 60, 0, true, false, true));
    }

    private static void retirarEfecto(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_())
            player.m_21195_(ReviilMobEffects.MOMENTO_REVIIL.get());
    }

    /** Enciende el evento con cielo. */
    static void empezar(MinecraftServer server, int segundos) {
        empezar(server, segundos, true);
    }

    /** Enciende el evento con música si no lleva cielo. */
    static void empezar(MinecraftServer server, int segundos, boolean conCielo) {
        empezar(server, segundos, conCielo, true);
    }

    /** Enciende el evento; sin duración (segundos <= 0) no termina solo. */
    static void empezar(MinecraftServer server, int segundos, boolean conCielo, boolean conMusica) {
        if (desde >= 0) {
            // Ya hay un evento en marcha: fija de nuevo su final y evita empezar un segundo evento.
            if (segundos > 0) hasta = tick + segundos * 20L;
            // Adding the sky to a running event starts its clock now, so ticksHastaGrieta counts
            // from this tick.
            if (conCielo && !cielo) {
                cielo = true;
                desdeCielo = tick;
                Red.enviarATodos(server, mensaje(0));
            }
            return;
        }
        desde = tick;
        // The 20L keeps the product in long. For example, 30 seconds gives tick + 600, and 0 or
        // fewer seconds leaves hasta at -1.
        hasta = segundos > 0 ? tick + segundos * 20L : -1;
        Red.enviarATodos(server, new ReviilPayload("reviil_activo", valorLluvia(), Component.m_237119_(),
                Component.m_237119_()));
        aplicarEfecto(server);
        cielo = conCielo;
        desdeCielo = tick;
        if (cielo) Red.enviarATodos(server, mensaje(0));
        // Sin cielo, la música se envía aparte.
        else if (conMusica) Red.enviarATodos(server, new ReviilPayload("musica_reviil", 1, Component.m_237119_(),
                Component.m_237119_()));
    }

    /** 3 con Tornados o Eclipse activos; 1 en los demás casos. */
    private static int valorLluvia() {
        return MomentosReviil.activo("bunker_meteoritos_tornados") || MomentosReviil.activo("eclipse") ? 3 : 1;
    }

    /** Enciende el evento para las piezas sin enviar el cielo ni la música. */
    private static void abrirPiezas(MinecraftServer server) {
        // A running event keeps its start and end. It is only switched to pieces mode, with cielo
        // and solo both true.
        if (desde < 0) {
            desde = tick;
            hasta = -1;
            Red.enviarATodos(server, new ReviilPayload("reviil_activo", valorLluvia(), Component.m_237119_(),
                    Component.m_237119_()));
            aplicarEfecto(server);
        }
        cielo = true;
        solo = true;
    }

    // Una pieza solo se abre una vez y nunca con un cielo completo en marcha.
    public static boolean piezaCielo(MinecraftServer server) {
        // Returns false if this piece is already open or a full sky is running. A second piece may
        // still open while only pieces are showing.
        if (piezaTormenta || (desde >= 0 && cielo && !solo)) return false;
        abrirPiezas(server);
        piezaTormenta = true;
        desdeTormenta = tick;
        Red.enviarATodos(server, new ReviilPayload("cielo_pieza", 0, Component.m_237119_(), Component.m_237119_()));
        return true;
    }

    public static boolean piezaGrieta(MinecraftServer server) {
        if (piezaGrieta || (desde >= 0 && cielo && !solo)) return false;
        abrirPiezas(server);
        piezaGrieta = true;
        desdeGrieta = tick;
        Red.enviarATodos(server, new ReviilPayload("grieta_pieza", 0, Component.m_237119_(), Component.m_237119_()));
        return true;
    }

    public static boolean grietaAbierta() {
        // With only pieces open, the Grieta counts as open only once its own piece has been
        // opened.
        return desde >= 0 && cielo && (!solo || piezaGrieta);
    }

    /** Ticks que faltan para que se abra la Grieta, cero si no hay cielo en marcha. */
    static int ticksHastaGrieta() {
        if (desde < 0 || !cielo) return 0;
        // GRIETA_ABIERTA * 20 = 332.48, which rounds to 332, plus 5 gives 337 ticks. With
        // desdeCielo 1000 and tick 1100, the result is 237.
        long falta = desdeCielo + Math.round(GRIETA_ABIERTA * 20) + 5 - tick;
        return (int) Math.max(0, falta);
    }

    /** Estira el evento en marcha; no hace nada si no está corriendo o no tiene duración. */
    static void alargar(int ticks) {
        // An event with no end stays open-ended. Adding ticks to -1 would turn it into a real
        // deadline.
        if (desde < 0 || hasta < 0) return;
        hasta += ticks;
    }

    public static boolean enMarchaConCielo() {
        return desde >= 0 && cielo;
    }

    public static boolean enMarcha() {
        return desde >= 0;
    }

    /** Apaga el evento y avisa a MomentosReviil. */
    static void terminar(MinecraftServer server) {
        if (desde < 0) return;
        // State is cleared before alTerminar runs, so enMarcha() already reads false there. A
        // second call returns early and does nothing.
        desde = -1;
        hasta = -1;
        retirarEfecto(server);
        Red.enviarATodos(server, new ReviilPayload("reviil_activo", 0, Component.m_237119_(), Component.m_237119_()));
        // Value -1 ends the sky on clients. It is sent only if a sky or pieces were showing.
        if (cielo) Red.enviarATodos(server, mensaje(-1));
        cielo = false;
        solo = false;
        piezaTormenta = false;
        piezaGrieta = false;
        desdeTormenta = -1;
        desdeGrieta = -1;
        MomentosReviil.alTerminar(server);
        // Quita el aviso rojo si sigue en pantalla.
        if (RuletaColor.ROJO.id.equals(Pantalla.aviso)) Pantalla.sacarAviso(server, (List) null);
    }

    static void tick(MinecraftServer server) {
        tick++;
        // Renueva cada segundo el efecto, que dura 60 ticks.
        if (desde >= 0 && tick % 20 == 0) aplicarEfecto(server);
        // Checked after the renewal. Events without an end (hasta -1) never stop here.
        if (hasta >= 0 && tick >= hasta) terminar(server);
    }

    /** Pone al día a quien entra: efecto, estado y tiempo ya transcurrido del cielo o de las piezas. */
    static void alEntrar(ServerPlayer player) {
        // With no event running, the effect is also removed, so a player who left mid-event does
        // not keep it.
        if (desde >= 0) player.m_7292_(new MobEffectInstance(ReviilMobEffects.MOMENTO_REVIIL.get(),
                60, 0, true, false, true));
        else player.m_21195_(ReviilMobEffects.MOMENTO_REVIIL.get());
        Red.enviar(player, new ReviilPayload("reviil_activo", desde >= 0 ? valorLluvia() : 0,
                Component.m_237119_(), Component.m_237119_()));
        // Whole seconds by integer division, so 250 ticks elapsed sends 12.
        if (desde >= 0 && cielo && !solo) Red.enviar(player,
                mensaje((int) ((tick - desdeCielo) / 20)));
        // Cada pieza suelta se envía con sus propios segundos transcurridos.
        if (desde >= 0 && solo) {
            if (piezaTormenta) Red.enviar(player, new ReviilPayload("cielo_pieza",
                    (int) ((tick - desdeTormenta) / 20), Component.m_237119_(), Component.m_237119_()));
            if (piezaGrieta) Red.enviar(player, new ReviilPayload("grieta_pieza",
                    (int) ((tick - desdeGrieta) / 20), Component.m_237119_(), Component.m_237119_()));
        }
    }

    /** Reinicia el estado sin enviar nada a los clientes. */
    static void limpiar() {
        // Unlike terminar, this neither removes the effect nor notifies MomentosReviil. It also
        // leaves tick as it is.
        desde = -1;
        hasta = -1;
        cielo = false;
        desdeCielo = -1;
        solo = false;
        piezaTormenta = false;
        piezaGrieta = false;
        desdeTormenta = -1;
        desdeGrieta = -1;
    }

    /**
     * The value is 0 to start the sky, -1 to end it, or the seconds already elapsed for a player
     * who joins late.
     */
    private static ReviilPayload mensaje(int valor) {
        return new ReviilPayload("cielo", valor, Component.m_237119_(), Component.m_237119_());
    }
}
