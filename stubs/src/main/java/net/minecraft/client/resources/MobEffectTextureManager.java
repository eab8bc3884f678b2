// Stand-in for Minecraft: the atlas of effect icons (nothing is drawn here).
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
	/** get: the icon of that effect. */
	public TextureAtlasSprite m_118732_(MobEffect effect) {
		return new TextureAtlasSprite();
	}
}
