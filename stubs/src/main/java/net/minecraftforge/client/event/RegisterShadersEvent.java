// Stand-in for Forge: fired when the client loads its resources, to load the mods' shaders.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterShadersEvent extends Event implements IModBusEvent {
	private final ResourceProvider resourceProvider;

	public RegisterShadersEvent(ResourceProvider resourceProvider) {
		this.resourceProvider = resourceProvider;
	}

	public ResourceProvider getResourceProvider() {
		return resourceProvider;
	}

	/** Hands the loaded shader to its owner. */
	public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
		onLoaded.accept(shader);
	}
}
