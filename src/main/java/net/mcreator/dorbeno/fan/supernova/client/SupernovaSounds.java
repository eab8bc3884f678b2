package net.mcreator.dorbeno.fan.supernova.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.dorbeno.fan.supernova.SupernovaMod;
import net.mcreator.dorbeno.fan.supernova.SupernovaState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sonidos y partículas de cada supernova en el cliente (sin repetidos):
 * zumbido continuo, sonido de colapso antes de la explosión, música al detonar
 * y "wave" cuando la onda está por alcanzarte.
 * Todo con atenuación NONE para que se oigan bien lejanos; el volumen decrece con la distancia.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SupernovaSounds {

    /** Sonoridad de un sonido según cuán cerca está tu jugador de la supernova (1 cerca/dentro → 0 lejos del todo). */
    private static float near(SupernovaState s, double d) {
        // Decae recién a partir de 6x el radio máximo: hasta ese radio todo a volumen pleno.
        return 1f - (float) SupernovaState.smooth((float) ((d - s.maxRadius * 6) / (s.maxRadius * 6)));
    }

    /** Reproduce un sonido one-shot global (sin atenuar) con el volumen dado. */
    private static void play(SoundEvent ev, float vol, float pitch) {
        if (vol <= 0.01f) return;
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(
                ev.m_11660_(), SoundSource.MASTER, Math.min(1f, vol), pitch, RandomSource.m_216327_(),
                false, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        // Runs once per client tick, at the end phase only.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a level or a player, all music is stopped and the once-only marks are reset.
        if (mc.f_91073_ == null || mc.f_91074_ == null) { clear(); return; }
        float now = mc.f_91073_.m_46467_();
        Vec3 eye = mc.f_91074_.m_146892_();

        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (SupernovaState s : SupernovaGhosts.active(now)) {
            int id = s.id;
            seen.add(id);
            double d = eye.m_82554_(s.center());
            // Cercanía: volumen pleno cerca, baja con la distancia.
            float near = near(s, d);

            // Partículas alrededor del núcleo (a menos de 400 bloques, antes de la explosión).
            if (!s.isBlasting(now) && d < 400) particulas(mc, s, now);

            // Zumbido continuo mientras no hay carga (charge); sube al acercarte.
            if (s.charge(now) <= 0f && near > 0.01f) {
                Hum hm = HUMS.get(id);
                // Restart the hum only if it is missing or stopped, or if 40 ticks after it
                // started the sound manager still does not report it as playing. The grace period
                // gives a fresh instance time to start.
                if (hm == null || hm.m_7801_() || (now - hm.startedAt > 40 && !mc.m_91106_().m_120403_(hm))) {
                    hm = new Hum(id, now); HUMS.put(id, hm); mc.m_91106_().m_120367_(hm);
                }
            }

            // Sonido de colapso: una sola vez, en los primeros 30 tics de los últimos 200 de la cuenta atrás.
            if (s.isDetonating() && !s.isBlasting(now)) {
                // This is the tick offset into the last 200 ticks of the countdown. For example,
                // with a countdown of 600 and countTicks 410, cc is 10, so the sound is inside the
                // window.
                float cc = s.countTicks(now) - (SupernovaState.countdown() - 200f);
                // The id is marked as soon as the window opens, before the 30-tick check, so a
                // client that arrives late never plays the collapse sound afterwards.
                if (cc >= 0 && COLAPSO.add(id) && cc < 30f) play(SupernovaMod.SND_COLAPSO.get(), 0.45f + 0.55f * near, 1f);
            }

            // Al detonar arranca la música (una vez por supernova).
            if (s.isBlasting(now)) {
                float bt = s.blastTicks(now);
                // Same as above: the id is recorded on the first blasting tick seen, so music
                // starts only if that tick is within the first 40 ticks of the blast.
                if (BLAST.add(id) && bt < 40f) {
                    // Solo si no hay otra música sonando ya (no encima de la primera).
                    boolean yaSuena = false;
                    // Another track counts as playing only if it is not stopped, not fading out,
                    // and active in the sound manager.
                    for (Musica other : MUSICAS.values())
                        if (!other.m_7801_() && other.apagando < 0 && mc.m_91106_().m_120403_(other)) { yaSuena = true; break; }
                    if (!yaSuena) {
                        LOG.info("[supernova] suena music.ogg (supernova {})", id);
                        // The music volume never starts below 0.7, even when the player is far
                        // away.
                        Musica m = new Musica(id, Math.max(near, 0.7f));
                        MUSICAS.put(id, m); mc.m_91106_().m_120367_(m);
                    }
                }
                // Onda: suena cuando el frente te alcanzará en menos de 60 tics (si ya te pasó, no suena).
                if (!WAVE.contains(id)) {
                    // soon is the shock radius 60 ticks ahead. A distance between r and soon means
                    // the front arrives within that time.
                    float r = s.shockRadius(now), soon = s.shockRadius(now + 60f);
                    // The front already passed the eye, so the id is marked without playing
                    // anything.
                    if (d <= r) { WAVE.add(id); }
                    else if (d <= soon) { WAVE.add(id); play(SupernovaMod.SND_WAVE.get(), 1f, 1f); }
                }
            }
        }
        // Tracking is kept only for supernovas listed this tick. A supernova that drops out and
        // comes back is treated as new.
        COLAPSO.retainAll(seen); BLAST.retainAll(seen); WAVE.retainAll(seen); HUMS.keySet().retainAll(seen);
        // Music for supernovas no longer listed is not stopped here. It fades itself out in its
        // own tick and is removed once stopped.
        MUSICAS.values().removeIf(AbstractTickableSoundInstance::m_7801_);
    }

    /**
     * Partículas en la cáscara exterior del núcleo:
     * cuantas más, más activa (activation) la estrella.
     */
    private static void particulas(Minecraft mc, SupernovaState s, float now) {
        RandomSource r = mc.f_91073_.f_46441_;
        Vec3 c = s.center();
        float R = s.starRadius(now) * s.breath(now);
        float act = s.activation(now);                       // 0 apagada → 1 máxima activación
        // Con la activación, más partículas.
        int cuantas = act > 0f ? 3 + Math.round(act * 6f) : 3;
        for (int i = 0; i < cuantas; i++) {
            // A uniform height u together with a uniform angle gives directions spread evenly over
            // the unit sphere.
            double u = r.m_188500_() * 2 - 1, a = r.m_188500_() * Math.PI * 2, h = Math.sqrt(1 - u * u);
            Vec3 dir = new Vec3(h * Math.cos(a), u, h * Math.sin(a));
            // Cáscara exterior (1.3–2.2×R).
            double dist = R * (1.3 + r.m_188500_() * 0.9);
            Vec3 p = c.m_82549_(dir.m_82490_(dist));
            // Movimiento tangencial alrededor del núcleo (horizontal, perpendicular a la dirección radial).
            Vec3 giro = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
            // (-z, 0, x) vanishes when the direction is nearly vertical, so it falls back to the x
            // axis before normalizing.
            if (giro.m_82556_() < 1.0E-4) giro = new Vec3(1, 0, 0);
            giro = giro.m_82541_();
            // Con la activación, parte de ellas son blancas y rápidas; el resto humo lento.
            boolean blanca = act > 0f && r.m_188501_() < 0.35f + 0.65f * act;
            double vel = blanca ? 0.25d + 0.35d * act : 0.12d;
            // Las blancas caen hacia el núcleo; el humo se aleja despacio.
            Vec3 v = giro.m_82490_(vel).m_82549_(dir.m_82490_(blanca ? -0.18d - 0.3d * act : 0.05d));
            mc.f_91073_.m_6485_(blanca ? ParticleTypes.f_123810_ : ParticleTypes.f_123744_, true, p.f_82479_, p.f_82480_, p.f_82481_, v.f_82479_, v.f_82480_, v.f_82481_);
        }
    }

    private static final java.util.Set<Integer> COLAPSO = new java.util.HashSet<>();
    /** Duración del tramo de colapso en tics. */
    private static final float COLAPSO_TICKS = 200f;
    private static final java.util.Set<Integer> BLAST = new java.util.HashSet<>();
    private static final java.util.Set<Integer> WAVE = new java.util.HashSet<>();
    private static final java.util.Map<Integer, Hum> HUMS = new java.util.HashMap<>();
    private static final org.slf4j.Logger LOG = com.mojang.logging.LogUtils.getLogger();
    private static final Map<Integer, Musica> MUSICAS = new HashMap<>();

    /** Música única por supernova, sin repetir; sigue el fundido de la supernova y se apaga en ~3s al terminar. */
    private static class Musica extends AbstractTickableSoundInstance {
        @Override public boolean m_7784_() { return false; }
        private static final float DESVANECE = 60f;            // ~3s de fundido al apagarse
        private final int id;
        private float base;                                    // volumen inicial según lo lejos que estás
        private float apagando = -1f;                          // ticks que lleva fundiéndose (-1 = sonando normal)

        Musica(int id, float volumen) {
            super(SupernovaMod.SND_MUSIC.get(), SoundSource.MASTER, RandomSource.m_216327_());
            this.id = id; this.base = Math.min(1f, volumen); this.f_119578_ = false; this.f_119579_ = 0;
            this.f_119580_ = SoundInstance.Attenuation.NONE; this.f_119582_ = true; this.f_119575_ = 0; this.f_119576_ = 0; this.f_119577_ = 0;
            this.f_119573_ = base; this.f_119574_ = 1f;
        }

        @Override public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            SupernovaState s = SupernovaGhosts.get(id);
            // Music continues only while the ghost exists, is in the current dimension and has not
            // expired.
            boolean sigue = s != null && mc.f_91073_ != null && s.dim.equals(mc.f_91073_.m_46472_().m_135782_().toString()) && !s.expired(mc.f_91073_.m_46467_());
            if (sigue) {
                float f = s.fade(mc.f_91073_.m_46467_());
                if (f <= 0.01f) sigue = false;
                else if (apagando < 0) this.f_119573_ = Math.max(0.001f, base * f);   // sigue el fundido de la supernova
            }
            if (!sigue && apagando < 0) { apagando = 0; base = Math.max(0.001f, this.f_119573_); } // empieza a apagarse desde donde la oyes
            if (apagando >= 0) {
                // The counter is incremented before use, so the first fading tick already uses k =
                // 59/60.
                apagando++;
                // For example, after 30 of 60 ticks k is 0.5 and the volume is base × 0.25. At 60
                // the sound stops.
                float k = 1f - apagando / DESVANECE;
                if (k <= 0f) { this.f_119573_ = 0f; this.m_119609_(); return; }   // apagada del todo
                this.f_119573_ = Math.max(0.001f, base * k * k);                  // fundido cuadrático
            }
        }
    }

    private static void clear() {
        // Each track is stopped explicitly before the map is cleared. Hums stop themselves once
        // the level is gone.
        for (Musica m : MUSICAS.values()) Minecraft.m_91087_().m_91106_().m_120399_(m);
        MUSICAS.clear(); COLAPSO.clear(); BLAST.clear(); WAVE.clear(); HUMS.clear();
    }

    /** Zumbido continuo mientras la supernova no tiene carga; más fuerte cuanto más cerca. */
    private static class Hum extends AbstractTickableSoundInstance {
        private final int id;
        final float startedAt;
        Hum(int id, float startedAt) {
            super(SupernovaMod.SND_IDLE.get(), SoundSource.MASTER, RandomSource.m_216327_());
            this.id = id; this.startedAt = startedAt;
            this.f_119578_ = true; this.f_119579_ = 0; this.f_119580_ = SoundInstance.Attenuation.NONE; this.f_119582_ = true;
            this.f_119575_ = 0; this.f_119576_ = 0; this.f_119577_ = 0;
            this.f_119573_ = 0.01f; this.f_119574_ = 1f;
        }
        @Override public boolean m_7784_() { return true; }
        @Override public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            SupernovaState s = SupernovaGhosts.get(id);
            // The hum stops when the ghost disappears, charge begins or the dimension changes.
            // onTick may start a new one later.
            if (s == null || mc.f_91073_ == null || mc.f_91074_ == null || s.charge(mc.f_91073_.m_46467_()) > 0f
                    || !s.dim.equals(mc.f_91073_.m_46472_().m_135782_().toString())) { this.m_119609_(); return; }
            double d = mc.f_91074_.m_146892_().m_82554_(s.center());
            // Dentro de 3x el radio máximo sube mucho más al acercarte.
            float close = (float) Math.max(0, 1.0 - d / (s.maxRadius * 3));
            float target = 0.12f * SupernovaSounds.near(s, d) + 0.6f * close * close;
            // Arranca suave en los primeros 60 tics y se va haciendo más fuerte.
            float fadeIn = SupernovaState.smooth(s.age(mc.f_91073_.m_46467_()) / 60f);
            // The volume is kept just above zero rather than at zero.
            this.f_119573_ = Math.max(0.001f, target * fadeIn);
        }
    }
}
