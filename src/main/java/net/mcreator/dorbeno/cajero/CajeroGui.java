package net.mcreator.dorbeno.cajero;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CajeroGui {
    // sizes of PNGs not known to CajeroTextures — read from the resource once
    private static final Map<ResourceLocation, int[]> SIZES = new HashMap<>();

    public static int[] size(ResourceLocation loc) {
        int[] own = CajeroTextures.sizeOf(loc);
        if (own != null)
            return own;
        // Sizes are cached per location. A failed read is cached too, so it isn't retried every
        // frame.
        return SIZES.computeIfAbsent(loc, l -> {
            try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(l);
                 NativeImage img = NativeImage.m_85058_(in)) {
                return new int[]{img.m_84982_(), img.m_85084_()};
            } catch (Exception e) {
                // Any read failure falls back to 16x16.
                return new int[]{16, 16};
            }
        });
    }

    // draws a full PNG at (x,y,w,h); null tex → a dark fallback fill
    public static void draw(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h) {
        if (tex == null) {
            g.m_280509_(x, y, x + w, y + h, 0xFF101418);
            return;
        }
        int[] s = size(tex);
        RenderSystem.enableBlend();
        // UV covers the whole image, so the full PNG is scaled into w by h.
        g.m_280411_(tex, x, y, w, h, 0, 0, s[0], s[1], s[0], s[1]);
    }

    // CAPPED horizontal stretch: the two end caps keep capTex px of the source art
    // (scaled to the display height) and only the middle widens to fill w.
    // The cap is also clamped to ≤ half the display width (it shrinks
    // symmetrically instead of overlapping).
    public static void drawStretchH(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h, int capTex) {
        if (tex == null) {
            g.m_280509_(x, y, x + w, y + h, 0xFF101418);
            return;
        }
        int[] s = size(tex);
        // capU stays between 1 and half the source width minus 1, so the middle keeps some source
        // pixels. E.g. a 64 px wide source with capTex 4 gives 4, and a 6 px wide one gives 2.
        int capU = Math.max(1, Math.min(capTex, s[0] / 2 - 1)); // source px kept intact
        // Example: capU 4, source height 24, display height 12 gives cap 2. With w 3 it is clamped
        // to 1.
        int cap = Math.min(Math.round(capU * ((float) h / s[1])), w / 2); // same px in display
        RenderSystem.enableBlend();
        g.m_280411_(tex, x, y, cap, h, 0, 0, capU, s[1], s[0], s[1]); // left
        g.m_280411_(tex, x + w - cap, y, cap, h, s[0] - capU, 0, capU, s[1], s[0], s[1]); // right
        int mid = w - 2 * cap;
        if (mid > 0) // stretch only the center
            g.m_280411_(tex, x + cap, y, mid, h, capU, 0, s[0] - 2 * capU, s[1], s[0], s[1]);
    }

    // draws a full PNG vertically mirrored
    public static void drawFlipped(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h) {
        if (tex == null)
            return;
        int[] s = size(tex);
        RenderSystem.enableBlend();
        // Starting at v = height with a negative height samples the rows bottom-up, which mirrors
        // the image vertically.
        g.m_280411_(tex, x, y, w, h, 0, s[1], s[0], -s[1], s[0], s[1]);
    }

    // one denomination coin (i: 0 roja,1 verde,2 azul), top-left at (x,y) with edge sz;
    // falls back to the item icon when no coin texture is present
    public static void coin(GuiGraphics g, int i, int x, int y, int sz) {
        CajeroTextures.ensure();
        ResourceLocation t = CajeroTextures.COINS[i];
        if (t != null) {
            draw(g, t, x, y, sz, sz);
        } else {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x, y, 0);
            // Item icons draw at 16 px, so scaling by sz/16 fits them to sz (8 gives half size).
            // The push/pop pair keeps the transform from leaking.
            g.m_280168_().m_85841_(sz / 16f, sz / 16f, 1);
            g.m_280480_(new ItemStack(CajeroData.item(i)), 0, 0);
            g.m_280168_().m_85849_();
        }
    }
}
