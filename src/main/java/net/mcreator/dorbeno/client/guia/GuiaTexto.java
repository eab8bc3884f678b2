package net.mcreator.dorbeno.client.guia;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Markup de la guía: códigos &<color>.
 * Colores: &0-&f (paleta de Minecraft) y &r para volver al color normal.
 */
public final class GuiaTexto {

    /** Un trozo pintable: palabra o espacio + color ya resuelto. */
    public record Tok(String t, int color) {}

    /** Parte una línea con markup en trozos por palabra con su color. */
    public static List<Tok> tokens(String markup, int base) {
        List<Tok> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        int color = base;
        for (int i = 0; i < markup.length(); i++) {
            char ch = markup.charAt(i);
            // An '&' followed by a known code, in either case, is consumed as two characters. A
            // trailing '&' or an '&' before an unknown letter stays as literal text.
            if (ch == '&' && i + 1 < markup.length()
                    && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(markup.charAt(i + 1))) >= 0) {
                // The pending word is flushed in its old colour before the colour changes.
                if (cur.length() > 0) { out.add(new Tok(cur.toString(), color)); cur.setLength(0); }
                char code = Character.toLowerCase(markup.charAt(i + 1));
                if (code == 'r') {
                    color = base;
                } else {
                    ChatFormatting f = ChatFormatting.m_126645_(code);
                    if (f != null && f.m_126664_() && f.m_126665_() != null)
                        color = 0xFF000000 | f.m_126665_(); // códigos k-o se ignoran, no recolorean
                }
                i++;
            } else if (ch == ' ') {
                // Every space becomes its own token, keeping the colour in effect at that point.
                if (cur.length() > 0) { out.add(new Tok(cur.toString(), color)); cur.setLength(0); }
                out.add(new Tok(" ", color));
            } else {
                cur.append(ch);
            }
        }
        if (cur.length() > 0) out.add(new Tok(cur.toString(), color));
        return out;
    }

    /** Markup -> texto plano (códigos de formato fuera). */
    public static String plain(String s) {
        // This strips the same codes that tokens recognises, upper case included.
        return s.replaceAll("&[0-9a-fk-orA-FK-OR]", "");
    }

    /** Color de un código (para las muestras de la barra del editor). */
    public static int colorOf(char code) {
        ChatFormatting f = ChatFormatting.m_126645_(Character.toLowerCase(code));
        // Codes with no colour give white.
        return f != null && f.m_126664_() && f.m_126665_() != null ? (0xFF000000 | f.m_126665_()) : 0xFFFFFFFF;
    }

    /** Pinta markup en (x,y) con escala, fuente del juego y color base. */
    public static void draw(GuiGraphics g, Font font, String markup, float x, float y, float scale, int base) {
        PoseStack ps = g.m_280168_();
        float cx = x;
        for (Tok t : tokens(markup, base)) {
            // Each token gets its own push and pop, so the scale applies from that token's origin.
            // cx advances by the scaled width.
            ps.m_85836_();
            ps.m_252880_(cx, y, 0);
            ps.m_85841_(scale, scale, 1f);
            g.m_280056_(font, t.t(), 0, 0, t.color(), true);
            ps.m_85849_();
            cx += font.m_92895_(t.t()) * scale;
        }
    }

    static String lower(String s) { return s.toLowerCase(Locale.ROOT); }

    private GuiaTexto() {}
}
