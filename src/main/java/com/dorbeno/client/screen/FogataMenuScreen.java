/*
 * Draws a scaled campfire menu from a list of entries handed to the constructor, and sends the
 * player's row choice back through FogataNetwork. All layout constants are texture pixels of the
 * 641x601 frame. m_7856_ computes a uniform scale and the top-left offset, and ox, oy, osz and
 * inside turn texture coordinates into screen pixels for both painting and hit-testing. The scroll
 * field picks which ten entries are shown. rowAt maps a mouse position to an entry index, so the
 * render and click handlers agree on which row is under the cursor.
 */
package com.dorbeno.client.screen;

import com.dorbeno.network.FogataNetwork;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class FogataMenuScreen extends Screen {

    private static ResourceLocation tex(String name) {return new ResourceLocation("dorbeno", "textures/gui/fogata/" + name + ".png");}

    private static final ResourceLocation MARCO = tex("marco");
    private static final ResourceLocation BOTON = tex("boton");
    private static final ResourceLocation BOTON_HOVER = tex("boton_hover");
    private static final ResourceLocation JUGADOR = tex("jugador");
    private static final ResourceLocation JUGADOR_SEL = tex("jugador_sel");
    private static final ResourceLocation ICONO_CUCHARA = tex("icono_cuchara");
    private static final ResourceLocation ICONO_TENEDOR = tex("icono_tenedor");
    private static final ResourceLocation ALMA_ON = tex("alma_activa");
    private static final ResourceLocation ALMA_OFF = tex("alma_inactiva");

    // ── Tamano de la textura del marco (641x601) ──
    private static final int TW = 641, TH = 601;

    // Layout (coordenadas de la textura, a escala 1.0)
    private static final int LIST_X = 80, LIST_Y = 72;
    /**
     * ROW_STEP is 10 larger than ROW_H, so rows are 32 texture pixels tall with a 10-pixel gap;
     * rowAt tests only the 32-pixel band, so a click in the gap selects nothing.
     */
    private static final int ROW_W = 252, ROW_H = 32, ROW_STEP = 42;
    /**
     * Caps both the rows painted and the rows hit-tested; the range text and scrolling only matter
     * when the list is longer than this.
     */
    private static final int VISIBLE = 10;
    private static final int BTN_X = 402, BTN_Y = 420, BTN_W = 126, BTN_H = 50;

    private final int fogataEntityId;
    /**
     * Stored as passed; its order is the display order, and indexes from rowAt and scroll point
     * straight into it.
     */
    private final List<FogataNetwork.Entrada> muertos;
    private final boolean alma;
    /**
     * 0 paints no item icon and shows "Sin ítem"; 1 paints the cuchara icon; any other non-zero
     * value paints the tenedor icon; 3 also adds a tooltip line.
     */
    private final int itemKind;
    /**
     * Index of the first visible entry, changed only by m_6050_.
     */
    private int scroll = 0;

    /** Escala uniforme aplicada a todo el menu segun el tamano de pantalla. */
    private float scale;
    /**
     * Screen position of texture pixel (0,0), set together with scale in m_7856_; until then scale
     * is 0, so osz returns 1 for every size.
     */
    private int left, top;

    public FogataMenuScreen(int fogataEntityId, List<FogataNetwork.Entrada> muertos,
                            boolean alma, int itemKind) {
        super(Component.m_237113_("Fogata de Resurrección"));
        this.fogataEntityId = fogataEntityId;
        this.muertos = muertos;
        this.alma = alma;
        this.itemKind = itemKind;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Escala uniforme: entra en pantalla dejando un margen de ~5px por lado,
        // sin agrandar el menu de mas en pantallas grandes.
        scale = Math.min(0.75f, Math.min((this.f_96544_ - 10f) / TH, (this.f_96543_ - 10f) / TW));
        // Centers the scaled frame. With f_96543_ = 1920 and f_96544_ = 1080, both fit ratios
        // exceed 0.75, so scale = 0.75, the frame is 480.75 by 450.75, left = 719 and top = 314.
        left = (int) ((this.f_96543_ - TW * scale) / 2f);
        top = (int) ((this.f_96544_ - TH * scale) / 2f);
    }

    // ── conversion textura -> pantalla (segun escala) ──
    private int ox(float tx) {return left + Math.round(tx * scale);}
    private int oy(float ty) {return top + Math.round(ty * scale);}
    /**
     * Never below 1, so tiny elements at small scales still paint and keep a non-empty hit box.
     */
    private int osz(float s) {return Math.max(1, Math.round(s * scale));}
    /**
     * Half-open box built with the same rounding as the painting calls, so the clickable area
     * matches the drawn texture.
     */
    private boolean inside(double sx, double sy, int ix, int iy, int iw, int ih) {
        return sx >= ox(ix) && sx < ox(ix) + osz(iw) && sy >= oy(iy) && sy < oy(iy) + osz(ih);
    }

    /**
     * Returns an absolute index into muertos, or -1 when no visible row is under the point; it
     * stops early when the list ends before ten rows.
     */
    private int rowAt(double sx, double sy) {
        for (int i = 0; i < VISIBLE; i++) {
            int idx = scroll + i;
            if (idx >= muertos.size()) break;
            if (inside(sx, sy, LIST_X, LIST_Y + i * ROW_STEP, ROW_W, ROW_H)) return idx;
        }
        return -1;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        RenderSystem.enableBlend();

        // Marco (textura ya redimensionada a TWxTH 1:1, pintada escalada).
        g.m_280411_(MARCO, ox(0), oy(0), osz(TW), osz(TH), 0, 0, TW, TH, TW, TH);

        if (muertos.isEmpty()) {
            drawCenteredWrapped(g, "§7No hay jugadores en espectador", ox(206), oy(250), osz(ROW_W));
        }

        // Computed once so the row highlight and the tooltip at the end refer to the same entry.
        int hover = rowAt(mx, my);
        for (int i = 0; i < VISIBLE; i++) {
            int idx = scroll + i;
            if (idx >= muertos.size()) break;
            int ry = LIST_Y + i * ROW_STEP;
            g.m_280411_(idx == hover ? JUGADOR_SEL : JUGADOR, ox(LIST_X), oy(ry), osz(ROW_W), osz(ROW_H),
                    0, 0, 794, 101, 794, 101);

            FogataNetwork.Entrada e = muertos.get(idx);
            // Icono de alma a la izquierda del nombre, centrado verticalmente en la fila.
            int soulSize = osz(22);
            // Centers the icon in the scaled row: at scale 0.75, osz(32) = 24 and osz(22) = 17, so
            // the icon sits (24 - 17) / 2 = 3 pixels below the row top.
            g.m_280411_(e.alma() ? ALMA_ON : ALMA_OFF, ox(LIST_X + 34), oy(ry) + (osz(ROW_H) - soulSize) / 2,
                    soulSize, soulSize, 0, 0, 64, 64, 64, 64);
            // Texto: centrado verticalmente y alineado a la izquierda pegado al icono de alma.
            int textY = oy(ry) + (osz(ROW_H) - 9) / 2 + 1;
            // Connected names are drawn plainly in a light color; others are italic gray, matching
            // the tooltip note that they are revived on joining.
            if (e.conectado()) {
                g.m_280056_(f_96547_, e.nombre(), ox(LIST_X + 62), textY, 0xFFF2D0, true);
            } else {
                g.m_280614_(f_96547_,
                        Component.m_237113_(e.nombre()).m_130944_(ChatFormatting.ITALIC, ChatFormatting.GRAY),
                        ox(LIST_X + 62), textY, 0xAAAAAA, true);
            }
        }

        if (muertos.size() > VISIBLE) {
            // Shows the visible range, 1-based; with 25 entries and scroll 10 it reads "11-20/25",
            // and at scroll 15 it reads "16-25/25".
            String info = (scroll + 1) + "-" + Math.min(muertos.size(), scroll + VISIBLE) + "/" + muertos.size();
            g.m_280056_(f_96547_, info, ox(LIST_X + 4), oy(486), 0xDDBB88, true);
        }

        // ── Panel derecho: todo centrado horizontalmente. ──
        int midX = ox(465);
        drawCenteredWrapped(g, "§6§lFogata de Resurrección", midX, oy(78), osz(190));
        drawCenteredWrapped(g, "§eElige a quién revivir", midX, oy(118), osz(190));

        // Alma del jugador (centrada bajo el subtitulo).
        int soulBig = osz(44);
        g.m_280411_(alma ? ALMA_ON : ALMA_OFF,
                midX - soulBig / 2, oy(150), soulBig, soulBig, 0, 0, 64, 64, 64, 64);

        // Item necesario (centrado): icono grande (pintado delante del marco).
        int it = osz(77);
        // The icon is skipped for 0, which is the only case without an item.
        if (itemKind != 0) g.m_280411_(itemKind == 1 ? ICONO_CUCHARA : ICONO_TENEDOR,
                ox(465 - 41), oy(199), it, it, 0, 0, 64, 64, 64, 64);
        String itemTxt = switch (itemKind) {
            case 1 -> "§fCuchara §7(gasta tu alma)";
            case 2 -> "§fTenedor/Cuchillo";
            case 3 -> "§fCucharón §b(revive a todos)";
            default -> "§cSin ítem";
        };
        String almaTxt = alma ? "§aAlma: lista" : "§7Alma: gastada";
        int y = oy(322);
        // Each wrapped line is centered on its own and advanced 10 pixels, and the soul status
        // goes 2 pixels below the last line.
        for (var line : f_96547_.m_92923_(FormattedText.m_130775_(itemTxt), Math.max(20, osz(150)))) {
            g.m_280649_(f_96547_, line, midX - f_96547_.m_92724_(line) / 2, y, 0xFFFFFF, true);
            y += 9 + 1;
        }
        g.m_280137_(f_96547_, almaTxt, midX, y + 2, 0xFFFFFF);

        // Boton Cerrar (textura propia, texto blanco centrado).
        boolean bh = inside(mx, my, BTN_X, BTN_Y, BTN_W, BTN_H);
        g.m_280411_(bh ? BOTON_HOVER : BOTON, ox(BTN_X), oy(BTN_Y), osz(BTN_W), osz(BTN_H), 0, 0, 452, 178, 452, 178);
        // Integer 9 / 2 is 4, which lifts the text by about half a font line to center it on the
        // button.
        g.m_280137_(f_96547_, "Cerrar", ox(465), oy(BTN_Y + BTN_H / 2) - 9 / 2, 0xFFFFFF);
        // Drawn after everything else in this method so the tooltip lies over the rows and the
        // right panel.
        if (hover >= 0) {
            FogataNetwork.Entrada e = muertos.get(hover);
            List<Component> tip = new ArrayList<>();
            tip.add(Component.m_237113_(e.nombre()));
            tip.add(Component.m_237113_(e.alma() ? "Alma: lista" : "Alma: gastada")
                    .m_130940_(e.alma() ? ChatFormatting.AQUA : ChatFormatting.GRAY));
            if (!e.conectado())
                tip.add(Component.m_237113_("Desconectado: lo revive cuando entre").m_130940_(ChatFormatting.YELLOW));
            if (itemKind == 3)
                tip.add(Component.m_237113_("El Cucharón revive a todos").m_130940_(ChatFormatting.GREEN));
            g.m_280666_(f_96547_, tip, mx, my);
        }

        super.m_88315_(g, mx, my, pt);
    }

    /** Dibuja texto centrado envuelto dentro de maxW (p.ej. titulos largos). */
    private void drawCenteredWrapped(GuiGraphics g, String text, int cx, int y, int maxW) {
        // Same wrapping as the item text: width at least 20 pixels, each line centered on cx, 10
        // pixels per line.
        List<FormattedCharSequence> lines = f_96547_.m_92923_(FormattedText.m_130775_(text), Math.max(20, maxW));
        for (FormattedCharSequence line : lines) {
            g.m_280649_(f_96547_, line, cx - f_96547_.m_92724_(line) / 2, y, 0xFFFFFF, true);
            y += 9 + 1;
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only button 0 acts here; other buttons go straight to the superclass.
        if (button == 0) {
            int idx = rowAt(mx, my);
            if (idx >= 0) {
                // The entry is identified to the server by its name plus the campfire entity id,
                // not by its list index.
                FogataNetwork.CHANNEL.sendToServer(
                        new FogataNetwork.SelectRevivePacket(fogataEntityId, muertos.get(idx).nombre()));
                m_7379_();
                return true;
            }
            // The Cerrar button uses the same box it is painted in, so hover and click agree.
            if (inside(mx, my, BTN_X, BTN_Y, BTN_W, BTN_H)) { m_7379_(); return true; }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double dy) {
        // Largest start index that still fills all ten rows; with 25 entries it is 15, and with 10
        // or fewer it is 0.
        int max = Math.max(0, muertos.size() - VISIBLE);
        // signum reduces any wheel delta to -1, 0 or 1, so one event moves at most one row; a
        // positive dy lowers the start index.
        scroll = Mth.m_14045_(scroll - (int) Math.signum(dy), 0, max);
        // Always reports the wheel event as handled, even when the list does not scroll.
        return true;
    }

    @Override
    public boolean m_7043_() {return false;}
}
