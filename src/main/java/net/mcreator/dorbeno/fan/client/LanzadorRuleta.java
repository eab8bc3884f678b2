/*
 * Shows an operator-only control screen, opened by a key, with one card per roulette colour and a
 * row of four tool buttons. The static tecla method is polled with the client and opens the screen
 * only when the player is an operator and the server has the mod's channel. Both rendering and
 * mouse handling call calcularLayout first and then use the same grid and button formulas, so what
 * is drawn and what is clicked always line up. A card click moves to LanzadorFormulario for that
 * colour, and the tool buttons either open other screens or send payloads over Red.CANAL.
 */
package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;
import java.util.Locale;

import net.mcreator.dorbeno.fan.BunkerAccionPayload;
import net.mcreator.dorbeno.fan.LanzarPayload;
import net.mcreator.dorbeno.fan.Mensajes;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.RuletaColor;
import net.mcreator.dorbeno.fan.client.ruleta.RuletaHud;
import net.mcreator.dorbeno.fan.client.ui.Suave;
import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import org.lwjgl.glfw.GLFW;

/**
 * Centro de control: abre con N. Cada ruleta tiene su propia tarjeta y entra
 * en una configuración independiente.
 */
public class LanzadorRuleta extends Screen {

    /**
     * Bound to N by default; tecla polls it to open the screen, and the key handler below checks
     * the same mapping to close it.
     */
    public static final KeyMapping ABRIR = new KeyMapping("key.ruleta.lanzador",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "key.categories.ruleta");

    /**
     * Opaque ARGB colours: the top byte FF means full alpha.
     */
    private static final int COLOR_FONDO         = 0xFF0B111B;
    private static final int COLOR_PANEL         = 0xFF111D2A;
    private static final int COLOR_PANEL_HOVER   = 0xFF1B3040;
    private static final int COLOR_TEXTO         = 0xFFF0F7FC;
    private static final int COLOR_SECUNDARIO    = 0xFF91A8B9;

    /**
     * Loops while the mapping reports a pending press, so several presses queued in one tick are
     * each handled and none is left over.
     */
    public static void tecla(Minecraft mc) {
        while (ABRIR.m_90859_()) {
            // With no player or with another screen already open, the press is used up and
            // ignored, so this screen never opens on top of another.
            if (mc.f_91074_ == null || mc.f_91080_ != null) continue;
            // Permission level 2 is the operator check that the message below refers to.
            if (!mc.f_91074_.m_20310_(2)) {
                mc.f_91074_.m_5661_(
                        Component.m_237113_("El lanzador de la ruleta es sólo para operadores."), true);
                continue;
            }
            if (!servidorConMod()) {
                mc.f_91074_.m_5661_(
                        Component.m_237113_("Este servidor no tiene el mod de la ruleta."), true);
                continue;
            }
            mc.m_91152_(new LanzadorRuleta());
        }
    }

    /** ¿El servidor al que estamos conectados tiene el mod? */
    private static boolean servidorConMod() {
        // The connection is null when the client is not in a world; otherwise it checks whether
        // the remote side registered the mod's channel that the payloads are sent on.
        Minecraft mc = Minecraft.m_91087_();
        return mc.m_91403_() != null
                && Red.CANAL.isRemotePresent(mc.m_91403_().getConnection());
    }

    /**
     * One eased hover value per card, indexed the same way as RuletaColor.VALUES and the cards.
     */
    private final Suave[] brillos = new Suave[RuletaColor.VALUES.length];
    private final Suave aparicion = new Suave();
    /**
     * Timestamp of the previous frame, advanced on every render.
     */
    private long ultimo = Util.m_137550_();

    private int panelX, panelY, panelW, panelH;
    private int gridX, gridY, cardW, cardH, gapX, gapY;
    private int adminY, adminH, adminW, adminGap;
    /**
     * Index of the card under the cursor, or -1 when there is none; it is reset on every frame.
     */
    private int hover = -1;

    public LanzadorRuleta() {
        super(Component.m_237113_("Dorbeno · Centro de ruletas"));
        Arrays.setAll(brillos, i -> new Suave());
    }

    @Override
    protected void m_7856_() {
        Fondo.poner();
        calcularLayout();
    }

    @Override
    public void m_7861_() {
        Fondo.quitar();
        Ui.alfa = 1f;
        super.m_7861_();
    }

