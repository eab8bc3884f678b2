package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

import org.joml.Matrix4f;

/**
 * Superficie del agua de la dimensión Raltetra, pintada con shader sobre un plano que
 * sigue a la cámara. Los bloques de agua por debajo de ese plano se ocultan, solo en
 * esa dimensión.
 */
public final class AguaRaltetra {

    private AguaRaltetra() {
    }

    private static ShaderInstance shader;

    public static void shader(ShaderInstance s) {
        shader = s;
    }

    /**
     * True only for water at y ≤ -3 in the Raltetra dimension. floor(-1.2) - 1 = -3, so water
     * blocks from y -2 upward still render.
     */
    public static boolean ocultar(BlockPos pos, FluidState fluido) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return false;
        if (pos.m_123342_() > (int) Math.floor(-1.2000000000000002) - 1) return false;
        return fluido.m_205070_(FluidTags.f_13131_)
                && mc.f_91073_.m_46472_().equals(RaltetraCielo.DIMENSION);
    }

    public static void dibujar(Matrix4f vista, float far, double camY) {
        ShaderInstance sh = shader;
        // Until a shader has been set, no water plane is drawn.
        if (sh == null) return;

        float t = RaltetraCielo.tiempo();
        float[] sol = RaltetraCielo.direccionSol();
        // Time wraps every 3600 so the value passed to the shader stays small.
        fijar(sh, "Tiempo", t % 3600f, 0, 0, 0, 1);
        fijar(sh, "Sol", sol[0], sol[1], sol[2], 1, 4);
        fijar(sh, "Ajuste", 0, 1, 0.4f, 0, 4);
        // Posición de la cámara en el mundo, acotada para el shader.
        fijar(sh, "Mundo", (float) (RaltetraCielo.camX % 4096.0), (float) (RaltetraCielo.camZ % 4096.0), 0, 0, 4);

        // Replaces the model-view with the given view matrix. The finally block pops and reapplies
        // it even if drawing throws.
        PoseStack mv = RenderSystem.getModelViewStack();
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(vista);
        RenderSystem.applyModelViewMatrix();

        RenderSystem.setShader(() -> sh);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The plane is depth tested but writes no depth. Culling is off so it shows from above and
        // from below.
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        try {
            // Plano horizontal centrado en la cámara, a la altura del agua.
            float alt = (float) (-2.2 - camY);
            BufferBuilder b = Tesselator.m_85913_().m_85915_();
            b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
            b.m_5483_(-far, alt, -far).m_5752_();
            b.m_5483_(-far, alt, far).m_5752_();
            b.m_5483_(far, alt, far).m_5752_();
            b.m_5483_(far, alt, -far).m_5752_();
            BufferUploader.m_231202_(b.m_231175_());
        } finally {
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
        }
    }

    /**
     * Fija un uniforme del shader si existe: con 4 componentes, o solo con el primero.
     */
    private static void fijar(ShaderInstance sh, String nombre, float x, float y, float z,
                              float w, int componentes) {
        Uniform uniforme = sh.m_173348_(nombre);
        if (uniforme == null) return;
        if (componentes == 4) uniforme.m_5805_(x, y, z, w);
        else uniforme.m_5985_(x);
    }
}
