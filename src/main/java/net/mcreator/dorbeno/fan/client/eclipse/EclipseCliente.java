package net.mcreator.dorbeno.fan.client.eclipse;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * LADO CLIENTE del eclipse: dibuja el cielo eclipsado con un shader sobre un
 * cubo alrededor de la camara, oscurece el mundo, ajusta la niebla y toca los
 * sonidos. Las fases se guardan en una cache de 2 ms.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.FORGE, value = net.minecraftforge.api.distmarker.Dist.CLIENT)
public final class EclipseCliente {
    private EclipseCliente() {}

    private static final float ENTRA      = 3f;
    private static final float PARCIAL    = 24f;
    private static final float ANILLO     = 2.5f;
    private static final float SALE_PARCIAL = 24f;
    private static final float SALE       = 3f;

    // AJUSTE DE OSCURIDAD: intensidad base de cada recurso. El ajuste
    // "eclipse.oscuridad" multiplica todo a la vez.
    private static final float OSCURO_PARCIAL = 0.25f;  // oscuridad en el eclipse parcial
    private static final float OSCURO_TOTAL   = 1.0f;   // oscuridad en la totalidad
    private static final float OSCURO_BLOQUES = 1.0f;   // oscuridad de los bloques
    private static final float OSCURO_SHADERS = 0.82f;  // oscuridad con un pack de Iris

    // Sol fijo para la sombra de la luna cuando no se usa la posicion real.
    private static final Vector3f SOL_FIJO = new Vector3f(0.55f, 0.8f, 0.24f).normalize();

    private static final net.minecraft.sounds.SoundEvent AMBIENTE = sonido("eclipse.ambiente");
    private static final net.minecraft.sounds.SoundEvent ANILLO_SND = sonido("eclipse.anillo");
    private static final net.minecraft.sounds.SoundEvent TOTALIDAD_SND = sonido("eclipse.totalidad");
    private static final net.minecraft.sounds.SoundEvent MUSICA = sonido("eclipse.musica");

    private static final float ADELANTO_ANILLO = 1.0f;
    private static net.minecraft.client.resources.sounds.SoundInstance ambiente;
    private static net.minecraft.client.resources.sounds.SoundInstance musica;

    private static float sonadoHasta = -1f;

    private static net.minecraft.client.renderer.ShaderInstance shader;
    private static long desde = -1L;
    private static float totalidad = 30f;
    private static Vector3f solFijado;
    // CORTE: momento en que se corto el eclipse; desde ahi pasa suavemente al cierre.
    private static float cortado = -1f;
    private static long cortadoEn;

    private static long cacheEn = Long.MIN_VALUE;
    private static float[] cache;    // { luna, noche, anillo, opacidad, queda, total, oscuro, bloques }

    public static void shader(net.minecraft.client.renderer.ShaderInstance s) { shader = s; }
    // segundos >= 0 arma el eclipse con esa totalidad; "lleva" trae los segundos
    // que ya pasaron. Un valor negativo lo corta.
    public static void recibir(int segundos, String lleva) {
        long ahora = System.nanoTime();
        if (segundos >= 0) {
            int ya = 0;
            try { ya = Integer.parseInt(lleva.trim()); } catch (NumberFormatException ignorar) {}
            // Back-dates the start by the seconds already elapsed, so the timeline continues from
            // that point. A lleva that is not an integer counts as 0.
            desde = ahora - (long)ya * 1_000_000_000L;
            totalidad = segundos;
            pararSonidos();
            // The elapsed part counts as already played, so cruzar only fires for moments after
            // ya.
            sonadoHasta = ya > 0 ? ya : -1f;   // solo los cruces POR VENIR se tocan
            // Si ya empezo hace mas de 2 segundos se usa el sol fijo.
            solFijado = ya > 2 ? new Vector3f(SOL_FIJO) : solDeVerdad(0f);
            cortado = -1f;
        } else if (desde >= 0L && cortado < 0f) {
            cortado = segundos(ahora);
            cortadoEn = ahora;
        }
    }

