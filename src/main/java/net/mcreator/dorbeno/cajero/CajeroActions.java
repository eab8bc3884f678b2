/*
 * Server-side handlers for the cash machine menu, each acting only when the player's open
 * container (f_36096_) is a CajeroMenu. open switches between mode 0 and the deposit (1) and
 * withdraw (2) screens, while deposit and withdraw each require their own mode. Balances are three
 * ints read from CajeroData, changed, and written back. Every path that gets past its checks ends
 * in sync, which sends the three values to that one player through CajeroNet.
 */
package net.mcreator.dorbeno.cajero;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

public class CajeroActions {
    public static void open(ServerPlayer p, int mode) {
        if (!(p.f_36096_ instanceof CajeroMenu))
            return;
        if (mode < 0 || mode > 2)
            return;
        Component title = switch (mode) {
            case 1 -> Component.m_237113_("Ingresar Dinero");
            case 2 -> Component.m_237113_("Sacar Dinero");
            default -> Component.m_237113_("Cajero");
        };
        // The mode is written into the open buffer so the client can build its CajeroMenu in the
        // same mode; sync follows so the new screen shows current balances.
        NetworkHooks.openScreen(p, new SimpleMenuProvider((id, inv, pl) -> new CajeroMenu(id, inv, mode), title), b -> b.writeInt(mode));
        sync(p);
    }

    public static void deposit(ServerPlayer p) {
        if (!(p.f_36096_ instanceof CajeroMenu m) || m.mode != 1)
            return;
        int[] b = CajeroData.get(p);
        for (int i = 0; i < m.deposit.m_6643_(); i++) {
            ItemStack s = m.deposit.m_8020_(i);
            int idx = CajeroData.index(s.m_41720_());
            if (idx >= 0) {
                // Adds in long and caps at Integer.MAX_VALUE, so 2147483600 plus a stack of 64
                // stays 2147483647 instead of wrapping negative. Only slots holding one of the
                // three coin items are emptied; any other item stays in the menu.
                b[idx] = (int) Math.min((long) b[idx] + s.m_41613_(), Integer.MAX_VALUE);
                m.deposit.m_6836_(i, ItemStack.f_41583_);
            }
        }
        CajeroData.set(p, b);
        m.m_38946_();
        sync(p);
    }

    public static void withdraw(ServerPlayer p, int[] req) {
        if (!(p.f_36096_ instanceof CajeroMenu m) || m.mode != 2)
            return;
        int[] b = CajeroData.get(p);
        boolean any = false;
        // All three amounts are checked before anything is paid out, so one negative or overdrawn
        // entry cancels the whole withdrawal, and so does an all-zero request.
        for (int i = 0; i < 3; i++) {
            if (req[i] < 0 || req[i] > b[i])
                return;
            if (req[i] > 0)
                any = true;
        }
        if (!any)
            return;
        for (int i = 0; i < 3; i++) {
            b[i] -= req[i];
            int left = req[i];
            // Pays out in stacks of at most 64, so 150 becomes 64, 64 and 22. Whatever m_36054_
            // leaves in a stack is handed to m_36176_.
            while (left > 0) {
                int n = Math.min(left, 64);
                ItemStack s = new ItemStack(CajeroData.item(i), n);
                p.m_150109_().m_36054_(s);
                if (!s.m_41619_())
                    p.m_36176_(s, false);
                left -= n;
            }
        }
        CajeroData.set(p, b);
        sync(p);
    }

    public static void sync(ServerPlayer p) {
        int[] b = CajeroData.get(p);
        CajeroNet.CH.send(PacketDistributor.PLAYER.with(() -> p), new CajeroNet.Sync(b[0], b[1], b[2]));
    }
}
