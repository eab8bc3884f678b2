package net.mcreator.dorbeno.fan.client.ruleta;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Textura con cadena de mipmaps. Los niveles se generan al cargar con un promedio
 * ponderado por alfa y se suben todos juntos a GL.
 */
final class TexturaHD extends AbstractTexture {
	private static final int NIVELES = 5;
	private final ResourceLocation archivo;
	private int ancho;
	private int alto;
	/** Mips ya preparados; se usan una vez y en recargas se vuelve a leer del archivo. */
	private NativeImage[] listas;

	TexturaHD(ResourceLocation archivo) {
		this(archivo, null);
	}

	TexturaHD(ResourceLocation archivo, NativeImage[] mips) {
		this.archivo = archivo;
		this.listas = mips;
	}

	int ancho() {
		return ancho;
	}

	int alto() {
		return alto;
	}

	/** Genera (sin GL) la cadena completa a partir del PNG original. */
	static NativeImage[] preparar(InputStream in) throws IOException {
		NativeImage base = NativeImage.m_85058_(in);
		int ancho = base.m_84982_();
		int alto = base.m_85084_();
		int niveles = 1;
		// Stops at NIVELES or when a further halving would drop either side to zero. For 8×2 this
		// gives two levels, 8×2 and 4×1.
		while (niveles < NIVELES && ancho >> niveles >= 1 && alto >> niveles >= 1)
			niveles++;
		NativeImage[] mips = new NativeImage[niveles];
		mips[0] = base;
		for (int k = 1; k < niveles; k++)
			mips[k] = reducir(mips[k - 1]);
		return mips;
	}

	@Override
	public void m_6704_(ResourceManager recursos) throws IOException {
		// Los mips preparados se usan una sola vez; al recargar se vuelven a leer del archivo.
		NativeImage[] mips = listas;
		// Cleared before use, so any later reload reads the file again instead of reusing images
		// that were already uploaded.
		listas = null;
		if (mips == null) {
			try (InputStream in = recursos.m_215593_(archivo).m_215507_()) {
				mips = preparar(in);
			}
		}
		ancho = mips[0].m_84982_();
		alto = mips[0].m_85084_();
		NativeImage[] mipsFinales = mips;
		// Fuera del hilo de render la subida se aplaza a ese hilo.
		if (RenderSystem.isOnRenderThreadOrInit())
			subir(mipsFinales);
		else
			RenderSystem.recordRenderCall(() -> subir(mipsFinales));
	}

	/** Sube los niveles a GL (hilo de render). */
	private void subir(NativeImage[] mips) {
		// The highest mip level passed is the number of levels minus one.
		TextureUtil.prepareImage(m_117963_(), mips.length - 1, mips[0].m_84982_(), mips[0].m_85084_());
		for (int k = 0; k < mips.length; k++)
			mips[k].m_85013_(k, 0, 0, 0, 0, mips[k].m_84982_(), mips[k].m_85084_(), true, true, true, true);
		m_117960_(true, true);
	}

	/** Reducción 2×2: el alfa es la media y el color, la media ponderada por alfa. */
	private static NativeImage reducir(NativeImage src) {
		int w = Math.max(1, src.m_84982_() / 2);
		int h = Math.max(1, src.m_85084_() / 2);
		NativeImage out = new NativeImage(w, h, false);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				long sa = 0, sr = 0, sg = 0, sb = 0;
				for (int dy = 0; dy < 2; dy++) {
					for (int dx = 0; dx < 2; dx++) {
						int c = src.m_84985_(Math.min(src.m_84982_() - 1, 2 * x + dx),
								Math.min(src.m_85084_() - 1, 2 * y + dy));
						// Unsigned shift keeps alpha in 0-255. Red sits in the low byte and blue
						// at bit 16, and the packed value at 110 uses the same layout.
						int a = c >>> 24;
						sa += a;
						// Colour is weighted by alpha so transparent texels add no colour to the
						// mip. With one opaque pixel of red 255 and three at alpha 0, red stays
						// 255 and alpha becomes (255+2)/4 = 64.
						sr += (long) (c & 0xFF) * a;
						sg += (long) ((c >> 8) & 0xFF) * a;
						sb += (long) ((c >> 16) & 0xFF) * a;
					}
				}
				// Adding 2 before dividing by 4 rounds the mean alpha to the nearest integer.
				int a = (int) ((sa + 2) / 4);
				// A fully transparent block has no weight to divide by, so it becomes black with
				// alpha 0.
				int r = sa == 0 ? 0 : (int) (sr / sa);
				int g = sa == 0 ? 0 : (int) (sg / sa);
				int b = sa == 0 ? 0 : (int) (sb / sa);
				out.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
			}
		}
		return out;
	}
}
