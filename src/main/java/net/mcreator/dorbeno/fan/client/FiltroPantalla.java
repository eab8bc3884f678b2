package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aplica un archivo <code>.json</code> de filtro de pantalla (PostChain, como
 * los de espectador).
 *
 * Permite variar uniforms en tiempo de ejecución.
 */
public final class FiltroPantalla {
	/**
	 * The logger is shared by every instance; the failure below is logged once per filter, not on
	 * every frame.
	 */
	private static final Logger LOG = LoggerFactory.getLogger("ruleta");
	// campo de la lista de pasadas dentro de PostChain (se localiza una vez).
	private static Field campoPasadas;

	private final ResourceLocation ruta;
	private PostChain cadena;
	private List<PostPass> pasadas;
	private int ancho, alto;
	private boolean fallo; // si el JSON no se pudo cargar, no se reintenta cada frame.

	public FiltroPantalla(ResourceLocation ruta) {
		this.ruta = ruta;
	}

	/** Fija un uniform (float) en todas las pasadas del filtro. */
	public void fijar(String nombre, float valor) {
		// Does nothing until preparar has built the chain and found its passes; if the passes
		// could not be read, the uniform is not set.
		if (pasadas != null)
			for (PostPass p : pasadas)
				p.m_110074_().m_108960_(nombre).m_5985_(valor);
	}

	/** Fija un uniform (vec4) en todas las pasadas del filtro. */
	public void fijar(String nombre, float a, float b, float c, float d) {
		if (pasadas != null)
			for (PostPass p : pasadas)
				p.m_110074_().m_108960_(nombre).m_5805_(a, b, c, d);
	}

	/**
	 * Crea/actualiza la cadena al tamaño de pantalla. Devuelve false si el filtro
	 * no se pudo cargar.
	 */
	public boolean preparar() {
		if (fallo)
			return false;
		Minecraft mc = Minecraft.m_91087_();
		try {
			Window ventana = mc.m_91268_();
			// The first call builds the chain and sizes it to the window. Later calls only resize
			// when the window size has changed, so calling this every frame is cheap.
			if (cadena == null) {
				cadena = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), ruta);
				cadena.m_110025_(ventana.m_85441_(), ventana.m_85442_());
				ancho = ventana.m_85441_();
				alto = ventana.m_85442_();
				pasadas = pasadasDe(cadena);
			} else if (ancho != ventana.m_85441_() || alto != ventana.m_85442_()) {
				cadena.m_110025_(ventana.m_85441_(), ventana.m_85442_());
				ancho = ventana.m_85441_();
				alto = ventana.m_85442_();
			}
			return true;
		} catch (Exception ex) {
			LOG.warn("No se pudo cargar el filtro {}", ruta, ex);
			// Set before closing so later calls return false at once instead of rebuilding every
			// frame; only reiniciar clears it.
			fallo = true;
			cerrar();
			return false;
		}
	}

	/** Aplica el filtro sobre el framebuffer del juego. */
	public void pasar(float parcial) {
		if (cadena == null)
			return;
		Minecraft mc = Minecraft.m_91087_();
		RenderSystem.disableBlend();
		RenderSystem.disableDepthTest();
		RenderSystem.resetTextureMatrix();
		cadena.m_110023_(parcial);
		mc.m_91385_().m_83947_(true);
	}

	/** Libera la cadena. */
	public void cerrar() {
		if (cadena != null) {
			cadena.close();
			cadena = null;
			pasadas = null;
		}
	}

	/** Vuelve a intentar cargar. */
	public void reiniciar() {
		fallo = false;
		cerrar();
	}

	// Lee las pasadas del PostChain por reflexión.
	private static List<PostPass> pasadasDe(PostChain c) {
		try {
			// The field is looked up once and shared by all instances. A List field counts only if
			// its value is non-empty and starts with a PostPass, so a chain with no passes leaves
			// it unset and the search runs again next time.
			if (campoPasadas == null) {
				for (Field f : PostChain.class.getDeclaredFields()) {
					if (List.class.isAssignableFrom(f.getType())) {
						f.setAccessible(true);
						Object v = f.get(c);
						if (v instanceof List<?> l && (!l.isEmpty() && l.get(0) instanceof PostPass)) {
							campoPasadas = f;
							break;
						}
					}
				}
			}
			// The cast is unchecked; only the first element was tested.
			return campoPasadas == null ? null : (List<PostPass>) campoPasadas.get(c);
		} catch (Exception ex) {
			LOG.warn("No se pudieron leer las pasadas del filtro", ex);
			return null;
		}
	}
}
