/*
 * Runs a client-side sky effect as a small state machine. start() and stop() set the shared static
 * phase, frame and timer, and the tick handler moves them on by one frame per tick. Each rendered
 * frame then reads that state to draw two layers. The first is a dome of the fixed sky texture
 * revealed from the zenith outward; the second is a curved patch near the top showing the current
 * animation frame. The sounds follow the phase.
 */
package net.mcreator.dorbeno.sky;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public class SkyClient {

    // ===== AJUSTES =====
    private static final int START_FRAMES = 165;  // 165
    private static final int LOOP_FRAMES  = 141;   // 141
    private static final int STOP_FRAMES  = 165;   // 165

    /**
     * With 1, the tick handler never holds a tick back, so each frame lasts one tick and
     * revealProgress's t is just the partial tick.
     */
    private static final int TICKS_PER_FRAME = 1;

    // Mitad del lado del quad animado en esfera
    private static final float QUAD_HALF = 120.0f;

    // Teselación de la máscara de animación (32x32 = 1024 quads)
    private static final int ANIM_GRID = 32;

    // Duración de la “expansión” en frames (evita que salte de golpe)
    private static final int REVEAL_FRAMES = 120;

    // Ancho del frente de expansión (0..1 respecto al radio vertical)
    private static final float SOFT = 0.35f;

    // Velocidad de giro de la textura de fondo (rad/tick). 0 = fijo.
    private static final float SPIN = 0.0f;

    // Nivel de detalle de la esfera
    private static final int RINGS = 48;
    private static final int SEGMENTS = 64;

    private static final String SOUND_NAMESPACE = "dedsafiosky";
    private static final String SOUND_START = "sky_start";
    private static final String SOUND_LOOP = "sky_loop";
    private static final float VOLUME = 1.0f;
    // ===================

    private enum Phase { IDLE, START, LOOP, STOP }

    private static final ResourceLocation SKY =
            new ResourceLocation("dorbeno", "textures/sky/vortrex.png");

    /**
     * Shared state written by start/stop and the tick handler and read by the renderer and
     * LoopSound; frame is 1-based and picks a file in the current phase's folder.
     */
    private static Phase phase = Phase.IDLE;
    private static int frame = 1;
    private static int timer = 0;
    private static SoundInstance currentSound = null;
    private static SoundInstance loopSound = null;

    private static SoundEvent getSound(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(SOUND_NAMESPACE, name));
    }

    /**
     * Passes each non-null instance to m_120399_ and nulls the field, so repeated calls, or calls
     * with nothing playing, do nothing.
     */
    private static void stopSounds() {
        Minecraft mc = Minecraft.m_91087_();
        if (currentSound != null) {
            mc.m_91106_().m_120399_(currentSound);
            currentSound = null;
        }
        if (loopSound != null) {
            mc.m_91106_().m_120399_(loopSound);
            loopSound = null;
        }
    }

    private static void playOnce(String name) {
        currentSound = SimpleSoundInstance.m_119755_(getSound(name), VOLUME, 1.0f);
        Minecraft.m_91087_().m_91106_().m_120367_(currentSound);
    }

    private static void playLoop() {
        loopSound = new LoopSound(getSound(SOUND_LOOP));
        Minecraft.m_91087_().m_91106_().m_120367_(loopSound);
    }

    /**
     * Ends itself: on each m_7788_ call it calls m_119609_ once phase is no longer LOOP, which
     * happens after stop() or a new start().
     */
    private static class LoopSound extends AbstractTickableSoundInstance {
        protected LoopSound(SoundEvent event) {
            super(event, SoundSource.MASTER, RandomSource.m_216327_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = VOLUME;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        }

        @Override
        public void m_7788_() {
            if (phase != Phase.LOOP) {
                this.m_119609_();
            }
        }
    }

    /**
     * Needs a level; otherwise it restarts from any phase, clearing old sounds and counting frame
     * down from the last start frame.
     */
    public static void start() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        stopSounds();
        phase = Phase.START;
        frame = START_FRAMES;   // empieza en el último frame de start y retrocede
        timer = 0;
        playOnce(SOUND_START);
    }

    /**
     * Ignored while IDLE; otherwise STOP counts frame up from 1 to STOP_FRAMES, and the phase
     * change also makes a running LoopSound end itself.
     */
    public static void stop() {
        if (phase == Phase.IDLE) return;
        stopSounds();
        phase = Phase.STOP;
        frame = 1;             // empieza en stop[1] para ocultar gradualmente
        timer = 0;
        playOnce(SOUND_START);
    }

    /**
     * Zero-pads to four digits, e.g. folder loop with n 7 gives
     * textures/animation/loop/frame_0007.png.
     */
    private static ResourceLocation tex(String folder, int n) {
        return new ResourceLocation("dorbeno",
                String.format("textures/animation/%s/frame_%04d.png", folder, n));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Steps only at END, and never while idle, while mc.m_91104_() is true or without a level,
        // so frames freeze rather than skip.
        if (e.phase != TickEvent.Phase.END) return;
        if (phase == Phase.IDLE) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91104_() || mc.f_91073_ == null) return;

        if (++timer < TICKS_PER_FRAME) return;
        timer = 0;

        // START counts down and, below 1, switches to LOOP at frame 1 and swaps the one-shot for
        // the loop sound. LOOP wraps from LOOP_FRAMES to 1. STOP counts up, and past STOP_FRAMES
        // it goes IDLE and silences everything.
        switch (phase) {
            case START:
                if (--frame < 1) { phase = Phase.LOOP; frame = 1; stopSounds(); playLoop(); }
                break;
            case LOOP:
                if (++frame > LOOP_FRAMES) frame = 1;
                break;
            case STOP:
                if (++frame > STOP_FRAMES) { phase = Phase.IDLE; frame = 1; timer = 0; stopSounds(); }
                break;
            default:
                break;
        }
    }

    /** Progreso de revelado en [0,1], con easing. start: 0→1 ; stop: 1→0 */
    private static float revealProgress(float pt) {
        // In START, p rises as frames count down: frame 105 with t 0.5 gives (165-105+0.5)/120 ≈
        // 0.504, which the smoothstep below eases to ≈ 0.506. In STOP, p falls from 1 at frame 1
        // to 0 at frame 121. LOOP stays at 1.
        float t = Math.min(1f, (timer + pt) / TICKS_PER_FRAME);
        float p;
        switch (phase) {
            case START: p = (START_FRAMES - frame + t) / (float) REVEAL_FRAMES; break;
            case STOP:  p = 1f - (frame - 1 + t) / (float) REVEAL_FRAMES;       break;
            default:    p = 1f;
        }
        p = Mth.m_14036_(p, 0f, 1f);
        return p * p * (3f - 2f * p); // ease in-out
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent e) {
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        if (phase == Phase.IDLE) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != Level.f_46428_) return;

        float pt = e.getPartialTick();
        float p = revealProgress(pt);
        float spin = SPIN * (mc.f_91073_.m_46467_() + pt);

        ResourceLocation anim;
        switch (phase) {
            case START: anim = tex("start", frame); break;
            case LOOP:  anim = tex("loop", frame);  break;
            default:    anim = tex("stop", frame);  break;
        }

        PoseStack pose = e.getPoseStack();
        Matrix4f m = pose.m_85850_().m_252922_();

        // Both layers skip depth testing and writing so they overlay the sky, show from inside the
        // sphere with culling off, and blend by vertex alpha; the end of the method re-enables all
        // three.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172820_);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();

        // --- 1) TEXTURA DE FONDO (región desde el centro hacia fuera) ---
        if (p > 0f) {
            RenderSystem.setShaderTexture(0, SKY);
            buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

            // The frontier overshoots 1 by SOFT so that at p 1 even the nadir reaches full alpha:
            // (1.35 - 1)/0.35 = 1 in dome.
            float frontier = p * (1f + SOFT);
            for (int i = 0; i < RINGS; i++) {
                float t0 = (float) Math.PI * i / RINGS;
                float t1 = (float) Math.PI * (i + 1) / RINGS;
                float r0 = t0 / (float) Math.PI;
                // r0 is the ring's top edge as a fraction from zenith; rings at or past the
                // frontier would be transparent. At p 0.5 the frontier is 0.675, so rings 0 to 32
                // are drawn.
                if (frontier - r0 <= 0f) break; // fuera de la región
                for (int s = 0; s < SEGMENTS; s++) {
                    float p0 = (float)(2 * Math.PI * s / SEGMENTS);
                    float p1 = (float)(2 * Math.PI * (s + 1) / SEGMENTS);
                    dome(buf, m, t0, p0, frontier, spin);
                    dome(buf, m, t1, p0, frontier, spin);
                    dome(buf, m, t1, p1, frontier, spin);
                    dome(buf, m, t0, p1, frontier, spin);
                }
            }
            tess.m_85914_();
        }

        // --- 2) ANIMACIÓN EN EL CIELO (quad finito, jamás entra al horizonte) ---
        RenderSystem.setShaderTexture(0, anim);
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // A 32x32 grid, not one quad, lets every vertex be pushed onto the sphere, so the patch
        // curves instead of cutting across as a flat chord.
        for (int i = 0; i < ANIM_GRID; i++) {
            float ax0 = -1f + 2f * i / ANIM_GRID;
            float ax1 = -1f + 2f * (i + 1) / ANIM_GRID;
            for (int j = 0; j < ANIM_GRID; j++) {
                float az0 = -1f + 2f * j / ANIM_GRID;
                float az1 = -1f + 2f * (j + 1) / ANIM_GRID;
                animVertex(buf, m, ax0, az0);
                animVertex(buf, m, ax0, az1);
                animVertex(buf, m, ax1, az1);
                animVertex(buf, m, ax1, az0);
            }
        }
        tess.m_85914_();

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }

    /** Vértice de la máscara animada: plano horizontal proyectado a esfera. */
    private static void animVertex(BufferBuilder b, Matrix4f m, float ax, float az) {
        // Points on the plane y 100 spanning ±QUAD_HALF are scaled to radius 99, inside the dome's
        // 100. Y is positive, so the patch never reaches the horizon: corner (120, 100, 120) has
        // length ≈ 197 and lands at height ≈ 50.
        float X = ax * QUAD_HALF;
        float Z = az * QUAD_HALF;
        float Y = 100.0f;

        float n = Mth.m_14116_(X * X + Y * Y + Z * Z);
        float rr = 99.0f;
        float sx = X / n * rr;
        float sy = Y / n * rr;
        float sz = Z / n * rr;

        float u = (ax + 1f) * 0.5f;
        float v = (az + 1f) * 0.5f;

        b.m_252986_(m, sx, sy, sz).m_7421_(u, v).m_85950_(1, 1, 1, 1).m_5752_();
    }

    /** Vértice de la textura de fondo en cúpula; respeta la frontera de revelado. */
    private static void dome(BufferBuilder b, Matrix4f m, float t, float phi, float p, float spin) {
        final float RADIUS = 100.0f;
        float x = RADIUS * Mth.m_14031_(t) * Mth.m_14089_(phi);
        float y = RADIUS * Mth.m_14089_(t);
        float z = RADIUS * Mth.m_14031_(t) * Mth.m_14031_(phi);

        // Texture coordinates are polar too: the zenith samples the texture centre and the nadir
        // its inscribed circle, and spin rotates the angle.
        float r01 = t / (float) Math.PI;
        float u = 0.5f + r01 * 0.5f * Mth.m_14089_(phi + spin);
        float v = 0.5f + r01 * 0.5f * Mth.m_14031_(phi + spin);

        // Here p is the frontier; alpha fades over SOFT behind it, e.g. frontier 0.675 at r01 0.5
        // gives 0.175/0.35 = 0.5, and it is 0 at or past the frontier.
        float alpha = Mth.m_14036_((p - r01) / SOFT, 0f, 1f);

        b.m_252986_(m, x, y, z).m_7421_(u, v).m_85950_(1, 1, 1, alpha).m_5752_();
    }
}
