package net.mcreator.dorbeno.fan.client.ruleta;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Matrix4f;

/**
 * El dibujo de la ruleta: texturas HD a UV completo y el shader de recoloreado (uniforme {@code Recolor}),
 * que tiñe una textura cuando está disponible.
 */
public final class Pintor {
	private Pintor() {}

	private static ShaderInstance shader;

	private static final Map<String, ResourceLocation> TEXTURAS = new HashMap<>();

	/** Fotogramas preparados (en el hilo de precarga) y todavía no subidos a la tarjeta. */
	private static final Map<String, NativeImage[]> LISTAS = new ConcurrentHashMap<>();

	/** Texturas con fotogramas listos para subir; se vacía en el hilo del cliente, un archivo por llamada. */
	private static final ConcurrentLinkedQueue<String> POR_SUBIR = new ConcurrentLinkedQueue<>();

	static void shader(ShaderInstance s) {
		shader = s;
	}

	/**
	 * La textura registrada bajo {@code ruleta:hd/NOMBRE}, creada la primera vez que se pide con los
	 * fotogramas ya preparados en la precarga, si los hay.
	 */
	static ResourceLocation textura(String nombre) {
		// Runs only on the client thread, since the map is a plain HashMap. Any frames the preload
		// has already prepared are removed from LISTAS and handed to the texture. If none are
		// ready yet, null is passed instead.
		return TEXTURAS.computeIfAbsent(nombre, n -> {
			ResourceLocation id = new ResourceLocation("ruleta", "hd/" + n);
			Minecraft.m_91087_().m_91097_().m_118495_(id,
					new TexturaHD(new ResourceLocation("ruleta", "textures/ruleta/" + n + ".png"),
							LISTAS.remove(n)));
			return id;
		});
	}

	private static boolean precargando;

	/** Arranca en segundo plano la preparación de todas las texturas HD (solo la primera vez). */
	public static void precargar() {
		// Only the first call starts the preload. The flag is a plain field, so concurrent calls
		// are not guarded.
		if (precargando)
			return;
		precargando = true;
		ResourceManager rm = Minecraft.m_91087_().m_91098_();
		List<ResourceLocation> archivos = new ArrayList<>();
		for (ResourceLocation rl : rm.m_214159_("textures/ruleta", r -> r.m_135827_().equals("ruleta") && r.m_135815_().endsWith(".png")).keySet())
			archivos.add(rl);
		// Two daemon, minimum-priority threads, so the preload never keeps the game from exiting
		// and gives way to the render thread.
		ExecutorService hilos = Executors.newFixedThreadPool(2, r -> {
			Thread t = new Thread(r, "ruleta-precarga");
			t.setDaemon(true);
			t.setPriority(Thread.MIN_PRIORITY);
			return t;
		});
		for (ResourceLocation rl : archivos) {
			// Turns the path into the bare name, e.g. "textures/ruleta/casilla_rojo.png" becomes
			// "casilla_rojo".
			String n = rl.m_135815_().substring("textures/ruleta/".length(),
					rl.m_135815_().length() - ".png".length());
			if (!TEXTURAS.containsKey(n))
				hilos.execute(() -> {
					try (InputStream in = rm.m_215593_(rl).m_215507_()) {
						// The frames must be in LISTAS before the name is queued. Otherwise
						// subirPendientes could poll the name and find nothing to register.
						LISTAS.put(n, TexturaHD.preparar(in));
						POR_SUBIR.add(n);
					} catch (Exception ignorado) {
						/* archivo que no se puede leer: se omite en la precarga */
					}
				});
		}
		// Queued tasks still run to completion. The threads end once the queue is drained.
		hilos.shutdown();
	}

