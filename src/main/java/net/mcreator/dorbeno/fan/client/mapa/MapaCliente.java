/*
 * Turns key presses into opening the map screen on the client. Two key mappings are declared: the
 * mod-bus handler registers the waypoint one, and the end-of-tick handler drains queued presses
 * for both. For each press it calls MapaNet.request() and then opens PantallaMapa, which takes a
 * true argument for the waypoint key.
 */
package net.mcreator.dorbeno.fan.client.mapa;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.dorbeno.mapa.MapaNet;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Controlador cliente del mapa: teclas para abrirlo.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT)
public final class MapaCliente {
	/** Tecla del mapa. */
	public static final KeyMapping TECLA = new KeyMapping("Mapa Raltetra", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_M, "key.categories.ruleta");
	/** Atajo para abrir el mapa en modo de crear waypoint. */
	public static final KeyMapping CREAR_WAYPOINT = new KeyMapping("key.dorbeno.create_waypoint", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.ruleta");

	private MapaCliente() {}

	@Mod.EventBusSubscriber(modid = "dorbeno", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class ModBus {
		@SubscribeEvent
		public static void registrarTeclas(RegisterKeyMappingsEvent event) {
			event.register(CREAR_WAYPOINT);
		}
	}

	@SubscribeEvent
	public static void alTick(TickEvent.ClientTickEvent e) {
		// Client ticks fire in both START and END phases, so acting only on END handles each press
		// once per tick.
		if (e.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		while (CREAR_WAYPOINT.m_90859_()) {
			// Presses made with no level or player, or while any screen is open, are still
			// consumed by the loop, so they are dropped rather than replayed later.
			if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null)
				continue;
			MapaNet.request();
			mc.m_91152_(new PantallaMapa(true));
		}
		while (TECLA.m_90859_()) {
			if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null)
				continue;
			MapaNet.request();
			mc.m_91152_(new PantallaMapa());
		}
	}
}
