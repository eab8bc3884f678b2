package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/**
 * Borde de espuma donde el agua toca la orilla del mar de Raltetra.
 *
 * Solo se pone espuma en las celdas de agua cercanas a un bloque solido
 * (la orilla, los islotes), leyendo una capa fija de Y alrededor de la
 * camara, asi que sigue la forma del terreno. La mascara se calcula en las
 * ESQUINAS de las celdas segun la distancia a los bloques solidos vecinos.
 * Se rehace al moverse el jugador o tras un intervalo.
 */
public final class EspumaRaltetra {

	private static ShaderInstance shader;

	private static final int R = 40;     // radio de escaneo (celdas)
	private static final int Y = -3;     // capa de Y que se escanea
	/** Altura a la que se dibuja la espuma. */
	private static final double Y_DIBUJO = -2.17;
	private static final float ALCANCE = 2.4f;

	private static int[] quads = new int[0];   // pares (mundoX, mundoZ)
	private static float[] valores = new float[0]; // 4 esquinas por quad: los valores de la mascara
	private static int cuantos;
	private static int ultX = Integer.MIN_VALUE, ultZ = Integer.MIN_VALUE;
	private static long ultimoEscaneo;

	private EspumaRaltetra() {
	}

	public static void shader(ShaderInstance s) {
		shader = s;
	}

	public static void limpiar() {
		cuantos = 0;
		ultX = Integer.MIN_VALUE;
	}

	private static void escanear(Level nivel, int cx, int cz) {
		// 1) agua y solidez leidas en la capa de Y fijo
		int n = 2 * R + 1;
		boolean[] solido = new boolean[n * n];
		boolean[] agua = new boolean[n * n];
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				BlockState e = nivel.m_8055_(p.m_122178_(cx - R + i, Y, cz - R + j));
				if (e.m_60819_().m_205070_(FluidTags.f_13131_)) {
					agua[i * n + j] = true;
				} else if (!e.m_60795_() && e.m_60815_()) {
					solido[i * n + j] = true;
				}
			}
		// 2) valor por esquina: max de 1 - dist/ALCANCE sobre los bloques solidos vecinos
		int m = n + 1;
		float[] esq = new float[m * m];
		for (int i = 0; i < m; i++)
			for (int j = 0; j < m; j++) {
				float mejor = 0f;
				// Corner i sits between cells i-1 and i, so cells i-3 to i+2 are all those within
				// 2 blocks on each axis. Any farther cell has d of at least 3, which exceeds
				// ALCANCE and adds nothing.
				for (int a = i - 3; a <= i + 2; a++)
					for (int c = j - 3; c <= j + 2; c++) {
						if (a < 0 || c < 0 || a >= n || c >= n || !solido[a * n + c]) continue;
						// distancia en X y en Z entre la esquina y la caja del bloque solido
						float dx = Math.max(Math.max(a - i, 0), i - (a + 1));
						float dz = Math.max(Math.max(c - j, 0), j - (c + 1));
						float d = (float) Math.sqrt(dx * dx + dz * dz);
						mejor = Math.max(mejor, 1f - (d / ALCANCE));
					}
				esq[i * m + j] = Math.max(0f, mejor);
			}
		// 3) un quad por celda de agua cuyas esquinas tengan algun valor apreciable
		int cap = 256;
		int[] q = new int[cap * 2];
		float[] v = new float[cap * 4];
		int k = 0;
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				if (!agua[i * n + j]) continue;
				// Corner order a, b, c, d is (i,j), (i+1,j), (i+1,j+1), (i,j+1). The vertices in
				// dibujar use the same order, so both must change together.
				float a = esq[i * m + j], b = esq[(i + 1) * m + j];
				float c = esq[(i + 1) * m + j + 1], d = esq[i * m + j + 1];
				if (a + b + c + d < 0.02f) continue; // piso de corte: por debajo la espuma no se ve
				// Both arrays grow together, holding two ints and four floats per quad.
				if (k >= cap) {
					cap *= 2;
					q = Arrays.copyOf(q, cap * 2);
					v = Arrays.copyOf(v, cap * 4);
				}
				q[k * 2] = cx - R + i;
				q[k * 2 + 1] = cz - R + j;
				v[k * 4] = a;
				v[k * 4 + 1] = b;
				v[k * 4 + 2] = c;
				v[k * 4 + 3] = d;
				k++;
			}
		// The arrays may be longer than needed. Only the first cuantos entries are valid.
		quads = q;
		valores = v;
		cuantos = k;
	}

	private static void fijar(ShaderInstance sh, String nombre, float a, float b, float c, float d, int n) {
		Uniform u = sh.m_173348_(nombre);
		if (u == null) return;
		if (n == 4) u.m_5805_(a, b, c, d);
		else u.m_5985_(a);
	}

	public static void dibujar(Matrix4f vista, double camX, double camY, double camZ) {
		ShaderInstance sh = shader;
		Minecraft mc = Minecraft.m_91087_();
		if (sh == null || mc.f_91073_ == null) return;

		// Use floor, not a cast: a cast turns -0.5 into 0 and picks the wrong cell.
		int bx = (int) Math.floor(camX), bz = (int) Math.floor(camZ);
		long ahora = System.nanoTime();
		// se vuelve a escanear al moverse mas de 8 bloques o cada 1.5 s
		boolean lejos = Math.abs(bx - ultX) > 8 || Math.abs(bz - ultZ) > 8;
		if (lejos || ahora - ultimoEscaneo > 1_500_000_000L) {
			escanear(mc.f_91073_, bx, bz);
			ultX = bx;
			ultZ = bz;
			ultimoEscaneo = ahora;
		}
		if (cuantos == 0) return;

		fijar(sh, "Tiempo", RaltetraCielo.tiempo() % 3600f, 0, 0, 0, 1);
		// posicion de la camara en el mundo, para anclar la textura al mundo
		fijar(sh, "Mundo", (float) (camX % 4096.0), (float) (camZ % 4096.0), 0, 0, 4);

		Vtx.empujarVista(vista);
		RenderSystem.setShader(() -> sh);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Foam is blended over the water and writes no depth. The depth test stays on so terrain
		// still hides it.
		RenderSystem.depthMask(false);
		RenderSystem.enableDepthTest();
		RenderSystem.disableCull();
		try {
			// Vertices are camera-relative so the floats stay small and precise far from the
			// origin.
			float y = (float) (Y_DIBUJO - camY);
			BufferBuilder b = Vtx.quads();
			for (int k = 0; k < cuantos; k++) {
				float x0 = (float) (quads[k * 2] - camX);
				float z0 = (float) (quads[k * 2 + 1] - camZ);
				Vtx.v(b, x0, y, z0, valores[k * 4], 0);
				Vtx.v(b, x0 + 1, y, z0, valores[k * 4 + 1], 0);
				Vtx.v(b, x0 + 1, y, z0 + 1, valores[k * 4 + 2], 0);
				Vtx.v(b, x0, y, z0 + 1, valores[k * 4 + 3], 0);
			}
			Vtx.dibujar(b);
		} finally {
			RenderSystem.enableCull();
			RenderSystem.depthMask(true);
			RenderSystem.disableBlend();
			Vtx.sacarVista();
		}
	}
}
