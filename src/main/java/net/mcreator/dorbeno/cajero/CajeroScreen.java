package net.mcreator.dorbeno.cajero;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Pantalla del cajero: inicio, depósito y retiro. */
public class CajeroScreen extends AbstractContainerScreen<CajeroMenu> {

    /**
     * Opaque gold in ARGB (alpha FF), the same layout as the 0xFFFFFFFF white used for text.
     */
    private static final int GOLD = 0xFFF5C542;
    // centro X de cada columna en la pantalla de retiro
    private static final int[] COLUMN_X = {64, 109, 155};

    /**
     * Amount chosen per coin index (0, 1, 2) on the withdraw screen; kept between 0 and that
     * coin's client balance.
     */
    private final int[] amount = new int[3];

    public CajeroScreen(CajeroMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        CajeroTextures.ensure();
        // Sizes must be set before init(), because super.init() derives leftPos/topPos from
        // imageWidth/imageHeight and every widget offset is relative to them.
        if (menu.mode == 1) {
            this.imageWidth = 176;
            this.imageHeight = 178; // placa de depósito
        } else {
            this.imageWidth = 220;
            this.imageHeight = 231; // pantalla de inicio y de retiro
        }
    }

    /** Botón dibujado con la imagen PNG (estirada al tamaño del botón). */
    private static class TexButton extends Button {
        TexButton(int x, int y, int w, int h, Component text, OnPress onPress) {
            super(x, y, w, h, text, onPress, DEFAULT_NARRATION);
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
            boolean hover = isHoveredOrFocused();
            CajeroGui.draw(g, CajeroTextures.BUTTON, getX(), getY(), width, height);
            // Drawn after the texture so the hover highlight tints the button instead of being
            // covered by it.
            if (hover) g.fill(getX(), getY(), getX() + width, getY() + height, 0x30FFFFFF);
            // (height - 8) / 2 centres 8-pixel-tall text; for the 22-high buttons the text starts
            // 7 pixels down.
            g.drawCenteredString(Minecraft.getInstance().font, getMessage(),
                    getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
        }
    }

    /** Botón transparente (el PNG ya trae la decoración) — clicable sobre "Ingresar". */
    private static class FrameButton extends Button {
        FrameButton(int x, int y, int w, int h, Component text, OnPress onPress) {
            super(x, y, w, h, text, onPress, DEFAULT_NARRATION);
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
            Font font = Minecraft.getInstance().font;
            if (isHoveredOrFocused())
                g.fill(getX(), getY(), getX() + width, getY() + height, 0x38FFFFFF);
            // The scale is applied after the translate, so the shrink only affects the text around
            // its own top-left corner. tw * s / 2 is half the scaled width: a 40-pixel label
            // becomes 32 wide and starts 16 left of centre.
            float s = 0.80f; // texto un poco menos grande
            int tw = font.width(getMessage());
            g.pose().pushPose();
            g.pose().translate(getX() + width / 2f - tw * s / 2f,
                    getY() + height / 2f - 8f * s / 2f, 0);
            g.pose().scale(s, s, 1f);
            g.drawString(font, getMessage(), 0, 0, 0xFFFFFFFF, false);
            // Restores the pose so later widgets are not drawn shifted or scaled.
            g.pose().popPose();
        }
    }

    /** Flecha ▲ / ▼ para subir / bajar la cantidad. */
    private static class ArrowButton extends Button {
        private final boolean up;

        ArrowButton(int x, int y, boolean up, OnPress onPress) {
            super(x, y, 16, 12, Component.empty(), onPress, DEFAULT_NARRATION);
            this.up = up;
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
            boolean hover = isHoveredOrFocused();
            if (CajeroTextures.ARROW == null) {
                // ▲ pixel-art como respaldo cuando no hay flecha detectada
                int cx = getX() + width / 2;
                // Fallback triangle of 7 rows, each 2*half+1 wide: pointing up, row 0 is 1 pixel
                // and row 6 is 13; pointing down, the order is reversed.
                for (int i = 0; i < 7; i++) {
                    int half = up ? i : (6 - i);
                    g.fill(cx - half, getY() + 2 + i, cx + half + 1, getY() + 3 + i,
                            hover ? 0xFFFFFFFF : 0xFFE0DCF5);
                }
                return;
            }
            int[] s = CajeroGui.size(CajeroTextures.ARROW); // tamaño real del PNG
            // The image is scaled to 45% of its real size, but never below 8x6; a 32x24 PNG is
            // drawn at 14x11. Larger images extend past the 16x12 button, because (width - w) / 2
            // goes negative.
            int w = Math.max(8, Math.round(s[0] * 0.45f));
            int h = Math.max(6, Math.round(s[1] * 0.45f));
            int x0 = getX() + (width - w) / 2;
            int y0 = getY() + (height - h) / 2;
            if (up) {
                CajeroGui.draw(g, CajeroTextures.ARROW, x0, y0, w, h); // hacia arriba
            } else {
                CajeroGui.drawFlipped(g, CajeroTextures.ARROW, x0, y0, w, h); // mismo dibujo dado vuelta
            }
            if (hover) g.fill(x0, y0, x0 + w, y0 + h, 0x28FFFFFF);
        }
    }

