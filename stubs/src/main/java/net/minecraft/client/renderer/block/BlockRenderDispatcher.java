// Stand-in for Minecraft's renderer: the block models.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
	public BakedModel m_110910_(BlockState state) {
		return new BakedModel();
	}
}
