package net.mcreator.dorbeno.hermandad;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * {@code /hermandad} — Menú de la Hermandad. El marco lo pinta la textura
 * {@code hermandad/frame} (898×544), con una capa de luces teñida del color de la hermandad.
 *
 * Layout: arriba a la izquierda, tarjetas-placa 62×62 (activa = más clara) para chat,
 * anuncios, ubicaciones, bóveda y administración. Arriba al centro, el estandarte (o el
 * icono de la pestaña activa) y el nombre; a la derecha, "En línea" y la lista de miembros.
 */
@OnlyIn(Dist.CLIENT)
public class HermandadScreen extends Screen {

    private static final String NS = "dorbeno";

    private static ResourceLocation tex(String name) {
        return new ResourceLocation(NS, "textures/screens/hermandad/" + name + ".png");
    }

    private static final ResourceLocation FRAME = tex("frame");
    /** Capa de luces blancas: se tiñe con el color de la hermandad. */
    private static final ResourceLocation LIGHTS = tex("frame_lights");
    /** Hoja de iconos de vanilla (de ella sale el corazón de los miembros). */
    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");
    /** Icono gráfico de cada pestaña y tamaño de su textura (cuadrada). */
    private static final String[] TAB_ICON = {"icon_book", "icon_sign", "icon_compass", "icon_chest", "icon_steve"};
    private static final int[] TAB_ICON_SIZE = {80, 96, 80, 96, 96};

    private static final Pattern CHAT_LINE = Pattern.compile("^(\\[\\d\\d:\\d\\d\\] )?(.+?): (.*)$");
    private static final int TAB_X0 = 30;      // x de la primera pestaña
    private static final int TAB_Y = 56;    // y de la fila de pestañas
    private static final int TAB_PITCH = 68;    // avance de las 5 pestañas
    private static final int TAB_SIZE = 62;    // tarjeta-placa cuadrada

    // Lista de miembros a la DERECHA, de X 566 a 854, con 10 filas visibles.
    private static final int RIGHT_X = 566;
    private static final int RIGHT_W = 288;
    private static final int RIGHT_Y = 146;     // bajo "En línea"
    private static final int RIGHT_PITCH = 36;
    private static final int RIGHT_ROWS = 10;    // 10 miembros x 36 px = 360 px

    // Admin a la izquierda, arrancando ARRIBA.
    // 6 miembros de 38 px: 6*38 = 228, así acaba en 436, por encima de los botones (y 478).
    private static final int ADMIN_Y = 208;
    private static final int ADMIN_PITCH = 38;
    private static final int ADMIN_ROWS = 6;
    // Zona del chat a la izquierda (CHAT_TOP..CHAT_BOTTOM).
    private static final int CHAT_TOP = 206;
    private static final int CHAT_BOTTOM = 470;
    private static final int CHAT_PITCH = 19;     // 13 líneas visibles
    private static final float CHAT_SC = 1.55f;   // escala de lectura del chat

    private HermandadNet.SyncMsg data;
    private List<String[]> sorted = new ArrayList<>();   // miembros: por rol, conexión y nombre
    private List<FormattedCharSequence> chatLines = new ArrayList<>();
    private boolean chatDirty = true;
    private int tab = 0, sel = -1, ticks = 0, scroll = 0, chatScroll = 0;
    private float scale = 1f, ox, oy;
    private EditBox input;
    private String draft = "";

    public HermandadScreen(HermandadNet.SyncMsg d) {
        super(Component.m_237113_("Hermandad"));
        update(d);
    }

