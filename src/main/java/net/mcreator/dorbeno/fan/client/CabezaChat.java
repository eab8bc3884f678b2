package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Las muertes salen con la cara del muerto al lado, dibujada con la fuente
 * {@code ruleta:cabeza}, un glifo por píxel.
 *
 *  - La capa exterior de la skin gana sobre la cara solo donde su píxel es
 *    opaco; si no, manda el de la cara.
 */
public final class CabezaChat {

	/** Fuente con los glifos de píxel de la cara. */
	private static final ResourceLocation FUENTE = new ResourceLocation("ruleta", "cabeza");

	/** Caras ya leídas, por textura. */
	private static final Map<ResourceLocation, int[]> CACHE = new HashMap<>();

	private CabezaChat() {
	}

	/**
	 * Componente a poner delante de un mensaje de muerte ("death."), o
	 * {@code null} si no toca.
	 */
	public static Component para(Component mensaje) {
		if (mensaje == null)
			return null;
		ComponentContents contenido = mensaje.m_214077_();
		if (!(contenido instanceof TranslatableContents tr) || !tr.m_237508_().startsWith("death."))
			return null;

		// El jugador muerto: el conectado cuyo nombre aparezca en el primer argumento.
		// Se elige el nombre MÁS LARGO que aparezca, para no confundir un nombre con
		// otro que lo contenga.
		Object[] args = tr.m_237523_();
		if (args.length == 0)
			return null;
		// A Component argument is matched on its plain text, and anything else on its string form.
		String texto = args[0] instanceof Component c ? c.getString() : String.valueOf(args[0]);
		ClientPacketListener con = Minecraft.m_91087_().m_91403_();
		// With no connection there is no player list to search.
		if (con == null)
			return null;
		PlayerInfo jugador = null;
		int mejor = 0;
		for (PlayerInfo pi : con.m_105142_()) {
			String n = pi.m_105312_().getName();
			// The longest name wins. When one online name contains another, the shorter name is
			// not picked by mistake.
			if (texto.contains(n) && n.length() > mejor) {
				mejor = n.length();
				jugador = pi;
			}
		}
		if (jugador == null)
			return null;

		ResourceLocation skin = jugador.m_105337_();
		int[] cara = caraDe(skin);
		if (cara == null)
			return null;

		// Columna a columna: cada píxel es su glifo seguido de E110, y el último de
		// la columna va seguido de E111.
		MutableComponent r = Component.m_237119_();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				// The glyph is chosen by row y, and the colour comes from the pixel at (x, y).
				String t = "" + (char) (0xE100 + y) + (y == 7 ? '\ue111' : '\ue110');
				r.m_7220_(Component.m_237113_(t).m_6270_(Style.f_131099_.m_131150_(FUENTE)
						.m_131148_(TextColor.m_131266_(cara[y * 8 + x]))));
			}
		}
		// The trailing space separates the face from the message.
		return r.m_7220_(Component.m_237113_(" "));
	}

	/** 8×8 píxeles de la cara con la capa exterior encima donde es opaca; null si no se puede leer. */
	private static int[] caraDe(ResourceLocation skin) {
		int[] guardada = CACHE.get(skin);
		if (guardada != null)
			return guardada;
		try {
			AbstractTexture tex = Minecraft.m_91087_().m_91097_().m_118506_(skin);
			// Binding first makes the GL size queries and the read below apply to this texture.
			tex.m_117966_();
			int w = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
			int h = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
			// Only sizes from 64 to 4096 are read, and anything else gives no face.
			if (w < 64 || h < 64 || w > 4096 || h > 4096)
				return null;
			int[] r = new int[8 * 8];
			try (NativeImage img = new NativeImage(w, h, false)) {
				img.m_85045_(0, false);
				// Scales skin coordinates for larger skins. At 128 px, u is 2, so face column 0
				// samples (8 + 0.5) × 2 = 17.
				double u = w / 64.0, v = h / 64.0;
				// Cara al frente (8–16, 8–16) y la capa exterior 32 píxeles más
				// a la derecha. Píxel opaco ⇒ queda el de la capa exterior encima.
				for (int j = 0; j < 8; j++)
					for (int i = 0; i < 8; i++) {
						int base = img.m_84985_((int) ((8 + i + 0.5) * u), (int) ((8 + j + 0.5) * v));
						int sombrero = img.m_84985_((int) ((40 + i + 0.5) * u), (int) ((8 + j + 0.5) * v));
						// Alpha 128 or above counts as opaque.
						int p = (sombrero >>> 24) >= 128 ? sombrero : base;
						// ABGR de NativeImage ➜ RGB.
						r[j * 8 + i] = ((p & 0xFF) << 16) | (((p >> 8) & 0xFF) << 8) | ((p >> 16) & 0xFF);
					}
			}
			CACHE.put(skin, r);
			return r;
		} catch (Throwable e) {
			return null;
		}
	}
}
