package com.dorbeno.client.particle;

import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

/**
 * The campfire's particles on the client. The campfire sends only vanilla flames, whose providers
 * the game registers itself, so there is no particle type of the mod's own to add here.
 */
public final class FogataParticles {
	private FogataParticles() {
	}

	public static void register(RegisterParticleProvidersEvent event) {
	}
}