    /** Refresco in-place sin reabrir: preserva pestaña, scroll, selección y borrador. */
    public void update(HermandadNet.SyncMsg d) {
        // On the admin tab, remember the selected member so the selection follows it after the re-sort.
        String selId = tab == 4 && sel >= 0 && sel < sorted.size() ? sorted.get(sel)[3] : null;
        this.data = d;
        sorted = new ArrayList<>(d.members);
        // Member arrays are [name, role, online, uuid] as strings. Role 2 is leader, 1 admin and 0
        // member. Non-numeric role or online fields throw here.
        sorted.sort(Comparator
                .<String[]>comparingInt(m -> -Integer.parseInt(m[1]))      // rol: líder, admin, miembro
                .thenComparingInt(m -> -Integer.parseInt(m[2]))            // online primero
                .thenComparing(m -> m[0].toLowerCase(Locale.ROOT)));       // alfabético
        // sel indexes sorted on the admin tab and the newest-first board on the announcements tab,
        // so it is kept while it fits the longer of the two lists and cleared otherwise.
        if (selId != null) {
            sel = -1;
            for (int i = 0; i < sorted.size(); i++) if (selId.equals(sorted.get(i)[3])) { sel = i; break; }
        }
        if (sel >= Math.max(sorted.size(), d.board.size())) sel = -1;
        // Clamp against the row count of the list the current tab scrolls: 6 on the admin tab,
        // otherwise 6+4 = 10 for the right list. With 14 members on the right list, scroll stays
        // within 0..4.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, sorted.size() - (tab == 4 ? ADMIN_ROWS : ADMIN_ROWS + 4))));
        chatDirty = true;
    }

    @Override
    protected void m_7856_() {
        // Keep the typed text while the widget is rebuilt. input is null only on the first call.
        if (input != null) draft = input.m_94155_();
        // Fit 96% of the window without ever scaling above 1. For example, a 640×360 window gives
        // min(0.684, 0.635) = 0.635.
        scale = Math.min(1f, Math.min(f_96543_ * 0.96f / 898f, f_96544_ * 0.96f / 544f));
        ox = (f_96543_ - 898 * scale) / 2f;
        oy = (f_96544_ - 544 * scale) / 2f;
        // Ranura de escritura en la parte baja, bajo el texto del chat.
        input = new EditBox(f_96547_, Math.round(ox + 52 * scale), Math.round(oy + 486 * scale), Math.round(480 * scale), Math.max(12, Math.round(24 * scale)), Component.m_237113_("msg"));
        input.m_94182_(false);
        input.m_94199_(200);
        input.m_257771_(Component.m_237113_("Escribe a la hermandad..."));
        input.m_94144_(draft);
        input.f_93624_ = tab == 0;
        m_142416_(input);
        if (tab == 0) m_264313_(input);
        chatDirty = true;
    }

    @Override
    public void m_86600_() {
        if (input != null && input.f_93624_) input.m_94120_();
        // 40 ticks is 2 s at 20 ticks per second.
        if (++ticks % 40 == 0) send("refresh", "");   // cada 2 s pide datos frescos al servidor
    }

    @Override public boolean m_7043_() { return false; }

    private static void send(String action, String arg) {
        HermandadNet.CHANNEL.sendToServer(new HermandadNet.ActionMsg(action, arg));
    }

    // ---------- texto / iconos ----------
    /** Dibuja texto escalado con origen arriba-izquierda. */
    private void text(GuiGraphics g, String s, float sx, float sy, int color, float f) {
        PoseStack p = g.m_280168_();
        p.m_85836_();
        p.m_252880_(sx, sy, 0f);
        p.m_85841_(f, f, 1f);
        g.m_280056_(f_96547_, s, 0, 0, color, true);
        p.m_85849_();
    }

