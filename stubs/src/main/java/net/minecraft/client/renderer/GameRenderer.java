// Stand-in for Minecraft's renderer: the game renderer and its shaders (none here).
package net.minecraft.client.renderer;

public class GameRenderer {
	private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();

	private PostChain postEffect;

	/** The full-screen effect in use, or null. */
	public PostChain m_109149_() {
		return postEffect;
	}

	public void m_109128_(net.minecraft.resources.ResourceLocation effect) {
		postEffect = new PostChain(effect);
	}

	public void m_109086_() {
		postEffect = null;
	}

	public net.minecraft.client.Camera m_109153_() {
		return mainCamera;
	}

	public static ShaderInstance m_172811_() {
		return null;
	}

	public static ShaderInstance m_172814_() {
		return null;
	}

	public static ShaderInstance m_172820_() {
		return null;
	}

	public static ShaderInstance m_172817_() {
		return null;
	}
}
