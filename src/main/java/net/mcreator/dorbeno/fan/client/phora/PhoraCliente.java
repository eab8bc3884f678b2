package net.mcreator.dorbeno.fan.client.phora;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.mcreator.dorbeno.fan.client.EfectosCliente;
import net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente;
import net.mcreator.dorbeno.fan.client.meteoritos.MeteoritosCliente;
import net.mcreator.dorbeno.fan.client.tornado.TornadoCliente;
import net.mcreator.dorbeno.fan.phora.MisilEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Efectos de cliente del Momento Phora: su cielo, sus misiles, su música, la voz que lo anuncia y los
 * impactos de los misiles (destello, sacudón y sonido). La pareja de MeteoritosCliente.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PhoraCliente {
    private static final SoundEvent MUSICA = sonido("phora.musica");
    private static final SoundEvent VOZ = sonido("phora.voz");
    private static final SoundEvent IMPACTO = sonido("phora.impacto");

    /** Segundos de entrada y de salida del cielo. */
    private static final float ENTRA = 5.0F;
    private static final float SALE = 4.0F;

    private static ShaderInstance shaderCielo;
    private static ShaderInstance shader;
    private static long desde = -1;
    private static long acaba = -1;
    private static SoundInstance musica;

    private PhoraCliente() {}

    public static void shaderCielo(ShaderInstance s) {
        shaderCielo = s;
    }

    public static void shader(ShaderInstance s) {
        shader = s;
    }

    private static SoundEvent sonido(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("ruleta", id));
    }

    /**
     * 0 o más: segundos que lleva el Momento (0 al empezar; más para quien entra a medias).
     * Negativo: empieza la salida, una sola vez. Como en MeteoritosCliente, repetirlo en marcha
     * no reinicia el reloj.
     */
    public static void recibir(int valor) {
        long ahora = System.nanoTime();
        if (valor >= 0) {
            if (desde < 0 || acaba >= 0) {
                desde = ahora - valor * 1_000_000_000L;
                acaba = -1;
            }
            if (musica == null) {
                // La música sigue mientras fuerza() no acabe: su volumen es la fuerza del cielo, y
                // al terminar la salida (-1) se para sola.
                musica = new SonidoPhora(MUSICA, true, () -> desde < 0 ? -1F : fuerza(), null);
                Minecraft.m_91087_().m_91106_().m_120367_(musica);
            }
        } else if (desde >= 0 && acaba < 0) {
            acaba = ahora;
        }
    }

    /** La voz de los Phora, que se oye antes del anuncio del Momento. */
    public static void voz() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(VOZ, 1.0F, 1.0F));
    }

    /**
     * Impacto de un misil: tamaño en centésimas y el sitio como "x y z". Un sitio mal escrito
     * se ignora. Sacude la cámara hasta 160 bloques y suena donde cayó.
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
        double d = mc.f_91074_.m_146892_().m_82554_(c);
        float escala = Math.max(0.5F, tamano / 100.0F);
        if (d < 160.0) {
            EfectosCliente.golpe((float) (5.0 * escala * (1.0 - d / 160.0)));
        }
        mc.m_91106_().m_120367_(new SonidoPhora(IMPACTO, false, () -> d < 40 ? 2.0F : 8.0F, d < 40 ? null : () -> c));
    }

    /** También al salir del mundo: nada del Momento pasa al siguiente. */
    public static void limpiar() {
        desde = -1;
        acaba = -1;
        if (musica != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(musica);
            musica = null;
        }
    }

    public static boolean enCurso() {
        return desde >= 0 && acaba < 0;
    }

    private static float suave(float x) {
        x = Math.max(0.0F, Math.min(1.0F, x));
        return x * x * (3.0F - 2.0F * x);
    }

    /** Fuerza del cielo (0..1): entra en ENTRA s y sale en SALE s; al acabar la salida, apaga. */
    public static float fuerza() {
        if (desde < 0) return 0;
        float f = suave((System.nanoTime() - desde) / 1.0E9F / ENTRA);
        if (acaba >= 0) {
            float s = (System.nanoTime() - acaba) / 1.0E9F;
            if (s > SALE) {
                desde = -1;
                acaba = -1;
                musica = null;
                return 0;
            }
            f *= 1.0F - suave(s / SALE);
        }
        return f;
    }

    /** El cielo mientras dura el Momento y cada misil, como los dibuja MeteoritosCliente.alDibujar. */
    @SubscribeEvent
    public static void alDibujar(RenderLevelStageEvent e) {
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || shaderCielo == null || shader == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        float pt = e.getPartialTick();
        float fuerza = fuerza();
        Camera cam = e.getCamera();
        Vec3 c = cam.m_90583_();
        float t = (System.nanoTime() % 3_600_000_000_000L) / 1.0E9F;
        Matrix4f proyAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting ordenAntes = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        mc.m_91385_().m_83947_(true);
        RenderSystem.setProjectionMatrix(new Matrix4f(e.getProjectionMatrix()), VertexSorting.f_276450_);
        // Solo la rotación de la vista: todo se dibuja relativo a la cámara.
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(new Matrix4f().rotateX(cam.m_90589_() * 0.017453292f).rotateY((cam.m_90590_() + 180.0f) * 0.017453292f));
        RenderSystem.applyModelViewMatrix();
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        try {
            // ── Cielo, salvo que el agujero ya tape el cielo ──
            if (fuerza > 0 && mc.f_91073_.m_6042_().f_223549_() && !AgujeroCliente.tapaCielo()) {
                shaderCielo.m_173356_("Tiempo").m_5985_(t);
                shaderCielo.m_173356_("Fuerza").m_5985_(fuerza);
                RenderSystem.setShader(() -> shaderCielo);
                RenderSystem.depthMask(false);
                TornadoCliente.cubo(mc.f_91066_.m_193772_() * 16.0F * 4.0F * 0.30F);
                RenderSystem.depthMask(true);
            }
            // ── Los misiles ──
            for (Entity ent : mc.f_91073_.m_104735_()) {
                if (!(ent instanceof MisilEntity m)) continue;
                shader.m_173356_("Tiempo").m_5985_(t);
                shader.m_173356_("Semilla").m_5985_(m.m_19879_() % 97 * 1.37F);
                RenderSystem.setShader(() -> shader);
                MeteoritosCliente.cartel(new Vector3f((float) (Mth.m_14139_(pt, m.f_19854_, m.m_20185_()) - c.f_82479_),
                        (float) (Mth.m_14139_(pt, m.f_19855_, m.m_20186_()) - c.f_82480_),
                        (float) (Mth.m_14139_(pt, m.f_19856_, m.m_20189_()) - c.f_82481_)), m.m_20205_(), cam, 1, 1, 1, 1);
            }
        } finally {
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
            mv.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(proyAntes, ordenAntes);
        }
    }
}
