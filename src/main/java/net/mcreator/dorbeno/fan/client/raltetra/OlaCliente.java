package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;

import net.mcreator.dorbeno.fan.raltetra.EscenaPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

/**
 * Cliente de la OLA + efecto de pantalla de estar DENTRO de ella.
 *
 * <p>{@link #dibujar dibuja la ola} como una malla con su propio shader. La forma la
 * da el shader; aquí solo avanza el frente con el tiempo, se fijan los uniforms y se
 * transforman los vértices con la matriz de vista recibida.
 */
public final class OlaCliente {
    private static ShaderInstance shaderOla, shaderVista;

    private OlaCliente() {}
    public static void shaderOla(ShaderInstance s) { shaderOla = s; }
    public static void shaderVista(ShaderInstance s) { shaderVista = s; }

    // --- estado de la ola -------------------------------------------------
    private static boolean activa;
    private static long t0;
    private static float altura, largo, velocidad, x0, z0, yaw = 180f;
    private static float yBase = -2.2f; // altura base de la ola
    private static String dimAct = "";
    // --- estado de lo de dentro ---------------------------------------------
    private static boolean dentro;
    private static long dentroDesde;
    private static float dentroDur;
    private static boolean dentroVuelve = false; // al acabar, el efecto no se desvanece
    private static float segundosDentro() {
        return (System.nanoTime() - dentroDesde) / 1_000_000_000f;
    }

    public static void recibir(EscenaPayload m) {
        switch (m.tipo()) {
            case 3 -> {
                activa = true;
                // Arranca por donde va, no desde el inicio.
                t0 = System.nanoTime() - (long) (m.transcurrido() * 1_000_000_000f);
                altura = m.a(); largo = m.b(); velocidad = m.c(); x0 = m.d(); z0 = m.e(); yaw = m.r();
                // NaN keeps the default base height.
                yBase = Float.isNaN(m.y()) ? -2.2f : m.y();
                Minecraft mcr = Minecraft.m_91087_();
                dimAct = mcr.f_91073_ == null ? "" : mcr.f_91073_.m_46472_().m_135782_().toString();
            }
            case 4 -> {
                dentro = true;
                dentroDesde = System.nanoTime();
                dentroDur = m.a();
                dentroVuelve = m.b() > 0.5f;
                AudioRaltetra.tragado();
            }
            // Any other type clears both the wave and the inside effect.
            default -> limpiar();
        }
    }

    public static void limpiar() { activa = false; dentro = false; AudioRaltetra.pararOla(); AudioRaltetra.pararDentro(); }

    public static boolean activaFuera() { return activa && !RaltetraCielo.enDimension(); }
    public static boolean dentro() { return dentro; }

    // ---- geometría compartida: dibujo y distancia usan la MISMA ola ----
    private static double dirX() { return -Math.sin(Math.toRadians(yaw)); }
    private static double dirZ() { return Math.cos(Math.toRadians(yaw)); }
    /**
     * adelante is the distance along the heading from (x0,z0), and lado is the distance across it.
     * At yaw 0 the heading is (0,1), so adelante = pz-z0.
     */
    private static double adelante(double px, double pz) { return (px - x0) * dirX() + (pz - z0) * dirZ(); }
    private static double lado(double px, double pz) { return -(px - x0) * dirZ() + (pz - z0) * dirX(); }
    /**
     * The front advances velocidad blocks per second, linearly.
     */
    private static double frente() { return velocidad * (System.nanoTime() - t0) / 1e9; }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        // Everything is cleared when there is no world or the dimension differs from the one
        // recorded on arrival, unless RaltetraCielo.enDimension() holds.
        if (mc.f_91073_ == null || (!RaltetraCielo.enDimension()
                && !mc.f_91073_.m_46472_().m_135782_().toString().equals(dimAct))) {
            if (activa || dentro) limpiar();
            return;
        }
        // The inside effect ends 0.7 s after dentroDur, or 3.5 s after when dentroVuelve is set.
        // This leaves room for the 0.6 s fade in dibujarDentro.
        if (dentro && segundosDentro() > dentroDur + (dentroVuelve ? 3.5f : 0.7f)) {
            dentro = false;
            AudioRaltetra.pararDentro();
        }
        Entity e = mc.m_91288_();
        if (!activa || dentro || e == null) {
            if (!activa || dentro) AudioRaltetra.pararOla();
            return;
        }
        double zf = frente();
        if (zf > 1500) { activa = false; AudioRaltetra.pararOla(); return; }

