/*
 * Holds the client's copy of the three coin balances, which the withdraw screen uses to cap
 * amounts and show the balance.
 */
package net.mcreator.dorbeno.cajero;

/** Saldo del jugador del lado del cliente. */
public class ClientBalance {
    public static final int[] VALUES = new int[3];

    public static void set(int r, int g, int b) {
        VALUES[0] = r;
        VALUES[1] = g;
        VALUES[2] = b;
    }

    public static boolean isEmpty() {
        return VALUES[0] <= 0 && VALUES[1] <= 0 && VALUES[2] <= 0;
    }
}
