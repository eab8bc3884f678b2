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

	public static void _glBindFramebuffer(int target, int framebuffer) {
	}

	public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
	}
}
