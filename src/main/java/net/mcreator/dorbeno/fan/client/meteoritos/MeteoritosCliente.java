/*
 * Drives the client side of a meteor shower: its sky, fog tint, smoke, impact effects, screen
 * flash and sounds. Server-driven calls to recibir and impacto set the event clock and add
 * impacts. Each client tick spawns smoke puffs behind every meteor entity, starts looping sounds
 * and drops expired state. The AFTER_LEVEL render stage then draws the sky box, red veil, impact
 * rings and light balls, depth-sorted smoke billboards, meteor bodies with glow and sparks, and
 * the flash overlay. Every draw goes through one shader whose "Modo" uniform picks the effect. All
 * state is static and time-based on System.nanoTime; shader(...) must be called before anything is
 * drawn, and limpiar resets everything on logout.
 */
package net.mcreator.dorbeno.fan.client.meteoritos;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.DoubleUnaryOperator;
import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.client.EfectosCliente;
import net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente;
import net.mcreator.dorbeno.fan.meteoritos.MeteoritoEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Efectos de cliente de la lluvia de meteoritos: cielo, niebla, humo de los
 * meteoritos, impactos, destellos y sonidos.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MeteoritosCliente {

    /**
     * Sound ids are built by sonido in the "ruleta" namespace; VUELO is the looping whistle per
     * nearby meteor, IMPACTO a one-shot per impact, and AMBIENTE the single looping sound while
     * the event has strength.
     */
    private static final SoundEvent VUELO = sonido("meteoritos.vuelo");
    private static final SoundEvent IMPACTO = sonido("meteoritos.impacto");
    private static final SoundEvent AMBIENTE = sonido("meteoritos.ambiente");

    /**
     * ENTRA is the seconds of smooth fade-in after desde, and SALE the seconds of fade-out after
     * acaba; fuerza combines both.
     */
    private static final float ENTRA = 5.0F;
    private static final float SALE = 4.0F;

    /**
     * Base radius in blocks, multiplied by the meteor size floored at 0.4, for the body, glow,
     * sparks and smoke spread.
     */
    private static final float RADIO = 4.2F;

    private static final float ESTELA = 30.0F;

    private static final float VIDA = 16.0F;
    /**
     * Impacts are dropped from IMPACTOS at this age, which matches Impacto.alfa reaching zero at
     * 13 + 11 = 24 s.
     */
    private static final float IMPACTO_VIDA = 24.0F;

    /**
     * Cap on HUMOS; puffs are appended, so removing index 0 discards the oldest first.
     */
    private static final int MAX_BOCANADAS = 3600;
    /**
     * Set from outside through shader(); while it is null, alDibujar returns at once and tapaCielo
     * reports false.
     */
    private static ShaderInstance shader;
    /**
     * Start of the event as a nanoTime value, or -1 when idle; it may be backdated by recibir so
     * an event already running shows its real elapsed time.
     */
    private static long desde = -1;
    /**
     * nanoTime when the end was received, -1 otherwise; (desde, acaba) is idle at (-1,-1), running
     * at (>=0,-1) and fading out at (>=0,>=0).
     */
    private static long acaba = -1;

    /**
     * One whistle per meteor entity id; an entry stays until the entity is gone and the sound has
     * also stopped playing.
     */
    private static final Map<Integer, SoundInstance> SILBIDOS = new HashMap<>();
    /**
     * First position seen for each meteor id, used as the start of its trail; pruned each frame to
     * ids still present.
     */
    private static final Map<Integer, Vec3> ORIGEN = new HashMap<>();
    /**
     * Trail records per meteor id; they outlive their meteor, get a fija timestamp when it
     * vanishes and are dropped VIDA_HUMO seconds later.
     */
    private static final Map<Integer, Estela> ESTELAS = new HashMap<>();
    private static final List<Estela> FIJAS = new ArrayList<>();

    private static final Set<Integer> SUELTOS = new HashSet<>();

    private static final double ALTURA_SUELTA = 50.0;

    /** Segundos que tarda en desvanecerse la funda. */
    private static final float VIDA_FUNDA = 2.5F;

    /**
     * Seconds an Estela record is kept after its meteor vanished.
     */
    private static final float VIDA_HUMO = 16.0F;

    // ───── Humo ─────

    private static final List<Bocanada> HUMOS = new ArrayList<>();

    // ───── Impactos ─────

    private static final List<Impacto> IMPACTOS = new ArrayList<>();

    /**
     * The playing ambient loop, or null; checking it keeps at most one ambient sound alive.
     */
    private static SoundInstance ambiente;
    /**
     * Peak flash set by the last impact; the visible flash is destello * fadeDestello(), measured
     * from destelloEn.
     */
    private static float destello;
    /**
     * Dust level in 0..1: each impact adds 0.30 and each tick removes 0.7/980, so going from 1 to
     * 0 takes 1400 ticks; it tints fog, veil and the shader.
     */
    private static float polvo;
    private static long destelloEn;
    /**
     * Camera height, written in alDibujar right before cielo, which sends it as CamPos.
     */
    private static float camY;

    private MeteoritosCliente() {}

    /**
     * Must be given the loaded shader before any effect can draw; every draw in this class goes
     * through it.
     */
    public static void shader(ShaderInstance s) {
        shader = s;
    }

    private static SoundEvent sonido(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("ruleta", id));
    }

    /**
     * A value of zero or more means the event has been running for that many seconds, while a
     * negative value starts the fade-out. A positive value only restarts the clock when idle or
     * fading, so repeated messages during a running event don't make it jump. A negative value is
     * ignored unless the event is running.
     */
    public static void recibir(int valor) {
        long ahora = System.nanoTime();
        if (valor >= 0) {
            if (desde < 0 || acaba >= 0) {
                // The long literal makes the product long, so large second counts don't overflow
                // int; e.g. valor 12 puts desde 12 s in the past, so segundos() reads 12 and
                // fuerza is already full because 12 > ENTRA.
                desde = ahora - valor * 1_000_000_000L;
                acaba = -1;
            }
        } else if (desde >= 0 && acaba < 0) {
            acaba = ahora;
        }
    }

    /**
     * donde must hold "x y z" separated by single spaces; fewer than three parts or any unparsable
     * number drops the impact silently. tamano is in hundredths, so 150 gives scale 1.5, and
     * Impacto raises anything below 0.5 to 0.5.
     */
    public static void impacto(int tamano, String donde) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        String[] p = donde.trim().split(" ");
        if (p.length < 3) return;
        Vec3 c;
        try {
            c = new Vec3(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
        } catch (NumberFormatException ex) {
            return;
        }
        // d is the distance from the player's eye position to the impact and drives flash, shake
        // and sound choice.
        double d = mc.f_91074_.m_146892_().m_82554_(c);
        IMPACTOS.add(new Impacto(c, tamano / 100.0F));
        // Dust saturates at 1, so four quick impacts already give full dust.
        polvo = Math.min(1.0F, polvo + 0.30F);

        // Flash strength falls linearly to zero at 220 blocks; d = 110 gives f = 0.5 and a peak of
        // 0.5^1.4 ≈ 0.38.
        float f = (float) Math.max(0.0, 1.0 - d / 220.0);
        if (f > 0) {
            // Keeps whichever is larger, the current faded flash or the new one, so a farther
            // impact never dims a stronger flash in progress; the decay clock then restarts from
            // now.
            destello = Math.max(destello * fadeDestello(), (float) Math.pow(f, 1.4));
            destelloEn = System.nanoTime();
        }
        // Shake strength is 5 at the impact point and 0 at 180 blocks; d = 90 gives 2.5.
        if (d < 180.0) {
            EfectosCliente.golpe((float) (5.0 * (1.0 - d / 180.0)));
        }
        // Within 40 blocks the sound plays at volume 2 with no attenuation; farther away it uses
        // volume 8 with linear attenuation at the impact position. Pitch is randomised between
        // 0.95 and 1.15.
        mc.m_91106_().m_120367_(new SimpleSoundInstance(IMPACTO.m_11660_(), SoundSource.MASTER, d < 40 ? 2.0F : 8.0F,
                0.95F + mc.f_91073_.f_46441_.m_188501_() * 0.2F, RandomSource.m_216327_(), false, 0,
                d < 40 ? SoundInstance.Attenuation.NONE : SoundInstance.Attenuation.LINEAR,
                c.f_82479_, c.f_82480_, c.f_82481_, d < 40));
    }

    /**
     * Returns every piece of shared state to idle and stops the ambient loop; afterwards fuerza
     * returns 0 and nothing draws until recibir starts a new event.
     */
    public static void limpiar() {
        desde = -1;
        acaba = -1;
        HUMOS.clear();
        IMPACTOS.clear();
        SILBIDOS.clear();
        ORIGEN.clear();
        ESTELAS.clear();
        FIJAS.clear();
        SUELTOS.clear();
        if (ambiente != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(ambiente);
            ambiente = null;
        }
        destello = 0;
        polvo = 0;
    }

    /**
     * Smoothstep on x clamped to 0..1: 0.5 maps to 0.5 and 0.25 to 0.15625, with zero slope at
     * both ends.
     */
    private static float suave(float x) {
        x = Mth.m_14036_(x, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    /**
     * Seconds since desde; the result is meaningless while desde is -1, so callers check desde or
     * fuerza first.
     */
    private static float segundos() {
        return (System.nanoTime() - desde) / 1.0E9F;
    }

    // ───────────────────────────────────────────────────────────────
    // Cliente
    // ───────────────────────────────────────────────────────────────

    public static boolean enCurso() {
        // True only while running; during the fade-out this is false even though fuerza is still
        // above zero.
        return desde >= 0 && acaba < 0;
    }

    /**
     * Strength in 0..1, made of a smoothstep over ENTRA from the start times one minus a
     * smoothstep over SALE from the end. E.g. 2.5 s after the start it is 0.5, and 2 s into the
     * fade of a full event it is 0.5. Calling it also ends the event: once the fade passes SALE,
     * both timestamps go back to -1.
     */
    public static float fuerza() {
        if (desde < 0) return 0;
        float f = suave(segundos() / ENTRA);
        if (acaba >= 0) {
            float s = (System.nanoTime() - acaba) / 1.0E9F;
            f *= 1.0F - suave(s / SALE);
            if (s > SALE) {
                desde = -1;
                acaba = -1;
                return 0;
            }
        }
        return f;
    }

    /**
     * Requires the shader, a level, the dimension flag read through m_6042_ and a strength above
     * 0.02; because it calls fuerza, it can also finish a fade-out.
     */
    public static boolean tapaCielo() {
        Minecraft mc = Minecraft.m_91087_();
        return shader != null && mc.f_91073_ != null
                && mc.f_91073_.m_6042_().f_223549_()
                && fuerza() > 0.02F;
    }

    /**
     * Exponential decay with a 0.35 s time constant: about 0.37 after 0.35 s and about 0.06 after
     * 1 s.
     */
    private static float fadeDestello() {
        return (float) Math.exp(-((System.nanoTime() - destelloEn) / 1.0E9F) / 0.35F);
    }

    @SubscribeEvent
    public static void alTick(TickEvent.ClientTickEvent e) {
        // Only the END phase runs, so all of this happens once per client tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Dust decays per tick, not per frame, so its fade speed doesn't depend on frame rate.
        polvo = Math.max(0, polvo - 0.7F / 980.0F);

        // ── Sonido ambiente mientras dura el evento ──
        if (fuerza() > 0 && ambiente == null) {
            // Ambient starts once strength appears; its volume supplier gives 0.9 * fuerza, or -1
            // once desde has gone back to -1.
            ambiente = new SonidoMeteoritos(AMBIENTE, true,
                    () -> desde < 0 ? -1 : 0.9F * fuerza(), (Supplier) null);
            mc.m_91106_().m_120367_(ambiente);
        } else if (desde < 0 && ambiente != null) {
            // Stops and forgets the loop once the event is idle; the next event will create a new
            // one.
            mc.m_91106_().m_120399_(ambiente);
            ambiente = null;
        }

        // Each tick, every meteor entity in the client level gets a whistle check and new smoke.
        for (Entity ent : mc.f_91073_.m_104735_()) {
            if (!(ent instanceof MeteoritoEntity m)) continue;

            // ── Silbido: solo en los meteoritos cercanos ──
            if (!SILBIDOS.containsKey(m.m_19879_()) && mc.f_91074_ != null
                    && mc.f_91074_.m_20280_(m) < 420.0 * 420.0) {
                SoundInstance s = new SonidoMeteoritos(VUELO, true,
                        () -> m.m_213877_() ? -1 : 26.0F,
                        () -> m.m_213877_() ? null : m.m_20182_());
                SILBIDOS.put(m.m_19879_(), s);
                mc.m_91106_().m_120367_(s);
            }

            // ── Humo de la estela: dos bocanadas por tick ──
            float rr = RADIO * Math.max(0.4F, m.tamano());
            float rate = Mth.m_14036_(
                    26.0F * rr / Math.max(1, (float) m.m_20184_().m_82553_() * 20.0F), 1.5F, 7.0F);
            RandomSource re = mc.f_91073_.f_46441_;
            // Two trail puffs per tick, each at a random fraction f between the previous and
            // current positions, so puffs fill the whole stretch travelled in the tick instead of
            // clumping. Jitter is ±0.25 rr on x and y and ±0.2 rr on z, raised 0.5 rr to the body
            // centre. Sizes go from 1.8 rr to 6.2 rr, and the 1000 s lifetime leaves their end to
            // the fade driven by fin.
            for (int k = 0; k < 2; k++) {
                double f = re.m_188500_();
                Bocanada bo = new Bocanada(
                        Mth.m_14139_(f, m.f_19854_, m.m_20185_()) + (re.m_188500_() - 0.5) * rr * 0.5,
                        Mth.m_14139_(f, m.f_19855_, m.m_20186_()) + 0.5 * rr + (re.m_188500_() - 0.5) * rr * 0.5,
                        Mth.m_14139_(f, m.f_19856_, m.m_20189_()) + (re.m_188500_() - 0.5) * rr * 0.4,
                        (re.m_188501_() - 0.5F) * 0.25F,
                        (re.m_188501_() - 0.5F) * 0.25F,
                        (re.m_188501_() - 0.5F) * 0.25F,
                        rr * 1.8F, rr * 6.2F, 0.0F, 0.0F, 1.0F, re.m_188501_(), 1.0F, 1000.0F);
                // estela selects the trail branch in aniadir, and met links the puff to its meteor
                // so alDibujar can start the 3 s fade when that meteor disappears.
                bo.estela = true;
                bo.met = m.m_19879_();
                HUMOS.add(bo);
            }

            // ── Humo de fondo, la mitad de los ticks ──
            rr = Math.max(0.4F, m.tamano());
            RandomSource r = mc.f_91073_.f_46441_;
            if (r.m_188503_(2) == 0) {
                double f = r.m_188500_();
                HUMOS.add(new Bocanada(
                        Mth.m_14139_(f, m.f_19854_, m.m_20185_()) + (r.m_188500_() - 0.5) * 2.4 * rr,
                        Mth.m_14139_(f, m.f_19855_, m.m_20186_()) + 2.0999999046325684 * rr + (r.m_188500_() - 0.5) * 2.4 * rr,
                        Mth.m_14139_(f, m.f_19856_, m.m_20189_()) + (r.m_188500_() - 0.5) * 2.4 * rr,
                        (r.m_188501_() - 0.5F) * 1.5F,
                        (r.m_188501_() - 0.5F) * 1.5F,
                        (r.m_188501_() - 0.5F) * 1.5F,
                        0.20F * rr, 0.26F * rr, 1.0F, 0.0F, 4.0F, r.m_188501_(), 1.0F, 2.6F));
            }
        }

        // Límite
        while (HUMOS.size() > MAX_BOCANADAS) HUMOS.remove(0);

        // Entries are kept while the entity is still found by id or the sound manager still
        // reports the sound, so a whistle is only forgotten when both have ended.
        SILBIDOS.entrySet().removeIf(x -> mc.f_91073_.m_6815_(x.getKey()) == null
                && !mc.m_91106_().m_120403_(x.getValue()));
        // Puffs go at the end of their lifetime or 3.1 s after their meteor vanished, just after
        // the 3 s fade in aniadir has reached zero.
        HUMOS.removeIf(h -> h.edad() > h.dura
                || (h.fin != 0 && (System.nanoTime() - h.fin) / 1.0E9f > 3.1f));
        // IMPACTO_VIDA is where the impact's alpha envelope has already reached zero.
        IMPACTOS.removeIf(p -> p.edad() > IMPACTO_VIDA);
    }

    @SubscribeEvent
    public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
        // Logging out resets everything, so nothing of an event carries over to the next world or
        // server.
        limpiar();
    }

    @SubscribeEvent
    public static void alColorearNiebla(ViewportEvent.ComputeFogColor e) {
        // The fog target is reached at 97% of strength, so a little of the original fog colour
        // always remains.
        float k = fuerza() * 0.97F;
        if (k <= 0) return;
        // Over 14 s the base colour moves from (0.62, 0.10, 0.12) to a deeper (0.66, 0.04, 0.04),
        // and dust then pulls it toward (0.68, 0.12, 0.08). At full strength and full dust, red
        // becomes a 0.97 interpolation from the original value to 0.68.
        float fase = suave(segundos() / 14.0F);
        float r = Mth.m_14179_(polvo, Mth.m_14179_(fase, 0.62F, 0.66F), 0.68F);
        float g = Mth.m_14179_(polvo, Mth.m_14179_(fase, 0.10F, 0.04F), 0.12F);
        float b = Mth.m_14179_(polvo, Mth.m_14179_(fase, 0.12F, 0.04F), 0.08F);
        e.setRed(Mth.m_14179_(k, e.getRed(), r));
        e.setGreen(Mth.m_14179_(k, e.getGreen(), g));
        e.setBlue(Mth.m_14179_(k, e.getBlue(), b));
    }

    // ───────────────────────────────────────────────────────────────
    // Dibujo
    // ───────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void alDibujar(RenderLevelStageEvent e) {
        // Everything is drawn once per frame after the level, and only if the shader exists.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || shader == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float pt = e.getPartialTick();
        float fuerza = fuerza();
        boolean hay = false;
        for (Entity ent : mc.f_91073_.m_104735_()) if (ent instanceof MeteoritoEntity) { hay = true; break; }
        float flash = destello * fadeDestello();
        // Leaves before touching render state when there is no strength, no meteor, no smoke, no
        // impact and no visible flash.
        if (fuerza <= 0 && !hay && HUMOS.isEmpty() && IMPACTOS.isEmpty() && flash < 0.003F) return;

        Camera cam = e.getCamera();
        Vec3 c = cam.m_90583_();
        // Rotation only, from pitch and yaw + 180 degrees (0.017453292 converts degrees to
        // radians); there is no translation because every position passed below is already
        // relative to the camera, so the camera sits at the origin.
        Matrix4f vista = new Matrix4f()
                .rotateX(cam.m_90589_() * 0.017453292f)
                .rotateY((cam.m_90590_() + 180.0f) * 0.017453292f);

        // lejos is the value from m_193772_ times 64, and cielo uses 0.3 of it as the box
        // half-size; e.g. 12 gives 768 and a half-size of 230.4.
        float lejos = mc.f_91066_.m_193772_() * 16.0f * 4.0f;
        // Time wraps every hour of nanoseconds so the float keeps sub-millisecond precision; usar
        // wraps it again at 3600.
        float t = (System.nanoTime() % 3_600_000_000_000L) / 1.0E9F;

        // The current projection and vertex sorting are saved here so the finally block can
        // restore them for the rest of the frame.
        Matrix4f proyAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting ordenAntes = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        mc.m_91385_().m_83947_(true);

        // Uses the event's projection, then pushes the model-view stack, resets it to identity and
        // multiplies in the rotation; the push is matched by the pop in finally.
        RenderSystem.setProjectionMatrix(new Matrix4f(e.getProjectionMatrix()), VertexSorting.f_276450_);
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(vista);
        RenderSystem.applyModelViewMatrix();
        // 515 is the GL LEQUAL depth function, so quads at the same depth as the scene still pass.
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);

        // try/finally guarantees the depth, cull, blend and matrix state are restored even if a
        // draw throws.
        try {
            // ── Cielo y velo rojo, salvo que el agujero ya tape el cielo ──
            if (fuerza > 0 && mc.f_91073_.m_6042_().f_223549_() && !AgujeroCliente.tapaCielo()) {
                camY = (float) c.f_82480_;
                cielo(lejos, t, fuerza);
                // The veil is a full-screen red overlay at 0.26 * strength, drawn after the sky;
                // dust shifts it toward a lighter, more orange tint.
                plano(Mth.m_14179_(polvo, 0.55F, 0.58F), Mth.m_14179_(polvo, 0.08F, 0.2F),
                        Mth.m_14179_(polvo, 0.06F, 0.1F), 0.26F * fuerza, false);
            }

            // ── Los impactos ──
            for (Impacto n : IMPACTOS) n.fondo(c, cam, t);

            // Todas las bocanadas, ordenadas de lejos a cerca
            ArrayList<float[]> todas = new ArrayList<>(HUMOS.size() + IMPACTOS.size() * 260);
            // Smoke and impact puffs are collected as arrays {x, y, z, size, heat, seed, darkness,
            // alpha}, with a ninth element for trail puffs, all relative to the camera.
            for (Bocanada h : HUMOS) h.aniadir(todas, c);
            for (Impacto n : IMPACTOS) n.bocanadas(todas, c);
            if (!todas.isEmpty()) {
                // Sorted far to near by squared distance from the camera origin so translucent
                // quads blend back to front; the sort must finish before any vertex is emitted.
                todas.sort((p1, p2) -> Float.compare(
                        p2[0] * p2[0] + p2[1] * p2[1] + p2[2] * p2[2],
                        p1[0] * p1[0] + p1[1] * p1[1] + p1[2] * p1[2]));
                // Mode 9 with normal blending for every puff; depth writes are off so overlapping
                // translucent quads don't hide one another, and culling is off so the quad's
                // winding doesn't matter.
                usar(9.0F, t, 0, false);
                RenderSystem.depthMask(false);
                RenderSystem.disableCull();

                BufferBuilder b = Tesselator.m_85913_().m_85915_();
                b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
                for (float[] p : todas) {
                    // Trail puffs, the arrays longer than 8, get u coordinates 10..11 instead of
                    // 0..1, giving the shader a way to tell them apart.
                    float uo = p.length > 8 ? 10.0F : 0.0F;
                    // Each puff is a camera-facing square laid out like cartel, with half-extent
                    // p[3], but all of them go into one buffer and one upload.
                    Vector3f iz = new Vector3f(cam.m_252775_()).mul(p[3]);
                    Vector3f ar = new Vector3f(cam.m_253028_()).mul(p[3]);
                    b.m_5483_(p[0] + iz.x - ar.x, p[1] + iz.y - ar.y, p[2] + iz.z - ar.z)
                            .m_85950_(p[4], p[5], p[6], p[7]).m_7421_(uo, 0.0F).m_5752_();
                    b.m_5483_(p[0] - iz.x - ar.x, p[1] - iz.y - ar.y, p[2] - iz.z - ar.z)
                            .m_85950_(p[4], p[5], p[6], p[7]).m_7421_(uo + 1.0F, 0.0F).m_5752_();
                    b.m_5483_(p[0] - iz.x + ar.x, p[1] - iz.y + ar.y, p[2] - iz.z + ar.z)
                            .m_85950_(p[4], p[5], p[6], p[7]).m_7421_(uo + 1.0F, 1.0F).m_5752_();
                    b.m_5483_(p[0] + iz.x + ar.x, p[1] + iz.y + ar.y, p[2] + iz.z + ar.z)
                            .m_85950_(p[4], p[5], p[6], p[7]).m_7421_(uo, 1.0F).m_5752_();
                }
                BufferUploader.m_231202_(b.m_231175_());
            }

            // ── Los meteoritos ──
            Set<Integer> vistos = new HashSet<>();
            for (Entity ent : mc.f_91073_.m_104735_()) {
                if (!(ent instanceof MeteoritoEntity m)) continue;
                vistos.add(m.m_19879_());
                meteorito(m, c, pt, t, cam);
            }
            ORIGEN.keySet().retainAll(vistos);
            SUELTOS.retainAll(vistos);
            long ahoraNs = System.nanoTime();

            // ── Las estelas de meteoritos que ya no están quedan fijas ──
            for (Map.Entry<Integer, Estela> en : ESTELAS.entrySet()) {
                // A trail whose meteor wasn't seen and isn't fixed yet gets the current time, and
                // every puff from that meteor gets the same time as fin so they all start fading
                // together.
                if (vistos.contains(en.getKey()) || en.getValue().fija >= 0) continue;
                en.getValue().fija = ahoraNs;
                // el humo de ese meteorito empieza a apagarse
                int idm = en.getKey();
                for (Bocanada hb : HUMOS) if (hb.met == idm) hb.fin = ahoraNs;
            }
            // Trail records are discarded VIDA_HUMO seconds after their meteor vanished.
            ESTELAS.values().removeIf(x -> x.fija >= 0
                    && (ahoraNs - x.fija) / 1.0E9f > VIDA_HUMO);
            for (Estela estela : ESTELAS.values()) {}

            // ── Destello ──
            if (flash > 0.003F) plano(1.0F, 0.80F, 0.55F, Math.min(1.0F, flash), true);

        } finally {
            // Restores the default state later rendering expects: depth writes and test on,
            // culling on, blending off with the default function, then the model-view pop and the
            // saved projection.
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(proyAntes, ordenAntes);
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Shader
    // ═══════════════════════════════════════════════════════════════

    private static ShaderInstance usar(float modo, float t, float semilla, boolean sumar) {
        // Loads the shared uniforms and binds the shader; callers set any extra uniforms on the
        // returned instance. Fuerza is reset to 1 on every call, so cielo overrides it afterwards.
        // Avance is the seconds since start, or 0 when idle. sumar picks additive blending
        // (SRC_ALPHA, ONE) instead of the default. shader must not be null.
        ShaderInstance sh = shader;
        sh.m_173356_("Modo").m_5985_(modo);
        sh.m_173356_("Tiempo").m_5985_(t % 3600.0F);
        sh.m_173356_("Semilla").m_5985_(semilla);
        sh.m_173356_("Fuerza").m_5985_(1.0F);
        sh.m_173356_("Avance").m_5985_(Math.max(0.0F, desde < 0 ? 0.0F : segundos()));
        sh.m_173356_("Polvo").m_5985_(polvo);
        RenderSystem.setShader(() -> sh);
        RenderSystem.enableBlend();
        if (sumar) RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        else RenderSystem.defaultBlendFunc();
        return sh;
    }

    // ═══════════════════════════════════════════════════════════════
    // El cielo
    // ═══════════════════════════════════════════════════════════════

    /** Caja enorme alrededor de la cámara que el shader pinta como cielo. */
    private static void cielo(float lejos, float t, float fuerza) {
        // Mode 0 is the sky; its Fuerza is overwritten with the real strength after usar reset it
        // to 1.
        ShaderInstance sh = usar(0.0F, t, 0, false);
        // Solo se manda la altura de la cámara
        sh.m_173356_("CamPos").m_5889_(0.0F, camY, 0.0F);
        sh.m_173356_("Fuerza").m_5985_(fuerza);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        // Six faces of a cube with half-size s, centred on the camera because the model view has
        // no translation.
        float s = lejos * 0.30F;
        float[][] caras = {
                {-s,s,-s, s,s,-s, s,s,s, -s,s,s}, {-s,-s,-s, -s,-s,s, s,-s,s, s,-s,-s},
                {-s,-s,-s, s,-s,-s, s,s,-s, -s,s,-s}, {s,-s,s, -s,-s,s, -s,s,s, s,s,s},
                {-s,-s,s, -s,-s,-s, -s,s,-s, -s,s,s}, {s,-s,-s, s,-s,s, s,s,s, s,s,-s}
        };
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        // Vertices are plain white with zero UV; the look comes from the shader in mode 0.
        for (float[] q : caras) for (int k = 0; k < 12; k += 3)
            b.m_5483_(q[k], q[k+1], q[k+2]).m_85950_(1,1,1,1).m_7421_(0,0).m_5752_();
        BufferUploader.m_231202_(b.m_231175_());
    }

    // ═══════════════════════════════════════════════════════════════
    // Meteoritos y su humo
    // ═══════════════════════════════════════════════════════════════

    private static float r0(float tam) {
        // Same radius formula as the inline RADIO * tam in meteorito.
        return RADIO * tam;
    }

    private static void meteorito(MeteoritoEntity m, Vec3 cam, float pt, float t, Camera camara) {
        // Draws one meteor (body, glow, sparks) and keeps its origin and trail record up to date;
        // the body must come first because it alone writes depth.
        float tam = Math.max(0.4F, m.tamano());
        // Centro del cuerpo, medio radio por encima de la entidad, relativo a la cámara
        Vec3 p = new Vec3(
                Mth.m_14139_(pt, m.f_19854_, m.m_20185_()),
                Mth.m_14139_(pt, m.f_19855_, m.m_20186_()),
                Mth.m_14139_(pt, m.f_19856_, m.m_20189_()))
                .m_82520_(0.0, 0.5 * r0(tam), 0.0)
                .m_82546_(cam);
        Vec3 v = m.m_20184_();
        // A near-zero velocity falls back to straight down so the normalize below never divides by
        // zero.
        if (v.m_82556_() < 1.0E-6) v = new Vec3(0, -1, 0);
        Vector3f dir = new Vector3f((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).normalize();
        Vector3f h = new Vector3f((float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_);
        // The seed depends only on the id, so each meteor keeps the same look every frame; it
        // ranges from 0 to 96 * 1.37 = 131.52, and id 200 gives 6 * 1.37 = 8.22.
        float semilla = m.m_19879_() % 97 * 1.37F;
        float r = RADIO * tam;

        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        // The body writes depth so the glow, sparks and later translucent layers are hidden behind
        // it.
        RenderSystem.depthMask(true);

        // ── El cuerpo ──
        ShaderInstance shb = usar(12.0F, t, semilla, false);
        // Mode 12 gets the body centre and radius through HumoA; the quad is moved r toward the
        // camera so it lies at the sphere's near surface rather than cutting through its centre,
        // and 1.35 r gives some margin.
        shb.m_173356_("HumoA").m_5805_(h.x, h.y, h.z, r);
        Vector3f haciaCam = new Vector3f(h).normalize().mul(-r);
        cartel(new Vector3f(h).add(haciaCam), r * 1.35F, camara, 1, 1, 1, 1.0F);

        // Everything after the body blends without writing depth.
        RenderSystem.depthMask(false);

        // ── Origen del meteorito y dirección del rastro ──
        Vec3 o0 = ORIGEN.computeIfAbsent(m.m_19879_(),
                k -> new Vec3(m.m_20185_(), m.m_20186_(), m.m_20189_()));
        Vector3f haciaOrigen = new Vector3f(
                (float) (o0.f_82479_ + 0.0 - cam.f_82479_ - h.x + 0.0),
                (float) (o0.f_82480_ + 0.5 * r - cam.f_82480_ - h.y),
                (float) (o0.f_82481_ - cam.f_82481_ - h.z));
        float dist = Math.min(600.0F, Math.max(r * 8.0F, haciaOrigen.length()));
        // Points away from the origin once the meteor is more than 4 r from it; right after
        // spawning, when the origin is too close for a stable direction, the velocity direction is
        // used instead.
        Vector3f dirRastro = haciaOrigen.length() > r * 4.0F
                ? haciaOrigen.normalize(new Vector3f()).negate()
                : new Vector3f(dir);
        Vec3 mundo = p.m_82549_(cam);
        // The trail record is created once, with its origin raised 0.5 r; fin is updated every
        // frame, so after the meteor vanishes it holds the last world position.
        Estela es = ESTELAS.computeIfAbsent(m.m_19879_(),
                k -> new Estela(new Vec3(o0.f_82479_, o0.f_82480_ + 0.5 * r, o0.f_82481_), r, semilla));
        es.fin = mundo;

        // ── Resplandor ──
        usar(2.0F, t, semilla, true);
        cartel(h, r * 7.0F, camara, 1, 1, 1, 1.0F);

        // ── Chispas ──
        usar(15.0F, t, semilla, true);
        // Builds a basis e1, e2 perpendicular to the trail direction; the helper axis switches to
        // x when the direction is nearly vertical, so the cross product never goes near zero.
        Vector3f ex = Math.abs(dirRastro.y) > 0.9F ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0);
        Vector3f e1 = dirRastro.cross(ex, new Vector3f()).normalize();
        Vector3f e2 = dirRastro.cross(e1, new Vector3f()).normalize();
        // 18 sparks per meteor, placed by hashing the index and seed with frac instead of a random
        // source, so each spark's path is stable from frame to frame. ciclo loops 0..1 at 0.28 *
        // vel cycles per second, carrying the spark from 1.2 r out along the direction while it
        // spreads sideways. At ciclo = 0.5, alpha is 0.25 * parpadeo and green is 0.725.
        for (int i = 0; i < 18; i++) {
            float h1 = frac(i * 0.6180339F + semilla * 0.137F);
            float h2 = frac(i * 0.7548776F + 0.31F + semilla * 0.071F);
            float h3 = frac(i * 0.5698403F + 0.77F);
            float vel = 0.35F + 0.65F * h2;
            float ciclo = frac(t * 0.28F * vel + h1);
            float d = r * (1.2F + 9.0F * ciclo * (0.4F + 0.6F * h3));
            float ang = h1 * 6.2832F + h3 * 3.0F;
            float lado = r * (0.6F + 1.6F * ciclo) * (0.3F + 0.9F * h2);
            Vector3f pos = new Vector3f(h)
                    .add(new Vector3f(dirRastro).mul(d))
                    .add(new Vector3f(e1).mul((float) Math.cos(ang) * lado))
                    .add(new Vector3f(e2).mul((float) Math.sin(ang) * lado));
            float parpadeo = 0.55F + 0.45F * (float) Math.sin(t * (9.0F + 14.0F * h3) + i * 2.1F);
            float a = (1.0F - ciclo) * (1.0F - ciclo) * parpadeo;
            float tamChispa = r * (0.05F + 0.1F * h2) * (1.0F - 0.6F * ciclo);
            // Each spark quad is three times the computed spark size.
            int cluster = 3;
            cartel(pos, tamChispa * cluster, camara, 1.0F, 0.55F + 0.35F * (1.0F - ciclo),
                    0.18F + 0.4F * (1.0F - ciclo) * (1.0F - ciclo), Math.min(1.0F, a * 1.4F));
        }

    }

    private static void humo(Estela e, Vec3 cam, float t, boolean bruma) {
        // Draws a smoke tube from the meteor's last position back toward its origin, using
        // camera-relative coordinates.
        Vector3f fin = new Vector3f(
                (float) (e.fin.f_82479_ - cam.f_82479_),
                (float) (e.fin.f_82480_ - cam.f_82480_),
                (float) (e.fin.f_82481_ - cam.f_82481_));
        Vector3f atras = new Vector3f(
                (float) (e.origen.f_82479_ - cam.f_82479_),
                (float) (e.origen.f_82480_ - cam.f_82480_),
                (float) (e.origen.f_82481_ - cam.f_82481_)).sub(fin);
        // Length is clamped between 8 r and 600, and a zero-length trail is skipped before it is
        // normalized.
        float largo = Math.min(600.0F, Math.max(e.r * 8.0F, atras.length()));
        if (atras.lengthSquared() < 1.0E-4F) return;
        Vector3f cola = atras.normalize(new Vector3f());

        float edad = e.fija < 0 ? 0.0F : (System.nanoTime() - e.fija) / 1.0E9F;
        // Full opacity until 3 s after the meteor vanished, then a smooth fade to zero at 16 s; at
        // 9.5 s, (9.5 - 3) / 13 = 0.5 gives fade 0.5.
        float fade = e.fija < 0 ? 1.0F : (float) (1.0 - smooth01((edad - 3.0) / 13.0));
        if (fade < 0.01F) return;

        ShaderInstance sh = usar(bruma ? 17.0F : 16.0F, t, e.semilla, false);
        // Un poco de humo por delante del meteorito
        float delante = e.r * 2.6F;
        Vector3f cabeza = new Vector3f(fin).sub(new Vector3f(cola).mul(delante));
        largo += delante;
        sh.m_173356_("HumoA").m_5805_(cabeza.x, cabeza.y, cabeza.z, largo);
        sh.m_173356_("HumoB").m_5805_(cola.x, cola.y, cola.z, e.r);
        sh.m_173356_("HumoC").m_5805_(fade, e.semilla, edad, delante);
        // The radius widens 4% per second after the meteor vanished, and bruma mode makes it 2.6
        // times wider.
        float rm = e.r * 11.5F * (1.0F + 0.04F * edad) * 1.02F
                       * (bruma ? 2.6F : 1.0F);     // más ancho en modo bruma
        Vector3f dirMov = new Vector3f(cola).negate();
        // Two length segments and 24 around, with constant radius and alpha 1; tapas closes both
        // ends.
        tubo(cabeza, dirMov, largo, 2, 24, 1.0F, largo, d -> rm, d -> 1.0);
        tapas(cabeza, cola, largo, rm);
    }

    /** Funda de humo alrededor de la estela; se desvanece cuando el meteorito desaparece. */
    private static void funda(Estela e, Vec3 cam, float t) {
        Vector3f fin = new Vector3f(
                (float) (e.fin.f_82479_ - cam.f_82479_),
                (float) (e.fin.f_82480_ - cam.f_82480_),
                (float) (e.fin.f_82481_ - cam.f_82481_));
        Vector3f atras = new Vector3f(
                (float) (e.origen.f_82479_ - cam.f_82479_),
                (float) (e.origen.f_82480_ - cam.f_82480_),
                (float) (e.origen.f_82481_ - cam.f_82481_)).sub(fin);
        // Tube length is capped at 150 r or 600, whichever is smaller, and is at least 10 r; the
        // direction falls back to straight down when origin and end coincide.
        float largo = Math.min(Math.min(600.0F, e.r * 150.0F), Math.max(e.r * 10.0F, atras.length()));
        Vector3f dir = atras.lengthSquared() > 1.0E-4F
                ? atras.normalize(new Vector3f()).negate() : new Vector3f(0, -1, 0);

        float edad = e.fija < 0 ? 0.0F : (System.nanoTime() - e.fija) / 1.0E9F;
        // The sheath fades out over VIDA_FUNDA seconds after the meteor vanished while growing up
        // to 12%; at 1.25 s, vivo is 0.5 and crece is 1.06.
        double vivo = e.fija < 0 ? 1.0 : Math.max(0.0, 1.0 - smooth01(edad / VIDA_FUNDA));
        double crece = 1.0 + 0.12 * Math.min(edad / VIDA_FUNDA, 1.0F);   // engorda al desvanecerse
        float r = e.r;
        float tope = largo + r * 2.0F;
        if (vivo < 0.01) return;

        float punta = r * 3.0F;
        // total is a 3 r tip plus the trail length clamped between 6 r and 900; largoDetras
        // excludes the tip.
        float total = punta + Math.min(900.0F, Math.max(r * 6.0F, atras.length()));
        ShaderInstance sh = usar(17.0F, t, e.semilla, false);
        // Overrides usar's blending with ONE, ONE_MINUS_SRC_ALPHA, which expects colour already
        // multiplied by alpha.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        float largoDetras = total - punta;
        Vector3f atrasDir = new Vector3f(dir).negate();
        sh.m_173356_("HumoA").m_5805_(fin.x, fin.y, fin.z, largoDetras);
        sh.m_173356_("HumoB").m_5805_(atrasDir.x, atrasDir.y, atrasDir.z, r);
        // HumoC packs fade, seed, growth, and the trail length measured in radii plus 3.
        sh.m_173356_("HumoC").m_5805_(
                (float) vivo, e.semilla, (float) crece, 3.0F + largoDetras / r);
        // The tube starts 5.4 r ahead of the last position and runs back lc, with a constant
        // radius rc * 1.06 and 64 segments around.
        float fw = 5.4F * r;
        float rc = r * (6.2F * (float) crece + 3.6F) * 1.03F;
        float lc = fw + largoDetras + r;
        Vector3f ini = new Vector3f(fin).add(new Vector3f(dir).mul(fw));
        tubo(ini, dir, lc, 2, 64, 1.0F, lc,
                d -> rc * 1.06F, d -> 1.0);
        tapas(ini, atrasDir, lc, rc * 1.06F);
    }

    /**
     * Fractional part in [0,1), also for negatives: -0.25 gives 0.75.
     */
    private static float frac(float x) { return x - (float) Math.floor(x); }

    /**
     * Double-precision smoothstep, the same curve as suave.
     */
    private static double smooth01(double x) {
        double c = Math.max(0.0, Math.min(1.0, x));
        return c * c * (3.0 - 2.0 * c);
    }

    // ───────────────────────── procedimientos ─────────────────────────

    private static void esfera(Vector3f c, float r, int nu, int nv, float sem) {
        // nu × nv quads, each built from four vertEsfera corners; neighbouring quads share corners
        // because the grid indices are shared.
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        for (int i = 0; i < nu; i++) for (int j = 0; j < nv; j++) {
            vertEsfera(b, c, r, i, j, nu, nv, sem);
            vertEsfera(b, c, r, i + 1, j, nu, nv, sem);
            vertEsfera(b, c, r, i + 1, j + 1, nu, nv, sem);
            vertEsfera(b, c, r, i, j + 1, nu, nv, sem);
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    /** Factor del radio de la roca; por ahora siempre 1 (esfera lisa). */
    private static double irregular(double th, double ph, float sem) {
        // A factor of 1 keeps every point at radius r.
        return 1.0;
    }

    /** Punto de la roca en la esfera, con su radio. Lo usan la forma y la normal. */
    private static Vector3f puntoRoca(double th, double ph, float r, float sem) {
        // Spherical coordinates with y up: ph is the angle from +y and th the angle around it.
        double k = r * irregular(th, ph, sem);
        return new Vector3f((float) (Math.sin(ph) * Math.cos(th) * k),
                (float) (Math.cos(ph) * k),
                (float) (Math.sin(ph) * Math.sin(th) * k));
    }

    private static void vertEsfera(BufferBuilder b, Vector3f c, float r, int i, int j,
                int nu, int nv, float sem) {
        // th spans 0..2π and ph 0..π; ph is kept 0.001 away from the poles, where the th
        // derivative would vanish.
        double th = (double) i / nu * Math.PI * 2.0,
               ph = (double) j / nv * Math.PI;
               ph = Math.min(Math.max(ph, 0.001), Math.PI - 0.001);   // evita los polos
        Vector3f p = puntoRoca(th, ph, r, sem);
        double e = 0.001;
        // Central differences in th and ph give two tangents whose cross product is the normal; a
        // degenerate result falls back to the radial direction, and the sign is flipped to face
        // outward.
        Vector3f dth = puntoRoca(th + e, ph, r, sem).sub(puntoRoca(th - e, ph, r, sem));
        Vector3f dph = puntoRoca(th, ph + e, r, sem).sub(puntoRoca(th, ph - e, r, sem));
        Vector3f n = dth.cross(dph, new Vector3f());
        if (n.lengthSquared() < 1.0E-12F) n.set(p);
        n.normalize();
        if (n.dot(p) < 0) n.negate();        // hacia FUERA sea lo que sea el devanado
        // The normal is packed into the colour by mapping -1..1 to 0..1, and UV is the grid
        // position.
        b.m_5483_(c.x + p.x, c.y + p.y, c.z + p.z)
                .m_85950_(n.x * 0.5F + 0.5F, n.y * 0.5F + 0.5F, n.z * 0.5F + 0.5F, 1.0F)
                .m_7421_((float) i / nu, (float) j / nv)
                .m_5752_();
    }

    /**
     * Tubo de humo que parte de {@code cabeza} en sentido contrario a {@code dir}.
     * La normal va codificada en el color y el alfa sale de {@code alfa}.
     */
    private static void tubo(Vector3f cabeza, Vector3f dir, float largo, int nu, int nv,
                float potencia, float escalaUV, DoubleUnaryOperator radio,
                DoubleUnaryOperator alfa) {
        // a runs opposite to dir, so the tube extends from cabeza backward; e1 and e2 span the
        // circle around a, with the helper axis switched when a is nearly vertical.
        Vector3f a = new Vector3f(dir).mul(-1), e1 = new Vector3f(a).cross(
                Math.abs(a.y) > .9f ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0)).normalize(), e2 = new Vector3f(a).cross(e1);
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        // nu rings along the length and nv segments around them, four vertices per quad.
        for (int i = 0; i < nu; i++) for (int j = 0; j < nv; j++) {
            vertTubo(b, cabeza, a, e1, e2, largo, potencia, escalaUV, radio, alfa, i, j, nu, nv);
            vertTubo(b, cabeza, a, e1, e2, largo, potencia, escalaUV, radio, alfa, i + 1, j, nu, nv);
            vertTubo(b, cabeza, a, e1, e2, largo, potencia, escalaUV, radio, alfa, i + 1, j + 1, nu, nv);
            vertTubo(b, cabeza, a, e1, e2, largo, potencia, escalaUV, radio, alfa, i, j + 1, nu, nv);
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    private static void vertTubo(BufferBuilder b, Vector3f cabeza, Vector3f a, Vector3f e1,
                Vector3f e2, float largo, float potencia, float escalaUV,
                DoubleUnaryOperator radio, DoubleUnaryOperator alfa,
                int i, int j, int nu, int nv) {
        // Ring distance is largo * tt^potencia: potencia 1 spaces rings evenly and higher values
        // pack them near the head, e.g. tt = 0.5 with potencia 2 gives 0.25 largo.
        double tt = (double) i / nu;
        double d = largo * Math.pow(tt, potencia);
        double ph = (double) j / nv * Math.PI * 2.0;
        double r = radio.applyAsDouble(d);
        // Pendiente del radio, para la normal
        double eps = Math.max(0.001, largo * 0.001);
        double dr = (radio.applyAsDouble(Math.min(largo, d + eps)) - radio.applyAsDouble(Math.max(0, d - eps)))
                       / (Math.min(largo, d + eps) - Math.max(0, d - eps));
        float cx = (float) Math.cos(ph), sx = (float) Math.sin(ph);
        Vector3f radial = new Vector3f(e1).mul(cx).add(new Vector3f(e2).mul(sx));
        Vector3f pos = new Vector3f(cabeza).add(new Vector3f(a).mul((float) d))
                     .add(new Vector3f(radial).mul((float) r));
        Vector3f n = new Vector3f(radial).sub(new Vector3f(a).mul((float) dr)).normalize();
        // Alpha comes from the alfa function at that distance, u is distance / escalaUV and v goes
        // around the tube.
        b.m_5483_(pos.x, pos.y, pos.z)
                .m_85950_(n.x * 0.5F + 0.5F, n.y * 0.5F + 0.5F, n.z * 0.5F + 0.5F, (float) alfa.applyAsDouble(d))
                .m_7421_((float) (d / escalaUV), (float) j / nv)
                .m_5752_();
    }

    private static void tapas(Vector3f cabeza, Vector3f cola, float largo, float rm) {
        // Un disco del ancho del tubo en cada extremo
        Vector3f e1 = new Vector3f(cola).cross(Math.abs(cola.y) > .9f ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0)).normalize();
        Vector3f e2 = new Vector3f(cola).cross(e1);
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        int n = 64;
        for (int k = 0; k < 2; k++) {
            // k = 0 places the disc at cabeza and k = 1 at the far end, cabeza + cola * largo.
            Vector3f c = new Vector3f(cabeza).add(new Vector3f(cola).mul(k == 0 ? 0 : largo));
            for (int j = 0; j < n; j++) {
                double a0 = 2 * Math.PI * j / n, a1 = 2 * Math.PI * (j + 1) / n;
                Vector3f p0 = new Vector3f(c).add(new Vector3f(e1).mul((float) Math.cos(a0) * rm)).add(new Vector3f(e2).mul((float) Math.sin(a0) * rm));
                Vector3f p1 = new Vector3f(c).add(new Vector3f(e1).mul((float) Math.cos(a1) * rm)).add(new Vector3f(e2).mul((float) Math.sin(a1) * rm));
                b.m_5483_(c.x, c.y, c.z).m_85950_(.5f, .5f, 1, 1).m_7421_(0, 0).m_5752_();
                b.m_5483_(p0.x, p0.y, p0.z).m_85950_(.5f, .5f, 1, 1).m_7421_(0, 0).m_5752_();
                b.m_5483_(p1.x, p1.y, p1.z).m_85950_(.5f, .5f, 1, 1).m_7421_(0, 0).m_5752_();
                b.m_5483_(c.x, c.y, c.z).m_85950_(.5f, .5f, 1, 1).m_7421_(0, 0).m_5752_();
            }
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    private static void gota(Vector3f cabeza, Vector3f dir, float largo, float ancho) {
        // The strip runs from cabeza back along dir for largo; its side is dir crossed with the
        // camera-relative midpoint, so the strip faces the viewer, and the x axis is used when the
        // two are parallel.
        Vector3f cola = new Vector3f(dir).mul(-largo).add(cabeza);
        Vector3f medio = new Vector3f(cabeza).add(cola).mul(0.5F);
        Vector3f lado = new Vector3f(dir).cross(medio);
        if (lado.lengthSquared() < 1.0E-6F) lado.set(1, 0, 0);
        lado.normalize().mul(ancho);
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        b.m_5483_(cabeza.x - lado.x, cabeza.y - lado.y, cabeza.z - lado.z).m_85950_(1, 1, 1, 1).m_7421_(0, 0).m_5752_();
        b.m_5483_(cola.x - lado.x, cola.y - lado.y, cola.z - lado.z).m_85950_(1, 1, 1, 1).m_7421_(1, 0).m_5752_();
        b.m_5483_(cola.x + lado.x, cola.y + lado.y, cola.z + lado.z).m_85950_(1, 1, 1, 1).m_7421_(1, 1).m_5752_();
        b.m_5483_(cabeza.x + lado.x, cabeza.y + lado.y, cabeza.z + lado.z).m_85950_(1, 1, 1, 1).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(b.m_231175_());
    }

    /**
     * Cinta: una tira que se estrecha hacia la cola, dibujada en 12 tramos.
     */
    private static void cinta(Vector3f cabeza, Vector3f dir, float largo, float ancho, float alfa) {
        // Same facing rule as gota, split into 12 pieces so the width can shrink from full ancho
        // at the head to 0.55 ancho at the tail, with u running along the length.
        Vector3f cola = new Vector3f(dir).mul(-largo).add(cabeza);
        Vector3f medio = new Vector3f(cabeza).add(cola).mul(0.5F);
        Vector3f lado = new Vector3f(dir).cross(medio);
        if (lado.lengthSquared() < 1.0E-6F) lado.set(1, 0, 0);
        lado.normalize();
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        int tramos = 12;
        for (int i = 0; i < tramos; i++) {
            float u0 = (float) i / tramos, u1 = (float) (i + 1) / tramos;
            Vector3f a = new Vector3f(dir).mul(-largo * u0).add(cabeza);
            Vector3f c = new Vector3f(dir).mul(-largo * u1).add(cabeza);
            // Se va estrechando hacia la cola
            float w0 = ancho * (0.55F + 0.45F * (1.0F - u0));
            float w1 = ancho * (0.55F + 0.45F * (1.0F - u1));
            b.m_5483_(a.x - lado.x * w0, a.y - lado.y * w0, a.z - lado.z * w0)
                    .m_85950_(1, 1, 1, alfa).m_7421_(u0, 0).m_5752_();
            b.m_5483_(c.x - lado.x * w1, c.y - lado.y * w1, c.z - lado.z * w1)
                    .m_85950_(1, 1, 1, alfa).m_7421_(u1, 0).m_5752_();
            b.m_5483_(c.x + lado.x * w1, c.y + lado.y * w1, c.z + lado.z * w1)
                    .m_85950_(1, 1, 1, alfa).m_7421_(u1, 1).m_5752_();
            b.m_5483_(a.x + lado.x * w0, a.y + lado.y * w0, a.z + lado.z * w0)
                    .m_85950_(1, 1, 1, alfa).m_7421_(u0, 1).m_5752_();
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    public static void cartel(Vector3f c, float r, Camera cam, float cr, float cg, float cb, float a) {
        // A camera-facing square of half-extent r (side 2 r) built from the camera's left and up
        // vectors; each call is its own draw, so it uses whatever shader and blending were set
        // last.
        Vector3f iz = new Vector3f(cam.m_252775_()).mul(r);
        Vector3f ar = new Vector3f(cam.m_253028_()).mul(r);
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        b.m_5483_(c.x + iz.x - ar.x, c.y + iz.y - ar.y, c.z + iz.z - ar.z).m_85950_(cr, cg, cb, a).m_7421_(0, 0).m_5752_();
        b.m_5483_(c.x - iz.x - ar.x, c.y - iz.y - ar.y, c.z - iz.z - ar.z).m_85950_(cr, cg, cb, a).m_7421_(1, 0).m_5752_();
        b.m_5483_(c.x - iz.x + ar.x, c.y - iz.y + ar.y, c.z - iz.z + ar.z).m_85950_(cr, cg, cb, a).m_7421_(1, 1).m_5752_();
        b.m_5483_(c.x + iz.x + ar.x, c.y + iz.y + ar.y, c.z + iz.z + ar.z).m_85950_(cr, cg, cb, a).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(b.m_231175_());
    }

    private static void plano(float r, float g, float bl, float a, boolean sumar) {
        // Draws a full-screen quad straight in clip space: identity model view and projection,
        // depth test off, shader mode 6 with the given colour. The previous projection and model
        // view are restored afterwards, so it can run in the middle of alDibujar. Depth test is
        // turned back on at the end regardless of its earlier state.
        Matrix4f proy = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting orden = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        mv.m_85836_();
        mv.m_166856_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(new Matrix4f(), VertexSorting.f_276633_);
        RenderSystem.disableDepthTest();
        usar(6.0F, 0, 0, sumar);
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        b.m_5483_(-1, -1, 0).m_85950_(r, g, bl, a).m_7421_(0, 0).m_5752_();
        b.m_5483_(1, -1, 0).m_85950_(r, g, bl, a).m_7421_(1, 0).m_5752_();
        b.m_5483_(1, 1, 0).m_85950_(r, g, bl, a).m_7421_(1, 1).m_5752_();
        b.m_5483_(-1, 1, 0).m_85950_(r, g, bl, a).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(b.m_231175_());
        RenderSystem.enableDepthTest();
        mv.m_85849_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(proy, orden);
    }

    /** Rastro de un meteorito. */
    private static final class Estela {
        final Vec3 origen;   // donde apareció el meteorito
        Vec3 fin;            // última posición conocida del meteorito
        /**
         * Radius and seed come from the meteor when the record is created, so the trail keeps its
         * meteor's look after it vanishes.
         */
        final float r, semilla;
        long fija = -1;      // cuándo desapareció el meteorito; -1 mientras sigue
        Estela(Vec3 origen, float r, float semilla) {
            this.origen = origen;
            // fin starts at the origin, and meteorito overwrites it every frame while the meteor
            // exists.
            this.fin = origen;
            this.r = r;
            this.semilla = semilla;
        }
    }

    /**
     * Una bocanada de humo: nace, se desplaza a velocidad constante, crece y se desvanece.
     */
    private static final class Bocanada {
        /**
         * Spawn point; the position at age e is the spawn point plus velocity * e, so movement is
         * linear with no stored state.
         */
        final double x0, y0, z0;
        /**
         * Size goes from tam0 to tam1, heat starts at calor0 and decays with time constant
         * tauCalor, osc is the base darkness, opacidad scales alpha and dura is the lifetime in
         * seconds.
         */
        final float vx, vy, vz, tam0, tam1, calor0, osc, tauCalor, semilla, opacidad, dura;
        final long nace = System.nanoTime();
        // met = id del meteorito que la soltó.
        //   fin = instante en que ese meteorito desapareció.
        int met = -1;
        long fin = 0;
        boolean estela;      // bocanada de la estela de un meteorito
        Bocanada(double x, double y, double z, float vx, float vy, float vz,
                    float t0, float t1, float c0, float o, float tauC, float s, float op, float dura) {
            this.dura = dura;
            x0 = x; y0 = y; z0 = z; this.vx = vx; this.vy = vy; this.vz = vz;
            tam0 = t0; tam1 = t1; calor0 = c0; osc = o; tauCalor = tauC; semilla = s; opacidad = op;
        }
        float edad() { return (System.nanoTime() - nace) / 1.0E9F; }

        /** Añade su cartel a la lista, en coordenadas relativas a la cámara. */
        void aniadir(List<float[]> lista, Vec3 cam) {
            // Alpha ramps in over 0.15 s and fades over the last 45% of dura; with dura 2.6 the
            // fade runs from 1.43 s to 2.6 s, reaching half at 2.015 s.
            float e = edad();
            float alfa = Mth.m_14036_(e / 0.15F, 0.0F, 1.0F) * (1.0F - suave((e - dura * 0.55F) / (dura * 0.45F))) * opacidad;
            if (alfa <= 0.004F) return;
            if (estela) {
                // Trail puffs grow with the square root of a 6 s ramp, keep darkness 0 and use the
                // heat slot up to 0.55 over 10 s. Their alpha appears within 0.06 s and ignores
                // the dura envelope, and the ninth element marks them for the u offset in
                // alDibujar.
                float g = Mth.m_14036_(e / 6.0F, 0.0F, 1.0F);
                float f = 0.55F * Mth.m_14036_(e / 10.0F, 0.0F, 1.0F);
                float ap = Mth.m_14036_(e / 0.06F, 0.0F, 1.0F);   // entra de golpe
                // Cuando el meteorito desaparece, se desvanece en 3 s
                if (fin != 0) ap *= 1.0F - suave((System.nanoTime() - fin) / 3.0E9F);
                if (ap <= 0.004F) return;
                lista.add(new float[]{(float) (x0 + vx * e - cam.f_82479_), (float) (y0 + vy * e - cam.f_82480_),
                        (float) (z0 + vz * e - cam.f_82481_), tam0 + (tam1 - tam0) * (float) Math.sqrt(g), f,
                        semilla, 0.0F, ap * opacidad, 1.0F});
            } else {
                // Other puffs approach tam1 exponentially with a 6.5 s time constant, cool with
                // tauCalor, and darken by up to 0.45 between 4 and 22 s.
                float tam = tam0 + (tam1 - tam0) * (1.0F - (float) Math.exp(-e / 6.5));
                float calor = calor0 * (float) Math.exp(-e / tauCalor);
                float oscuro = Math.min(1.0F, osc + 0.45F * suave((e - 4.0F) / 18.0F));
                lista.add(new float[]{(float) (x0 + vx * e - cam.f_82479_), (float) (y0 + vy * e - cam.f_82480_),
                        (float) (z0 + vz * e - cam.f_82481_), tam, calor, semilla, oscuro, alfa});
            }
        }
    }

    /**
     * Un impacto: onda en el suelo, bola de luz, nube, humo rasante y brasas.
     */
    private static final class Impacto {
        /**
         * Each impact keeps its centre, creation time and randomly generated puff layouts, so
         * every frame rebuilds the same shapes from age alone.
         */
        final Vec3 centro;
        final long nace = System.nanoTime();
        final float escala, semilla;
        final float lx, lz;              // inclinación de la columna
        final float[][] domo;            // {ux,uy,uz, fr, tamaño, semilla}
        final float[][] suelo;           // {ángulo, radio, alto, tamaño, semilla}
        final float[][] columna;         // {t, giro, ancho, tamaño, semilla}
        final float[][] brasas;          // {x, alto, z, subida, fase, ritmo}

        Impacto(Vec3 centro, float escala) {
            this.centro = centro;
            // Scales below 0.5 are raised to 0.5, so tiny impacts still show.
            this.escala = Math.max(0.5F, escala);
            // The seed mixes the position with nanoTime, so two impacts at the same spot still
            // differ.
            Random r = new Random(
                    Double.doubleToLongBits(centro.f_82479_ * 31.0 + centro.f_82481_ * 17.0)
                    ^ System.nanoTime());
            semilla = r.nextFloat() * 50.0F;
            double inc = r.nextDouble() * Math.PI * 2.0;
            // The column leans 0.28 per unit of height in a random horizontal direction.
            lx = (float) Math.cos(inc) * 0.28F;
            lz = (float) Math.sin(inc) * 0.28F;

            // La nube: 20 bocanadas repartidas por una semiesfera
            domo = new float[20][];
            for (int i = 0; i < domo.length; i++) {
                // u is the height in [0.1, 1) and sq its horizontal partner, so (sq cos th, u, sq
                // sin th) is a unit vector on the upper hemisphere; puff sizes are 14 to 24.
                double u = 0.1 + 0.9 * r.nextDouble();
                double th = r.nextDouble() * Math.PI * 2.0;
                double sq = Math.sqrt(1.0 - u * u);
                float fr = (float) Math.cbrt(r.nextDouble());   // relleno uniforme del volumen
                domo[i] = new float[]{(float)(sq * Math.cos(th)), (float) u, (float)(sq * Math.sin(th)), fr,
                        14.0F + r.nextFloat() * 10.0F, r.nextFloat()};
            }
            // El humo rasante del suelo
            suelo = new float[26][];
            for (int i = 0; i < suelo.length; i++) {
                // Ground puffs take a random angle, a radius fraction from 0.3 to 1 taken through
                // a square root for even area density, a height of 0 to 3 and a size of 16 to 28.
                suelo[i] = new float[]{r.nextFloat() * 6.283F, 0.30F + 0.70F * (float) Math.sqrt(r.nextFloat()),
                        r.nextFloat() * 3.0F, 16.0F + r.nextFloat() * 12.0F, r.nextFloat()};
            }
            // La columna
            columna = new float[24][];
            for (int i = 0; i < columna.length; i++) {
                // Stratified heights: puff i lands somewhere in the i-th of 24 equal slices.
                columna[i] = new float[]{(i + r.nextFloat()) / 24.0F, r.nextFloat() * 6.283F,
                        (float) Math.sqrt(r.nextFloat()), 8.0F + r.nextFloat() * 6.0F, r.nextFloat()};
            }
            // Las brasas
            brasas = new float[70][];
            for (int i = 0; i < brasas.length; i++) {
                // Embers sit 4 to 70 blocks out, the square root keeping their area density even,
                // start 1 to 31 blocks up, rise 1 to 4 per second, and carry a phase and a flicker
                // rate of 0.5 to 1.5.
                double th = r.nextDouble() * Math.PI * 2.0;
                double d = 4.0 + 66.0 * Math.sqrt(r.nextDouble());
                brasas[i] = new float[]{(float)(Math.cos(th) * d), 1.0F + r.nextFloat() * 30.0F,
                        (float)(Math.sin(th) * d), 1.0F + r.nextFloat() * 3.0F,
                        r.nextFloat() * 6.28F, 0.5F + r.nextFloat()};
            }
        }

        float edad() { return (System.nanoTime() - nace) / 1.0E9F; }

        /** Envoltura común: entra deprisa y se desvanece entre los 13 y los 24 s. */
        private float alfa(float e) {
            // At 18.5 s, (18.5 - 13) / 11 = 0.5 gives alpha 0.5.
            return Mth.m_14036_(e / 0.20F, 0.0F, 1.0F) * (1.0F - suave((e - 13.0F) / 11.0F));
        }

        /** El fondo: onda en el suelo y bola de luz. Va ANTES de las bocanadas. */
        void fondo(Vec3 cam, Camera camara, float t) {
            // Draws the ground ring and the light ball directly, before the sorted puffs, so the
            // smoke blends over them.
            float e = edad(), s = escala;
            float cx = (float) (centro.f_82479_ - cam.f_82479_);
            float cy = (float) (centro.f_82480_ - cam.f_82480_);
            float cz = (float) (centro.f_82481_ - cam.f_82481_);
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();

            // La onda
            float onda = 120.0F * s * (1.0F - (float) Math.exp(-e / 1.2));
            float ondaAlfa = (1.0F - suave(e / 3.4F)) * 0.8F;
            if (ondaAlfa > 0.01F) {
                usar(7.0F, t, semilla, false);
                anilloSuelo(cx, cy + 0.6F, cz, Math.max(0.0F, onda - 10.0F * s), onda, ondaAlfa);
            }

            // La bola de luz
            float bolaLuz = (1.0F - suave((e - 0.3F) / 3.2F)) * Mth.m_14036_(e / 0.08F, 0.0F, 1.0F);
            if (bolaLuz > 0.01F) {
                usar(8.0F, t, semilla, true);
                float rb = (14.0F + 46.0F * (1.0F - (float) Math.exp(-e / 0.6))) * s;
                cartel(new Vector3f(cx, cy + rb * 0.3F, cz), rb, camara, 1, 1, 1, bolaLuz);
            }
        }

        /**
         * Las bocanadas del impacto: la nube, el humo rasante, la columna y las brasas.
         */
        void bocanadas(List<float[]> lista, Vec3 cam) {
            float e = edad(), s = escala;
            float al = alfa(e);
            if (al <= 0.004F) return;
            float cx = (float) (centro.f_82479_ - cam.f_82479_);
            float cy = (float) (centro.f_82480_ - cam.f_82480_);
            float cz = (float) (centro.f_82481_ - cam.f_82481_);
            // Heat falls with a 9 s time constant, and darkness rises from 0.04 to 0.36 over 20 s.
            float calor = (float) Math.exp(-e / (9.0));
            float osc = 0.04F + 0.32F * suave(e / 20.0F);

            // ── 1. La nube ──
            float radio = 6.0F + 20.0F * s * (1.0F - (float) Math.exp(-e / 3.2F));
            for (float[] q : domo) {
                float rr = radio * q[3];
                lista.add(new float[]{cx + q[0] * rr, cy + 2.0F + q[1] * rr * 0.55F + e * 0.2F,
                        cz + q[2] * rr, q[4] * s * (0.55F + 0.02F * e), calor * (1 - 0.5F * q[3]),
                        q[5], osc, al * 0.16F});
            }
            // ── 2. El humo rasante, girando despacio ──
            float rg = 6.0F + 28.0F * s * (1.0F - (float) Math.exp(-e / 2.4F));
            for (float[] q : suelo) {
                float rr = rg * q[1];
                lista.add(new float[]{cx + Mth.m_14089_(q[0] + e * 0.03F) * rr, cy + 2.0F + q[2] * s * 0.6F,
                        cz + Mth.m_14031_(q[0] + e * 0.03F) * rr,
                        q[3] * s * (0.5F + 0.02F * e), calor * 0.5F, q[4], osc + 0.05F, al * 0.17F});
            }
            // ── 3. La columna: ahora no se dibuja ──
            float alto = 0.0F;
            for (float[] q : new float[0][]) {
                float hh = alto * q[0];
                float ancho = (3.0F + 12.0F * q[0]) * s * q[2];
                float giro = q[1] + e * (0.15F + 0.15F * q[0]);
                lista.add(new float[]{cx + lx * hh + Mth.m_14089_(giro) * ancho, cy + hh,
                        cz + lz * hh + Mth.m_14031_(giro) * ancho, q[3] * s * (0.9F + 0.9F * q[0]),
                        calor * (1.0F - 0.55F * q[0]), q[4], 0.10F + 0.50F * q[0] * q[0], al * 0.58F});
            }

            // ── 4. Brasas que suben y parpadean ──
            float fb = al * (1 - suave((e - 12.0F) / 10.0F)) * Mth.m_14036_(e / 0.8F, 0.0F, 1.0F);
            if (fb > 0.01F) {
                for (float[] q : brasas) {
                    // The flicker swings alpha between 0.1 and 1 at each ember's own rate and
                    // phase.
                    float par = 0.55F + 0.45F * Mth.m_14031_(e * 5.0F * q[5] + q[4]);   // parpadeo
                    float alt = q[1] + q[3] * e;
                    lista.add(new float[]{cx + q[0] + Mth.m_14031_(e * 0.7F + q[4]) * 2.0F,
                            cy + alt,
                            cz + q[2] + Mth.m_14089_(e * 0.6F + q[4]) * 2.0F,
                            0.30F * (0.6F + 0.6F * q[5]), 1.0F, q[4] * 0.1F, 0.0F, fb * par});
                }
            }
        }

        /** Anillo plano a ras de suelo, entre los radios r0 y r1. */
        private static void anilloSuelo(float cx, float cy, float cz,
                    float r0, float r1, float a) {
            // 64 quads around the ring, with the inner edge at cy and the outer edge 1.5 higher so
            // it reads as a raised wave; u runs around the ring and v from inner 0 to outer 1.
            BufferBuilder b = Tesselator.m_85913_().m_85915_();
            b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
            int n = 64;
            for (int i = 0; i < n; i++) {
                float a0 = 6.2831855F * i / n, a1 = 6.2831855F * (i + 1) / n;
                float u0 = (float) i / n, u1 = (float) (i + 1) / n;
                b.m_5483_(cx + Mth.m_14089_(a0) * r0, cy, cz + Mth.m_14031_(a0) * r0).m_85950_(1, 1, 1, a).m_7421_(u0, 0).m_5752_();
                b.m_5483_(cx + Mth.m_14089_(a1) * r0, cy, cz + Mth.m_14031_(a1) * r0).m_85950_(1, 1, 1, a).m_7421_(u1, 0).m_5752_();
                b.m_5483_(cx + Mth.m_14089_(a1) * r1, cy + 1.5F, cz + Mth.m_14031_(a1) * r1).m_85950_(1, 1, 1, a).m_7421_(u1, 1).m_5752_();
                b.m_5483_(cx + Mth.m_14089_(a0) * r1, cy + 1.5F, cz + Mth.m_14031_(a0) * r1).m_85950_(1, 1, 1, a).m_7421_(u0, 1).m_5752_();
            }
            BufferUploader.m_231202_(b.m_231175_());
        }

    }
}
