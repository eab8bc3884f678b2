/*
 * Registers the /hermandad command tree and three shortcut commands with Brigadier, and reacts to
 * player logins, for player guilds kept in the HermandadData saved state. Most executors first
 * resolve the caller through P, which also keeps the stored name of that player up to date, and
 * the data through D. They then check membership and role with Guild methods, change the guild's
 * collections, call m_77762_ on the data and report to players through tell or toGuild. Changes to
 * membership, color or banner end with syncTeams, which rebuilds the scoreboard teams prefixed
 * "hm_" and then broadcasts tags through HermandadNet. Executors return 1 when they act and 0 when
 * they refuse, and they report the reason as a chat message instead of throwing.
 */
package net.mcreator.dorbeno.hermandad;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.mcreator.dorbeno.mapa.MapaNet;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorbeno")
public class HermandadCommands {

    /**
     * Maps the color words that players type to chat formatting. Insertion order is kept, so
     * suggestions and the "Color inválido" option list show the colors in the order they are put
     * below. Lookups lowercase the input first, so every key must stay lowercase.
     */
    private static final LinkedHashMap<String, ChatFormatting> COLORS = new LinkedHashMap<>();
    static {
        COLORS.put("blanco", ChatFormatting.WHITE);
        COLORS.put("rojo", ChatFormatting.RED);
        // Several words map to constants with other names, e.g. naranja to GOLD and morado to
        // DARK_PURPLE. The guild stores the value derived from the formatting, not this key, so
        // the key is only needed at input time.
        COLORS.put("naranja", ChatFormatting.GOLD);
        COLORS.put("amarillo", ChatFormatting.YELLOW);
        COLORS.put("verde", ChatFormatting.GREEN);
        COLORS.put("azul", ChatFormatting.BLUE);
        COLORS.put("celeste", ChatFormatting.AQUA);
        COLORS.put("morado", ChatFormatting.DARK_PURPLE);
        COLORS.put("rosa", ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * Offers the color keys through m_82970_ against the builder, so both crear and color complete
     * to the same set that COLORS.get will accept.
     */
    private static final SuggestionProvider<CommandSourceStack> COLOR_SUGGEST =
            (c, b) -> SharedSuggestionProvider.m_82970_(COLORS.keySet(), b);

    /**
     * Suggests the stored names of every member of the caller's guild, the leader and the caller
     * included. The names come from nameOf, and expulsar and admin map them back with uuidByName.
     * A caller with no guild gets an empty list, and any exception while resolving player or guild
     * yields the builder's future with nothing added.
     */
    private static final SuggestionProvider<CommandSourceStack> MEMBER_SUGGEST = (c, b) -> {
        try {
            ServerPlayer p = ((CommandSourceStack) c.getSource()).m_81375_();
            HermandadData d = HermandadData.get(((CommandSourceStack) c.getSource()).m_81377_());
            Guild g = d.guildOf(p.m_20148_());
            List<String> names = new ArrayList<>();
            if (g != null) for (UUID u : g.members) names.add(d.nameOf(u));
            return SharedSuggestionProvider.m_82970_(names, b);
        } catch (Exception e) {
            return b.buildFuture();
        }
    };

    /**
     * Lists every existing guild. Names are passed through escapeIfRequired because the receiving
     * arguments use StringArgumentType.string(), which reads only one word unless quoted; e.g.
     * "Los Lobos" is suggested in quotes so it arrives as a single argument. It needs only the
     * server, not a player, so it has no try block.
     */
    private static final SuggestionProvider<CommandSourceStack> GUILD_SUGGEST = (c, b) -> {
        HermandadData d = HermandadData.get(((CommandSourceStack) c.getSource()).m_81377_());
        return SharedSuggestionProvider.m_82970_(d.guilds.values().stream().map(g -> StringArgumentType.escapeIfRequired(g.name)).toList(), b);
    };

    // sugerencias de las solicitudes de unión PENDIENTES de TU hermandad
    private static final SuggestionProvider<CommandSourceStack> REQUEST_SUGGEST = (c, b) -> {
        // Same shape as MEMBER_SUGGEST, but it reads the guild's pending join requests instead of
        // its members.
        try {
            ServerPlayer p = ((CommandSourceStack) c.getSource()).m_81375_();
            HermandadData d = HermandadData.get(((CommandSourceStack) c.getSource()).m_81377_());
            Guild g = d.guildOf(p.m_20148_());
            List<String> names = new ArrayList<>();
            // These names must resolve again through uuidByName in resolverSolicitud. A name that
            // nameOf and uuidByName disagree on would be suggested but then reported as having no
            // request.
            if (g != null) for (UUID u : g.requests) names.add(d.nameOf(u));
            return SharedSuggestionProvider.m_82970_(names, b);
        } catch (Exception e) {
            return b.buildFuture();
        }
    };

    /**
     * Builds the whole /hermandad tree on the command-registration event, then registers
     * /crearhermandad, /unirsehermandad and /hc. The three shortcuts point at the same executors
     * as the matching subcommands, so their behavior cannot diverge.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("hermandad");
        // With no subcommand, a guild member gets HermandadNet.send(p, true) and a player without
        // a guild gets HermandadMenu.open. The command always returns 1.
        root.executes(c -> { ServerPlayer p = P(c); HermandadData dd = D(c); if (dd.guildOf(p.m_20148_()) != null) HermandadNet.send(p, true); else HermandadMenu.open(p, dd); return 1; });
        root.then(Commands.m_82127_("info").executes(HermandadCommands::info));
        root.then(Commands.m_82127_("ayuda").executes(HermandadCommands::ayuda));
        // The name uses string(), so multi-word names must be quoted. The color is a single
        // word(). Leaving the color out calls crear with "celeste".
        root.then(Commands.m_82127_("crear")
                .then(Commands.m_82129_("nombre", StringArgumentType.string()).executes(c -> crear(c, "celeste"))
                        .then(Commands.m_82129_("color", StringArgumentType.word()).suggests(COLOR_SUGGEST)
                                .executes(c -> crear(c, StringArgumentType.getString(c, "color"))))));
        // Unlike expulsar and admin, which take a stored name, the target here is resolved by
        // EntityArgument from players on the server, so only someone who is online can be invited.
        root.then(Commands.m_82127_("invitar")
                .then(Commands.m_82129_("jugador", EntityArgument.m_91466_()).executes(HermandadCommands::invitar)));
        root.then(Commands.m_82127_("invitaciones").executes(HermandadCommands::invitaciones));
        root.then(Commands.m_82127_("aceptar")
                .then(Commands.m_82129_("hermandad", StringArgumentType.string()).suggests(GUILD_SUGGEST)
                        .executes(HermandadCommands::aceptarInvitacion)));
        root.then(Commands.m_82127_("rechazar")
                .then(Commands.m_82129_("hermandad", StringArgumentType.string()).suggests(GUILD_SUGGEST)
                        .executes(HermandadCommands::rechazarInvitacion)));
        root.then(Commands.m_82127_("unirse")
                .then(Commands.m_82129_("hermandad", StringArgumentType.string()).suggests(GUILD_SUGGEST)
                        .executes(HermandadCommands::solicitarUnirse)));
        root.then(Commands.m_82127_("lista").executes(HermandadCommands::listaHermandades));
        root.then(Commands.m_82127_("solicitudes").executes(HermandadCommands::solicitudes));
        // The player is a single word() matched against stored names, which is the same form that
        // the request buttons send.
        root.then(Commands.m_82127_("aceptarsolicitud")
                .then(Commands.m_82129_("jugador", StringArgumentType.word()).suggests(REQUEST_SUGGEST)
                        .executes(c -> resolverSolicitud(c, true))));
        root.then(Commands.m_82127_("rechazarsolicitud")
                .then(Commands.m_82129_("jugador", StringArgumentType.word()).suggests(REQUEST_SUGGEST)
                        .executes(c -> resolverSolicitud(c, false))));
        root.then(Commands.m_82127_("miembros").executes(HermandadCommands::miembros));
        root.then(Commands.m_82127_("salir").executes(HermandadCommands::salir));
        // The bare form only prints a warning and returns 1 without changing anything. Only the
        // extra literal "confirmar" reaches disolver.
        root.then(Commands.m_82127_("disolver")
                .executes(c -> { tell(c, "§cEsto borra la hermandad. Confirma con §f/hermandad disolver confirmar"); return 1; })
                .then(Commands.m_82127_("confirmar").executes(HermandadCommands::disolver)));
        root.then(Commands.m_82127_("expulsar")
                .then(Commands.m_82129_("jugador", StringArgumentType.word()).suggests(MEMBER_SUGGEST)
                        .executes(HermandadCommands::expulsar)));
        root.then(Commands.m_82127_("admin")
                .then(Commands.m_82129_("jugador", StringArgumentType.word()).suggests(MEMBER_SUGGEST)
                        .executes(HermandadCommands::toggleAdmin)));
        root.then(Commands.m_82127_("color")
                .then(Commands.m_82129_("color", StringArgumentType.word()).suggests(COLOR_SUGGEST)
                        .executes(HermandadCommands::cambiarColor)));
        // greedyString takes everything after the command, spaces included, as the message.
        root.then(Commands.m_82127_("chat")
                .then(Commands.m_82129_("mensaje", StringArgumentType.greedyString()).executes(HermandadCommands::chat)));
        root.then(Commands.m_82127_("historial").executes(HermandadCommands::historial));
        // Three forms: no argument shows the MOTD, the literal "quitar" clears it by passing an
        // empty string, and any other text sets it.
        root.then(Commands.m_82127_("motd")
                .executes(HermandadCommands::verMotd)
                .then(Commands.m_82127_("quitar").executes(c -> setMotd(c, "")))
                .then(Commands.m_82129_("mensaje", StringArgumentType.greedyString())
                        .executes(c -> setMotd(c, StringArgumentType.getString(c, "mensaje")))));
        // The title uses string(), so multi-word titles need quotes, and the message takes the
        // rest of the line. The number n is 1-based and integer(1) rejects anything below 1 before
        // the executor runs. The upper bound is checked against the board size in verAnuncio and
        // borrarAnuncio.
        root.then(Commands.m_82127_("anuncio")
                .then(Commands.m_82127_("publicar")
                        .then(Commands.m_82129_("titulo", StringArgumentType.string())
                                .then(Commands.m_82129_("mensaje", StringArgumentType.greedyString())
                                        .executes(HermandadCommands::publicarAnuncio))))
                .then(Commands.m_82127_("lista").executes(HermandadCommands::listaAnuncios))
                .then(Commands.m_82127_("ver")
                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(1)).executes(HermandadCommands::verAnuncio)))
                .then(Commands.m_82127_("borrar")
                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(1)).executes(HermandadCommands::borrarAnuncio))));
        // "compartir" has two forms: with only a name it shares a location already saved, and with
        // x y z it shares the given coordinates. The bounds, ±30,000,000 for x and z and ±2048 for
        // y, are enforced by the argument types during parsing.
        root.then(Commands.m_82127_("loc")
                .then(Commands.m_82127_("guardar")
                        .then(Commands.m_82129_("nombre", StringArgumentType.string()).executes(HermandadCommands::locGuardar)))
                .then(Commands.m_82127_("lista").executes(HermandadCommands::locLista))
                .then(Commands.m_82127_("borrar")
                        .then(Commands.m_82129_("nombre", StringArgumentType.string()).executes(HermandadCommands::locBorrar)))
                .then(Commands.m_82127_("compartir")
                        .then(Commands.m_82129_("nombre", StringArgumentType.string())
                                .executes(HermandadCommands::locCompartir)
                                .then(Commands.m_82129_("x", IntegerArgumentType.integer(-30_000_000, 30_000_000))
                                        .then(Commands.m_82129_("y", IntegerArgumentType.integer(-2048, 2048))
                                                .then(Commands.m_82129_("z", IntegerArgumentType.integer(-30_000_000, 30_000_000))
                                                        .executes(HermandadCommands::locCompartirCoordenadas)))))));
        root.then(Commands.m_82127_("almacen").executes(HermandadCommands::almacen));
        // The bare form takes the banner from the main hand, and "quitar" clears it. Both go
        // through estandarte with a flag.
        root.then(Commands.m_82127_("estandarte")
                .executes(c -> estandarte(c, false))
                .then(Commands.m_82127_("quitar").executes(c -> estandarte(c, true))));
        d.register(root);

        // Same subtree as "crear", including the "celeste" default.
        d.register(Commands.m_82127_("crearhermandad")
                .then(Commands.m_82129_("nombre", StringArgumentType.string()).executes(c -> crear(c, "celeste"))
                        .then(Commands.m_82129_("color", StringArgumentType.word()).suggests(COLOR_SUGGEST)
                                .executes(c -> crear(c, StringArgumentType.getString(c, "color"))))));
        // With no argument it lists received invitations. With a guild name it sends a join
        // request, like "/hermandad unirse".
        d.register(Commands.m_82127_("unirsehermandad")
                .executes(HermandadCommands::invitaciones)
                .then(Commands.m_82129_("hermandad", StringArgumentType.string()).suggests(GUILD_SUGGEST)
                        .executes(HermandadCommands::solicitarUnirse)));
        // Short form of "/hermandad chat".
        d.register(Commands.m_82127_("hc")
                .then(Commands.m_82129_("mensaje", StringArgumentType.greedyString()).executes(HermandadCommands::chat)));
    }

    /**
     * On login, stores the player's current name, rebuilds teams so the player joins their guild's
     * team, shows the MOTD to members, and tells players without a guild how many invitations are
     * waiting.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // Only server-side players are handled; for any other entity type the handler returns at
        // once.
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        MinecraftServer s = p.m_20194_();
        if (s == null) return;
        HermandadData d = HermandadData.get(s);
        // The name is written on every login, even when it has not changed, so nameOf and
        // uuidByName follow renames for players who have not run a command yet.
        d.names.put(p.m_20148_(), p.m_36316_().getName());
        d.m_77762_();
        // syncTeams iterates all guilds and all online players, so one login resyncs everyone, not
        // only the joining player.
        syncTeams(s);
        Guild g = d.guildOf(p.m_20148_());
        if (g != null && !g.motd.isEmpty()) {
            tell(p, "§bMOTD de " + g.color() + g.name + "§b: §f" + g.motd);
        }
        // Counts the guilds whose invites contain this player. The hint is shown only to players
        // without a guild, because aceptarInvitacion refuses anyone who already belongs to one.
        long inv = d.guilds.values().stream().filter(x -> x.invites.contains(p.m_20148_())).count();
        if (g == null && inv > 0) tell(p, "§eTienes §f" + inv + "§e invitación(es). Usa §f/hermandad invitaciones");
    }

    // -------------------------------------------------------------- Helpers

    private static ServerPlayer P(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        // Any CommandSyntaxException from resolving the caller leaves the executor, so the
        // executors that call P never run their body for such a source.
        ServerPlayer p = ((CommandSourceStack) c.getSource()).m_81375_();
        HermandadData d = D(c);
        // Writes the name and calls m_77762_ only when the stored name differs, e.g. after a
        // rename. This keeps suggestions and name lookups current without writing on every
        // command.
        if (!p.m_36316_().getName().equals(d.names.get(p.m_20148_()))) {
            d.names.put(p.m_20148_(), p.m_36316_().getName());
            d.m_77762_();
        }
        return p;
    }
    private static HermandadData D(CommandContext<CommandSourceStack> c) {
        // Looks the data up through the source's server on each call. Executors call it right
        // after P, so both see the same saved state.
        return HermandadData.get(((CommandSourceStack) c.getSource()).m_81377_());
    }
    /**
     * The § codes inside the string give the colors, so every message in this class is a plain
     * literal built with them.
     */
    private static void tell(ServerPlayer p, String s) { p.m_213846_(Component.m_237113_(s)); }
    private static void tell(CommandContext<CommandSourceStack> c, String s) {
        // A CommandSyntaxException from resolving the player is swallowed, so a source that cannot
        // be resolved to a player, such as one running ayuda, gets no output and no error.
        try { tell(((CommandSourceStack) c.getSource()).m_81375_(), s); } catch (CommandSyntaxException ignored) {}
    }
    private static void toGuild(MinecraftServer s, Guild g, Component msg) {
        // Only members for whom the player-list lookup by UUID returns a player get the message.
        // Nothing is queued for members who are offline.
        for (UUID u : g.members) { ServerPlayer sp = s.m_6846_().m_11259_(u); if (sp != null) sp.m_213846_(msg); }
    }
    private static void toGuild(MinecraftServer s, Guild g, String msg) { toGuild(s, g, Component.m_237113_(msg)); }

    /** Quita códigos §, saltos de línea y espacios duplicados; recorta a max. */
    private static String clean(String s, int max) {
        // A null input becomes empty. Section signs and CR/LF are deleted outright, not replaced
        // by spaces, then whitespace runs collapse. E.g. "§cHola\n  mundo" becomes "cHola mundo",
        // since only the § itself is removed and its code letter stays.
        String r = s == null ? "" : s.replaceAll("[§\\r\\n]", "").replaceAll("\\s+", " ").trim();
        // Truncates after trimming, so max counts the cleaned characters, e.g. 40 for guild names
        // and 200 for chat.
        return r.length() > max ? r.substring(0, max) : r;
    }
    private static String teamName(Guild g) {
        // The team name depends only on the lowercased guild name, so a guild keeps the same team
        // across color changes, and the result always starts with "hm_", which syncTeams uses to
        // tell its own teams apart from other teams.
        return "hm_" + Integer.toHexString(g.name.toLowerCase(Locale.ROOT).hashCode());
    }
    private static MutableComponent button(String label, ChatFormatting color, String command, String hover) {
        // The click runs the full command text, slash included, as if the player had typed it. The
        // hover text is shown as a tooltip.
        return Component.m_237113_(label).m_130938_(st -> st.m_131140_(color)
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_(hover))));
    }
    /**
     * Removes inner double quotes and wraps the name in quotes, so a multi-word guild name
     * survives as one string() argument in a click command; e.g. Los Lobos becomes "Los Lobos".
     */
    private static String q(String s) { return "\"" + s.replace("\"", "") + "\""; }

