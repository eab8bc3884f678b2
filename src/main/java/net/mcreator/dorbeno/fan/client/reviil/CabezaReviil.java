package net.mcreator.dorbeno.fan.client.reviil;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * La cabeza de Reviil en el cielo. Es una malla cargada de un .bin con
 * coordenadas de textura y brillo por vértice, sombreada por vértice con
 * una luz fija, y con dos ojos en espiral que giran en sentidos opuestos.
 *
 * El sombreado se guarda en un vbo y solo se reconstruye cuando el
 * cabeceo, redondeado a pasos de 2°, cambia.
 */
public final class CabezaReviil {
	private static final Logger LOG = LoggerFactory.getLogger("ruleta");
	/** Modelo binario: 4 bytes de cabecera, nº de vértices, nº de triángulos,
	 * vértices (6 floats) e índices (int). */
	private static final ResourceLocation MODELO = new ResourceLocation("ruleta",
			"models/momento_reviil/cabeza.bin");
	private static final ResourceLocation TEXTURA =
			new ResourceLocation("ruleta", "textures/momento_reviil/cabeza.png");
	private static final ResourceLocation OJO =
			new ResourceLocation("ruleta", "textures/momento_reviil/ojo_espiral.png");

	/** Anillos-ojo en coordenadas modelo {x, y, z, semiancho}. */
	private static final float[][] OJOS = {
			{-0.2459f, 0.18f, 0.3905f, 0.1015f},
			{0.2459f, 0.18f, 0.3905f, 0.1015f}
	};

	private static final float DISTANCIA = 40f;
	/** Medio ángulo (rad) que ocupa la altura de la cabeza vista desde la cámara. */
	private static final float MEDIO_ALTO = 0.34f;
	/** Escala en z respecto de la altura. */
	private static final float PROFUNDIDAD = 1.6f;
	/** Sombreado: luz ambiente, luz difusa y oscurecimiento de verde y azul
	 * hacia el borde de la silueta. */
	private static final float LUZ_AMBIENTE = 0.42f;
	private static final float LUZ_DIFUSA = 0.85f;
	private static final float BORDE_ROJO = 0.35f;

	/** Amplitud en grados del balanceo lateral de la cabeza. */
	private static final float GIRO_GRADOS = 0f;

	/** Ojos: profundidad en coordenadas modelo y escala de su radio. */
	private static final float Z_OJO = 0.318f;
	private static final float OJO_RADIO = 0.8f;
	/** Ancho relativo de la cabeza; los ojos lo compensan para no verse ovalados. */
	private static final float ANCHO = 1.15f;
	/** Velocidad de giro de las espirales de los ojos. */
	private static final float GIRO_OJOS = 2.4f;

	private static boolean cargado;
	private static float[] vertices;   // x,y,z,u,v, luz por vértice
	private static int[] caras;        // índices
	private static float[] normales;   // salientes, una por vértice
	private static int[] colR, colG, colB; // precálculo del último sombreado

	private static VertexBuffer vbo; // perezoso
	/** Paso de cabeceo cuyo sombreado está subido al vbo (redondeo a 2°). */
	private static int luzSubida = Integer.MIN_VALUE;
	private static final float PASO_LUZ = 2f;

	/** Encoge la cabeza hasta un 22% (0 a 1). */
	public static float retroceso;
	/** Cabeceo adicional, en radianes. */
	public static float cabeceoExtra;

	private CabezaReviil() {
	}

	/** Carga el modelo de la cabeza. */
	public static void precargar() {
		cargar();
	}

	private static void cargar() {
		// The flag is set before reading, so loading is tried only once. A missing or unreadable
		// model is not retried, vertices stays null and dibujar draws nothing.
		if (cargado) {
			return;
		}
		cargado = true;
		Optional<Resource> recurso = Minecraft.m_91087_().m_91098_().m_213713_(MODELO);
		if (recurso.isEmpty()) {
			LOG.warn("Falta el modelo de la cabeza de Reviil ({})", MODELO);
			return;
		}
		try (InputStream in = recurso.get().m_215507_();
				DataInputStream d = new DataInputStream(new BufferedInputStream(in))) {
			byte[] magia = new byte[4];
			d.readFully(magia);
			// The counts come straight from the file. A negative count, or a file shorter than the
			// counts announce, throws and is logged by the catch below.
			int nv = d.readInt();
			int nt = d.readInt();
			float[] v = new float[nv * 6];
			for (int i = 0; i < v.length; i++) {
				v[i] = d.readFloat();
			}
			// Each triangle is three vertex indices. Each index is later multiplied by 6 to reach
			// that vertex's floats.
			int[] c = new int[nt * 3];
			for (int i = 0; i < c.length; i++) {
				c[i] = d.readInt();
			}
			vertices = v;
			caras = c;
			normales = calcularNormales(v, c);
			colR = new int[nv];
			colG = new int[nv];
			colB = new int[nv];
		} catch (Exception ex) {
			LOG.warn("No se pudo leer el modelo de la cabeza de Reviil", ex);
		}
	}

