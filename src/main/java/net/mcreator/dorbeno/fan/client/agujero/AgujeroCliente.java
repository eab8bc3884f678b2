package net.mcreator.dorbeno.fan.client.agujero;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.fan.agujero.AgujeroNegro;
import net.mcreator.dorbeno.fan.agujero.AgujeroPayload;
import net.mcreator.dorbeno.fan.client.FiltroPantalla;
import net.mcreator.dorbeno.fan.client.bunker.BunkerMarcador;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Dibujo en el cliente de los agujeros negros, del cielo que los acompaña y
 * del tinte de pantalla, con un fundido de entrada y salida.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class AgujeroCliente {
    /** Cadena de post-proceso del tinte. */
    private static final ResourceLocation TINTE =
            new ResourceLocation("ruleta", "shaders/post/agujero_tinte.json");

    private AgujeroCliente() {
    }

    public static void shaderObjeto(ShaderInstance valor) {
        shaderObjeto = valor;
    }

    public static void shader(ShaderInstance valor) {
        shader = valor;
    }

    public static void recibir(net.mcreator.dorbeno.fan.agujero.AgujeroPayload payload) {
        activo = payload.activo();
        AGUJEROS.clear();
        AGUJEROS.addAll(payload.agujeros());
    }

    /** Nivel del fundido, de 0 a 1. */
    public static float nivel() {
        return nivel;
    }

    /** Si el efecto está del todo presente en el Overworld y tapa su cielo. */
    public static boolean tapaCielo() {
        Minecraft mc = Minecraft.m_91087_();
        // A threshold of 0.999 rather than exactly 1 tolerates float rounding at the end of the
        // fade.
        return nivel >= 0.999f && mc.f_91073_ != null
                && mc.f_91073_.m_46472_() == Level.f_46428_;
    }

    /**
     * Advances the fade by real elapsed time. At 60 fps dt is about 0.0167 s, so each frame moves
     * the level by 0.0083 and a full fade takes about 120 frames. A one-second hitch counts as
     * only 0.25 s, which is a step of 0.125, so a stall cannot jump the fade. The first call after
     * a reset sees ultimo = -1 and uses dt = 0.
     */
    private static void avanzar(boolean listo) {
        long ahora = System.nanoTime();
        float dt = ultimo < 0L ? 0f : Math.min(0.25f, (ahora - ultimo) / 1_000_000_000f);
        ultimo = ahora;
        // Mientras el cielo no esté listo, el fundido de entrada espera; la
        // salida no espera nunca.
        float paso = activo ? (listo ? dt : 0f) : -dt;
        // The clamp keeps the level in 0..1 whatever dt or FUNDIDO are.
        nivel = Mth.m_14036_(nivel + paso / FUNDIDO, 0f, 1f);
    }

    /**
     * LOWEST priority makes this run after the other AFTER_LEVEL handlers, so the tint covers what
     * they drew.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void alDibujarMundo(RenderLevelStageEvent e) {
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // El cielo y el tinte solo se aplican en el Overworld.
        boolean overworld = mc.f_91073_ != null && mc.f_91073_.m_46472_() == Level.f_46428_;
        // El fundido avanza al ritmo del horneado del cielo.
        boolean listo = true;
        // Baking only advances while the effect is active in the Overworld. Everywhere else listo
        // stays true, so the level keeps moving even though nothing is tinted there.
        if (activo && overworld) {
            listo = CieloBake.avanzar()
                    // Si el horneado falló, no hay cielo que revelar.
                    && !CieloBake.fallo();
        }
        avanzar(listo);
        if (nivel <= 0f || !overworld) {
            // Sin efecto o fuera del Overworld los agujeros se dibujan igual.
            if (nivel <= 0f) {
                FILTRO.cerrar();
                // The bake is kept while active so that a fade-in back from zero does not bake
                // again.
                if (!activo) {
                    CieloBake.liberar();
                }
            }
            dibujarAgujeros(e, mc);
            BunkerMarcador.alDibujarMundo(e);
            return;
        }
        FogType dentro = e.getCamera().m_167685_();
        if (shader != null && CieloBake.listo()
                // Con la cámara dentro de agua, lava o nieve en polvo no se
                // dibuja el cielo.
                && dentro != FogType.LAVA && dentro != FogType.POWDER_SNOW
                && dentro != FogType.WATER) {
            cielo(e, mc);
        }
        // Depth is saved into copia before the tint pass and restored after it. The holes then
        // test against the scene depth as it was before the tint.
        asegurarCopia(mc);
        copia.m_83945_(mc.m_91385_());
        mc.m_91385_().m_83947_(true);
        if (FILTRO.preparar()) {
            FILTRO.fijar("Fuerza", nivel);
            // Planos cercano y lejano sacados de la matriz de proyección.
            float[] nb = colorNeblina();
            Matrix4f pr = e.getProjectionMatrix();
            // With an OpenGL perspective matrix, m22 = -(f+n)/(f-n) and m32 = -2fn/(f-n). So
            // m32/(m22-1) gives n and m32/(m22+1) gives f.
            float cerca = pr.m32() / (pr.m22() - 1f);
            float lejos = pr.m32() / (pr.m22() + 1f);
            FILTRO.fijar("Neblina", nb[0], nb[1], nb[2], 1f);
            // Render distance in blocks. For example, 12 chunks gives 192.
            FILTRO.fijar("Rango", cerca, lejos, mc.f_91066_.m_193772_() * 16f, 0f);
            FILTRO.pasar(e.getPartialTick());
            RenderSystem.enableDepthTest();
        }
        // Se devuelve al target principal la profundidad guardada antes del tinte.
        mc.m_91385_().m_83945_(copia);
        mc.m_91385_().m_83947_(true);
        // Depth has just been restored from copia, so copiarEscena must not copy it again while
        // the holes are drawn.
        profundidadGuardada = true;
        dibujarAgujeros(e, mc);
        profundidadGuardada = false;
        BunkerMarcador.alDibujarMundo(e);
    }

    private static void dibujarAgujeros(
            RenderLevelStageEvent e, Minecraft mc) {
        if (shaderObjeto == null || mc.f_91073_ == null) {
            return;
        }
        Camera camara = e.getCamera();
        Vec3 ojo = camara.m_90583_();
        Vector3f mira = camara.m_253058_();
        e.getPartialTick();
        String dimension = mc.f_91073_.m_46472_().m_135782_().toString();
        List<AgujeroPayload.Agujero> visibles = null;

        for (AgujeroPayload.Agujero agujero : AGUJEROS) {
            if (!agujero.dimension().equals(dimension)) {
                continue;
            }
            Vec3 a = agujero.pos().m_82546_(ojo);
            double dist = a.m_82553_();
            // For example, radio 5.196 gives rs = 2 and a quad half-size of 18 blocks.
            double medio = agujero.radio() / SOMBRA * MEDIO_CUADRADO;
            // Desde fuera del cuadrilátero, se descartan los agujeros cuyo
            // tamaño angular, con holgura, queda fuera de la dirección de la mirada.
            if (dist > medio) {
                double coseno = (a.f_82479_ * mira.x() + a.f_82480_ * mira.y() + a.f_82481_ * mira.z()) / dist;
                double rho = Math.atan(medio / dist);
                // The hole is kept while the angle between it and the look direction is at most
                // rho + 1.4 rad. Once that sum reaches PI the test keeps every hole. Holes whose
                // quad contains the eye are always kept.
                if (coseno < Math.cos(Math.min(Math.PI, rho + 1.4))) {
                    continue;
                }
            }
            // The list is created only when something is visible, so frames without holes allocate
            // nothing.
            if (visibles == null) {
                visibles = new ArrayList<>();
            }
            visibles.add(agujero);
        }
        if (visibles == null) {
            return;
        }

        // The vista matrix has no translation, so every position fed through it must already be
        // relative to the eye. 0.017453292 converts degrees to radians.
        Matrix4f vista = new Matrix4f()
                .rotateX(camara.m_90589_() * 0.017453292F)
                .rotateY((camara.m_90590_() + 180f) * 0.017453292F);
        // Traspuesta de la vista (su inversa, al ser una rotación): lleva
        // direcciones del espacio de la vista al del mundo.
        Matrix4f vistaMundo = new Matrix4f(vista).transpose();
        float lejos = mc.f_91066_.m_193772_() * 16f * QUAD_VISTA;
        // For example, 12 chunks gives 192 * 4 = 768, so maxD = 307.2 blocks.
        float maxD = lejos * QUAD_TOPE;
        boolean cielo = CieloBake.listo();
        ShaderInstance sh = shaderObjeto;
        // Seconds wrap every 3600 s, keeping the float small enough to hold fractions of a second.
        sh.m_173356_("Tiempo").m_5985_((float) (System.nanoTime() / 1_000_000_000d % 3600d));
        sh.m_173356_("MezclaCielo").m_5985_(cielo ? nivel : 0f);
        sh.m_173356_("Gris").m_5985_(0f);
        sh.m_173356_("VistaMundo").m_5679_(vistaMundo);
        // Copia de la escena para muestrearla mientras se dibuja sobre el
        // target principal.
        sh.m_173350_("Escena", copiarEscena(mc));
        sh.m_173350_("EscenaProf", copia.m_83980_());
        if (cielo) {
            sh.m_173350_("Nebulosa", CieloBake.nebulosa());
            sh.m_173350_("Constelaciones", CieloBake.constelaciones());
        }
        // Ejes de la cámara para orientar el cuadrilátero de cada agujero.
        Vector3f arriba = camara.m_253028_();
        Vector3f izq = camara.m_252775_();

        // Projection and sorting are saved here and restored in the finally block, even if a draw
        // throws.
        Matrix4f proyeccionAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting ordenAntes = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        // copiarEscena leaves other framebuffers bound, so the main target is rebound before
        // drawing.
        mc.m_91385_().m_83947_(true);
        RenderSystem.setProjectionMatrix(new Matrix4f(e.getProjectionMatrix()),
                VertexSorting.f_276450_);
        mv.m_85836_();
        // Vertices are transformed by vista on the CPU, so the model-view is set to identity.
        mv.m_166856_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setShader(() -> sh);
        // Mezcla con alfa premultiplicado sobre lo ya dibujado.
        RenderSystem.enableBlend();
        // The shader's output must be premultiplied by its alpha for this blend to be correct.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.enableDepthTest();
        // GL_LEQUAL, sin escribir profundidad.
        RenderSystem.depthFunc(515);
        // The holes do not write depth, so later drawing is not clipped by the quad corners.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        try {
            for (AgujeroPayload.Agujero agujero : visibles) {
                Vec3 a = agujero.pos().m_82546_(ojo);
                double rs = agujero.radio() / SOMBRA;
                double medio = rs * MEDIO_CUADRADO;
                double dist = a.m_82553_();
                // Evita normalizar un vector nulo con el ojo en el centro.
                if (dist < 0.001) {
                    // An eye at the centre is treated as looking along +Z.
                    a = new Vec3(0.0, 0.0, 0.001);
                    dist = 0.001;
                }
                double nx = a.f_82479_ / dist, ny = a.f_82480_ / dist, nz = a.f_82481_ / dist;
                // Base del cuadrilátero, perpendicular a la dirección del agujero.
                double dx = arriba.y() * nz - arriba.z() * ny;
                double dy = arriba.z() * nx - arriba.x() * nz;
                double dz = arriba.x() * ny - arriba.y() * nx;
                double ld = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (ld < 0.0001) { // dirección paralela a "arriba": usa la otra base
                    dx = -izq.x();
                    dy = -izq.y();
                    dz = -izq.z();
                    ld = Math.sqrt(dx * dx + dy * dy + dz * dz);
                }
                dx /= ld;
                dy /= ld;
                dz /= ld;
                double ux = ny * dz - nz * dy;
                double uy = nz * dx - nx * dz;
                double uz = nx * dy - ny * dx;

                // Posición de la cámara relativa al agujero, en unidades de rs.
                sh.m_173356_("CamRel").m_5889_((float) (-a.f_82479_ / rs), (float) (-a.f_82480_ / rs), (float) (-a.f_82481_ / rs));
                sh.m_173356_("QDer").m_5889_((float) dx, (float) dy, (float) dz);
                sh.m_173356_("QArr").m_5889_((float) ux, (float) uy, (float) uz);
                sh.m_173356_("Escala").m_5985_((float) rs);

                BufferBuilder b = Tesselator.m_85913_().m_85915_();
                b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
                // The 5% margin keeps the flat quad from being used while the eye is almost on its
                // plane.
                if (dist > medio * 1.05) {
                    // Desde fuera: cuadrilátero encarado a la cámara; más allá
                    // de maxD se acerca en proporción para no salirse del rango.
                    float k = 1f;
                    if (dist > maxD) {
                        // Scaling the whole vertex by k keeps the angular size and direction
                        // unchanged, only bringing the quad closer.
                        k = (float) (maxD / dist);
                    }
                    for (double[] q : new double[][]{
                            {-1, -1}, {1, -1}, {1, 1}, {-1, 1}}) {
                        double x = a.f_82479_ + (dx * q[0] + ux * q[1]) * medio;
                        double y = a.f_82480_ + (dy * q[0] + uy * q[1]) * medio;
                        double z = a.f_82481_ + (dz * q[0] + uz * q[1]) * medio;
                        Vector3f v = vista.transformPosition(new Vector3f(
                                (float) x * k, (float) y * k, (float) z * k));
                        b.m_5483_(v.x(), v.y(), v.z())
                                .m_7421_((float) (q[0] * 0.5 + 0.5), (float) (q[1] * 0.5 + 0.5))
                                .m_5752_();
                    }
                } else {
                    // Cerca o dentro: una esfera alrededor del ojo.
                    esferaAgujero(b, vista, (float) Math.max(0.2, dist * 0.95));
                }
                // Each hole is its own draw because its uniforms differ.
                BufferUploader.m_231202_(b.m_231175_());
            }
        } finally {
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(proyeccionAntes, ordenAntes);
        }
    }

    /**
     * The copy is created once and resized whenever the main target changes size. 9729 is
     * GL_LINEAR.
     */
    private static void asegurarCopia(Minecraft mc) {
        RenderTarget principal = mc.m_91385_();
        if (copia == null) {
            copia = new TextureTarget(principal.f_83915_, principal.f_83916_,
                    true, Minecraft.f_91002_);
            copia.m_83936_(9729);
        } else if (copia.f_83915_ != principal.f_83915_ || copia.f_83916_ != principal.f_83916_) {
            copia.m_83941_(principal.f_83915_, principal.f_83916_, Minecraft.f_91002_);
            copia.m_83936_(9729);
        }
    }

    /**
     * Copia el color del target principal en una textura propia para
     * muestrearla desde el shader mientras se dibuja sobre el principal.
     */
    private static int copiarEscena(Minecraft mc) {
        RenderTarget principal = mc.m_91385_();
        asegurarCopia(mc);
        // El blit copia solo el color; la profundidad se copia aparte si no
        // se guardó ya.
        GlStateManager._glBindFramebuffer(36008, principal.f_83920_);
        GlStateManager._glBindFramebuffer(36009, copia.f_83920_);
        GlStateManager._glBlitFrameBuffer(0, 0, principal.f_83915_, principal.f_83916_,
                0, 0, copia.f_83915_, copia.f_83916_,
                16384, 9728);
        if (!profundidadGuardada) {
            copia.m_83945_(principal);
        }
        principal.m_83947_(true);
        return copia.m_83975_();
    }

    /** Esfera de latitud y longitud de radio r, en el espacio de la vista. */
    private static void esferaAgujero(BufferBuilder b, Matrix4f vista, float r) {
        // 24 x 48 = 1152 quads, or 4608 vertices. The rows at the poles collapse to triangles.
        int lat = 24;
        int lon = 48;
        for (int i = 0; i < lat; i++) {
            float a0 = (float) Math.PI * i / lat;
            float a1 = (float) Math.PI * (i + 1) / lat;
            for (int j = 0; j < lon; j++) {
                float b0 = (float) (Math.PI * 2d) * j / lon;
                float b1 = (float) (Math.PI * 2d) * (j + 1) / lon;
                puntoEsfera(b, vista, r, a0, b0);
                puntoEsfera(b, vista, r, a1, b0);
                puntoEsfera(b, vista, r, a1, b1);
                puntoEsfera(b, vista, r, a0, b1);
            }
        }
    }

    private static void puntoEsfera(BufferBuilder b, Matrix4f vista, float r, float a, float c) {
        float x = r * Mth.m_14031_(a) * Mth.m_14089_(c);
        float y = r * Mth.m_14089_(a);
        float z = r * Mth.m_14031_(a) * Mth.m_14031_(c);
        Vector3f v = vista.transformPosition(new Vector3f(x, y, z));
        // UVs are unused here, so every vertex gets (0, 0).
        b.m_5483_(v.x(), v.y(), v.z()).m_7421_(0f, 0f).m_5752_();
    }

    /** Cubo de semilado s, en el espacio de la vista. */
    private static void cuboAgujero(BufferBuilder b, Matrix4f vista, float s) {
        float[][] caras = {
                {-s, s, -s, s, s, -s, s, s, s, -s, s, s},      // +Y
                {-s, -s, -s, -s, -s, s, s, -s, s, s, -s, -s},  // -Y
                {-s, -s, -s, s, -s, -s, s, s, -s, -s, s, -s},  // -Z
                {s, -s, s, -s, -s, s, -s, s, s, s, s, s},      // +Z
                {-s, -s, s, -s, -s, -s, -s, s, -s, -s, s, s},  // -X
                {s, -s, -s, s, -s, s, s, s, s, s, s, -s}       // +X
        };
        for (float[] c : caras) {
            for (int k = 0; k < 12; k += 3) {
                Vector3f v = vista.transformPosition(new Vector3f(c[k], c[k + 1], c[k + 2]));
                b.m_5483_(v.x(), v.y(), v.z()).m_7421_(0f, 0f).m_5752_();
            }
        }
    }

    /** Dibuja el cielo del efecto como un cubo alrededor de la cámara. */
    private static void cielo(RenderLevelStageEvent e, Minecraft mc) {
        Camera camara = e.getCamera();
        camara.m_90583_();
        ShaderInstance sh = shader;
        sh.m_173356_("Tiempo").m_5985_((float) (System.nanoTime() / 1_000_000_000d % 3600d));
        sh.m_173356_("Alfa").m_5985_(nivel);
        sh.m_173350_("Nebulosa", CieloBake.nebulosa());
        sh.m_173350_("Constelaciones", CieloBake.constelaciones());

        // Unlike the holes, the sky's rotation goes into the model-view below rather than into
        // each vertex.
        Matrix4f vista = new Matrix4f()
                .rotateX(camara.m_90589_() * 0.017453292F)
                .rotateY((camara.m_90590_() + 180f) * 0.017453292F);
        float lejos = mc.f_91066_.m_193772_() * 16f * QUAD_VISTA;

        Matrix4f proyeccionAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting ordenAntes = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        mc.m_91385_().m_83947_(true);
        RenderSystem.setProjectionMatrix(new Matrix4f(e.getProjectionMatrix()),
                VertexSorting.f_276450_);
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(vista);
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setShader(() -> sh);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        // GL_LEQUAL: el cielo queda detrás de lo ya dibujado.
        RenderSystem.depthFunc(515);
        RenderSystem.disableCull();
        try {
            // For example, 12 chunks gives a cube with a half-side of 307.2 blocks around the eye.
            cubo(lejos * QUAD_TOPE);
        } finally {
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(proyeccionAntes, ordenAntes);
        }
    }

    /** Pulso suave de 0 a 1 con un periodo de 90 segundos. */
    private static float faseRoja() {
        float tiempo = (float) (System.nanoTime() / 1_000_000_000d % 3600d);
        // A sine with a 90 s period gives s in 0..1. The -1.2 rad shift sets where in the cycle
        // the pulse starts.
        float s = 0.5f + 0.5f * Mth.m_14031_(tiempo * (float) Math.PI * 2f / 90f - 1.2f);
        // Only s in 0.55..0.85 maps to 0..1, so the pulse stays at zero for most of the cycle. The
        // final line is a smoothstep.
        float x = Mth.m_14036_((s - 0.55f) / 0.30f, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    /** Color de la neblina del efecto. */
    private static float[] colorNeblina() {
        faseRoja();
        return new float[]{0.20f, 0.21f, 0.25f};
    }

    /** Mezcla el color de la niebla del juego hacia el de la neblina según el nivel. */
    @SubscribeEvent
    public static void alColorearNiebla(ViewportEvent.ComputeFogColor e) {
        Minecraft mc = Minecraft.m_91087_();
        if (nivel <= 0f || mc.f_91073_ == null || mc.f_91073_.m_46472_() != Level.f_46428_) {
            return;
        }
        float[] c = colorNeblina();
        // The target colour is darkened to 55%, so red goes toward 0.11. At level 0.5 the result
        // lies halfway between the game's fog colour and that target.
        e.setRed(Mth.m_14179_(nivel, e.getRed(), c[0] * 0.55f));
        e.setGreen(Mth.m_14179_(nivel, e.getGreen(), c[1] * 0.55f));
        e.setBlue(Mth.m_14179_(nivel, e.getBlue(), c[2] * 0.55f));
    }

    @SubscribeEvent
    public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
        // Resets everything so the next world starts with no fade, and the first frame's dt is 0.
        activo = false;
        AGUJEROS.clear();
        nivel = 0f;
        ultimo = -1L;
        FILTRO.reiniciar();
        CieloBake.liberar();
        if (copia != null) {
            // The copy holds GPU buffers, so it is destroyed here and recreated on demand.
            copia.m_83930_();
            copia = null;
        }
    }

    /** Cubo de semilado s centrado en el origen, para el cielo. */
    private static void cubo(float s) {
        float[][] caras = {
                {-s, s, -s, s, s, -s, s, s, s, -s, s, s},
                {-s, -s, -s, -s, -s, s, s, -s, s, s, -s, -s},
                {-s, -s, -s, s, -s, -s, s, s, -s, -s, s, -s},
                {s, -s, s, -s, -s, s, -s, s, s, s, s, s},
                {-s, -s, s, -s, -s, -s, -s, s, -s, -s, s, s},
                {s, -s, -s, s, -s, s, s, s, s, s, s, -s}
        };
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
        for (float[] c : caras) {
            for (int k = 0; k < 12; k += 3) {
                // Culling is disabled while the sky is drawn, so the winding of these faces does
                // not matter.
                b.m_5483_(c[k], c[k + 1], c[k + 2]).m_5752_();
            }
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    /** Duración del fundido, en segundos. */
    private static final float FUNDIDO = 2f;
    private static final net.mcreator.dorbeno.fan.client.FiltroPantalla FILTRO =
            new net.mcreator.dorbeno.fan.client.FiltroPantalla(TINTE);
    private static ShaderInstance shader;
    private static ShaderInstance shaderObjeto;
    private static boolean activo;
    private static final List<AgujeroPayload.Agujero> AGUJEROS = new ArrayList<>();
    private static float nivel;
    private static long ultimo = -1L;
    /** Divisor entre el radio de un agujero y la escala que recibe el shader. */
    private static final double SOMBRA = 2.598;
    private static final double MEDIO_CUADRADO = 9.0;
    private static TextureTarget copia;
    private static boolean profundidadGuardada;

    /** Factor sobre la distancia de render, en bloques, para la distancia lejana. */
    private static final float QUAD_VISTA = 4f;
    /** Fracción de la distancia lejana a la que se colocan el cielo y los cuadriláteros. */
    private static final float QUAD_TOPE = 0.4f;

    @Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registro {
        private Registro() {
        }

        /** La entidad del agujero no tiene modelo propio: se dibuja aparte. */
        @SubscribeEvent
        public static void alRegistrar(EntityRenderersEvent.RegisterRenderers e) {
            // The entity has no renderer of its own. The holes are drawn from the list received
            // from the server.
            e.registerEntityRenderer((EntityType) AgujeroNegro.TIPO.get(), NoopRenderer::new);
        }
    }
}
