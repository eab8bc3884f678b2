/*
 * Lets an operator edit the Limbo's custom loot through a 54-slot chest screen: open copies the
 * saved stacks into a fresh container and shows it through EditorMenu. When the menu closes for a
 * server player, the non-empty stacks are copied and passed to apply, which stores them in
 * LimboCustomLootData. If the Limbo level is loaded, no citadel build is running and the citadel
 * is built, the chests are refilled and marked repaired at once; otherwise the loot waits for a
 * later regeneration. Either way a summary message goes to each online player who passes the
 * level-2 permission check.
 */
package com.raltetra.limbo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Abre un cofre-editor (9x6). Al cerrar el cofre, el botin personalizado se
 * guarda al instante; si el Limbo ya esta generado, se reparte y se revuelve
 * en los cofres al momento.
 */
public final class LimboCustomLoot {
    private LimboCustomLoot() {
    }

    public static void open(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null)
            return;
        var container = new SimpleContainer(9 * 6);
        var saved = LimboCustomLootData.get(server).getItems();
        // The loop stops at the smaller of the saved list and the 54 slots, so any saved stacks
        // past slot 54 are not loaded into the editor.
        for (int i = 0; i < saved.size() && i < container.m_6643_(); i++) {
            container.m_6836_(i, saved.get(i));
        }
        // The provider wraps this one container, so whatever the player places in the screen is
        // exactly what the close handler reads back.
        player.m_5893_(new SimpleMenuProvider(
                (id, inv, p) -> new EditorMenu(id, inv, container),
                Component.m_237113_("Botín del Limbo (se guarda al cerrar)")));
    }

    /** Cofre 9x6 cuyo contenido se persiste al cerrarse. */
    private static final class EditorMenu extends ChestMenu {
        private final Container editor;

        EditorMenu(int id, Inventory inventory, Container container) {
            super(MenuType.f_39962_, id, inventory, container, 6);
            this.editor = container;
        }

        @Override
        public void m_6877_(Player player) {
            super.m_6877_(player);
            // Stacks are copied so that later changes to the editor container cannot alter the
            // list handed to apply.
            if (player instanceof ServerPlayer sp && sp.m_20194_() != null) {
                List<ItemStack> items = new ArrayList<>();
                for (int i = 0; i < editor.m_6643_(); i++) {
                    ItemStack stack = editor.m_8020_(i);
                    if (!stack.m_41619_())
                        items.add(stack.m_41777_());
                }
                apply(sp, items);
            }
        }
    }

    private static void apply(ServerPlayer actor, List<ItemStack> items) {
        MinecraftServer server = actor.m_20194_();
        LimboCustomLootData.get(server).setItems(items);
        String report;
        ServerLevel limbo = server.m_129880_(
                ResourceKey.m_135785_(Registries.f_256858_, RaltetraLimboPort.LIMBO_ID));
        if (limbo != null && !LimboCitadelBuilder.isRunning() && LimboCitadelBuilder.isBuilt(limbo)) {
            // The chests are refilled before they are marked repaired, and the returned chest
            // count feeds the report.
            int chests = LimboChestLoot.fillChests(limbo, LimboCitadelBuilder.expectedChestPositions(), true);
            LimboChestLootData.get(limbo).markChestsRepaired();
            // total sums stack counts while items.size() counts stacks: stacks of 64 and 10 give
            // 74 objects in 2 types.
            int total = 0;
            for (ItemStack stack : items) {
                total += stack.m_41613_();
            }
            report = items.isEmpty()
                    ? "[Limbo] Botín personalizado vacío: se restauró el botín por defecto en " + chests + " cofres."
                    : "[Limbo] Botín actualizado: " + total + " objetos (" + items.size() + " tipos) repartidos y revueltos en " + chests + " cofres del Limbo.";
        } else {
            report = "[Limbo] Botín guardado. Se aplicará cuando la ciudadela esté generada (usa /raltetra limbo regenerateLoot).";
        }
        Component msg = Component.m_237113_(report);
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p.m_20310_(2))
                p.m_213846_(msg);
        }
    }
}
