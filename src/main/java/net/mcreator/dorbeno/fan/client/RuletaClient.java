/*
 * Routes messages from the server to the client-side code that handles them, and hooks that code
 * into the client's life cycle. At client setup, ModBus reads the options and installs recibir as
 * Red.cliente. It also registers key mappings, the eclipse dimension effects, entity renderers and
 * the custom shaders. Juego draws the HUD layers every frame, forwards camera angles and polls
 * keys on each tick. It also schedules preloading when the player logs in and resets client state
 * on logout. The key mappings registered in ModBus are the ones Juego polls later.
 */
package net.mcreator.dorbeno.fan.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.mcreator.dorbeno.fan.CambiosPayload;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.ReviilPayload;
import net.mcreator.dorbeno.fan.RuletaPayload;
import net.mcreator.dorbeno.fan.client.eclipse.EfectosEclipse;
import net.mcreator.dorbeno.fan.client.escenas.AnimacionMuerte;
import net.mcreator.dorbeno.fan.client.escenas.MomentoNutria;
import net.mcreator.dorbeno.fan.client.linterna.LinternaCliente;
import net.mcreator.dorbeno.fan.client.mobs.BoggedRenderer;
import net.mcreator.dorbeno.fan.client.mobs.BombaWardenRenderer;
import net.mcreator.dorbeno.fan.client.reviil.AnimacionReviil;
import net.mcreator.dorbeno.fan.client.ruleta.RuletaHud;
import net.mcreator.dorbeno.fan.mobs.MobsNuevos;
import net.mcreator.dorbeno.fan.phora.PhoraMod;
import net.mcreator.dorbeno.fan.supernova.client.AvisoPop;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Punto de entrada del lado cliente: reparte los mensajes del servidor y
 * registra teclas, efectos de dimensión, renderers, shaders y el HUD.
 */
public final class RuletaClient {

	/**
	 * Only static members are used, so the class is never instantiated.
	 */
	private RuletaClient() {
	}

	/** Reparte un mensaje llegado del servidor a quien lo atiende. */
	static void recibir(Object mensaje) {
		// Dispatch is by runtime type, and the first matching branch wins. A null message or an
		// unlisted type matches no branch and is dropped without error.
		if (mensaje instanceof RuletaPayload ruleta) {
			RuletaHud.empezar(ruleta);
		} else if (mensaje instanceof ReviilPayload reviil) {
			HudCliente.recibir(reviil);
		} else if (mensaje instanceof CambiosPayload cambios) {
			// Only the activos() value of the payload is passed on; the other handlers receive the
			// whole payload.
			CambiosCliente.poner(cambios.activos());
		} else if (mensaje instanceof net.mcreator.dorbeno.fan.agujero.AgujeroPayload agujero) {
			net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente.recibir(agujero);
		} else if (mensaje instanceof net.mcreator.dorbeno.fan.tornado.TornadoPayload tornado) {
			net.mcreator.dorbeno.fan.client.tornado.TornadoCliente.recibir(tornado);
		} else if (mensaje instanceof net.mcreator.dorbeno.fan.OndaPayload onda) {
			OndaExplosion.agregar(onda);
		} else if (mensaje instanceof net.mcreator.dorbeno.fan.AjustesPayload ajustes) {
			// Only valores() is forwarded to Ajustes, the shared settings class outside the client
			// package.
			net.mcreator.dorbeno.fan.Ajustes.aplicarDeRed(ajustes.valores());
		}
	}