	/** Normales SALIENTES por vértice (suma de las de sus caras, orientadas
	 * lejos de un centro algo desplazado en y). */
	private static float[] calcularNormales(float[] v, int[] c) {
		int nv = v.length / 6;
		float[] n = new float[nv * 3];
		for (int t = 0; t < c.length; t += 3) {
			int a = c[t] * 6;
			int b = c[t + 1] * 6;
			int d = c[t + 2] * 6;
			float e1x = v[b] - v[a], e1y = v[b + 1] - v[a + 1], e1z = v[b + 2] - v[a + 2];
			float e2x = v[d] - v[a], e2y = v[d + 1] - v[a + 1], e2z = v[d + 2] - v[a + 2];
			float nx = e1y * e2z - e1z * e2y;
			float ny = e1z * e2x - e1x * e2z;
			float nz = e1x * e2y - e1y * e2x;
			// orientación hacia fuera (centro desplazado 0,07 en y)
			float cx = (v[a] + v[b] + v[d]) / 3f;
			float cy = (v[a + 1] + v[b + 1] + v[d + 1]) / 3f - 0.07f;
			float cz = (v[a + 2] + v[b + 2] + v[d + 2]) / 3f;
			// The face normal is flipped when it points toward the centre shifted 0.07 down in y.
			// Every normal then ends up outward whatever the triangle winding.
			if (nx * cx + ny * cy + nz * cz < 0) {
				nx = -nx;
				ny = -ny;
				nz = -nz;
			}
			// Face normals are added without normalizing, so larger triangles weigh more in the
			// vertex normal.
			for (int k = 0; k < 3; k++) {
				int i = c[t + k] * 3;
				n[i] += nx;
				n[i + 1] += ny;
				n[i + 2] += nz;
			}
		}
		for (int i = 0; i < n.length; i += 3) {
			float l = (float) Math.sqrt(n[i] * n[i] + n[i + 1] * n[i + 1] + n[i + 2] * n[i + 2]);
			if (l > 1.0e-6f) {
				n[i] /= l;
				n[i + 1] /= l;
				n[i + 2] /= l;
			} else {
				// A vertex with no usable normal, such as one used by no face, is pointed roughly
				// along +z.
				n[i + 2] = 1f;
			}
		}
		return n;
	}

	/** Sombrea la cabeza (luz fija, con las normales rotadas según el
	 * cabeceo y el giro). Solo al cambiar el cabeceo redondeado. */
	private static void iluminar(float cabeceo, float giro) {
		float cs = (float) Math.cos(cabeceo), sn = (float) Math.sin(cabeceo);
		float cg = (float) Math.cos(giro), sg = (float) Math.sin(giro);
		float lx = -0.45f, ly = 0.55f, lz = 0.70f; // dirección de la luz
		// Normalized here, since the raw vector has a length of about 0.9975.
		float ll = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
		lx /= ll;
		ly /= ll;
		lz /= ll;
		float[] v = vertices;
		for (int i = 0; i < colR.length; i++) {
			// normal saliente en coords modelo → cámara (giro Y; cabeceo X)
			float mx = normales[i * 3];
			float ny = normales[i * 3 + 1];
			float mz = normales[i * 3 + 2];
			// The sway rotates about Y first, then the pitch about X. This is the same order in
			// which the model matrix in dibujar applies them to a vertex.
			float nx = mx * cg + mz * sg;
			float nz = -mx * sg + mz * cg;
			float ty = ny * cs - nz * sn;
			float tz = ny * sn + nz * cs;
			float ndl = Math.max(0f, nx * lx + ty * ly + tz * lz);
			// el brillo propio del modelo se conserva multiplicando
			float luzModelo = v[i * 6 + 5];
			// The diffuse term saturates at ndl ≈ 0.68. For model brightness in [0, 1] the factor
			// stays between 0.8 and 1.0.
			float sombra = Math.min(1f, LUZ_AMBIENTE + LUZ_DIFUSA * ndl) * (0.8f + 0.2f * luzModelo);
			// tz is how much the normal faces the camera. At 1 there is no tint; at 0 or below,
			// green and blue drop to 0.65, which reddens the silhouette.
			float borde = 1f - Math.max(0f, Math.min(1f, tz));
			float tinte = 1f - BORDE_ROJO * borde * borde;
			colR[i] = Math.round(sombra * 255f);
			colG[i] = Math.round(sombra * tinte * 255f);
			colB[i] = Math.round(sombra * tinte * 255f);
		}
	}

