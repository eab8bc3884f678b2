// Stand-in for Minecraft: a ban of a player: who, since when, by whom, until when (null: forever) and why.
package net.minecraft.server.players;

import java.util.Date;

import com.mojang.authlib.GameProfile;

public class UserBanListEntry {
	private final GameProfile user;
	private final Date created;
	private final String source;
	private final Date expires;
	private final String reason;

	public UserBanListEntry(GameProfile user, Date created, String source, Date expires, String reason) {
		this.user = user;
		this.created = created == null ? new Date() : created;
		this.source = source == null ? "(Unknown)" : source;
		this.expires = expires;
		this.reason = reason == null ? "Banned by an operator." : reason;
	}

	public GameProfile user() {
		return user;
	}

	public Date created() {
		return created;
	}

	public String source() {
		return source;
	}

	/** When the ban ends; null for a ban without end. */
	public Date expires() {
		return expires;
	}

	public String reason() {
		return reason;
	}

	public boolean hasExpired() {
		return expires != null && expires.before(new Date());
	}
}
