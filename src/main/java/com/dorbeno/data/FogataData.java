/*
 * Keeps two maps keyed by player UUID in the overworld's saved-data storage: dead players, and
 * revives waiting for their player. Each put or remove method marks the data dirty, and the game
 * writes it on its next save. m_7176_ writes both maps as lists of compound tags, and load
 * rebuilds them from that tag. The maps are handed out as they are, so changes made through
 * muertos() or pendientes() do not mark the data dirty.
 */
package com.dorbeno.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world record of the dead players (name and whether they still hold their soul) and of the
 * revives already paid for players who were offline, to be done by the campfire when they log in.
 */
public class FogataData extends SavedData {
	private static final String NAME = "dorbeno_fogata";

	public static final class Muerto {
		public final String nombre;
		public final boolean alma;

		public Muerto(String nombre, boolean alma) {
			this.nombre = nombre;
			this.alma = alma;
		}
	}

	public static final class Pendiente {
		public final String nombre;
		public final UUID fogataUuid;
		public final String dimId;
		public final double x, y, z;
		public final String activadorNombre;

		public Pendiente(String nombre, UUID fogataUuid, String dimId, double x, double y, double z, String activadorNombre) {
			this.nombre = nombre;
			this.fogataUuid = fogataUuid;
			this.dimId = dimId;
			this.x = x;
			this.y = y;
			this.z = z;
			this.activadorNombre = activadorNombre;
		}
	}

	/**
	 * LinkedHashMap keeps insertion order, so iteration and the saved lists follow the order
	 * entries were first added. Putting an existing UUID replaces its value in place.
	 */
	private final Map<UUID, Muerto> muertos = new LinkedHashMap<>();
	private final Map<UUID, Pendiente> pendientes = new LinkedHashMap<>();

	/**
	 * The data is kept in the overworld's storage for the whole server, whatever dimension asks.
	 * On first use it is loaded from disk or created empty.
	 */
	public static FogataData get(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(FogataData::load, FogataData::new, NAME);
	}

	public Map<UUID, Muerto> muertos() {
		return muertos;
	}

	public Map<UUID, Pendiente> pendientes() {
		return pendientes;
	}

	public void ponerMuerto(UUID id, String nombre, boolean alma) {
		muertos.put(id, new Muerto(nombre, alma));
		m_77762_();
	}

	public void quitarMuerto(UUID id) {
		// The data is marked dirty only when an entry was really removed, so removing an unknown
		// UUID writes nothing.
		if (muertos.remove(id) != null)
			m_77762_();
	}

	public boolean hayPendiente(UUID id) {
		return pendientes.containsKey(id);
	}

	public void ponerPendiente(UUID id, Pendiente pendiente) {
		pendientes.put(id, pendiente);
		m_77762_();
	}

	public void quitarPendiente(UUID id) {
		if (pendientes.remove(id) != null)
			m_77762_();
	}

	public static FogataData load(CompoundTag tag) {
		FogataData d = new FogataData();
		// Type 10 selects compound entries. A missing list reads as empty, so a tag without it
		// loads an empty record.
		ListTag muertos = tag.m_128437_("muertos", 10);
		for (int i = 0; i < muertos.size(); i++) {
			CompoundTag c = muertos.m_128728_(i);
			// An entry without a uuid is skipped rather than stored under a missing key. Other
			// missing fields take the tag's defaults.
			if (c.m_128403_("uuid"))
				d.muertos.put(c.m_128342_("uuid"), new Muerto(c.m_128461_("nombre"), c.m_128471_("alma")));
		}
		ListTag pendientes = tag.m_128437_("pendientes", 10);
		for (int i = 0; i < pendientes.size(); i++) {
			CompoundTag c = pendientes.m_128728_(i);
			// A pending revive needs both the player's and the campfire's UUID. Missing
			// coordinates read as 0.
			if (c.m_128403_("uuid") && c.m_128403_("fogata"))
				d.pendientes.put(c.m_128342_("uuid"), new Pendiente(c.m_128461_("nombre"), c.m_128342_("fogata"), c.m_128461_("dim"),
						c.m_128459_("x"), c.m_128459_("y"), c.m_128459_("z"), c.m_128461_("activador")));
		}
		return d;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		ListTag muertos = new ListTag();
		for (Map.Entry<UUID, Muerto> e : this.muertos.entrySet()) {
			CompoundTag c = new CompoundTag();
			c.m_128362_("uuid", e.getKey());
			c.m_128359_("nombre", e.getValue().nombre);
			c.m_128379_("alma", e.getValue().alma);
			muertos.add(c);
		}
		tag.m_128365_("muertos", muertos);
		ListTag pendientes = new ListTag();
		for (Map.Entry<UUID, Pendiente> e : this.pendientes.entrySet()) {
			Pendiente p = e.getValue();
			CompoundTag c = new CompoundTag();
			c.m_128362_("uuid", e.getKey());
			c.m_128359_("nombre", p.nombre);
			c.m_128362_("fogata", p.fogataUuid);
			c.m_128359_("dim", p.dimId);
			c.m_128347_("x", p.x);
			c.m_128347_("y", p.y);
			c.m_128347_("z", p.z);
			c.m_128359_("activador", p.activadorNombre);
			pendientes.add(c);
		}
		tag.m_128365_("pendientes", pendientes);
		return tag;
	}
}
