package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Rayos de sol de Raltetra.
 *
 * Lo resuelve en un paso de pantalla completa: un quad 2-D con un shader que
 * recibe la posicion del sol en pantalla y una copia de la profundidad del
 * mundo, que hace de mapa de oclusion.
 */
public final class RayosRaltetra {

    private RayosRaltetra() {}

    /** Intensidad base de los rayos. */
    public static final float fuerza = 0.3F;

    /** Intensidad extra que se suma a la base. */
    public static float refuerzo = 0.0F;

    private static ShaderInstance shader;

    public static void shader(ShaderInstance s) {
        shader = s;
    }

    /** Copia de la profundidad del main, para que la geometria siga tapando
     *  a los rayos (se redimensiona si cambia el tamaño del main). */
    private static TextureTarget profCopia;

    private static int copiarProfundidad(Minecraft mc) {
        RenderTarget main = mc.m_91385_();
        if (profCopia == null) {
            profCopia = new TextureTarget(main.f_83915_, main.f_83916_, true, Minecraft.f_91002_);
        } else if (profCopia.f_83915_ != main.f_83915_ || profCopia.f_83916_ != main.f_83916_) {
            profCopia.m_83941_(main.f_83915_, main.f_83916_, Minecraft.f_91002_);
        }
        profCopia.m_83945_(main);
        main.m_83947_(true); // volver a escribir en el main tras la copia
        return profCopia.m_83980_();
    }

    /** Libera la copia de la GPU. */
    public static void liberar() {
        if (profCopia != null) {
            profCopia.m_83930_();
            profCopia = null;
        }
    }

    /**
     * Quad de pantalla completa sin depth test, sumado por encima con blend
     * aditivo. La copia de la profundidad del mundo tapa los rayos detras de
     * bloques y entidades.
     */
    public static void dibujar(org.joml.Matrix4f proyeccion, org.joml.Matrix4f vista) {
        ShaderInstance sh = shader;
        float inten = fuerza + refuerzo;
        // Below 0.01 total intensity the pass is skipped before the depth copy, so a silent beam
        // costs nothing.
        if (sh == null || inten <= 0.01F) return;
        Minecraft mc = Minecraft.m_91087_();

        // posicion del sol en pantalla: la del cielo, proyectada
        float[] s = RaltetraCielo.direccionSol();
        Vector3f v = vista.transformDirection(new Vector3f(s[0], s[1], s[2]));
        float len = v.length();
        // A zero-length direction after the view transform cannot be normalized, so nothing is
        // drawn.
        if (len < 0.0001F) return;
        // View space looks down -Z, so this is the cosine between the sun and the forward axis: 1
        // is straight ahead, 0 is to the side.
        float frente = -v.z() / len; // cuanto mira el sol hacia adelante
        // At or below 0.02 the sun is beside or behind the camera and its projection would not
        // land on screen.
        if (frente <= 0.02F) return;

        Vector4f clip = proyeccion.transform(new Vector4f(v.x(), v.y(), v.z(), 1.0F));
        // A w near or below zero puts the point at or behind the eye plane; dividing by it would
        // mirror the sun.
        if (clip.w() <= 0.0001F) return;
        // Maps x/w from -1..1 to 0..1; for example x/w = 0.4 gives uvx = 0.7.
        float uvx = clip.x() / clip.w() * 0.5F + 0.5F;
        float uvy = clip.y() / clip.w() * 0.5F + 0.5F;
        // The max keeps a zero-height window from dividing by zero.
        float asp = (float) mc.m_91268_().m_85441_()
                / Math.max(1.0F, (float) mc.m_91268_().m_85442_());

        // The copy leaves the main target bound for writing, so it must come before the quad is
        // drawn.
        int prof = copiarProfundidad(mc);
        // el haz aparece a medida que el sol entra en la vista
        float aparece = Math.max(0.0F, Math.min(1.0F, frente / 0.35F));
        sh.m_173356_("Luz").m_5805_(uvx, uvy, asp, inten * aparece * 0.9F);
        sh.m_173356_("Tinte").m_5805_(1.0F, 0.80F, 0.58F, RaltetraCielo.formacion);
        sh.m_173350_("DepthSampler", prof);
        RenderSystem.setShader(() -> sh);
        RenderSystem.enableBlend();
        // SRC_ALPHA, ONE adds color scaled by alpha, so the beams can only brighten the image.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        // The finally block restores depth, cull and blend state even if building or drawing
        // throws.
        try {
            BufferBuilder bb = Tesselator.m_85913_().m_85915_();
            bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            bb.m_5483_(-1, -1, 0).m_7421_(0, 0).m_5752_();
            bb.m_5483_(1, -1, 0).m_7421_(1, 0).m_5752_();
            bb.m_5483_(1, 1, 0).m_7421_(1, 1).m_5752_();
            bb.m_5483_(-1, 1, 0).m_7421_(0, 1).m_5752_();
            BufferUploader.m_231202_(bb.m_231175_());
        } finally {
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
        }
    }
}
