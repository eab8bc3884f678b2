package net.mcreator.dorbeno.fan.client.ui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Iconos en pixel art para los menús: cada icono es una lista de filas y cada
 * carácter que no es un espacio es un píxel.
 */
public final class Iconos {
    private Iconos() {}

    public static final String[] BUNKER = {
        "    ##    ",
        "  ######  ",
        " ######## ",
        "##########",
        "###    ###",
        "##  ##  ##",
        "##  ##  ##",
        "##########",
    };

    public static final String[] PANTALLA = {
        "##########",
        "#        #",
        "#        #",
        "#        #",
        "#        #",
        "##########",
        "    ##    ",
        "  ######  ",
    };

    public static final String[] RELOJ = {
        "  #####  ",
        " #     # ",
        "#   #   #",
        "#   #   #",
        "#   ### #",
        "#       #",
        " #     # ",
        "  #####  ",
    };

    public static final String[] ENGRANAJE = {
        "   # #   ",
        " ####### ",
        " ##   ## ",
        "###   ###",
        " ##   ## ",
        "###   ###",
        " ####### ",
        "   # #   ",
    };

    public static final String[] JUGADORES = {
        "  ##   ## ",
        " #### ####",
        " #### ####",
        "  ##   ## ",
        "          ",
        "###### ###",
        "##########",
        "##########",
    };

    public static final String[] ECLIPSE = {
        "  #####  ",
        " ##   ## ",
        "##     ##",
        "#       #",
        "#       #",
        "##     ##",
        " ##   ## ",
        "  #####  ",
    };

    public static final String[] ESTRELLA = {
        "    #    ",
        "    #    ",
        "   ###   ",
        "#########",
        "  #####  ",
        "  ## ##  ",
        " ##   ## ",
        " #     # ",
    };

    public static final String[] REINICIAR = {
        "  #### # ",
        " #    ## ",
        "#    ### ",
        "#        ",
        "#       #",
        "#       #",
        " #     # ",
        "  #####  ",
    };

    public static final String[] CHECK = {
        "        #",
        "       ##",
        "      ## ",
        "#    ##  ",
        "##  ##   ",
        " ####    ",
        "  ##     ",
    };

    /** Ancho del icono en píxeles (la fila más larga). */
    public static int ancho(String[] icono) {
        int w = 0;
        for (String fila : icono) w = Math.max(w, fila.length());
        return w;
    }

    /** Alto del icono en píxeles (sus filas). */
    public static int alto(String[] icono) {
        return icono.length;
    }

    /** Dibuja el icono con su esquina superior izquierda en (x, y), del color rgb con la alfa dada. */
    public static void dibujar(GuiGraphics g, String[] icono, int x, int y, int rgb, float alfa) {
        int argb = Ui.c(rgb, alfa);
        for (int fy = 0; fy < icono.length; fy++) {
            String fila = icono[fy];
            for (int fx = 0; fx < fila.length(); fx++)
                if (fila.charAt(fx) != ' ') g.m_280509_(x + fx, y + fy, x + fx + 1, y + fy + 1, argb);
        }
    }
}
