// Stand-in for Minecraft: what the client knows of a player in the tab list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
	private final GameProfile profile;

	public PlayerInfo(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile m_105312_() {
		return profile;
	}

	public ResourceLocation m_105337_() {
		return DefaultPlayerSkin.m_118627_(profile.getId());
	}
}