    // Vector al sol REAL segun el angulo del sol en el mundo.
    private static Vector3f solDeVerdad(float pt) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        // Without a world, the fixed sun is used.
        if (mc.f_91073_ == null) return new Vector3f(SOL_FIJO);
        float giro = mc.f_91073_.m_46942_(pt) * (float)(Math.PI * 2);   // 0 = cenit, PI = nadir
        Vector3f sol = new Vector3f(-net.minecraft.util.Mth.m_14031_(giro), net.minecraft.util.Mth.m_14089_(giro), 0f);
        // Bajo el horizonte se usa el sol fijo.
        return sol.y < 0.03f ? new Vector3f(SOL_FIJO) : sol;
    }

    /**
     * Stops the sounds and marks the eclipse inactive. It also runs on logout.
     */
    public static void limpiar() { pararSonidos(); desde = -1L; cortado = -1f; }
    public static boolean activo() { return desde >= 0L; }

    private static float segundos(long ahora) { return (ahora - desde) / 1_000_000_000f; }
    /**
     * Smoothstep clamped to [0,1], with zero slope at both ends. For example, suave(0.5) = 0.5.
     */
    private static float suave(float x) { x = net.minecraft.util.Mth.m_14036_(x, 0f, 1f); return x * x * (3f - 2f * x); }

    /**
     * With the default 30 s totality, inicioTotal is 29.5, finTotal is 59.5 and fin is 89.
     */
    private static float inicioTotal() { return ENTRA + PARCIAL + ANILLO; }
    private static float finTotal()    { return inicioTotal() + totalidad; }
    private static float fin()         { return finTotal() + ANILLO + SALE_PARCIAL + SALE; }

    private static float t(long ahora) {
        float t = segundos(ahora);
        if (cortado >= 0f) {
            float pasa = (ahora - cortadoEn) / 1_000_000_000f;
            float salida = fin() - SALE;   // comienzo del cierre
            // En 4 segundos avanza suavemente hasta el cierre y sigue desde ahi.
            float u = suave(pasa / 4f);
            // After a cut, time glides from the cut moment to the start of the exit over 4 s
            // instead of jumping. With a 30 s totality, fin() is 89 and salida is 86. A cut at 40
            // gives u = suave(0.5) = 0.5 after 2 s, so t = 63.
            t = cortado < salida ? cortado + (salida - cortado) * u : cortado + pasa;
            // After the 4 s glide, time runs at real speed from salida, so a cut made before
            // salida ends the eclipse 7 s after the cut (4 s glide plus SALE). A cut made after
            // salida runs on from the cut.
            if (pasa > 4f && cortado < salida) t = salida + (pasa - 4f);
        }
        return t;
    }

    private static float[] fases(float t) {
        // opac rises over the first ENTRA seconds and falls over the last SALE seconds. In between
        // it is 1.
        float opac = suave(t / ENTRA) * (1f - suave((t - (fin() - SALE)) / SALE));

        // luna: 1 lejos del sol, 0 centrada en la totalidad, negativa al salir.
        float a = ENTRA;
        float b = a + PARCIAL;
        float c = inicioTotal();
        float d = finTotal();
        float e = d + ANILLO;
        float f = e + SALE_PARCIAL;
        float luna;
        // luna falls from 1 to 0.07 across the partial phase, then to 0 over ANILLO, and stays 0
        // through totality. It then mirrors down to -1 on the way out. queda uses only its
        // magnitude.
        if (t < b) luna = 1f - suave((t - a) / PARCIAL) * 0.93f;
        else if (t < c) luna = 0.07f * (1f - suave((t - b) / ANILLO));
        else if (t < d) luna = 0f;
        else if (t < e) luna = -0.07f * suave((t - d) / ANILLO);
        else luna = -0.07f - 0.93f * suave((t - e) / SALE_PARCIAL);

        // queda: parte del sol que sigue a la vista.
        float queda = net.minecraft.util.Mth.m_14036_(Math.abs(luna) * 2.4f / 2.05f, 0f, 1f);
        // Any |luna| of at least 2.05/2.4 (about 0.854) leaves the whole sun visible. The 0.8
        // power lifts small values: at luna 0.07, 0.082 becomes about 0.135.
        queda = (float)Math.pow(queda, 0.8);
        // A smooth window that rises between c-0.6 and c+0.6 and falls between d-0.6 and d+0.6.
        float total = suave((t - c + 0.6f) / 1.2f) * (1f - suave((t - d + 0.6f) / 1.2f));

        float tapado = 1f - queda;   // 0 sol libre, 1 sol tapado
        // Night follows total or the covered part to the 1.5 power capped at 0.9, whichever is
        // larger.
        float noche = Math.max(total, (float)Math.pow(tapado, 1.5) * 0.9f) * opac;
        // Two Gaussian flashes about 0.7 s wide. They peak 0.9 s before totality starts and 0.9 s
        // after it ends, and their sum is clamped to 1 below.
        float anillo = (float)(Math.exp(-Math.pow((t - (c - 0.9f)) / 0.7f, 2)) + Math.exp(-Math.pow((t - (d + 0.9f)) / 0.7f, 2)));
        // Oscuridad general: plena en la totalidad y creciente con lo tapado.
        float oscuro = Math.max(total * OSCURO_TOTAL,
                Math.max(tapado * tapado * OSCURO_PARCIAL, (float)Math.pow(tapado, 6.0) * OSCURO_TOTAL)) * opac;
        // Oscuridad de los bloques: solo cerca de la totalidad.
        float bloques = Math.max(total, (float)Math.pow(tapado, 8.0)) * OSCURO_BLOQUES * opac;
        // The index order must match the cache comment and every reader. f[4] is not scaled by
        // opac, while f[2], f[5], f[6] and f[7] are.
        return new float[] { luna, noche, Math.min(1f, anillo) * opac, opac,
                queda * (1f - total), total * opac, oscuro, bloques };
    }

    private static net.minecraft.sounds.SoundEvent sonido(String id) {
        return net.minecraft.sounds.SoundEvent.m_262824_(new net.minecraft.resources.ResourceLocation("ruleta", id));
    }

    private static void tocar(net.minecraft.sounds.SoundEvent evento, float volumen) {
        net.minecraft.client.Minecraft.m_91087_().m_91106_().m_120367_(
                new net.minecraft.client.resources.sounds.SimpleSoundInstance(evento.m_11660_(),
                        net.minecraft.sounds.SoundSource.MASTER, volumen, 1f,
                        net.minecraft.util.RandomSource.m_216327_(), false, 0,
                        net.minecraft.client.resources.sounds.SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true));
    }

    private static void pararSonidos() {
        for (net.minecraft.client.resources.sounds.SoundInstance s : new net.minecraft.client.resources.sounds.SoundInstance[] { ambiente, musica })
            if (s != null) net.minecraft.client.Minecraft.m_91087_().m_91106_().m_120399_(s);
        ambiente = null; musica = null;
    }

    private static float volumenAmbiente() {
        // Returns -1 when no eclipse is active or it has ended.
        if (desde < 0L) return -1f;
        float t = t(System.nanoTime());
        if (t >= fin()) return -1f;
        float[] f = fases(t);
        // Viento: sube con lo tapado y baja en la totalidad.
        float tapado = 1f - f[4] - f[5];
        // With opac 1, queda 0.5 and no totality this is 0.12 + 0.55*0.5 = 0.395. In full totality
        // tapado is 0, giving 0.12*0.4 = 0.048.
        return f[3] * (0.12f + 0.55f * Math.max(0f, tapado)) * (1f - 0.6f * f[5]);
    }

    private static float volumenMusica() {
        if (desde < 0L) return -1f;
        long ahora = System.nanoTime();
        float t = t(ahora);
        // Music fades in over 2 s from the start of totality and out over 4 s after its end. After
        // a cut it also fades over 3 s from the cut, and it gives -1 once past finTotal.
        float entra = suave((t - inicioTotal()) / 2f);
        float sale = 1f - suave((t - finTotal()) / 4f);
        return t > finTotal() + 4f || (cortado >= 0f && t > finTotal()) ? -1f
                : 0.85f * entra * sale * (cortado >= 0f ? 1f - suave((ahora - cortadoEn) / 3_000_000_000f) : 1f);
    }

    // Sonidos: el ambiente se mantiene mientras dure el eclipse y los cruces
    // que ya quedaron atras no se tocan.
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void alTick(net.minecraftforge.event.TickEvent.ClientTickEvent e) {
        // Runs once per tick at END, and only while an eclipse is active and a world is loaded.
        if (e.phase != net.minecraftforge.event.TickEvent.Phase.END || desde < 0L) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        float t = t(System.nanoTime());
        // Past the end every sound is stopped. desde itself is reset by ahora() or the draw
        // handler.
        if (t >= fin()) { pararSonidos(); return; }
        // The ambient loop is recreated when it is missing or when the current one reports
        // m_7801_, but never during the final SALE seconds.
        if (ambiente == null || ambiente instanceof SonidoEclipse s && s.m_7801_()) {
            if (t < fin() - SALE) {   // no se vuelve a encender en la salida
                ambiente = new SonidoEclipse(AMBIENTE, true, EclipseCliente::volumenAmbiente);
                mc.m_91106_().m_120367_(ambiente);
            }
        }
        // After a cut the played mark keeps following t, so no crossing fires later even though
        // time keeps advancing.
        if (cortado >= 0f) { sonadoHasta = t; return; }   // se cortó: sin sonidos nuevos
        cruzar(t, inicioTotal(), TOTALIDAD_SND, 1f);
        // The ring sound plays ADELANTO_ANILLO seconds before the second ring flash at finTotal +
        // 0.9, which is 0.1 s before totality ends.
        cruzar(t, finTotal() + 0.9f - ADELANTO_ANILLO, ANILLO_SND, 0.9f);
        // musica is cleared only by pararSonidos, so the music starts at most once per eclipse.
        if (musica == null && t >= inicioTotal() && t < finTotal()) {    // solo durante la totalidad
            musica = new SonidoEclipse(MUSICA, true, EclipseCliente::volumenMusica);
            mc.m_91106_().m_120367_(musica);
        }
        // Updated after the crossings, so each moment fires only on the tick that passes it.
        sonadoHasta = t;
    }

    private static void cruzar(float t, float momento, net.minecraft.sounds.SoundEvent evento, float volumen) {
        // Fires when the moment lies in (sonadoHasta, t].
        if (sonadoHasta < momento && t >= momento) tocar(evento, volumen);
    }

    // ==== AJUSTE DE OSCURIDAD del eclipse ====

    // Ajuste "eclipse.oscuridad" (0-100) como factor.
    private static float suavizar() { return net.mcreator.dorbeno.fan.Ajustes.entero("eclipse.oscuridad") / 100f; }

    // Si la linterna propia da luz.
    public static boolean linternaEnMano() { return net.mcreator.dorbeno.fan.client.linterna.LinternaCliente.luz() > 0f; }

    /**
     * General darkness, scaled by the eclipse.oscuridad setting. The own lantern's luzTotal
     * removes up to 80%, so luzTotal 1 leaves 20%.
     */
    public static float oscuridad() {
        float[] f = ahora();
        // La linterna reduce la oscuridad hasta un 80%.
        return f == null ? 0f : f[6] * suavizar()
                * (1f - 0.8f * net.mcreator.dorbeno.fan.client.linterna.LinternaCliente.luzTotal());
    }

    /**
     * Block darkness. Unlike oscuridad, a luzTotal of 1 removes it entirely.
     */
    public static float oscuridadBloques() {
        float[] f = ahora();
        return f == null ? 0f : f[7] * suavizar()
                * (1f - net.mcreator.dorbeno.fan.client.linterna.LinternaCliente.luzTotal());
    }

    private static float[] ahora() {
        if (desde < 0L) return null;
        long ahora = System.nanoTime();
        // Within 2 ms the same array is returned, so callers must only read it.
        if (cache != null && ahora - cacheEn < 2_000_000L) return cache;   // 2 ms de cache
        float t = t(ahora);
        // Reaching the end deactivates the eclipse here as well. The sounds are stopped separately
        // in alTick.
        if (t >= fin()) { desde = -1L; cache = null; return null; }   // se acabó
        cache = fases(t);
        cacheEn = ahora;
        return cache;
    }

    // ==== EFECTO VISUAL =========================================================

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void alDibujarMundo(net.minecraftforge.client.event.RenderLevelStageEvent e) {
        if (e.getStage() != net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_LEVEL
                || desde < 0L || shader == null) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != net.minecraft.world.level.Level.f_46428_
                || mc.f_91073_.m_104583_().m_108883_() != net.minecraft.client.renderer.DimensionSpecialEffects.SkyType.NORMAL) return;
        // Dentro de lava o nieve polvo no se dibuja.
        net.minecraft.world.level.material.FogType dentro = e.getCamera().m_167685_();
        if (dentro == net.minecraft.world.level.material.FogType.LAVA
                || dentro == net.minecraft.world.level.material.FogType.POWDER_SNOW) return;

        long ahora = System.nanoTime();
        float t = t(ahora);
        if (t >= fin()) { desde = -1L; return; }   // se acabó

        float[] f = fases(t);
        float pt = e.getPartialTick();
        net.minecraft.client.Camera camara = e.getCamera();
        if (solFijado == null)
            solFijado = solDeVerdad(pt);
        Vector3f sol = new Vector3f(solFijado);
        // Side axis perpendicular to the sun. When the sun is nearly vertical the cross product
        // vanishes and the x axis is used.
        Vector3f lado = new Vector3f(sol).cross(0, 1, 0);
        if (lado.lengthSquared() < 1e-4f) lado.set(1, 0, 0);
        lado.normalize();
        Vector3f arriba = new Vector3f(lado).cross(sol).normalize();
        lado.mul(0.8f).add(arriba.mul(0.6f)).normalize();   // lado torcido ~37 grados hacia arriba

        Vec3 cielo = mc.f_91073_.m_171660_(camara.m_90583_(), pt);
        // 0.017453292 is pi/180, turning the camera's degrees into radians. The yaw gets an extra
        // 180 degrees.
        Matrix4f vista = new Matrix4f().rotateX(camara.m_90589_() * 0.017453292f)
                                        .rotateY((camara.m_90590_() + 180.0f) * 0.017453292f);
        // Tamaño del cubo segun la distancia de renderizado.
        float lejos = mc.f_91066_.m_193772_() * 16f * 4f;

        // Con un pack de Iris se suma una oscuridad extra.
        boolean conShaders = shadersActivos();
        // With a shader pack, the first 0.125 of f[6] is ignored and the rest is scaled by 0.82,
        // so f[6] = 1 gives 0.7175.
        float conShadersEcl = conShaders ? Math.max(f[6] - 0.125f, 0f) / 1f * OSCURO_SHADERS : 0f;

        // The eclipse.oscuridad factor caps the darkening, so at 0 nothing is darkened.
        float total = Math.min(Math.max(f[7] * 0.995f, conShadersEcl), suavizar());
        float luz = net.mcreator.dorbeno.fan.client.linterna.LinternaCliente.luz();
        if ((luz > 0f || net.mcreator.dorbeno.fan.client.linterna.LinternaCliente.luzOtros() > 0f)
                && total > 0.005f)
        {
            // Con linternas encendidas oscurece la propia linterna.
            net.mcreator.dorbeno.fan.client.linterna.LinternaCliente.oscurecer(total, luz);
        } else if (total > 0.005f) {
            // Sin linternas: multiplica el mundo ya dibujado, como maximo al 99.5%.
            oscurecerMundo(1f - Math.min(0.995f, total));
        }
        if (total > 0.005f) {
            // Drawn only while the world is being darkened, and before the sky cube.
            net.mcreator.dorbeno.fan.herobrine.client.OjosBrillo.dibujar(
                    camara, new Matrix4f(e.getProjectionMatrix()), vista, pt);
        }

        // Si el cielo esta tapado no se dibuja el eclipse.
        if (net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente.tapaCielo()) return;

        // Uniform names must match the shader program. Fase carries luna, noche, anillo and opac;
        // Brillo carries queda and total.
        ShaderInstance sh = shader;
        sh.m_173356_("Tiempo").m_5985_(t);
        sh.m_173356_("SolDir").m_5889_(sol.x, sol.y, sol.z);
        sh.m_173356_("Lado").m_5889_(lado.x, lado.y, lado.z);
        sh.m_173356_("Cielo").m_5889_((float) cielo.f_82479_, (float) cielo.f_82480_, (float) cielo.f_82481_);
        sh.m_173356_("Horizonte").m_5889_(
                net.minecraft.util.Mth.m_14179_(0.6f, (float) cielo.f_82479_, 0.78f),
                net.minecraft.util.Mth.m_14179_(0.6f, (float) cielo.f_82480_, 0.86f),
                net.minecraft.util.Mth.m_14179_(0.6f, (float) cielo.f_82481_, 1.0f));
        sh.m_173356_("Fase").m_5805_(f[0], f[1], f[2], f[3]);
        sh.m_173356_("Brillo").m_7971_(f[4], f[5]);

        // Projection, vertex sorting and the model-view stack are saved here and restored in the
        // finally block, so later rendering sees them unchanged even if drawing throws.
        Matrix4f proyeccionAntes = new Matrix4f(com.mojang.blaze3d.systems.RenderSystem.getProjectionMatrix());
        com.mojang.blaze3d.vertex.VertexSorting ordenAntes = com.mojang.blaze3d.systems.RenderSystem.getVertexSorting();
        com.mojang.blaze3d.vertex.PoseStack mv = com.mojang.blaze3d.systems.RenderSystem.getModelViewStack();
        mc.m_91385_().m_83947_(true);
        com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(new Matrix4f(e.getProjectionMatrix()), com.mojang.blaze3d.vertex.VertexSorting.f_276450_);
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(vista);
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
        com.mojang.blaze3d.systems.RenderSystem.setShader(() -> sh);
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        // Depth is tested but not written. Terrain closer than the cube hides it, and the sky
        // leaves no depth for what follows.
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.depthFunc(515);
        // The camera sits inside the cube, so culling is turned off to keep the faces seen from
        // within.
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        try {
            // When m_193772_ gives 12, lejos is 768 and the cube's half side is 307.2.
            cubo(lejos * 0.4f);
        } finally {
            com.mojang.blaze3d.systems.RenderSystem.enableCull();
            com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
            com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
            mv.m_85849_();
            com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
            com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(proyeccionAntes, ordenAntes);
        }
    }

    // ¿Hay un pack de Iris en uso? Se consulta por reflexion para no depender de Iris;
    // si falla una vez no se vuelve a intentar.
    private static Boolean irisApi;
    private static java.lang.reflect.Method irisInstancia, irisEnUso;
    private static boolean shadersActivos() {
        try {
            if (irisApi == null) {
                // Set to false before the lookup, so a missing class or method leaves it false and
                // the lookup is never retried.
                irisApi = false;
                Class<?> c = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                irisInstancia = c.getMethod("getInstance");
                irisEnUso = c.getMethod("isShaderPackInUse");
                irisApi = true;
            }
            // A failing invoke also turns the check off from then on.
            return irisApi && (boolean) irisEnUso.invoke(irisInstancia.invoke(null));
        } catch (Throwable ignorar) { irisApi = false; }
        return false;
    }

    // Multiplica por k todo lo ya dibujado con un quad a pantalla completa.
    private static void oscurecerMundo(float k) {
        Matrix4f proyAntes = new Matrix4f(com.mojang.blaze3d.systems.RenderSystem.getProjectionMatrix());
        com.mojang.blaze3d.vertex.VertexSorting ordenAntes = com.mojang.blaze3d.systems.RenderSystem.getVertexSorting();
        com.mojang.blaze3d.vertex.PoseStack mv = com.mojang.blaze3d.systems.RenderSystem.getModelViewStack();
        mv.m_85836_();
        mv.m_166856_();
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
        // Identity model-view and projection make the corners at ±1 span the whole screen.
        com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(new Matrix4f(), com.mojang.blaze3d.vertex.VertexSorting.f_276633_);
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // DST_COLOR with ZERO stores the source times the destination, so each pixel is multiplied
        // by k. For example, k = 0.3 keeps 30% of each channel.
        com.mojang.blaze3d.systems.RenderSystem.blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor.DST_COLOR,
                com.mojang.blaze3d.platform.GlStateManager.DestFactor.ZERO);
        // Depth test is off, so the quad covers everything already drawn.
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172811_);
        try {
            com.mojang.blaze3d.vertex.BufferBuilder b = com.mojang.blaze3d.vertex.Tesselator.m_85913_().m_85915_();
            b.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);
            b.m_5483_(-1, -1, 0).m_85950_(k, k, k, 1f).m_5752_();
            b.m_5483_( 1, -1, 0).m_85950_(k, k, k, 1f).m_5752_();
            b.m_5483_( 1,  1, 0).m_85950_(k, k, k, 1f).m_5752_();
            b.m_5483_(-1,  1, 0).m_85950_(k, k, k, 1f).m_5752_();
            com.mojang.blaze3d.vertex.BufferUploader.m_231202_(b.m_231175_());
        } finally {
            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
            com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
            com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
            com.mojang.blaze3d.systems.RenderSystem.enableCull();
            mv.m_85849_();
            com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
            com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(proyAntes, ordenAntes);
        }
    }

    // ==== NIEBLA =================================================================
    // Nivel de neblina segun lo tapado del sol: 0.6 a 1.0 de la opacidad.
    private static float nivelNeblina(float[] f) {
        // opac is floored at 0.001 to avoid dividing by zero at the very start, when opac is 0.
        float tapado = 1f - f[4] / Math.max(f[3], 0.001f);
        return net.minecraft.util.Mth.m_14036_(f[3] * (0.6f + 0.4f * net.minecraft.util.Mth.m_14036_(tapado, 0f, 1f)), 0f, 1f);
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void alColorearNiebla(net.minecraftforge.client.event.ViewportEvent.ComputeFogColor e) {
        if (desde < 0L) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != net.minecraft.world.level.Level.f_46428_) return;
        float[] f = fases(t(System.nanoTime()));
        float g = nivelNeblina(f) * (1f - f[1]);   // en la noche del eclipse manda el color oscuro
        // Tono gris azulado de la neblina.
        e.setRed(net.minecraft.util.Mth.m_14179_(g * 0.90f, e.getRed(), 0.36f));
        e.setGreen(net.minecraft.util.Mth.m_14179_(g * 0.90f, e.getGreen(), 0.43f));
        e.setBlue(net.minecraft.util.Mth.m_14179_(g * 0.90f, e.getBlue(), 0.52f));
        // Tono oscuro de la noche del eclipse.
        float k = f[1] * 0.92f;
        // At full noche the fog colour moves 92% toward the dark tone.
        e.setRed(net.minecraft.util.Mth.m_14179_(k, e.getRed(), 0.22f));
        e.setGreen(net.minecraft.util.Mth.m_14179_(k, e.getGreen(), 0.12f));
        e.setBlue(net.minecraft.util.Mth.m_14179_(k, e.getBlue(), 0.10f));
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void alNiebla(net.minecraftforge.client.event.ViewportEvent.RenderFog e) {
        // Only terrain fog is changed.
        if (desde < 0L || e.getMode() != net.minecraft.client.renderer.FogRenderer.FogMode.FOG_TERRAIN) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != net.minecraft.world.level.Level.f_46428_) return;
        float[] f = fases(t(System.nanoTime()));
        float g = nivelNeblina(f) * (1f - f[1]);
        if (g <= 0.01f) return;
        float lejos = e.getFarPlaneDistance();
        // With a far plane of 192 and g = 1, far becomes 182.4 and near becomes 24, since 0.15*192
        // = 28.8 is above 24.
        e.setFarPlaneDistance(net.minecraft.util.Mth.m_14179_(g, lejos, Math.max(130f, lejos * 0.95f)));
        e.setNearPlaneDistance(net.minecraft.util.Mth.m_14179_(g, e.getNearPlaneDistance(), Math.min(24f, lejos * 0.15f)));
        e.setCanceled(true);   // para que se apliquen las distancias nuevas
    }

    // Velo gris azulado con alfa sobre toda la pantalla.
    private static void velo(float alfa) {
        Matrix4f proyAntes = new Matrix4f(com.mojang.blaze3d.systems.RenderSystem.getProjectionMatrix());
        com.mojang.blaze3d.vertex.VertexSorting ordenAntes = com.mojang.blaze3d.systems.RenderSystem.getVertexSorting();
        com.mojang.blaze3d.vertex.PoseStack mv = com.mojang.blaze3d.systems.RenderSystem.getModelViewStack();
        mv.m_85836_();
        mv.m_166856_();
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
        com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(new Matrix4f(), com.mojang.blaze3d.vertex.VertexSorting.f_276633_);
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172811_);
        try {
            com.mojang.blaze3d.vertex.BufferBuilder b = com.mojang.blaze3d.vertex.Tesselator.m_85913_().m_85915_();
            b.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);
            b.m_5483_(-1, -1, 0).m_85950_(0.50f, 0.55f, 0.62f, alfa).m_5752_();
            b.m_5483_( 1, -1, 0).m_85950_(0.50f, 0.55f, 0.62f, alfa).m_5752_();
            b.m_5483_( 1,  1, 0).m_85950_(0.50f, 0.55f, 0.62f, alfa).m_5752_();
            b.m_5483_(-1,  1, 0).m_85950_(0.50f, 0.55f, 0.62f, alfa).m_5752_();
            com.mojang.blaze3d.vertex.BufferUploader.m_231202_(b.m_231175_());
        } finally {
            com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
            com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
            com.mojang.blaze3d.systems.RenderSystem.enableCull();
            mv.m_85849_();
            com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
            com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(proyAntes, ordenAntes);
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void alSalir(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut e) {
        limpiar();
    }

    // Cubo de lado 2s centrado en la camara; el shader pinta el cielo en sus caras.
    private static void cubo(float s) {
        // Six faces of four corners with three coordinates each. The vertices carry only
        // positions.
        float[][] caras = {
                {-s, s, -s, s, s, -s, s, s, s, -s, s, s},
                {-s, -s, -s, -s, -s, s, s, -s, s, s, -s, -s},
                {-s, -s, -s, s, -s, -s, s, s, -s, -s, s, -s},
                { s, -s, s, -s, -s, s, -s, s, s, s, s, s},
                {-s, -s, s, -s, -s, -s, -s, s, -s, -s, s, s},
                { s, -s, -s, s, -s, s, s, s, s, s, s, -s},
        };
        com.mojang.blaze3d.vertex.BufferBuilder b = com.mojang.blaze3d.vertex.Tesselator.m_85913_().m_85915_();
        b.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85814_);
        for (float[] c : caras)
            for (int k = 0; k < 12; k += 3)
                b.m_5483_(c[k], c[k + 1], c[k + 2]).m_5752_();
        com.mojang.blaze3d.vertex.BufferUploader.m_231202_(b.m_231175_());
    }
}
