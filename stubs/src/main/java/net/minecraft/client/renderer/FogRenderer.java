// Stand-in for Minecraft's renderer: the fog (nothing is drawn here).
package net.minecraft.client.renderer;

public class FogRenderer {
	public enum FogMode {
		FOG_SKY, FOG_TERRAIN
	}
}
