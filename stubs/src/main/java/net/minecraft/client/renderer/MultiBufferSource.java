// Stand-in for Minecraft's renderer: the buffers drawing goes to (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
	class BufferSource implements MultiBufferSource {
		public void m_109911_() {
		}
	}
}