    /** Reconstruye los equipos (colores) del scoreboard según las hermandades actuales. */
    public static void syncTeams(MinecraftServer s) {
        // Runs in three passes: ensure one team per guild, put each online player in the correct
        // team, then delete "hm_" teams that no longer match a guild. Callers run it after any
        // change to membership, color or banner.
        HermandadData d = HermandadData.get(s);
        ServerScoreboard sb = s.m_129896_();
        Set<String> valid = new HashSet<>();
        // A missing team is created, and the guild's color and name are applied to it on every
        // pass, not only at creation. That is why cambiarColor only needs to call this method for
        // the new color to show.
        for (Guild g : d.guilds.values()) {
            String tn = teamName(g);
            valid.add(tn);
            PlayerTeam t = sb.m_83489_(tn);
            if (t == null) t = sb.m_83492_(tn);
            t.m_83351_(g.color());
            t.m_83353_(Component.m_237113_(g.name));
            t.m_83360_(Component.m_237119_());
            t.m_83355_(true);
        }
        // Only online players are moved. Offline members are placed when they log in, because
        // onLogin calls this method.
        for (ServerPlayer sp : s.m_6846_().m_11314_()) {
            Guild g = d.guildOf(sp.m_20148_());
            String expected = g == null ? null : teamName(g);
            Team cur = sp.m_5647_();
            // Removes the player only from a foreign "hm_" team. Teams without that prefix are
            // never touched by this pass, so other scoreboard teams on the server are left alone.
            if (cur instanceof PlayerTeam pt && pt.m_5758_().startsWith("hm_") && !pt.m_5758_().equals(expected)) {
                sb.m_6519_(sp.m_6302_(), pt);
            }
            // The team is read again here because the previous step may have just removed the
            // player. The add runs only when the player is not already in the expected team.
            if (expected != null && !(sp.m_5647_() instanceof PlayerTeam pt2 && pt2.m_5758_().equals(expected))) {
                sb.m_6546_(sp.m_6302_(), sb.m_83489_(expected));
            }
        }
        // Iterates over a copy because teams are removed from the scoreboard inside the loop. E.g.
        // after disolver the dissolved guild's team is no longer in valid and is deleted here.
        for (PlayerTeam t : new ArrayList<>(sb.m_83491_())) {
            if (t.m_5758_().startsWith("hm_") && !valid.contains(t.m_5758_())) sb.m_83475_(t);
        }
        // Runs last, after teams reflect the current guilds.
        HermandadNet.broadcastTags(s);
    }