    private String fit(String s, float f, int maxPx) {
        // The width is measured unscaled and then multiplied by the draw factor. Characters are
        // trimmed one at a time until the text plus the ellipsis fits; at least one character
        // always remains, even if it still overflows.
        if (f_96547_.m_92895_(s) * f <= maxPx) return s;
        while (s.length() > 1 && f_96547_.m_92895_(s + "…") * f > maxPx) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    /** Textura 18×18 suelta. */
    private void icon18(GuiGraphics g, String name, int x, int y, int size) {
        g.m_280411_(tex(name), x, y, size, size, 0f, 0f, 18, 18, 18, 18);
    }

    /** Skin real del jugador vía la tablist del cliente; si no está, la skin por defecto. */
    private ResourceLocation skin(String uuid) {
        try {
            // A malformed UUID string throws and falls through to the default skin of a fixed
            // UUID.
            UUID id = UUID.fromString(uuid);
            var conn = Minecraft.m_91087_().m_91403_();
            // conn is null when there is no client connection, so the default skin is used.
            if (conn != null) {
                PlayerInfo info = conn.m_104949_(id);
                if (info != null) return info.m_105337_();
            }
            return DefaultPlayerSkin.m_118627_(id);
        } catch (Exception ignored) {
            return DefaultPlayerSkin.m_118627_(new UUID(0, 0));
        }
    }

    // ---------- fila de miembro ----------
    /** Fila de 32 px: borde de conexión, cara 26, icono de rol y nombre. */
    private void drawMemberRow(GuiGraphics g, String[] m, int x, int y, int w, float f, boolean selected, boolean zebra) {
        int role = Integer.parseInt(m[1]);
        boolean on = m[2].equals("1");
        int h = 32;
        g.m_280509_(x, y, x + w, y + h, selected ? 0xCC66661E : zebra ? 0xFF1F2126 : 0xFF0B0B0E);
        // Borde de la cabeza: verde en línea, rojo desconectado.
        g.m_280509_(x + 4, y + 1, x + 34, y + h - 1, on ? 0xFF55FF55 : 0xFFFF5555);
        g.m_280509_(x + 6, y + 3, x + 32, y + h - 3, 0xFF000000);
        PlayerFaceRenderer.m_280354_(g, skin(m[3]), x + 6, y + 3, 26);
        // Icono de rol a la derecha de la cabeza.
        if (role == 2) icon18(g, "leader_icon", x + 40, y + 6, 20);
        else if (role == 1) icon18(g, "admin_icon", x + 40, y + 6, 20);
        else { g.m_280246_(0.35f, 1f, 0.35f, 1f); g.m_280411_(ICONS, x + 42, y + h / 2 - 8, 16, 16, 16, 0, 9, 9, 256, 256); g.m_280246_(1f, 1f, 1f, 1f); } // miembro: corazón
        // Nombre teñido según el rol (atenuado si está desconectado).
        int col = role == 2 ? 0xFFAA00 : role == 1 ? 0xFFCC33 : 0x55FF55;
        // Halves each RGB channel; the mask clears the bit each channel receives from its
        // neighbour during the shift. For example, 0xFFAA00 becomes 0x7F5500.
        if (!on) col = (col >> 1) & 0x7F7F7F;
        text(g, fit(m[0], f, w - 70), x + 66, y + (h - 8f * f) / 2f, col, f);
    }

    /** Barra de desplazamiento vertical. */
    private void drawScrollbar(GuiGraphics g, int x, int y, int h, int count, int rows, int scroll) {
        if (count <= rows) return;
        // The thumb is proportional to the visible fraction, with a minimum of 16 px. For example,
        // h=356, 10 rows and 40 members give 89 px.
        int bh = Math.max(16, h * rows / count);
        int by = y + (h - bh) * scroll / Math.max(1, count - rows);
        g.m_280509_(x, y, x + 4, y + h, 0x66000000);
        g.m_280509_(x, by, x + 4, by + bh, 0xFF4FA3FF);
    }

    // ---------- render ----------
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        PoseStack p = g.m_280168_();
        p.m_85836_();
        // Everything up to the matching pop is drawn in 898×544 layout coordinates.
        p.m_252880_(ox, oy, 0f);
        p.m_85841_(scale, scale, 1f);

        // Marco + luces teñidas del color de la hermandad.
        float tr = ((data.color >> 16) & 0xFF) / 255f, tg = ((data.color >> 8) & 0xFF) / 255f, tb = (data.color & 0xFF) / 255f;
        g.m_280411_(FRAME, 0, 0, 898, 544, 0, 0, 898, 544, 898, 544);
        g.m_280246_(tr, tg, tb, 1f);
        g.m_280411_(LIGHTS, 0, 0, 898, 544, 0, 0, 898, 544, 898, 544);
        // Reset the tint so the tab plates and icons keep their own colours.
        g.m_280246_(1f, 1f, 1f, 1f);

        // Fila de pestañas: placa + icono gráfico.
        for (int i = 0; i < 5; i++) {
            int ix = TAB_X0 + i * TAB_PITCH;
            g.m_280411_(tex(i == tab ? "plate_active" : "plate"), ix, TAB_Y, TAB_SIZE, TAB_SIZE, 0, 0, 64, 64, 64, 64);
            // Icon textures come in different sizes but are all drawn at 48×48.
            int sz = TAB_ICON_SIZE[i]; // textura de sz×sz dibujada a 48×48
            g.m_280411_(tex(TAB_ICON[i]), ix + 7, TAB_Y + 7, 48, 48, 0, 0, sz, sz, sz, sz);
        }

        // Estandarte escalado si lo hay; si no, el icono de la pestaña activa. Clic para cambiarlo.
        if (!data.banner.m_41619_()) {
            // A 16 px item at ×4.3 covers about 69 px, inside the 85×75 click area at (405,5).
            p.m_85836_(); p.m_252880_(413f, 7f, 0f); p.m_85841_(4.3f, 4.3f, 1f); g.m_280480_(data.banner, 0, 0); p.m_85849_();
        } else {
            int sz = TAB_ICON_SIZE[tab]; g.m_280411_(tex(TAB_ICON[tab]), 413, 9, TAB_SIZE, TAB_SIZE, 0, 0, sz, sz, sz, sz);
        }

        // Botón de cerrar en su propia placa.
        g.m_280411_(tex("close"), 818, 56, 52, 52, 0, 0, 64, 64, 64, 64);

        // Nombre de la hermandad centrado y en negrita, seguido de una muestra de su color.
        float nf = 1.8f;
        String nm = fit(data.name, nf, 150);
        // The block is the name width plus a 12 px gap plus a 20 px colour chip.
        float nw = f_96547_.m_92895_(nm) * nf, dot = 12f, chip = 20f, stk = nw + dot + chip;
        // Centre the whole block, not just the name, on x 447.
        float nx0 = 447f - stk / 2f;
        {   PoseStack pn = g.m_280168_(); pn.m_85836_(); pn.m_252880_(nx0, 97f, 0f); pn.m_85841_(nf, nf, 1f);
            g.m_280614_(f_96547_, Component.m_237113_(nm).m_130940_(ChatFormatting.BOLD), 0, 0, data.color, true);
            pn.m_85849_(); }
        int sx2 = Math.round(nx0 + nw + dot);    // justo a la derecha del título, sin cruzar
        g.m_280509_(sx2, 95, sx2 + 20, 115, 0xFF000000);
        // data.color carries no alpha, so it is forced opaque for the fill.
        g.m_280509_(sx2 + 3, 98, sx2 + 17, 112, 0xFF000000 | data.color);   // relleno = color real de la hermandad

        // Contador de miembros en línea
        long online = data.members.stream().filter(m -> m[2].equals("1")).count();
        text(g, "En línea: " + online + "/" + data.members.size(), 566, 112, 0xEDEDF2, 1.6f);

        // Contenido de la pestaña activa
        switch (tab) {
            case 0: drawChat(g); break;
            case 1: drawBoard(g); break;
            case 2: drawLocs(g); break;
            case 4: drawAdmin(g); break;
        }

        p.m_85849_();
        // The superclass draws the widgets after the pop, so the EditBox renders in plain screen
        // coordinates.
        super.m_88315_(g, mx, my, pt);
    }

