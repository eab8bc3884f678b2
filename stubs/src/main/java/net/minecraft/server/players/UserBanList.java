// Stand-in for Minecraft: the banned players (kept in memory), by profile id; a ban that has run out no longer counts.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class UserBanList {
	private final Map<UUID, UserBanListEntry> entries = new LinkedHashMap<>();

	/** Adds the ban, replacing an earlier one of the same player. */
	public void m_11381_(UserBanListEntry entry) {
		entries.put(entry.user().getId(), entry);
	}

	/** The player's ban in force, or null. */
	public UserBanListEntry get(GameProfile profile) {
		UserBanListEntry e = entries.get(profile.getId());
		if (e != null && e.hasExpired()) {
			entries.remove(profile.getId());
			return null;
		}
		return e;
	}

	public boolean isBanned(GameProfile profile) {
		return get(profile) != null;
	}

	public void remove(GameProfile profile) {
		entries.remove(profile.getId());
	}

	/** The bans in force. */
	public List<UserBanListEntry> entries() {
		entries.values().removeIf(UserBanListEntry::hasExpired);
		return new ArrayList<>(entries.values());
	}
}