    private static Guild myGuild(CommandContext<CommandSourceStack> c, ServerPlayer p) {
        // Returns null after telling the player how to create or find a guild, so callers only
        // need to return 0 on null.
        Guild g = D(c).guildOf(p.m_20148_());
        if (g == null) tell(p, "§cNo perteneces a ninguna hermandad. Usa §f/hermandad crear <nombre>§c o §f/hermandad lista§c.");
        return g;
    }

    // ----------------------------------------------------------- Hermandades

    private static int crear(CommandContext<CommandSourceStack> c, String colorName)
            throws CommandSyntaxException {
        // Checks run in this order: caller has no guild, fewer than 100 guilds exist, cleaned name
        // not empty, name not taken, color known. The first failure returns 0 with its own message
        // and leaves the data unchanged.
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        if (d.guildOf(p.m_20148_()) != null) {
            tell(p, "§cYa perteneces a una hermandad. Sal de ella antes de crear otra.");
            return 0;
        }
        if (d.guilds.size() >= 100) { tell(p, "§cSe alcanzó el límite de hermandades."); return 0; }
        String name = clean(StringArgumentType.getString(c, "nombre"), 40);
        // The emptiness check comes after cleaning, so a name made only of § signs or spaces is
        // rejected here too.
        if (name.isEmpty()) { tell(p, "§cEscribe un nombre para la hermandad."); return 0; }
        if (d.byName(name) != null) { tell(p, "§cYa existe una hermandad con ese nombre."); return 0; }
        ChatFormatting col = COLORS.get(colorName.toLowerCase(Locale.ROOT));
        if (col == null) { tell(p, "§cColor inválido. Opciones: " + String.join(", ", COLORS.keySet())); return 0; }
        // The guild receives d::m_77762_ as a callback alongside its name and leader UUID.
        Guild g = new Guild(name, p.m_20148_(), d::m_77762_);
        // Stores the uppercased value of m_126666_ taken from the formatting, not the Spanish key,
        // so "rojo" is stored in the form its formatting gives.
        g.colorName = col.m_126666_().toUpperCase(Locale.ROOT);
        // The map key is the lowercased name. disolver removes with the same expression, and
        // teamName lowercases the same way, so all three must agree.
        d.guilds.put(name.toLowerCase(Locale.ROOT), g);
        d.m_77762_();
        syncTeams(((CommandSourceStack) c.getSource()).m_81377_());
        tell(p, "§aCreaste la hermandad " + g.color() + g.name + "§a.");
        return 1;
    }

