// Stand-in for Minecraft's renderer: raw GL state (no GL here: texture queries answer 0).
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public static int _getTexLevelParameter(int target, int level, int name) {
		return 0;
	}

	public enum SourceFactor {
		ONE, ZERO, SRC_ALPHA, DST_COLOR
	}

	public enum DestFactor {
		ONE, ZERO, ONE_MINUS_SRC_ALPHA
	}
}
