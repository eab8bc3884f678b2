/*
 * Draws the cash machine panel in three modes set by menu.mode. Mode 0 shows two buttons that ask
 * the server to reopen in deposit (1) or withdraw (2) mode. Mode 1 shows the deposit plate with
 * the coin totals lying in its nine slots. Mode 2 lets the player pick amounts of three coins,
 * capped by the client balance, and send a withdrawal. The constructor sets the panel size by
 * mode, init places buttons from the panel origin, and each frame re-limits the amounts before
 * drawing. amountsWidth and drawAmounts share one spacing rule, so measured and drawn widths
 * agree.
 */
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
     * Opaque ARGB colour for the "Saldo:" label.
     */
    private static final int GOLD = 0xFFF5C542;
    // centro X de cada columna en la pantalla de retiro
    private static final int[] COLUMN_X = {64, 109, 155};

    /**
     * Chosen withdraw amount per coin index 0..2, kept between 0 and that coin's balance and
     * zeroed after a request is sent.
     */
    private final int[] amount = new int[3];

    /**
     * The deposit plate is 176x178 and the other modes are 220x231. init builds every button
     * position from the panel origin, so the size must be set here first.
     */
    public CajeroScreen(CajeroMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        CajeroTextures.ensure();
        if (menu.mode == 1) {
            this.f_97726_ = 176;
            this.f_97727_ = 178; // placa de depósito
        } else {
            this.f_97726_ = 220;
            this.f_97727_ = 231; // pantalla de inicio y de retiro
        }
    }

    /** Botón dibujado con la imagen PNG (estirada al tamaño del botón). */
    private static class TexButton extends Button {
        TexButton(int x, int y, int w, int h, Component text, OnPress onPress) {
            super(x, y, w, h, text, onPress, DEFAULT_NARRATION);
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
            // Hover is read once so the overlay below matches this frame's state.
            boolean hover = m_198029_();
            CajeroGui.draw(g, CajeroTextures.BUTTON, m_252754_(), m_252907_(), f_93618_, f_93619_);
            if (hover) g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0x30FFFFFF);
            // The text is centred horizontally, and (height - 8) / 2 centres an 8-pixel-high line
            // vertically: a 22-high button puts the text 7 pixels down.
            g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(),
                    m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFFFF);
        }
    }

    /** Botón transparente (el PNG ya trae la decoración) — clicable sobre "Ingresar". */
    private static class FrameButton extends Button {
        FrameButton(int x, int y, int w, int h, Component text, OnPress onPress) {
            super(x, y, w, h, text, onPress, DEFAULT_NARRATION);
        }

        /**
         * No texture is drawn; only a hover tint and the label, shrunk to 80% around the button
         * centre.
         */
        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
            Font font = Minecraft.m_91087_().f_91062_;
            if (m_198029_())
                g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0x38FFFFFF);
            float s = 0.80f; // texto un poco menos grande
            int tw = font.m_92852_(m_6035_());
            g.m_280168_().m_85836_();
            // Translating to centre minus half the scaled size keeps the text centred after
            // scaling; for a text 40 wide the shift is centre - 16. The push and pop must stay
            // paired.
            g.m_280168_().m_252880_(m_252754_() + f_93618_ / 2f - tw * s / 2f,
                    m_252907_() + f_93619_ / 2f - 8f * s / 2f, 0);
            g.m_280168_().m_85841_(s, s, 1f);
            g.m_280614_(font, m_6035_(), 0, 0, 0xFFFFFFFF, false);
            g.m_280168_().m_85849_();
        }
    }

    /** Flecha ▲ / ▼ para subir / bajar la cantidad. */
    private static class ArrowButton extends Button {
        private final boolean up;

        ArrowButton(int x, int y, boolean up, OnPress onPress) {
            super(x, y, 16, 12, Component.m_237119_(), onPress, DEFAULT_NARRATION);
            this.up = up;
        }

        /**
         * Falls back to a drawn 7-row triangle when no arrow texture was found; otherwise the PNG
         * is scaled and centred.
         */
        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
            boolean hover = m_198029_();
            if (CajeroTextures.ARROW == null) {
                // ▲ pixel-art como respaldo cuando no hay flecha detectada
                int cx = m_252754_() + f_93618_ / 2;
                for (int i = 0; i < 7; i++) {
                    // Row i is 2*half+1 pixels wide: for the up arrow, row 0 is 1 pixel and row 6
                    // is 13, and the down arrow reverses the order.
                    int half = up ? i : (6 - i);
                    g.m_280509_(cx - half, m_252907_() + 2 + i, cx + half + 1, m_252907_() + 3 + i,
                            hover ? 0xFFFFFFFF : 0xFFE0DCF5);
                }
                return;
            }
            int[] s = CajeroGui.size(CajeroTextures.ARROW); // tamaño real del PNG
            // The PNG is drawn at 45% of its real size, at least 8x6. A 32x24 image becomes 14x11
            // (round 14.4 and 10.8), centred in the 16x12 button.
            int w = Math.max(8, Math.round(s[0] * 0.45f));
            int h = Math.max(6, Math.round(s[1] * 0.45f));
            int x0 = m_252754_() + (f_93618_ - w) / 2;
            int y0 = m_252907_() + (f_93619_ - h) / 2;
            if (up) {
                CajeroGui.draw(g, CajeroTextures.ARROW, x0, y0, w, h); // hacia arriba
            } else {
                CajeroGui.drawFlipped(g, CajeroTextures.ARROW, x0, y0, w, h); // mismo dibujo dado vuelta
            }
            if (hover) g.m_280509_(x0, y0, x0 + w, y0 + h, 0x28FFFFFF);
        }
    }

    @Override
    protected void m_7856_() {
        // Runs first so the panel origin used below is already set.
        super.m_7856_();
        switch (menu.mode) {
            case 0 -> {
                m_142416_(new TexButton(f_97735_ + 14, f_97736_ + 167, 92, 22,
                        Component.m_237113_("Ingresar Dinero"),
                        b -> CajeroNet.CH.sendToServer(new CajeroNet.OpenMode(1))));
                m_142416_(new TexButton(f_97735_ + 114, f_97736_ + 167, 92, 22,
                        Component.m_237113_("Sacar Dinero"),
                        b -> CajeroNet.CH.sendToServer(new CajeroNet.OpenMode(2))));
            }
            case 1 -> m_142416_(new FrameButton(f_97735_ + 108, f_97736_ + 36, 37, 18,
                    Component.m_237113_("Ingresar"),
                    b -> CajeroNet.CH.sendToServer(new CajeroNet.Deposit())));

            case 2 -> {
                for (int i = 0; i < 3; i++) {
                    // Copied because the lambdas need an effectively final index.
                    int idx = i;
                    int bx = f_97735_ + COLUMN_X[i] - 8;
                    // las deditas quedan entre la flecha ▲ y la ▼
                    m_142416_(new ArrowButton(bx, f_97736_ + 76, true,
                            b -> change(idx, m_96638_() ? 10 : 1)));
                    // The down arrow sits 36 pixels below the up arrow, and the coin and number
                    // are drawn between them at y + 96.
                    m_142416_(new ArrowButton(bx, f_97736_ + 112, false,
                            b -> change(idx, m_96638_() ? -10 : -1)));
                }
                m_142416_(new TexButton(f_97735_ + 82, f_97736_ + 184, 56, 20,
                        Component.m_237113_("Sacar"), b -> {
                    // A request goes out only when something is chosen. The amounts are reset
                    // right after sending, without waiting for any reply.
                    if (amount[0] + amount[1] + amount[2] > 0) {
                        CajeroNet.CH.sendToServer(new CajeroNet.Withdraw(amount[0], amount[1], amount[2]));
                        amount[0] = amount[1] = amount[2] = 0;
                    }
                }));
            }
        }
    }

    private void change(int i, int delta) {
        // Clamped to [0, balance]: with a balance of 5 and an amount of 3, a step of +10 gives 13,
        // which becomes 5.
        amount[i] = Mth.m_14045_(amount[i] + delta, 0, ClientBalance.VALUES[i]);
    }

    @Override
    public void m_88315_(@org.jetbrains.annotations.NotNull GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The balance can change while the screen is open, so amounts are re-capped every frame
        // before use.
        if (menu.mode == 2) { // no pedir más que el saldo
            for (int i = 0; i < 3; i++) amount[i] = Math.min(amount[i], ClientBalance.VALUES[i]);
        }
        // Background first, then the panel, widgets and slots, with the tooltip last so it sits on
        // top.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partial);
        renderTooltip(g, mouseX, mouseY);
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the artwork.
     */
    @Override
    protected void renderLabels(@org.jetbrains.annotations.NotNull GuiGraphics g, int mouseX, int mouseY) {
        // sin etiquetas (todo lo pinta el PNG)
    }

    @Override
    protected void renderBg(@org.jetbrains.annotations.NotNull GuiGraphics g, float partial, int mouseX, int mouseY) {
        if (menu.mode == 1) {
            CajeroGui.draw(g, CajeroTextures.DEPOSIT, f_97735_, f_97736_, f_97726_, f_97727_);
            renderDeposit(g);
            return;
        }
        // Mode 1 returned above, so this draws the frame for modes 0 and 2.
        CajeroGui.draw(g, CajeroTextures.FRAME, f_97735_, f_97736_, f_97726_, f_97727_); // el PNG entero, estirado al UI
        g.m_280653_(f_96547_, f_96539_, f_97735_ + f_97726_ / 2, f_97736_ + 6, 0xFFFFFFFF);
        if (menu.mode == 0) {
            if (CajeroTextures.COINS_BIG != null) {
                // imagen de las monedas estirada sobre la placa
                CajeroGui.draw(g, CajeroTextures.COINS_BIG, f_97735_ + 55, f_97736_ + 47, 112, 89);
            } else {
                // Without the big coins image, three coin icons 56 pixels wide are drawn in its
                // place.
                CajeroGui.coin(g, 1, f_97735_ + 56, f_97736_ + 72, 56);
                CajeroGui.coin(g, 2, f_97735_ + 80, f_97736_ + 48, 56);
                CajeroGui.coin(g, 0, f_97735_ + 107, f_97736_ + 72, 56);
            }
        } else {
            renderWithdraw(g);
        }
    }

    private void renderDeposit(GuiGraphics g) {
        int[] pending = new int[3];
        // Adds up the stack counts in the nine deposit slots per coin index; items CajeroData does
        // not map (index below 0) are ignored.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = menu.deposit.m_8020_(i);
            int idx = CajeroData.index(stack.m_41720_());
            if (idx >= 0) pending[idx] += stack.m_41613_();
        }
        int w = amountsWidth(pending);
        // si no entra, se achica un poco: siempre entre 99 y 166
        float s = w <= 19 ? 1f : Math.min(1f, 67f / w);
        // The row is centred on x = 126 but kept within 99..166. For w = 40, x0 = 106. For w = 100
        // at s = 0.67, the centred start 92.5 is raised to 99.
        float x0 = Math.max(99f, Math.min(126f - w * s / 2f, 166f - w * s));
        // centro vertical de la fila de montos
        float cy = f_97736_ + 65.5f;
        g.m_280168_().m_85836_();
        // Moves up by half the scaled 9-pixel row height, so the row is centred on cy at any
        // scale.
        g.m_280168_().m_252880_(f_97735_ + x0, cy - 4.5f * s, 0);
        g.m_280168_().m_85841_(s, s, 1f);
        drawAmounts(g, 0, 0, pending, false);
        g.m_280168_().m_85849_();
    }

    // pantalla de retiro: saldo + los 3 valores elegidos con su dedita
    private void renderWithdraw(GuiGraphics g) {
        int[] bal = ClientBalance.VALUES;
        // Label, a 5-pixel gap and the amounts are measured together so the whole line can be
        // centred in the panel.
        int saldoW = f_96547_.m_92895_("Saldo:") + 5 + amountsWidth(bal);
        int x = f_97735_ + (f_97726_ - saldoW) / 2;
        int y = f_97736_ + 61;
        g.m_280056_(f_96547_, "Saldo:", x, y, GOLD, false);
        drawAmounts(g, x + f_96547_.m_92895_("Saldo:") + 5, y, bal, false);

        for (int i = 0; i < 3; i++) {
            int cx = f_97735_ + COLUMN_X[i];
            String s = String.valueOf(amount[i]);
            // dedita y número centrados juntos debajo de cada flecha
            int gw = 12 + f_96547_.m_92895_(s);
            int gx = cx - gw / 2;
            CajeroGui.coin(g, i, gx, f_97736_ + 96, 9);
            g.m_280056_(f_96547_, s, gx + 12, f_97736_ + 96, 0xFFFFFFFF, false);
        }
    }

    private int amountsWidth(int[] v) {
        int w = 0;
        boolean any = false;
        for (int i = 0; i < 3; i++) if (v[i] > 0) {
            any = true;
            // Each shown value takes its text width, a 2-pixel gap, the 9-pixel coin and 5 pixels
            // of spacing, which is the same advance drawAmounts uses.
            w += f_96547_.m_92895_(String.valueOf(v[i])) + 2 + 9 + 5;
        }
        // With no positive value the width is that of a single "0" and its coin.
        if (!any) w = f_96547_.m_92895_("0") + 2 + 9 + 5;
        // Removes the spacing after the last entry: {0, 3, 0}, where "3" is W wide, gives W + 11.
        return w - 5;
    }

    private void drawAmounts(GuiGraphics g, int x, int y, int[] values, boolean centered) {
        // Both callers pass false, so x is the left edge.
        if (centered) x -= amountsWidth(values) / 2;
        boolean any = false;
        for (int i = 0; i < 3; i++) if (values[i] > 0) {
            any = true;
            String s = String.valueOf(values[i]);
            g.m_280056_(f_96547_, s, x, y, 0xFFFFFFFF, false);
            x += f_96547_.m_92895_(s) + 2;
            CajeroGui.coin(g, i, x, y, 9);
            // 14 = the 9-pixel coin plus 5 pixels before the next value.
            x += 14;
        }
        if (!any) {
            g.m_280056_(f_96547_, "0", x, y, 0xFFFFFFFF, false);
            // All-zero values show "0" with the icon of coin index 2.
            CajeroGui.coin(g, 2, x + f_96547_.m_92895_("0") + 2, y, 9);
        }
    }
}
