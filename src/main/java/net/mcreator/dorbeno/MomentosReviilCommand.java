/*
 * Runs three server-wide events started from the /momentos command tree and advances them from the
 * server tick handler. Command handlers call iniciarEvento or detenerEvento, which set the shared
 * static state and push EstadoVidaPacket and TemporizadorGasPacket to each online player over one
 * SimpleChannel; onServerTick then steps that state once per tick. ARRIBA and ABAJO run a
 * 3600-tick countdown, then damage players outside a height band every 20 ticks, while RAYOS
 * shuffles player positions once and then spawns creepers at randomly chosen players. All state is
 * static, so it spans every level and lasts until another command changes it.
 */
package net.mcreator.dorbeno;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class MomentosReviilCommand {

    /**
     * NINGUNO means no event is active; onServerTick returns before any event logic while it
     * holds.
     */
    private enum Evento {
        NINGUNO, ARRIBA, ABAJO, RAYOS
    }

    private static Evento eventoActual = Evento.NINGUNO;
    /**
     * The code counts 20 ticks per second elsewhere (segundos * 20), so 3600 ticks is a 180-second
     * countdown.
     */
    private static final int DURACION_GAS_TICKS = 3600;
    /**
     * Ticks left in the gas countdown; the damage passes only start once it reaches 0.
     */
    private static int tiempoRestante = 0;
    /**
     * Ticks since the last damage pass, reset to 0 every 20 ticks.
     */
    private static int contadorDanio = 0;
    /**
     * Ticks since the last RAYOS creeper roll, reset to 0 every 20 ticks.
     */
    private static int contadorRayos = 0;
    /**
     * Set by the temporizador command to seconds times 20 and counted down toward 0 once per
     * server tick.
     */
    private static int temporizadorTicks = 0;

    // ===== PACKETS =====
    private static final String PROTOCOL = "1";
    /**
     * Both sides accept only the exact protocol string "1", so a peer reporting any other version
     * string is refused on connection.
     */
    private static final SimpleChannel NETWORK =
            NetworkRegistry.ChannelBuilder
                    .named(new ResourceLocation("dorbeno", "momentos"))
                    .networkProtocolVersion(() -> PROTOCOL)
                    .clientAcceptedVersions(PROTOCOL::equals)
                    .serverAcceptedVersions(PROTOCOL::equals)
                    .simpleChannel();

    // ===== PACK ESTADO VIDA ===
    public static class EstadoVidaPacket {
        /**
         * Passed on the client to MomentosReviilClientEvents.setOcultarVida; the server sends true
         * on entering RAYOS and false on leaving it.
         */
        private final boolean ocultar;

        public EstadoVidaPacket(boolean ocultar) {
            this.ocultar = ocultar;
        }

        /**
         * One boolean on the wire; decode must read the same single value in the same order.
         */
        public static void encode(EstadoVidaPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.ocultar);
        }

        public static EstadoVidaPacket decode(FriendlyByteBuf buf) {
            return new EstadoVidaPacket(buf.readBoolean());
        }

        /**
         * enqueueWork moves the call off the network thread onto the main thread, and
         * unsafeRunWhenOn runs it only on the client dist, so a server receiving this packet does
         * nothing.
         */
        public static void handle(EstadoVidaPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> MomentosReviilClientEvents.setOcultarVida(msg.ocultar)
            ));
            c.setPacketHandled(true);
        }
    }

    // ===== PACK TIEMPO GAS ===
    public static class TemporizadorGasPacket {
        /**
         * Remaining gas countdown in ticks; the server sends 0 when no countdown should show.
         */
        private final int ticks;

        public TemporizadorGasPacket(int ticks) {
            this.ticks = ticks;
        }

        public static void encode(TemporizadorGasPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.ticks);
        }

        public static TemporizadorGasPacket decode(FriendlyByteBuf buf) {
            return new TemporizadorGasPacket(buf.readInt());
        }

        public static void handle(TemporizadorGasPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> MomentosReviilClientEvents.setTiempoGas(msg.ticks)
            ));
            c.setPacketHandled(true);
        }
    }

    static {
        // Ids 0 and 1 identify the two message types on the wire; both sides run this same static
        // block, so changing an id or the type bound to it breaks every peer using the other
        // mapping.
        NETWORK.registerMessage(0, EstadoVidaPacket.class,
                EstadoVidaPacket::encode,
                EstadoVidaPacket::decode,
                EstadoVidaPacket::handle);

        NETWORK.registerMessage(1, TemporizadorGasPacket.class,
                TemporizadorGasPacket::encode,
                TemporizadorGasPacket::decode,
                TemporizadorGasPacket::handle);
    }

    // ================== COMANDOS ==================

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {

        // Every subcommand hangs off this root, so the requires check with argument 2 guards all
        // of them at once.
        LiteralArgumentBuilder<CommandSourceStack> root =
                Commands.m_82127_("momentos")
                        .requires(source -> source.m_6761_(2));

        root.then(Commands.m_82127_("reviilarriba")
                .executes(ctx -> {
                    iniciarEvento(ctx.getSource().m_81377_(), Evento.ARRIBA);
                    return 1;
                }));

        root.then(Commands.m_82127_("reviilabajo")
                .executes(ctx -> {
                    iniciarEvento(ctx.getSource().m_81377_(), Evento.ABAJO);
                    return 1;
                }));

        root.then(Commands.m_82127_("reviilrayos")
                .executes(ctx -> {
                    iniciarEvento(ctx.getSource().m_81377_(), Evento.RAYOS);
                    return 1;
                }));

        // segundos is bounded to 1–86400; the top value gives 86400 * 20 = 1,728,000 ticks, well
        // inside int range. Its nested detener only clears this timer, unlike the top-level
        // detener.
        root.then(Commands.m_82127_("temporizador")
                .then(Commands.m_82129_("segundos",
                                IntegerArgumentType.integer(1, 86400))
                        .executes(ctx -> {
                            int segundos =
                                    IntegerArgumentType.getInteger(ctx, "segundos");

                            iniciarTemporizador(
                                    ctx.getSource().m_81377_(),
                                    segundos
                            );

                            return 1;
                        }))
                .then(Commands.m_82127_("detener")
                        .executes(ctx -> {
                            detenerTemporizador(ctx.getSource().m_81377_());
                            return 1;
                        })));

        // Ends the running event only; the temporizador countdown keeps running.
        root.then(Commands.m_82127_("detener")
                .executes(ctx -> {
                    detenerEvento(ctx.getSource().m_81377_());
                    return 1;
                }));

        // Registered once, after every child has been attached to root.
        event.getDispatcher().register(root);
    }

    // ================== LÓGICA ==================

    private static void iniciarEvento(MinecraftServer server, Evento nuevoEvento) {

        // Si veníamos de RAYOS → rehabilitar vida al salir
        if (eventoActual == Evento.RAYOS) {
            // Restoring health display on any exit from RAYOS; re-running RAYOS while in RAYOS
            // sends false here, then true again below.
            enviarEstadoVida(server, false);
        }

        // Counters are cleared so the new event starts fresh; a leftover contadorDanio would
        // otherwise shorten its first damage interval.
        eventoActual = nuevoEvento;
        tiempoRestante = 0;
        contadorDanio = 0;
        contadorRayos = 0;

        // For example reviilabajo sets 3600 and sends it at once, so clients show the full
        // countdown before the first tick update.
        if (nuevoEvento == Evento.ARRIBA || nuevoEvento == Evento.ABAJO) {
            tiempoRestante = DURACION_GAS_TICKS;
            enviarTemporizadorGas(server, tiempoRestante);
        } else {
            enviarTemporizadorGas(server, 0);
        }

        // Si entramos a RAYOS → intercambiar posiciones y ocultar vida
        if (nuevoEvento == Evento.RAYOS) {
            // Positions are shuffled before health is hidden, so both happen in the same command
            // call.
            intercambiarPosiciones(server);
            enviarEstadoVida(server, true);
        }
    }

    private static void iniciarTemporizador(MinecraftServer server, int segundos) {
        // For example 90 seconds gives 1800 ticks; a running timer is replaced, not extended.
        temporizadorTicks = segundos * 20;
    }

    private static void detenerTemporizador(MinecraftServer server) {
        temporizadorTicks = 0;
    }

    /**
     * Same exit path as iniciarEvento: restore health display if leaving RAYOS, clear all counters
     * and blank the client countdown.
     */
    private static void detenerEvento(MinecraftServer server) {

        if (eventoActual == Evento.RAYOS) {
            enviarEstadoVida(server, false);
        }

        eventoActual = Evento.NINGUNO;
        tiempoRestante = 0;
        contadorDanio = 0;
        contadorRayos = 0;

        enviarTemporizadorGas(server, 0);
    }

    // ================== PACKET SENDERS ==================

    private static void enviarEstadoVida(MinecraftServer server, boolean ocultar) {
        // Each player in the server's list gets a separate packet through the PLAYER target.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                    new EstadoVidaPacket(ocultar));
        }
    }

    private static void enviarTemporizadorGas(MinecraftServer server, int ticks) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                    new TemporizadorGasPacket(ticks));
        }
    }

    // ================== INTERCAMBIO POSICIONES ==================

    private static void intercambiarPosiciones(MinecraftServer server) {

        // Each level is shuffled on its own, so players never move between levels.
        for (ServerLevel level : server.m_129785_()) {

            // A copy keeps the order fixed while players are being moved.
            List<ServerPlayer> players =
                    new ArrayList<>(level.m_6907_());

            // With fewer than two players there is nothing to swap.
            if (players.size() < 2) continue;

            // All positions are captured before anyone moves; reading them inside the teleport
            // loop would hand later players coordinates already overwritten.
            List<PosicionJugador> posiciones = new ArrayList<>();
            for (ServerPlayer player : players) {
                posiciones.add(new PosicionJugador(
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_()
                ));
            }

            // A player can land on their own spot: shuffling positions of A, B, C into C, B, A
            // leaves B in place.
            Collections.shuffle(posiciones,
                    new Random(level.f_46441_.m_188505_()));

            for (int i = 0; i < players.size(); i++) {

                ServerPlayer player = players.get(i);
                PosicionJugador nuevaPos = posiciones.get(i);

                // Passes the player's own m_146908_ and m_146909_ values, so only x, y and z come
                // from the shuffle.
                player.m_8999_(
                        level,
                        nuevaPos.x,
                        nuevaPos.y,
                        nuevaPos.z,
                        player.m_146908_(),
                        player.m_146909_()
                );
            }
        }
    }

    /**
     * Holds one captured coordinate triple; the fields are final and never change after
     * construction.
     */
    private static class PosicionJugador {
        final double x, y, z;

        PosicionJugador(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    // ================== APARECER CREEPER CARGADO ==================
    private static void aparecerCreeper(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        
        Creeper creeper = EntityType.f_20558_.m_20615_(level);
        // If creation yields null, no creeper is spawned for this player.
        if (creeper == null) return;

        // Placed at the player's coordinates with a random first angle from 0 to 360 and 0 for the
        // second.
        creeper.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), level.f_46441_.m_188501_() * 360.0f, 0.0f);
        creeper.m_21153_(1.0f);

        try {
            // Looks up a static EntityDataAccessor<Boolean> by field name through reflection and
            // sets that entry true in the creeper's data; if the lookup fails, the trace is
            // printed and the creeper still spawns without it.
            Field field = Creeper.class.getDeclaredField("f_32275_");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            EntityDataAccessor<Boolean> accessor = 
                (EntityDataAccessor<Boolean>) field.get(null);
            creeper.m_20088_().m_135381_(accessor, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added to the level only after all setup, so it enters the world fully configured.
        level.m_7967_(creeper);
    }

    // ================== TICK ==================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        // Only the END phase is handled, so all logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();

        // Counts down to 0 and stops there, never going negative.
        if (temporizadorTicks > 0) {
            temporizadorTicks--;
        }

        if (eventoActual == Evento.NINGUNO) return;

        if (eventoActual == Evento.RAYOS) {
            // RAYOS returns below, so the gas countdown and damage never run during it.
            contadorRayos++;

            // Every 20 ticks each player gets an independent roll; a result below 5 out of 100
            // spawns a creeper, about a 5% chance each.
            if (contadorRayos >= 20) {
                contadorRayos = 0;

                for (ServerPlayer player : server.m_6846_().m_11314_()) {
                    if (player.m_217043_().m_188503_(100) < 5) {
                        aparecerCreeper(player);
                    }
                }
            }
            return;
        }

        // For example 3600 becomes 3599 and is not sent, while 3580 is; on the last step 0 passes
        // both checks, so 0 is sent twice.
        if (tiempoRestante > 0) {

            tiempoRestante--;

            if (tiempoRestante % 20 == 0) {
                enviarTemporizadorGas(server, tiempoRestante);
            }

            if (tiempoRestante == 0) {
                enviarTemporizadorGas(server, 0);
            }

            return;
        }

        // After the countdown ends, a damage pass runs once every 20 ticks.
        contadorDanio++;
        if (contadorDanio < 20) return;

        contadorDanio = 0;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {

            int y = player.m_20183_().m_123342_();

            boolean estaSeguro;

            // ARRIBA is safe only strictly above 250 and ABAJO only at -1 or lower: y = 250 under
            // ARRIBA or y = 0 under ABAJO both take damage.
            if (eventoActual == Evento.ARRIBA) {
                estaSeguro = y > 250;
            } else {
                estaSeguro = y <= -1;
            }

            if (!estaSeguro) {
                // Each unsafe player takes 4.0 damage per pass, repeating until the event changes.
                player.m_6469_(
                        player.m_269291_().m_269425_(),
                        4.0f
                );
            }
        }
    }
}