    private void caption(GuiGraphics g, String s) { text(g, fit(s, 1.8f, 480), 56, 158, 0xFFFFFF, 1.8f); }

    /** Lista de miembros a la DERECHA (X 566‑854), ordenada por rol, conexión y nombre. */
    private void drawMembersList(GuiGraphics g) {
        for (int i = 0; i < RIGHT_ROWS && scroll + i < sorted.size(); i++)
            drawMemberRow(g, sorted.get(scroll + i), RIGHT_X, RIGHT_Y + i * RIGHT_PITCH, RIGHT_W, 1.7f, false, (scroll + i) % 2 == 1);
        drawScrollbar(g, RIGHT_X + RIGHT_W - 1, RIGHT_Y, RIGHT_PITCH * RIGHT_ROWS - 4, sorted.size(), RIGHT_ROWS, scroll);
    }

    private void rebuildChat() {
        chatLines = new ArrayList<>();
        for (String raw : data.chat) {
            Matcher m = CHAT_LINE.matcher(raw);
            MutableComponent c;
            if (m.matches()) {
                // Group 1 is an optional "[hh:mm] " prefix. The lazy name group stops at the first
                // ": ", so later colons stay in the message body. Lines that do not match are
                // drawn all white.
                String head = (m.group(1) == null ? "" : m.group(1)) + m.group(2) + ": ";
                c = Component.m_237113_(head).m_130938_(s -> s.m_178520_(0x55AAFF))
                        .m_7220_(Component.m_237113_(m.group(3)).m_130938_(s -> s.m_178520_(0xFFFFFF)));
            } else {
                c = Component.m_237113_(raw).m_130938_(s -> s.m_178520_(0xFFFFFF));
            }
            // 312 px is measured before the ×1.55 scale, so it is about 484 px in the layout.
            chatLines.addAll(f_96547_.m_92923_(c, 312));   // ancho de envoltura de cada línea
        }
        chatDirty = false;
    }