    /**
     * Recomputed on each frame and on each click so the layout follows window resizes. For an
     * 854x480 window: panelW=826, panelH=456, cardW=(826-40-33)/4=188,
     * cardH=min(116,max(96,136))=116, adminW=(826-40-27)/4=189.
     */
    private void calcularLayout() {
        panelW = Math.min(1040, Math.max(560, f_96543_ - 28));
        panelH = Math.min(640, Math.max(390, f_96544_ - 24));
        panelX = (f_96543_ - panelW) / 2;
        panelY = (f_96544_ - panelH) / 2;

        gridX = panelX + 20;
        gridY = panelY + 82;
        gapX = 11;
        gapY = 10;
        cardW = (panelW - 40 - gapX * 3) / 4;
        cardH = Math.min(116, Math.max(96, (panelH - 174 - gapY) / 2));

        adminH = 30;
        adminY = panelY + panelH - adminH - 16;
        adminGap = 9;
        adminW = (panelW - 40 - adminGap * 3) / 4;
    }

    /**
     * Half-open test: a point on the right or bottom edge counts as outside, so adjacent boxes
     * never both match.
     */
    private boolean dentro(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    /**
     * Four columns: card 5 goes in column 1, row 1.
     */
    private int cardX(int i) {
        return gridX + (i % 4) * (cardW + gapX);
    }

    private int cardY(int i) {
        return gridY + (i / 4) * (cardH + gapY);
    }

    /**
     * Two overlapping border rectangles form a box with its corners notched 5 px. Two fill
     * rectangles inset by 1 to 2 px then leave a thin border that follows the cut corners.
     */
    private void dibujarCajaCortada(GuiGraphics g, int x, int y, int w, int h,
                                    int fill, int borde) {
        g.m_280509_(x + 5, y, x + w - 5, y + h, borde);
        g.m_280509_(x, y + 5, x + w, y + h - 5, borde);
        g.m_280509_(x + 6, y + 2, x + w - 6, y + h - 2, fill);
        g.m_280509_(x + 2, y + 6, x + w - 2, y + h - 6, fill);
    }

    private void dibujarBoton(GuiGraphics g, int x, int y, int w, int h,
                              String label, boolean hovered, boolean danger, int mouseX, int mouseY) {
        int edge = danger ? 0xFFB64C55 : 0xFF476275;
        int fill = danger ? (hovered ? 0xFF75343C : 0xFF38232B) : (hovered ? 0xFF254457 : 0xFF172735);
        dibujarCajaCortada(g, x, y, w, h, fill, edge);
        g.m_280509_(x + 8, y + h - 3, x + w - 8, y + h - 2,
                hovered ? 0xFF60E4D9 : 0xFF335063);
        int tw = f_96547_.m_92895_(label);
        g.m_280056_(f_96547_, label, x + (w - tw) / 2, y + (h - 8) / 2,
                danger ? 0xFFFFDDE0 : COLOR_TEXTO, true);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        calcularLayout();
        float fade = aparicion.hacia(1f, 10f);
        long now = Util.m_137550_();
        float dt = Math.min(0.10f, (now - ultimo) / 1000f);
        ultimo = now;

        // Translucent full-screen wash, then seven 1-pixel vertical lines that move one pixel
        // every 45 ms and wrap after 137 steps; Math.max avoids a modulo by zero when the width is
        // 0.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9070C14);
        for (int i = 0; i < 7; i++) {
            int xx = (i * 137 + (int) ((now / 45L) % 137L)) % Math.max(1, f_96543_);
            g.m_280509_(xx, 0, xx + 1, f_96544_, 0x102F7380);
        }

        dibujarCajaCortada(g, panelX, panelY, panelW, panelH, COLOR_PANEL, 0xFF385267);
        g.m_280509_(panelX + 8, panelY + 2, panelX + panelW - 8, panelY + 5, 0xFF35C9C1);
        g.m_280509_(panelX + 18, panelY + 68, panelX + panelW - 18, panelY + 69, 0xFF304556);

        g.m_280056_(f_96547_, "DORBENO", panelX + 22, panelY + 16, COLOR_TEXTO, true);
        g.m_280056_(f_96547_, "CENTRO DE RULETAS", panelX + 22, panelY + 32, 0xFF5BE2D8, true);
        g.m_280056_(f_96547_, "Elige el evento que quieres lanzar y configura sus opciones.",
                panelX + 22, panelY + 49, COLOR_SECUNDARIO, false);

        ResourceLocation logo = new ResourceLocation("dorbeno",
                "textures/gui/otherside_studios_logo.png");
        g.m_280163_(logo, panelX + panelW - 132, panelY + 10, 0f, 0f, 112, 49, 112, 49);
        g.m_280056_(f_96547_, "01  /  SELECCIONA UNA RULETA", gridX + 2, panelY + 78,
                0xFF9CB5C7, true);

        hover = -1;
        for (int i = 0; i < RuletaColor.VALUES.length; i++) {
            int x = cardX(i), y = cardY(i);
            boolean over = dentro(mouseX, mouseY, x, y, cardW, cardH);
            if (over) hover = i;
            // The value returned by hacia, scaled to the card width, sets the length of the
            // underline below: with cardW=188 and glow=0.5 the bar is 84 px wide.
            float glow = brillos[i].hacia(over ? 1f : 0f, 14f);
            RuletaColor color = RuletaColor.byIndex(i);
            int accent = 0xFF000000 | color.rgb;
            int fill = over ? COLOR_PANEL_HOVER : 0xFF15222F;
            dibujarCajaCortada(g, x, y, cardW, cardH, fill, over ? accent : 0xFF344A5B);

            g.m_280509_(x + 7, y + 8, x + cardW - 7, y + 10, accent);
            g.m_280509_(x + 9, y + 13, x + 77, y + cardH - 12, 0xFF08121D);
            RuletaHud.icono(g, x + 14, y + 19, 58, color);

            String name = Mensajes.encabezado(color);
            // A trailing colon on the header is dropped, so "X:" becomes "X" before it is
            // upper-cased.
            if (name.endsWith(":")) name = name.substring(0, name.length() - 1);
            g.m_280056_(f_96547_, name.toUpperCase(Locale.ROOT), x + 86, y + 24, accent, true);
            g.m_280056_(f_96547_, "Configurar", x + 86, y + 42, 0xFFD5E1E9, false);
            g.m_280056_(f_96547_, "›", x + cardW - 19, y + cardH - 20,
                    over ? 0xFFFFFFFF : 0xFF8399A8, true);

            int glowW = Math.round((cardW - 20) * glow);
            if (glowW > 0) g.m_280509_(x + 10, y + cardH - 4, x + 10 + glowW, y + cardH - 2, accent);
            if (over) {
                g.m_280557_(f_96547_, Component.m_237113_(name + " · abrir configuración"), mouseX, mouseY);
            }
        }

        g.m_280056_(f_96547_, "02  /  HERRAMIENTAS", gridX + 2, adminY - 16, 0xFF9CB5C7, true);
        // Index 3 is drawn in the danger style. The click handler relies on this same order and
        // count.
        String[] labels = {"Ajustes", "Cambios activos", "Bunkers", "Detener ruleta"};
        for (int i = 0; i < labels.length; i++) {
            int x = panelX + 20 + i * (adminW + adminGap);
            boolean over = dentro(mouseX, mouseY, x, adminY, adminW, adminH);
            dibujarBoton(g, x, adminY, adminW, adminH, labels[i], over, i == 3, mouseX, mouseY);
        }

        g.m_280056_(f_96547_, "Pulsa N o ESC para cerrar",
                panelX + 22, panelY + panelH - 13, 0xFF748B9D, false);

        // Draws the base screen's widgets on top of the custom drawing.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        Ui.alfa = fade;
        Ui.alfa = 1f;
    }

    private void clickSound() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_.m_203334_(), 1f));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the primary button is handled here; any other button goes to the base screen.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);
        calcularLayout();

        for (int i = 0; i < RuletaColor.VALUES.length; i++) {
            if (dentro(mouseX, mouseY, cardX(i), cardY(i), cardW, cardH)) {
                clickSound();
                Minecraft.m_91087_().m_91152_(new LanzadorFormulario(RuletaColor.byIndex(i)));
                return true;
            }
        }

        // Uses the same x formula as the render loop, so each hit box matches its drawn button.
        for (int i = 0; i < 4; i++) {
            int x = panelX + 20 + i * (adminW + adminGap);
            if (!dentro(mouseX, mouseY, x, adminY, adminW, adminH)) continue;
            clickSound();
            switch (i) {
                case 0 -> Minecraft.m_91087_().m_91152_(new PantallaAjustes(this));
                case 1 -> Minecraft.m_91087_().m_91152_(new PantallaCambiosActivos());
                // Asks the server to open the bunker view; this screen stays open.
                case 2 -> Red.CANAL.sendToServer(new BunkerAccionPayload("abrir", ""));
                case 3 -> {
                    // Sends a launch payload whose first field is -1, then closes the screen.
                    Red.CANAL.sendToServer(new LanzarPayload(-1, 1, false, false, "", "", "", ""));
                    m_7379_();
                }
                default -> { }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // N toggles the screen closed as well as open; returning true keeps the key from reaching
        // the base screen.
        if (ABRIR.m_90832_(key, scan) || key == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7043_() {
        // Opening this screen does not pause a single-player game.
        return false;
    }
}