    private static int invitar(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // Only players for whom canManage holds may invite.
        if (!g.canManage(p.m_20148_())) { tell(p, "§cSolo el líder y los administradores pueden invitar."); return 0; }
        ServerPlayer t = EntityArgument.m_91474_(c, "jugador");
        // The target's name is recorded before the checks, so even a refused invite refreshes the
        // stored name that later lookups use.
        d.names.put(t.m_20148_(), t.m_36316_().getName());
        if (d.guildOf(t.m_20148_()) != null) { tell(p, "§cEse jugador ya pertenece a una hermandad."); return 0; }
        // The 40-member limit is checked here and again at acceptance, because the guild can fill
        // up while the invitation is pending.
        if (g.members.size() >= 40) { tell(p, "§cLa hermandad está llena."); return 0; }
        g.invites.add(t.m_20148_());
        d.m_77762_();
        tell(p, "§aInvitación enviada a " + t.m_36316_().getName());
        // The buttons send the guild name through q, so "Aceptar" and "Rechazar" run aceptar or
        // rechazar with the name quoted as one argument.
        t.m_213846_(Component.m_237113_("§eTe invitaron a la hermandad " + g.color() + g.name + "§e. ")
                .m_7220_(button("[Aceptar]", ChatFormatting.GREEN, "/hermandad aceptar " + q(g.name), "Unirme a " + g.name))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(button("[Rechazar]", ChatFormatting.RED, "/hermandad rechazar " + q(g.name), "Rechazar")));
        return 1;
    }

    private static int invitaciones(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        // Players already in a guild get no list, since they could not accept any invitation
        // anyway.
        if (d.guildOf(p.m_20148_()) != null) { tell(p, "§cYa perteneces a una hermandad."); return 0; }
        int n = 0;
        tell(p, "§l§cInvitaciones recibidas");
        for (Guild g : d.guilds.values()) {
            if (!g.invites.contains(p.m_20148_())) continue;
            n++;
            p.m_213846_(Component.m_237113_(" " + g.color() + g.name + " §7· Líder: " + d.nameOf(g.leader)
                            + " · " + g.members.size() + " miembro(s) ")
                    .m_7220_(button("[Aceptar]", ChatFormatting.GREEN, "/hermandad aceptar " + q(g.name), "Unirme"))
                    .m_7220_(Component.m_237113_(" "))
                    .m_7220_(button("[Rechazar]", ChatFormatting.RED, "/hermandad rechazar " + q(g.name), "Rechazar")));
        }
        if (n == 0) tell(p, "§7No tienes invitaciones. Usa §f/hermandad lista§7 para solicitar unirte a una.");
        // The result is the number of invitations shown, so it is 0 when there are none.
        return n;
    }

