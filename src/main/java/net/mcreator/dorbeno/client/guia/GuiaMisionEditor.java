package net.mcreator.dorbeno.client.guia;

import net.mcreator.dorbeno.DorbenoMod;
import net.mcreator.dorbeno.guia.GuiaNet;
import net.mcreator.dorbeno.guia.Mision;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Creador de misiones del admin. Campos: título, descripción con colores (barra de colores +
 * vista previa en vivo), el ítem o bloque a craftear, cantidad, recompensa y si es principal (★).
 *
 * El admin puede escribir el ítem por su ID o por su nombre en el juego; lo resuelve
 * GuiaItemNames. El botón "Auto" arma la descripción con la cantidad y el nombre real del ítem.
 */
public class GuiaMisionEditor extends Screen {
    private final Screen parent;
    private EditBox titulo, desc, item, cantidad, recompensa;
    private Button principalBtn;
    private boolean principal = false;
    private String error = "";
    // ítem ya resuelto por GuiaItemNames a partir del campo de ítem
    private Item resolved = null;

    // los valores sobreviven al resize de la ventana
    private String vTitulo = "Misión Guía I", vDesc = "", vItem = "", vCant = "1", vRec = "100";

    private int swX, swY, sw; // fila de colores (barra de &códigos)
    private int bx, bw;       // columna central de los campos
    private int yHead, yTitLbl, yDescLbl, yPrev, yItemLbl, yRes, yCantLbl, yErr;
    private int boxH, lblH;

    // códigos de color de la barra, uno por muestra
    private static final String CODES = "0123456789abcdefr";

