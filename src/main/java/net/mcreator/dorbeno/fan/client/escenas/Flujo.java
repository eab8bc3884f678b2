package net.mcreator.dorbeno.fan.client.escenas;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Un juego de cuadros PNG numerados que se leen en hilos aparte y se suben a una única textura
 * dinámica desde el hilo del render.
 */
public final class Flujo {
	private static final Logger LOG = LoggerFactory.getLogger("ruleta");
	// Hilos daemon que leen los cuadros fuera del hilo del render.
	private static final ExecutorService LECTOR = Executors.newFixedThreadPool(2, h -> {
		Thread t = new Thread(h, "ruleta-escenas");
		t.setDaemon(true);
		return t;
	});

	private final String carpeta;
	private final ResourceLocation id;
	public final int ancho, alto;

	private DynamicTexture textura;
	private int subido = -1;        // qué cuadro tiene la textura ahora mismo
	private int pedido = -1;        // qué cuadro se está leyendo
	private CompletableFuture<NativeImage> lectura;

	public Flujo(String nombre, String carpeta, int ancho, int alto) {
		this.carpeta = carpeta;
		this.id = new ResourceLocation("ruleta", "dinamica/" + nombre);
		this.ancho = ancho;
		this.alto = alto;
	}

	public ResourceLocation id() {
		return id;
	}

	/**
	 * Prepara el cuadro {@code n} y, si ya está subido, pide por adelantado {@code proximo}. Llamar desde el render.
	 * @return true si ya hay algo que dibujar (el de {@code n} o uno anterior).
	 */
	public boolean mostrar(int n, int proximo) {
		if (n < 0) {
			return false;
		}
		// ¿Llegó lo pedido? Subirlo y anotar qué cuadro tiene la textura.
		if (lectura != null && lectura.isDone()) {
			NativeImage img = lectura.getNow(null);
			int leido = pedido;
			lectura = null;
			// A null result (missing or unreadable file) changes nothing, and n is requested again
			// on the next call.
			if (img != null) {
				// El cuadro pedido manda; si no tenemos el actual, cualquier otro sirve de colchón
				if (leido == n || subido != n) {
					subir(img);
					subido = leido;
				}
				// Closed after subir has copied its pixels.
				img.close();
			}
		}
		// Sin lectura en curso: ir por lo que toca, y si ya lo tenemos pedir el siguiente
		if (lectura == null) {
			if (subido != n) {
				pedir(n);
			} else if (proximo >= 0 && proximo != n) {
				pedir(proximo);
			}
		}
		// True once any frame has been uploaded, not necessarily n.
		return textura != null && subido >= 0;
	}

	public int subido() {
		return subido;
	}

	private void subir(NativeImage img) {
		// Created on the first upload at this set's size and registered under id.
		if (textura == null) {
			textura = new DynamicTexture(ancho, alto, false);
			textura.m_117960_(true, false); // filtrado suave, sin mipmaps
			Minecraft.m_91087_().m_91097_().m_118495_(id, textura);
		}
		NativeImage destino = textura.m_117991_();
		// Images of another size are not copied, and the texture keeps its previous pixels.
		if (destino != null && img.m_84982_() == ancho && img.m_85084_() == alto) {
			destino.m_85054_(img); // copia los píxeles y luego se suben a la textura
			textura.m_117985_();
		}
	}

	private void pedir(int n) {
		pedido = n;
		ResourceLocation ruta = new ResourceLocation("ruleta",
				String.format("%s/%03d.png", carpeta, n));
		lectura = CompletableFuture.supplyAsync(() -> leer(ruta), LECTOR);
	}

	private static NativeImage leer(ResourceLocation ruta) {
		Optional<Resource> r = Minecraft.m_91087_().m_91098_().m_213713_(ruta);
		if (r.isEmpty()) {
			return null;
		}
		// Siempre en RGBA, con canal alfa.
		try (InputStream in = r.get().m_215507_()) {
			return NativeImage.m_85048_(NativeImage.Format.RGBA, in);
		} catch (Exception ex) {
			LOG.warn("No se pudo leer el cuadro {}", ruta, ex);
			return null;
		}
	}

	/** Suelta la lectura pendiente y la textura. */
	public void soltar() {
		if (lectura != null) {
			// The pending read is not cancelled; its image is closed once it completes.
			lectura.thenAccept(img -> {
				if (img != null) {
					img.close();
				}
			});
			lectura = null;
		}
		if (textura != null) {
			Minecraft.m_91087_().m_91097_().m_118513_(id); // cierra la textura y la saca del manager
			textura = null;
		}
		// Reset so the next mostrar requests from scratch and recreates the texture.
		subido = -1;
		pedido = -1;
	}
}