    private static int aceptarInvitacion(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        if (d.guildOf(p.m_20148_()) != null) { tell(p, "§cYa perteneces a una hermandad."); return 0; }
        // The typed name goes straight to byName without clean, unlike crear.
        Guild g = d.byName(StringArgumentType.getString(c, "hermandad"));
        if (g == null) { tell(p, "§cEsa hermandad ya no existe."); return 0; }
        if (!g.invites.contains(p.m_20148_())) { tell(p, "§cEsa hermandad no te invitó."); return 0; }
        if (g.members.size() >= 40) { tell(p, "§cLa hermandad está llena."); return 0; }
        // join clears every pending invitation and request of this player, so accepting one guild
        // cancels all the others.
        join(((CommandSourceStack) c.getSource()).m_81377_(), d, g, p.m_20148_());
        tell(p, "§aTe uniste a la hermandad " + g.color() + g.name + "§a. Usa §f/hermandad§a para ver la info.");
        // Sent after join, so the new member is already in g.members and gets this broadcast too.
        toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g, "§7[" + g.name + "] §f"
                + p.m_36316_().getName() + " §7se unió a la hermandad.");
        return 1;
    }

    /** Mete a un jugador en la hermandad y limpia TODAS sus invitaciones/solicitudes pendientes. */
    private static void join(MinecraftServer s, HermandadData d, Guild g, UUID u) {
        // Clears this player's pending entries in every guild, g included, before adding, so the
        // player is never left pending anywhere once they are a member.
        for (Guild x : d.guilds.values()) { x.invites.remove(u); x.requests.remove(u); }
        g.members.add(u);
        d.m_77762_();
        syncTeams(s);
        // Only an online player gets MapaNet.sendTo. An offline player's map is not sent here.
        ServerPlayer online = s.m_6846_().m_11259_(u);
        if (online != null) MapaNet.sendTo(online);
    }

    private static int rechazarInvitacion(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = d.byName(StringArgumentType.getString(c, "hermandad"));
        // A guild name that no longer exists is ignored without a message, and the command still
        // returns 1.
        if (g != null) {
            g.invites.remove(p.m_20148_());
            d.m_77762_();
            tell(p, "§7Rechazaste la invitación de " + g.name + ".");
        }
        return 1;
    }

    private static int listaHermandades(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        if (d.guilds.isEmpty()) { tell(p, "§eTodavía no existen hermandades."); return 0; }
        tell(p, "§l§bHermandades");
        for (Guild g : d.guilds.values()) {
            MutableComponent line = Component.m_237113_(" " + g.color() + g.name + " §7· Líder: "
                    + d.nameOf(g.leader) + " · " + g.members.size() + "/40 ");
            // The "[Solicitar]" button is added only when the caller has no guild. The membership
            // lookup is repeated for each guild listed.
            if (d.guildOf(p.m_20148_()) == null) {
                line.m_7220_(button("[Solicitar]", ChatFormatting.YELLOW, "/hermandad unirse " + q(g.name), "Enviar solicitud"));
            }
            p.m_213846_(line);
        }
        return 1;
    }

    private static int solicitarUnirse(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        // Requesting needs no invitation, but a player already in a guild is refused. A player may
        // hold requests to several guilds at once until one is accepted.
        if (d.guildOf(p.m_20148_()) != null) { tell(p, "§cYa perteneces a una hermandad. Sal de tu grupo antes de solicitar otro."); return 0; }
        Guild g = d.byName(StringArgumentType.getString(c, "hermandad"));
        if (g == null) { tell(p, "§cEsa hermandad no existe."); return 0; }
        // A second request to the same guild is refused, so each guild holds at most one request
        // per player.
        if (g.requests.contains(p.m_20148_())) { tell(p, "§eYa enviaste una solicitud a esa hermandad."); return 0; }
        g.requests.add(p.m_20148_());
        d.m_77762_();
        tell(p, "§aSolicitud enviada a " + g.color() + g.name);
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();
        for (UUID u : g.members) {
            // Only members for whom canManage holds and who are online are notified. The buttons
            // carry the requester's current name, which resolverSolicitud maps back with
            // uuidByName.
            if (!g.canManage(u)) continue;
            ServerPlayer a = s.m_6846_().m_11259_(u);
            if (a != null) {
                a.m_213846_(Component.m_237113_("§e" + p.m_36316_().getName() + " solicitó unirse a " + g.name + ". ")
                        .m_7220_(button("[Aceptar]", ChatFormatting.GREEN, "/hermandad aceptarsolicitud " + p.m_36316_().getName(), "Aceptar"))
                        .m_7220_(Component.m_237113_(" "))
                        .m_7220_(button("[Rechazar]", ChatFormatting.RED, "/hermandad rechazarsolicitud " + p.m_36316_().getName(), "Rechazar")));
            }
        }
        return 1;
    }

    /** Lista las solicitudes pendientes de TU hermandad (líder/admin). */
    private static int solicitudes(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.canManage(p.m_20148_())) { tell(p, "§cSolo el líder y los administradores gestionan la hermandad."); return 0; }
        // Returns 0 when there is nothing to list, and 1 once the list has been printed.
        if (g.requests.isEmpty()) { tell(p, "§7No hay solicitudes pendientes."); return 0; }
        tell(p, "§l§eSolicitudes de unión");
        for (UUID u : g.requests) {
            String n = d.nameOf(u);
            p.m_213846_(Component.m_237113_(" §f" + n + " ")
                    .m_7220_(button("[Aceptar]", ChatFormatting.GREEN, "/hermandad aceptarsolicitud " + n, "Aceptar"))
                    .m_7220_(Component.m_237113_(" "))
                    .m_7220_(button("[Rechazar]", ChatFormatting.RED, "/hermandad rechazarsolicitud " + n, "Rechazar")));
        }
        return 1;
    }

    /** Resuelve solicitudes de unión: aceptar = entra a la hermandad, rechazar = solicitud borrada. */
    private static int resolverSolicitud(CommandContext<CommandSourceStack> c, boolean aceptar)
            throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.canManage(p.m_20148_())) { tell(p, "§cSolo el líder y los administradores pueden hacerlo."); return 0; }
        String name = StringArgumentType.getString(c, "jugador");
        // The typed name must map to a UUID that is in this guild's requests; any other name is
        // refused with the same message.
        UUID u = d.uuidByName(name);
        if (u == null || !g.requests.contains(u)) { tell(p, "§cNo hay solicitud de ese jugador."); return 0; }
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();

        // Rejection only drops the request. The player is not told.
        if (!aceptar) {
            g.requests.remove(u);
            d.m_77762_();
            tell(p, "§7Solicitud de " + name + " rechazada.");
            return 1;
        }

        // A request can be out of date when accepted. E.g. a player who requested and then founded
        // a guild with crear is still listed, because only join clears requests. Such a request,
        // or one for a full guild, is removed and nothing else changes.
        if (d.guildOf(u) != null || g.members.size() >= 40) {
            g.requests.remove(u); // ya no es válida
            d.m_77762_();
            tell(p, "§cNo se pudo aceptar: el jugador ya pertenece a otra hermandad o el grupo está lleno.");
            return 0;
        }

        // join clears the player's requests and invites everywhere, syncs teams and sends the map.
        // The accepted player is notified only if online.
        join(s, d, g, u);
        ServerPlayer t = s.m_6846_().m_11259_(u);
        if (t != null) tell(t, "§aTu solicitud para unirte a " + g.color() + g.name + "§a fue aceptada.");
        toGuild(s, g, "§7[" + g.name + "] §f" + name + " §7se unió a la hermandad.");
        return 1;
    }

    private static int info(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = d.guildOf(p.m_20148_());
        if (g == null) { tell(p, "§cNo perteneces a ninguna hermandad. Usa §f/hermandad ayuda§c."); return 0; }
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();
        // Counts members who are online now through the player-list lookup, so the number changes
        // from call to call.
        long online = g.members.stream().filter(u -> s.m_6846_().m_11259_(u) != null).count();
        tell(p, "§l" + g.color() + g.name);
        tell(p, "§7Líder: §e" + d.nameOf(g.leader) + " §7· Miembros: §f" + g.members.size()
                + "/40 §7· En línea: §f" + online);
        tell(p, "§7Tu rol: " + g.roleOf(p.m_20148_()));
        if (!g.motd.isEmpty()) tell(p, "§bMOTD: §f" + g.motd);
        if (!g.board.isEmpty()) {
            // Board entries are {title, message, author}, and the newest is last, so this shows
            // the title and author of the most recent announcement.
            String[] a = g.board.get(g.board.size() - 1);
            tell(p, "§e✦ Último anuncio: §f" + a[0] + " §8— §7" + a[2]);
        }
        // The pending-request count is shown only to players for whom canManage holds, and only
        // when requests exist.
        if (g.canManage(p.m_20148_()) && !g.requests.isEmpty()) {
            tell(p, "§eSolicitudes pendientes: §f" + g.requests.size() + " §7(/hermandad solicitudes)");
        }
        return 1;
    }

    private static int ayuda(CommandContext<CommandSourceStack> c) {
        // Static help text. ayuda does not call P, so running it does not refresh the stored name.
        String[] l = {
            "§l§bHermandad - comandos",
            "§f/hermandad crear <nombre> [color] §7· crear",
            "§f/hermandad lista | unirse <nombre> §7· solicitar entrar",
            "§f/hermandad invitaciones §7· ver invitaciones",
            "§f/hermandad invitar <jugador> §7· (líder/admin)",
            "§f/hermandad solicitudes §7· (líder/admin)",
            "§f/hermandad miembros | info | salir",
            "§f/hermandad expulsar|admin <jugador> §7· (líder/admin)",
            "§f/hermandad color <color> | disolver §7· (líder)",
            "§f/hermandad chat <msg> §7(o /hc <msg>) | historial",
            "§f/hermandad motd [msg|quitar] §7· (líder)",
            "§f/hermandad anuncio publicar|lista|ver|borrar",
            "§f/hermandad loc guardar|lista|borrar|compartir",
            "§f/hermandad loc compartir <nombre> <x> <y> <z> §7· comparte coordenadas actuales",
            "§fMapa Raltetra: pulsa §eM §7· waypoints personales y ubicaciones de hermandad",
            "§f/hermandad almacen §7· cofre compartido"
        };
        for (String s : l) tell(c, s);
        return 1;
    }

    private static int miembros(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();
        tell(p, "§bMiembros: §f" + g.members.size() + "/40");
        for (UUID u : g.members) {
            boolean on = s.m_6846_().m_11259_(u) != null;
            // The leader check comes first, so a leader who is also in admins is labeled only as
            // Líder.
            String role = g.isLeader(u) ? " §e(Líder)" : g.isAdmin(u) ? " §a(Administrador)" : "";
            tell(p, " " + (on ? "§f" : "§7") + d.nameOf(u) + role + (on ? "" : " §8(desconectado)"));
        }
        return 1;
    }

    private static int salir(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // The leader cannot leave, only dissolve, so a guild always keeps the leader among its
        // members.
        if (g.isLeader(p.m_20148_())) { tell(p, "§cEl líder debe disolver la hermandad."); return 0; }
        g.members.remove(p.m_20148_());
        // Admin status is removed along with membership, so a player who later rejoins comes back
        // without it.
        g.admins.remove(p.m_20148_());
        d.m_77762_();
        syncTeams(((CommandSourceStack) c.getSource()).m_81377_());
        // Resends the map to the leaver so guild data is refreshed on their side.
        MapaNet.sendTo(p);
        tell(p, "§eSaliste de " + g.color() + g.name);
        // Sent after removal, so only the remaining members get the notice and the leaver sees
        // only their own message.
        toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g,
                "§7[" + g.name + "] §f" + p.m_36316_().getName() + " §7salió de la hermandad.");
        return 1;
    }

    private static int disolver(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el líder puede disolver la hermandad."); return 0; }
        // Refuses while the m_7983_ check on g.vault fails, and the message asks the leader to
        // empty the vault first, so dissolving cannot be used with items still stored.
        if (!g.vault.m_7983_()) { tell(p, "§cVacía el almacén de la hermandad antes de disolverla."); return 0; }
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();
        // Announced before removal because toGuild walks g.members. The Guild object is not
        // cleared, so removeGuildMarkers can still use it below.
        toGuild(s, g, "§cLa hermandad " + g.name + " fue disuelta.");
        // Uses the same lowercased key that crear stored.
        d.guilds.remove(g.name.toLowerCase(Locale.ROOT));
        d.m_77762_();
        // With the guild gone from the map, syncTeams deletes its team and moves its online
        // members out.
        syncTeams(s);
        MapaNet.removeGuildMarkers(s, g);
        return 1;
    }

    private static int expulsar(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.canManage(p.m_20148_())) { tell(p, "§cSolo el líder y los administradores gestionan la hermandad."); return 0; }
        String name = StringArgumentType.getString(c, "jugador");
        UUID u = d.uuidByName(name);
        if (u == null || !g.members.contains(u)) { tell(p, "§cEse jugador no está en tu hermandad."); return 0; }
        // The leader can never be expelled, and an admin can be expelled only by the leader; other
        // admins can expel plain members.
        if (g.isLeader(u)) { tell(p, "§cNo puedes expulsar al líder."); return 0; }
        if (g.isAdmin(u) && !g.isLeader(p.m_20148_())) { tell(p, "§cSolo el dueño puede expulsar a un administrador."); return 0; }
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();
        g.members.remove(u);
        g.admins.remove(u);
        d.m_77762_();
        ServerPlayer t = s.m_6846_().m_11259_(u);
        // Teams are rebuilt before any messages are sent, and an online expelled player also gets
        // their map resent.
        syncTeams(s);
        if (t != null) {
            tell(t, "§cFuiste expulsado de la hermandad " + g.color() + g.name);
            MapaNet.sendTo(t);
        }
        // Broadcast after removal, so the expelled player does not receive the guild notice, only
        // their own message.
        toGuild(s, g, "§7[" + g.name + "] §f" + name + " §7fue expulsado de la hermandad.");
        tell(p, "§aExpulsaste a " + name);
        return 1;
    }

    private static int toggleAdmin(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el dueño puede dar roles."); return 0; }
        String name = StringArgumentType.getString(c, "jugador");
        UUID u = d.uuidByName(name);
        // Targets must be current members other than the leader. Names are resolved through
        // uuidByName, as in expulsar.
        if (u == null || !g.members.contains(u) || g.isLeader(u)) { tell(p, "§cJugador inválido."); return 0; }
        MinecraftServer s = ((CommandSourceStack) c.getSource()).m_81377_();
        boolean nowAdmin;
        // Toggles: an admin loses the role, anyone else gains it, and the notices below use
        // nowAdmin to pick their wording.
        if (g.isAdmin(u)) { g.admins.remove(u); nowAdmin = false; }
        else { g.admins.add(u); nowAdmin = true; }
        d.m_77762_();
        ServerPlayer t = s.m_6846_().m_11259_(u);
        if (t != null) tell(t, nowAdmin
                ? "§aAhora eres administrador de la hermandad " + g.name
                : "§eYa no eres administrador de la hermandad " + g.name);
        toGuild(s, g, "§7[" + g.name + "] §f" + name
                + (nowAdmin ? " §7ahora es administrador." : " §7ya no es administrador."));
        return 1;
    }

    private static int cambiarColor(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el dueño puede cambiar el color."); return 0; }
        ChatFormatting col = COLORS.get(StringArgumentType.getString(c, "color").toLowerCase(Locale.ROOT));
        if (col == null) { tell(p, "§cColor inválido. Opciones: " + String.join(", ", COLORS.keySet())); return 0; }
        // Stored the same way as in crear, then syncTeams applies the new color to the team of
        // every online member.
        g.colorName = col.m_126666_().toUpperCase(Locale.ROOT);
        d.m_77762_();
        syncTeams(((CommandSourceStack) c.getSource()).m_81377_());
        tell(p, "§aColor actualizado: " + g.color() + g.name);
        return 1;
    }

    // ----------------------------------------------------------------- Chat

    private static int chat(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // The message is cleaned and cut to 200 characters, so § codes cannot be smuggled into
        // guild chat and a message of only spaces is refused.
        String msg = clean(StringArgumentType.getString(c, "mensaje"), 200);
        if (msg.isEmpty()) { tell(p, "§eEl mensaje está vacío."); return 0; }
        String plain = p.m_36316_().getName() + ": " + msg;
        // The timestamp is hour and minute in the server's local time zone. It is only added to
        // the stored history line, not to the live broadcast.
        String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        String line = "[" + time + "] " + plain;
        g.chat.add(line);
        while (g.chat.size() > 40) g.chat.remove(0);
        d.m_77762_();
        toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g, "§b[Hermandad] §f" + plain);
        // After the broadcast, HermandadNet.refreshGuild is called for the guild with the history
        // already updated.
        HermandadNet.refreshGuild(((CommandSourceStack) c.getSource()).m_81377_(), g);
        return 1;
    }

    private static int historial(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (g.chat.isEmpty()) { tell(p, "§7Todavía no hay mensajes."); return 0; }
        // Shows at most the last 15 lines. E.g. with 40 stored lines it starts at index 25 and
        // prints through 39, oldest first.
        int from = Math.max(0, g.chat.size() - 15);
        for (int i = from; i < g.chat.size(); i++) tell(p, "§b[Hermandad] §7" + g.chat.get(i));
        return 1;
    }

    // -------------------------------------------------------------- MOTD

    private static int verMotd(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        tell(p, g.motd.isEmpty() ? "§7Sin mensaje fijado." : "§bMOTD: §f" + g.motd);
        return 1;
    }

    private static int setMotd(CommandContext<CommandSourceStack> c, String msg) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // Only the leader may change the MOTD. Both forms reach this check, so "quitar" is refused
        // for non-leaders too.
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el líder de la hermandad puede cambiar el MOTD."); return 0; }
        // Text that cleans to empty clears the MOTD just as "quitar" does, and is reported as a
        // removal.
        g.motd = clean(msg, 200);
        d.m_77762_();
        if (g.motd.isEmpty()) {
            tell(p, "§aSe quitó el mensaje fijado.");
        } else {
            toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g,
                    "§7[" + g.name + "] §f" + p.m_36316_().getName() + " §7fijó un mensaje: §f" + g.motd);
        }
        return 1;
    }

    // ---------------------------------------------------------- Anuncios

    private static int publicarAnuncio(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // Only the leader publishes. The title is cut to 40 characters and the message to 300, and
        // both must be non-empty after cleaning.
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el líder puede publicar anuncios."); return 0; }
        String t = clean(StringArgumentType.getString(c, "titulo"), 40);
        String m = clean(StringArgumentType.getString(c, "mensaje"), 300);
        if (t.isEmpty() || m.isEmpty()) { tell(p, "§cEscribe un título y un mensaje."); return 0; }
        g.board.add(new String[]{t, m, p.m_36316_().getName()});
        while (g.board.size() > 50) g.board.remove(0);
        d.m_77762_();
        toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g,
                "§e[Anuncio de " + g.name + "] §l" + t + "§r§f: " + m);
        return 1;
    }

    private static int listaAnuncios(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (g.board.isEmpty()) { tell(p, "§7Todavía no hay anuncios publicados."); return 0; }
        tell(p, "§bAnuncios: §f" + g.board.size());
        // Lists newest first but labels each entry with its 1-based position, which is the number
        // that the click command and ver expect.
        for (int i = g.board.size() - 1; i >= 0; i--) {
            String[] a = g.board.get(i);
            p.m_213846_(button("§e#" + (i + 1) + " §f" + a[0] + " §8— §7" + a[2],
                    ChatFormatting.WHITE, "/hermandad anuncio ver " + (i + 1), "Leer"));
        }
        return 1;
    }

    private static int verAnuncio(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        int n = IntegerArgumentType.getInteger(c, "n");
        // n is at least 1 from the argument type, so only the upper bound needs checking. The "\n"
        // parts put title, body and author on separate lines of one message.
        if (n > g.board.size()) { tell(p, "§cEse anuncio no existe."); return 0; }
        String[] a = g.board.get(n - 1);
        tell(p, "§e§l" + a[0] + "§r\n§f" + a[1] + "\n§8Publicado por: " + a[2]);
        return 1;
    }

    private static int borrarAnuncio(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el líder puede eliminar anuncios."); return 0; }
        int n = IntegerArgumentType.getInteger(c, "n");
        if (n > g.board.size()) { tell(p, "§cEse anuncio no existe."); return 0; }
        // Later announcements move down one position, so a list printed earlier shows stale
        // numbers after this.
        g.board.remove(n - 1);
        d.m_77762_();
        tell(p, "§aAnuncio eliminado.");
        return 1;
    }

    // -------------------------------------------------- Ubicaciones guardadas

    private static String dimLabel(String dim) {
        // The three vanilla dimension ids get Spanish labels; any other id is shown as is.
        return switch (dim) {
            case "minecraft:overworld" -> "Superficie";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> dim;
        };
    }

    private static int locGuardar(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        // Saving requires guild membership, though the locations are kept per player UUID rather
        // than per guild.
        if (myGuild(c, p) == null) return 0;
        String name = clean(StringArgumentType.getString(c, "nombre"), 30);
        if (name.isEmpty()) { tell(p, "§cEscribe un nombre."); return 0; }
        List<HermandadData.Loc> l = d.locs.computeIfAbsent(p.m_20148_(), k -> new ArrayList<>());
        // Names match ignoring case, and an existing entry is replaced by the new one. E.g. saving
        // "casa" over "Casa" updates it and takes the new spelling.
        boolean updated = l.removeIf(x -> x.name().equalsIgnoreCase(name));
        // The limit of 18 applies only to new names. Replacing an entry removes one and adds one,
        // so a full list stays at 18.
        if (!updated && l.size() >= 18) { tell(p, "§cYa tienes 18 ubicaciones. Elimina alguna para guardar otra."); return 0; }
        // Stores the dimension id as a string plus the player's integer block position, which
        // dimLabel turns back into a label later.
        l.add(new HermandadData.Loc(name, p.m_9236_().m_46472_().m_135782_().toString(),
                p.m_146903_(), p.m_146904_(), p.m_146907_()));
        d.m_77762_();
        tell(p, "§aUbicación §f" + name + " §a" + (updated ? "actualizada" : "guardada")
                + ": §fX: " + p.m_146903_() + " Y: " + p.m_146904_() + " Z: " + p.m_146907_());
        return 1;
    }

    private static int locLista(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        if (myGuild(c, p) == null) return 0;
        // A player with no entry gets an empty list, so the empty message covers both the
        // never-saved and the all-deleted cases.
        List<HermandadData.Loc> l = d.locs.getOrDefault(p.m_20148_(), List.of());
        if (l.isEmpty()) { tell(p, "§7No tienes ubicaciones guardadas. Usa §f/hermandad loc guardar <nombre>"); return 0; }
        tell(p, "§bGuardadas: §f" + l.size() + "/18");
        for (HermandadData.Loc x : l) {
            tell(p, "§l" + x.name() + "§r  §7X: " + x.x() + "  Y: " + x.y() + "  Z: " + x.z()
                    + "  §8· §7" + dimLabel(x.dim()));
        }
        return 1;
    }

    private static int locBorrar(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        String name = StringArgumentType.getString(c, "nombre");
        // No guild check happens here. A player with no saved list gets a fresh empty list, so the
        // personal removal is a no-op for them and only the shared waypoint can be removed.
        List<HermandadData.Loc> l = d.locs.getOrDefault(p.m_20148_(), new ArrayList<>());
        boolean personalRemoved = l.removeIf(x -> x.name().equalsIgnoreCase(name));
        if (personalRemoved) d.m_77762_();
        // The shared waypoint is always attempted, even when a personal entry was already removed,
        // and the message says whether it went too.
        boolean sharedRemoved = MapaNet.deleteSharedNamed(p, name);
        if (!personalRemoved && !sharedRemoved) { tell(p, "§cNo tienes esa ubicación ni un waypoint compartido que puedas borrar."); return 0; }
        tell(p, "§eUbicación " + name + " eliminada" + (sharedRemoved ? " junto con su waypoint compartido." : "."));
        return 1;
    }

    /** Fija en los mapas de la hermandad una ubicación que ya guardaste. */
    private static int locCompartir(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        String name = StringArgumentType.getString(c, "nombre");
        // The first saved entry whose name matches ignoring case is shared, and its stored
        // spelling is used in MapaNet and in the broadcast.
        for (HermandadData.Loc x : d.locs.getOrDefault(p.m_20148_(), List.of())) {
            if (x.name().equalsIgnoreCase(name)) {
                // When shareStored returns false, nothing is announced and the player sees the
                // reason from the message.
                if (!MapaNet.shareStored(p, x.name(), x.dim(), x.x(), x.y(), x.z())) {
                    tell(p, "§cNo se pudo compartir esa ubicación (dimensión no disponible o límite alcanzado).");
                    return 0;
                }
                toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g,
                        "§7[" + g.name + "] §f" + p.m_36316_().getName() + " §7compartió §e" + x.name()
                        + "§7: §fX: " + x.x() + " Y: " + x.y() + " Z: " + x.z()
                        + " §7(" + dimLabel(x.dim()) + ")");
                return 1;
            }
        }
        tell(p, "§cNo tienes esa ubicación.");
        return 0;
    }

    private static int locCompartirCoordenadas(CommandContext<CommandSourceStack> c)
            throws CommandSyntaxException {
        ServerPlayer p = P(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        String name = StringArgumentType.getString(c, "nombre");
        int x = IntegerArgumentType.getInteger(c, "x");
        int y = IntegerArgumentType.getInteger(c, "y");
        int z = IntegerArgumentType.getInteger(c, "z");
        // When shareCurrentCoordinates returns false, this method prints nothing and announces
        // nothing.
        if (!MapaNet.shareCurrentCoordinates(p, name, x, y, z)) return 0;
        toGuild(((CommandSourceStack) c.getSource()).m_81377_(), g,
                "§7[" + g.name + "] §f" + p.m_36316_().getName() + " §7compartió §e" + name
                + "§7: §fX: " + x + " Y: " + y + " Z: " + z
                + " §8(" + dimLabel(p.m_9236_().m_46472_().m_135782_().toString()) + ")");
        return 1;
    }

    // ----------------------------------------------------------- Estandarte

    private static int estandarte(CommandContext<CommandSourceStack> c, boolean quitar)
            throws CommandSyntaxException {
        ServerPlayer p = P(c);
        HermandadData d = D(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // Only the leader may set or clear the banner.
        if (!g.isLeader(p.m_20148_())) { tell(p, "§cSolo el líder puede cambiar el estandarte."); return 0; }
        if (quitar) {
            // Clearing assigns ItemStack.f_41583_ instead of null.
            g.banner = ItemStack.f_41583_;
        } else {
            ItemStack h = p.m_21205_();
            // The held item must be a BannerItem; anything else, an empty hand included, is
            // refused before the guild changes.
            if (!(h.m_41720_() instanceof BannerItem)) {
                tell(p, "§cSostén un estandarte (banner) en la mano y vuelve a intentarlo.");
                return 0;
            }
            // The guild stores the stack returned by m_41777_, with m_41764_(1) applied to it, not
            // the held stack itself.
            ItemStack copy = h.m_41777_();
            copy.m_41764_(1);
            g.banner = copy;
        }
        d.m_77762_();
        // Both team sync and the guild refresh run after the change, whether the banner was set or
        // cleared.
        syncTeams(((CommandSourceStack) c.getSource()).m_81377_());
        HermandadNet.refreshGuild(((CommandSourceStack) c.getSource()).m_81377_(), g);
        tell(p, quitar ? "§eEstandarte quitado." : "§aEstandarte de la hermandad actualizado.");
        return 1;
    }

    // ---------------------------------------------------------- Almacén

    private static int almacen(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = P(c);
        Guild g = myGuild(c, p);
        if (g == null) return 0;
        // Every member who opens the vault gets a chest menu over the same g.vault, so all members
        // share one inventory. The menu title shows the guild name.
        p.m_5893_(new SimpleMenuProvider(
                (id, inv, pl) -> ChestMenu.m_39246_(id, inv, g.vault),
                Component.m_237113_("Almacén " + g.name)));
        return 1;
    }
}