    @Override
    protected void init() {
        super.init();
        // Mode 0 is the home screen, 1 is deposit and 2 is withdraw, matching the OpenMode values
        // sent by the home buttons.
        switch (menu.mode) {
            case 0 -> {
                addRenderableWidget(new TexButton(leftPos + 14, topPos + 167, 92, 22,
                        Component.literal("Ingresar Dinero"),
                        b -> CajeroNet.CH.sendToServer(new CajeroNet.OpenMode(1))));
                addRenderableWidget(new TexButton(leftPos + 114, topPos + 167, 92, 22,
                        Component.literal("Sacar Dinero"),
                        b -> CajeroNet.CH.sendToServer(new CajeroNet.OpenMode(2))));
            }
            case 1 -> addRenderableWidget(new FrameButton(leftPos + 108, topPos + 36, 37, 18,
                    Component.literal("Ingresar"),
                    b -> CajeroNet.CH.sendToServer(new CajeroNet.Deposit())));

            case 2 -> {
                for (int i = 0; i < 3; i++) {
                    // Copy of the loop index so the lambda captures a fixed value for each column.
                    int idx = i;
                    // Minus 8 centres the 16-pixel-wide arrow on the column X.
                    int bx = leftPos + COLUMN_X[i] - 8;
                    // las deditas quedan entre la flecha ▲ y la ▼
                    addRenderableWidget(new ArrowButton(bx, topPos + 76, true,
                            b -> change(idx, hasShiftDown() ? 10 : 1)));
                    addRenderableWidget(new ArrowButton(bx, topPos + 112, false,
                            b -> change(idx, hasShiftDown() ? -10 : -1)));
                }
                addRenderableWidget(new TexButton(leftPos + 82, topPos + 184, 56, 20,
                        Component.literal("Sacar"), b -> {
                    // Nothing is sent while all three amounts are zero. The amounts reset right
                    // after sending, without waiting for any reply.
                    if (amount[0] + amount[1] + amount[2] > 0) {
                        CajeroNet.CH.sendToServer(new CajeroNet.Withdraw(amount[0], amount[1], amount[2]));
                        amount[0] = amount[1] = amount[2] = 0;
                    }
                }));
            }
        }
    }

    private void change(int i, int delta) {
        // Shift steps by 10 but stops at the balance: with a balance of 5 and an amount of 3,
        // shift+up gives 5, and down never goes below 0.
        amount[i] = Mth.clamp(amount[i] + delta, 0, ClientBalance.VALUES[i]);
    }