    private int chatVisible() {
        // (470-206)/19 = 13, rounded down.
        return (CHAT_BOTTOM - CHAT_TOP) / CHAT_PITCH;   // 13 líneas con scroll para repasar
    }

    private void drawChat(GuiGraphics g) {
        // MOTD tras la etiqueta "MOTD: ".
        text(g, "MOTD:", 56, 158, 0x6CC0FF, 1.8f);
        // The trailing space in the measured label leaves a gap before the MOTD text.
        float mw = f_96547_.m_92895_("MOTD: ") * 1.8f;
        text(g, fit(data.motd.isEmpty() ? "Sin mensaje fijado." : data.motd, 1.8f, (int) (470 - mw)), 56 + mw, 158, 0xFFFFFF, 1.8f);

        // Wrapping is rebuilt only after new data or a rebuild of the widgets.
        if (chatDirty) rebuildChat();
        int vis = chatVisible();
        int maxScroll = Math.max(0, chatLines.size() - vis);
        chatScroll = Math.max(0, Math.min(chatScroll, maxScroll));
        // chatScroll counts lines back from the newest and end is exclusive. With 20 lines, 13
        // visible and chatScroll 3, end is 17 and start is 4.
        int end = chatLines.size() - chatScroll, start = Math.max(0, end - vis);
        if (chatLines.isEmpty())
            text(g, "§7Todavía no hay mensajes.", 56, CHAT_TOP + 6, 0xFFFFFF, CHAT_SC);
        PoseStack p = g.m_280168_();
        for (int i = 0; start + i < end; i++) {
            p.m_85836_();
            p.m_252880_(54, CHAT_TOP + 4 + i * CHAT_PITCH, 0f);
            p.m_85841_(CHAT_SC, CHAT_SC, 1f);
            g.m_280649_(f_96547_, chatLines.get(start + i), 0, 0, 0xFFFFFF, true);
            p.m_85849_();
        }
        // start equals maxScroll - chatScroll, so the thumb sits at the bottom while the newest
        // lines are shown.
        drawScrollbar(g, 541, CHAT_TOP, CHAT_BOTTOM - CHAT_TOP, chatLines.size(), vis, start);
        drawMembersList(g);   // la mini-lista reutilizada a la derecha
    }