        // Only distance ahead of the front counts: once the front has passed, d≤0 adds nothing.
        // Lateral distance counts only beyond half the length.
        double d = adelante(e.m_20185_(), e.m_20189_()) - zf;
        double lateral = Math.max(0, Math.abs(lado(e.m_20185_(), e.m_20189_())) - largo / 2);
        double dist = Math.sqrt(Math.max(d, 0) * Math.max(d, 0) + lateral * lateral);
        // Volumen continuo por distancia: se apaga del todo a 320 bloques.
        float vol = (float) Math.pow(Math.max(0, 1 - dist / 320.0), 1.6) * 0.95f;
        if (vol < 0.01f) AudioRaltetra.pararOla();
        else AudioRaltetra.ola(vol, (o) -> {
                    // posición del sonido: a 6 bloques del oyente, hacia el punto más cercano del frente.
                    double lt = Math.max(-largo / 2, Math.min(largo / 2, lado(o.f_82479_, o.f_82481_)));
                    double sf = frente();
                    double px = x0 - dirZ() * lt + dirX() * sf, pz = z0 + dirX() * lt + dirZ() * sf;
                    double dx = px - o.f_82479_, dz = pz - o.f_82481_, n = Math.sqrt(dx * dx + dz * dz);
                    // If the listener is on the front itself, the sound goes 6 blocks along +z.
                    return n < 1e-3 ? o.m_82520_(0, 0, 6) : o.m_82520_(dx / n * 6, 0, dz / n * 6);
                });
    }

    /**
     * A uniform missing from the shader is skipped. With n other than 4, only the first value is
     * set.
     */
    private static void fijar(ShaderInstance sh, String nombre, float a, float b, float c, float d, int n) {
        Uniform u = sh.m_173348_(nombre);
        if (u == null) return;
        if (n == 4) u.m_5805_(a, b, c, d);
        else u.m_5985_(a);
    }

    /** Dibuja el muro de la ola. */
    public static void dibujar(Matrix4f vista, double camX, double camY, double camZ) {
        ShaderInstance sh = shaderOla;
        if (!activa || sh == null) return;

        double zf = frente();
        // Muy por delante o fuera de la arena: no se dibuja. Si ya dejó atrás a la
        // cámara y el jugador no está dentro, se apaga.
        double lejos = adelante(camX, camZ) - zf;
        if (lejos > 1600 || zf > 1500) return;
        // A front more than 140 blocks behind the camera switches off for good unless the player
        // is inside.
        if (lejos < -140 && !dentro) { activa = false; AudioRaltetra.pararOla(); return; }

        float t = RaltetraCielo.tiempo();
        // Time is wrapped at 3600 and the camera at 4096 so the values passed as floats stay
        // small.
        fijar(sh, "Tiempo", t % 3600f, 0, 0, 0, 1);
        fijar(sh, "Ola", altura, largo, 0, 0, 4);
        fijar(sh, "Dir", (float) dirX(), (float) dirZ(), 0, 0, 4);
        fijar(sh, "Mundo", (float) (camX % 4096), (float) (camZ % 4096), 0, 0, 4);

        // Geometría: columnas a lo ancho × filas verticales, relativas a la cámara.
        final int FILAS = 56;
        // With largo 200, paso≈0.606 and cols=330. With largo 100, paso is raised to 0.4, giving
        // 250 columns.
        float paso = Math.max(0.4f, largo / 330f); // ~330 columnas máx.
        int cols = (int) Math.ceil(largo / paso);

        Vtx.empujarVista(vista);
        RenderSystem.setShader(() -> sh);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true); // el muro escribe profundidad
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull(); // se ven las dos caras
        try {
            BufferBuilder b = Vtx.quads();
            for (int i = 0; i < cols; i++) {
                // The last column is clamped so it never passes largo/2.
                float ua = -largo / 2 + i * paso, ub = Math.min(ua + paso, largo / 2);
                for (int k = 0; k < FILAS; k++) {
                    // t runs from 0 to 2 over the 56 rows.
                    float ta = 2f * k / FILAS, tb = 2f * (k + 1) / FILAS;
                    vertice(b, ua, ta, zf, yBase, camX, camY, camZ);
                    vertice(b, ub, ta, zf, yBase, camX, camY, camZ);
                    vertice(b, ub, tb, zf, yBase, camX, camY, camZ);
                    vertice(b, ua, tb, zf, yBase, camX, camY, camZ);
                }
            }
            Vtx.dibujar(b);
        } finally {
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            // The view is popped in finally, so the push in empujarVista stays balanced even if
            // drawing throws.
            Vtx.sacarVista();
        }
    }

    private static void vertice(BufferBuilder b, float u, float t, double zf, float y0, double cx, double cy, double cz) {
        // mundo = base + (adelante, lateral) traducida a (x, z)
        double wx = x0 - dirZ() * u + dirX() * zf;
        double wz = z0 + dirX() * u + dirZ() * zf;
        // Every vertex shares the height y0, so the visible shape comes from the shader using
        // (u,t).
        Vtx.v(b, (float) (wx - cx), (float) (y0 - cy), (float) (wz - cz), u, t);
    }

    /** Efecto a pantalla completa de estar dentro de la ola. */
    public static void dibujarDentro() {
        ShaderInstance sh = shaderVista;
        if (!dentro || sh == null) return;
        Minecraft mc = Minecraft.m_91087_();
        float seg = segundosDentro();
        // For example, seg 0.175 gives 0.5.
        float cubre = Math.min(1f, seg / 0.35f); // entra en 0,35 s
        // Si no vuelve, se desvanece al terminar dentroDur.
        if (!dentroVuelve) {
            float k = Math.min(1f, Math.max(0, (seg - dentroDur) / 0.6f));
            // After dentroDur, the coverage fades out with smoothstep over 0.6 s.
            cubre *= 1f - k * k * (3 - 2 * k);
        }
        // A height of 0 would divide by zero, so the divisor is at least 1.
        float asp = (float) mc.m_91268_().m_85441_() / Math.max(1, mc.m_91268_().m_85442_());
        // Cabeceo de la cámara para el shader.
        float cabeceo = mc.f_91074_ == null ? 0f : mc.f_91074_.m_146909_();
        fijar(sh, "Dentro", cubre, seg, asp, cabeceo, 4);
        fijar(sh, "Tiempo", RaltetraCielo.tiempo() % 3600f, 0, 0, 0, 1);

        RenderSystem.setShader(() -> sh);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        try {
            BufferBuilder b = Vtx.quads();
            // This is one quad from -1 to 1 with uv from 0 to 1.
            Vtx.v(b, -1, -1, 0, 0, 0);
            Vtx.v(b, 1, -1, 0, 1, 0);
            Vtx.v(b, 1, 1, 0, 1, 1);
            Vtx.v(b, -1, 1, 0, 0, 1);
            Vtx.dibujar(b);
        } finally {
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        }
    }

    /** Balanceo de la cámara dentro de la ola (tres ángulos), o null si no está dentro. */
    public static float[] balanceo() {
        if (!dentro) return null;
        float s = segundosDentro();
        // The sway ramps in over 0.6 s.
        float k = Math.min(1f, s / 0.6f);
        return new float[] {
                2.6f * k * (float) Math.sin(s * 0.9),
                1.9f * k * (float) Math.sin(s * 1.35 + 1.0),
                6.5f * k * (float) Math.sin(s * 0.7)
        };
    }
}
