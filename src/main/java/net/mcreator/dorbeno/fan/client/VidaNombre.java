package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Team;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Dibuja la vida de cada jugador ({@code ♥ vida/máx}) encima de su nombre,
 * siguiendo las mismas reglas de visibilidad que el nombre vanilla.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class VidaNombre {

	/** Color del texto que se ve a través de las paredes: blanco casi transparente. */
	private static final int COLOR_TRAS_PARED = 0x20FFFFFF;

	private VidaNombre() {
	}

	/** Añade la línea de vida sobre el nombre de los jugadores. */
	@SubscribeEvent
	public static void alDibujarNombre(RenderNameTagEvent e) {
		Entity entidad = e.getEntity();
		// DENY means another handler hid the name tag, so the health line is hidden with it.
		if (!(entidad instanceof Player jugador) || e.getResult() == Event.Result.DENY)
			return;
		Minecraft mc = Minecraft.m_91087_();
		EntityRenderDispatcher dispatcher = mc.m_91290_();

		// Con ALLOW se dibuja siempre; si no, se aplican las reglas vanilla.
		double distancia = dispatcher.m_114471_(jugador);
		// distancia is squared. For example, 100.0 further down means 10 blocks, and 64 blocks
		// means 4096.
		if (e.getResult() != Event.Result.ALLOW && !seVeElNombre(jugador, distancia))
			return;

		// Rounded up, so 0.4 health still shows 1. maxVida is at least 1, so the line never reads
		// x/0.
		int vida = Math.max(0, (int) Math.ceil(jugador.m_21223_()));
		int maxVida = Math.max(1, (int) Math.ceil(jugador.m_21233_()));
		// El ♥ en rojo y negrita, y la cifra en blanco.
		Component linea = Component.m_237113_("\u2665 ")
				.m_130948_(Style.f_131099_.m_178520_(0xFFFF3B3B).m_131136_(true))
				.m_7220_(Component.m_237113_(vida + "/" + maxVida).m_130940_(ChatFormatting.WHITE));

		// Encima del nombre, y una línea más arriba si se muestra la puntuación bajo el nombre.
		boolean hayPuntuacion = distancia < 100.0D && jugador.m_36329_().m_83416_(2) != null;
		// For example, the line sits at y -10 alone and at -20.35 when a score line is shown under
		// the name.
		float y = -10.0F - (hayPuntuacion ? 10.349999F : 0.0F);

		PoseStack pose = e.getPoseStack();
		pose.m_85836_();
		pose.m_252880_(0.0F, jugador.m_278726_(), 0.0F);
		pose.m_252781_(dispatcher.m_253208_());
		// The negative x and y flip the text so it reads upright, and 0.025 scales font pixels to
		// world units.
		pose.m_85841_(-0.025F, -0.025F, 0.025F);
		Matrix4f matriz = pose.m_85850_().m_252922_();
		// For example, an opacity of 0.25 gives 63, which is 0x3F000000.
		int fondo = (int) (mc.f_91066_.m_92141_(0.25F) * 255.0F) << 24; // opacidad del fondo según las opciones
		Font fuente = e.getEntityRenderer().m_114481_();
		float x = -fuente.m_92852_(linea) / 2.0F;

		// Sin agacharse, una pasada tenue a través de las paredes y otra normal encima;
		// agachado, solo la pasada normal con fondo.
		boolean atravesarParedes = !jugador.m_20163_();
		fuente.m_272077_(linea, x, y, COLOR_TRAS_PARED, false, matriz, e.getMultiBufferSource(),
				atravesarParedes ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL, fondo, e.getPackedLight());
		if (atravesarParedes)
			fuente.m_272077_(linea, x, y, 0xFFFFFFFF, false, matriz, e.getMultiBufferSource(),
					Font.DisplayMode.NORMAL, 0, e.getPackedLight());
		pose.m_85849_();
	}

	/**
	 * Reglas vanilla para mostrar el nombre: distancia máxima (32 agachado,
	 * 64 si no), invisibilidad y visibilidad de nombres del equipo.
	 */
	private static boolean seVeElNombre(Player jugador, double distancia) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer yo = mc.f_91074_;
		if (yo == null)
			return false;
		float maxima = jugador.m_20163_() ? 32.0F : 64.0F;
		if (distancia >= maxima * maxima)
			return false;
		boolean noInvisible = !jugador.m_20177_(yo);
		// Team rules apply only to other players; the local player goes straight to the final
		// check.
		if (jugador != yo) {
			Team suyo = jugador.m_5647_(), mio = yo.m_5647_();
			if (suyo != null) {
				Team.Visibility vis = suyo.m_7470_();
				if (vis == Team.Visibility.ALWAYS) return noInvisible;
				if (vis == Team.Visibility.NEVER) return false;
				if (vis == Team.Visibility.HIDE_FOR_OTHER_TEAMS)
					return mio == null ? noInvisible : suyo.m_83536_(mio) && (suyo.m_6259_() || noInvisible);
				// Any visibility other than HIDE_FOR_OWN_TEAM shows the name outright.
				if (vis != Team.Visibility.HIDE_FOR_OWN_TEAM) return true;
				return mio == null ? noInvisible : !suyo.m_83536_(mio) && noInvisible;
			}
		}
		// Reached for the local player and for players with no team.
		return Minecraft.m_91404_() && jugador != mc.m_91288_() && noInvisible && !jugador.m_20160_();
	}
}