    // ---------- pestaña: anuncios ----------
    private void drawBoard(GuiGraphics g) {
        caption(g, "§bAnuncios: §f" + data.board.size());
        if (data.board.isEmpty()) text(g, "§7Todavía no hay anuncios publicados.", 56, ADMIN_Y + 6, 0xFFFFFF, 1.8f);
        for (int i = 0; i < Math.min(ADMIN_ROWS, data.board.size()); i++) {
            // The board is shown newest first: row i reads element size-1-i. sel holds the row, so
            // the reader further down must use the same mapping.
            String[] a = data.board.get(data.board.size() - 1 - i);
            // Rows are 40 px apart, not ADMIN_PITCH. The click handler divides by 40 to match.
            int y = ADMIN_Y + i * 40;
            if (sel == i) g.m_280509_(44, y - 4, 544, y + 34, 0x55FFFF55);
            text(g, fit("§e" + a[0] + " §8— §7" + a[2], 1.9f, 480), 56, y + 8, 0xFFFFFF, 1.9f);
        }
        text(g, "§7Publica con §f/hermandad anuncio publicar", 52, 482, 0xFFFFFF, 1.3f);
        text(g, "§f\"título\" mensaje §7(solo el líder)", 52, 494, 0xFFFFFF, 1.3f);
        // Lector a la DERECHA: anuncio completo con saltos (m_92923_).
        if (sel >= 0 && sel < data.board.size()) {
            String[] a = data.board.get(data.board.size() - 1 - sel);
            text(g, fit("§e§l" + a[0], 1.6f, 270), 574, 156, 0xFFFFFF, 1.6f);
            // 180 px is measured before the ×1.5 scale, so it is 270 px in the layout.
            List<FormattedCharSequence> lines = f_96547_.m_92923_(Component.m_237113_(a[1]), 180);   // caja a la derecha, sin salirse
            PoseStack p = g.m_280168_();
            for (int i = 0; i < Math.min(20, lines.size()); i++) {
                p.m_85836_(); p.m_252880_(574, 186 + i * 15, 0f); p.m_85841_(1.5f, 1.5f, 1f);
                g.m_280649_(f_96547_, lines.get(i), 0, 0, 0xFFFFFF, true); p.m_85849_();
            }
        } else {
            text(g, "§7Toca un anuncio", 574, 160, 0xFFFFFF, 1.6f);
            text(g, "§7para leerlo completo.", 574, 178, 0xFFFFFF, 1.6f);
        }
    }

    // ---------- pestaña: ubicaciones ----------
    private void drawLocs(GuiGraphics g) {
        caption(g, "§bUbicaciones: §f" + data.locs.size() + "/" + data.maxLocs);
        if (data.locs.isEmpty()) text(g, "§7No tienes ubicaciones guardadas.", 56, ADMIN_Y + 6, 0xFFFFFF, 1.8f);
        for (int i = 0; i < Math.min(ADMIN_ROWS, data.locs.size()); i++) {
            String[] l = data.locs.get(i);
            int y = ADMIN_Y + i * 40;
            text(g, fit("§l" + l[0], 1.9f, 480), 56, y, 0xFFFFFF, 1.9f);
            text(g, "§7X Y Z: §f" + l[2] + "  §8· §7" + l[1], 56, y + 20, 0xFFFFFF, 1.4f);
        }
        text(g, "§7Guarda con §f/hermandad loc guardar <nombre>", 52, 482, 0xFFFFFF, 1.3f);
        text(g, "§7Compartir: §f/hermandad loc compartir <nombre>", 52, 494, 0xFFFFFF, 1.3f);
        drawMembersList(g);
    }

    // ---------- pestaña: admin ----------
    /** Expulsar: los gestores echan a miembros; el líder también a admins.
     *  El líder no puede ser expulsado. */
    private boolean canKick() {
        // sel here is an absolute index into sorted, including scroll.
        if (!data.canManage || sel < 0 || sel >= sorted.size()) return false;
        int r = Integer.parseInt(sorted.get(sel)[1]);
        // The leader can never be kicked. The leader may kick anyone else; other managers only
        // role 0.
        return r != 2 && (data.isLeader || r == 0);
    }

