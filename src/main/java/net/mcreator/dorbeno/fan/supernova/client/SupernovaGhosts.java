package net.mcreator.dorbeno.fan.supernova.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.dorbeno.fan.supernova.SupernovaNet;
import net.mcreator.dorbeno.fan.supernova.SupernovaState;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registro cliente de los «fantasmas» de supernova. Llenado por los paquetes de
 * sync del servidor; consultado por los efectos de pantalla. Se vacía al
 * desconectarse.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SupernovaGhosts {

	/**
	 * Removing entries while iterating values() in active does not throw here, as it would with a
	 * HashMap.
	 */
	private static final Map<Integer, SupernovaState> MAP = new ConcurrentHashMap<>();

	public static void apply(SupernovaNet.SyncMessage m) {
		// Keyed by id: a non-remove message replaces any previous state with that id.
		if (m.remove) MAP.remove(m.id);
		else MAP.put(m.id, m.toState());
	}

	public static SupernovaState get(int id) { return MAP.get(id); }

	/** Estados vivos en la dimensión actual; purga los expirados. */
	public static List<SupernovaState> active(float gameTime) {
		List<SupernovaState> out = new ArrayList<>();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return out;
		String dim = mc.f_91073_.m_46472_().m_135782_().toString();
		for (SupernovaState s : MAP.values()) {
			// Expired states are purged whatever their dimension, but only when active is called.
			if (s.expired(gameTime)) { MAP.remove(s.id); continue; }
			if (s.dim.equals(dim)) out.add(s);
		}
		return out;
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
		// Clearing on logout stops ghosts from one server showing up on the next.
		MAP.clear();
	}
}
