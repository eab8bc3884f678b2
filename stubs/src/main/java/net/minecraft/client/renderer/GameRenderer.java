// Stand-in for Minecraft's renderer: the game renderer and its shaders (none here).
package net.minecraft.client.renderer;

public class GameRenderer {
	private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();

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
}
