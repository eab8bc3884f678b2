package com.dorbeno.menu;

import com.dorbeno.data.FogataData;
import com.dorbeno.entity.FogataClonEntity;
import com.dorbeno.entity.FogataEntity;
import com.dorbeno.event.FogataEvents;
import com.dorbeno.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.dorbeno.hermandad.HermandadNet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/**
 * A revive ceremony at a campfire: the campfire burns blue and is busy, and beside it one clone
 * of each player being revived plays the revive for its lifetime. When that ends, each of them who
 * is still online stands where their clone was, alive again.
 */
public class FogataCeremonia {
	private static final List<FogataCeremonia> ACTIVAS = new ArrayList<>();

	private final FogataEntity fogata;
	private final List<ServerPlayer> jugadores;
	private final List<FogataClonEntity> clones = new ArrayList<>();
	private int ticks;

	private FogataCeremonia(FogataEntity fogata, List<ServerPlayer> jugadores) {
		this.fogata = fogata;
		this.jugadores = new ArrayList<>(jugadores);
	}

	/** Starts a ceremony for the players at the campfire, unless it is busy already. */
	public static void iniciar(FogataEntity fogata, List<ServerPlayer> jugadores, String activadorNombre) {
		if (fogata.isOcupada() || jugadores.isEmpty() || !(fogata.m_9236_() instanceof ServerLevel level))
			return;
		FogataCeremonia c = new FogataCeremonia(fogata, jugadores);
		fogata.setOcupada(true);
		fogata.setAzul(true);
		// The clones stand in a ring around the campfire, DESPLAZAMIENTO_BLOQUES away from it.
		for (int i = 0; i < c.jugadores.size(); i++) {
			ServerPlayer p = c.jugadores.get(i);
			float angulo = 360.0F * i / c.jugadores.size();
			double rad = Math.toRadians(angulo);
			FogataClonEntity clon = ModEntities.FOGATA_CLON.get().m_20615_(level);
			clon.m_7678_(fogata.m_20185_() - Math.sin(rad) * FogataClonEntity.DESPLAZAMIENTO_BLOQUES, fogata.m_20186_(),
					fogata.m_20189_() + Math.cos(rad) * FogataClonEntity.DESPLAZAMIENTO_BLOQUES, angulo + 180.0F, 0.0F);
			clon.setSkinUuid(p.m_20148_());
			clon.setAngulo(angulo);
			level.m_7967_(clon);
			c.clones.add(clon);
			p.m_213846_(Component.m_237113_("§6" + activadorNombre + " está reviviéndote en la fogata..."));
		}
		ACTIVAS.add(c);
	}

	/** One tick of every ceremony: one that has run its clones' lifetime ends, and so at once does one whose campfire is gone. */
	public static void tickTodas() {
		for (FogataCeremonia c : new ArrayList<>(ACTIVAS)) {
			if (!c.fogata.m_6084_()) {
				c.cancelar();
				continue;
			}
			if (++c.ticks > FogataClonEntity.VIDA_MAXIMA_TICKS)
				c.terminar();
		}
	}

	private void terminar() {
		ACTIVAS.remove(this);
		MinecraftServer server = fogata.m_20194_();
		for (int i = 0; i < jugadores.size(); i++) {
			ServerPlayer p = server == null ? null : server.m_6846_().m_11259_(jugadores.get(i).m_20148_());
			FogataClonEntity clon = clones.get(i);
			if (p != null)
				revivir(p, (ServerLevel) fogata.m_9236_(), clon.m_20185_(), clon.m_20186_(), clon.m_20189_());
		}
		liberar();
	}

	private void cancelar() {
		terminar();
	}

	private void liberar() {
		fogata.setOcupada(false);
		fogata.setAzul(false);
		for (FogataClonEntity clon : clones)
			clon.m_146870_();
	}

	/** Brings a dead player back: alive, out of spectator, where given, and no longer recorded as dead. */
	private static void revivir(ServerPlayer p, ServerLevel level, double x, double y, double z) {
		p.m_20137_(FogataEvents.TAG_MUERTO);
		p.m_20049_(FogataEvents.TAG_REVIVIDO);
		if (p.m_5833_())
			p.m_143403_(GameType.SURVIVAL);
		p.m_21153_(p.m_21233_());
		p.m_8999_(level, x, y, z, p.m_146908_(), p.m_146909_());
		FogataData.get(level.m_7654_()).quitarMuerto(p.m_20148_());
		p.m_213846_(Component.m_237113_("§a¡Has vuelto a la vida!"));
		HermandadNet.broadcastTags(level.m_7654_());
	}

	/**
	 * Each paid revive whose player is online now is done: by a ceremony at its campfire once that
	 * is free, or where the campfire stood if it is gone.
	 */
	public static void procesarPendientes(MinecraftServer server) {
		FogataData datos = FogataData.get(server);
		for (Map.Entry<UUID, FogataData.Pendiente> e : new ArrayList<>(datos.pendientes().entrySet())) {
			ServerPlayer p = server.m_6846_().m_11259_(e.getKey());
			FogataData.Pendiente pend = e.getValue();
			ResourceLocation dim = ResourceLocation.m_135820_(pend.dimId);
			ServerLevel level = dim == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dim));
			if (p == null || level == null)
				continue;
			if (level.m_8791_(pend.fogataUuid) instanceof FogataEntity fogata && fogata.m_6084_()) {
				if (fogata.isOcupada())
					continue;
				datos.quitarPendiente(e.getKey());
				iniciar(fogata, List.of(p), pend.activadorNombre);
			} else {
				datos.quitarPendiente(e.getKey());
				revivir(p, level, pend.x, pend.y, pend.z);
			}
		}
	}

	public static void cancelarTodas() {
		for (FogataCeremonia c : new ArrayList<>(ACTIVAS))
			c.cancelar();
	}

	public static boolean reviviendo(UUID jugador) {
		for (FogataCeremonia c : ACTIVAS)
			for (ServerPlayer p : c.jugadores)
				if (p.m_20148_().equals(jugador))
					return true;
		return false;
	}
}
