package net.mcreator.dorbeno.fan.client.reviil;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/** Eventos de cliente del Momento Reviil: dibuja el cielo después del mundo
 * (solo con cielo normal y fuera de lava o nieve en polvo), tiñe la niebla,
 * avanza su estado cada tick y lo limpia al salir. */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE,
		value = Dist.CLIENT)
public final class EventosReviil {
	private EventosReviil() {
	}

	@SubscribeEvent
	public static void alDibujarMundo(RenderLevelStageEvent e) {
		if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || !CieloReviil.visible()
				|| AgujeroCliente.tapaCielo()) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91073_.m_104583_().m_108883_() != DimensionSpecialEffects.SkyType.NORMAL) {
			return; // dimensiones sin cielo normal
		}
		FogType dentro = e.getCamera().m_167685_();
		if (dentro == FogType.LAVA || dentro == FogType.POWDER_SNOW) {
			return;
		}

		// vista solo con la rotación de la cámara (grados a radianes)
		Camera camara = e.getCamera();
		// There is no translation, so only the camera's rotation moves the sky and it never gets
		// closer. The factor 0.017453292 is π/180.
		Matrix4f vista = new Matrix4f()
				.rotateX(camara.m_90589_() * 0.017453292f)
				.rotateY((camara.m_90590_() + 180f) * 0.017453292f);

		Matrix4f proyeccion = new Matrix4f(e.getProjectionMatrix());

		// distancia de dibujo: cuatro veces la distancia de renderizado en bloques
		float lejos = mc.f_91066_.m_193772_() * 16f * 4f;

		// The projection and vertex sorting saved here are restored in finally, because the sky
		// replaces them.
		Matrix4f proyeccionAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
		VertexSorting ordenAntes = RenderSystem.getVertexSorting();
		// vuelve a enlazar el framebuffer principal para escribir en él
		mc.m_91385_().m_83947_(true);
		RenderSystem.setProjectionMatrix(proyeccion, VertexSorting.f_276450_);
		RenderSystem.depthFunc(515); // GL_LEQUAL
		try {
			// lejos is 768 blocks at a render distance of 12 chunks (12·16·4).
			CieloReviil.dibujar(vista, lejos);
		} finally {
			// deja el estado de render como lo esperan los dibujos posteriores
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.setProjectionMatrix(proyeccionAntes, ordenAntes);
		}
	}

	/** Sustituye el color de la niebla cuando el cielo de Reviil lo pide. */
	@SubscribeEvent
	public static void alColorearNiebla(ViewportEvent.ComputeFogColor e) {
		// A null result means the sky leaves the fog alone, and the incoming colour is kept.
		float[] c = CieloReviil.niebla(e.getRed(), e.getGreen(), e.getBlue());
		if (c != null) {
			e.setRed(c[0]);
			e.setGreen(c[1]);
			e.setBlue(c[2]);
		}
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ClientTickEvent e) {
		// Only the END phase is used, so the state advances once per tick and not twice.
		if (e.phase == TickEvent.Phase.END) {
			CieloReviil.tick();
		}
	}

	@SubscribeEvent
	public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
		// Clears the state on leaving so nothing carries over into the next world or server.
		CieloReviil.limpiar();
	}
}
