// Stand-in for Minecraft's renderer: a block's model (with no faces here).
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BakedModel {
	public net.minecraft.client.renderer.texture.TextureAtlasSprite m_6160_() {
		return new net.minecraft.client.renderer.texture.TextureAtlasSprite();
	}

	public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
		// Always empty here; Minecraft gives the model's quads.
		return List.of();
	}
}
