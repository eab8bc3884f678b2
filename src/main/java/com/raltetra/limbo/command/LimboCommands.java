/*
 * Registers two Brigadier command trees when the server collects commands. /raltetra holds admin
 * actions: spawning a ghost, rebuilding chest loot, opening the loot editor, and toggling moon
 * travel and overworld ghosts. /limbo handles travel, citadel generation, natural spawn toggles
 * and status. Leaves either run an inline lambda or call a private handler. Handlers check their
 * preconditions and return 0 with an error message when one fails; otherwise they delegate to
 * LimboCitadelBuilder, LimboGhostDirector, LimboChestLoot or LimboCustomLoot and mostly return 1.
 */
package com.raltetra.limbo.command;

import com.raltetra.limbo.RaltetraLimboPort;
import com.raltetra.limbo.LimboChestLoot;
import com.raltetra.limbo.LimboChestLootData;
import com.raltetra.limbo.LimboCitadelBuilder;
import com.raltetra.limbo.LimboCustomLoot;
import com.raltetra.limbo.LimboGhostDirector;
import com.raltetra.limbo.entity.GhostEntity;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LimboCommands {

    /**
     * As a non-static handler, this runs only once an instance of the class is registered on the
     * Forge event bus, because the class has no subscriber annotation.
     */
    @SubscribeEvent
    public void register(RegisterCommandsEvent event) {
        // Every /raltetra leaf is gated by requires with 2. For mob the check sits on the nombre
        // argument; for limboDimension and fantasmasOverworld it sits on the literal before the
        // boolean argument.
        event.getDispatcher().register(
                Commands.m_82127_("raltetra")
                        .then(Commands.m_82127_("mob")
                                .then(Commands.m_82129_("nombre", StringArgumentType.word())
                                        .requires(source -> source.m_6761_(2))
                                        .executes(ctx -> spawnGhost(ctx.getSource(), StringArgumentType.getString(ctx, "nombre")))))
                        .then(Commands.m_82127_("limbo")
                                .then(Commands.m_82127_("regenerateLoot")
                                        .requires(source -> source.m_6761_(2))
                                        .executes(ctx -> regenerateLoot(ctx.getSource())))
                                .then(Commands.m_82127_("CustomLoot")
                                        .requires(source -> source.m_6761_(2))
                                        .executes(ctx -> openCustomLoot(ctx.getSource())))
                                .then(Commands.m_82127_("limboDimension")
                                        .requires(source -> source.m_6761_(2))
                                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> setMoonTravel(ctx.getSource(), BoolArgumentType.getBool(ctx, "enabled"))))))
                        .then(Commands.m_82127_("fantasmasOverworld")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> setOverworldGhosts(ctx.getSource(), BoolArgumentType.getBool(ctx, "enabled"))))));

        // Under /limbo only spawns on and spawns off carry a requires check; ir, salir, generar
        // and both estado nodes accept any source.
        event.getDispatcher().register(
                Commands.m_82127_("limbo")
                        .then(Commands.m_82127_("ir").executes(ctx -> teleport(ctx.getSource(), true)))
                        .then(Commands.m_82127_("salir").executes(ctx -> teleport(ctx.getSource(), false)))
                        .then(Commands.m_82127_("generar").executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            // The dimension is looked up by the limbo id, and null means it is not
                            // present on the server.
                            ServerLevel level = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
                            if (level == null) {
                                source.m_81352_(Component.m_237113_("La dimension raltetra:el_limbo no esta cargada. Revisa los JSON de data/raltetra."));
                                return 0;
                            }
                            // A build that is already running or already finished is not an error
                            // and returns 1. start runs only after both checks, so a repeated
                            // /limbo generar does not begin a second build.
                            if (LimboCitadelBuilder.isRunning()) {
                                source.m_288197_(() -> Component.m_237113_("La ciudadela ya se esta generando."), true);
                                return 1;
                            }
                            if (LimboCitadelBuilder.isBuilt(level)) {
                                source.m_288197_(() -> Component.m_237113_("La ciudadela ya esta generada."), true);
                                return 1;
                            }
                            LimboCitadelBuilder.start(level);
                            source.m_288197_(() -> Component.m_237113_("Generacion de la ciudadela original iniciada en segundo plano."), true);
                            return 1;
                        }))
                        .then(Commands.m_82127_("spawns")
                                .then(Commands.m_82127_("on").requires(source -> source.m_6761_(2)).executes(ctx -> {
                                    LimboGhostDirector.setNaturalSpawnsEnabled(true);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Aparicion natural de fantasmas ACTIVADA."), true);
                                    return 1;
                                }))
                                .then(Commands.m_82127_("off").requires(source -> source.m_6761_(2)).executes(ctx -> {
                                    LimboGhostDirector.setNaturalSpawnsEnabled(false);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Aparicion natural de fantasmas DESACTIVADA."), true);
                                    return 1;
                                }))
                                .then(Commands.m_82127_("estado").executes(ctx -> {
                                    boolean enabled = LimboGhostDirector.areNaturalSpawnsEnabled();
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Aparicion natural: " + (enabled ? "ACTIVADA" : "DESACTIVADA")), false);
                                    return 1;
                                })))
                        .then(Commands.m_82127_("estado").executes(ctx -> {
                            boolean building = LimboCitadelBuilder.isRunning();
                            // The block count is shown only while a build is running; otherwise a
                            // generic hint is printed.
                            long blocks = LimboCitadelBuilder.getBlocksDone();
                            ctx.getSource().m_288197_(() -> Component.m_237113_(building
                                    ? "Ciudadela generandose en segundo plano. Bloques colocados: " + blocks
                                    : "Dimension: raltetra:el_limbo. Si falta la ciudadela, usa /limbo generar."), false);
                            return 1;
                        })));
    }

    private int openCustomLoot(CommandSourceStack source) {
        // This is null when the source is not a player, such as the console or a command block.
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("Solo un jugador puede abrir el editor de botín."));
            return 0;
        }
        LimboCustomLoot.open(player);
        return 1;
    }

    private int setMoonTravel(CommandSourceStack source, boolean enabled) {
        // The flag is always set through the overworld level, whichever dimension the command runs
        // in.
        ServerLevel overworld = source.m_81377_().m_129783_();
        LimboGhostDirector.setMoonTravelEnabled(overworld, enabled);
        source.m_288197_(() -> Component.m_237113_(enabled
                ? "Viaje al Limbo con la Luna ACTIVADO: mira la luna (de noche, con cielo despejado) para ser desterrado."
                : "Viaje al Limbo con la Luna DESACTIVADO."), true);
        return 1;
    }

    private int setOverworldGhosts(CommandSourceStack source, boolean enabled) {
        LimboGhostDirector.setOverworldSpawnsEnabled(enabled);
        source.m_288197_(() -> Component.m_237113_(enabled
                ? "Aparición natural de fantasmas en el Overworld ACTIVADA (máximo 30 por variante)."
                : "Aparición natural de fantasmas en el Overworld DESACTIVADA."), true);
        return 1;
    }

    private int regenerateLoot(CommandSourceStack source) {
        // Guards run in this order: dimension missing, build still running, citadel not built.
        // Each returns 0 with its own message before any chest is touched.
        ServerLevel limbo = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
        if (limbo == null) {
            source.m_81352_(Component.m_237113_("No se encuentra raltetra:el_limbo. Entra o genera la dimensión primero."));
            return 0;
        }
        if (LimboCitadelBuilder.isRunning()) {
            source.m_81352_(Component.m_237113_("Espera a que termine la generación de la ciudadela antes de regenerar el botín."));
            return 0;
        }
        if (!LimboCitadelBuilder.isBuilt(limbo)) {
            source.m_81352_(Component.m_237113_("La ciudadela no aparece como generada. Usa /limbo generar primero."));
            return 0;
        }

        // Fills the chests at the builder's expected positions, then marks them repaired in the
        // level's loot data.
        int count = LimboChestLoot.fillChests(limbo, LimboCitadelBuilder.expectedChestPositions(), true);
        LimboChestLootData.get(limbo).markChestsRepaired();
        source.m_288197_(() -> Component.m_237113_("Botín del Limbo regenerado en " + count + " cofres. Los objetos anteriores de esos cofres fueron reemplazados."), true);
        // The message is sent even when nothing was filled, but the result is then 0; a count of 0
        // prints "en 0 cofres" and returns 0.
        return count > 0 ? 1 : 0;
    }

    private int spawnGhost(CommandSourceStack source, String rawName) {
        // Lower-casing with Locale.ROOT keeps matching independent of the server locale; under a
        // Turkish default, AMARILLO would otherwise become amarıllo and match no case.
        String name = rawName.toLowerCase(Locale.ROOT);
        // Accepts Spanish, English and fantasma_ forms; any other name yields null and is rejected
        // below.
        EntityType<GhostEntity> type = switch (name) {
            case "rojo", "red", "fantasma_rojo" -> RaltetraLimboPort.FANTASMA_ROJO.get();
            case "negro", "black", "fantasma_negro" -> RaltetraLimboPort.FANTASMA_NEGRO.get();
            case "amarillo", "yellow", "fantasma_amarillo" -> RaltetraLimboPort.FANTASMA_AMARILLO.get();
            case "blanco", "white", "fantasma_blanco" -> RaltetraLimboPort.FANTASMA_BLANCO.get();
            default -> null;
        };
        if (type == null) {
            source.m_81352_(Component.m_237113_("Nombre no valido. Usa rojo, negro, amarillo o blanco."));
            return 0;
        }

        // This switch must mirror the one above. Its default WHITE is reached only for the blanco
        // names, because every other unknown name has already returned 0.
        GhostEntity.Kind kind = switch (name) {
            case "rojo", "red", "fantasma_rojo" -> GhostEntity.Kind.RED;
            case "negro", "black", "fantasma_negro" -> GhostEntity.Kind.BLACK;
            case "amarillo", "yellow", "fantasma_amarillo" -> GhostEntity.Kind.YELLOW;
            default -> GhostEntity.Kind.WHITE;
        };
        ServerLevel level = source.m_81372_();
        // The message names 30 as the cap, but the decision belongs to canSpawn for this level and
        // kind.
        if (!LimboGhostDirector.canSpawn(level, kind)) {
            source.m_81352_(Component.m_237113_("Ya hay 30 fantasmas de tipo " + name + " en esta dimensión."));
            return 0;
        }

        Vec3 pos = source.m_81371_();
        // The ghost appears in the source's own level at the source position, with one rotation
        // component taken from the source and 0 for the other. A null from creation ends with
        // result 0 and no message.
        GhostEntity ghost = type.m_20615_(level);
        if (ghost == null) return 0;
        ghost.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, source.m_81376_().f_82471_, 0.0F);
        level.m_7967_(ghost);
        source.m_288197_(() -> Component.m_237113_("Fantasma " + name + " invocado."), true);
        return 1;
    }

    private int teleport(CommandSourceStack source, boolean toLimbo) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("Este comando solo lo puede usar un jugador."));
            return 0;
        }
        // Entering targets the limbo; leaving always targets the overworld, whatever dimension the
        // player came from.
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, toLimbo ? RaltetraLimboPort.LIMBO_ID : Level.f_46428_.m_135782_());
        ServerLevel destination = source.m_81377_().m_129880_(key);
        if (destination == null) {
            source.m_81352_(Component.m_237113_("No se encontro la dimension destino."));
            return 0;
        }
        BlockPos pos = toLimbo ? new BlockPos(0, 81, 0) : player.m_8961_();
        double x;
        double y;
        double z;
        if (toLimbo) {
            // A build is started if none is running or finished, but the player is moved at once,
            // without waiting for it.
            if (!LimboCitadelBuilder.isRunning() && !LimboCitadelBuilder.isBuilt(destination)) {
                LimboCitadelBuilder.start(destination);
            }
            // Recuerda desde dónde entraste para poder salir al mismo punto.
            if (player.m_9236_() != destination) {
                // The origin is written only when the player arrives from another level, so a
                // repeated /limbo ir inside the limbo keeps the first origin. The keys are not
                // cleared here, so later exits reuse the last saved origin.
                player.getPersistentData().m_128347_("raltetra_limbo_origin_x", player.m_20185_());
                player.getPersistentData().m_128347_("raltetra_limbo_origin_y", player.m_20186_());
                player.getPersistentData().m_128347_("raltetra_limbo_origin_z", player.m_20189_());
            }
            // The arrival point is fixed at (9.5, 81, 9.5), the centre of block 9,81,9.
            x = 9.5D;
            y = 81.0D;
            z = 9.5D;
        } else if (player.getPersistentData().m_128441_("raltetra_limbo_origin_x")) {
            x = player.getPersistentData().m_128459_("raltetra_limbo_origin_x");
            y = player.getPersistentData().m_128459_("raltetra_limbo_origin_y");
            z = player.getPersistentData().m_128459_("raltetra_limbo_origin_z");
        } else {
            // With no saved origin, the player's own stored position is used, or, when that is
            // null, one taken from the destination level. Adding 0.5 to x and z centres the player
            // on the block, so 10,64,-3 becomes 10.5,64,-2.5.
            if (pos == null) pos = destination.m_220360_();
            x = pos.m_123341_() + 0.5D;
            y = pos.m_123342_();
            z = pos.m_123343_() + 0.5D;
        }
        // The player's current two rotation angles are passed along, so facing is kept across the
        // jump.
        player.m_8999_(destination, x, y, z, player.m_146908_(), player.m_146909_());
        source.m_288197_(() -> Component.m_237113_(toLimbo ? "Has sido desterrado al Limbo." : "Has vuelto al Overworld."), false);
        return 1;
    }
}
