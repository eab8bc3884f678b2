package net.mcreator.dorbeno.fan.supernova.client;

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
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.client.OpcionesCliente;
import net.mcreator.dorbeno.fan.supernova.SupernovaState;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;
import org.slf4j.Logger;

/**
 * Dibuja las supernovas con shaders GLSL propios. Si los shaders no cargaron
 * (ClientSetup sin shaders) no se dibuja nada.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SupernovaRenderHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static long lastErrLog, lastNullLog;

    /** Diagnóstico: voltea las caras de la esfera de la estrella. */
    public static boolean dbgFlip = false;
    public static boolean dbgNoCull = false;

    /** Diagnóstico de visibilidad, capa por capa. */
    public static boolean dbgNoDepth = false; // desactiva el depth test en las supernovas
    public static boolean dbgMagenta = false; // activa el uniform Debug del shader
    public static boolean dbgNoChain  = false; // salta tinte de mundo, cielo, god rays y overlays

    /**
     * Blend codes for use().
     */
    private static final int ALPHA = 0, ADD = 1, MUL = 2;

    /** Cercanía de la cámara a los rayos en el último frame (0..1); la usa
     *  el overlay de pantalla. */
    private static float rayNear;

    // Chorros de la explosión: giro del patrón en rad/seg.
    private static final float JET_GIRO = 0.32f;
    // Inclinación respecto a la vertical y su vaivén, en grados.
    private static final float JET_INCLINA = 42f;
    private static final float JET_VAIVEN = 12f;

    /** Copia de la profundidad para las pasadas a pantalla completa. */
    private static TextureTarget profCopia;

    /** Ticks de explosión en que el flash blanco se mantiene fijo. */
    public static final float BLANCO_FIJO = 120.0F;
    /** Ticks que tarda el flash blanco en fundirse. */
    public static final float BLANCO_FUNDE = 210.0F;

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent e) {
        // The event fires for every stage; drawing only at AFTER_LEVEL puts this pass over the
        // finished world.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Sin los shaders cargados no dibujamos nada.
        if (ClientSetup.getSphere() == null || ClientSetup.getAdditive() == null
                || ClientSetup.getMultiply() == null) {
            // Limits this warning to once every 5 s (5e9 ns), since the check repeats every frame.
            if (System.nanoTime() - lastNullLog > 5_000_000_000L) {
                lastNullLog = System.nanoTime();
                LOGGER.warn("Supernova: los shaders no se cargaron, no se dibuja nada "
                        + "(revisa el log al iniciar)");
            }
            return;
        }

        float pt = e.getPartialTick();
        // Fractional tick time including the partial tick. The age, fade and phase of each
        // SupernovaState are all evaluated against this value.
        float now = mc.f_91073_.m_46467_() + pt;
        List<SupernovaState> list = SupernovaGhosts.active(now);
        // Returns before any GL state is touched, so there is nothing to restore.
        if (list.isEmpty()) return;
        // Must run before worldTint, skyDome, godRays and overlays, because they read the fields
        // it fills in for this frame.
        ScreenEffectHandler.compute(pt);

        Camera camera = e.getCamera();
        Vec3 cam = camera.m_90583_();
        // Matriz de vista a partir de la rotación de la cámara.
        Matrix4f view = new Matrix4f()
                .rotateX(camera.m_90589_() * (float) (Math.PI / 180.0))
                .rotateY((camera.m_90590_() + 180f) * (float) (Math.PI / 180.0));
        Matrix4f proj = new Matrix4f(e.getProjectionMatrix());
        // Far limit of this pass: the option value times 64, so 12 gives 768. Sky, star distance
        // and jet length are all fractions of it.
        float far = mc.f_91066_.m_193772_() * 16f * 4f;

        // Estado previo, a restaurar al terminar.
        Matrix4f prevProj = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting prevSort = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();

        // Esta pasada siempre va al target principal.
        mc.m_91385_().m_83947_(true);

        RenderSystem.setProjectionMatrix(proj, VertexSorting.f_276450_);
        // This push must pair with mv.m_85849_ in the finally block. Otherwise the identity
        // modelview leaks into later rendering.
        mv.m_85836_();
        // Modelview identidad: las posiciones ya llegan en espacio de vista.
        mv.m_166856_();
        RenderSystem.applyModelViewMatrix();

        // Layers are tested against the world depth but never write it (mask false). Because of
        // this, overlapping translucent layers do not hide each other.
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.depthMask(false);

        // Reloj en segundos, reiniciado cada 72000 ticks.
        float skyTime = ((mc.f_91073_.m_46467_() % 72000) + pt) / 20f;
        try {
            if (!dbgNoChain) {
                // Tinte global del mundo (multiplicativo y aditivo).
                worldTint(proj);
                // Cielo procedural.
                skyDome(view, far, skyTime, cam.f_82480_);
                // Rayos de luz en pantalla.
                godRays(proj, view);
            }
            // Reset every frame before the supernovas; overlays reads it afterwards to size the
            // veil.
            rayNear = 0f;
            // Supernovas are drawn after the tint, sky and god rays and before overlays, so the
            // full-screen overlays cover them.
            for (SupernovaState n : list) drawSupernova(n, cam, view, far, now);
            if (!dbgNoChain) overlays(proj, view);
        } catch (RuntimeException ex) {
            if (System.nanoTime() - lastErrLog > 2_000_000_000L) {
                lastErrLog = System.nanoTime();
                LOGGER.error("Supernova: error al dibujar", ex);
            }
        } finally {
            // Si algún draw dejó GL en error, se loguea; después se restaura el estado.
            int glErr = GL11.glGetError();
            if (glErr != 0 && System.nanoTime() - lastErrLog > 2_000_000_000L) {
                lastErrLog = System.nanoTime();
                LOGGER.warn("Supernova: error de OpenGL 0x{} tras dibujar",
                        Integer.toHexString(glErr));
            }
            // Puts back the state every draw below may have changed: depth mask, depth test,
            // culling, blend and the saved projection and sorting.
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(prevProj, prevSort);
        }
    }

    /**
     * Selects the shader and blend for a mode. Uniforms keep their last values between draws, so
     * all shared ones are reset here. Any blend other than ADD or MUL falls back to the sphere
     * shader with alpha blending.
     */
    private static ShaderInstance use(int blend) {
        RenderSystem.enableBlend();
        Supplier<ShaderInstance> sup;
        switch (blend) {
            case ADD -> {
                sup = ClientSetup::getAdditive;
                // Additive: src·alpha + dst. Where alpha is 0 the frame is left as is.
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA,
                        GlStateManager.DestFactor.ONE);
            }
            case MUL -> {
                sup = ClientSetup::getMultiply;
                // Multiplicative: result = src·dst. A white source leaves the frame unchanged.
                RenderSystem.blendFunc(GlStateManager.SourceFactor.DST_COLOR,
                        GlStateManager.DestFactor.ZERO);
            }
            default -> {
                sup = ClientSetup::getSphere;
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA,
                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            }
        }
        RenderSystem.setShader(sup);
        ShaderInstance sh = sup.get();
        sh.m_173356_("Debug").m_5985_(dbgMagenta ? 1f : 0f);
        // Valores por defecto; cada modo fija después los suyos.
        sh.m_173356_("Fade").m_5985_(1f);
        sh.m_173356_("Intensity").m_5985_(1f);
        sh.m_173356_("Charge").m_5985_(0f);
        sh.m_173356_("Expl").m_5985_(0f);
        sh.m_173356_("SkyMix").m_5985_(0f);
        sh.m_173356_("SkyBright").m_5985_(0f);
        sh.m_173356_("SkyDark").m_5985_(0f);
        sh.m_173356_("SphereCenter").m_5889_(0f, 0f, 0f);
        sh.m_173356_("ViewDirW").m_5889_(0f, 0f, 1f);
        sh.m_173356_("Radius").m_5985_(1f);
        sh.m_173356_("Apoc").m_5985_(0f);
        sh.m_173356_("CamY").m_5985_(64f);
        sh.m_173356_("CloudQ").m_5985_(OpcionesCliente.supernovaNubes);
        return sh;
    }

    /**
     * dbgNoDepth overrides every request, so the depth test can be turned off for all supernova
     * layers at once.
     */
    private static void depth(boolean test) {
        if (test && !dbgNoDepth) RenderSystem.enableDepthTest();
        else RenderSystem.disableDepthTest();
    }

    /** Tinte global a pantalla completa: pasada MUL y pasada ADD, cada una
     *  solo si tiene efecto. */
    private static void worldTint(Matrix4f proj) {
        // Near-white multipliers (every channel ≥ 0.999) and near-zero additions (sum ≤ 0.003)
        // change nothing visible, so those passes are skipped.
        boolean mul = ScreenEffectHandler.mulR < 0.999f
                || ScreenEffectHandler.mulG < 0.999f
                || ScreenEffectHandler.mulB < 0.999f;
        boolean add = ScreenEffectHandler.addR + ScreenEffectHandler.addG
                + ScreenEffectHandler.addB > 0.003f;
        if (!mul && !add) return;
        // The multiply runs before the add; in the other order the added light would be scaled by
        // the tint.
        if (mul) {
            ShaderInstance sh = use(MUL);
            sh.m_173356_("Mode").m_5985_(6f); // color plano a pantalla completa
            fullscreen(proj, ScreenEffectHandler.mulR, ScreenEffectHandler.mulG,
                    ScreenEffectHandler.mulB, 1f);
        }
        if (add) {
            ShaderInstance sh = use(ADD);
            sh.m_173356_("Mode").m_5985_(6f);
            fullscreen(proj, ScreenEffectHandler.addR, ScreenEffectHandler.addG,
                    ScreenEffectHandler.addB, 1f);
        }
    }

    /** Cielo procedural: esfera grande vista desde adentro. */
    private static void skyDome(Matrix4f view, float far, float time, double camY) {
        // SphereCenter and Charge are reused below to carry the fog colour and the orange amount;
        // the shader reads them by Mode.
        if (ScreenEffectHandler.skyMix <= 0.002f) return;
        ShaderInstance sh = use(ALPHA);
        sh.m_173356_("Mode").m_5985_(3f);
        sh.m_173356_("Time").m_5985_(time);
        sh.m_173356_("SkyMix").m_5985_(ScreenEffectHandler.skyMix);
        sh.m_173356_("SkyBright").m_5985_(ScreenEffectHandler.skyBright);
        sh.m_173356_("SkyDark").m_5985_(ScreenEffectHandler.skyDark);
        sh.m_173356_("Intensity").m_5985_(ScreenEffectHandler.dia);
        sh.m_173356_("Charge").m_5985_(ScreenEffectHandler.naranja);
        sh.m_173356_("SphereCenter").m_5889_(ScreenEffectHandler.fogOutR,
                ScreenEffectHandler.fogOutG, ScreenEffectHandler.fogOutB);
        sh.m_173356_("Aparece").m_5985_(ScreenEffectHandler.aparece);
        sh.m_173356_("Apoc").m_5985_(ScreenEffectHandler.apoc);
        sh.m_173356_("CamY").m_5985_((float) camY);
        // Dirección a la estrella.
        sh.m_173356_("StarDirW").m_5889_(ScreenEffectHandler.starX, ScreenEffectHandler.starY,
                ScreenEffectHandler.starZ);
        RenderSystem.disableCull();
        depth(true);
        // At 0.7 of far the dome stays inside the frustum; it is drawn with inverted winding
        // because the camera is inside it.
        drawSphere(view, far * 0.7f, true);
    }

    private static void drawSupernova(SupernovaState n, Vec3 cam, Matrix4f view, float far, float now) {
        float fade = n.fade(now);
        if (fade <= 0.002f) return;
        float time = n.age(now) / 20f;
        Vec3 c = n.center();

        Vector3f cv = view.transformPosition(new Vector3f(
                (float) (c.f_82479_ - cam.f_82479_), (float) (c.f_82480_ - cam.f_82480_),
                (float) (c.f_82481_ - cam.f_82481_)));
        float dist = cv.length();
        // With the camera on the centre, the direction and the scale division below are undefined,
        // so nothing is drawn.
        if (dist < 0.001f) return;

        // Más allá de far*0.4 se acerca la estrella a ese límite y se achica
        // en la misma proporción, para que siga en el frustum.
        float maxD = far * 0.4f;
        // Beyond far*0.4 the star is pulled in to that distance and every size is multiplied by
        // the same scale, so its size on screen is unchanged. For example, with far 768, maxD is
        // 307.2; at dist 614.4, scale is 0.5 and a radius of 40 is drawn as 20 at 307.2.
        float scale = dist > maxD ? maxD / dist : 1f;
        Vector3f cs = new Vector3f(cv).mul(scale);
        float dS = dist * scale;
        Vec3 toCam = cam.m_82546_(c);
        // World-space unit vector from the centre to the camera. If the camera is almost on the
        // centre (length² < 1e-6), +Z is used so normalising never divides by zero.
        Vec3 vd = toCam.m_82556_() < 1e-6 ? new Vec3(0, 0, 1) : toCam.m_82541_();
        // T·V: each local sphere vertex is first rotated by the view, then moved to the view-space
        // centre cs. This works because sphere vertices are offsets in world orientation.
        Matrix4f sphereM = new Matrix4f().translation(cs).mul(view);

        if (!n.isBlasting(now)) {
            // Fase de carga: estrella, gas, brillo central y destello final.
            float charge = n.charge(now);
            float R = n.starRadius(now) * n.breath(now) * scale;
            // The 2% margin draws the sphere only while the camera is clearly outside it. From
            // inside, the culled outer faces would show nothing.
            if (dS > R * 1.02f) {
                ShaderInstance sh = use(ALPHA);
                setSphere(sh, 0f, time, charge, 0f, fade, cs, vd);
                sh.m_173356_("SkyBright").m_5985_(n.activation(now));
                if (dbgNoCull) RenderSystem.disableCull();
                else RenderSystem.enableCull();
                depth(true);
                drawSphere(sphereM, R, dbgFlip);
            }
            float gasR = R * 1.9f;
            if (dS > gasR * 1.02f) {
                ShaderInstance gs = use(ADD);
                setSphere(gs, 9f, time, charge, 0f, fade, cs, vd);
                gs.m_173356_("Radius").m_5985_(R);
                gs.m_173356_("Intensity").m_5985_(1f);
                gs.m_173356_("SkyBright").m_5985_(n.activation(now));
                RenderSystem.enableCull();
                depth(true);
                drawSphere(sphereM, gasR, false);
            }

            // Brillo central aditivo.
            float k = SupernovaState.smooth(charge);
            // As the smoothed charge k goes from 0 to 1, the glow shrinks from 4.4R to 1.8R. It
            // never drops below 22% of the distance, so it stays visible far away. For example,
            // R=10 and k=0 give 44 and a Radius ratio of 0.227.
            float size = Mth.m_14179_(k, R * 4.4f, R * 1.8f);
            size = Math.max(size, dS * 0.22f);
            ShaderInstance sh = use(ADD);
            setSphere(sh, 4f, time, charge, 0f, fade, cs, vd);
            sh.m_173356_("Intensity").m_5985_(0.8f + 0.35f * charge);
            sh.m_173356_("SkyBright").m_5985_(n.activation(now));
            sh.m_173356_("Radius").m_5985_(Mth.m_14036_(R / size, 0.08f, 0.8f));
            RenderSystem.disableCull();
            depth(true);
            billboard(cs, size);
            // Destello al final de la carga (charge > 0.35).
            float dk = SupernovaState.smooth(Mth.m_14036_((charge - 0.35f) / 0.65f, 0f, 1f));
            if (dk > 0.02f && dS > R * 1.02f) {
                ShaderInstance fd = use(ADD);
                setSphere(fd, 15f, time, dk, 0f, fade, cs, vd);
                fd.m_173356_("Intensity").m_5985_(0.95f * dk * dk);
                RenderSystem.disableCull();
                depth(true);
                billboard(cs, Mth.m_14179_(dk, R * 6f, R * 1.35f));
            }
            // Rayos hacia la cámara y su luz en el suelo; actualiza rayNear.
            drawRays(n, cam, view, far, now, cs, dS, fade, charge, time);
        } else {
            float bt = n.blastTicks(now);
            // Reaches 1 at 30 blast ticks and stays there.
            float expl = SupernovaState.sat(bt / 30f);
            float rReal = n.radius(now) * OpcionesCliente.supernovaTamano;
            float R = rReal * scale;

            // Esfera de la explosión y su capa exterior, solo si la cámara está fuera.
            if (dS > R * 1.02f) {
                ShaderInstance sh = use(ALPHA);
                setSphere(sh, 2f, time, 1f, expl, fade, cs, vd);
                if (dbgNoCull) RenderSystem.disableCull();
                else RenderSystem.enableCull();
                depth(true);
                drawSphere(sphereM, R, dbgFlip);

                float shellR = R * 1.12f;
                sh = use(ADD);
                setSphere(sh, 7f, time, 1f, expl, fade, cs, vd);
                sh.m_173356_("Radius").m_5985_(R);
                sh.m_173356_("Intensity").m_5985_(SupernovaState.smooth(bt / 20f));
                RenderSystem.enableCull();
                depth(true);
                // This only runs while dS > R*1.02. Between 1.02R and 1.12R the camera is inside
                // the shell but outside the core, so the winding is flipped to keep the inner
                // faces past culling.
                drawSphere(sphereM, shellR, dS < shellR);
            }

            // Chorro que gira lentamente y oscila en inclinación.
            float jetI = SupernovaState.smooth(bt / 40f) * 1f;
            if (jetI > 0.002f) {
                float secs = bt / 20f;
                // The per-id offset gives each supernova a different jet orientation. The wobble
                // sin(secs*0.45) has a period of about 14 s.
                float ang = n.id * 2.39996f + secs * JET_GIRO;
                float tilt = (JET_INCLINA + JET_VAIVEN * Mth.m_14031_(secs * 0.45f)) * (float) (Math.PI / 180.0);
                // Spherical direction with tilt measured from +Y: y = cos(tilt), and the
                // horizontal part rotates with ang.
                Vector3f axisW = new Vector3f(Mth.m_14031_(tilt) * Mth.m_14089_(ang), Mth.m_14089_(tilt),
                        Mth.m_14031_(tilt) * Mth.m_14031_(ang));
                Vector3f axis = view.transformDirection(axisW).normalize();
                // The jet is at least 40 blocks long (scaled) and at most 0.55·far; the quad spans
                // c±axis·len. For example, R=20 and scale 1 give len 60 and width 18.
                float len = Math.min(Math.max(R * 3.0f, 40f * scale), far * 0.55f);
                float width = Math.max(R * 0.9f, 8f * scale);
                ShaderInstance sh = use(ADD);
                setSphere(sh, 5f, time, 1f, expl, fade, cs, vd);
                sh.m_173356_("Intensity").m_5985_(jetI);
                RenderSystem.disableCull();
                depth(true);
                beam(cs, axis, len, width);
            }

            // Brillo central que se achica a partir del tick 120.
            float big = 1f - SupernovaState.smooth((bt - 120f) / 270f);
            float size = Math.max(Mth.m_14179_(big, R * 0.45f, Math.min(dS * 0.75f, R * 1.5f)), 1f * scale);
            ShaderInstance sh = use(ADD);
            setSphere(sh, 4f, time, 1f, 1f, fade, cs, vd);
            sh.m_173356_("Intensity").m_5985_(0.25f + 0.6f * big);
            RenderSystem.disableCull();
            depth(true);
            billboard(cs, size);

            // Disco de flash que se funde a partir del tick 120.
            float flDisco = 1f - SupernovaState.smooth((bt - 120f) / 210f);
            if (flDisco > 0.01f && dS > R * 1.02f) {
                ShaderInstance fd = use(ADD);
                setSphere(fd, 15f, time, 1f, 1f, fade, cs, vd);
                fd.m_173356_("Intensity").m_5985_(flDisco);
                RenderSystem.disableCull();
                depth(true);
                billboard(cs, R * 1.6f);
            }
            // Estría horizontal de luz centrada en la estrella.
            ShaderInstance ls = use(ADD);
            setSphere(ls, 11f, time, 1f, 1f, fade, cs, vd);
            ls.m_173356_("Intensity").m_5985_(0.55f);
            RenderSystem.disableCull();
            depth(true);
            // Width and height are proportional to distance, so the streak keeps a fixed size on
            // screen.
            streak(cs, dS * 2.2f, Math.max(dS * 0.006f, 0.02f));
        }
    }

    /** Rayos que salen de la estrella hacia puntos que orbitan la cámara; donde
     *  el rayo toca un bloque se dibuja una mancha de luz en el suelo. */
    private static void drawRays(SupernovaState n, Vec3 cam, Matrix4f view, float far, float now,
                                 Vector3f cs, float dS, float fade, float charge, float time) {
        if (dS < 20f) return;

        float fuerza = (0.45f + 0.75f * charge) * (0.85f + 0.15f * Mth.m_14031_(time * 0.9f));
        int rayos = 2;
        Vec3 c = n.center();
        for (int i = 0; i < rayos; i++) {
            float ang = n.id * 1.7f + time * 0.06f + i * (6.2831855f / rayos);
            float radio = 10f + 22f * (0.5f + 0.5f * Mth.m_14031_(time * 0.17f + i * 1.9f));
            float alto  = 4f  + 10f * Mth.m_14031_(time * 0.11f + i * 2.3f);
            Vector3f offW = new Vector3f(Mth.m_14089_(ang) * radio, alto, Mth.m_14031_(ang) * radio);
            Vector3f offV = view.transformDirection(new Vector3f(offW));
            // Dirección de la estrella al punto de destino, en espacio de vista.
            Vector3f dir = new Vector3f(offV).sub(cs);
            float L = dir.length();
            if (L < 1f) continue;
            dir.div(L);
            float ancho = 7.0f;
            Vector3f aCam = new Vector3f(cs).negate(); // hacia la cámara
            float perp = new Vector3f(dir).cross(aCam).length();
            float u = aCam.dot(dir) / (L * 1.18f);
            u = Mth.m_14036_(u, 0f, 1f);
            float wCam = ancho * (0.03f + 0.97f * (float) Math.pow(u, 1.1));
            wCam = Math.max(wCam, 0.5f);
            rayNear = Math.max(rayNear, (float) Math.exp(-(perp / wCam) * (perp / wCam)) * fade * fuerza);

            ShaderInstance sh = use(ADD);
            setSphere(sh, 10f, time + i * 3.1f, charge, 0f, fade, cs, new Vec3(0, 0, 1));
            sh.m_173356_("Intensity").m_5985_(fuerza);
            RenderSystem.disableCull();
            depth(true);
            beamOneSided(cs, dir, L * 1.18f, ancho);
            // Luz en el suelo donde cae el rayo.
            Vec3 dW = new Vec3(offW.x(), offW.y(), offW.z()).m_82549_(cam).m_82546_(c);
            if (dW.m_82556_() > 1e-4) {
                dW = dW.m_82541_();
                float lenW = (float) c.m_82554_(cam) * 1.15f + 20f;
                groundLight(n, new Vector3f((float) -dW.f_82479_, (float) -dW.f_82480_, (float) -dW.f_82481_),
                        lenW, 6f, cam, view, far, fuerza * fade * 0.8f);
            }
        }
    }

    /** Quad desde start a lo largo de axis (longitud len, semiancho width). */
    private static void beamOneSided(Vector3f start, Vector3f axis, float len, float width) {
        Vector3f p0 = new Vector3f(start);
        Vector3f p1 = new Vector3f(start).add(new Vector3f(axis).mul(len));
        Vector3f mid = new Vector3f(p0).add(p1).mul(0.5f);
        Vector3f side = new Vector3f(axis).cross(mid);
        if (side.lengthSquared() < 1e-6f) side = new Vector3f(axis).cross(0f, 1f, 0f);
        if (side.lengthSquared() < 1e-6f) side = new Vector3f(1f, 0f, 0f);
        side.normalize().mul(width);

        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        bb.m_5483_(p0.x() - side.x(), p0.y() - side.y(), p0.z() - side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(0f, 0f).m_5752_();
        bb.m_5483_(p1.x() - side.x(), p1.y() - side.y(), p1.z() - side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(1f, 0f).m_5752_();
        bb.m_5483_(p1.x() + side.x(), p1.y() + side.y(), p1.z() + side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(1f, 1f).m_5752_();
        bb.m_5483_(p0.x() + side.x(), p0.y() + side.y(), p0.z() + side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(0f, 1f).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());
    }

    /** Mancha de luz en el suelo: raycast desde la estrella y, si toca un
     *  bloque, un quad horizontal apenas por encima del punto de impacto. */
    private static void groundLight(SupernovaState n, Vector3f axisW, float lenW, float widthW,
                                    Vec3 cam, Matrix4f view, float far, float strength) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || strength <= 0.01f) return;
        Vec3 c = n.center();
        Vec3 to = c.m_82492_(axisW.x() * lenW, axisW.y() * lenW, axisW.z() * lenW);
        BlockHitResult hit = mc.f_91073_.m_45547_(new ClipContext(
                c, to, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, mc.f_91074_));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;
        Vec3 p = hit.m_82450_();
        if (p.m_82554_(cam) > far * 0.9f) return; // demasiado lejos

        float r = Math.max(6f, widthW * 2.2f);
        // Cuanto más rasante el rayo, más se estira la mancha.
        float caida = Math.max(0.25f, Math.abs(axisW.y()));
        Vector3f horiz = new Vector3f(axisW.x(), 0f, axisW.z());
        if (horiz.lengthSquared() < 1e-5f) horiz.set(1f, 0f, 0f);
        horiz.normalize();
        Vector3f u = new Vector3f(horiz).mul(r / caida); // a lo largo del rayo
        Vector3f w = new Vector3f(-horiz.z(), 0f, horiz.x()).mul(r); // ancho
        float y = (float) (p.f_82480_ - cam.f_82480_) + 0.06f;     // apenas sobre el suelo
        float px = (float) (p.f_82479_ - cam.f_82479_), pz = (float) (p.f_82481_ - cam.f_82481_);

        ShaderInstance sh = use(ADD);
        sh.m_173356_("Mode").m_5985_(8f);
        sh.m_173356_("Intensity").m_5985_(Math.min(1f, strength));
        RenderSystem.disableCull();
        depth(true);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        float cr = 1.0f, cg = 0.86f, cb = 0.95f, ca = 0.90f;
        groundVert(bb, view, px - u.x() - w.x(), y, pz - u.z() - w.z(), cr, cg, cb, ca, 0f, 0f);
        groundVert(bb, view, px + u.x() - w.x(), y, pz + u.z() - w.z(), cr, cg, cb, ca, 1f, 0f);
        groundVert(bb, view, px + u.x() + w.x(), y, pz + u.z() + w.z(), cr, cg, cb, ca, 1f, 1f);
        groundVert(bb, view, px - u.x() + w.x(), y, pz - u.z() + w.z(), cr, cg, cb, ca, 0f, 1f);
        BufferUploader.m_231202_(bb.m_231175_());
    }

    /** Posición relativa a la cámara → vértice en espacio de vista. */
    private static void groundVert(BufferBuilder bb, Matrix4f view, float x, float y, float z,
                                   float r, float g, float b, float a, float u, float v) {
        Vector3f p = view.transformPosition(new Vector3f(x, y, z));
        bb.m_5483_(p.x(), p.y(), p.z()).m_85950_(r, g, b, a).m_7421_(u, v).m_5752_();
    }

    private static void setSphere(ShaderInstance sh,
                                  float mode, float time, float charge, float expl, float fade,
                                  Vector3f center, Vec3 viewDirW) {
        sh.m_173356_("Mode").m_5985_(mode);
        sh.m_173356_("Time").m_5985_(time);
        sh.m_173356_("Charge").m_5985_(charge);
        sh.m_173356_("Expl").m_5985_(expl);
        sh.m_173356_("Fade").m_5985_(fade);
        sh.m_173356_("SphereCenter").m_5889_(center.x(), center.y(), center.z());
        sh.m_173356_("ViewDirW").m_5889_((float) viewDirW.f_82479_, (float) viewDirW.f_82480_,
                (float) viewDirW.f_82481_);
    }

    /** Copia la profundidad del target principal a uno propio y devuelve el
     *  id de su textura de profundidad. */
    private static int copiarProfundidad(Minecraft mc) {
        RenderTarget main = mc.m_91385_();
        // The copy target is created once and reused. It is resized only when the main target's
        // size changes.
        if (profCopia == null) {
            profCopia = new TextureTarget(main.f_83915_, main.f_83916_, true, Minecraft.f_91002_);
        } else if (profCopia.f_83915_ != main.f_83915_ || profCopia.f_83916_ != main.f_83916_) {
            profCopia.m_83941_(main.f_83915_, main.f_83916_, Minecraft.f_91002_);
        }
        profCopia.m_83945_(main);
        // The copy leaves another target bound, so the main one must be bound again before drawing
        // further.
        main.m_83947_(true); // vuelve a ligar el principal para escritura
        return profCopia.m_83980_();
    }

    /** Rayos de luz en pantalla: una pasada radial aditiva por fuente de luz
     *  (máx. 6, la más brillante primero), con la profundidad copiada. */
    private static void godRays(Matrix4f proj, Matrix4f view) {
        if (ScreenEffectHandler.luces.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        // The height is floored at 1 so a zero-height window never divides by zero.
        float asp = mc.m_91268_().m_85441_() / (float) Math.max(1, mc.m_91268_().m_85442_());
        // La profundidad se copia una sola vez, al necesitarla.
        int prof = -1;
        int dibujadas = 0;
        // Sorting a copy leaves the shared list unchanged. The brightest lights (l[3]) come first,
        // so the limit of 6 drops the weakest.
        List<float[]> luces = new ArrayList<>(ScreenEffectHandler.luces);
        luces.sort((p, q) -> Float.compare(q[3], p[3]));
        for (float[] l : luces) {
            if (dibujadas >= 6) break;
            float inten = l[3];
            if (inten <= 0.01f) continue;
            Vector3f v = view.transformDirection(new Vector3f(l[0], l[1], l[2]));
            float len = v.length();
            if (len < 0.0001f) continue;
            // Cosine between the light direction and the view forward (-Z). Values of 0.02 or less
            // mean the light is behind or at the edge.
            float frente = -v.z() / len;
            if (frente <= 0.02f) continue; // a la espalda: sin rayos
            Vector4f clip = proj.transform(new Vector4f(v.x(), v.y(), v.z(), 1f));
            if (clip.w() <= 1e-4f) continue;
            // Clip space to 0..1 screen coordinates for the radial pass.
            float uvx = clip.x() / clip.w() * 0.5f + 0.5f;
            float uvy = clip.y() / clip.w() * 0.5f + 0.5f;
            // Copied lazily, at most once per call, and only if some light passes the checks.
            if (prof < 0) prof = copiarProfundidad(mc);

            ShaderInstance sh = use(ADD);
            sh.m_173356_("Mode").m_5985_(14f);
            sh.m_173356_("SphereCenter").m_5889_(uvx, uvy, asp);
            sh.m_173356_("Intensity").m_5985_(inten * SupernovaState.smooth(frente / 0.35f));
            sh.m_173356_("Charge").m_5985_(l[4]);
            sh.m_173356_("Fade").m_5985_(1f);
            sh.m_173350_("DepthSampler", prof);
            fullscreen(proj, 1f, 1f, 1f, 1f);
            dibujadas++;
        }
    }

    /** Overlays a pantalla completa: velo por cercanía a los rayos, flash de
     *  explosión y tinte de estar dentro de la explosión. */
    private static void overlays(Matrix4f proj, Matrix4f view) {
        if (rayNear > 0.01f) {
            ShaderInstance sh = use(ADD);
            sh.m_173356_("Mode").m_5985_(6f);
            fullscreen(proj, 0.55f, 0.5f, 0.95f, 0.20f * Math.min(1f, rayNear));
        }
        if (ScreenEffectHandler.flash > 0.003f) {
            ShaderInstance sh = use(ADD);
            sh.m_173356_("Mode").m_5985_(16f);
            sh.m_173350_("DepthSampler", copiarProfundidad(Minecraft.m_91087_()));
            float f = ScreenEffectHandler.flash;
            fullscreen(proj, 1f, 0.98f, 1f, Math.min(1f, f * 1.15f));
        }
        if (ScreenEffectHandler.inside > 0.003f) {
            ShaderInstance sh = use(ALPHA);
            sh.m_173356_("Mode").m_5985_(6f);
            fullscreen(proj, 1f, 0.7f, 0.85f, 0.62f * ScreenEffectHandler.inside);
            sh = use(ADD);
            sh.m_173356_("Mode").m_5985_(6f);
            fullscreen(proj, 0.45f, 0.95f, 0.9f, 0.18f * ScreenEffectHandler.inside);
        }
    }

    /** Quad a pantalla completa (NDC) con el color dado; después restaura la
     *  proyección recibida. */
    private static void fullscreen(Matrix4f proj, float r, float g, float b, float a) {
        r = Mth.m_14036_(r, 0f, 1f); g = Mth.m_14036_(g, 0f, 1f);
        b = Mth.m_14036_(b, 0f, 1f); a = Mth.m_14036_(a, 0f, 1f);
        // With an identity projection and the identity modelview set in onRender, the ±1 vertices
        // land directly in NDC.
        RenderSystem.setProjectionMatrix(new Matrix4f(), VertexSorting.f_276633_);
        // Depth test and culling stay off when this returns. Callers set them again through
        // depth() and enableCull() before their next draw.
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        bb.m_5483_(-1, -1, 0).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();
        bb.m_5483_( 1, -1, 0).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
        bb.m_5483_( 1,  1, 0).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        bb.m_5483_(-1,  1, 0).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());
        // Puts back the caller's projection with the same sorting that onRender uses.
        RenderSystem.setProjectionMatrix(proj, VertexSorting.f_276450_);
    }

    /** Rectángulo centrado en c, de semiancho halfW y semialto halfH. */
    private static void streak(Vector3f c, float halfW, float halfH) {
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        bb.m_5483_(c.x() - halfW, c.y() - halfH, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(0, 0).m_5752_();
        bb.m_5483_(c.x() + halfW, c.y() - halfH, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(1, 0).m_5752_();
        bb.m_5483_(c.x() + halfW, c.y() + halfH, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(1, 1).m_5752_();
        bb.m_5483_(c.x() - halfW, c.y() + halfH, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());
    }

    /** Quad cuadrado frente a la vista, centrado en c, de semilado h y UV 0..1. */
    private static void billboard(Vector3f c, float h) {
        // Drawn in view space at constant z, so the quad always faces the camera.
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        bb.m_5483_(c.x() - h, c.y() - h, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(0, 0).m_5752_();
        bb.m_5483_(c.x() + h, c.y() - h, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(1, 0).m_5752_();
        bb.m_5483_(c.x() + h, c.y() + h, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(1, 1).m_5752_();
        bb.m_5483_(c.x() - h, c.y() + h, c.z()).m_85950_(1f, 1f, 1f, 1f).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());
    }

    /** Quad a lo largo de axis, de c - axis·len a c + axis·len, en espacio de
     *  vista; UV.u de 0 a 1 a lo largo. */
    private static void beam(Vector3f c, Vector3f axis, float len, float width) {
        // Lado perpendicular al eje y a la dirección de vista.
        Vector3f side = new Vector3f(axis).cross(c);
        if (side.lengthSquared() < 1e-6f) side = new Vector3f(axis).cross(0f, 1f, 0f);
        if (side.lengthSquared() < 1e-6f) side = new Vector3f(1f, 0f, 0f);
        side.normalize().mul(width);

        Vector3f a = new Vector3f(axis).mul(len);
        Vector3f p0 = new Vector3f(c).sub(a);
        Vector3f p1 = new Vector3f(c).add(a);

        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        bb.m_5483_(p0.x() - side.x(), p0.y() - side.y(), p0.z() - side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(0f, 0f).m_5752_();
        bb.m_5483_(p1.x() - side.x(), p1.y() - side.y(), p1.z() - side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(1f, 0f).m_5752_();
        bb.m_5483_(p1.x() + side.x(), p1.y() + side.y(), p1.z() + side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(1f, 1f).m_5752_();
        bb.m_5483_(p0.x() + side.x(), p0.y() + side.y(), p0.z() + side.z())
                .m_85950_(1f, 1f, 1f, 1f).m_7421_(0f, 1f).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());
    }

    /** Esfera UV (latitud/longitud) de 40×80 celdas; el color lleva la normal. */
    private static void drawSphere(Matrix4f m, float r, boolean inside) {
        // 40×80 = 3200 quads (12800 vertices) per call. The seam at b = 2π repeats the vertices of
        // b = 0.
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        final int lat = 40, lon = 80;
        for (int i = 0; i < lat; i++) {
            float a0 = (float) Math.PI * i / lat, a1 = (float) Math.PI * (i + 1) / lat;
            for (int j = 0; j < lon; j++) {
                float b0 = (float) (Math.PI * 2) * j / lon, b1 = (float) (Math.PI * 2) * (j + 1) / lon;
                // Orden de vértices invertido cuando se ve desde adentro.
                if (inside) {
                    vert(bb, m, r, a0, b0);
                    vert(bb, m, r, a1, b0);
                    vert(bb, m, r, a1, b1);
                    vert(bb, m, r, a0, b1);
                } else {
                    vert(bb, m, r, a0, b0);
                    vert(bb, m, r, a0, b1);
                    vert(bb, m, r, a1, b1);
                    vert(bb, m, r, a1, b0);
                }
            }
        }
        BufferUploader.m_231202_(bb.m_231175_());
    }

    private static void vert(BufferBuilder bb, Matrix4f m, float r, float a, float b) {
        // a is the polar angle from +Y (0 to π) and b is the azimuth. The normal is packed from
        // -1..1 into the 0..1 colour, and UV is (b/2π, a/π).
        float nx = Mth.m_14031_(a) * Mth.m_14089_(b), ny = Mth.m_14089_(a), nz = Mth.m_14031_(a) * Mth.m_14031_(b);
        bb.m_252986_(m, nx * r, ny * r, nz * r)
                .m_85950_(nx * 0.5f + 0.5f, ny * 0.5f + 0.5f, nz * 0.5f + 0.5f, 1f)
                .m_7421_(b / (float) (Math.PI * 2), a / (float) Math.PI)
                .m_5752_();
    }
}
