// Stand-in for Minecraft: a sound event declared in a sounds.json.
package net.minecraft.client.sounds;

import net.minecraft.resources.ResourceLocation;

public class WeighedSoundEvents {
	private final ResourceLocation location;

	public WeighedSoundEvents(ResourceLocation location) {
		this.location = location;
	}

	public ResourceLocation location() {
		return location;
	}
}