	/**
	 * Dibuja la cabeza en el cielo, a {@code distancia} de la cámara, en la
	 * dirección que se inclina {@code centroY} radianes desde el cenit según
	 * {@code angulo}, con un cabeceo animado por {@code tiempo}. No dibuja
	 * nada si {@code visible} es casi cero.
	 */
	public static void dibujar(Matrix4f vista, float angulo, float centroY, float visible, float tiempo,
			float distancia) {
		if (visible <= 0.001f) {
			return;
		}
		cargar();
		if (vertices == null) {
			return;
		}
		// dirección: inclinada desde el cenit un ángulo igual a |centroY|
		float ejeX = -(float) Math.sin(angulo) * centroY;
		float ejeZ = (float) Math.cos(angulo) * centroY;
		// mag equals |centroY| and is used as the angle from the zenith. A centroY near 0 points
		// straight up.
		float mag = (float) Math.sqrt(ejeX * ejeX + ejeZ * ejeZ);
		Vector3f dir;
		if (mag < 1.0e-5f) {
			dir = new Vector3f(0f, 1f, 0f);
		} else {
			dir = new Vector3f(ejeX / mag * (float) Math.sin(mag),
					(float) Math.cos(mag),
					ejeZ / mag * (float) Math.sin(mag));
		}

		// base local: z mirando hacia la cámara, x horizontal según el ángulo
		Vector3f ex = new Vector3f((float) Math.cos(angulo), 0f, (float) Math.sin(angulo));
		Vector3f ez = new Vector3f(dir).negate();
		// ex is not perpendicular to ez in general. ey is built from the two, then ex is rebuilt
		// so the basis is orthonormal.
		Vector3f ey = new Vector3f(ez).cross(ex).normalize();
		ex = new Vector3f(ey).cross(ez).normalize();

		// The pitch repeats every 5.5 units of tiempo and stays between about -5.2° and 7.2°
		// before cabeceoExtra is added.
		double fase = tiempo * 2.0 * Math.PI / 5.5;
		float cabeceo = (float) Math.toRadians(
				1.0 + 5.0 * Math.sin(fase) + 1.2 * Math.sin(fase * 2.0 + 0.8)) + cabeceoExtra;
		float giroLado = (float) Math.toRadians(GIRO_GRADOS * Math.sin(tiempo * 2.0 * Math.PI / 9.0 + 1.3));
		// For distancia 40: 40·tan(0.34) ≈ 14.15 units of height. A full retroceso of 1 shrinks
		// this to about 11.0.
		float tam = distancia * (float) Math.tan(MEDIO_ALTO) * (1f - 0.22f * retroceso);
		float sx = tam * ANCHO;
		float sz = tam * PROFUNDIDAD;
		// el sombreado se recalcula solo cuando el cabeceo cambia de paso
		int paso = Math.round((float) Math.toDegrees(cabeceo) / PASO_LUZ);
		// Example: a pitch of 5.3° gives 2.65, which rounds to step 3 and is lit as 6°. Only the
		// pitch step is checked, so a change in sway alone does not rebuild.
		final boolean reconstruir = vbo == null || paso != luzSubida;
		if (reconstruir) {
			// The lighting uses the rounded pitch, while the geometry below uses the exact one.
			iluminar((float) Math.toRadians(paso * PASO_LUZ), giroLado);
		}

		Matrix4f m = new Matrix4f(vista)
				.translate(dir.x * distancia, dir.y * distancia, dir.z * distancia)
				.mul(new Matrix4f(ex.x, ex.y, ex.z, 0, ey.x, ey.y, ey.z, 0,
						ez.x, ez.y, ez.z, 0, 0, 0, 0, 1))
				.rotateX(cabeceo)
				.rotateY(giroLado)
				.scale(sx, tam, sz);

		PoseStack mv = RenderSystem.getModelViewStack();
		mv.m_85836_();
		mv.m_166856_(); // la matriz m ya incluye la vista
		RenderSystem.applyModelViewMatrix();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.depthFunc(515); // GL_LEQUAL
		RenderSystem.depthMask(true);
		// Both faces are drawn, so the triangle winding in the file does not matter.
		RenderSystem.disableCull();

		RenderSystem.setShader(GameRenderer::m_172814_);
		RenderSystem.setShaderTexture(0, TEXTURA);
		int a = 255;

		try {
			BufferBuilder b = Tesselator.m_85913_().m_85915_();
			// When the step is unchanged, the stored colours are reused and no vertices are built.
			if (!reconstruir) {
				vbo.m_85921_();
			} else {
				b.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85818_);
				float[] v = vertices;
				for (int idx : caras) {
					int o = idx * 6;
					b.m_5483_(v[o], v[o + 1], v[o + 2]).m_6122_(colR[idx], colG[idx], colB[idx], a)
							.m_7421_(v[o + 3], v[o + 4]).m_5752_();
				}
				if (vbo == null) {
					vbo = new VertexBuffer(VertexBuffer.Usage.STATIC);
				}
				vbo.m_85921_();
				vbo.m_231221_(b.m_231175_());
				// This is recorded only after the upload. An exception before it leaves the old
				// step in place, so the next frame rebuilds.
				luzSubida = paso;
			}
			vbo.m_253207_(new Matrix4f(m), new Matrix4f(RenderSystem.getProjectionMatrix()),
					GameRenderer.m_172814_());
			VertexBuffer.m_85931_();

			// ojos: dos quads con la espiral, girando en sentidos opuestos
			RenderSystem.depthMask(false);
			// The eyes are blended over the head with depth writes turned off just above.
			RenderSystem.setShaderTexture(0, OJO);
			b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
			for (int i = 0; i < OJOS.length; i++) {
				float[] ojo = OJOS[i];
				// Eye 0 turns one way and eye 1 the other, at the same speed.
				float giro = tiempo * GIRO_OJOS * (i == 0 ? 1f : -1f);
				float c = (float) Math.cos(giro);
				float s = (float) Math.sin(giro);
				float r = ojo[3] * OJO_RADIO;
				float z = Z_OJO;
				// Each corner is {x, y, u, v} of a unit square, rotated and then scaled to the
				// eye's radius.
				float[][] esquinas = {{-1f, -1f, 0f, 1f}, {1f, -1f, 1f, 1f},
						{1f, 1f, 1f, 0f}, {-1f, 1f, 0f, 0f}};
				for (float[] e : esquinas) {
					// Dividing x by ANCHO cancels the head's width scale in m, so the spiral stays
					// circular. The radius is 0.1015·0.8 ≈ 0.081.
					float qx = (e[0] * c - e[1] * s) * r / ANCHO;
					float qy = (e[0] * s + e[1] * c) * r;
					b.m_252986_(m, ojo[0] + qx, ojo[1] + qy, z).m_6122_(255, 255, 255, a)
							.m_7421_(e[2], e[3]).m_5752_();
				}
			}
			BufferUploader.m_231202_(b.m_231175_());
		} finally {
			// This runs even if drawing throws, so depth writes, culling, blending and the
			// model-view stack are restored.
			RenderSystem.depthMask(true);
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
			mv.m_85849_();
			RenderSystem.applyModelViewMatrix();
		}
	}

	/** Mezcla tres enteros en tres valores pseudoaleatorios. */
	private static int[] mezclar(int x, int y, int z) {
		x = x * 1664525 + 1013904223;
		y = y * 1664525 + 1013904223;
		z = z * 1664525 + 1013904223;
		x += y * z;
		y += z * x;
		z += x * y;
		x ^= x >>> 16;
		y ^= y >>> 16;
		z ^= z >>> 16;
		x += y * z;
		y += z * x;
		z += x * y;
		return new int[]{x, y, z};
	}

	/** Valor pseudoaleatorio en [0, 1] para la celda de {@code x}. */
	private static float azar(float x) {
		// Cells are integer floors and the third seed is fixed at 7, so the same x always gives
		// the same value.
		int v = mezclar((int) Math.floor(x), (int) Math.floor(x * 0.37f + 91f), 7)[0];
		// The unsigned value is divided by 2^32−1, so results span the whole [0, 1].
		return (float) (Integer.toUnsignedLong(v) / 4294967295.0);
	}

	/** Ruido de valor 1D con interpolación suave. */
	private static float ondula(float x) {
		float i = (float) Math.floor(x);
		float f = x - i;
		// Smoothstep keeps f = 0.5 at 0.5 and has zero slope at cell edges, so the noise has no
		// corners.
		f = f * f * (3f - 2f * f);
		// The right end i·7+10 equals the next cell's left end (i+1)·7+3, so the curve is
		// continuous across cells.
		float a = azar(i * 7f + 3f);
		return a + (azar(i * 7f + 10f) - a) * f;
	}

	/** Desplazamiento del centro de la grieta en {@code s}: suma de octavas de ruido. */
	public static float centroGrieta(float s) {
		// Each term lies within ± half its weight. The weights add up to 0.121, so the offset
		// stays within ±0.0605.
		return 0.07f * (ondula(s) - 0.5f) + 0.025f * (ondula(s * 2f) - 0.5f) + 0.018f * (ondula(s * 3f) - 0.5f)
				+ 0.008f * (ondula(s * 5f) - 0.5f);
	}
}
