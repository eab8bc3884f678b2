// Stand-in for Minecraft: the default skins.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
	public static ResourceLocation m_118627_(UUID id) {
		// Only Steve or Alex here; the game picks among more default skins.
		return new ResourceLocation((id.hashCode() & 1) == 0 ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png");
	}
}