	/** Registros del bus mod en el cliente. */
	@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class ModBus {

		/**
		 * Holder for static mod-bus handlers only.
		 */
		private ModBus() {
		}

		@SubscribeEvent
		public static void alIniciarCliente(FMLClientSetupEvent e) {
			// Options are read before the message handler is installed, so anything recibir
			// triggers already sees the loaded options.
			OpcionesCliente.leer();
			// From here on, whatever Red passes to Red.cliente lands in recibir above.
			Red.cliente = RuletaClient::recibir;
		}

		@SubscribeEvent
		public static void alRegistrarTeclas(RegisterKeyMappingsEvent e) {
			// Each mapping must be registered here so the game knows it. Juego.alTick polls
			// OCULTAR, and LanzadorRuleta.tecla presumably reads ABRIR.
			e.register(AvisoHud.OCULTAR);
			e.register(LanzadorRuleta.ABRIR);
			e.register(net.mcreator.dorbeno.fan.client.mapa.MapaCliente.TECLA);
		}

		@SubscribeEvent
		public static void alRegistrarEfectos(net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent e) {
			// EfectosEclipse becomes the special-effects handler for that built-in dimension type
			// key.
			e.register(BuiltinDimensionTypes.f_223542_, new EfectosEclipse());
		}

		@SubscribeEvent
		public static void alRegistrarDibujos(EntityRenderersEvent.RegisterRenderers e) {
			// El misil y el meteorito no se dibujan con renderer de entidad.
			e.registerEntityRenderer(PhoraMod.MISIL.get(), NoopRenderer::new);
			e.registerEntityRenderer(
					net.mcreator.dorbeno.fan.meteoritos.MeteoritosMod.METEORITO.get(),
					net.minecraft.client.renderer.entity.NoopRenderer::new);
			// The warden bomb and the bogged mob each get their own renderer, unlike the misil and
			// meteorito above.
			e.registerEntityRenderer(MobsNuevos.BOMBA_WARDEN.get(), BombaWardenRenderer::new);
			e.registerEntityRenderer(MobsNuevos.BOGGED.get(), BoggedRenderer::new);
			e.registerEntityRenderer(
					net.mcreator.dorbeno.fan.burbuja.Burbujas.BURBUJA.get(),
					net.mcreator.dorbeno.fan.client.burbuja.BurbujaRenderer::new);
			// El rayo vanilla se dibuja con un renderer propio.
			e.registerEntityRenderer(EntityType.f_20465_, net.mcreator.dorbeno.fan.client.RayoRealista::new);
		}

		/**
		 * Los shaders propios de la ruleta y sus efectos. Si alguno no se puede
		 * cargar, el arranque se corta con una excepción.
		 */
		@SubscribeEvent
		public static void alRegistrarShaders(RegisterShadersEvent e) {
			// Each ShaderInstance constructor can throw IOException. The second argument of
			// registerShader is a callback that receives the loaded instance, so each client class
			// gets its shader through its own static method.
			try {
				// Shaders use different DefaultVertexFormat constants. Changing a format here
				// without changing the matching shader's vertex inputs would break that shader.
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "ruleta_hd"), DefaultVertexFormat.f_85819_),
						RuletaHud::shader);
				// The first failing shader aborts the rest of the block, so shaders after it are
				// never registered.
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "cielo_reviil"), DefaultVertexFormat.f_85814_),
						net.mcreator.dorbeno.fan.client.reviil.CieloReviil::shader);
				// La linterna: el haz...
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "linterna_haz"), DefaultVertexFormat.f_85814_),
						LinternaCliente::shaderHaz);
				// ...y el negro.
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "linterna_negro"), DefaultVertexFormat.f_85814_),
						LinternaCliente::shaderNegro);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "nutria_arco"),
								DefaultVertexFormat.f_85817_),
						net.mcreator.dorbeno.fan.client.escenas.MomentoNutria::shader);
				// El agujero: el cielo y los objetos.
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "agujero_cielo"),
								DefaultVertexFormat.f_85814_),
						net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente::shader);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "agujero_objeto"),
								DefaultVertexFormat.f_85817_),
						net.mcreator.dorbeno.fan.client.agujero.AgujeroCliente::shaderObjeto);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "agujero_bake"),
								DefaultVertexFormat.f_85814_),
						net.mcreator.dorbeno.fan.client.agujero.CieloBake::shader);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "eclipse"),
								DefaultVertexFormat.f_85814_),
						net.mcreator.dorbeno.fan.client.eclipse.EclipseCliente::shader);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "phora_cielo"),
								DefaultVertexFormat.f_85814_),
						net.mcreator.dorbeno.fan.client.phora.PhoraCliente::shaderCielo);
				// El tornado: el cielo de tormenta y el embudo.
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "tormenta_cielo"),
								DefaultVertexFormat.f_85814_),
						net.mcreator.dorbeno.fan.client.tornado.TornadoCliente::shaderCielo);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "tornado_embudo"),
								DefaultVertexFormat.f_85819_),
						net.mcreator.dorbeno.fan.client.tornado.TornadoCliente::shaderEmbudo);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "phora"),
								DefaultVertexFormat.f_85818_),
						net.mcreator.dorbeno.fan.client.phora.PhoraCliente::shader);
				e.registerShader(new ShaderInstance(e.getResourceProvider(),
								new ResourceLocation("ruleta", "meteoritos"),
								DefaultVertexFormat.f_85818_),
						net.mcreator.dorbeno.fan.client.meteoritos.MeteoritosCliente::shader);
			} catch (IOException ex) {
				// The checked IOException is wrapped in an unchecked one because the handler
				// cannot declare it, and loading is stopped.
				throw new RuntimeException("No se pudieron cargar los shaders de la ruleta", ex);
			}
		}
	}

	/** Eventos del juego en el cliente: HUD, cámara, teclas, entrada y salida. */
	@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static final class Juego {

		/**
		 * Holder for static Forge-bus handlers only.
		 */
		private Juego() {
		}

		/** Dibuja las capas del HUD, en este orden. */
		@SubscribeEvent
		public static void alDibujarHud(RenderGuiEvent.Post e) {
			// Calls run in sequence on the same GuiGraphics, so each later layer draws over the
			// earlier ones. The tint is at the bottom and AvisoPop is on top.
			EfectosCliente.tinte(e.getGuiGraphics(), e.getPartialTick());
			AnimacionReviil.dibujar(e.getGuiGraphics());
			MomentoNutria.dibujar(e.getGuiGraphics());
			AnimacionMuerte.dibujar(e.getGuiGraphics());
			HudCliente.render(e.getGuiGraphics());
			RuletaHud.dibujar(e.getGuiGraphics());
			// MensajeZona and AvisoPop both receive the same two values read from the GUI graphics
			// object, alongside the graphics itself.
			MensajeZona.dibujar(e.getGuiGraphics(), e.getGuiGraphics().m_280182_(), e.getGuiGraphics().m_280206_());
			AvisoPop.dibujar(e.getGuiGraphics(), e.getGuiGraphics().m_280182_(), e.getGuiGraphics().m_280206_());
		}

		@SubscribeEvent
		public static void alMoverCamara(net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles e) {
			// The event object is passed through unchanged, so EfectosCliente can change the
			// camera angles in place.
			EfectosCliente.camara(e);
		}

		@SubscribeEvent
		public static void alTick(TickEvent.ClientTickEvent e) {
			// The work runs only in the END phase, so it happens once per client tick rather than
			// twice. The while loop that follows consumes every queued press of OCULTAR, so two
			// presses in one tick toggle twice.
			if (e.phase == TickEvent.Phase.END) {
				// Cada pulsación de la tecla alterna los avisos.
				while (AvisoHud.OCULTAR.m_90859_())
					AvisoHud.alternar();
				// The launcher gets the client instance to check its own key each tick.
				LanzadorRuleta.tecla(net.minecraft.client.Minecraft.m_91087_());
				// Precarga advances on every tick, after the key handling.
				Precarga.tick();
			}
		}

		@SubscribeEvent
		public static void alEntrar(ClientPlayerNetworkEvent.LoggingIn e) {
			// Both preload steps are handed to the client executor instead of running inside the
			// login event. They are submitted in this order, precargar first.
			Minecraft.m_91087_().execute(RuletaHud::precargar);
			Minecraft.m_91087_().execute(Precarga::alEntrar);
		}

		/** Al salir del mundo se limpia el estado del cliente. */
		@SubscribeEvent
		public static void alSalir(ClientPlayerNetworkEvent.LoggingOut e) {
			// Logout stops the roulette first, then resets the other client state, so the next
			// world starts without leftover HUD or effects.
			RuletaHud.parar();
			// The changes are reset with the same setter recibir uses for CambiosPayload.
			CambiosCliente.poner("");
			HudCliente.limpiar();
			// Only the tint is cleared here; the other EfectosCliente state is left as it is.
			EfectosCliente.limpiarTinte();
		}
	}
}