	/** Sube como mucho un archivo ya preparado, en el hilo del cliente. */
	public static void subirPendientes() {
		// Only one file per call, so the upload cost is spread over several frames.
		String n = POR_SUBIR.poll();
		if (n == null)
			return;
		// Covers a texture that was drawn, and so registered, before its frames were ready. Those
		// frames are now unowned native memory and must be closed here.
		if (TEXTURAS.containsKey(n)) { // ya se registró al dibujarla: se liberan los fotogramas sobrantes
			NativeImage[] sobra = LISTAS.remove(n);
			if (sobra != null)
				for (NativeImage i : sobra)
					i.close();
		} else if (LISTAS.containsKey(n))
			textura(n); // se registra aquí, con los fotogramas preparados
	}

	/** Estado de dibujo para las texturas HD: mezcla por alfa y el shader de recoloreado si lo hay. */
	static void empezar() {
		RenderSystem.enableBlend();
		// Separate alpha factors mean colour is blended by source alpha, while destination alpha
		// accumulates as ONE, ONE_MINUS_SRC_ALPHA.
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
				GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		// The supplier is read at draw time. Until the custom shader arrives, the GameRenderer
		// shader is used and nothing is tinted.
		RenderSystem.setShader(() -> shader != null ? shader : GameRenderer.m_172820_());
	}

	static void terminar() {
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
	}

	/** Un rectángulo de textura HD teñido (y/o retocado) por el shader. */
	static void rectTono(Matrix4f m, String textura, float x0, float y0, float x1, float y1, int argb, float gradosTinte, float amarilleo, float saturacion) {
		// Without the shader or its Recolor uniform, the rectangle is drawn plain and the tint
		// arguments are ignored.
		Uniform u = shader == null ? null : shader.m_173348_("Recolor");
		if (u == null) {
			rect(m, textura, x0, y0, x1, y1, argb);
		} else {
			// Degrees become a fraction of a turn, e.g. 90 becomes 0.25. The last component 1
			// turns the recolour on.
			u.m_5805_(gradosTinte / 360f, amarilleo, saturacion, 1f);
			try {
				rect(m, textura, x0, y0, x1, y1, argb);
			} finally {
				// This runs even if drawing throws, so later rectangles are never left tinted.
				u.m_5805_(0f, 0f, 1f, 0f); // vuelta a la textura sin teñir
			}
		}
	}

	/** Dibuja encima por adición ({@code SRC_ALPHA, ONE}): ilumina lo que hay debajo. */
	static void rectSuma(Matrix4f m, String textura, float x0, float y0, float x1, float y1, int argb) {
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE, // adición
				GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		try {
			rect(m, textura, x0, y0, x1, y1, argb);
		} finally {
			// Restores the blend set by empezar, so this must only be called between empezar and
			// terminar.
			RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
					GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		}
	}

	/** Un rectángulo texturizado a UV completo y pintado con {@code argb} (multiplican entre sí). */
	static void rect(Matrix4f m, String textura, float x0, float y0, float x1, float y1, int argb) {
		// Zero alpha draws nothing and also skips registering the texture.
		if (argb >>> 24 == 0)
			return;
		RenderSystem.setShaderTexture(0, textura(textura));
		// For example, 0x80FF0000 gives a = 128/255 ≈ 0.502, r = 1, g = 0, b = 0.
		float a = (argb >>> 24) / 255f, r = ((argb >> 16) & 0xFF) / 255f, g = ((argb >> 8) & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
		BufferBuilder bb = Tesselator.m_85913_().m_85915_();
		bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
		bb.m_252986_(m, x0, y0, 0f).m_7421_(0, 0).m_85950_(r, g, b, a).m_5752_();
		bb.m_252986_(m, x0, y1, 0f).m_7421_(0, 1).m_85950_(r, g, b, a).m_5752_();
		bb.m_252986_(m, x1, y1, 0f).m_7421_(1, 1).m_85950_(r, g, b, a).m_5752_();
		bb.m_252986_(m, x1, y0, 0f).m_7421_(1, 0).m_85950_(r, g, b, a).m_5752_();
		BufferUploader.m_231202_(bb.m_231175_());
	}

}
