/*
 * Keeps each player's three coin balances as ints under fixed keys in a PlayerPersisted compound
 * inside the player's persistent data. It also maps the balance indices 0 to 2 to and from the
 * three coin items.
 */
package net.mcreator.dorbeno.cajero;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class CajeroData {
    private static final String[] KEYS = {"cajero_roja", "cajero_verde", "cajero_azul"};

    private static CompoundTag persisted(Player p) {
        CompoundTag root = p.getPersistentData();
        // When the check fails, a new empty compound is stored first, so get and set always read
        // and write the tag that is kept.
        if (!root.m_128425_("PlayerPersisted", 10))
            root.m_128365_("PlayerPersisted", new CompoundTag());
        return root.m_128469_("PlayerPersisted");
    }

    public static int[] get(Player p) {
        CompoundTag t = persisted(p);
        return new int[]{t.m_128451_(KEYS[0]), t.m_128451_(KEYS[1]), t.m_128451_(KEYS[2])};
    }

    public static void set(Player p, int[] v) {
        CompoundTag t = persisted(p);
        for (int i = 0; i < 3; i++)
            t.m_128405_(KEYS[i], Math.max(0, v[i]));
    }

    public static Item item(int i) {
        return switch (i) {
            case 0 -> DorbenoModItems.DEDITA_ROJA.get();
            case 1 -> DorbenoModItems.DEDITA_VERDE.get();
            // Every index other than 0 and 1 yields the blue item; index only tests 0 to 2 and
            // returns -1 for anything else.
            default -> DorbenoModItems.DEDITA_AZUL.get();
        };
    }

    public static int index(Item item) {
        for (int i = 0; i < 3; i++)
            if (item == item(i))
                return i;
        return -1;
    }
}
