package net.mcreator.dorbeno.fan.client.codigo;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.candado.CodigoEnviarPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;

/**
 * Pantalla del código del candado. No pausa el juego.
 */
public class PantallaCodigo extends Screen {

    private static final ResourceLocation FONDO =
            new ResourceLocation("ruleta", "textures/gui/codigo.png");

    /** Tamaño del panel, y el tope al que crece. */
    private static final int W = 194;
    private static final int H = 229;
    private static final float ESCALA_MAX = 1.55f;

    private final int modo;
    private final BlockPos pos;

    /**
     * Holds only digits, at most 8. It is cleared on a wrong answer but not when the code is sent.
     */
    private final StringBuilder codigo = new StringBuilder();
    /** Mostrar u ocultar los números del código. */
    private boolean ver;
    private String aviso = "";
    /**
     * Wall-clock times in milliseconds. The notice shows, and input stays locked, until each time
     * passes.
     */
    private long avisoHasta;
    /** Hasta cuándo se ignoran las pulsaciones. */
    private long bloqueadoHasta;

    // Esquina superior izquierda de cada tecla dentro del panel, y su tamaño en px.
    private static final int[] COL = {45, 82, 120};
    private static final int[] FILA = {69, 105, 143, 180};
    private static final int KW = 30;
    private static final int KH = 30;

    public PantallaCodigo(int modo, BlockPos pos) {
        super(Component.m_237113_("Introduce tu código"));
        this.modo = modo;
        this.pos = pos;
    }

    /** Abre la pantalla. */
    public static void abrir(int modo, BlockPos pos) {
        Minecraft.m_91087_().m_91152_(new PantallaCodigo(modo, pos));
    }

