/*
 * Carries the guild screen's traffic over the "dorbeno:hermandad_gui" channel, with three messages
 * registered during common setup. SyncMsg sends one player's full guild state from the server to
 * the client. ActionMsg sends client button actions, which the server turns into "hermandad"
 * commands. TagsMsg broadcasts every online player's guild tag to all clients. A typical loop: the
 * client sends an ActionMsg, the handler runs the command as the sender, then calls send, which
 * rebuilds a SyncMsg from HermandadData and returns it. refreshGuild and broadcastTags push state
 * without a request, to online guild members and to everyone respectively.
 */
package net.mcreator.dorbeno.hermandad;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public class HermandadNet {

    /**
     * Both version predicates accept only this exact string, so a peer whose channel reports
     * another version does not match.
     */
    private static final String PROTO = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorbeno", "hermandad_gui"),
            () -> PROTO, PROTO::equals, PROTO::equals);

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // Discriminators 0, 1 and 2 identify each message on the wire and must be registered
            // identically on both sides.
            CHANNEL.registerMessage(0, SyncMsg.class, SyncMsg::encode, SyncMsg::decode, SyncMsg::handle);
            CHANNEL.registerMessage(1, ActionMsg.class, ActionMsg::encode, ActionMsg::decode, ActionMsg::handle);
            CHANNEL.registerMessage(2, TagsMsg.class, TagsMsg::encode, TagsMsg::decode, TagsMsg::handle);
        });
    }

    // -- Server -> cliente: estado completo de la hermandad --
    public static class SyncMsg {
        public boolean open, canManage, isLeader;
        public String name = "", role = "", me = "", motd = "";
        /**
         * Defaults used when a message is built without overwriting them; send replaces color but
         * never the two limits.
         */
        public int color = 0xFFFFFF, maxMembers = 40, maxLocs = 18;
        // [nombre, rolId, enLinea(1/0), uuid]
        public List<String[]> members = new ArrayList<>();
        public List<String> chat = new ArrayList<>();
        public List<String[]> board = new ArrayList<>();
        // [nombre, dimension, coords]
        public List<String[]> locs = new ArrayList<>();
        public List<String> requests = new ArrayList<>();
        public ItemStack banner = ItemStack.f_41583_;

        /**
         * Writes the list size, then each array's own length and its strings, so arrays in one
         * list may differ in length; rStrs reads the same layout back.
         */
        private static void wStrs(FriendlyByteBuf b, List<String[]> l) {
            b.m_130130_(l.size());
            for (String[] e : l) {
                b.m_130130_(e.length);
                for (String s : e) b.m_130070_(s);
            }
        }

        private static List<String[]> rStrs(FriendlyByteBuf b) {
            int n = b.m_130242_();
            List<String[]> l = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int len = b.m_130242_();
                String[] e = new String[len];
                for (int j = 0; j < len; j++) e[j] = b.m_130277_();
                l.add(e);
            }
            return l;
        }

        /**
         * Field order here is the wire format and must match decode step for step. Color goes as a
         * fixed int, while counts and limits use the varint calls.
         */
        public static void encode(SyncMsg m, FriendlyByteBuf b) {
            b.writeBoolean(m.open);
            b.writeBoolean(m.canManage);
            b.writeBoolean(m.isLeader);
            b.m_130070_(m.name);
            b.m_130070_(m.role);
            b.m_130070_(m.me);
            b.m_130070_(m.motd);
            b.writeInt(m.color);
            b.m_130130_(m.maxMembers);
            b.m_130130_(m.maxLocs);
            wStrs(b, m.members);
            b.m_130130_(m.chat.size());
            for (String s : m.chat) b.m_130070_(s);
            wStrs(b, m.board);
            wStrs(b, m.locs);
            b.m_130130_(m.requests.size());
            for (String s : m.requests) b.m_130070_(s);
            b.m_130055_(m.banner);
        }

        public static SyncMsg decode(FriendlyByteBuf b) {
            SyncMsg m = new SyncMsg();
            m.open = b.readBoolean();
            m.canManage = b.readBoolean();
            m.isLeader = b.readBoolean();
            m.name = b.m_130277_();
            m.role = b.m_130277_();
            m.me = b.m_130277_();
            m.motd = b.m_130277_();
            m.color = b.readInt();
            m.maxMembers = b.m_130242_();
            m.maxLocs = b.m_130242_();
            m.members = rStrs(b);
            int n = b.m_130242_();
            for (int i = 0; i < n; i++) m.chat.add(b.m_130277_());
            m.board = rStrs(b);
            m.locs = rStrs(b);
            n = b.m_130242_();
            for (int i = 0; i < n; i++) m.requests.add(b.m_130277_());
            m.banner = b.m_130267_();
            return m;
        }

        /**
         * Work is queued onto the main thread and runs only on the client distribution; on a
         * dedicated server the message is marked handled and nothing else happens.
         */
        public static void handle(SyncMsg m, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HermandadClient.handle(m)));
            ctx.get().setPacketHandled(true);
        }
    }

    // -- Cliente -> servidor: acciones traducidas a comandos --
    public static class ActionMsg {
        /**
         * Accepts 1 to 32 letters, digits, underscores, dots or hyphens. For example "Steve_1"
         * matches, but "Steve tp" fails because of the space.
         */
        private static final Pattern NAME =
                Pattern.compile("[A-Za-z0-9_.\\-]{1,32}");
        public final String type, arg;

        public ActionMsg(String type, String arg) {
            this.type = type;
            this.arg = arg;
        }

        public static void encode(ActionMsg m, FriendlyByteBuf b) {
            // The 32 and 300 limits are repeated in decode, so both ends agree on the string
            // bounds.
            b.m_130072_(m.type, 32);
            b.m_130072_(m.arg, 300);
        }

        public static ActionMsg decode(FriendlyByteBuf b) {
            return new ActionMsg(b.m_130136_(32), b.m_130136_(300));
        }

        public static void handle(ActionMsg m, Supplier<NetworkEvent.Context> ctx) {
            // The sender is read before queueing and is null when the packet did not come from a
            // player; the queued task then returns.
            ServerPlayer sender = ctx.get().getSender();
            ctx.get().enqueueWork(() -> {
                if (sender == null || sender.m_20194_() == null) return;
                // "open" ignores arg and never resends state afterwards: members get a SyncMsg
                // with open set, everyone else gets the chest menu.
                if (m.type.equals("open")) {
                    // Si tienes hermandad abre tu panel; si no, el menu simple.
                    HermandadData gd = HermandadData.get(sender.m_20194_());
                    if (gd.guildOf(sender.m_20148_()) != null) HermandadNet.send(sender, true);
                    else HermandadMenu.open(sender, gd);
                    return;
                }
                String cmd = switch (m.type) {
                    case "chat" -> {
                        // Section signs, CR and LF become spaces before trimming, so
                        // "hola\n§cmundo" becomes "hola  cmundo". A message that is blank after
                        // this yields no command.
                        String t = m.arg.replaceAll("[§\\r\\n]", " ").trim();
                        yield t.isEmpty() ? null : "hermandad chat " + t;
                    }
                    case "vault" -> "hermandad almacen";
                    case "banner" -> "hermandad estandarte";
                    // Name-taking actions pass arg only when it fully matches NAME, so the
                    // appended argument is always a single word.
                    case "kick" -> NAME.matcher(m.arg).matches() ? "hermandad expulsar " + m.arg : null;
                    case "admin" -> NAME.matcher(m.arg).matches() ? "hermandad admin " + m.arg : null;
                    case "accept" -> NAME.matcher(m.arg).matches() ? "hermandad aceptarsolicitud " + m.arg : null;
                    case "reject" -> NAME.matcher(m.arg).matches() ? "hermandad rechazarsolicitud " + m.arg : null;
                    // Unknown types and rejected names leave cmd null: no command runs, but state
                    // is still resent below.
                    default -> null;
                };
                if (cmd != null) sender.m_20194_().m_129892_().m_230957_(sender.m_20203_(), cmd);
                // Para el almacén no se reenvía el estado.
                if (!m.type.equals("vault")) HermandadNet.send(sender, false);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    private static String dimLabel(String dim) {
        // Maps the three vanilla dimension ids to display labels; any other id, such as
        // "mymod:caves", passes through unchanged.
        return switch (dim) {
            case "minecraft:overworld" -> "Superficie";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> dim;
        };
    }

    public static void send(ServerPlayer player, boolean open) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        HermandadData data = HermandadData.get(server);
        Guild guild = data.guildOf(player.m_20148_());
        // Players without a guild receive nothing, so their client keeps whatever state it last
        // had.
        if (guild == null) return;

        SyncMsg m = new SyncMsg();
        m.open = open;
        m.name = guild.name;
        Integer col = guild.color().m_126665_();
        // m_126665_ may give null, which falls back to white, 0xFFFFFF.
        m.color = col == null ? 0xFFFFFF : col;
        m.role = guild.roleOf(player.m_20148_());
        m.me = player.m_36316_().getName();
        m.motd = guild.motd;
        m.canManage = guild.canManage(player.m_20148_());
        m.isLeader = guild.isLeader(player.m_20148_());
        for (UUID u : guild.members) {
            // The leader check comes first, so a leader who also passes isAdmin still gets "2";
            // plain members get "0".
            String role = guild.isLeader(u) ? "2" : (guild.isAdmin(u) ? "1" : "0");
            m.members.add(new String[]{data.nameOf(u), role,
                    server.m_6846_().m_11259_(u) != null ? "1" : "0", u.toString()});
        }
        m.chat.addAll(guild.chat);
        // Each board entry is cloned, so the message does not share arrays with the guild.
        for (String[] e : guild.board) m.board.add(e.clone());
        // Locations are keyed by the requesting player's UUID in data.locs, not by guild; a player
        // with none sends an empty list.
        for (HermandadData.Loc l : data.locs.getOrDefault(player.m_20148_(), List.of())) {
            // Coordinates are joined with spaces, for example "10 64 -3".
            m.locs.add(new String[]{l.name(), dimLabel(l.dim()),
                    l.x() + " " + l.y() + " " + l.z()});
        }
        // Only managers get the request names; everyone else receives an empty list.
        if (m.canManage) {
            for (UUID u : guild.requests) m.requests.add(data.nameOf(u));
        }
        m.banner = guild.banner.m_41777_();
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), m);
    }

    // Reenvia el estado a todos los miembros conectados.
    public static void refreshGuild(MinecraftServer server, Guild guild) {
        // Offline members are skipped; each online one gets their own SyncMsg built by send with
        // open false.
        for (UUID u : guild.members) {
            ServerPlayer p = server.m_6846_().m_11259_(u);
            if (p != null) send(p, false);
        }
    }

    // -- Identidad visual de cada jugador (todos la reciben) --
    // [uuid, etiqueta hermandad (vacia si no tiene), color RGB, rol (0/1/2), es alma]
    public static class TagsMsg {
        public List<String[]> tags = new ArrayList<>();
        public List<ItemStack> guildIcons = new ArrayList<>();

        public static void encode(TagsMsg m, FriendlyByteBuf b) {
            b.m_130130_(m.tags.size());
            for (int i = 0; i < m.tags.size(); i++) {
                String[] e = m.tags.get(i);
                // Each entry always takes exactly five strings on the wire; short arrays are
                // padded with "" and extra elements are dropped.
                for (int j = 0; j < 5; j++) b.m_130070_(j < e.length ? e[j] : "");
                // The icon is paired by index, and a missing icon is written as ItemStack.f_41583_
                // so decode stays aligned.
                b.m_130055_(i < m.guildIcons.size() ? m.guildIcons.get(i) : ItemStack.f_41583_);
            }
        }

        public static TagsMsg decode(FriendlyByteBuf b) {
            TagsMsg m = new TagsMsg();
            // Reads at most 512 entries whatever count was written, with per-field limits of 128,
            // 64, 16, 8 and 8 characters.
            int n = Math.min(512, b.m_130242_());
            for (int i = 0; i < n; i++) {
                m.tags.add(new String[]{b.m_130136_(128), b.m_130136_(64), b.m_130136_(16),
                        b.m_130136_(8), b.m_130136_(8)});
                m.guildIcons.add(b.m_130267_());
            }
            return m;
        }

        public static void handle(TagsMsg m, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HermandadClient.setTags(m.tags, m.guildIcons)));
            ctx.get().setPacketHandled(true);
        }
    }

    public static void broadcastTags(MinecraftServer server) {
        HermandadData data = HermandadData.get(server);
        TagsMsg m = new TagsMsg();
        // One entry per online player; tags and guildIcons are appended together so index i always
        // refers to the same player.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            Guild g = data.guildOf(p.m_20148_());
            // Players without a guild, or whose guild color gives null, get white; it is sent as a
            // decimal string, so 0xFFFFFF becomes "16777215".
            Integer col = g == null ? 0xFFFFFF : g.color().m_126665_();
            String role = g == null ? "0" : (g.isLeader(p.m_20148_()) ? "2" : (g.isAdmin(p.m_20148_()) ? "1" : "0"));
            // The fifth field is "1" when the player's m_19880_ collection contains "alma".
            String alma = p.m_19880_().contains("alma") ? "1" : "0";
            m.tags.add(new String[]{p.m_20148_().toString(), g == null ? "" : g.name,
                    Integer.toString(col == null ? 0xFFFFFF : col), role, alma});
            m.guildIcons.add(g == null ? ItemStack.f_41583_ : g.banner.m_41777_());
        }
        // The single message goes to every connected client, which replaces its tags with this
        // list through HermandadClient.setTags.
        CHANNEL.send(PacketDistributor.ALL.noArg(), m);
    }
}
