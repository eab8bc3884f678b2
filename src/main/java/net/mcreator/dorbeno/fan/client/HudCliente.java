/*
 * Turns each ReviilPayload from the server into client-side effects: recibir switches on the
 * payload's pieza text and hands its number, title or notice to the matching HUD, sky, scene or
 * event class. Unknown pieza values are ignored. parar and limpiar are two separate shutdown sets.
 * parar answers the "parar" packet and stops the wheel. limpiar also clears the death animation,
 * eclipse, phora, meteors and moments, but leaves the wheel alone. render draws the fixed HUD text
 * each frame.
 */
package net.mcreator.dorbeno.fan.client;

import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.client.eclipse.EclipseCliente;
import net.mcreator.dorbeno.fan.client.escenas.AnimacionMuerte;
import net.mcreator.dorbeno.fan.client.escenas.MomentoNutria;
import net.mcreator.dorbeno.fan.client.meteoritos.MeteoritosCliente;
import net.mcreator.dorbeno.fan.client.phora.PhoraCliente;
import net.mcreator.dorbeno.fan.client.reviil.AnimacionReviil;
import net.mcreator.dorbeno.fan.client.reviil.CieloReviil;
import net.mcreator.dorbeno.fan.client.ruleta.RuletaHud;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class HudCliente {
	private static final SoundEvent CAMPANITA = SoundEvent
			.m_262824_(new ResourceLocation("ruleta", "notificacion_mensaje"));

	private HudCliente() {
	}

	public static void recibir(ReviilPayload p) {
		// A negative valor means "remove". Only the "aviso" branch reads this flag, so valor -1
		// clears the notice, while valor 0 or more shows the title and text.
		boolean poner = p.valor() >= 0;
		switch (p.pieza()) {
			// The raw value goes through unchanged, negatives included; parar relies on this by
			// sending -1.
			case "temporizador" -> TemporizadorHud.poner(p.valor());
			case "aviso" -> {
				if (poner)
					AvisoHud.poner(p.titulo(), p.aviso());
				else
					AvisoHud.quitar();
			}
			// Sonido de aviso de mensaje.
			case "mensaje" -> Minecraft.m_91087_().m_91106_().m_120367_(
					SimpleSoundInstance.m_119755_(CAMPANITA, 1.0F, 1.0F));
			case "cielo" -> CieloReviil.recibir(p.valor());
			case "cabezazo" -> CieloReviil.cabezazo();
			case "cielo_pieza" -> CieloReviil.piezaCielo(p.valor());
			case "grieta_pieza" -> CieloReviil.piezaGrieta(p.valor());
			case "musica_reviil" -> CieloReviil.musicaSinCielo();
			case "tema_momento" -> CieloReviil.temaMomento(true);
			// Lluvia roja mientras dure la fase; al terminar se quita también el cielo.
			case "reviil_activo" -> {
				// valor 1 turns the red rain on and any other value turns it off. Only valor 0
				// also clears the sky, so valor 2 stops the rain but keeps the sky.
				LluviaRoja.poner(p.valor() == 1);
				if (p.valor() == 0)
					CieloReviil.recibir(-1);
			}
			case "animacion" -> {
				// With the animation enabled, 2, 3 and 4 pick the animation variant, and 4 first
				// stops the solo music. With it disabled, 4 starts the theme at once, 2 starts it
				// early, and other values do nothing.
				if (OpcionesCliente.animReviil) {
					if (p.valor() == 4)
						CieloReviil.pararMusicaSola();
					AnimacionReviil.empezar(p.valor() == 2, p.valor() == 3, p.valor() == 4);
				} else if (p.valor() == 4) {
					// Sin animación, el tema se arranca ya.
					CieloReviil.temaMomento(true);
				} else if (p.valor() == 2) {
					CieloReviil.temaAdelantado();
				}
			}
			case "muerte" -> {
				if (OpcionesCliente.animMuerte) {
					// The red chat is given the same title before the death animation starts, so
					// both use one message.
					ChatRojo.esperar(p.titulo());
					AnimacionMuerte.empezar(p.titulo());
				}
			}
			case "nutria" -> {
				if (OpcionesCliente.nutria)
					MomentoNutria.empezar();
			}
			case "abrir_cambios" -> Minecraft.m_91087_().m_91152_(new PantallaCambiosActivos());
			case "eclipse" -> EclipseCliente.recibir(p.valor(), p.titulo().getString());
			case "phora" -> PhoraCliente.recibir(p.valor());
			case "phora_voz" -> PhoraCliente.voz();
			case "meteoritos" -> MeteoritosCliente.recibir(p.valor());
			case "meteorito_impacto" -> MeteoritosCliente.impacto(p.valor(), p.titulo().getString());
			case "impacto" -> PhoraCliente.impacto(p.valor(), p.titulo().getString());
			case "momentos" -> MomentosCliente.poner(p.titulo().getString(), p.aviso().getString());
			case "parar" -> parar();
			// Pieza names with no case fall here and are dropped without error.
			default -> {
			}
		}
	}

	/** Paquete "parar": corta la ruleta, las animaciones y los avisos. */
	public static void parar() {
		// Unlike limpiar, this stops the spinning wheel and the solo music. It leaves the death
		// animation, eclipse, phora, meteors and moments running.
		RuletaHud.parar();
		AnimacionReviil.parar();
		CieloReviil.pararMusicaSola();
		MomentoNutria.parar();
		TemporizadorHud.poner(-1);
		AvisoHud.quitar();
	}

	/** No dejar animaciones ni overlays colgados. */
	public static void limpiar() {
		AnimacionReviil.parar();
		MomentoNutria.parar();
		AnimacionMuerte.parar();
		EclipseCliente.limpiar();
		PhoraCliente.limpiar();
		MeteoritosCliente.limpiar();
		MomentosCliente.limpiar();
		TemporizadorHud.limpiar();
		AvisoHud.limpiar();
	}

	/** ¿Tiene que ocultarse cualquier otra cosa mientras gira la ruleta? */
	static boolean tapado() {
		// True only while the wheel is spinning; other overlays can check this to hide themselves.
		return RuletaHud.girando();
	}

	/** Dibuja los textos fijos del HUD. */
	public static void render(GuiGraphics ctx) {
		Font tr = Minecraft.m_91087_().f_91062_;
		// Las coordenadas se ocultan con el HUD oculto (F1).
		if (Minecraft.m_91087_().f_91074_ != null && !Minecraft.m_91087_().f_91066_.f_92062_)
			AvisoHud.coordenadas(ctx, tr);
		// The timer and notice draw after the coordinates, so they paint over them where they
		// overlap.
		TemporizadorHud.render(ctx, tr);
		AvisoHud.render(ctx, tr);
	}
}