    /** Respuesta al código enviado: o se cierra, o el código se borra y se avisa. */
    public static void respuesta(boolean ok) {
        Minecraft mc = Minecraft.m_91087_();
        Screen actual = mc.f_91080_;
        // A reply that arrives after this screen was closed or replaced is ignored.
        if (!(actual instanceof PantallaCodigo pantalla)) return;

        if (ok) {
            mc.m_91152_(null);
        } else {
            pantalla.codigo.setLength(0); // vuelve a pedir el código
            pantalla.aviso = "Código incorrecto";
            pantalla.avisoHasta = System.currentTimeMillis() + 1500;
            // A wrong code locks input for 1 s and keeps the notice for 1.5 s, so the notice
            // outlives the lock by half a second.
            pantalla.bloqueadoHasta = System.currentTimeMillis() + 1000;
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12507_, 1.0f));
        }
    }

    @Override
    public boolean m_7043_() {
        return false; // no pausa el juego
    }

    /** Escala del panel, acotada entre 0.5 y el máximo. */
    private float escala() {
        // Fits the panel into 94% of the window. For example, a 320x240 GUI gives min(0.985, 1.55)
        // = 0.985. The result is never below 0.5 or above 1.55.
        return Math.max(0.5f, Math.min(ESCALA_MAX, Math.min(
                f_96544_ * 0.94f / (float) H,
                f_96543_ * 0.94f / (float) W)));
    }

    private int x0() {
        // Origin in scaled space, so the panel stays centred once the pose is scaled by escala().
        return Math.round((f_96543_ / escala() - W) / 2f);
    }

    private int y0() {
        return Math.round((f_96544_ / escala() - H) / 2f);
    }

    private int teclaX(int col) {
        return x0() + COL[col];
    }

    private int teclaY(int fila) {
        return y0() + FILA[fila];
    }

    // Botón del ojo, que muestra u oculta el código.
    private int ojoX() {
        return x0() + 154;
    }

    private int ojoY() {
        return y0() + 36;
    }

    private void click() {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }

    private boolean libre() {
        return System.currentTimeMillis() >= bloqueadoHasta;
    }

    private void numero(int n) {
        // Digits are dropped while input is locked or once 8 are typed. Deleting works even while
        // locked.
        if (!libre() || codigo.length() >= 8) return;
        codigo.append((char) ('0' + n));
        click();
    }

    private void borrar() {
        if (codigo.length() > 0) {
            codigo.setLength(codigo.length() - 1);
            click();
        }
    }

    private void confirmar() {
        // An empty code is never sent. After sending, the next attempt waits at least a second,
        // even before the server answers.
        if (!libre() || codigo.length() == 0) return;
        click();
        Red.CANAL.sendToServer(new CodigoEnviarPayload(modo, pos, codigo.toString()));
        bloqueadoHasta = System.currentTimeMillis() + 1000; // un segundo sin admitir otro intento
    }

    // ---- Teclado (teclas de arriba y teclado numérico) ----

    @Override
    public boolean m_7933_(int tecla, int scan, int mods) {
        if (tecla >= GLFW.GLFW_KEY_0 && tecla <= GLFW.GLFW_KEY_9) {
            numero(tecla - GLFW.GLFW_KEY_0);
            return true;
        }
        if (tecla >= GLFW.GLFW_KEY_KP_0 && tecla <= GLFW.GLFW_KEY_KP_9) {
            numero(tecla - GLFW.GLFW_KEY_KP_0);
            return true;
        }
        if (tecla == GLFW.GLFW_KEY_BACKSPACE) {
            borrar();
            return true;
        }
        if (tecla == GLFW.GLFW_KEY_ENTER || tecla == GLFW.GLFW_KEY_KP_ENTER) {
            confirmar();
            return true;
        }
        return super.m_7933_(tecla, scan, mods);
    }

    // ---- Ratón ----

    private static boolean dentro(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_6375_(double mxReal, double myReal, int boton) {
        // El ratón viene en píxeles de pantalla: se lleva al espacio del panel escalado.
        double mx = mxReal / escala();
        double my = myReal / escala();
        if (boton == 0) {
            if (dentro(mx, my, ojoX(), ojoY(), 17, 16)) {
                ver = !ver;
                click();
                return true;
            }
            for (int f = 0; f < 4; f++) {
                for (int c = 0; c < 3; c++) {
                    if (dentro(mx, my, teclaX(c), teclaY(f), KW, KH)) {
                        // Rows 0-2 give 1-9 from left to right. The bottom row is delete, 0,
                        // confirm, matching what render draws.
                        if (f < 3) numero(f * 3 + c + 1);
                        else if (c == 0) borrar();
                        else if (c == 1) numero(0);
                        else confirmar();
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mxReal, myReal, boton);
    }

    // ---- Dibujo ----

    @Override
    public void m_88315_(GuiGraphics g, int mxReal, int myReal, float parcial) {
        m_280273_(g);

        // El ratón, en el espacio ya escalado.
        int mx = (int) Math.floor(mxReal / escala());
        int my = (int) Math.floor(myReal / escala());

        // The scale is pushed here and popped before super.render, so the base screen's widgets
        // draw unscaled.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(escala(), escala(), 1f);

        int x0 = x0();
        int y0 = y0();

        RenderSystem.enableBlend();
        // Draws the whole texture, sized four times the panel (776x916), shrunk to 194x229.
        g.m_280411_(FONDO, x0, y0, W, H, 0, 0, W * 4, H * 4, W * 4, H * 4);

        // Código, con asteriscos salvo que se pida verlo.
        String texto = ver ? codigo.toString() : "*".repeat(codigo.length());
        g.m_280056_(f_96547_, texto, x0 + 48, y0 + 38, -11141291, false);

        for (int f = 0; f < 3; f++) {
            for (int c = 0; c < 3; c++) {
                numeroTecla(g, mx, my, c, f, String.valueOf(f * 3 + c + 1));
            }
        }
        numeroTecla(g, mx, my, 1, 3, "0");

        // Las teclas de borrar y confirmar solo llevan marco al pasar el ratón.
        marco(g, mx, my, teclaX(0), teclaY(3));
        marco(g, mx, my, teclaX(2), teclaY(3));
        resalte(g, mx, my, ojoX(), ojoY(), 17, 16);
        if (ver) g.m_280509_(ojoX(), ojoY(), ojoX() + 17, ojoY() + 16, 0x30FFFFFF);

        if (System.currentTimeMillis() < avisoHasta) {
            // Centred under the panel, 6 px below its bottom edge.
            g.m_280137_(f_96547_, aviso, x0 + W / 2, y0 + H + 6, 0xFF5555);
        }

        g.m_280168_().m_85849_();
        super.m_88315_(g, mxReal, myReal, parcial);
    }

    /** Cifra de la tecla, centrada, con su sombra. */
    private void numeroTecla(GuiGraphics g, int mx, int my, int c, int f, String etiqueta) {
        int x = teclaX(c);
        int y = teclaY(f);
        resalte(g, mx, my, x, y, KW, KH);
        // Centres the label horizontally on the key. Vertically it sits at key top + 12 for a 30
        // px key.
        int tx = x + KW / 2 - f_96547_.m_92895_(etiqueta) / 2;
        int ty = y + KH / 2 - 3;
        // The shadow sits one pixel right of and one pixel below the label.
        g.m_280056_(f_96547_, etiqueta, tx + 1, ty, -12829116, false);
        g.m_280056_(f_96547_, etiqueta, tx, ty - 1, -2959909, false);
    }

    /** Marco claro: solo resalta la casilla, sin pintar dentro. */
    private void marco(GuiGraphics g, int mx, int my, int x, int y) {
        // Hover feedback is hidden while input is locked.
        if (!dentro(mx, my, x, y, KW, KH) || !libre()) return;
        int c = 0xFFE0EEE2;
        // Four 1 px edges. The right and bottom edges sit at x+KW and y+KH, so the frame spans 31
        // px.
        g.m_280509_(x, y, x + KW + 1, y + 1, c);
        g.m_280509_(x, y + KH, x + KW + 1, y + KH + 1, c);
        g.m_280509_(x, y, x + 1, y + KH + 1, c);
        g.m_280509_(x + KW, y, x + KW + 1, y + KH + 1, c);
    }

    /** Velo blanco translúcido cuando el ratón está encima. */
    private void resalte(GuiGraphics g, int mx, int my, int x, int y, int w, int h) {
        if (dentro(mx, my, x, y, w, h) && libre()) {
            g.m_280509_(x, y, x + w, y + h, 0x28FFFFFF);
        }
    }
}
