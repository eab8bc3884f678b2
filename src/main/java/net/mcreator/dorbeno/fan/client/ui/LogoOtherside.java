package net.mcreator.dorbeno.fan.client.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Logo del estudio dibujado en la esquina inferior derecha de la pantalla. */
public final class LogoOtherside {
    private static final ResourceLocation LOGO = new ResourceLocation("dorbeno", "textures/gui/otherside_studios_logo.png");
    private static final int WIDTH = 112;
    private static final int HEIGHT = 49;
    private LogoOtherside() {}

    /** Dibuja el logo a 8px del borde inferior derecho (nunca a menos de 4px del superior izquierdo). */
    public static void dibujar(GuiGraphics graphics, int screenWidth, int screenHeight) {
        // Max with 4 keeps the logo on screen when the window is narrower than logo plus margin;
        // width 100 gives x = 4 instead of -20.
        int x = Math.max(4, screenWidth - WIDTH - 8);
        int y = Math.max(4, screenHeight - HEIGHT - 8);
        graphics.m_280163_(LOGO, x, y, 0, 0, WIDTH, HEIGHT, WIDTH, HEIGHT);
    }
}