    private boolean canToggleAdmin() {
        // Only the leader toggles admin, and never on role 2.
        return data.isLeader && sel >= 0 && sel < sorted.size() && Integer.parseInt(sorted.get(sel)[1]) != 2;
    }

    private void drawAdmin(GuiGraphics g) {
        caption(g, "§bMiembros: §f" + data.members.size() + "/" + data.maxMembers);
        // Miembros a la izquierda, seleccionables.
        for (int i = 0; i < ADMIN_ROWS && scroll + i < sorted.size(); i++)
            drawMemberRow(g, sorted.get(scroll + i), 44, ADMIN_Y + i * ADMIN_PITCH, 494, 1.9f, sel == scroll + i, (scroll + i) % 2 == 1);
        drawScrollbar(g, 541, ADMIN_Y, ADMIN_PITCH * ADMIN_ROWS - 4, sorted.size(), ADMIN_ROWS, scroll);

        if (canKick()) {
            g.m_280509_(44, 478, 280, 508, 0xAA992222);
            text(g, "Expulsar", 112, 486, 0xFFFFFF, 1.8f);
        }
        if (canToggleAdmin()) {
            boolean isAdm = Integer.parseInt(sorted.get(sel)[1]) == 1;
            g.m_280509_(290, 478, 540, 508, 0xAA226622);
            text(g, isAdm ? "Quitar admin" : "Dar admin", 338, 486, 0xFFFFFF, 1.8f);
        }
        if (!data.canManage)
            text(g, "§7Solo el líder y los administradores gestionan.", 52, 486, 0xFFFFFF, 1.4f);
        else if (!canKick() && !canToggleAdmin())
            text(g, "§7Toca un miembro para gestionarlo.", 52, 486, 0xFFFFFF, 1.6f);

        // DERECHA: solicitudes (solo gestores), con su botón + y x
        if (data.canManage) {
            text(g, "§eSolicitudes (" + data.requests.size() + ")", 574, 152, 0xFFFFFF, 1.8f);
            // Up to 5 requests. Positions and sizes must match the hit tests in the click handler.
            for (int i = 0; i < Math.min(5, data.requests.size()); i++) {
                int y = 184 + i * 40;
                text(g, fit("§f" + data.requests.get(i), 1.6f, 170), 574, y + 6, 0xFFFFFF, 1.6f);
                g.m_280509_(776, y, 806, y + 28, 0xAA226622);
                text(g, "+", 786, y + 7, 0xFFFFFF, 1.8f);
                g.m_280509_(814, y, 844, y + 28, 0xAA992222);
                text(g, "x", 825, y + 7, 0xFFFFFF, 1.8f);
            }
        } else drawMembersList(g);
    }

