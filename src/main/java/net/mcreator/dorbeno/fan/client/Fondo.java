package net.mcreator.dorbeno.fan.client;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Fondo difuminado de las pantallas con un shader de blur. Si ya hay otro
 * efecto puesto se deja intacto.
 */
public final class Fondo {
	private static boolean puesto;

	private Fondo() {
	}

	public static void poner() {
		Minecraft mc = Minecraft.m_91087_();
		try {
			// The blur goes in only when no effect is active, and puesto records that, so quitar
			// never removes an effect set elsewhere.
			if (mc.f_91063_.m_109149_() == null) {
				mc.f_91063_.m_109128_(new ResourceLocation("ruleta", "shaders/post/fondo_blur.json"));
				puesto = true;
			}
		} catch (Exception ignorado) {
			puesto = false;
		}
	}

	public static void quitar() {
		if (puesto) {
			puesto = false;
			try {
				Minecraft.m_91087_().f_91063_.m_109086_();
			} catch (Exception ignorado) {
			}
		}
	}
}
