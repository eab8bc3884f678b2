package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Cableado de eventos Forge para el cliente.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class EventosRaltetra {
	private EventosRaltetra() {
	}

	@SubscribeEvent
	public static void alDibujarMundo(RenderLevelStageEvent e) {
		// se dibuja al final del nivel, con el cielo de Raltetra o solo con las olas cliente
		if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL
				|| !(RaltetraCielo.visible() || OlaCliente.activaFuera()))
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		// Only skies of type NORMAL get the custom drawing.
		if (mc.f_91073_.m_104583_().m_108883_() != DimensionSpecialEffects.SkyType.NORMAL)
			return;
		// nada si la camara esta dentro de un fluido
		if (e.getCamera().m_167685_() != FogType.NONE)
			return;

		Camera camara = e.getCamera();
		// vista de solo rotacion a partir de los angulos de la camara; se usa la
		// matriz de vista del mundo solo si es una rotacion pura orientada igual
		Matrix4f vista = new Matrix4f()
				.rotateX(camara.m_90589_() * 0.017453292F)
				.rotateY((camara.m_90590_() + 180f) * 0.017453292F);
		Matrix4f vistaMundo = e.getPoseStack() == null ? null : e.getPoseStack().m_85850_().m_252922_();
		if (vistaMundo != null) {
			// Translation is dropped because everything drawn here takes camera-relative
			// positions.
			Matrix4f m = new Matrix4f(vistaMundo).setTranslation(0f, 0f, 0f);
			// la direccion de mirada de ambas matrices debe coincidir
			Vector3f a = vista.transformDirection(new Vector3f(0f, 0f, -1f));
			Vector3f b = m.transformDirection(new Vector3f(0f, 0f, -1f));
			// Accept the world matrix only if it is finite, has a determinant near 1 (a rotation
			// with no scaling), and looks within about 8 degrees of the angle-built view (dot >
			// 0.99).
			if (Float.isFinite(b.x()) && Float.isFinite(b.y()) && Float.isFinite(b.z())
					&& Math.abs(m.determinant() - 1f) < 0.05f && a.dot(b) > 0.99f)
				vista = m;
		}
		// misma matriz de proyeccion que el mundo
		Matrix4f proyeccion = new Matrix4f(e.getProjectionMatrix());
		// Far distance in blocks is render distance in chunks times 16, times 4. For example, 12
		// chunks gives 768.
		float lejos = mc.f_91066_.m_193772_() * 16f * 4f;

		// se guarda el estado de proyeccion para restaurarlo al terminar
		Matrix4f proyeccionAntes = new Matrix4f(RenderSystem.getProjectionMatrix());
		VertexSorting ordenAntes = RenderSystem.getVertexSorting();
		mc.m_91385_().m_83947_(true);
		RenderSystem.setProjectionMatrix(proyeccion, VertexSorting.f_276450_);
		// 515 is GL_LEQUAL, so geometry at equal depth still passes.
		RenderSystem.depthFunc(515);

		try {
			if (RaltetraCielo.visible()) {
				RaltetraCielo.camX = camara.m_90583_().f_82479_;
				RaltetraCielo.camZ = camara.m_90583_().f_82481_;
				RaltetraCielo.dibujar(vista, lejos, camara.m_90583_().f_82480_);
				AguaRaltetra.dibujar(vista, mc.f_91066_.m_193772_() * 16f * 1.5f, camara.m_90583_().f_82480_);
				EspumaRaltetra.dibujar(vista, camara.m_90583_().f_82479_, camara.m_90583_().f_82480_, camara.m_90583_().f_82481_);
				OlaCliente.dibujar(vista, camara.m_90583_().f_82479_, camara.m_90583_().f_82480_, camara.m_90583_().f_82481_);
				RayosRaltetra.dibujar(proyeccion, vista);
				OlaCliente.dibujarDentro();
				// Returning here still runs the finally block, and it keeps the waves from being
				// drawn a second time below.
				return;
			}
			// sin cielo de Raltetra: solo las olas cliente
			OlaCliente.dibujar(vista, camara.m_90583_().f_82479_, camara.m_90583_().f_82480_, camara.m_90583_().f_82481_);
			OlaCliente.dibujarDentro();
		} finally {
			// restauramos el estado que espera el resto de la escena
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.setProjectionMatrix(proyeccionAntes, ordenAntes);
		}
	}

	/**
	 * En la dimension de Raltetra, fuera de fluidos, la niebla toma el color del horizonte.
	 */
	@SubscribeEvent
	public static void alColorearNiebla(ViewportEvent.ComputeFogColor e) {
		if (!RaltetraCielo.enDimension() || e.getCamera().m_167685_() != FogType.NONE)
			return;
		e.setRed(RaltetraCielo.HORIZONTE[0]);
		e.setGreen(RaltetraCielo.HORIZONTE[1]);
		e.setBlue(RaltetraCielo.HORIZONTE[2]);
	}

	/** Balanceo de la ola: rotacion extra de camara. */
	@SubscribeEvent
	public static void alAngulosCamara(ViewportEvent.ComputeCameraAngles e) {
		float[] b = OlaCliente.balanceo();
		// A null result means there is no sway this frame.
		if (b != null) {
			e.setYaw(e.getYaw() + b[0]);
			e.setPitch(e.getPitch() + b[1]);
			e.setRoll(e.getRoll() + b[2]);
		}
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ClientTickEvent e) {
		// Runs once per tick, in the END phase, and mirarFigura goes last.
		if (e.phase == TickEvent.Phase.END) {
			RaltetraCielo.tick();
			EscenaRaltetra.tick();
			OlaCliente.tick();
			RaltetraCielo.mirarFigura();
		}
	}

	/** Al salir del mundo limpia el estado estatico del cliente y para los sonidos. */
	@SubscribeEvent
	public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
		RaltetraCielo.limpiar();
		EscenaRaltetra.limpiar();
		OlaCliente.limpiar();
		// Clears the foam quads so a later world does not show ones scanned in this one.
		EspumaRaltetra.limpiar();
		AudioRaltetra.pararTodo();
	}

	@SubscribeEvent
	public static void alDibujarPantalla(ScreenEvent.Render.Post e) {
		// pantalla de carga al entrar en un nivel
		if (e.getScreen() instanceof ReceivingLevelScreen) {
			HudRaltetra.pantallaCarga(e.getGuiGraphics());
		}
	}

	@SubscribeEvent
	public static void alDibujarHud(RenderGuiEvent.Post e) {
		HudRaltetra.dibujar(e.getGuiGraphics());
	}
}
