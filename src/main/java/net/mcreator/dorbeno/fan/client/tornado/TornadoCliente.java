/*
 * Runs the client side of the storm. Server packets fill a list of tornado snapshots and set a
 * flag for the darkened sky. Each client tick eases the darkness level toward that flag, schedules
 * lightning flashes, keeps looping sounds alive and spawns particles near tornados in the current
 * dimension. Tornado positions are extrapolated from the tick their packet arrived, using the
 * stored velocity for at most six ticks. After the level is drawn, a camera-centred sky cube and
 * one cone per tornado are rendered with shaders handed in through the two setters, while fog,
 * camera shake and logout cleanup follow the same shared static state.
 */
package net.mcreator.dorbeno.fan.client.tornado;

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
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import net.mcreator.dorbeno.fan.tornado.TornadoPayload;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Tormenta en el cliente: cielo oscurecido, embudos de los tornados,
 * partículas, sonidos en bucle, niebla y sacudida de cámara al quedar atrapado.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TornadoCliente {

    /**
     * RGB fog tint fed to both shaders as the Niebla uniform and, scaled by 0.85, used as the
     * target colour in alColorearNiebla.
     */
    private static final float[] NIEBLA = {0.31F, 0.39F, 0.48F};
    /**
     * Mesh resolution of every cone: 48 ring steps by 28 sides gives 1344 quads, built from 49
     * ring positions.
     */
    private static final int ANILLOS = 48;
    private static final int LADOS = 28;

    /**
     * Wraps the path in a ResourceLocation under the "ruleta" namespace and turns it into a
     * SoundEvent.
     */
    private static SoundEvent sonido(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("ruleta", id));
    }

    /**
     * The rain loop reuses an event from the vanilla SoundEvents class, while the other four come
     * from the "ruleta" namespace.
     */
    private static final SoundEvent S_LLUVIA = SoundEvents.f_12542_;
    private static final SoundEvent S_VIENTO = sonido("tormenta.viento");
    private static final SoundEvent S_TORNADO = sonido("tormenta.tornado");
    private static final SoundEvent S_TORNADO_CERCA = sonido("tormenta.tornado_cerca");
    private static final SoundEvent S_ESCOMBROS = sonido("tormenta.escombros");

    /** Shaders del cielo y del embudo, asignados desde fuera. */
    private static ShaderInstance shaderCielo;
    /**
     * Until a non-null shader is set here, alDibujarMundo skips the sky cube even while nivel is
     * above zero.
     */
    private static ShaderInstance shaderEmbudo;

    private TornadoCliente() {
    }

    public static void shaderCielo(ShaderInstance s) {
        shaderCielo = s;
    }

    /**
     * Without a funnel shader no tornado is drawn, but the sounds and particles still run.
     */
    public static void shaderEmbudo(ShaderInstance s) {
        shaderEmbudo = s;
    }

    /* ── estado recibido por paquetes ── */

    private static boolean cielo;

    /**
     * Client copy of the tornados from the last packet. recibir updates it by id, and the sound
     * suppliers read it every tick to decide whether a loop stays alive.
     */
    private static final List<Torn> TORNADOS = new ArrayList<>();

    /**
     * Mutable snapshot of one tornado. x, y and z hold the position at tick recibido, and vx and
     * vz are distances per tick that posicion multiplies by elapsed ticks.
     */
    private static final class Torn {
        int id;
        String dim;
        double x, y, z;
        float radio, alto;
        float vx, vz;
        long recibido; // tick cliente de la última actualización
        int edad;       // lo manda el servidor
    }

    /* ── estado propio, al tick ── */

    /** Intensidad real de oscuridad (sube/baja suave). */
    private static float nivel;
    private static long ultimo;
    /** Brillo del rayo (decae en el tick). */
    private static float rayo;
    /**
     * Client tick at or after which the next flash may fire. It starts at 0, so the first flash
     * comes as soon as nivel passes 0.5.
     */
    private static long proximoRayo;

    /**
     * Counts END-phase client ticks and is the clock for extrapolation, lightning and the particle
     * cadence. limpiar does not reset it.
     */
    private static long tickCliente;
    private static double[] pendiente;

    /* ── paquetes del servidor ── */

    /** ¿Está el jugador local entre los atrapados por un tornado? */
    public static boolean atrapado() {
        // Linear scan of the ids from the last packet. It returns false before a player exists.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return false;
        }
        int id = mc.f_91074_.m_19879_();
        for (int a : atrapados) {
            if (a == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never null, because recibir replaces a null array with an empty one, so atrapado can loop
     * without a check.
     */
    private static int[] atrapados = new int[0];
    /**
     * Counts consecutive ticks the player has been caught and drops to 0 on the first tick they
     * are not. It drives the camera shake ramp in alCamara.
     */
    private static int ticksAtrapado;

    /**
     * Applies one full snapshot. Tornados missing from the payload are dropped, known ids are
     * updated in place and new ids are appended, so a Torn object keeps its identity across
     * packets. Finding each match is a linear scan.
     */
    public static void recibir(TornadoPayload payload) {
        cielo = payload.cielo();
        atrapados = payload.atrapados() == null ? new int[0] : payload.atrapados();
        // Stamping the current client tick resets the extrapolation in posicion to zero elapsed
        // ticks for every tornado in this packet.
        long ahora = tickCliente;
        // This runs before the update loop. The matching RUGIDOS entries are pruned later in
        // sonidosAmbiente, and the loops stop on their own through their vivo check.
        TORNADOS.removeIf(tx -> payload.tornados().stream().noneMatch(n -> n.id() == tx.id));
        for (TornadoPayload.Torn n : payload.tornados()) {
            Torn t = null;
            for (Torn x : TORNADOS) {
                if (x.id == n.id()) {
                    t = x;
                    break;
                }
            }
            // If the payload repeats an id, the second entry finds the object created by the first
            // and overwrites it, so duplicates collapse into one.
            if (t == null) {
                t = new Torn();
                t.id = n.id();
                TORNADOS.add(t);
            }
            // se guarda el tick de recepción para extrapolar la posición con la velocidad
            t.dim = n.dimension();
            t.x = n.pos().f_82479_;
            t.y = n.pos().f_82480_;
            t.z = n.pos().f_82481_;
            t.radio = n.radio();
            t.alto = n.alto();
            t.vx = n.vx();
            t.vz = n.vz();
            t.edad = n.edad();
            t.recibido = ahora;
        }
    }

    /* ── consultas públicas ── */

    public static void limpiar() {
        // Clears the received and derived state, so the darkness drops at once instead of easing
        // out. tickCliente, proximoRayo and the sound fields are left as they are; the running
        // loops end through their vivo checks, which read nivel and TORNADOS.
        cielo = false;
        atrapados = new int[0];
        ticksAtrapado = 0;
        TORNADOS.clear();
        nivel = 0;
        rayo = 0;
    }

    /** 0..1: cuánto está tapada la superficie. */
    public static float nivel() {
        return nivel;
    }

    /** Oscuridad extra según el nivel de la tormenta. */
    public static float oscuridad() {
        // At full storm this adds 0.20, and nivel 0.5 gives 0.10.
        return nivel * 0.20F;
    }

    /** ¿La tormenta ya tapa el cielo por completo? */
    public static boolean tapaCielo() {
        // At 0.01 per tick, nivel needs roughly a hundred ticks from 0 to pass this.
        return nivel > 0.97F;
    }

    /** 0..1: qué tan cerca está el tornado más cercano del jugador (0 = lejos
     *  o sin tornados, 1 = en su borde o dentro). */
    public static float cercania() {
        // Measures the horizontal distance to each tornado's edge and divides it by a falloff of
        // three radii plus 80. The smallest ratio wins and is returned as 1 minus it, clamped.
        // Example: radius 20 gives a falloff of 140, and a player 90 blocks from the centre is 70
        // past the edge, so the ratio is 0.5 and the result 0.5. Inside the edge the ratio is
        // negative and the result clamps to 1. It uses the stored position without extrapolation.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || TORNADOS.isEmpty()) {
            return 0.0F;
        }
        double mejor = Double.MAX_VALUE;
        for (Torn t : TORNADOS) {
            // Only tornados whose dim string matches the current level count. If none match, mejor
            // stays at MAX_VALUE and the result is 0.
            if (!t.dim.equals(mc.f_91073_.m_46472_().m_135782_().toString())) {
                continue;
            }
            double d = Math.hypot(mc.f_91074_.m_20185_() - t.x, mc.f_91074_.m_20189_() - t.z) - t.radio;
            mejor = Math.min(mejor, d / (t.radio * 3.0 + 80.0));
        }
        return mejor == Double.MAX_VALUE ? 0.0F : (float) Math.max(0.0, Math.min(1.0, 1.0 - mejor));
    }

    /* ── al tick: nivel de tapa, rayos y ambiente ── */

    @SubscribeEvent
    public static void alTick(TickEvent.ClientTickEvent e) {
        // Only the END phase continues, so tickCliente advances once per client tick.
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        tickCliente++;
        Minecraft mc = Minecraft.m_91087_();

        // This is updated before the null-world return. With no player, atrapado is false and the
        // count falls to 0.
        ticksAtrapado = atrapado() ? ticksAtrapado + 1 : 0;

        // el cielo tapado solo existe en el Overworld
        boolean aqui = mc.f_91073_ != null && mc.f_91073_.m_46472_() == Level.f_46428_;
        float meta = (cielo && aqui) ? 1.0F : 0.0F;
        // Moves nivel one 0.01 step toward meta and clamps it. Once nivel equals meta, signum
        // returns 0 and the value stays put.
        nivel = Mth.m_14036_(nivel + Math.signum(meta - nivel) * 0.01F, 0F, 1F);
        // Snaps the last step so nivel lands exactly on 0 or 1, which the nivel <= 0 fog checks
        // rely on. Example: at 0.99 heading to 1, the gap of 0.01 is under 0.011, so nivel becomes
        // exactly 1.
        if (Math.abs(meta - nivel) < 0.011F) {
            nivel = meta;
        }
        // A flash fades by 0.09 per tick and reaches 0 on the twelfth tick. It decays even when
        // there is no world.
        rayo = Math.max(0, rayo - 0.09F);

        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        net.minecraft.util.RandomSource r = mc.f_91073_.f_46441_;

        // rayos: un destello cada 60 a 299 ticks
        if (nivel > 0.5F && tickCliente >= proximoRayo) {
            // The gap is measured in client ticks, so it does not depend on frame rate.
            proximoRayo = tickCliente + 60 + r.m_188503_(240);
            rayo = 1.0F;
        }

        // bucles de lluvia, viento y rugidos
        sonidosAmbiente(mc);

        // escombros y partículas de los tornados cercanos de esta dimensión
        for (Torn t : TORNADOS) {
            if (!t.dim.equals(mc.f_91073_.m_46472_().m_135782_().toString())) {
                continue;
            }
            // Position at the start of this tick, without a partial tick.
            Vec3 p = posicion(t, 0);
            double dx = p.f_82479_ - mc.f_91074_.m_20185_();
            double dz = p.f_82481_ - mc.f_91074_.m_20189_();
            // Tornados more than 220 blocks away horizontally get neither the debris sound nor
            // particles.
            if (dx * dx + dz * dz > 220.0 * 220.0) {
                continue;
            }
            // On average one tick in 18 for each nearby tornado plays a one-shot sound, not a
            // loop.
            if (r.m_188503_(18) == 0) {
                // sonido de escombros en un punto al azar del tornado
                double a = r.m_188500_() * Math.PI * 2.0;
                // The sound spot lies between 0.2 and 1.1 radii from the centre and up to 0.4 of
                // the height.
                double rr = t.radio * (0.2 + r.m_188500_() * 0.9);
                mc.f_91073_.m_7785_(p.f_82479_ + Math.cos(a) * rr,
                        p.f_82480_ + r.m_188500_() * t.alto * 0.4,
                        p.f_82481_ + Math.sin(a) * rr, S_ESCOMBROS, SoundSource.WEATHER,
                        2.0F + r.m_188501_() * 2.0F, 0.7F + r.m_188501_() * 0.5F, false);
            }

            // The block just under the tornado's base; its state feeds the block particles.
            BlockPos suelo = BlockPos.m_274561_(p.f_82479_, p.f_82480_ - 1.0, p.f_82481_);
            BlockState bs = mc.f_91073_.m_8055_(suelo);

            // tres partículas cada tres ticks
            int nPart = (tickCliente % 3 == 0) ? 3 : 0;
            for (int i = 0; i < nPart; i++) {
                double a = r.m_188500_() * Math.PI * 2.0;
                // Particles start between 0.10 and 0.65 radii out and up to 1.3 radii high, and
                // each kind below scales that height differently.
                double rr = t.radio * (0.10 + r.m_188500_() * 0.55);
                double h = r.m_188500_() * t.radio * 1.3;
                double px = p.f_82479_ + Math.cos(a) * rr;
                double pz = p.f_82481_ + Math.sin(a) * rr;
                // tangente al giro: empuje hacia donde va el remolino
                double vt = 0.55 + r.m_188500_() * 0.5;
                // (-sin a, cos a) is perpendicular to the radius (cos a, sin a), so every particle
                // is pushed the same way around the axis.
                double vx = -Math.sin(a) * vt;
                double vz = Math.cos(a) * vt;
                // se alternan partículas del bloque del suelo y otras dos clases
                if (i % 3 == 0 && !bs.m_60795_()) {
                    mc.f_91073_.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, bs), px,
                            p.f_82480_ + h * 0.4, pz, vx, 0.35, vz);
                } else if (i % 3 == 1) {
                    mc.f_91073_.m_7106_(ParticleTypes.f_123755_, px, p.f_82480_ + h, pz,
                            vx * 0.5, 0.25, vz * 0.5);
                } else {
                    mc.f_91073_.m_7106_(ParticleTypes.f_123762_, px, p.f_82480_ + h * 0.7, pz,
                            vx * 0.25, 0.12, vz * 0.25);
                }
            }
        }
    }

    /**
     * The single rain and wind loops. They are rebuilt whenever the sound manager no longer
     * reports them as playing.
     */
    private static Bucle lluvia;
    private static Bucle viento;
    /** Par de rugidos por tornado, por id. */
    private static final Map<Integer, Bucle[]> RUGIDOS = new HashMap<>();

    /**
     * Null-safe, so a loop that was never created counts as not playing, which triggers its
     * creation.
     */
    private static boolean sonando(Minecraft mc, Bucle b) {
        return b != null && mc.m_91106_().m_120403_(b);
    }

    /**
     * Requires a non-null level, which alTick checks before calling. This only starts loops; each
     * loop ends itself through its vivo supplier.
     */
    private static void sonidosAmbiente(Minecraft mc) {
        // lluvia y viento mientras haya tormenta
        if (nivel > 0.02F) {
            // A loop that is still playing is left alone. Its volume supplier runs every tick, so
            // changes in the storm need no restart.
            if (!sonando(mc, lluvia)) {
                // la lluvia propia calla si ya llueve en el mundo; bajo techo suena más baja
                lluvia = new Bucle(S_LLUVIA, 1.0F,
                        () -> {
                            Minecraft m = Minecraft.m_91087_();
                            boolean abierto = m.f_91074_ != null && m.f_91073_ != null
                                    && m.f_91073_.m_45527_(m.f_91074_.m_20183_());
                            boolean llueve = m.f_91073_ != null && m.f_91073_.m_46722_(1.0F) > 0.3F;
                            // Example: nivel 0.8 under a roof gives 0.8 times 0.35, or 0.28, and
                            // any world rain level above 0.3 mutes the loop.
                            return llueve ? 0.0 : nivel * (abierto ? 1.0F : 0.35F);
                        }, () -> nivel > 0.001F, null);
                mc.m_91106_().m_120367_(lluvia);
            }
            if (!sonando(mc, viento)) {
                // más fuerte si hay tornados, más bajo bajo techo
                viento = new Bucle(S_VIENTO, 1.0F,
                        () -> {
                            Minecraft m = Minecraft.m_91087_();
                            boolean abierto = m.f_91074_ != null && m.f_91073_ != null
                                    && m.f_91073_.m_45527_(m.f_91074_.m_20183_());
                            float mas = TORNADOS.isEmpty() ? 0.0F : 0.35F;
                            // Example: at nivel 1 outdoors the volume is 0.8 with tornados and
                            // 0.45 without. Under a roof those become 0.32 and 0.18.
                            return nivel * (0.45F + mas) * (abierto ? 1.0F : 0.4F);
                        }, () -> nivel > 0.001F, null);
                mc.m_91106_().m_120367_(viento);
            }
        }

        // rugidos: un par de bucles por tornado de esta dimensión, mientras siga vivo
        String dim = mc.f_91073_.m_46472_().m_135782_().toString();
        for (Torn t : TORNADOS) {
            if (!t.dim.equals(dim)) {
                continue;
            }
            Bucle[] par = RUGIDOS.get(t.id);
            // Only the far loop at index 0 is checked. While it plays, the pair is kept; otherwise
            // a fresh pair replaces the map entry.
            if (par != null && sonando(mc, par[0])) {
                continue;
            }
            int id = t.id;
            // The suppliers capture the id rather than the Torn, so they follow whatever object
            // recibir holds under that id and stop once the id is gone.
            BooleanSupplier vivo = () -> TORNADOS.stream().anyMatch(x -> x.id == id);
            Supplier<Vec3> donde = () -> fuenteSonido(id);
            par = new Bucle[] {
                new Bucle(S_TORNADO, 1.0F, () -> 12.0, vivo, donde),
                new Bucle(S_TORNADO_CERCA, 1.0F, () -> 4.0, vivo, donde),
            };
            RUGIDOS.put(id, par);
            mc.m_91106_().m_120367_(par[0]);
            mc.m_91106_().m_120367_(par[1]);
        }
        // Drops entries whose ids were no longer sent, so the map does not keep old tornados.
        RUGIDOS.keySet().removeIf(idx -> TORNADOS.stream().noneMatch(x -> x.id == idx));
    }

    /** Posición del rugido: sobre el anillo a 0,45 del radio, del lado del
     *  jugador, a su altura acotada al tramo bajo del embudo; dentro del
     *  anillo, sobre el propio jugador. */
    private static Vec3 fuenteSonido(int id) {
        // Example: radius 20 puts the ring at 9 blocks, so a player 30 blocks east of the centre
        // hears the roar 9 blocks east of it. A null result makes Bucle keep its last position.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return null;
        }
        for (Torn t : TORNADOS) {
            if (t.id != id) {
                continue;
            }
            Vec3 p = posicion(t, 0);
            double dx = mc.f_91074_.m_20185_() - p.f_82479_;
            double dz = mc.f_91074_.m_20189_() - p.f_82481_;
            double d = Math.sqrt(dx * dx + dz * dz);
            double r0 = t.radio * 0.45;
            double y = Mth.m_14008_(mc.f_91074_.m_20186_(), p.f_82480_ + 4.0, p.f_82480_ + t.alto * 0.4);
            // The d < 0.001 guard also avoids dividing by zero when the player stands on the axis.
            if (d <= r0 || d < 0.001) {
                return new Vec3(mc.f_91074_.m_20185_(), y, mc.f_91074_.m_20189_());
            }
            return new Vec3(p.f_82479_ + dx / d * r0, y, p.f_82481_ + dz / d * r0);
        }
        return null;
    }

    /** Posición extrapolada con la velocidad, como mucho 6 ticks tras el último paquete. */
    private static Vec3 posicion(Torn t, float pt) {
        // dt is the ticks since the packet plus the partial tick, capped at 6 so the tornado stops
        // moving if packets stall. Example: vx 0.5 with 10 ticks elapsed moves x by only 3. y is
        // never extrapolated.
        float dt = Math.min(6.0F, tickCliente - t.recibido + pt);
        return new Vec3(t.x + t.vx * dt, t.y, t.z + t.vz * dt);
    }

    /** Bucle con volumen dinámico y vida propia. */
    private static final class Bucle extends AbstractTickableSoundInstance {
        /**
         * Both suppliers are polled in the tick method and may read the outer static state.
         */
        private final DoubleSupplier volumen;
        private final BooleanSupplier vivo;
        /** Si no es null, el sonido sigue cada tick la posición devuelta. */
        private final java.util.function.Supplier<Vec3> fuente;

        Bucle(SoundEvent ev, float tono, DoubleSupplier volumen, BooleanSupplier vivo,
                java.util.function.Supplier<Vec3> fuente) {
            // Each loop gets its own random source and plays in the WEATHER category.
            super(ev, SoundSource.WEATHER, net.minecraft.util.RandomSource.m_216327_());
            this.volumen = volumen;
            this.vivo = vivo;
            this.fuente = fuente;
            this.f_119578_ = true; // se repite
            this.f_119579_ = 0;    // sin delay entre vueltas
            this.f_119574_ = tono;
            this.f_119573_ = 0.0F; // arranca mudo: el tick sube el volumen
            if (fuente == null) {
                this.f_119582_ = true; // relativo al oyente, sin atenuación
                this.f_119580_ = SoundInstance.Attenuation.NONE;
            } else {
                this.f_119580_ = SoundInstance.Attenuation.LINEAR;
            }
        }

        @Override
        public void m_7788_() {
            // vivo is checked before the volume. Once it is false the instance stops, and from
            // then on sonando no longer reports it as playing.
            if (!vivo.getAsBoolean()) {
                this.m_119609_();
                return;
            }
            // The volume is recomputed each tick, so a loop can fade to silence without stopping.
            this.f_119573_ = (float) volumen.getAsDouble();
            if (fuente != null) {
                Vec3 p = fuente.get();
                // A null position keeps the previous coordinates.
                if (p != null) {
                    this.f_119575_ = p.f_82479_;
                    this.f_119576_ = p.f_82480_;
                    this.f_119577_ = p.f_82481_;
                }
            }
        }

        /**
         * Always returns true, which pairs with the zero starting volume set in the constructor.
         */
        @Override
        public boolean m_7784_() {
            return true;
        }
    }

    /* ── mundo: la tapa del cielo y el tornado de cerca ── */

    /** Radio del embudo a la altura relativa v (0..1). */
    private static float radioEn(float R, float v) {
        // Example at R 10: v 0 gives 10 times (0.06 + 0.30) = 3.6, and v 1 gives about 10 times
        // 2.71 = 27.1. The exponential term only flares the foot near v 0, and the fifth power
        // widens the top sharply.
        return R * (0.06F + 1.55F * v + 1.1F * (float) Math.pow(v, 5)
                + 0.30F * (float) Math.exp(-v * 18.0));
    }

    /** Desplazamiento del eje a la altura relativa v: ondulación en el tiempo
     *  e inclinación hacia atrás según la marcha. */
    private static Vec3 ejeEn(Torn t, float v, float tiempo) {
        // Both sway terms grow with height, as v to the 1.5 and as v, so the base stays on the
        // centre. t.id shifts the phase so different tornados sway out of step. The y value is v
        // times the height.
        float R = t.radio;
        float v15 = (float) Math.pow(v, 1.5);
        double ox = Math.sin(v * 3.1 + tiempo * 0.55 + t.id * 1.7) * R * 0.30 * v15
                + Math.sin(v * 7.0 - tiempo * 1.1) * R * 0.06 * v;
        double oz = Math.cos(v * 2.7 + tiempo * 0.47 + t.id * 2.3) * R * 0.30 * v15
                + Math.cos(v * 6.0 - tiempo * 0.9) * R * 0.06 * v;
        double vel = Math.sqrt(t.vx * t.vx + t.vz * t.vz);
        // A still tornado skips the lean, which also avoids a zero divide. A moving one trails its
        // top opposite to its travel by up to 14 percent of its height, for example 14 blocks for
        // a height of 100 at v 1.
        if (vel > 0.0001) {
            double atras = t.alto * 0.14 * Math.pow(v, 1.3);
            ox -= (t.vx / vel) * atras;
            oz -= (t.vz / vel) * atras;
        }
        return new Vec3(ox, v * t.alto, oz);
    }

    @SubscribeEvent
    public static void alDibujarMundo(RenderLevelStageEvent e) {
        // Draws once per frame after the level, using coordinates relative to the camera.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Skips the frame when there is neither sky darkness nor any tornado to draw.
        if (mc.f_91073_ == null || nivel <= 0.001F && TORNADOS.isEmpty()) {
            return;
        }
        // bajo lava o nieve polvo no se dibuja
        FogType dentro = e.getCamera().m_167685_();
        if (dentro == FogType.LAVA || dentro == FogType.POWDER_SNOW) {
            return;
        }

        float pt = e.getPartialTick();
        Camera camara = e.getCamera();
        Vec3 cam = camara.m_90583_();
        String dim = mc.f_91073_.m_46472_().m_135782_().toString();

        // el tornado más cercano, para ajustar el cielo
        Torn cerca = null;
        double mejor = Double.MAX_VALUE;
        // Picks the nearest tornado by squared 3D distance from the camera, same dimension only.
        // It drives the sky shader's Losa and Torn uniforms.
        for (Torn t : TORNADOS) {
            if (t.dim.equals(dim)) {
                Vec3 p = posicion(t, pt);
                double d = p.m_82557_(cam);
                if (d < mejor) {
                    mejor = d;
                    cerca = t;
                }
            }
        }

        // A rotation-only view matrix built from the camera's two angles, with 180 added to the
        // second. Translation is left out because vertices are already offset from the camera.
        Matrix4f vista = new Matrix4f()
                .rotateX(camara.m_90589_() * 0.017453292F)
                .rotateY((camara.m_90590_() + 180.0F) * 0.017453292F);
        // The render distance option times 16 times 4, so a value of 12 gives 768, and the sky
        // cube uses 0.40 of that, a half-side of about 307.
        float lejos = mc.f_91066_.m_193772_() * 16.0F * 4.0F;

        // The previous projection and sorting are saved so the finally block can restore them for
        // the rest of the frame.
        Matrix4f proyeccionAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting ordenAntes = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();

        mc.m_91385_().m_83947_(true); // dibujar sobre el framebuffer principal
        RenderSystem.setProjectionMatrix(new Matrix4f(e.getProjectionMatrix()), VertexSorting.f_276450_);
        // Pushes the model-view stack and replaces its top with the view rotation. The matching
        // pop is in the finally block.
        mv.m_85836_();
        mv.m_166856_();
        mv.m_252931_(vista);
        RenderSystem.applyModelViewMatrix();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth is tested but not written, so these translucent layers leave the depth buffer as
        // it was.
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        // Culling is off because the cube is seen from inside and the cone from both sides.
        RenderSystem.disableCull();
        // The finally block restores culling, depth writes, blending, the model-view stack and the
        // projection even if a draw throws.
        try {
            // Seconds from nanoTime, wrapped every 1e14 ns (about 27.8 hours) to keep the float
            // small.
            float t = (System.nanoTime() % 100_000_000_000_000L) / 1_000_000_000.0F;

            if (nivel > 0.001F && shaderCielo != null) {
                ShaderInstance sh = shaderCielo;
                sh.m_173356_("Tiempo").m_5985_(t);
                sh.m_173356_("Nivel").m_5985_(nivel);
                // Flash brightness is scaled by nivel, so lightning fades with the storm.
                sh.m_173356_("Rayo").m_5985_(rayo * nivel);
                sh.m_173356_("Niebla").m_5889_(NIEBLA[0], NIEBLA[1], NIEBLA[2]);
                sh.m_173356_("CamPos").m_5889_((float) cam.f_82479_, (float) cam.f_82480_, (float) cam.f_82481_);

                if (cerca != null) {
                    // el cielo se ajusta al tornado más cercano, con fuerza según la distancia
                    Vec3 p = posicion(cerca, pt);
                    double dist = Math.sqrt(p.m_82557_(cam));
                    // Example: a tornado 1000 blocks away gives a strength of 0.6, and at 2500 or
                    // more it is 0.
                    float fuerza = (float) Mth.m_14008_(1.0 - dist / 2500.0, 0.0, 1.0);
                    sh.m_173356_("Losa").m_7971_((float) (p.f_82480_ + cerca.alto * 0.93), 170.0F);
                    sh.m_173356_("Torn").m_5805_((float) p.f_82479_, (float) p.f_82481_, cerca.radio, fuerza);
                } else {
                    // With no tornado in this dimension, Losa is tied to the camera height and
                    // Torn has zero strength.
                    sh.m_173356_("Losa").m_7971_((float) cam.f_82480_ + 260.0F, 190.0F);
                    sh.m_173356_("Torn").m_5805_(0.0F, 0.0F, 50.0F, 0.0F);
                }
                RenderSystem.setShader(() -> sh);
                cubo(lejos * 0.40F);
            }

            if (shaderEmbudo != null) {
                ShaderInstance sh = shaderEmbudo;
                sh.m_173356_("Tiempo").m_5985_(t);
                sh.m_173356_("Niebla").m_5889_(NIEBLA[0], NIEBLA[1], NIEBLA[2]);
                RenderSystem.setShader(() -> sh);
                // Uniforms shared by every funnel are set once here; dibujarEmbudo sets the
                // per-tornado ones before each cone.
                for (Torn tor : TORNADOS) {
                    if (tor.dim.equals(dim)) {
                        dibujarEmbudo(sh, tor, pt, cam, t);
                    }
                }
            }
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

    /**
     * Skips tornados farther away horizontally than the render distance times 48 plus the
     * tornado's height. For example, 12 and a height of 100 give 676 blocks.
     */
    private static void dibujarEmbudo(ShaderInstance sh, Torn t, float pt, Vec3 cam, float tiempo) {
        Vec3 p = posicion(t, pt);
        double dx = p.f_82479_ - cam.f_82479_;
        double dy = p.f_82480_ - cam.f_82480_;
        double dz = p.f_82481_ - cam.f_82481_;
        double lim = Minecraft.m_91087_().f_91066_.m_193772_() * 16.0 * 3.0 + t.alto;
        if (dx * dx + dz * dz > lim * lim) {
            return;
        }

        // un solo cono, a 1,6 veces el radio del embudo
        float densidad = 0.0014F;
        double vel = Math.sqrt(t.vx * t.vx + t.vz * t.vz);
        // The unit travel direction, or zero for a still tornado.
        float vx = vel > 0.0001 ? (float) (t.vx / vel) : 0.0F;
        float vz = vel > 0.0001 ? (float) (t.vz / vel) : 0.0F;

        sh.m_173356_("Capa").m_5805_(1.0F, 0.0F, 0.0F, densidad);
        // The base offset from the camera, with the height in the fourth slot.
        sh.m_173356_("Base").m_5805_((float) dx, (float) dy, (float) dz, t.alto);
        sh.m_173356_("Datos").m_5805_(t.radio, vx, vz, t.id * 1.3F);
        // These statics are how vertice gets the time and seed, so they must be set before cono
        // runs.
        tiempoCapa = tiempo;
        semillaCapa = t.id * 3.7F;
        // With polvo false, the mesh follows ejeEn and radioEn, scaled by 1.6.
        cono(t, dx, dy, dz, tiempo, false, 1.6F);
    }

    /**
     * Per-draw inputs for vertice, written by dibujarEmbudo just before each cone.
     */
    private static float semillaCapa;
    private static float tiempoCapa;

    /**
     * Malla del cono en anillos y lados alrededor del eje; con {@code polvo}
     * es un cono recto, más ancho abajo.
     */
    private static void cono(Torn t, double dx, double dy, double dz, float tiempo, boolean polvo, float escala) {
        // First fills A+1 arrays of ring centres, radii and v values. It then emits one quad per
        // ring step and side, with four vertices in the order ring i, ring i, ring i+1, ring i+1,
        // and draws them with whatever shader is set.
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder b = tess.m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        int A = ANILLOS;
        int L = LADOS;
        float[] cx = new float[A + 1];
        float[] cy = new float[A + 1];
        float[] cz = new float[A + 1];
        float[] rr = new float[A + 1];
        float[] vv = new float[A + 1];
        for (int i = 0; i <= A; i++) {
            // The power 1.25 packs rings toward the base. Ring 24 of 48 sits at v of about 0.42
            // instead of 0.5.
            float v = (float) Math.pow(i / (float) A, 1.25);
            vv[i] = v;
            // The polvo branch uses a straight axis 1.3 radii tall, with a radius shrinking
            // linearly from 1.55 to 0.55 radii times escala and a linear v.
            if (polvo) {
                float vp = i / (float) A;
                float R = t.radio;
                cx[i] = 0;
                cy[i] = vp * R * 1.30F;
                cz[i] = 0;
                rr[i] = R * (1.55F - 1.0F * vp) * escala;
                vv[i] = vp;
            } else {
                Vec3 eje = ejeEn(t, v, tiempo);
                cx[i] = (float) eje.f_82479_;
                cy[i] = (float) eje.f_82480_;
                cz[i] = (float) eje.f_82481_;
                rr[i] = radioEn(t.radio, v) * escala;
            }
        }

        for (int i = 0; i < A; i++) {
            for (int j = 0; j < L; j++) {
                // 6.2831855 is 2π as a float, so each side spans 1/28 of a turn.
                float a0 = j / (float) L * 6.2831855F;
                float a1 = (j + 1) / (float) L * 6.2831855F;
                float u0 = j / (float) L;
                float u1 = (j + 1) / (float) L;
                vertice(b, dx, dy, dz, cx[i], cy[i], cz[i], rr[i], a0, u0, vv[i]);
                vertice(b, dx, dy, dz, cx[i], cy[i], cz[i], rr[i], a1, u1, vv[i]);
                vertice(b, dx, dy, dz, cx[i + 1], cy[i + 1], cz[i + 1], rr[i + 1], a1, u1, vv[i + 1]);
                vertice(b, dx, dy, dz, cx[i + 1], cy[i + 1], cz[i + 1], rr[i + 1], a0, u0, vv[i + 1]);
            }
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    /**
     * Un vértice del anillo alrededor del eje, con color según el ángulo.
     */
    private static void vertice(BufferBuilder b, double dx, double dy, double dz,
            float ex, float ey, float ez, float r, float ang, float u, float v) {
        float irregular = 1.0F + 0.0F * (0.10F * Mth.m_14031_(ang * 5.0F + v * 9.0F + tiempoCapa * 0.9F + semillaCapa)
                + 0.07F * Mth.m_14031_(ang * 9.0F - v * 17.0F - tiempoCapa * 1.3F + semillaCapa * 2.0F)
                + 0.04F * Mth.m_14031_(ang * 17.0F + v * 31.0F + tiempoCapa * 2.1F));
        float rr = r * irregular;
        // The colour stores cos and sin of the angle, remapped from -1..1 into 0..1, in red and
        // green. UV u runs around the ring and v up the funnel.
        float c = Mth.m_14089_(ang);
        float s = Mth.m_14031_(ang);
        b.m_5483_(dx + ex + c * rr, dy + ey, dz + ez + s * rr)
                .m_7421_(u, v)
                .m_85950_(c * 0.5F + 0.5F, s * 0.5F + 0.5F, 0.0F, 1.0F)
                .m_5752_();
    }

    /** Cubo centrado en la cámara para el cielo. */
    public static void cubo(float s) {
        // Each face lists four corners as 12 floats, read three at a time. The cube spans from -s
        // to s around the camera origin.
        float[][] caras = {
            {-s,  s, -s,  s,  s, -s,  s,  s,  s, -s,  s,  s}, // arriba
            {-s, -s, -s, -s, -s,  s,  s, -s,  s,  s, -s, -s}, // abajo
            {-s, -s, -s,  s, -s, -s,  s,  s, -s, -s,  s, -s}, // -z
            { s, -s,  s, -s, -s,  s, -s,  s,  s,  s,  s,  s}, // +z
            {-s, -s,  s, -s, -s, -s, -s,  s, -s, -s,  s,  s}, // -x
            { s, -s, -s,  s, -s,  s,  s,  s,  s,  s,  s, -s}, // +x
        };
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder b = tess.m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
        for (float[] c : caras) {
            for (int k = 0; k < 12; k += 3) {
                // Only positions are written for each vertex.
                b.m_5483_(c[k], c[k + 1], c[k + 2]).m_5752_();
            }
        }
        BufferUploader.m_231202_(b.m_231175_());
    }

    /* ── niebla y cámara ── */

    @SubscribeEvent
    public static void alColorearNiebla(ViewportEvent.ComputeFogColor e) {
        // Blends the fog colour toward the darkened tint, by up to 95 percent. At nivel 1 the
        // original colour keeps a 5 percent share.
        if (nivel <= 0) {
            return;
        }
        float k = nivel * 0.95F;
        e.setRed(Mth.m_14179_(k, e.getRed(), NIEBLA[0] * 0.85F));
        e.setGreen(Mth.m_14179_(k, e.getGreen(), NIEBLA[1] * 0.85F));
        e.setBlue(Mth.m_14179_(k, e.getBlue(), NIEBLA[2] * 0.85F));
    }

    @SubscribeEvent
    public static void alNiebla(ViewportEvent.RenderFog e) {
        // Only terrain fog is changed.
        if (nivel <= 0 || e.getMode() != FogRenderer.FogMode.FOG_TERRAIN) {
            return;
        }
        float lejos = e.getFarPlaneDistance();
        // The far plane lerps toward the larger of 130 and 95 percent of the current far distance,
        // and the near plane toward the smaller of 24 and 15 percent. Example: a far distance of
        // 192 at nivel 1 gives a far of 182.4 and a near of 24.
        e.setFarPlaneDistance(Mth.m_14179_(nivel, lejos, Math.max(130.0F, lejos * 0.95F)));
        e.setNearPlaneDistance(Mth.m_14179_(nivel, e.getNearPlaneDistance(), Math.min(24.0F, lejos * 0.15F)));
        // se cancela para que se apliquen las distancias propias
        e.setCanceled(true);
    }

    @SubscribeEvent
    public static void alCamara(ViewportEvent.ComputeCameraAngles e) {
        // Runs only while ticksAtrapado is positive, so it has no effect the moment the player is
        // released.
        if (ticksAtrapado <= 0) {
            return;
        }
        double t = ticksAtrapado + e.getPartialTick();
        // entra suave (30 ticks) y se sacude.
        float entra = (float) Math.min(1.0, t / 30.0);
        e.setRoll(e.getRoll() + entra * (14.0F * (float) Math.sin(t * 0.11) + 2.2F * (float) Math.sin(t * 1.7)));
        e.setPitch(e.getPitch() + entra * 2.0F * (float) Math.sin(t * 0.9 + 1.3));
        e.setYaw(e.getYaw() + entra * 1.5F * (float) Math.sin(t * 0.7));
    }

    /* ── higiene ── */

    @SubscribeEvent
    public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
        // Clears the state on logout so the next world does not start with the previous storm.
        limpiar();
    }
}
