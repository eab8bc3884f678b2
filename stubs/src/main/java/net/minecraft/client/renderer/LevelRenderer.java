// Stand-in for Minecraft: the world drawer; only the light lookup the mod calls (no lighting: full light).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelRenderer {
	/** Packed block and sky light at the place; the stand-in has no lighting, so it is always full. */
	public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
		return 15 << 20 | 15 << 4;
	}
}
