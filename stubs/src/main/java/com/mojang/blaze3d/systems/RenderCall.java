// Stand-in for Minecraft (blaze3d): work queued for the render thread.
package com.mojang.blaze3d.systems;

@FunctionalInterface
public interface RenderCall {
	void execute();
}