    @Override
    public void render(@org.jetbrains.annotations.NotNull GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The balance can change while the screen is open, so amounts are clamped again every
        // frame before drawing. The "Sacar" button does not re-check them.
        if (menu.mode == 2) { // no pedir más que el saldo
            for (int i = 0; i < 3; i++) amount[i] = Math.min(amount[i], ClientBalance.VALUES[i]);
        }
        renderBackground(g);
        super.render(g, mouseX, mouseY, partial);
        renderTooltip(g, mouseX, mouseY);
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the PNG.
     */
    @Override
    protected void renderLabels(@org.jetbrains.annotations.NotNull GuiGraphics g, int mouseX, int mouseY) {
        // sin etiquetas (todo lo pinta el PNG)
    }

    @Override
    protected void renderBg(@org.jetbrains.annotations.NotNull GuiGraphics g, float partial, int mouseX, int mouseY) {
        // The deposit screen returns early, so it gets neither the frame texture nor the centred
        // title.
        if (menu.mode == 1) {
            CajeroGui.draw(g, CajeroTextures.DEPOSIT, leftPos, topPos, imageWidth, imageHeight);
            renderDeposit(g);
            return;
        }
        CajeroGui.draw(g, CajeroTextures.FRAME, leftPos, topPos, imageWidth, imageHeight); // el PNG entero, estirado al UI
        g.drawCenteredString(font, title, leftPos + imageWidth / 2, topPos + 6, 0xFFFFFFFF);
        if (menu.mode == 0) {
            if (CajeroTextures.COINS_BIG != null) {
                // imagen de las monedas estirada sobre la placa
                CajeroGui.draw(g, CajeroTextures.COINS_BIG, leftPos + 55, topPos + 47, 112, 89);
            } else {
                // Fallback when no coin image exists: three coins drawn by index, with index 2 on
                // top in the middle.
                CajeroGui.coin(g, 1, leftPos + 56, topPos + 72, 56);
                CajeroGui.coin(g, 2, leftPos + 80, topPos + 48, 56);
                CajeroGui.coin(g, 0, leftPos + 107, topPos + 72, 56);
            }
        } else {
            renderWithdraw(g);
        }
    }

    private void renderDeposit(GuiGraphics g) {
        int[] pending = new int[3];
        // Adds up the counts in the 9 deposit slots per coin index; items for which
        // CajeroData.index returns a negative value are ignored.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = menu.deposit.getItem(i);
            int idx = CajeroData.index(stack.getItem());
            if (idx >= 0) pending[idx] += stack.getCount();
        }
        int w = amountsWidth(pending);
        // si no entra, se achica un poco: siempre entre 99 y 166
        float s = w <= 19 ? 1f : Math.min(1f, 67f / w);
        float x0 = Math.max(99f, Math.min(126f - w * s / 2f, 166f - w * s));
        // centro vertical de la fila de montos
        float cy = topPos + 65.5f;
        g.pose().pushPose();
        // Subtracting 4.5 * s places the middle of the 9-pixel-tall row on cy at any scale.
        g.pose().translate(leftPos + x0, cy - 4.5f * s, 0);
        g.pose().scale(s, s, 1f);
        drawAmounts(g, 0, 0, pending, false);
        g.pose().popPose();
    }

    // pantalla de retiro: saldo + los 3 valores elegidos con su dedita
    private void renderWithdraw(GuiGraphics g) {
        int[] bal = ClientBalance.VALUES;
        // Must match the gaps used below: the label, a 5-pixel gap, then the amounts, so the whole
        // line can be centred.
        int saldoW = font.width("Saldo:") + 5 + amountsWidth(bal);
        int x = leftPos + (imageWidth - saldoW) / 2;
        int y = topPos + 61;
        g.drawString(font, "Saldo:", x, y, GOLD, false);
        drawAmounts(g, x + font.width("Saldo:") + 5, y, bal, false);

        for (int i = 0; i < 3; i++) {
            int cx = leftPos + COLUMN_X[i];
            String s = String.valueOf(amount[i]);
            // dedita y número centrados juntos debajo de cada flecha
            int gw = 12 + font.width(s);
            int gx = cx - gw / 2;
            CajeroGui.coin(g, i, gx, topPos + 96, 9);
            g.drawString(font, s, gx + 12, topPos + 96, 0xFFFFFFFF, false);
        }
    }

    /**
     * Must stay in step with drawAmounts: each positive value takes text + 2 + 9 (coin) + 5 (gap),
     * and the final gap is removed. When no value is positive, a single "0" with a coin is
     * measured. Values of zero or below are skipped.
     */
    private int amountsWidth(int[] v) {
        int w = 0;
        boolean any = false;
        for (int i = 0; i < 3; i++) if (v[i] > 0) {
            any = true;
            w += font.width(String.valueOf(v[i])) + 2 + 9 + 5;
        }
        if (!any) w = font.width("0") + 2 + 9 + 5;
        return w - 5;
    }

    private void drawAmounts(GuiGraphics g, int x, int y, int[] values, boolean centered) {
        // Every call shown passes false.
        if (centered) x -= amountsWidth(values) / 2;
        boolean any = false;
        for (int i = 0; i < 3; i++) if (values[i] > 0) {
            any = true;
            String s = String.valueOf(values[i]);
            g.drawString(font, s, x, y, 0xFFFFFFFF, false);
            x += font.width(s) + 2;
            CajeroGui.coin(g, i, x, y, 9);
            // 14 is the 9-pixel coin plus the 5-pixel gap, the same as in amountsWidth.
            x += 14;
        }
        if (!any) {
            g.drawString(font, "0", x, y, 0xFFFFFFFF, false);
            // When every value is zero or below, a single "0" is drawn with coin index 2.
            CajeroGui.coin(g, 2, x + font.width("0") + 2, y, 9);
        }
    }
}
