// Stand-in for Minecraft's account library: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
	private final UUID id;
	private final String name;

	/**
	 * Takes a null id and name together, which authlib's constructor rejects.
	 */
	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GameProfile g && java.util.Objects.equals(id, g.id) && java.util.Objects.equals(name, g.name);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(id, name);
	}
}
