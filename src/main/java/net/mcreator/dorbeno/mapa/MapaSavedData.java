/*
 * Persistent store for personal waypoints, grouped by owner, and shared locations, grouped by
 * guild. Guild keys are lowercased by key(), so names that differ only in case share one list,
 * while each record keeps the spelling it was stored with. Every mutator that changes data calls
 * m_77762_ so the change is written by m_7176_. load rebuilds both maps from the two flat lists
 * that m_7176_ writes.
 */
package net.mcreator.dorbeno.mapa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class MapaSavedData extends SavedData {
	/**
	 * SyncMsg.decode also uses these limits to cap the rows it reads.
	 */
	public static final int MAX_WAYPOINTS_PER_PLAYER = 100;
	public static final int MAX_SHARED_PER_GUILD = 60;

	public record Waypoint(String id, UUID owner, String name, String dimension, int x, int y, int z, int color) {
	}

	public record SharedLocation(String id, String guild, UUID owner, String ownerName, String name, String dimension, int x, int y, int z, int color) {
	}

	private final Map<UUID, List<Waypoint>> personal = new HashMap<>();
	private final Map<String, List<SharedLocation>> shared = new HashMap<>();

	public static MapaSavedData get(MinecraftServer server) {
		// load runs when saved data exists under this name; otherwise the no-argument constructor
		// creates an empty store.
		return server.m_129783_().m_8895_().m_164861_(MapaSavedData::load, MapaSavedData::new, "raltetra_map_markers_v1");
	}

	public List<Waypoint> personal(UUID owner) {
		// List.copyOf returns an immutable copy, so callers cannot change the stored list.
		return List.copyOf(personal.getOrDefault(owner, List.of()));
	}

	public List<SharedLocation> shared(String guild) {
		if (guild == null || guild.isBlank())
			return List.of();
		return List.copyOf(shared.getOrDefault(key(guild), List.of()));
	}

	// A waypoint with the same name (ignoring case) is replaced instead of counting against the limit.
	public Waypoint putWaypoint(UUID owner, String name, String dimension, int x, int y, int z, int color) {
		List<Waypoint> list = personal.computeIfAbsent(owner, ignored -> new ArrayList<>());
		// Example: with "Base" stored, putting "base" removes the old entry and adds the new one,
		// even when the owner is at 100 waypoints.
		Waypoint old = list.stream().filter(w -> w.name().equalsIgnoreCase(name)).findFirst().orElse(null);
		if (old != null)
			list.remove(old);
		else if (list.size() >= MAX_WAYPOINTS_PER_PLAYER)
			return null;
		// A fresh id is generated on every put, so a replaced waypoint gets a new id. The colour
		// is cut to 24 bits, so 0xFF35D6D0 is stored as 0x35D6D0.
		Waypoint waypoint = new Waypoint(UUID.randomUUID().toString(), owner, name, dimension, x, y, z, color & 0x00FFFFFF);
		list.add(waypoint);
		m_77762_();
		return waypoint;
	}

	public boolean removeWaypoint(UUID owner, String id) {
		List<Waypoint> list = personal.get(owner);
		if (list == null)
			return false;
		boolean changed = list.removeIf(w -> w.id().equals(id));
		// Removing an owner's empty list keeps the map free of empty entries.
		if (list.isEmpty())
			personal.remove(owner);
		if (changed)
			m_77762_();
		return changed;
	}

	public SharedLocation share(String guild, UUID owner, String ownerName, String name, String dimension, int x, int y, int z, int color) {
		String k = key(guild);
		List<SharedLocation> list = shared.computeIfAbsent(k, ignored -> new ArrayList<>());
		// A replacement requires both the same owner and the same name, so two members may each
		// keep an entry with the same name.
		SharedLocation old = list.stream().filter(w -> w.owner().equals(owner) && w.name().equalsIgnoreCase(name)).findFirst().orElse(null);
		if (old != null)
			list.remove(old);
		else if (list.size() >= MAX_SHARED_PER_GUILD)
			return null;
		SharedLocation location = new SharedLocation(UUID.randomUUID().toString(), guild, owner, ownerName, name, dimension, x, y, z, color & 0x00FFFFFF);
		list.add(location);
		m_77762_();
		return location;
	}

	public boolean removeShared(String guild, UUID owner, boolean manager, String id) {
		List<SharedLocation> list = shared.get(key(guild));
		if (list == null)
			return false;
		// A manager removes by id regardless of owner; anyone else only removes entries they own.
		boolean changed = list.removeIf(w -> w.id().equals(id) && (manager || w.owner().equals(owner)));
		if (list.isEmpty())
			shared.remove(key(guild));
		if (changed)
			m_77762_();
		return changed;
	}

	public boolean removeSharedByName(String guild, UUID owner, boolean manager, String name) {
		List<SharedLocation> list = shared.get(key(guild));
		if (list == null || name == null)
			return false;
		// Removes every matching name the caller may remove, not just the first.
		boolean changed = list.removeIf(w -> w.name().equalsIgnoreCase(name) && (manager || w.owner().equals(owner)));
		if (list.isEmpty())
			shared.remove(key(guild));
		if (changed)
			m_77762_();
		return changed;
	}

	public boolean removeGuild(String guild) {
		boolean changed = shared.remove(key(guild)) != null;
		if (changed)
			m_77762_();
		return changed;
	}

	private static String key(String guild) {
		// Locale.ROOT keeps the lowercasing independent of the default locale.
		return guild.toLowerCase(Locale.ROOT);
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		// Both maps are flattened into plain lists; load restores the grouping from each entry's
		// owner or guild.
		ListTag waypoints = new ListTag();
		for (List<Waypoint> list : personal.values())
			for (Waypoint w : list) {
				CompoundTag t = new CompoundTag();
				t.m_128359_("id", w.id());
				t.m_128362_("owner", w.owner());
				t.m_128359_("name", w.name());
				t.m_128359_("dimension", w.dimension());
				t.m_128405_("x", w.x());
				t.m_128405_("y", w.y());
				t.m_128405_("z", w.z());
				t.m_128405_("color", w.color());
				waypoints.add(t);
			}
		tag.m_128365_("personal_waypoints", waypoints);
		ListTag sharedList = new ListTag();
		for (List<SharedLocation> list : shared.values())
			for (SharedLocation w : list) {
				CompoundTag t = new CompoundTag();
				t.m_128359_("id", w.id());
				t.m_128359_("guild", w.guild());
				t.m_128362_("owner", w.owner());
				t.m_128359_("owner_name", w.ownerName());
				t.m_128359_("name", w.name());
				t.m_128359_("dimension", w.dimension());
				t.m_128405_("x", w.x());
				t.m_128405_("y", w.y());
				t.m_128405_("z", w.z());
				t.m_128405_("color", w.color());
				sharedList.add(t);
			}
		tag.m_128365_("guild_locations", sharedList);
		return tag;
	}

	public static MapaSavedData load(CompoundTag tag) {
		MapaSavedData data = new MapaSavedData();
		for (Tag raw : tag.m_128437_("personal_waypoints", 10)) {
			CompoundTag t = (CompoundTag) raw;
			UUID owner = t.m_128342_("owner");
			// Stored values are taken as they are: load does not reapply the 100 and 60 limits or
			// the colour mask.
			data.personal.computeIfAbsent(owner, ignored -> new ArrayList<>()).add(new Waypoint(t.m_128461_("id"), owner, t.m_128461_("name"), t.m_128461_("dimension"), t.m_128451_("x"),
					t.m_128451_("y"), t.m_128451_("z"), t.m_128451_("color")));
		}
		for (Tag raw : tag.m_128437_("guild_locations", 10)) {
			CompoundTag t = (CompoundTag) raw;
			String guild = t.m_128461_("guild");
			// Entries are regrouped under the lowercase key, while each record keeps the guild
			// spelling it was saved with.
			data.shared.computeIfAbsent(key(guild), ignored -> new ArrayList<>())
					.add(new SharedLocation(t.m_128461_("id"), guild, t.m_128342_("owner"), t.m_128461_("owner_name"), t.m_128461_("name"), t.m_128461_("dimension"), t.m_128451_("x"),
							t.m_128451_("y"), t.m_128451_("z"), t.m_128451_("color")));
		}
		return data;
	}
}
