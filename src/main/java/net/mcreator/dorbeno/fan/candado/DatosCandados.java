/*
 * Keeps every lock record for one level in a map keyed by the block position packed into a long,
 * and persists it as saved data. de fetches the instance under NOMBRE, building it from stored
 * data with cargar or empty with the constructor. poner and quitar change the map and flag it for
 * saving. cargar and m_7176_ read and write the same "Candados" list, one compound per lock.
 */
package net.mcreator.dorbeno.fan.candado;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estado de todos los candados del juego, guardado por nivel.
 */
public final class DatosCandados extends SavedData {

	private static final String NOMBRE = "ruleta_candados";

	/** Un candado: quién lo puso, cómo se llama y el código. */
	public static final class Candado {
		public UUID propietario; // puede ser null si no se guardó dueño
		public String nombre = "";
		public String codigo = "";
		/** Jugadores para los que el candado está abierto (el dueño incluido). */
		public final Set<UUID> abiertos = new HashSet<>();
	}

	private final Map<Long, Candado> mapa = new HashMap<>();

	public static DatosCandados de(ServerLevel nivel) {
		return nivel.m_8895_().m_164861_(DatosCandados::cargar, DatosCandados::new, NOMBRE);
	}

	public Candado obtener(BlockPos clave) {
		return mapa.get(clave.m_121878_());
	}

	/**
	 * Replaces any lock already at this position; the owner is added to abiertos, so the lock
	 * starts open for them.
	 */
	public void poner(BlockPos clave, Player dueno, String codigo) {
		Candado c = new Candado();
		c.propietario = dueno.m_20148_();
		c.nombre = dueno.m_36316_().getName();
		c.codigo = codigo;
		c.abiertos.add(dueno.m_20148_());
		mapa.put(clave.m_121878_(), c);
		m_77762_();
	}

	public void quitar(BlockPos clave) {
		// Only flags the data for saving when an entry actually existed, so removing an unlocked
		// position writes nothing.
		if (mapa.remove(clave.m_121878_()) != null) {
			m_77762_();
		}
	}

	public static DatosCandados cargar(CompoundTag tag) {
		DatosCandados d = new DatosCandados();
		// 10 = lista de compuestos
		ListTag lista = tag.m_128437_("Candados", 10);
		for (int i = 0; i < lista.size(); i++) {
			CompoundTag t = lista.m_128728_(i);
			Candado c = new Candado();
			// A record saved without Dueno loads with a null owner, which m_7176_ then skips
			// writing again.
			c.propietario = t.m_128403_("Dueno") ? t.m_128342_("Dueno") : null;
			c.nombre = t.m_128461_("Nombre");
			c.codigo = t.m_128461_("Codigo");
			// 11 = lista de arrays de enteros (UUID)
			ListTag ab = t.m_128437_("Abiertos", 11);
			for (int j = 0; j < ab.size(); j++) {
				c.abiertos.add(NbtUtils.m_129233_(ab.get(j)));
			}
			// Pos must be the same packed long that obtener and poner use, or lookups would miss
			// this lock.
			d.mapa.put(t.m_128454_("Pos"), c);
		}
		return d;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		ListTag lista = new ListTag();
		for (Map.Entry<Long, Candado> en : mapa.entrySet()) {
			CompoundTag t = new CompoundTag();
			t.m_128356_("Pos", en.getKey());
			Candado c = en.getValue();
			if (c.propietario != null) {
				t.m_128362_("Dueno", c.propietario);
			}
			t.m_128359_("Nombre", c.nombre);
			t.m_128359_("Codigo", c.codigo);
			ListTag ab = new ListTag();
			for (UUID u : c.abiertos) {
				ab.add(NbtUtils.m_129226_(u));
			}
			t.m_128365_("Abiertos", ab);
			lista.add(t);
		}
		tag.m_128365_("Candados", lista);
		return tag;
	}
}
