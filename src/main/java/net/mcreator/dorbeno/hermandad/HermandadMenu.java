/*
 * Builds a 27-slot chest-style guild menu whose item icons act as buttons. open looks up the
 * player's guild in HermandadData and fills every slot with a filler icon. It then lays either the
 * no-guild options or the member options over the filler, and records a slot-to-command map
 * alongside. The menu keeps that map. On a server-side click in the top 27 slots, it runs the
 * mapped command text as the player, and unmapped slots do nothing. The container and map built in
 * open reach the menu through the provider lambda, so they stay fixed for the menu's lifetime.
 */
package net.mcreator.dorbeno.hermandad;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class HermandadMenu extends ChestMenu {

    /**
     * Maps a slot index to command text with no leading slash. It is built once in open, and slots
     * missing from it ignore clicks.
     */
    private final Map<Integer, String> actions;

    private HermandadMenu(int id, Inventory inv, Container c, Map<Integer, String> actions) {
        // Three rows of nine match the 27 slots of the container built in open.
        super(MenuType.f_39959_, id, inv, c, 3);
        this.actions = actions;
    }

    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // Only indices 0 to 26, the menu's own slots, react; player-inventory slots, negative
        // indices and calls without a ServerPlayer return early. Since super is never called, no
        // click picks up or moves an item.
        if (slot < 0 || slot >= 27 || !(player instanceof ServerPlayer sp)) return;
        String cmd = actions.get(slot);
        // Filler slots, slot 10 in the no-guild layout and slot 16 for non-managers have no entry,
        // so they stop here.
        if (cmd == null || sp.m_20194_() == null) return;
        sp.m_6915_();
        // Runs the mapped text through the server's m_129892_ with the player's m_20203_, after
        // the m_6915_ call above. For example, a member clicking slot 12 runs "hermandad almacen".
        sp.m_20194_().m_129892_().m_230957_(sp.m_20203_(), cmd);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    /**
     * Builds an icon stack with the given name. A non-empty lore becomes one JSON-serialised entry
     * in the display/Lore list, so a lore containing \n, as at slot 10 below, is still a single
     * entry. Null or empty lore leaves the stack without lore.
     */
    private static ItemStack icon(ItemLike item, String name, String lore) {
        ItemStack st = new ItemStack(item);
        st.m_41714_(Component.m_237113_(name).m_130938_(s -> s.m_131155_(false)));
        if (lore != null && !lore.isEmpty()) {
            net.minecraft.nbt.ListTag loreList = new net.minecraft.nbt.ListTag();
            loreList.add(net.minecraft.nbt.StringTag.m_129297_(
                    net.minecraft.network.chat.Component.Serializer.m_130703_(
                            Component.m_237113_(lore).m_130938_(s -> s.m_131155_(false)))));
            CompoundTag display = st.m_41698_("display");
            display.m_128365_("Lore", loreList);
        }
        return st;
    }

    public static void open(ServerPlayer player, HermandadData data) {
        Guild guild = data.guildOf(player.m_20148_());
        SimpleContainer c = new SimpleContainer(27);
        Map<Integer, String> actions = new HashMap<>();
        ItemStack filler = icon(Items.f_42183_, " ", null);
        // Each slot gets its own m_41777_ result rather than the shared filler instance; the puts
        // below then overwrite chosen slots.
        for (int i = 0; i < 27; i++) c.m_6836_(i, filler.m_41777_());
        String title;
        if (guild == null) {
            title = "§l§cHermandades";
            // This slot is informational only: no action is mapped, so creating a guild needs the
            // chat command shown in its lore.
            c.m_6836_(10, icon(Items.f_42656_, "§eCrear hermandad", "§7Escribe en el chat:\n§f/hermandad crear <nombre> [color]"));
            c.m_6836_(12, icon(Items.f_42517_, "§bVer hermandades", "§7Solicita unirte a una"));
            actions.put(12, "hermandad lista");
            // Counts the guilds whose invite set holds this player; with invites from two guilds
            // the label reads "Invitaciones (2)".
            long invites = data.guilds.values().stream().filter(g -> g.invites.contains(player.m_20148_())).count();
            c.m_6836_(14, icon(Items.f_42516_, "§aInvitaciones (" + invites + ")", "§7Acepta o rechaza"));
            actions.put(14, "hermandad invitaciones");
            c.m_6836_(16, icon(Items.f_42614_, "§7Ayuda", "§7Lista de comandos"));
            actions.put(16, "hermandad ayuda");
        } else {
            title = "§l" + guild.color() + guild.name;
            // Decides whether the requests button at slot 16 appears; without it, slot 16 keeps
            // the filler and has no action.
            boolean mgr = guild.canManage(player.m_20148_());
            c.m_6836_(10, icon(Items.f_42517_, "§bInformación", "§7Tu rol: " + guild.roleOf(player.m_20148_())));
            actions.put(10, "hermandad info");
            c.m_6836_(11, icon(Items.f_42680_, "§fMiembros", "§7" + guild.members.size() + "/40"));
            actions.put(11, "hermandad miembros");
            c.m_6836_(12, icon(Items.f_42009_, "§6Almacén", "§7Cofre compartido"));
            actions.put(12, "hermandad almacen");
            c.m_6836_(13, icon(Items.f_42438_, "§eAnuncios", "§7Tablón de la hermandad"));
            actions.put(13, "hermandad anuncio lista");
            c.m_6836_(14, icon(Items.f_42522_, "§aUbicaciones", "§7Tus lugares guardados"));
            actions.put(14, "hermandad loc lista");
            c.m_6836_(15, icon(Items.f_42614_, "§bChat", "§7Historial. Para escribir: /hc <mensaje>"));
            actions.put(15, "hermandad historial");
            if (mgr) {
                c.m_6836_(16, icon(Items.f_42516_, "§eSolicitudes (" + guild.requests.size() + ")", "§7Aceptar o rechazar"));
                actions.put(16, "hermandad solicitudes");
            }
            // Leaders see different lore but get the same "hermandad salir" action.
            c.m_6836_(22, icon(Items.f_42127_, "§cSalir de la hermandad", guild.isLeader(player.m_20148_())
                    ? "§7El líder debe disolverla" : "§7Click para salir"));
            actions.put(22, "hermandad salir");
        }
        // The lambda captures this call's container and map, so the menu shows a snapshot: member,
        // request and invite counts do not change while it is open.
        player.m_5893_(new SimpleMenuProvider((id, inv, p) -> new HermandadMenu(id, inv, c, actions), Component.m_237113_(title)));
    }
}
