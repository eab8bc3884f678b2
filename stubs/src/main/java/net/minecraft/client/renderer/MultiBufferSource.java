// Stand-in for Minecraft's renderer: the buffers drawing goes to (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
	class BufferSource implements MultiBufferSource {
		public void m_109911_() {
		}
	}

	/** getBuffer: where vertices of that kind go (they are dropped). */
	default com.mojang.blaze3d.vertex.VertexConsumer m_6299_(RenderType type) {
		return new com.mojang.blaze3d.vertex.BufferBuilder();
	}
}
