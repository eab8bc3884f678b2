package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

/**
 * Cielo de la dimensión {@code ruleta:raltetra}: un shader sobre un cubo alrededor de
 * la cámara que pinta el horizonte, el sol y las figuras formándose y deshaciéndose.
 */
public final class RaltetraCielo {
    private RaltetraCielo() {}

    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("ruleta", "raltetra"));

    /** Atlas de figuras que lee el shader. */
    public static final ResourceLocation FIGURAS = new ResourceLocation("ruleta", "textures/raltetra/figuras.png");
    /** Textura de nubes. */
    public static final ResourceLocation NUBES = new ResourceLocation("ruleta", "textures/raltetra/nubes.png");

    /** Color del horizonte. */
    public static final float[] HORIZONTE = {0.98F, 0.72F, 0.64F};
    /** Altura del plano del agua. */
    public static final double NIVEL_AGUA = -2.2;
    /** Segundos que tarda en formarse cada figura. */
    public static final float FORMA = 9f;
    /** Segundos que la figura queda entera, que tarda en deshacerse y de descanso sin figura. */
    public static final float QUEDA = 16f, DESHACE = 8f, DESCANSO = 6f;

    /** Número de figuras del ciclo. */
    public static final int NUM_FIGURAS = 6;

    private static ShaderInstance shader;
    /**
     * A negative value means the clock is stopped: tiempo() returns 0 and dibujar draws nothing.
     */
    private static long inicio = -1L;
    /** Formación actual 0..1 (1 = figura posada). */
    public static float formacion = 0f;
    /** Figura fija: 0..5 = esa figura entera, -1 = ninguna, -2 = la de la escena (o el ciclo si no corre). */
    public static int figuraFija = -1;

    /** Cámara del último frame, para derivar las nubes en world-space. */
    public static double camX, camZ;

    /** Rumbo y altura (grados) del sol, hacia donde se mira la figura. */
    public static final float rumbo = 0f, altura = 2.8f;
    /** Cantidad de nubes. */
    public static final float nubes = 0f;
    /** Escala de la figura y brillo de los bordes asoleados. */
    public static final float tamano = 1f, brilloSol = 0.4f;
    /** Oscuridad de la escena. */
    public static final float oscuridad = 0.34f;

    public static void shader(ShaderInstance s) {
        shader = s;
    }

    /** Estás en el mundo Raltetra. */
    public static boolean visible() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91073_ != null && mc.f_91073_.m_46472_().equals(DIMENSION);
    }

    /** Estás en la dimensión Raltetra. */
    public static boolean enDimension() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91073_ != null && mc.f_91073_.m_46472_().equals(DIMENSION);
    }

    /** Cada tick: arranca el reloj al entrar en el mundo y lo para al salir. */
    public static void tick() {
        // The clock starts on the first tick inside the dimension and resets on leaving, so each
        // visit starts the figure cycle from zero.
        if (!visible()) {
            inicio = -1L;
        } else if (inicio < 0) {
            inicio = System.nanoTime();
        }
    }

    /** Reinicia el reloj y apaga la formación. */
    public static void limpiar() {
        inicio = -1L;
        formacion = 0f;
    }

    /** Apaga la formación y libera la malla del cubo. */
    public static void liberar() {
        formacion = 0f;
        if (cuboVbo != null) {
            cuboVbo.close();
            cuboVbo = null;
            // -1 never matches a real half side, so the next cubo call rebuilds the mesh.
            cuboLado = -1f;
        }
    }

    // ── Figuras ───────────

    private static float suave(float x) {
        // Smoothstep clamped to 0..1, for example suave(0.25) = 0.0625 * 2.5 = 0.15625 and
        // suave(0.5) = 0.5.
        x = Math.max(0f, Math.min(1f, x));
        return x * x * (3f - 2f * x);
    }

    /** {id, fuerza} de la formación. Con la escena en marcha y figuraFija = -2 manda
     *  la figura de la escena; si no, la figura fija o el ciclo de figuras. */
    private static float[] figuraAhora(float t) {
        float[] escena = EscenaRaltetra.figura();
        // The scene wins only with figuraFija == -2. A -2 with no scene running falls through to
        // the cycle below.
        if (escena != null && figuraFija == -2) return escena;
        if (figuraFija >= 0) return new float[]{figuraFija, 1f};
        if (figuraFija == -1) return new float[]{-1f, 0f};
        // The cycle lasts 9 + 16 + 8 + 6 = 39 s. At t = 100, n = 2 and s = 22, so figure 2 is
        // whole.
        float ciclo = FORMA + QUEDA + DESHACE + DESCANSO;
        int n = (int) (t / ciclo);
        float s = t - n * ciclo;
        float f;
        if (s < FORMA) f = suave(s / FORMA); // formando
        else if (s < FORMA + QUEDA) f = 1f; // entera
        else if (s < FORMA + QUEDA + DESHACE) f = 1f - suave((s - FORMA - QUEDA) / DESHACE); // deshaciéndose
        else f = 0f; // descanso
        // n keeps growing with t, so the figure id wraps modulo NUM_FIGURAS.
        return new float[]{n % NUM_FIGURAS, f};
    }

    // Desfase (radianes) de cada figura respecto al sol, para mirarFigura.
    private static final float[] FIG_OFFX = {0.0765f, -0.0169f, 0.0104f, -0.022f, -0.0065f, 0.0195f, 0.0123f};
    private static final float[] FIG_OFFY = {0.2516f, 0.3035f, 0.2464f, 0.2672f, 0.249f, 0.2309f, 0.2509f};
    /** Figura en curso para el guiño del jugador (-1 = apagado). Lo publica el dibujo. */
    private static float figuraVista = -1f;

    /** Con una figura formándose, gira poco a poco la mirada del jugador hacia ella.
     *  Solo yaw+pitch, sin roll. */
    public static void mirarFigura() {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        // Does nothing without a player, outside the dimension, with no figure (id -1), or below
        // 5% formation.
        if (p == null || !visible() || figuraVista < -0.5f || formacion < 0.05f) return;
        // Ángulo objetivo de la figura.
        int fi = Math.max(0, Math.min(FIG_OFFX.length - 1, Math.round(figuraVista)));
        float yawObj = -(rumbo - (float) Math.toDegrees(FIG_OFFX[fi] * tamano));
        // Offsets are radians scaled by tamano. For figure 0, pitch = -(2.8 + 14.4) ≈ -17.2
        // degrees, which looks upward.
        float pitchObj = -(altura + (float) Math.toDegrees(FIG_OFFY[fi] * tamano));
        // Acercamiento proporcional a la formación.
        float f = Math.min(1f, formacion * 2f) * 0.12f;
        // Yaw is wrapped so the turn takes the short way round. Pitch is not wrapped.
        float dy = Mth.m_14177_(yawObj - p.m_146908_());
        float dp = pitchObj - p.m_146909_();
        p.m_146922_(p.m_146908_() + dy * f);
        p.m_146926_(p.m_146909_() + dp * f);
    }

    public static float tiempo() {
        return inicio < 0 ? 0f : (System.nanoTime() - inicio) / 1_000_000_000f;
    }

    /** Dirección del sol según su rumbo y altura. */
    public static float[] direccionSol() {
        double az = Math.toRadians(0);
        double el = Math.toRadians(altura);
        // Unit vector. At 2.8 degrees of height, y ≈ 0.049.
        return new float[]{(float) (Math.sin(az) * Math.cos(el)), (float) Math.sin(el), (float) (Math.cos(az) * Math.cos(el))};
    }

    /** Dibuja el cielo dentro del render del nivel. */
    public static void dibujar(Matrix4f vista, float lejos, double alturaCamara) {
        ShaderInstance sh = shader;
        // Nothing is drawn until a shader is set and the clock is running.
        if (sh == null || inicio < 0) return;
        float t = (System.nanoTime() - inicio) / 1_000_000_000f;

        float[] fig = figuraAhora(t);
        // Also published to mirarFigura. With no figure (id -1), formation is 0 even if a strength
        // came back.
        formacion = fig[0] > -0.5f ? fig[1] : 0f;
        figuraVista = fig[0];
        float[] s = direccionSol();

        // Keeps the uniform within 0..3600 s. The shader sees a jump once an hour.
        fijar(sh, "Tiempo", t % 3600f);
        fijar(sh, "Sol", s[0], s[1], s[2], tamano);
        // x = índice de formación actual, y = su fuerza, z = oscuridad, w = altura sobre el agua.
        fijar(sh, "Escena", fig[0], fig[1], oscuridad, (float) (alturaCamara - NIVEL_AGUA));
        fijar(sh, "Ajuste", 0f, 1.0f, brilloSol, 0f);
        // Mundo = posición de cámara (world-space) → el shader deriva las nubes allí.
        fijar(sh, "Mundo", (float) (camX % 4096), (float) (camZ % 4096), 0f, 0f);

        // Atlas de figuras con filtro lineal y sin mipmaps.
        AbstractTexture texFig = Minecraft.m_91087_().m_91097_().m_118506_(FIGURAS);
        texFig.m_117960_(true, false);
        sh.m_173350_("Figuras", texFig);

        // La vista sustituye la model-view mientras se dibuja el cubo.
        PoseStack mv = RenderSystem.getModelViewStack();
        // Push, reset to identity, then apply vista. The finally block must pop this.
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(vista);
        RenderSystem.applyModelViewMatrix();

        RenderSystem.setShader(() -> sh);
        RenderSystem.disableBlend();
        // The sky writes no depth. LEQUAL lets it pass at the far depth, and culling is off
        // because the camera sees the cube's inner faces.
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(org.lwjgl.opengl.GL11.GL_LEQUAL);
        RenderSystem.disableCull();
        try {
            // Half side is 0.3 of the far distance. With lejos = 256, the cube spans -76.8..76.8.
            cubo(lejos * 0.3f, sh);
        } finally {
            // Runs even if drawing throws, so GL state and the model-view stack are always
            // restored.
            RenderSystem.enableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
        }
    }

    /** Malla del cubo cacheada. */
    private static VertexBuffer cuboVbo;
    private static float cuboLado = -1f; // mitad del lado que tiene la malla cacheada

    private static void cubo(float s, ShaderInstance sh) {
        // The mesh is rebuilt only when the half side changes by more than 0.001. Otherwise the
        // cached one is reused.
        if (cuboVbo == null || Math.abs(cuboLado - s) > 0.001f) {
            float[][] caras = {
                {-s, s, -s, s, s, -s, s, s, s, -s, s, s},   // arriba
                {-s, -s, -s, -s, -s, s, s, -s, s, s, -s, -s}, // abajo
                {-s, -s, -s, s, -s, -s, s, s, -s, -s, s, -s}, // frente
                {s, -s, s, -s, -s, s, -s, s, s, s, s, s},   // atrás
                {-s, -s, s, -s, -s, -s, -s, s, -s, -s, s, s}, // izquierda
                {s, -s, -s, s, -s, s, s, s, s, s, s, -s},  // derecha
            };
            BufferBuilder b = Tesselator.m_85913_().m_85915_();
            b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
            for (float[] c : caras)
                for (int k = 0; k < 12; k += 3) b.m_5483_(c[k], c[k + 1], c[k + 2]).m_5752_();
            // The buffer is created once and reused across size changes.
            if (cuboVbo == null) cuboVbo = new VertexBuffer(VertexBuffer.Usage.STATIC);
            cuboVbo.m_85921_();
            cuboVbo.m_231221_(b.m_231175_());
            cuboLado = s;
        } else {
            cuboVbo.m_85921_();
        }
        cuboVbo.m_253207_(new Matrix4f(RenderSystem.getModelViewMatrix()),
                new Matrix4f(RenderSystem.getProjectionMatrix()), sh);
        // Unbinds after drawing.
        VertexBuffer.m_85931_();
    }

    private static void fijar(ShaderInstance sh, String nombre, float... v) {
        Uniform u = sh.m_173348_(nombre);
        if (u != null) {
            // Only 4 or 1 values are handled: any other count writes just the first value. Missing
            // uniforms are skipped.
            if (v.length == 4) u.m_5805_(v[0], v[1], v[2], v[3]);
            else u.m_5985_(v[0]);
        }
    }
}