    // ---------- input ----------
    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        // Half-open ranges, so neighbouring areas never share an edge pixel.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Undo the translate and scale applied in render so hit tests use the 898×544 layout
        // coordinates.
        double lx = (mx - ox) / scale, ly = (my - oy) / scale;
        int dir = (int) Math.signum(delta);
        if (tab == 0 && in(lx, ly, 44, CHAT_TOP, 504, CHAT_BOTTOM - CHAT_TOP)) {
            int max = Math.max(0, chatLines.size() - chatVisible());
            // chatScroll counts back from the newest line, so a positive wheel delta moves toward
            // older messages.
            chatScroll = Math.max(0, Math.min(max, chatScroll + dir));     // rueda arriba = más historial
            return true;
        }
        boolean onAdmList = tab == 4 && in(lx, ly, 44, ADMIN_Y, 500, ADMIN_PITCH * ADMIN_ROWS);
        // The right list scrolls on every tab except admin, which has its own list, and
        // announcements, which uses the right side for the reader. Both lists share scroll, and
        // switching tabs resets it.
        boolean onRight = tab != 4 && tab != 1 && in(lx, ly, 562, RIGHT_Y, 296, RIGHT_PITCH * RIGHT_ROWS);
        if (onAdmList || onRight) {
            int rows = onAdmList ? ADMIN_ROWS : RIGHT_ROWS;
            int max = Math.max(0, sorted.size() - rows);
            // Here scroll counts from the top, so the sign is the opposite of the chat wheel:
            // wheel up moves toward the first row.
            scroll = Math.max(0, Math.min(max, scroll - dir));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        double lx = (mx - ox) / scale, ly = (my - oy) / scale;
        if (button == 0) {
            if (in(lx, ly, 818, 56, 52, 52)) { m_7379_(); return true; }   // cerrar el menú
            // The click is consumed even when the player is not the leader, so it never reaches
            // the widgets.
            if (in(lx, ly, 405, 5, 85, 75)) { if (data.isLeader) send("banner", ""); return true; }   // cambiar estandarte (solo líder)
            for (int i = 0; i < 5; i++) {
                if (in(lx, ly, TAB_X0 + i * TAB_PITCH, TAB_Y, TAB_SIZE, TAB_SIZE)) {
                    if (i == 3) { send("vault", ""); return true; }   // el cofre pide la bóveda al servidor
                    // sel means a different list on each tab, so selection and scroll start over.
                    tab = i; sel = -1; scroll = 0;
                    // The text box is shown and focused only on the chat tab. Enter handling also
                    // checks the tab.
                    input.f_93624_ = (i == 0); input.m_93692_(i == 0);
                    return true;
                }
            }
            // The hit area starts 4 px above the first row, matching the highlight drawn at y-4.
            // Its height is 240 = 6 rows × 40.
            if (tab == 1 && in(lx, ly, 44, ADMIN_Y - 4, 500, 240)) {   // selección de anuncio
                int i = (int) ((ly - ADMIN_Y + 4) / 40);
                if (i >= 0 && i < Math.min(ADMIN_ROWS, data.board.size())) { sel = i; return true; }
            }
            if (tab == 4) {
                if (in(lx, ly, 44, ADMIN_Y, 494, ADMIN_PITCH * ADMIN_ROWS)) {   // selección de miembro
                    // Visible row plus scroll gives the absolute index into sorted, which is what
                    // canKick and canToggleAdmin read.
                    int i = (int) ((ly - ADMIN_Y) / ADMIN_PITCH) + scroll;
                    if (i >= 0 && i < sorted.size()) { sel = i; return true; }
                }
                // The kick and admin buttons at y 478 lie below the selection area (208..436), so
                // the two never overlap.
                if (canKick() && in(lx, ly, 44, 478, 236, 30)) {     // columna izq, abajo
                    send("kick", sorted.get(sel)[0]);
                    // Clearing sel stops a second click from acting on whoever moves into that
                    // index once the list refreshes.
                    sel = -1;
                    return true;
                }
                if (canToggleAdmin() && in(lx, ly, 290, 478, 250, 30)) { send("admin", sorted.get(sel)[0]); return true; }            // alternar admin (solo líder)
                // Solicitudes: + y x por fila, alineados con drawAdmin (y 184, paso 40).
                if (data.canManage) {
                    for (int i = 0; i < Math.min(5, data.requests.size()); i++) {
                        int y = 184 + i * 40;
                        if (in(lx, ly, 776, y, 30, 28)) { send("accept", data.requests.get(i)); return true; }
                        if (in(lx, ly, 814, y, 30, 28)) { send("reject", data.requests.get(i)); return true; }
                    }
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 257 and 335 are the GLFW codes for Enter and keypad Enter.
        if ((keyCode == 257 || keyCode == 335) && tab == 0 && input.m_93696_()) {   // Enter envía
            String msg = input.m_94155_().trim();
            // Blank or whitespace-only text is not sent. Sending resets chatScroll so the newest
            // lines come back into view.
            if (!msg.isEmpty()) { send("chat", msg); input.m_94144_(""); chatScroll = 0; }   // escribir vuelve al presente
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);   // Esc cierra, el resto teclea
    }
}
