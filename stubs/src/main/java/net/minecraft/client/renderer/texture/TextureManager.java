// Stand-in for Minecraft's renderer: the registered textures, by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
	private int counter;

	public AbstractTexture m_118506_(ResourceLocation id) {
		// Unknown ids get an empty atlas here; Minecraft loads a simple texture instead.
		return textures.computeIfAbsent(id, k -> new TextureAtlas());
	}

	public void m_118495_(ResourceLocation id, AbstractTexture texture) {
		textures.put(id, texture);
	}

	public ResourceLocation m_118490_(String name, DynamicTexture texture) {
		ResourceLocation id = new ResourceLocation("dynamic/" + name + "_" + ++counter);
		m_118495_(id, texture);
		return id;
	}

	public void m_118513_(ResourceLocation id) {
		textures.remove(id);
	}
}
