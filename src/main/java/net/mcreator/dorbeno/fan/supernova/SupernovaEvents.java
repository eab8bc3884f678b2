package net.mcreator.dorbeno.fan.supernova;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mantiene a los clientes al tanto de las supernovas: cuando una entra en su
 * dimension se anuncia a todos los de esa dimension, cuando sale se anuncia su
 * retirada, y a cada jugador que se conecta, cambia de dimension o reaparece
 * se le mandan todas las de su nivel.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SupernovaEvents {

	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent e) {
		if (e.getLevel().m_5776_() || !(e.getEntity() instanceof SupernovaEntity n))
			return;
		// Fuerza la carga de su chunk para que no se descargue; onLeave lo suelta.
		if (e.getLevel() instanceof ServerLevel sl) {
			// Forces the chunk where the star is at join time. onLeave releases the chunk where it
			// is at leave time, and the two match only if it has not changed chunk.
			try {
				ChunkPos cp = n.m_146902_();
				sl.m_8602_(cp.f_45578_, cp.f_45579_, true);
			} catch (Exception ignored) {
			}
		}
		// Every player in the dimension hears about the star, whatever the distance.
		SupernovaNet.broadcast(n, false);
	}

	@SubscribeEvent
	public static void onLeave(EntityLeaveLevelEvent e) {
		if (e.getLevel().m_5776_() || !(e.getEntity() instanceof SupernovaEntity n))
			return;
		// The removal is announced before the chunk is released.
		SupernovaNet.broadcast(n, true);
		// Suelta el forceload de su chunk si el servidor sigue en marcha.
		if (e.getLevel() instanceof ServerLevel sl && sl.m_7654_().m_130010_()) {
			try {
				ChunkPos cp = n.m_146902_();
				if (sl.m_143280_(SupernovaMod.SUPERNOVA.get(), x -> x != n && cp.equals(x.m_146902_())).isEmpty())
					sl.m_8602_(cp.f_45578_, cp.f_45579_, false);
			} catch (Exception ignored) {
			}
		}
	}

	private static void sendAll(ServerPlayer p) {
		// The predicate accepts every supernova in the player's current level.
		for (SupernovaEntity n : p.m_284548_().m_143280_(SupernovaMod.SUPERNOVA.get(), x -> true))
			SupernovaNet.sendTo(p, n);
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
		// Login, dimension change and respawn all resend the full list, because the client state
		// is per level.
		if (e.getEntity() instanceof ServerPlayer p)
			sendAll(p);
	}

	@SubscribeEvent
	public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
		if (e.getEntity() instanceof ServerPlayer p)
			sendAll(p);
	}

	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
		if (e.getEntity() instanceof ServerPlayer p)
			sendAll(p);
	}
}
