package net.mcreator.dorbeno.cajero;

/**
 * Maps pixel positions in the 353x357 art onto the 176x178 screen. E.g. 96 becomes
 * round(96*176/353) = 48.
 */
public class CajeroLayout {
    public static final int DEP_W = 176, DEP_H = 178;

    private static final double TEX_W = 353, TEX_H = 357;
    // cell centres in texture pixels
    private static final double[] GRID_X = {96, 135, 172.5};
    private static final double[] GRID_Y = {48, 89.5, 130};
    // inventory slot centres in texture pixels
    private static final double INV_X0 = 27.5, INV_DX = 37;
    private static final double[] INV_ROWS = {197, 236, 275, 314};

    private static int sx(double tx) {
        return (int) Math.round(tx * DEP_W / TEX_W);
    }

    private static int sy(double ty) {
        return (int) Math.round(ty * DEP_H / TEX_H);
    }

    // top-left of the 3x3 grid cells
    public static int gridX(int col) {
        // Centres are in texture pixels. Subtracting 8 gives the top-left of a 16 px slot, e.g.
        // gridX(0) = 48 - 8 = 40.
        return sx(GRID_X[col]) - 8;
    }

    public static int gridY(int row) {
        return sy(GRID_Y[row]) - 8;
    }

    // player inventory slots (3 rows + hotbar), top-left
    public static int invX(int c) {
        // The centre of column c is at 27.5 + 37c texture pixels.
        return sx(INV_X0 + INV_DX * c) - 8;
    }

    public static int invY(int r) {
        return sy(INV_ROWS[r]) - 8;
    }
}