    public GuiaMisionEditor(Screen parent) {
        super(Component.m_237113_("Nueva misión"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player, or if that player fails the level-2 permission check, the screen
        // closes and nothing is built.
        if (mc.f_91074_ == null || !mc.f_91074_.m_20310_(2)) {
            m_7379_();
            return;
        }
        // titulo is non-null only when the widgets were built before. The typed text is copied
        // into the v* fields, and the new boxes are filled from those below. On the first build
        // the defaults are used.
        if (titulo != null) { // resize: guardar lo escrito antes de reconstruir
            vTitulo = titulo.m_94155_();
            vDesc = desc.m_94155_();
            vItem = item.m_94155_();
            vCant = cantidad.m_94155_();
            vRec = recompensa.m_94155_();
        }
        boolean compact = this.f_96544_ < 300;
        this.boxH = compact ? 16 : 20;
        this.lblH = compact ? 9 : 10;
        int gap = compact ? 3 : 4;
        int head = compact ? 12 : 14;
        int resH = compact ? 11 : 12;
        // ancho máximo de 400; si la ventana es angosta se achica (dejando 20px por lado) para que
        // nunca queden campos/colores cortados en los bordes
        this.bw = Math.min(400, this.f_96543_ - 40);
        // 48 is the sixteen 3px gaps between the 17 swatches, and 44 leaves room for the 40px Auto
        // button. Example: width 300 gives (260 - 92) / 17 = 9. The width is floored at 120, so a
        // tiny window still gives (120 - 92) / 17 = 1.
        this.sw = Math.min(14, (Math.max(120, this.f_96543_ - 40) - 44 - 48) / CODES.length()); // lado de cada muestra
        // The row is as tall as the larger of a swatch and the Auto button.
        int subStride = Math.max(sw, boxH) + gap; // paso de la fila de colores (y su botón Auto)
        int previewH = compact ? 14 : 16;
        int half = (bw - 8) / 2;
        // This must add up the same steps that y advances by below, or the form is no longer
        // centred. Example: in the non-compact layout 14 + 68 + 24 + 20 + 46 + 34 + 48 + 10 = 264,
        // so at height 300 y starts at 18.
        int total = head + (lblH + boxH + gap) * 2
                + subStride + previewH + gap
                + (lblH + boxH + resH + gap) + (lblH + boxH + gap) + (boxH + gap) * 2 + 10;
        // When the form is taller than the window, it is pinned 2px from the top instead of going
        // above it.
        int y = Math.max(2, (this.f_96544_ - total) / 2);
        this.bx = this.f_96543_ / 2 - bw / 2;

        this.yHead = y;
        y += head;
        this.yTitLbl = y;
        titulo = new EditBox(this.f_96547_, bx, y + lblH, bw, boxH, Component.m_237113_("Título"));
        y += lblH + boxH + gap;
        this.yDescLbl = y;
        desc = new EditBox(this.f_96547_, bx, y + lblH, bw, boxH, Component.m_237113_("Descripción"));
        y += lblH + boxH + gap;

        // fila de colores; el botón Auto va a la derecha
        this.swX = bx;
        this.swY = y;
        Button autoBtn = Button.m_253074_(Component.m_237113_("Auto"), b -> autoTexto())
                .m_252987_(bx + bw - 40, y - (boxH - sw) / 2, 40, boxH).m_253136_();
        y += subStride;
        this.yPrev = y; // fila de vista previa
        y += previewH + gap;
        this.yItemLbl = y;
        item = new EditBox(this.f_96547_, bx, y + lblH, bw, boxH, Component.m_237113_("Ítem o bloque"));
        // There is no gap here because the resolution row sits directly under the item box.
        y += lblH + boxH;
        // The name line is drawn at yRes + 2 and the item icon at yRes - 2.
        this.yRes = y + 2; // fila de resolución del nombre
        y += resH + gap;
        this.yCantLbl = y;
        cantidad = new EditBox(this.f_96547_, bx, y + lblH, half, boxH, Component.m_237113_("Cantidad"));
        recompensa = new EditBox(this.f_96547_, bx + half + 8, y + lblH, half, boxH, Component.m_237113_("Recompensa"));
        y += lblH + boxH + gap;

        principalBtn = Button.m_253074_(textoPrincipal(), b -> {
            principal = !principal;
            b.m_93666_(textoPrincipal());
        }).m_252987_(bx, y, bw, boxH).m_253136_();
        y += boxH + gap;

        Button crear = Button.m_253074_(Component.m_237113_("Crear misión"), b -> crear())
                .m_252987_(bx, y, half, boxH).m_253136_();
        Button cancelar = Button.m_253074_(Component.m_237113_("Cancelar"), b -> m_7379_())
                .m_252987_(bx + half + 8, y, half, boxH).m_253136_();
        this.yErr = y + boxH + 2;

        titulo.m_94199_(60); titulo.m_94144_(vTitulo);
        desc.m_94199_(300); desc.m_257771_(Component.m_237113_("Ej: Crea &dEspada Glebanoide&r para ganar monedas."));
        desc.m_94144_(vDesc);
        item.m_94199_(80);
        item.m_257771_(Component.m_237113_("Ej: Espada Glebanoide, cuchara de resurreccion, diamante"));
        // The responder is set before the text, so restoring vItem also recomputes resolved after
        // a resize.
        item.m_94151_(s -> resolved = GuiaItemNames.resolve(s));
        item.m_94144_(vItem);
        // Only up to 6 or 7 digits are accepted, or empty. Since 9,999,999 fits in an int, parsing
        // these never overflows.
        cantidad.m_94199_(6); cantidad.m_94153_(s -> s.matches("\\d{0,6}")); cantidad.m_94144_(vCant);
        recompensa.m_94199_(7); recompensa.m_94153_(s -> s.matches("\\d{0,7}")); recompensa.m_94144_(vRec);

        for (AbstractWidget w : new AbstractWidget[]{titulo, desc, autoBtn, item, cantidad, recompensa, principalBtn, crear, cancelar}) {
            m_142416_(w);
        }
        m_264313_(titulo);
    }

    private Component textoPrincipal() {
        return Component.m_237113_("Misión diaria / principal (★, avisa en el chat): "
                + (principal ? "SÍ" : "NO"));
    }

    /**
     * An empty or unparsable field gives def.
     */
    private int numero(EditBox b, int def) {
        try { return b.m_94155_().isEmpty() ? def : Integer.parseInt(b.m_94155_()); }
        catch (NumberFormatException e) { return def; }
    }

    /** Arma la descripción con la cantidad y el nombre real del ítem. */
    private void autoTexto() {
        // This resolves the current field text again instead of reading resolved.
        Item r = GuiaItemNames.resolve(item.m_94155_());
        if (r == null) {
            error = "Primero escribí un ítem o bloque que exista.";
            return;
        }
        // Zero or empty counts as 1, and then the count is left out: 3 gives "Crea 3 &d<name>&r.",
        // while 1 gives "Crea &d<name>&r.".
        int c = Math.max(1, numero(cantidad, 1));
        desc.m_94144_("Crea " + (c > 1 ? c + " " : "") + "&d" + GuiaItemNames.nameOf(r) + "&r.");
        error = "";
    }

    private void crear() {
        String t = titulo.m_94155_().trim();
        if (t.isEmpty()) { error = "Poné un título."; return; }
        String itemId = "";
        // A blank item field is accepted and sends an empty id. Any other text must resolve to an
        // item.
        if (!item.m_94155_().trim().isEmpty()) {
            Item r = GuiaItemNames.resolve(item.m_94155_());
            if (r == null) {
                error = "No encontré ese ítem o bloque. Probá con su nombre (ej: Espada Glebanoide).";
                return;
            }
            itemId = GuiaItemNames.idOf(r);
        }
        DorbenoMod.PACKET_HANDLER.sendToServer(new GuiaNet.AddMsg(new Mision(
                "", t, desc.m_94155_().trim(), itemId,
                Math.max(1, numero(cantidad, 1)), Math.max(0, numero(recompensa, 0)),
                principal, false)));
        m_7379_();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // This uses the same geometry and the same sw + 3 stride as the swatch painting. The code
        // goes in at the cursor of the description, and the click is consumed so no widget below
        // receives it.
        if (button == 0) { // barra inline: insertar el &código donde está el cursor del campo
            for (int i = 0; i < CODES.length(); i++) {
                int sx = swX + i * (sw + 3);
                if (mx >= sx && mx < sx + sw && my >= swY && my < swY + sw) {
                    desc.m_94164_("&" + CODES.charAt(i));
                    m_7522_(desc);
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public void m_7379_() {
        // This returns to the screen that opened the editor.
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        int dim = 0xFFCFCFD6;
        g.m_280137_(this.f_96547_, "Nueva misión para todos los jugadores", this.f_96543_ / 2, yHead, 0xFFFFE23A);
        g.m_280488_(this.f_96547_, "Título", bx, yTitLbl, dim);
        g.m_280488_(this.f_96547_, "Mensaje (podés usar colores)", bx, yDescLbl, dim);

        String hoverTip = null;
        for (int i = 0; i < CODES.length(); i++) { // pintar cada muestra de su color
            char code = CODES.charAt(i);
            int sx = swX + i * (sw + 3);
            g.m_280509_(sx - 1, swY - 1, sx + sw + 1, swY + sw + 1, 0xFF000000);
            // 'r' has no palette colour, so it is painted dark grey with an "r" label.
            g.m_280509_(sx, swY, sx + sw, swY + sw, code == 'r' ? 0xFF3A3A44 : GuiaTexto.colorOf(code));
            if (code == 'r') g.m_280056_(this.f_96547_, "r", sx + sw / 2 - 2, swY + sw / 2 - 4, 0xFFFFFFFF, false);
            if (mx >= sx && mx < sx + sw && my >= swY && my < swY + sw)
                hoverTip = code == 'r' ? "&r  color normal" : "&" + code + "  color";
        }

        // vista previa en vivo del mensaje con sus colores
        int ph = boxH <= 16 ? 14 : 16;
        g.m_280509_(bx, yPrev, bx + bw, yPrev + ph, 0xFF14141C);
        if (desc.m_94155_().isEmpty())
            g.m_280488_(this.f_96547_, "Vista previa del mensaje", bx + 4, yPrev + (ph - 8) / 2, 0xFF6F6B86);
        else GuiaTexto.draw(g, this.f_96547_, desc.m_94155_(), bx + 4, yPrev + (ph - 8) / 2f, 1f, 0xFFEDEDED);

        g.m_280488_(this.f_96547_, "Ítem o bloque (opcional, con espacios y tildes)", bx, yItemLbl, dim);
        if (item.m_94155_().trim().isEmpty()) {
            g.m_280488_(this.f_96547_, "Sin ítem no hay barra de progreso.", bx, yRes + 2, 0xFF8D89A3);
        } else if (resolved == null) {
            g.m_280488_(this.f_96547_, "No encontré ese ítem o bloque.", bx, yRes + 2, 0xFFFF5555);
        } else {
            g.m_280480_(new ItemStack(resolved), bx, yRes - 2);
            g.m_280488_(this.f_96547_, GuiaItemNames.nameOf(resolved) + "  (" + GuiaItemNames.idOf(resolved) + ")",
                    bx + 20, yRes + 2, 0xFF8DF0A0);
        }

        g.m_280488_(this.f_96547_, "Cantidad", bx, yCantLbl, dim);
        // This is the same x as the recompensa box, bx + half + 8.
        g.m_280488_(this.f_96547_, "Recompensa (monedas)", bx + (bw - 8) / 2 + 8, yCantLbl, dim);
        if (!error.isEmpty()) g.m_280137_(this.f_96547_, error, this.f_96543_ / 2, yErr, 0xFFFF5555);

        // Widgets are drawn over the labels, and the tooltip is drawn last so it stays on top.
        super.m_88315_(g, mx, my, pt);
        if (hoverTip != null)
            g.m_280557_(this.f_96547_, Component.m_237113_(hoverTip).m_130940_(ChatFormatting.GRAY), mx, my);
    }
}
